package com.garrero.toast.view.extension;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;

/**
 * For passing pre packed strings and spannables around.
 */
public class TrackUtil {

	/**
	 * Adds the tracking spanning objects to a passed in Spannable.
	 *
	 * @param spacingRatio the spacing ratio as a float to scale the spans by
	 * @param packedSpannable the packed spannable with spaces in between characters
	 */
	public static void trackPrePackedSpannable(float spacingRatio, SpannableString packedSpannable) {

		// Spans go on odd indexes, where packString places SPACE_CHAR. For example "ab" packs to
		// "a_b_", so spans land at 1 and 3. Text packed any other way gets the wrong characters
		// scaled.
		for (int i = 1; i < packedSpannable.length(); i+=2) {
        	ScaleXSpan scaleSpan = new ScaleXSpan(spacingRatio);
        	packedSpannable.setSpan(scaleSpan, i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Packs a string with TrackingModule.SPACE_CHAR in between the original characters of the String.
	 *
	 * @param toPackString the String to pack
	 * @param skipFinalSpace the flag to decide to add the final space (fake space) to the end
	 * of the packed string
	 * @return the String packed with TrackingModule.SPACE_CHAR
	 */
	public static String packString(String toPackString, boolean skipFinalSpace) {

		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < toPackString.length(); i++) {
			sb.append(toPackString.charAt(i));

			// At the end, we might or might not want the fake space put at the end
			if (i+1 < toPackString.length() || !skipFinalSpace) {
				sb.append(TrackingModule.SPACE_CHAR);
			}
		}

		return sb.toString();
	}
}
