package com.garrero.toast.view.extension;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.garrero.toast.R;

/**
 * An EditText with an asset font that shows errors through its ErrorTextModule: the text takes the
 * error colour, and an error message shows under the field while it has focus.
 */
public class CNEditText extends EditText implements ErrorTextExtension, AssetFontExtension {

	private AssetFontModule assetFontModule = new AssetFontModule(this);
	private ErrorTextModule errorTextModule = new ErrorTextModule(this);

	public CNEditText(Context context) {
		this(context, null);
	}

	public CNEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CNTextView);
		setCustomTypeface(ta.getString(R.styleable.CNTextView_font));
		ta.recycle();
	}

	public void showError() {
		this.errorTextModule.showError();
	}

	/**
	 * Shows the error with a message, at once when the field has focus, else once it gets focus.
	 */
	public void showErrorMessage(String message) {
		this.errorTextModule.setErrorMessage(message);
		this.errorTextModule.showError();
		if (hasFocus()) {
			this.errorTextModule.showErrorMessage();
		}
	}

	@Override
	public ErrorTextModule getErrorTextModule() {
		return this.errorTextModule;
	}

	@Override
	public int getTextColor() {
		return getCurrentTextColor();
	}

	@Override
	public void setCustomTypeface(String fontAssetPath) {
		this.assetFontModule.setCustomTypeface(fontAssetPath);
	}
}
