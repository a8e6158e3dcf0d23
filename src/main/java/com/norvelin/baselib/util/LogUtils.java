/*
 * Wraps android.util.Log with one method per level, each splitting long messages into numbered
 * chunks so none exceeds a fixed size; the one-argument forms use a fixed default tag. Null
 * messages, and any call while logging is disabled, are ignored.
 */
package com.norvelin.baselib.util;

import android.util.Log;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.ServerUrls;

public class LogUtils {

	/**
	 * Logging is off whenever ServerUrls.baseUrl contains "northwind". The value is fixed at class load.
	 */
	public static final boolean enabled = 	!ServerUrls.baseUrl.contains("northwind");
	/**
	 * Chunk size in characters; each chunk is logged as a separate entry.
	 */
	private static int maxLength = 4000;

	public static void v(String value) {
		v("Robin", value);
	}

	/**
	 * The chunk index is appended to the tag: a 9000-character message under tag "T" logs T0 with
	 * 0..4000, T1 with 4000..8000 and T2 with 8000..9000. An empty string logs one empty entry.
	 */
	public static void v(String tag, String value) {
		if (value != null && enabled) {
			int maxCount = 100;
			int start = 0;
			int end = maxLength;
			int count = 0;
			int length = value.length();
			// At most 100 chunks are logged, so characters past 400,000 are dropped.
			while (count < maxCount) {
				if (length <= end) {
					Log.v(tag + count, value.substring(start, length));
					break;
				} else {
					Log.v(tag + count, value.substring(start, end));
				}
				start = end;
				end += maxLength;
				++count;
			}
		}
	}

	public static void d(String value) {
		d("Robin", value);
	}

	/**
	 * Same chunking as the verbose method, at debug level.
	 */
	public static void d(String tag, String value) {
		if (value != null && enabled) {
			int maxCount = 100;
			int start = 0;
			int end = maxLength;
			int count = 0;
			int length = value.length();
			while (count < maxCount) {
				if (length <= end) {
					Log.d(tag + count, value.substring(start, length));
					break;
				} else {
					Log.d(tag + count, value.substring(start, end));
				}
				start = end;
				end += maxLength;
				++count;
			}
		}
	}

	public static void i(String value) {
		i("Robin", value);
	}

	/**
	 * Same chunking as the verbose method, at info level.
	 */
	public static void i(String tag, String value) {
		if (value != null && enabled) {
			int maxCount = 100;
			int start = 0;
			int end = maxLength;
			int count = 0;
			int length = value.length();
			while (count < maxCount) {
				if (length <= end) {
					Log.i(tag + count, value.substring(start, length));
					break;
				} else {
					Log.i(tag + count, value.substring(start, end));
				}
				start = end;
				end += maxLength;
				++count;
			}
		}
	}

	public static void w(String value) {
		w("Robin", value);
	}

	/**
	 * Same chunking as the verbose method, at warning level.
	 */
	public static void w(String tag, String value) {
		if (value != null && enabled) {
			int maxCount = 100;
			int start = 0;
			int end = maxLength;
			int count = 0;
			int length = value.length();
			while (count < maxCount) {
				if (length <= end) {
					Log.w(tag + count, value.substring(start, length));
					break;
				} else {
					Log.w(tag + count, value.substring(start, end));
				}
				start = end;
				end += maxLength;
				++count;
			}
		}
	}

	public static void e(String value) {
		e("Robin", value);
	}

	/**
	 * Same chunking as the verbose method, at error level.
	 */
	public static void e(String tag, String value) {
		if (value != null && enabled) {
			int maxCount = 100;
			int start = 0;
			int end = maxLength;
			int count = 0;
			int length = value.length();
			while (count < maxCount) {
				if (length <= end) {
					Log.e(tag + count, value.substring(start, length));
					break;
				} else {
					Log.e(tag + count, value.substring(start, end));
				}
				start = end;
				end += maxLength;
				++count;
			}
		}
	}


}
