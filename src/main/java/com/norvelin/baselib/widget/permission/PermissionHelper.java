/*
 * The builder methods record an owner, a request code and permissions, and request passes them to
 * needPermission. needPermission drops the permissions already granted. If none remain it calls
 * the owner's success method at once; otherwise it asks the system through the Fragment or
 * ActivityCompat. The owner hands that answer to onRequestPermissionsResult, which counts the
 * request as granted only when every result is a grant. call then invokes the owner's first
 * declared method marked for that outcome and code, by reflection and with no arguments.
 */
package com.norvelin.baselib.widget.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of an Activity or a Fragment, then calls its method
 * marked {@link PermissionSuccess} or {@link PermissionFail} with the same request code. Permissions
 * already held go straight to the success method; the owner forwards its
 * onRequestPermissionsResult to {@link #onRequestPermissionsResult}.
 */
public class PermissionHelper {

    private final Object owner;
    private int requestCode;
    /**
     * Empty by default, so a request with no permissions finds nothing missing and goes straight
     * to the success method.
     */
    private String[] permissions = new String[0];

    private PermissionHelper(Object owner) {
        this.owner = owner;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public static PermissionHelper with(Fragment fragment) {
        return new PermissionHelper(fragment);
    }

    public PermissionHelper addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        needPermission(owner, requestCode, permissions);
    }

    public static void needPermission(Object owner, int requestCode, String[] permissions) {
        // A Fragment is checked through its Activity. Any other owner is cast to Activity, so it
        // must be one.
        Context context = owner instanceof Fragment ? ((Fragment) owner).getActivity() : (Activity) owner;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            call(owner, PermissionSuccess.class, requestCode);
        } else if (owner instanceof Fragment) {
            ((Fragment) owner).requestPermissions(missing.toArray(new String[0]), requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) owner, missing.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Object owner, int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array counts as refused, not granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        call(owner, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    private static void call(Object owner, Class<?> annotation, int requestCode) {
        // Only methods declared on the owner's own class are searched, not inherited ones. The
        // first match wins; if nothing matches, nothing is called.
        for (Method method : owner.getClass().getDeclaredMethods()) {
            PermissionSuccess success = method.getAnnotation(PermissionSuccess.class);
            PermissionFail fail = method.getAnnotation(PermissionFail.class);
            boolean match = annotation == PermissionSuccess.class
                    ? success != null && success.requestCode() == requestCode
                    : fail != null && fail.requestCode() == requestCode;
            if (match) {
                try {
                    // Lets a private annotated method be called.
                    method.setAccessible(true);
                    // Called with no arguments, so the annotated method must take no parameters.
                    method.invoke(owner);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    // Rethrows what the annotated method itself threw, unwrapped from the
                    // reflection wrapper.
                    throw new RuntimeException(e.getCause());
                }
                return;
            }
        }
    }
}
