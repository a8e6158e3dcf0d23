/*
 * Static helpers that end the app by finishing its activities and killing its process, read the
 * version name (empty when unknown), and open an APK with the installer.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.ApplicationHolder;

import java.io.File;

/**
 * Stand-in for the RxRetrofit fork's app helpers: leave the app, its version name, and hand a
 * downloaded APK to the system installer.
 */
public class AppUtils {

    public static void exitApplication(Activity activity) {
        activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getVersionName() {
        Context context = ApplicationHolder.getApplication();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void installApk(Context context, String path) {
        installApk(context, new File(path));
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
