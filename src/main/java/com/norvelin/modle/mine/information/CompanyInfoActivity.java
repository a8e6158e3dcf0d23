/*
 * Shows and edits a company's information. It loads the record from the "enterprise" endpoint,
 * lets the user replace four single images and manage six multi-image document categories, and
 * saves everything back with a PUT. Each category is identified by its key in categoryKeys, and
 * that key's array index doubles as the picker request code. The shared currentAdapterIndex tells
 * onActivityResult and onNext which list and adapter to update. The four single slots are numbered
 * 1 to 4 in currentImageType and use request code 200, so their results go to uploadSingleFile
 * instead. Every network call goes through the presenter and comes back to onNext or onError
 * tagged by a method string, and that tag selects the handling branch.
 */
package com.norvelin.modle.mine.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.api.UrlPutRequest;
import com.norvelin.api.upload.CompressListener;
import com.norvelin.api.upload.MultiImageFormUploadRequest;
import com.norvelin.api.upload.SingleImageUploadRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.DialogManager;
import com.norvelin.baselib.widget.imageloader.GlideUtils;
import com.norvelin.modle.index.product.sxb.adapter.ImagePickerAdapter;
import com.norvelin.modle.index.product.sxb.bean.UploadImageBean;
import com.norvelin.modle.mine.information.bean.CompanyInfoRequest;
import com.norvelin.modle.mine.information.bean.CompanyInfoResponse;
import com.norvelin.modle.mine.information.enums.BusinessType;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's more-item callback to receive add and preview taps from all six
 * categories. It also implements HttpView, so the presenter reports progress, results and errors
 * back here.
 */
public class CompanyInfoActivity extends BaseActivity implements ImagePickerAdapter.OnMoreItemClickListener , HttpView {

    //    企业营业执照副本/工商注册登记资料
//    企业经营场所租赁合同
//    原材料/大宗商品采购合同/发票
//    应收账款/银行流水
//    企业最近一年的财务报表
//    其它
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.recyclerView3)
    RecyclerView recyclerView3;
    @BindView(R.id.recyclerView4)
    RecyclerView recyclerView4;
    @BindView(R.id.recyclerView5)
    RecyclerView recyclerView5;
    @BindView(R.id.recyclerView6)
    RecyclerView recyclerView6;

    @BindView(R.id.ivBusiness)
    ImageView ivBusiness;
    @BindView(R.id.ivIdCardZ)
    ImageView ivIdCardZ;
    @BindView(R.id.ivIdCardF)
    ImageView ivIdCardF;
    @BindView(R.id.ivCertificate)
    ImageView ivCertificate;

    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;

    @BindView(R.id.tvLegalName)
    TextView tvLegalName;

    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etPhone)
    EditText etPhone;


    /**
     * 添加图片按钮的位置
     */
    public static final int TAKE_PHOTO_POSITION = -1;
    /**
     * This field is static, so every instance shares it and it survives recreation of the
     * activity, though not of the process. It holds the index (0 to 5) of the category whose
     * picker or preview was last opened, and is -1 before any was opened.
     */
    private static int currentAdapterIndex = -1 ;
    /**
     * Request code for the four single-image slots. It lies above the category indices 0 to 5, so
     * onActivityResult can tell the two kinds of result apart.
     */
    private static int REQUEST_CODE_PICK = 200 ;
    /**
     * Each list backs the adapter of the same category. fillCompanyInfo, onActivityResult and
     * onNext edit these lists in place and then hand them to the adapter again.
     */
    private ArrayList<ImageItem> regulationsItems;//选中的图片集合 营业执照/工商注册登记资料
    private ArrayList<ImageItem> leaseContractItems;//选中的图片集合 企业经营场所租赁合同
    private ArrayList<ImageItem> purchaseContractItems;//选中的图片集合 原材料/大宗商品采购合同/发票
    private ArrayList<ImageItem> receivablesItems;//选中的图片集合 应收帐款/银行流水
    private ArrayList<ImageItem> financialReportItems;//选中的图片集合 企业最近一年的财务报表
    private ArrayList<ImageItem> othersItems;//选中的图片集合 其它

    private ImagePickerAdapter regulationsAdapter;//营业执照/工商注册登记资料
    private ImagePickerAdapter leaseContractAdapter;//企业经营场所租赁合同
    private ImagePickerAdapter purchaseContractAdapter;//原材料/大宗商品采购合同/发票
    private ImagePickerAdapter receivablesAdapter;//应收帐款/银行流水
    private ImagePickerAdapter financialReportAdapter;//企业最近一年的财务报表
    private ImagePickerAdapter othersAdapter;//其它

    /**
     * The four single-slot images last loaded from the server or uploaded. Each is null until
     * then, and submit sends only the non-null ones.
     */
    private UploadImageBean businessImage;//营业执照
    private UploadImageBean idCardZImage;
    private UploadImageBean idCardFImage;
    private UploadImageBean certificateImage;

    private ImagePicker imagePicker;
    /**
     * Picked images that are already on the server. The list is rebuilt on each multi-select
     * result and read again in onNext when the UploadMore response arrives.
     */
    private List<UploadImageBean> remoteImages;
    private HttpStarter presenter;
    /**
     * Upper bound per category. The picker limit is this value minus the number of images the
     * category already holds.
     */
    private int maxSelectCount = 100;
    /**
     * Local path of the latest single pick. The slot displays it once that upload succeeds.
     */
    private String selectedImagePath = "";
    /**
     * Which single slot the next upload belongs to: 1 for ivBusiness, 2 for ivIdCardZ, 3 for
     * ivIdCardF, 4 for ivCertificate. It stays -1 until a slot is clicked.
     */
    private int currentImageType = -1;
    /**
     * Category keys in adapter order. A key's index is its RecyclerView number minus one and is
     * also its picker request code.
     */
    private String[] categoryKeys = {
            "regulations",
            "leaseContract",
            "purchaseContract",
            "receivables",
            "financialReport",
            "others"
    };

    // 只切换加载框的压缩回调
    CompressListener compressListener = new CompressListener() {
        @Override
        public void compressStart() {
            showLoadingDialog();
        }

        @Override
        public void compressError() {
            dismissLoadingDialog();
        }

        @Override
        public void goHttp() {
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_company_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleBar.setTitle("公司信息");
        imagePicker = ImagePicker.getInstance();
        presenter = new HttpPresenter(this);

        // The lists must exist before the adapters are built on them, and both must exist before
        // the load, because fillCompanyInfo appends into the lists and refreshes the adapters.
        initItemLists();
        initRecyclerViews();
        loadCompanyInfo();

    }

    private void loadCompanyInfo() {
        // ShowLoading puts the whole page into its loading state, so the request's own progress
        // dialog is switched off. ShowContent in onNext or ShowError in onError ends that state.
        ShowLoading();
        UrlGetRequest request = new UrlGetRequest();
        request.setShowProgress(false);
        request.setUrl("enterprise");
        // This tag routes the response to the first branch of onNext and a failure to the retry
        // branch of onError.
        request.setMothed("InitValueByHttp");
        presenter.startHttp(this, request);
    }

    @OnClick({R.id.llBusiness, R.id.llIdCardZ, R.id.llIdCardF, R.id.llCertificate})
    public void onViewClicked(View view) {
        // Each slot holds one image, so the picker switches to single selection; category taps
        // switch it back to multi.
        imagePicker.setMultiMode(false);
        switch (view.getId()) {
            case R.id.llIdCardZ:
                currentImageType = 2 ;
                break;
            case R.id.llIdCardF:
                currentImageType = 3 ;
                break;
            case R.id.llBusiness:
                currentImageType = 1 ;
                break;
            case R.id.llCertificate:
                currentImageType = 4 ;
                break;
        }
        //打开选择
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Code 200 is not a category index, so the result reaches the single-image branch of
        // onActivityResult and is uploaded for the slot in currentImageType.
        startActivityForResult(intent,REQUEST_CODE_PICK);
    }

    /**
     * Bound by a raw resource id. Sends the address and phone as typed, the single-slot images
     * that are set (in the order business, front, back, certificate), and every category's current
     * list.
     */
    @OnClick(2131230799)
    public void onSubmitClick(){
        CompanyInfoRequest companyInfo = new CompanyInfoRequest();
        companyInfo.setAddress(etAddress.getText().toString());
        companyInfo.setContact(etPhone.getText().toString());

        List<UploadImageBean> relatedImages = new ArrayList<>();
        if(businessImage!=null)
            relatedImages.add(businessImage);
        if(idCardZImage!=null)
            relatedImages.add(idCardZImage);
        if(idCardFImage!=null)
            relatedImages.add(idCardFImage);
        if(certificateImage!=null)
            relatedImages.add(certificateImage);
        companyInfo.setRelatedImages(relatedImages);
        companyInfo.setRegulationsFiles(toUploadBeans(regulationsAdapter));
        companyInfo.setLeaseContractFiles(toUploadBeans(leaseContractAdapter));
        companyInfo.setPurchaseContractFiles(toUploadBeans(purchaseContractAdapter));
        companyInfo.setReceivablesFiles(toUploadBeans(receivablesAdapter));
        companyInfo.setFinancialReportFiles(toUploadBeans(financialReportAdapter));
        companyInfo.setOthersFiles(toUploadBeans(othersAdapter));

        // No method tag is set here. onNext's final branch covers any tag other than
        // InitValueByHttp, upload and UploadMore, and on success it shows a toast and closes the
        // screen.
        UrlPutRequest request = new UrlPutRequest();
        request.setUrl("enterprise");
        request.setObj(companyInfo);
        presenter.startHttp(this,request);
    }

    /**
     * Only the id of each image is copied; paths and URLs are not sent. An adapter with no images
     * yields an empty list, not null.
     */
    private List<UploadImageBean> toUploadBeans(ImagePickerAdapter adapter) {
        List<UploadImageBean> items = new ArrayList<>();
        for (ImageItem imageItem : adapter.getImages()) {
            UploadImageBean bean = new UploadImageBean();
            bean.setId(imageItem.id);
            items.add(bean);
        }
        return items;
    }

    /**
     * 初始化存放所有选择图片的集合
     * **/
    private void initItemLists() {
        regulationsItems = new ArrayList<>();
        leaseContractItems = new ArrayList<>();
        purchaseContractItems = new ArrayList<>();
        receivablesItems = new ArrayList<>();
        financialReportItems = new ArrayList<>();
        othersItems = new ArrayList<>();

    }

    /**
     * 初始化所有要显示的图片RecyclerView
     * **/
    private void initRecyclerViews(){
        regulationsAdapter = new ImagePickerAdapter(this, regulationsItems, maxSelectCount);
        regulationsAdapter.setOnMoreItemClickListener(this,categoryKeys[0]);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(linearLayoutManager);
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setAdapter(regulationsAdapter);

        leaseContractAdapter = new ImagePickerAdapter(this, leaseContractItems, maxSelectCount);
        leaseContractAdapter.setOnMoreItemClickListener(this,categoryKeys[1]);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView2.setLayoutManager(linearLayoutManager1);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setAdapter(leaseContractAdapter);

        purchaseContractAdapter = new ImagePickerAdapter(this, purchaseContractItems, maxSelectCount);
        purchaseContractAdapter.setOnMoreItemClickListener(this,categoryKeys[2]);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView3.setLayoutManager(linearLayoutManager2);
        recyclerView3.setHasFixedSize(true);
        recyclerView3.setAdapter(purchaseContractAdapter);

        receivablesAdapter = new ImagePickerAdapter(this, receivablesItems, maxSelectCount);
        receivablesAdapter.setOnMoreItemClickListener(this,categoryKeys[3]);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView4.setLayoutManager(linearLayoutManager3);
        recyclerView4.setHasFixedSize(true);
        recyclerView4.setAdapter(receivablesAdapter);

        financialReportAdapter = new ImagePickerAdapter(this, financialReportItems, maxSelectCount);
        financialReportAdapter.setOnMoreItemClickListener(this,categoryKeys[4]);
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this);
        linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView5.setLayoutManager(linearLayoutManager4);
        recyclerView5.setHasFixedSize(true);
        recyclerView5.setAdapter(financialReportAdapter);

        othersAdapter = new ImagePickerAdapter(this, othersItems, maxSelectCount);
        othersAdapter.setOnMoreItemClickListener(this,categoryKeys[5]);
        LinearLayoutManager linearLayoutManager5 = new LinearLayoutManager(this);
        linearLayoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView6.setLayoutManager(linearLayoutManager5);
        recyclerView6.setHasFixedSize(true);
        recyclerView6.setAdapter(othersAdapter);
    }

    /**
     * Maps a category key to its index 0 to 5. A key that matches none of the first five falls to
     * 5, the others category; for example, "receivables" gives 3.
     */
    private int categoryIndex(String category){
        int index = 5 ;
        if(category.equals(categoryKeys[0]))
            index = 0 ;
        else if(category.equals(categoryKeys[1]))
            index = 1 ;
        else if(category.equals(categoryKeys[2]))
            index = 2 ;
        else if(category.equals(categoryKeys[3]))
            index = 3 ;
        else if(category.equals(categoryKeys[4]))
            index = 4 ;
        return index;
    }

    /**
     * Uses the same key-to-category mapping as categoryIndex, and unknown keys again fall to the
     * others adapter. So categoryIndex, adapterOf and itemsOf always pick the same category for a
     * given key.
     */
    private ImagePickerAdapter adapterOf(String category){
        if(category.equals(categoryKeys[0]))
            return regulationsAdapter ;
        else if(category.equals(categoryKeys[1]))
            return leaseContractAdapter ;
        else if(category.equals(categoryKeys[2]))
            return purchaseContractAdapter ;
        else if(category.equals(categoryKeys[3]))
            return receivablesAdapter ;
        else if(category.equals(categoryKeys[4]))
            return financialReportAdapter ;
        else
            return othersAdapter;
    }

    private ArrayList<ImageItem> itemsOf(String category){
        if(category.equals(categoryKeys[0]))
            return regulationsItems ;
        else if(category.equals(categoryKeys[1]))
            return leaseContractItems ;
        else if(category.equals(categoryKeys[2]))
            return purchaseContractItems ;
        else if(category.equals(categoryKeys[3]))
            return receivablesItems ;
        else if(category.equals(categoryKeys[4]))
            return financialReportItems ;
        else
            return othersItems;
    }

    @Override
    public void onMoreItemClick(View view, int position, final String category) {
        // Recorded before launching so the result can be matched to this category. It is also
        // passed as the request code for both the picker and the preview.
        currentAdapterIndex = categoryIndex(category);
        imagePicker.setMultiMode(true);
        // TAKE_PHOTO_POSITION (-1) is the add tile; any other position is an existing image to
        // preview.
        switch (position) {
            case TAKE_PHOTO_POSITION:
                DialogManager.getInstance().showTakePhotosDialog(this, new DialogManager.PhotoPickListener() {
                    @Override
                    public void clickCamera() {
                        // Only the remaining room may be picked. With 97 images already in the
                        // category, the limit is 100 - 97 = 3.
                        imagePicker.setSelectLimit(maxSelectCount - itemsOf(category).size());
                        Intent intent = new Intent(CompanyInfoActivity.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true); // 是否是直接打开相机
                        startActivityForResult(intent, currentAdapterIndex);
                    }

                    @Override
                    public void clickAlbum() {
                        imagePicker.setSelectLimit(maxSelectCount - itemsOf(category).size());
                        Intent intent = new Intent(CompanyInfoActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, currentAdapterIndex);
                    }
                });
                break;

            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview receives the category's whole list and the tapped index. The list it
                // hands back under RESULT_CODE_BACK replaces the category's list in
                // onActivityResult.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>)adapterOf(category).getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, currentAdapterIndex);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A category's request code is its index; the static is -1 again if the process restarted.
        if (requestCode < categoryKeys.length) currentAdapterIndex = requestCode;
        // RESULT_CODE_ITEMS means a pick, and the request code decides the branch. A category code
        // (0 to 5) equal to currentAdapterIndex means a multi pick; anything else, such as 200,
        // means a single-slot pick.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == currentAdapterIndex) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if(images!=null) {
                    List<File> compressList = new ArrayList<>();
                    // Replaced on every pick, so only this pick's remote images are merged when
                    // UploadMore completes.
                    remoteImages = new ArrayList<>();
                    for(int i=0;i<images.size();i++){
                        String path = images.get(i).path ;
                        String id = images.get(i).id ;
                        // Items without a path are dropped.
                        if(!TextUtils.isEmpty(path)) {
                            // A path that contains "http", or that has no local file, is taken as
                            // already uploaded and kept with its id. For example, a server URL
                            // stays as it is, while an existing local file is queued for
                            // compression and upload.
                            if (path.contains("http") || !new File(path).exists()) {//远程图片
                                UploadImageBean bean = new UploadImageBean();
                                bean.setId(id);
                                bean.setRequestUrl(path);
                                remoteImages.add(bean);
                            } else {//本地图片
                                File file = new File(path);
                                compressList.add(file);
                            }
                        }
                    }
                    // The success of this upload is handled in onNext's UploadMore branch. That
                    // branch merges remoteImages with the newly uploaded files into the current
                    // category.
                    uploadMoreFiles(compressList);
                }
            } else {
                //单选需要从单选返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                //单选不需要裁剪，返回数据
                if(images!=null&&images.size()>0) {
                    // Only the first item is used, which matches single mode. The local path is
                    // remembered so the slot can show it after the upload.
                    selectedImagePath = images.get(0).path;
                    uploadSingleFile(selectedImagePath);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == currentAdapterIndex) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {//替换图片
                    // The category list is emptied and refilled from the preview's result, so
                    // images removed in the preview disappear. The same list object stays shared
                    // with the adapter and is passed to it again.
                    itemsOf(categoryKeys[currentAdapterIndex]).clear();
                    itemsOf(categoryKeys[currentAdapterIndex]).addAll(images);
                    adapterOf(categoryKeys[currentAdapterIndex]).setImages(itemsOf(categoryKeys[currentAdapterIndex]));
                }
            }
        }
    }

    private void uploadMoreFiles(List<File> images) {
        // Compression runs first, and the request is sent only from goHttp. A compression error
        // only hides the loading dialog and sends nothing.
        MultiImageFormUploadRequest request = new MultiImageFormUploadRequest(this);
        request.setMothed("UploadMore");
        request.setCompressFile(images, new CompressListener() {
            @Override
            public void compressStart() {
                showLoadingDialog();
            }

            @Override
            public void compressError() {
                dismissLoadingDialog();
            }

            @Override
            public void goHttp() {
                presenter.startHttp(CompanyInfoActivity.this, request);
            }
        });
    }

    private void uploadSingleFile(String path) {

        // A missing file is reported with a toast, and nothing is uploaded.
        if(new File(path).exists()) {
            SingleImageUploadRequest request = new SingleImageUploadRequest(this);
            //请求参数后加上业务类型
            request.setDescription(BusinessType.getBusinessType(currentImageType));
            request.setCompressFile(new File(path), new CompressListener() {
                @Override
                public void compressStart() {
                    showLoadingDialog();
                }

                @Override
                public void compressError() {
                    dismissLoadingDialog();
                }

                @Override
                public void goHttp() {
                    presenter.startHttp(CompanyInfoActivity.this, request);
                }
            });
        }else{
            ToastUtils.show("图片不存在");
        }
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
    public void onNext(String result, String mothed) {
        // The method tag picks the branch. Any tag other than the three named below is treated as
        // the result of the save.
        if(mothed.equals("InitValueByHttp")){
            CompanyInfoResponse response = JSONObject.parseObject(result, CompanyInfoResponse.class);
            ShowContent();
            fillCompanyInfo(response);
        }else if(mothed.equals("upload")){
            // The parsed bean is stored for submit, while the view shows the local file at
            // selectedImagePath. A type outside 1 to 4 stores nothing.
            UploadImageBean image = JSONObject.parseObject(result, UploadImageBean.class);
            switch (currentImageType){
                case 1:
                    businessImage = image ;
                    GlideUtils.load(ivBusiness,selectedImagePath);
                    break;
                case 2:
                    idCardZImage = image ;
                    GlideUtils.load(ivIdCardZ,selectedImagePath);
                    break;
                case 3:
                    idCardFImage = image ;
                    GlideUtils.load(ivIdCardF,selectedImagePath);
                    break;
                case 4:
                    certificateImage = image;
                    GlideUtils.load(ivCertificate,selectedImagePath);
                    break;
            }
        }else if(mothed.equals("UploadMore")){
            // Remote images come first, then the newly uploaded ones in response order. All of
            // them are appended after the images the category already had.
            ArrayList<ImageItem> images = new ArrayList<>();
            for(UploadImageBean bean:remoteImages){
                ImageItem item = new ImageItem();
                item.path = bean.getRequestUrl();
                item.id = bean.getId();
                images.add(item);
            }

            List<UploadImageBean> list = JSONObject.parseArray(result, UploadImageBean.class);
            for(UploadImageBean bean:list){
                ImageItem item = new ImageItem();
                item.path = bean.getRequestUrl();
                item.id = bean.getId();
                images.add(item);
            }

            // currentAdapterIndex still names the category that was picked, since it changes only
            // when another category's add or preview is opened.
            itemsOf(categoryKeys[currentAdapterIndex]).addAll(images);//添加远程图片
            adapterOf(categoryKeys[currentAdapterIndex]).setImages(itemsOf(categoryKeys[currentAdapterIndex]));
        }else{

            ToastUtils.show("修改成功");
            finish();
        }
    }

    @Override
    public void onError(ApiException e, String mothed) {
        if(mothed.equals("InitValueByHttp")){
            // On the initial load, code 0 closes the screen. Any other failure shows the error
            // page, whose retry calls loadCompanyInfo again.
            if(e.getCode() == 0){
                finish();
            }else
                ShowError(e.getDisplayMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重试
                        loadCompanyInfo();
                    }
                });
        }else {
            // Upload and save failures only show a toast, and images already collected are kept.
            ToastUtils.show(e.getDisplayMessage());
        }
    }


    /**
     * 将服务端返回的数据填充至界面
     * **/
    private void fillCompanyInfo(CompanyInfoResponse response){
        // A null response leaves the fields and lists as they were.
        if(response!=null){
            tvCompanyName.setText(response.getName());
            tvLegalName.setText(response.getLegalPersonName());
            etAddress.setText(response.getAddress());
            etPhone.setText(response.getContact());

            List<UploadImageBean> relatedImages= response.getRelatedImages();
            List<UploadImageBean> regulationsFiles = response.getRegulationsFiles();
            List<UploadImageBean> leaseContractFiles = response.getLeaseContractFiles();
            List<UploadImageBean> purchaseContractFiles = response.getPurchaseContractFiles();
            List<UploadImageBean> receivablesFiles = response.getReceivablesFiles();
            List<UploadImageBean> financialReportFiles = response.getFinancialReportFiles();
            List<UploadImageBean> othersFiles = response.getOthersFiles();

            // Null beans are skipped, and a description that maps to a position outside 1 to 4 is
            // ignored. The slot numbering matches currentImageType.
            for(UploadImageBean bean:relatedImages){
                if(bean!=null){
                    int position = BusinessType.getBusinessPosition(bean.getDescription());
                    switch (position){
                        case 1:
                            businessImage = bean;
                            GlideUtils.load(ivBusiness,bean.getRequestUrl());
                            break;
                        case 2:
                            idCardZImage = bean;
                            GlideUtils.load(ivIdCardZ,bean.getRequestUrl());
                            break;
                        case 3:
                            idCardFImage = bean;
                            GlideUtils.load(ivIdCardF,bean.getRequestUrl());
                            break;
                        case 4:
                            certificateImage = bean;
                            GlideUtils.load(ivCertificate,bean.getRequestUrl());
                            break;
                    }
                }
            }

            // Server files are appended to the category lists, which are empty on the first load.
            // Each adapter is then refreshed with its list.
            for(UploadImageBean bean:regulationsFiles){
                ImageItem imageItem = new ImageItem();
                imageItem.id = bean.getId();
                imageItem.path = bean.getRequestUrl();
                regulationsItems.add(imageItem);
            }
            regulationsAdapter.setImages(regulationsItems);

            for(UploadImageBean bean:leaseContractFiles){
                ImageItem imageItem = new ImageItem();
                imageItem.id = bean.getId();
                imageItem.path = bean.getRequestUrl();
                leaseContractItems.add(imageItem);
            }
            leaseContractAdapter.setImages(leaseContractItems);

            for(UploadImageBean bean:purchaseContractFiles){
                ImageItem imageItem = new ImageItem();
                imageItem.id = bean.getId();
                imageItem.path = bean.getRequestUrl();
                purchaseContractItems.add(imageItem);
            }
            purchaseContractAdapter.setImages(purchaseContractItems);

            for(UploadImageBean bean:receivablesFiles){
                ImageItem imageItem = new ImageItem();
                imageItem.id = bean.getId();
                imageItem.path = bean.getRequestUrl();
                receivablesItems.add(imageItem);
            }
            receivablesAdapter.setImages(receivablesItems);

            for(UploadImageBean bean:financialReportFiles){
                ImageItem imageItem = new ImageItem();
                imageItem.id = bean.getId();
                imageItem.path = bean.getRequestUrl();
                financialReportItems.add(imageItem);
            }
            financialReportAdapter.setImages(financialReportItems);

            for(UploadImageBean bean:othersFiles){
                ImageItem imageItem = new ImageItem();
                imageItem.id = bean.getId();
                imageItem.path = bean.getRequestUrl();
                othersItems.add(imageItem);
            }
            othersAdapter.setImages(othersItems);
        }
    }
}
