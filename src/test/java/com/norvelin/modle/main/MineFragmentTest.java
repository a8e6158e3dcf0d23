package com.norvelin.modle.main;

import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.modle.mine.auth.company.CompanyAuthOneActivity;
import com.norvelin.testing.Login;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** A27 the Mine page and A28 the update, from the main screen as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends WithStandIn {

    /**
     * Null until logIn or a test builds the activity, so text, mine and button must not be called
     * before that.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // As on a device, the public folders lie in the external storage, where the app's file
        // provider hands files out from.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @Test
    public void mineShowsTheUsersStatesAndItsCompanyRowFollowsEveryReload() throws Exception {
        server.certification.config("1").put("authentication", true);
        logIn();
        // logIn ends with a second Mine tap, so the pager shows Mine here.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("v1.3.9", text(R.id.tvVersion));
        assertEquals("已认证", text(R.id.tvBankIsAuth));
        assertEquals("去认证", text(R.id.tvIdCardIsAuth));
        assertEquals("去认证", text(R.id.tvCompanyAuth));
        // While the company is not authenticated, tapping its row opens step one of the company
        // auth.
        assertCompanyRowOpens(true);

        server.certification.config("1").put("enterpriseAuth", true);
        // Waiting for the row's text to change ensures the following click acts on the reloaded
        // state.
        reload("已认证");
        // Once the company is authenticated, the tap starts no activity, so next returns null.
        assertCompanyRowOpens(false);

        server.certification.config("1").put("enterpriseAuth", false);
        reload("去认证");
        assertCompanyRowOpens(true);
    }

    @Test
    public void aFailedLoadOffersRetryAndAnExpiredSessionOffersLogout() throws Exception {
        logIn();
        // With the server stopped, the reload started by "UpdateMine" fails and the page offers a
        // retry.
        server.stop();
        EventBus.getDefault().post("UpdateMine");
        // button only returns shown buttons, so a non-null result means the retry control is
        // visible.
        idleUntil(() -> button("点击重试") != null);

        // The server restarted: the retry reaches it, and it no longer knows the session.
        server = StandIn.start();
        button("点击重试").performClick();
        idleUntil(() -> button("退出登录") != null);
        button("退出登录").performClick();
        // The wait uses "".equals so it tolerates a null value while the logout is still in
        // progress.
        idleUntil(() -> "".equals(DataCache.get(main).getAsString("userId")));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void anOptionalUpdateIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        byte[] apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
        // The archive is registered under the app's own package, so the downloaded file passes the
        // package check.
        File saved = archive("norvelin-1.4.0.apk", "com.norvelin");
        // With install requests not allowed, the update first sends the user to the
        // unknown-sources settings screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rlVersion).performClick();
        // No release has been published yet, so the first check reports that the app is up to
        // date.
        idleUntil(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));

        // The release is published as optional (false), so the dialog keeps its negative button
        // and can be cancelled.
        server.mine.release("1.4.0", false, "修复已知问题", apk);
        main.findViewById(R.id.rlVersion).performClick();
        AlertDialog dialog = updateDialog();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's work, so next() can see the settings intent.
        shadowOf(Looper.getMainLooper()).idle();

        // Installing from this app is allowed on the settings screen, and storage is granted.
        Intent settings = next();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returning RESULT_OK from settings, with storage already granted, lets the download go
        // ahead.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);

        Intent[] install = new Intent[1];
        // The one-element array lets the lambda store the intent it polls for; the wait ends once
        // the download has finished and the installer has been started.
        idleUntil(() -> (install[0] = next()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The saved file must match the served bytes exactly, and the cache keeps the file's name
        // under "apk".
        assertTrue(Arrays.equals(apk, Files.readAllBytes(saved.toPath())));
        assertEquals("norvelin-1.4.0.apk", DataCache.get(main).getAsString("apk"));
    }

    @Test
    public void aForcedUpdateStaysUntilAllowedAndAnotherAppsPackageIsThrownAway() throws Exception {
        // The archive is registered under another package, which the test expects the app to
        // reject after the download.
        File saved = archive("norvelin-2.0.0.apk", "com.other");
        server.mine.release("2.0.0", true, "重要更新", Files.readAllBytes(Paths.get("target/resources.ap_")));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // No tap is needed: the update dialog appears once the activity is set up.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = updateDialog();
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // A forced release (true) leaves no negative button and does not allow cancelling.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Storage is not yet granted, so the positive tap starts Robolectric's permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
        // The result is delivered directly with request code 1 and a denial; the app shows a toast
        // and shows the dialog again.
        mine().onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限被禁止，请开启权限", ShadowToast.getTextOfLatestToast());
        AlertDialog again = updateDialog();
        // Comparing the instances proves this is a new dialog, not the first one still on screen.
        assertTrue(again != dialog && again.isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The package mismatch ends in the failed-download toast, with the file deleted and no
        // installer intent started.
        idleUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saved.exists());
        assertNull(next());
    }

    /** Logs in from the Mine tab and waits for the page to show the user's data and for Main to keep the user's state. */
    private void logIn() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While logged out, this Mine tap starts the login screen, whose intent is passed to
        // Login.through.
        main.findViewById(R.id.tabMine).performClick();
        Login.through(next());
        idleUntil(() -> server.mine.serviceTel.equals(text(R.id.tvServiceTel)));
        idleUntil(() -> DataCache.get(main).getAsObject("ConfigResponse") != null);
        // The first tap only started the login, so this second tap is what moves the pager to
        // Mine.
        main.findViewById(R.id.tabMine).performClick();
    }

    private void reload(String companyState) throws Exception {
        // The Mine page reloads when the string event "UpdateMine" is posted on the default
        // EventBus.
        EventBus.getDefault().post("UpdateMine");
        idleUntil(() -> companyState.equals(text(R.id.tvCompanyAuth)));
    }

    private void assertCompanyRowOpens(boolean opens) {
        main.findViewById(R.id.rlCompanyAuth).performClick();
        Intent started = next();
        // Comparing class names, with null for no start, lets one assertion cover both the opening
        // and the non-opening case.
        assertEquals(opens ? CompanyAuthOneActivity.class.getName() : null,
                started == null ? null : started.getComponent().getClassName());
    }

    /**
     * The app is signed; Robolectric can't read an APK's signature, so the package manager is told
     * what the archive saved under this name holds. Returns where the app saves it.
     */
    private static File archive(String fileName, String packageName) {
        // The same Signature object goes to the installed app and to the archive, so their
        // signatures match and only the package name decides the check.
        Signature signature = new Signature("3082016a30820113a003020102");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // This edits the installed app's own package info, which the app reads to get its
        // signature.
        shadowOf(pm).getInternalMutablePackageInfo("com.norvelin").signatures = new Signature[]{signature};
        // The path lies in the public Downloads folder, which setUp placed inside external
        // storage.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        archive.signatures = new Signature[]{signature};
        // The archive info is keyed by absolute path, so it is only found if the app saves to
        // exactly this file.
        shadowOf(pm).setPackageArchiveInfo(file.getAbsolutePath(), archive);
        return file;
    }

    private AlertDialog updateDialog() throws Exception {
        // The latest dialog may be one that has already closed, so the wait also requires it to be
        // showing.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title check confirms that the dialog found is the update dialog and not some other
        // one.
        assertEquals("更新提示", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private MineFragment mine() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return (MineFragment) fragment;
            }
        }
        // Failing here means the Mine fragment was never added to the activity.
        throw new AssertionError("no Mine page");
    }

    /** The shown button of the Mine page with this text, or null. */
    private Button button(String text) {
        return find(mine().getView(), text);
    }

    private static Button find(View view, String text) {
        // The search is depth-first and matches only shown Button views whose text equals the
        // given string exactly.
        if (view instanceof Button && view.isShown() && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        // The instanceof check in the loop condition stops leaf views from being treated as
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static Intent next() {
        // Each call takes the next intent off Robolectric's queue of started activities, or
        // returns null when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
