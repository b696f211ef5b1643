package com.garrero.toast.view.extension;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A TrackingModule needs raw text access that bypasses tracking, plus the size and typeface to
 * measure its spacer.
 */
public interface TrackingExtensionBase {

	/**
	 * If TextTracking is working, super.setText still needs to be called. You can call it with explicitSetText();
	 *
	 * @param text the text
	 * @param type the type
	 */
	void explicitSetText(CharSequence text, TextView.BufferType type);

	/**
	 * If needed, the original text can be retreived with explicitGetText()
	 * Used for cases where you have a bit of Tracking and want to get the unspanned CharSequence,
	 * not the Spannable.
	 *
	 * @return the CharSequence
	 */
	CharSequence explicitGetText();

	float getTextSize();

	Typeface getTypeface();

}
