/*
 * Drives the personal-center screen. On init it sets the version label, creates the HTTP
 * presenter, runs a quiet update check, and loads the user's profile when a user id is stored.
 * Every request goes through one presenter and returns to onNext or onError tagged with the
 * request's method string, which decides how mineResponse, checkUpdateResponse, updateIdInfo and
 * the views change. Click handlers read those fields to choose a screen, so several rows act
 * differently before and after the profile loads. The update path runs in order: dialog,
 * install-source permission on Android 8.0 and up, storage permission, reuse or download of the
 * APK, signature check, then install.
 */
package com.norvelin.modle.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.base.BaseFragment;
import com.norvelin.baselib.analytics.AnalyticsFacade;
import com.norvelin.baselib.util.LogUtils;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.file.util.FileUtils;
import com.norvelin.baselib.widget.dialogconfig.DialogParams;
import com.norvelin.baselib.widget.DialogManager.ChoiceListener;
import com.norvelin.baselib.widget.permission.PermissionFail;
import com.norvelin.baselib.widget.permission.PermissionHelper;
import com.norvelin.baselib.widget.permission.PermissionSuccess;
import com.norvelin.baselib.widget.progress.ProgressDialogManager;
import com.norvelin.modle.index.product.loans.LoanWebViewActivity;
import com.norvelin.modle.index.product.loans.bean.ApplySuccessResponse;
import com.norvelin.modle.main.bean.CheckUpdateResponse;
import com.norvelin.modle.main.bean.IndexBannerBean;
import com.norvelin.modle.main.bean.MineResponse;
import com.norvelin.modle.mine.auth.company.CompanyAuthOneActivity;
import com.norvelin.modle.mine.auth.company.CompanyAuthThreeActivity;
import com.norvelin.modle.mine.auth.company.CompanyAuthTwoActivity;
import com.norvelin.modle.mine.auth.personal.BankCardAuthActivity;
import com.norvelin.modle.mine.auth.personal.IdCardInfoActivity;
import com.norvelin.modle.mine.information.CompanyInfoActivity;
import com.norvelin.modle.mine.information.PersonalInfoActivity;
import com.norvelin.modle.mine.password.SettingPasswordActivity;
import com.norvelin.modle.mine.qrcode.QrcodeActivity;
import com.norvelin.modle.mine.question.QuestionActivity;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.norvelin.widget.webview.WebViewActivity;
import com.norvelin.widget.webview.WebViewBean;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.DownloadListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.util.AppUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownState;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment implements HttpView {
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvServiceTel)
    TextView tvServiceTel;
    @BindView(R.id.rlBankCard)
    RelativeLayout rlBankCard;
    @BindView(R.id.rlCompanyAuth)
    RelativeLayout rlCompanyAuth;
    @BindView(R.id.tvCompanyAuth)
    TextView tvCompanyAuth;
    @BindView(R.id.tvIdCardIsAuth)
    TextView tvIdCardIsAuth;
    @BindView(R.id.tvBankIsAuth)
    TextView tvBankIsAuth;
    @BindView(R.id.rlVersion)
    RelativeLayout rlVersion;

    /**
     * Created in init; every request method below calls it, so none of them may run before init.
     */
    private HttpStarter presenter;
    /**
     * Null until the InitInformation response arrives; the query rows fall back to fixed URLs and
     * the invite row returns early while it is null.
     */
    private MineResponse mineResponse;
    /**
     * Last parsed appVersion response. The download and install steps read it without a null
     * check; they are only reached through the dialog that showUpdateDialog shows for a non-null
     * value.
     */
    private CheckUpdateResponse checkUpdateResponse;
    /**
     * Copied from the profile response. It gates the bank-card row and is passed to the ID-card
     * screen; it stays false until the profile loads.
     */
    private boolean updateIdInfo;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleBar.setTitle("个人中心");
        tvVersion.setText(String.format("v%s", AppUtils.getVersionName()));
        presenter = new HttpPresenter(this);
        rlBankCard.setOnClickListener(bankCardClickListener);
        // Passing false gives a quiet check: no progress dialog, and the method string "false"
        // stops showUpdateDialog from showing the already-latest toast.
        versionClick(false);

        loadPersonalInfo();
    }

    private void loadPersonalInfo() {
        // Without a stored user id nothing happens, so a logged-out user sees the screen with no
        // loading state; loginEvent calls this again after login.
        if (!TextUtils.isEmpty(getUserId())) {
            ShowLoading();
            UrlGetRequest request = new UrlGetRequest();

            // The progress dialog is off because ShowLoading above already shows the in-page
            // loading view; onNext switches to content and onError to an error view.
            request.setShowProgress(false);
            // onNext and onError recognise this response by this method string alone.
            request.setMothed("InitInformation");
            request.setUrl("base/personalInfo");
            presenter.startHttp((RxAppCompatActivity) getActivity(), request);
            // In logging builds the title shows the cached "RootUrl" value, overwriting the title
            // set in init.
            if (LogUtils.enabled)
                titleBar.setTitle(cache.getAsString("RootUrl"));
        }
    }

    /**
     * rlBankCard is not in this list because init binds it by hand. rlCompanyAuth is listed, but
     * updateAuthStatus later replaces its listener.
     */
    @OnClick({R.id.rlPersonInfo, R.id.rlSettingPwd,
            R.id.rlCompanyAuth, R.id.rlCompanyInfo, R.id.rlQuery,
            R.id.rlQuestion, R.id.btnLogout, R.id.rlVersion,
            R.id.tvServiceTel, R.id.rlIdCard, R.id.rlQuery2,
            R.id.rlInvitationCode, R.id.rlGetRedPacketByInvite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlPersonInfo:
                goActivity(PersonalInfoActivity.class);
                break;
            case R.id.rlSettingPwd:
                goActivity(SettingPasswordActivity.class);
                break;
            case R.id.rlIdCard:
                jumpIdCardAuth();
                break;
            case R.id.rlCompanyAuth:
                checkCompanyAuth();
                break;
            case R.id.rlCompanyInfo:
                goActivity(CompanyInfoActivity.class);
                break;
            case R.id.rlQuestion:
                goActivity(QuestionActivity.class);
                break;
            case R.id.btnLogout:
                logout();
                break;
            case R.id.rlVersion:
                versionClick(true);
                break;
            case R.id.tvServiceTel:
                callServiceTel();
                break;
            case R.id.rlInvitationCode:
                goQrcodeActivity();
                break;
            case R.id.rlGetRedPacketByInvite:
                goRedPacketInvite();
                break;
            case R.id.rlQuery: {
                WebViewBean bean = new WebViewBean();
                // Before the profile loads a fixed fallback page opens; after it loads, the
                // server-provided query URL is used.
                bean.setUrl(mineResponse == null ? "https://wechat.juxinli.com/#/example/apply" :
                        mineResponse.getInfoQueryUrl());
                WebViewActivity.loadUrl(getActivity(), bean);
                break;
            }
            case R.id.rlQuery2: {
                WebViewBean bean2 = new WebViewBean();
                // Same fallback pattern as rlQuery; this page also receives the user id and hides
                // the web view's back button.
                bean2.setUrl(mineResponse == null ?
                        "https://api.51datakey.com/h5/importV3/index.html#/zhengxin?userId=1111&" +
                                "apiKey=YOUR_API_KEY&backUrl=https://tenant.51datakey.com//tenant" +
                                "/sandbox/zhengxin/apitest&_k=xnpie3" : mineResponse.getCreditQueryUrl());
                bean2.setUserId(getUserId());
                bean2.setHideBackButton(true);
                WebViewActivity.loadUrl(getActivity(), bean2);
                break;
            }
        }
    }

    /**
     * 邀好友领现金
     */
    private void goRedPacketInvite() {
        AnalyticsFacade.onEvent(getActivity(), "activity_get_redpacket");
        // Reads mineResponse: until personal info has loaded there is no invitation to open.
        if (mineResponse == null) {
            return;
        }
        IndexBannerBean bean = mineResponse.getInvitation();
        ApplySuccessResponse webViewBean = new ApplySuccessResponse();
        webViewBean.setTitle(bean.getTitle());
        if (bean.getDetailUrl() != null) {
            // The detail and share URLs are format templates whose first %s receives the user id;
            // for example, template "a?u=%s" with id "42" becomes "a?u=42". A null template is
            // skipped and the field stays unset.
            webViewBean.setDetailUrl(String.format(bean.getDetailUrl(), getUserId()));
        }
        webViewBean.setShareTitle(bean.getShareTitle());
        webViewBean.setShareContent(bean.getShareContent());
        if (bean.getShareUrl() != null) {
            webViewBean.setShareUrl(String.format(bean.getShareUrl(), getUserId()));
        }
        webViewBean.setShareImage(bean.getShareImage());
        LoanWebViewActivity.loadUrl(getActivity(), webViewBean);
    }

    /**
     * Attached in init and again by updateAuthStatus while the bank card is unverified; removed
     * once it is verified.
     */
    View.OnClickListener bankCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBankCardClick();
        }
    };

    /**
     * Attached only by updateAuthStatus when the enterprise is unverified. It replaces the
     * ButterKnife binding for rlCompanyAuth, and both paths end in checkCompanyAuth.
     */
    View.OnClickListener companyAuthClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            checkCompanyAuth();
        }
    };

    private void onBankCardClick() {
        // When updateIdInfo is false, ID verification comes first: the user is sent to the ID-card
        // screen and shown a toast instead of the bank-card screen.
        if (updateIdInfo) {
            goActivity(BankCardAuthActivity.class);
        } else {
            jumpIdCardAuth();
            ToastUtils.show("请先进行实名认证");
        }
    }

    /**
     * 实名认证
     */
    public void jumpIdCardAuth() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), IdCardInfoActivity.class);
        // The ID-card screen reads this flag under "isUpdateIdInfo".
        intent.putExtra("isUpdateIdInfo", updateIdInfo);
        startActivity(intent);
    }

    /**
     * 企业认证
     */
    public void checkCompanyAuth() {
        // Reads the shared config info, not mineResponse, so this gate follows whatever config the
        // base class holds.
        if (!getConfigInfo().isAuthentication()) {
            ToastUtils.show("请先完成个人认证");
        } else {
            Intent intent = new Intent();
            // noAuth and authFailed restart at step one, infoAuth opens step two, and toPay opens
            // step three. Any other status string opens nothing.
            switch (getConfigInfo().getEnterpriseAuthStatus()) {
                case "noAuth":
                case "authFailed":
                    intent.setClass(getActivity(), CompanyAuthOneActivity.class);
                    startActivity(intent);
                    break;
                case "infoAuth":
                    intent.setClass(getActivity(), CompanyAuthTwoActivity.class);
                    startActivity(intent);
                    break;
                case "toPay":
                    intent.setClass(getActivity(), CompanyAuthThreeActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Opens a screen with no extras; each plain row in onViewClicked goes through here.
     */
    public void goActivity(Class cls) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        startActivity(intent);
    }

    public void goQrcodeActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), QrcodeActivity.class);
        // Passes mineResponse as an extra, which is null if the profile has not loaded yet.
        intent.putExtra("MineResponse", mineResponse);
        startActivity(intent);
    }

    /**
     * 退出登录
     */
    public void logout() {
        UrlGetRequest request = new UrlGetRequest();
        request.setUrl("user/logout");
        // onNext and onError both clear the user id and switch to the index tab, so logout
        // completes locally even when the server call fails.
        request.setMothed("Logout");
        presenter.startHttp((RxAppCompatActivity) getActivity(), request);
    }

    /**
     * 拨打客服电话
     */
    private void callServiceTel() {
        // Request code 0 routes a grant to callPhoneSuccess and a denial to callPhoneFail through
        // the annotations below.
        PermissionHelper.needPermission(this, 0, new String[]{Manifest.permission
                .CALL_PHONE});
    }

    @PermissionSuccess(requestCode = 0)
    public void callPhoneSuccess() {
        // ACTION_CALL dials directly using the number in tvServiceTel. updateAuthStatus fills it
        // from the profile's contract field; before that it holds the layout's text.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvServiceTel.getText().toString())));
    }

    @PermissionFail(requestCode = 0)
    public void callPhoneFail() {
        ToastUtils.show("权限被禁止，请开启权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // This forwarding is what lets PermissionHelper invoke the @PermissionSuccess and
        // @PermissionFail methods.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 检查更新
     */
    public void versionClick(boolean isShowLoadingView) {
        UrlGetRequest request = new UrlGetRequest();
        request.setUrl("index/appVersion");
        request.setShowProgress(isShowLoadingView);
        // The boolean doubles as the method string, "true" or "false". onNext recognises either as
        // an update response, and showUpdateDialog uses it to decide whether to toast when no
        // update is needed.
        request.setMothed(String.valueOf(isShowLoadingView));
        presenter.startHttp((RxAppCompatActivity) getActivity(), request);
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
    public void onNext(String resulest, String mothed) {
        // Dispatches on the method string set when each request was built; a string matching no
        // branch is ignored.
        if (mothed.equals("InitInformation")) {
            ShowContent();
            mineResponse = JSONObject.parseObject(resulest, MineResponse.class);
            updateAuthStatus(mineResponse);
        } else if (mothed.equals("false") || mothed.equals("true")) {
            // Both the quiet check from init and the user-triggered check from rlVersion land
            // here; the string is passed on so only the user-triggered one reports that the app is
            // current.
            checkUpdateResponse = JSONObject.parseObject(resulest, CheckUpdateResponse.class);
            showUpdateDialog(mothed);
        } else if (mothed.equals("Logout")) {
            // With the user id cleared, loadPersonalInfo does nothing until a LoginSuccess event.
            setUserId("");
            ToastUtils.show(resulest);
            ((MainActivity) getActivity()).setCurrentFragment(MainActivity.POSITION_INDEX);
        }
    }

    @Override
    public void onError(ApiException ex, String mothed) {
        if (mothed.equals("InitInformation")) {
            // Error code 1 gets a retry action that reloads the profile; any other code offers
            // logout instead.
            if (ex.getCode() == 1) {
                ShowError(ex.getDisplayMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPersonalInfo();
                    }
                });
            } else {
                ShowError(ex.getDisplayMessage(), "退出登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                });
            }
        } else if (mothed.equals("Logout")) {
            // A failed logout is handled like a successful one, apart from the toast.
            setUserId("");
            ((MainActivity) getActivity()).setCurrentFragment(MainActivity.POSITION_INDEX);
        } else {
            // Update-check errors end here, so even the quiet check from init can show a toast.
            ToastUtils.show(ex.getDisplayMessage());
        }
    }

    /**
     * 更新认证状态
     */
    private void updateAuthStatus(MineResponse mineResponse) {
        // The bank-card label follows isAuthIdentification, while the ID-card label and the
        // bank-card gate follow isUpdateIdInfo.
        updateIdInfo = mineResponse.isUpdateIdInfo();
        tvServiceTel.setText(mineResponse.getContract());
        if (mineResponse.isAuthIdentification()) {
            tvBankIsAuth.setText("已认证");
            // A null listener leaves the verified bank-card row inert.
            rlBankCard.setOnClickListener(null);
        } else {
            tvBankIsAuth.setText("去认证");
            rlBankCard.setOnClickListener(bankCardClickListener);
        }
        if (mineResponse.isUpdateIdInfo()) {
            tvIdCardIsAuth.setText("已认证");
        } else {
            tvIdCardIsAuth.setText("去认证");
        }
        if (mineResponse.isAuthEnterprise()) {
            tvCompanyAuth.setText("已认证");
            // Setting null here removes the click binding made by @OnClick; the else branch sets a
            // listener again, as for the bank card row.
            rlCompanyAuth.setOnClickListener(null);
        } else {
            tvCompanyAuth.setText("去认证");
            rlCompanyAuth.setOnClickListener(companyAuthClickListener);
        }
    }

    /**
     * 更新弹窗
     */
    private void showUpdateDialog(String mothed) {
        // If the response parsed to null, nothing is shown.
        if (checkUpdateResponse != null) {
            if (checkUpdateResponse.isNeedUpdate()) {
                DialogParams dialogParams = new DialogParams();
                dialogParams.setTitle("更新提示");
                dialogParams.setMessage(checkUpdateResponse.getUpdateMessage());
                // For a forced update there is no cancel button and the dialog cannot be
                // dismissed, so the update action is the only way out; otherwise both apply.
                dialogParams.setShowNegative(!checkUpdateResponse.isForceUpdate() ? true : false);
                dialogParams.setCancelable(checkUpdateResponse.isForceUpdate() ? false : true);
                dialogParams.setPositive("立即更新");
                dialogParams.setNegative("取消");
                dialogManager.showNotifyDialog(getActivity(), dialogParams, new ChoiceListener() {
                    @Override
                    public void clickPositive(String password) {
                        // The listener's password argument is not used here.
                        requestInstallPermission();
                    }
                });
            } else {
                // Only the user-triggered check ("true") toasts. The quiet check ("false") and the
                // "" re-show from writePermissionFail stay silent.
                if (mothed.equals("true"))
                    ToastUtils.show("当前已是最新版本！");
            }
        }
    }

    /**
     * Request code for the unknown-sources settings screen; onActivityResult matches on it.
     */
    private static final int SETTING_CODE = 200;
    /**
     * app 更新
     *
     */
    private void requestInstallPermission() {
        // From API 26 an app needs the per-app install-unknown-apps permission to install an APK;
        // without it the settings screen opens and onActivityResult moves on to the storage
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0
            if (!getActivity().getPackageManager().canRequestPackageInstalls()) {
                Intent packageIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                startActivityForResult(packageIntent, SETTING_CODE);
            } else {
                //有权限
                writePermission();
            }
        } else {
            writePermission();
        }
    }

    /**
     * 写入文件的权限
     */
    private void writePermission() {
        // Request code 1 routes to writePermissionSuccess or writePermissionFail.
        PermissionHelper.needPermission(this, 1, new String[]{Manifest.permission
                .WRITE_EXTERNAL_STORAGE});
    }

    @PermissionSuccess(requestCode = 1)
    public void writePermissionSuccess() {
        // Checks the final file name in public Downloads first, so an earlier finished download is
        // installed without fetching again, but only if isUpdateApk accepts it.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                checkUpdateResponse.getFileName());
        if (file.exists() && isUpdateApk(file)) {
            AppUtils.installApk(getActivity(), file.getAbsolutePath());
        } else {
            downloadApk();
        }
    }

    /**
     * 校验安装包与当前应用的包名及签名一致
     */
    private boolean isUpdateApk(File apk) {
        // A missing path or a directory is rejected before any parsing.
        if (apk == null || !apk.isFile()) {
            return false;
        }
        PackageManager pm = getActivity().getPackageManager();
        // getPackageArchiveInfo reads the APK without installing it; a null result means it could
        // not be parsed.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        String packageName = getActivity().getPackageName();
        // Rejects unparsable or unsigned archives and any archive with a different package name.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Compared as sets, so order does not matter but both must hold exactly the same
            // signatures; for example, installed {A} against archive {A,B} fails, as does {A}
            // against {B}.
            Set<Signature> expected = new HashSet<Signature>(Arrays.asList(installed.signatures));
            Set<Signature> actual = new HashSet<Signature>(Arrays.asList(archive.signatures));
            return expected.equals(actual);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @PermissionFail(requestCode = 1)
    public void writePermissionFail() {
        // For a forced update the dialog is shown again (with "" so no toast), keeping the user in
        // the update flow.
        if (checkUpdateResponse != null && checkUpdateResponse.isForceUpdate()) {
            showUpdateDialog("");
        }
        ToastUtils.show("权限被禁止，请开启权限");
    }

    public void downloadApk() {
        // Saves under the target name plus ".1" and renames on completion, so a partial file never
        // sits under the name writePermissionSuccess checks.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                checkUpdateResponse.getFileName() + ".1");
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadInfo downloadInfo =
                new com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadInfo(checkUpdateResponse.getLatestDownloadUrl(),
                        downloadSubscriber);
        downloadInfo.setState(DownState.START);
        downloadInfo.setSavePath(file.getAbsolutePath());
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadManager.getInstance().startDown(downloadInfo);
    }

    /**
     * 下载
     */
    DownloadListener<com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadInfo> downloadSubscriber =
            new DownloadListener<com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadInfo>() {
        // Disables the version row while downloading so another check cannot start; onComplete and
        // onError enable it again.
        @Override
        public void onStart() {
            rlVersion.setEnabled(false);
            // The progress dialog can be cancelled only when the update is not forced.
            ProgressDialogManager.getInstance().initDialog(getActivity(), !checkUpdateResponse.isForceUpdate(),
                    "正在下载");
        }

        @Override
        public void onComplete() {
            rlVersion.setEnabled(true);
            ProgressDialogManager.getInstance().destory();
        }

        @Override
        public void onPuase() {
            super.onPuase();
            ToastUtils.show("暂停");
        }

        @Override
        public void onStop() {
            super.onStop();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            rlVersion.setEnabled(true);
            // Restores the version label, which updateProgress overwrote with percentages.
            tvVersion.setText(String.format("v%s", AppUtils.getVersionName()));
            ToastUtils.show("下载失败");
            ProgressDialogManager.getInstance().destory();
        }

        @Override
        public void onNext(final com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DownloadInfo downloadInfo) {
            // Renames the ".1" file to its final name, then verifies it with the same check used
            // for an existing file; a file that fails is deleted so the next attempt downloads
            // again.
            File file = FileUtils.renameFile(new File(downloadInfo.getSavePath()), checkUpdateResponse.getFileName());
            if (isUpdateApk(file)) {
                // The file name is cached under "apk" only after verification passes.
                cache.put("apk", checkUpdateResponse.getFileName());
                AppUtils.installApk(getActivity(), file);
            } else {
                if (file != null) {
                    file.delete();
                }
                ToastUtils.show("下载失败");
            }
        }

        @Override
        public void updateProgress(long readLength, long countLength) {
            // Integer percent, multiplied before dividing so precision is kept; for example, 512
            // of 2048 bytes gives 25.
            long value = readLength * 100 / countLength;
            // The dialog takes int values, so both byte counts are cast.
            ProgressDialogManager.getInstance().updateDialog((int) readLength, (int) countLength);
            tvVersion.setText(value + "%");
            LogUtils.e("---" + value);
        }
    };

    /**
     * Both subscribers take String events, so EventBus delivers every posted String to each of
     * them; each reacts only to its own action.
     */
    @Subscribe
    public void loginEvent(String action) {
        if (!TextUtils.isEmpty(action) && "LoginSuccess".equals(action)) {
            loadPersonalInfo();
        }
    }

    @Subscribe
    public void updateMineEvent(String action) {
        if (!TextUtils.isEmpty(action) && "UpdateMine".equals(action)) {
            loadPersonalInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so a LoginSuccess or UpdateMine event
        // posted while another screen is showing still triggers a reload.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: the storage permission request follows whatever the user
        // chose, and canRequestPackageInstalls is not checked again.
        if (requestCode == SETTING_CODE) {
            PermissionHelper.needPermission(this, 1, new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE});
        }
    }
}
