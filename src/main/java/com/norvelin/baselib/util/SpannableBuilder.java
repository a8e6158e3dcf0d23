/*
 * Builds styled text by concatenating one, two, three, four or six strings and covering each part
 * with a TextAppearanceSpan made from its own style resource. Every overload returns null when the
 * context given to the constructor is null. Each part's span runs from the end of the previous
 * part to that part's cumulative end offset.
 */
package com.norvelin.baselib.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

public class SpannableBuilder {

	/**
	 * Needed to resolve each style resource into a span; when null, nothing is built.
	 */
	private Context context = null;

	public SpannableBuilder(Context context) {
		this.context = context;
	}

	/**
	 * 一个String特殊处理
	 */
	public SpannableStringBuilder getSpannableString(String txt,int smallFontStyle) {
		// Returns null for empty text as well as for a missing context; otherwise the whole text
		// gets one span.
		SpannableStringBuilder builder = null;
		if (!TextUtils.isEmpty(txt) && context != null) {
			builder = new SpannableStringBuilder(txt);
			// INCLUSIVE_EXCLUSIVE makes text later inserted at a span's start take its style, but
			// not text inserted at its end.
			builder.setSpan(new TextAppearanceSpan(context, smallFontStyle), 0, txt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		return builder;

	}

	/**
	 * 两个String特殊处理
	 */
	public SpannableStringBuilder getSpannableString(String txt1,
			String txt2, int txt1FontStyle, int txt2FontStyle) {
		SpannableStringBuilder builder = null;

		// With "ab" and "cde", the first span covers 0..2 and the second covers 2..5.
		String txt = txt1 + txt2;
		int txt1Length = txt1.length();
		int txtLength = txt.length();

		if (context != null) {
			builder = new SpannableStringBuilder(txt);
			// A part with zero length is skipped so no empty span is added.
			if (txt1Length != 0) {
				builder.setSpan(new TextAppearanceSpan(context, txt1FontStyle), 0, txt1Length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			// The second part is non-empty exactly when the total length exceeds the first part's
			// length.
			if (txtLength != txt1Length) {
				builder.setSpan(new TextAppearanceSpan(context, txt2FontStyle), txt1Length, txtLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}

		return builder;

	}

	/**
	 * 三个String特殊处理
	 */
	public SpannableStringBuilder getSpannableString(String txt1,
			String txt2, String txt3, int txt1FontStyle, int txt2FontStyle,
			int txt3FontStyle) {
		SpannableStringBuilder builder = null;

		String txt = txt1 + txt2 + txt3;
		int txt1Length = txt1.length();
		// Holds the end offset of the second part, not its length: "a", "bc", "d" give ends 1 and
		// 3 and a total of 4, so the spans cover 0..1, 1..3 and 3..4.
		int txt2Length = txt1.length() + txt2.length();
		int txtLength = txt.length();

		if (context != null) {
			builder = new SpannableStringBuilder(txt);
			if (txt1Length != 0) {
				builder.setSpan(new TextAppearanceSpan(context, txt1FontStyle), 0, txt1Length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			if (txt1Length != txt2Length) {
				builder.setSpan(new TextAppearanceSpan(context, txt2FontStyle), txt1Length, txt2Length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			if (txt2Length != txtLength) {
				builder.setSpan(new TextAppearanceSpan(context, txt3FontStyle), txt2Length, txtLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}

		return builder;

	}

	/**
	 * 四个String处理
	 */
	public SpannableStringBuilder getSpannableString(String txt1, String txt2,
			String txt3, String txt4, int txt1FontStyle, int txt2FontStyle,
			int txt3FontStyle, int txt4FontStyle) {
		SpannableStringBuilder builder = null;

		String txt = txt1 + txt2 + txt3 + txt4;
		int txt1Length = txt1.length();
		// Each variable is the cumulative end offset of its part, computed from the concatenated
		// prefix.
		int txt2Length = (txt1 + txt2).length();
		int txt3Length = (txt1 + txt2 + txt3).length();
		int txtLength = txt.length();

		if (context != null) {
			builder = new SpannableStringBuilder(txt);
			if (txt1Length != 0) {
				builder.setSpan(new TextAppearanceSpan(context, txt1FontStyle), 0, txt1Length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			if (txt1Length != txt2Length) {
				builder.setSpan(new TextAppearanceSpan(context, txt2FontStyle), txt1Length, txt2Length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			if (txt2Length != txt3Length) {
				builder.setSpan(new TextAppearanceSpan(context, txt3FontStyle), txt2Length, txt3Length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			if (txt3Length != txtLength) {
				// SpannableString and Spannable expose the same flag constant, so this span
				// behaves like the others.
				builder.setSpan(new TextAppearanceSpan(context, txt4FontStyle), txt3Length, txtLength, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}

		return builder;

	}
	
	/**
	 * 六个String处理
	 */
	public SpannableStringBuilder getSpannableString(String txt1, String txt2,
			String txt3, String txt4, String txt5, String txt6,int txt1FontStyle, int txt2FontStyle,
			int txt3FontStyle, int txt4FontStyle,int txt5FontStyle,int txt6FontStyle) {
		SpannableStringBuilder builder = null;

		// Offsets are cumulative: with parts of lengths 2, 0, 3, 1, 0 and 4, the ends are 2, 2, 5,
		// 6, 6 and 10, and only four spans are set.
		String txt = txt1 + txt2 + txt3 + txt4 + txt5+ txt6;
		int txt1Length = txt1.length();
		int txt2Length = (txt1 + txt2).length();
		int txt3Length = (txt1 + txt2 + txt3).length();
		int txt4Length = (txt1 + txt2 + txt3 + txt4).length();
		int txt5Length = (txt1 + txt2 + txt3 + txt4 +txt5).length();
		int txtLength = txt.length();

		if (context != null) {
			builder = new SpannableStringBuilder(txt);
			if (txt1Length != 0) {
				builder.setSpan(new TextAppearanceSpan(context, txt1FontStyle), 0, txt1Length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			if (txt1Length != txt2Length) {
				builder.setSpan(new TextAppearanceSpan(context, txt2FontStyle), txt1Length, txt2Length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			if (txt2Length != txt3Length) {
				builder.setSpan(new TextAppearanceSpan(context, txt3FontStyle), txt2Length, txt3Length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			if (txt3Length != txt4Length) {
				builder.setSpan(new TextAppearanceSpan(context, txt4FontStyle), txt3Length, txt4Length, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			
			if (txt4Length != txt5Length) {
				builder.setSpan(new TextAppearanceSpan(context, txt5FontStyle), txt4Length, txt5Length, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			if (txt5Length != txtLength ) {
				builder.setSpan(new TextAppearanceSpan(context, txt6FontStyle), txt5Length, txtLength, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}

		return builder;

	}
}
