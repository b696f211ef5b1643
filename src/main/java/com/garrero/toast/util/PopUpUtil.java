package com.garrero.toast.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garrero.toast.R;
import com.garrero.toast.config.CustomFonts;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.module.LayoutModule;

/**
 * Builds popup windows for messages shown over the screen.
 */
public class PopUpUtil {

	private static final float TEXT_SIZE = 0.025f;
	private static final float PADDING = 0.015625f;

	/**
	 * A popup holding a message in the error colours, 80% as wide as the view it drops down from, so
	 * shown shifted right by the other 20% it ends at the view's right edge. Without a layout module
	 * the text keeps its default size.
	 *
	 * @param message		the message
	 * @param focusable		whether the popup takes focus from the view under it
	 * @param layoutModule	sizes the text, may be null
	 * @param anchor		the view the popup drops down from
	 */
	public static PopupWindow getPopupWindow(String message, boolean focusable, LayoutModule layoutModule, View anchor) {
		CNTextView text = new CNTextView(anchor.getContext());
		text.setText(message);
		text.setCustomTypeface(CustomFonts.BERNINOSANS_NARROW_REGULAR);
		text.setTextColor(ResourceUtil.getColor(R.color.app_color_text));
		text.setBackgroundColor(ResourceUtil.getColor(R.color.app_error_color));

		if (layoutModule != null) {
			layoutModule.layoutTextSize(text, TEXT_SIZE);
			layoutModule.layoutPaddingWidth(text, PADDING);
		}

		return new PopupWindow(text, Math.round(anchor.getWidth() * .8f), ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
	}
}
