/*
 * Shows toasts through the application context, either as plain text or with a custom layout
 * placed in the center or near the bottom; the string variants ignore empty or null text.
 */
package com.norvelin.baselib.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norvelin.baselib.AppContext;
import com.norvelin.baselib.AppResources;

public class ToastUtils {
    
    private static Context appContext = AppContext.getApplication();
	
	public static void show(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Takes a string resource id and shows it for the long duration, unlike the string variant,
	 * and with no empty check.
	 */
	public static void show(int msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
    }

	public static void showInCenter(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast mToast = new Toast(appContext);
			View toastVIew = LayoutInflater.from(appContext).inflate(AppResources.layout.toast_custom,
					null);
			TextView textView = (TextView) toastVIew
					.findViewById(AppResources.id.toast_message);
			textView.setText(msg);
			mToast.setView(toastVIew);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.show();
		}
	}

	public static void showInBottom(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast mToast  = new Toast(appContext);
			View toastVIew = LayoutInflater.from(appContext).inflate(AppResources.layout.toast_custom,
					null);
			TextView textView = (TextView) toastVIew
					.findViewById(AppResources.id.toast_message);
			textView.setText(msg);
			mToast.setView(toastVIew);
			mToast.setDuration(Toast.LENGTH_SHORT);
			// The y offset moves the toast 120 pixels up from the bottom edge.
			mToast.setGravity(Gravity.BOTTOM, 0, 120);
			mToast.show();
		}
	}
}
