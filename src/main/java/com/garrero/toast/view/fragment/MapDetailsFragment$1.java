package com.garrero.toast.view.fragment;

import com.garrero.toast.util.SimpleCallback;
import com.garrero.toast.view.module.LayoutModule;

/**
 * Lays out the views of a MapDetailsFragment.
 *
 */
class MapDetailsFragment$1 implements SimpleCallback {
	/**
	 * Fragment and layout module captured for the callback.
	 */
	final MapDetailsFragment fragment;
	final LayoutModule module;

	MapDetailsFragment$1(MapDetailsFragment fragment,
			LayoutModule module) {
		this.fragment = fragment;
		this.module = module;
	}

	/**
	 * Address, state, phone number and distance share one text size ratio. The icon's left margin
	 * and the distance's right margin share one ratio too.
	 */
	@Override
	public void call() {
		// Set top padding and font sizes
		module.layoutPaddingTop(this.fragment.view,
				0.01F);
		module.layoutTextSize(this.fragment.location,
				0.032846715F);
        module.layoutTextSize(this.fragment.address,
        		0.025072994F);
        module.layoutTextSize(this.fragment.state, 
        		0.025072994F);
        module.layoutTextSize(this.fragment.phoneNumber,
        		0.025072994F);
        module.layoutTextSize(this.fragment.distance,
        		0.025072994F);
        module.layoutTextSize(this.fragment.icon,
                0.045F);
        
        // Set margins
        module.layoutMarginLeft(this.fragment.icon, 
        		0.0625F);
        module.layoutMarginRight(this.fragment.distance, 
        		0.0625F);
        module.layoutMarginLeft(this.fragment.location, 
        		0.03125F);
	}
}
