/*
 * Shows the contract PDF of the RecordBean passed in the intent and lets the user agree to it.
 * initTitleBar looks for the PDF by file name in the public Downloads folder. If the file exists
 * it is rendered at once; otherwise it is downloaded there first and the download listener renders
 * it. Pages are drawn one at a time with PdfRenderer as the background of tvCountPage. Submitting
 * sends an agree request, and on success VerifySignatureActivity starts for a result. A RESULT_OK
 * from it is passed back to this activity's caller before it closes.
 */
package com.norvelin.modle.index.product.sxb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.modle.index.product.sxb.bean.PdfBean;
import com.norvelin.modle.record.bean.RecordBean;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.DownloadListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownState;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.File;
import java.io.IOException;

/**
 * 显示pdf
 */
public class ShowPdfActivity extends BaseActivity implements HttpView {
    @BindView(R.id.tvCountPage)
    TextView tvCountPage;

    /**
     * recordBean and pdfBean must both be non-null before downPdf, showPdf or onSubmitClick read
     * them.
     */
    private RecordBean recordBean;
    private PdfBean pdfBean;
    /**
     * Zero-based index of the page shown in tvCountPage.
     */
    private int pageIndex = 0;
    /**
     * Local copy of the contract; downPdf saves into it, so a later launch finds the file and
     * skips the download.
     */
    private File pdfFile;

    private HttpStarter presenter;


    @Override
    public int getLayout() {
        return R.layout.activity_show_pdf;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        presenter = new HttpPresenter(this);
        initTitleBar();
    }


    private void initTitleBar() {
        // The caller must put the record under the extra key "RecordBean".
        recordBean = (RecordBean) getIntent().getSerializableExtra("RecordBean");
        if (recordBean != null)
            pdfBean = recordBean.getContractPdfFile();

        // Missing data shows an error whose button closes the screen; the return leaves pdfFile
        // null, so no download starts.
        if (recordBean == null || pdfBean == null) {
            ShowError("数据异常", "返回重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowPdfActivity.this.finish();
                }
            });
            return;
        }

        titleBar.setTitle(pdfBean.getTitle());

        pdfFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), pdfBean.getPdfFileName());
        // Any existing file with this name is reused as is.
        if (pdfFile.exists()) {
            showPdf(pdfFile.getAbsolutePath(), true);
        } else {
            downPdf();
        }
    }


    /**
     * 下载pdf
     */
    public void downPdf() {
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadInfo downInfo = new com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadInfo(pdfBean.getRequestUrl(), downloadListener);
        downInfo.setState(DownState.START);
        // The save path is pdfFile, so a finished download lands where the existence check looks
        // next time.
        downInfo.setSavePath(pdfFile.getAbsolutePath());

        DownloadManager.getInstance().startDown(downInfo);
    }

    DownloadListener<com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadInfo> downloadListener = new DownloadListener<com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadInfo>() {
        @Override
        public void onNext(com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadInfo down) {
            // The saved file is rendered from its first page, because reset is true.
            showPdf(down.getSavePath(), true);
        }


        @Override
        public void onStart() {
            ShowLoading();
        }

        @Override
        public void onComplete() {
            ShowContent();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Retry calls downPdf again with the same URL and path.
            ShowError("下载失败", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downPdf();
                }
            });
        }

        @Override
        public void onPuase() {
            super.onPuase();
        }

        @Override
        public void onStop() {
            super.onStop();
        }

        @Override
        public void updateProgress(long readLength, long countLength) {
            long progress = 100 * readLength / countLength;
        }
    };


    /**
     * 重新显示时将页码归零. The page is drawn behind tvCountPage, which shows "page/count"; a tap
     * shows the next page, and after the last the first again.
     *
     * @param pdfPath pdf路径
     * @param reset   重新显示
     */
    private void showPdf(final String pdfPath, final boolean reset) {
        // reset is true for a fresh display; the page tap passes false so the index it just
        // advanced is kept.
        if (reset)
            pageIndex = 0;
        // try-with-resources closes the page and then the renderer, which owns the file
        // descriptor. Each page turn reopens the file.
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY));
             PdfRenderer.Page page = renderer.openPage(pageIndex)) {
            final int pageCount = renderer.getPageCount();
            // The bitmap is sized to the page's own width and height. It is filled white first
            // because rendering leaves transparent pixels where the page draws nothing.
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            tvCountPage.setBackground(new BitmapDrawable(getResources(), bitmap));
            // The label is one-based: index 0 of a 5-page file shows "1/5".
            tvCountPage.setText((pageIndex + 1) + "/" + pageCount);
            tvCountPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index wraps: with 3 pages, index 2 becomes (2 + 1) % 3 = 0, back to the
                    // first page.
                    pageIndex = (pageIndex + 1) % pageCount;
                    showPdf(pdfPath, false);
                }
            });
        } catch (IOException e) {
            // If opening or rendering fails, a toast appears and the previously drawn page stays
            // in place.
            ToastUtils.show("合同打开失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes this screen; any other result leaves the user on the contract.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.btSubmit)
    void onSubmitClick() {
        UrlGetRequest request = new UrlGetRequest();
        // The agree request carries the record's id as taskId.
        request.setUrl("factoring/task/agree?taskId=" + recordBean.getId());
        presenter.startHttp(this, request);
    }

    @Override
    public void showProg() {
        showLoadingDialog();
    }


    @Override
    public void dismissProg() {
        dismissLoadingDialog();
    }


    @Override
    public void onNext(String result, String tag) {
        // Any successful agree response opens signature verification for the same task id, with
        // request code 0.
        Intent intent = new Intent(this, VerifySignatureActivity.class);
        intent.putExtra("taskId", recordBean.getId());
        startActivityForResult(intent, 0);
    }


    @Override
    public void onError(ApiException e, String tag) {
        // Agree failures only show a toast; the contract stays visible.
        ToastUtils.show(e.getDisplayMessage());
    }
}
