package cn.talreno.esign.tsignlivenesssdk.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Run-time permissions. Several permissions are asked for together under request code 100; the
 * callback runs only when all of them are granted.
 */
public class PermissionUtils {

    public static final int CODE_MULTI_PERMISSION = 100;

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);
    }

    /**
     * Asks for those of the permissions not granted yet. When all are granted already, the
     * callback runs at once.
     */
    public static void requestMultiPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), CODE_MULTI_PERMISSION);
        }
    }

    /**
     * The user's answer to the request: the callback runs when every permission was granted,
     * otherwise the user is told that the step needs them.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        if (requestCode != CODE_MULTI_PERMISSION) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onPermissionGranted(requestCode);
        } else {
            Toast.makeText(activity, "需要相机和存储权限才能进行身份认证，请在设置中开启", Toast.LENGTH_LONG).show();
        }
    }
}
