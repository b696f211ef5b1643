package com.garrero.toast.view.extension;

/**
 * Views whose text size can be set from a float.
 */
public interface TextSizeable  {

	/**
	 * Sets the text size.
	 *
	 * @param size the new text size
	 */
    public void setTextSize(float size);
}
