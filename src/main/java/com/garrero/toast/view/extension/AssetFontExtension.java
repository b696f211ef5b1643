package com.garrero.toast.view.extension;

import android.graphics.Typeface;

/**
 * Views that draw their text in a font loaded from the assets, through an AssetFontModule.
 */
public interface AssetFontExtension {

	/**
	 * Sets a font from the assets, for example "fonts/ss-gizmo.otf".
	 *
	 * @param fontAssetPath the asset path of the font
	 */
	public void setCustomTypeface(String fontAssetPath);

	public void setTypeface(Typeface typeface);
}
