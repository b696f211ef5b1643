package com.garrero.toast.view.extension;

import com.garrero.toast.controller.GarreRoApplication;
import com.garrero.toast.util.TypeFacesCache;

/**
 * Loads asset fonts for its parent view through the TypeFacesCache.
 */
public class AssetFontModule {

	private AssetFontExtension parent;

	public AssetFontModule(AssetFontExtension parent) {
		this.parent = parent;
	}

	/**
	 * Sets the font at the asset path on the parent. A null path, as from a layout with no font
	 * attribute, keeps the typeface the parent has.
	 *
	 * @param fontAssetPath the asset path of the font
	 */
	public void setCustomTypeface(String fontAssetPath) {
		if (fontAssetPath != null) {
			this.parent.setTypeface(TypeFacesCache.get(GarreRoApplication.getAppContext(), fontAssetPath));
		}
	}
}
