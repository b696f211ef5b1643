package com.garrero.toast.view.extension;

import android.widget.TextView;

/**
 * setText and getText deal in raw text, while the explicit methods reach the view itself.
 */
public interface TrackingExtension extends TrackingExtensionBase {
	
	/**
	 * Set the horizontal spacing for each character of the text.
	 * Value is in absolute pixels.
	 * 
	 * @param horizontalSpacing letterSpacing
	 */
	void setTextTracking(float horizontalSpacing);
	
	float getTextTracking();
	
	void setText(CharSequence text, TextView.BufferType type);
	
	CharSequence getText();
}
