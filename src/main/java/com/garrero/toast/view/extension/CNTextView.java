/*
 * Extends TextView with helper modules: the asset font module applies the layout's font attribute
 * during construction, the tracking module stands between callers and TextView's own text, the
 * tactile module holds an idle and a tactile colour, and the error module is created on first
 * request. Once the tracking module exists, setText and getText go through it, while
 * explicitSetText and explicitGetText reach TextView directly. TextView's constructor can call
 * setText before these field initialisers run, which is why both overrides test trackingModule for
 * null.
 */
package com.garrero.toast.view.extension;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garrero.toast.R;

/**
 * A TextView with an asset font (the font attribute of layouts, or setCustomTypeface), letter
 * tracking, tactile colours and error colouring. getText returns the text as set, without the
 * spacing tracking adds.
 */
public class CNTextView extends TextView implements AssetFontExtension, TrackingExtension, TactileTextExtension,
		TextSizeable, ErrorTextExtension {

	/**
	 * Field initialisers run only after TextView's constructor returns, so during that constructor
	 * all three modules are still null.
	 */
	private AssetFontModule assetFontModule = new AssetFontModule(this);
	private TrackingModule trackingModule = new TrackingModule(this);
	private TactileTextModule tactileTextModule = new TactileTextModule(this);
	/**
	 * Left null until getErrorTextModule first asks for it.
	 */
	private ErrorTextModule errorTextModule;

	public CNTextView(Context context) {
		this(context, null);
	}

	public CNTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The try/finally recycles the TypedArray even when loading the font throws.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CNTextView);
		try {
			setCustomTypeface(ta.getString(R.styleable.CNTextView_font));
		} finally {
			ta.recycle();
		}

		// TextView's constructor has already applied the layout's text colour, so the idle colour
		// taken here is the colour the layout gave the view.
		this.tactileTextModule.setTactileColor(getResources().getColor(R.color.app_color));
		this.tactileTextModule.setIdleColor(getCurrentTextColor());
	}

	@Override
	public void setCustomTypeface(String fontAssetPath) {
		this.assetFontModule.setCustomTypeface(fontAssetPath);
	}

	@Override
	public int getTextColor() {
		return getCurrentTextColor();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// TextView's constructor sets the text before the tracking module exists.
		if (this.trackingModule == null) {
			super.setText(text, type);
		} else {
			this.trackingModule.setText(text, type);
		}
	}

	@Override
	public CharSequence getText() {
		// When the tracking module returns null, the text TextView itself holds is returned
		// instead.
		CharSequence text = this.trackingModule == null ? null : this.trackingModule.getText();
		return text == null ? super.getText() : text;
	}

	/**
	 * Goes straight to TextView and skips the tracking module that the overridden setText uses.
	 */
	@Override
	public void explicitSetText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}

	@Override
	public CharSequence explicitGetText() {
		return super.getText();
	}

	@Override
	public void setTextTracking(float horizontalSpacing) {
		this.trackingModule.setLetterSpacing(horizontalSpacing);
	}

	@Override
	public float getTextTracking() {
		return this.trackingModule.getLetterSpacing();
	}

	@Override
	public TactileTextModule getTactileTextModule() {
		return this.tactileTextModule;
	}

	/**
	 * Created lazily, so a view that never shows an error never builds the module.
	 */
	@Override
	public ErrorTextModule getErrorTextModule() {
		if (this.errorTextModule == null) {
			this.errorTextModule = new ErrorTextModule(this);
		}
		return this.errorTextModule;
	}
}
