/*
 * Static helpers that query the device and app: status bar height, screen size, dp-to-pixel
 * conversion, soft keyboard control, foreground state, version info and a per-install identifier.
 * Several methods read the application context captured in a static field, while the keyboard and
 * screen-metric helpers use the Activity passed in. The identifier is a random UUID written once
 * to the app's files directory and then cached in memory.
 */
package com.norvelin.baselib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.norvelin.baselib.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

public class DeviceUtils {

	/**
	 * Read once when the class initializes; every method that uses it works on that captured
	 * application context.
	 */
	private static Context appContext = AppContext.getApplication();

	public static int getStatusHeight(){

		// Stays -1 when the reflective lookup or the resource read throws.
		int statusHeight = -1;
		try{
			// Reads the platform's internal dimension resource id by reflection, then resolves it
			// to pixels through the application's resources.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
			statusHeight = appContext.getResources().getDimensionPixelSize(height);
		}catch(Exception e){
			e.printStackTrace();
		}
		return statusHeight;
	}
	
	public static boolean existSDCard() {  
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED))  {
			return true;  
		}else{
			return false;
		}
	}
  
	
	public static DisplayMetrics getScreenPix( Activity context ){
    	DisplayMetrics dm = new DisplayMetrics();
    	Display display = context.getWindowManager().getDefaultDisplay();
    	display.getMetrics(dm);
    	return dm;
    }
	
	public static int getDivceWidth() {
		WindowManager wm =  (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}
	
	public static int getDivceHeight() {
		WindowManager wm =  (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metric);
		return metric.heightPixels;
	}

	/**
	 * applyDimension multiplies by the display density and the cast truncates: at density 1.5, 3
	 * dp gives 4.5 and returns 4.
	 */
	public static int dp2px(int dp) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, appContext.getResources().getDisplayMetrics());
	}

	public static void showOrHideSoftInput(Activity context){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles rather than forcing a state: a visible keyboard is hidden and a hidden one is
		// shown.
		imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public static void HideSoftInput(Activity context){
		// Does nothing when no view has focus, since the hide call needs a focused view's window
		// token.
		if(context.getCurrentFocus() != null)
			((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public static void showSoftInput(Activity context){
		if (context != null) {
			// Sets the window's soft input mode so the keyboard is shown whenever the window takes
			// input focus, rather than showing it at once.
			context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
	
	public static boolean isApplicationForeground(Context context) {
        // The foreground package is looked up twice; true only when it is non-empty and equals
        // this app's package name.
        return !TextUtils.isEmpty(getForegroundPackageName(context)) && context.getPackageName().equals(getForegroundPackageName(context));
    }
	
	 private static String getForegroundPackageName(Context context) {
	        String packageName;
	        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        // From Lollipop on, takes the first package of any process at foreground importance,
	        // or null when none is found; earlier versions read the package of the top running
	        // task.
	        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            Vector<String> pgnames = new Vector<String>();
	            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = manager.getRunningAppProcesses();
	            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfo) {
	                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	                    pgnames.addAll(Arrays.asList(appProcess.pkgList));
	                }
	            }

	            packageName = pgnames.size() > 0 ? pgnames.get(0) : null;
	        } else {
	            packageName = manager.getRunningTasks(1).get(0).topActivity.getPackageName();


	        }
	        
	        return packageName;
	    }
	 
	 public static String getVersionName(){
		String versionName = "";
		try {
			versionName =  appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	public static int getVersionCode(){
		int versionCode = 0;
		try {
			versionCode =  appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private static final String INSTALLATION_FILE_NAME = "INSTALLATION";
	private static String androidId = null;
	/**
	 * Synchronized so concurrent first calls cannot both create the file; later calls return the
	 * cached value. Read or write failures are rethrown unchecked, and the value persists until
	 * the app's files are removed.
	 */
	public synchronized static String getAndroidId(){
		if(androidId == null){
			File installationFile = new File(appContext.getFilesDir(), INSTALLATION_FILE_NAME);
		    try {
				if(!installationFile.exists())
				    writeInstallationId(installationFile);
				androidId = readFileAsString(installationFile);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return androidId;
	}
	
	 private static String readFileAsString(File file) throws IOException {
	        @SuppressWarnings("resource")
			RandomAccessFile access = new RandomAccessFile(file, "r");
	        byte[] bytes = new byte[(int) access.length()];
	        access.readFully(bytes);
	        access.close();
	        return new String(bytes);
	    }

	    private static void writeInstallationId(File installation) throws IOException {
	        FileOutputStream out = new FileOutputStream(installation);
	        String id = UUID.randomUUID().toString();
	        out.write(id.getBytes());
	        out.close();
	    }
	    
}
