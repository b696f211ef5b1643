package com.garrero.toast.view.extension;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.garrero.toast.R;
import com.garrero.toast.config.Icon;

/**
 * Shows a config.Icon glyph in that icon's font; layouts name the icon with the icon attribute.
 */
public class CNIcon extends CNTextView {

	public CNIcon(Context context) {
		super(context);
	}

	public CNIcon(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CNIcon);
		String icon = ta.getString(R.styleable.CNIcon_icon);
		ta.recycle();
		if (icon != null) {
			setIcon(Icon.valueOf(icon));
		}
	}

	public void setIcon(Icon icon) {
		setCustomTypeface(icon.getFont());
		setText(icon.getUnicode());
	}
}
