/*
 * Converts between density-independent pixels and physical pixels using the display density from a
 * Context's resources; the rounding variants add 0.5 and truncate.
 */
package cn.talreno.esign.tsignlivenesssdk.util;

import android.content.Context;

public class DensityUtils {
	private DensityUtils() {
		throw new AssertionError();
	}

	/**
	 * dp =>px
	 */
	public static float dpToPx(Context context, float dpValue) {
		// A null context returns -1 rather than a conversion, so callers can't tell it apart from
		// a real -1 result.
		if (context == null) {
			return -1;
		}
		return dpValue
				* context.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * px => dp
	 */
	public static float pxToDp(Context context, float pxValue) {
		if (context == null) {
			return -1;
		}
		return pxValue
				/ context.getResources().getDisplayMetrics().density;
	}

	public static float dpToPxInt(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive values to nearest, e.g. 2.6 becomes 3; a
		// null context gives (int)(-0.5), which is 0.
		return (int) (dpToPx(context, dpValue) + .5f);
	}
	
	public static float pxToDpInt(Context context, float pxValue) {
		return (int) (pxToDp(context, pxValue) + .5f);
	}
}
