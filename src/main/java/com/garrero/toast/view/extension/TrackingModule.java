package com.garrero.toast.view.extension;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.widget.TextView;

/**
 * This Class adds Tracking functionality to its parent view, and makes access to the layout
 * params (including the Paint object) easier.
 *
 */
public class TrackingModule {

	// statics && CONST
	public static final String SPACE_CHAR = "\u00a0";

	// members
	private TrackingExtensionBase parent;
	private Paint measurePaint;

	private float letterSpacing;
	private float xRatio;

	// raw text and display text
	private CharSequence originalText;

	/**
	 * Instantiates a new Tracking module.
	 *
	 * @param parent the parent object implementing TrackingExtensionBase
	 */
	public TrackingModule(TrackingExtensionBase parent) {
		this.letterSpacing = 0;

		this.originalText = "";

		this.parent = parent;
		// parent must be set first. The text already shown becomes the raw text, so
		// setLetterSpacing before any setText spaces it.
		this.originalText = this.parent.explicitGetText();
		this.measurePaint = new Paint();
	}

	/**
	 * Gets the letter spacing.
	 *
	 * @return the letterSpacing
	 */
	public float getLetterSpacing() {
		return this.letterSpacing;
	}

	/**
	 * Sets the letter spacing of a TrackingTextView.
	 *
	 * @param letterSpacing the letterSpacing to set
	 */
	public void setLetterSpacing(float letterSpacing) {
		this.letterSpacing = letterSpacing;

		this.applyLetterSpacing();
	}

	/**
	 * Stores the raw text and shows it, spaced if a letter spacing is set,
	 * otherwise through explicitSetText of the parent.
	 *
	 * @param text the text
	 * @param type the type
	 */
	public void setText(CharSequence text, TextView.BufferType type) {

		// pre-condition - used for knowing the raw text, like a wrapper
		this.originalText = text;

		// With zero spacing the text and its buffer type pass through unchanged. Otherwise the
		// result is always SPANNABLE, whatever type was given.
		if (this.letterSpacing != 0) {
			applyLetterSpacing();
		} else {
			this.parent.explicitSetText(text, type);
		}
	}

	/**
	 * Gets the raw unspanned text of the TrackingTextView.
	 *
	 * @return text
	 */
	public CharSequence getText() {
		return this.originalText;
	}

	/**
	 * This performs the logic used to generate the spannable to be visually spaced correctly.
	 * The width of 1 space char is measured, and the letter spacing is turned into a ratio of it.
	 * The text is then packed with scaling spaces between characters, according to a ScaleXSpan.
	 * The ScaleXSpan requires Spannable text to function.
	 */
	private void applyLetterSpacing() {
		// With null text the displayed text is left unchanged.
		if (this.originalText == null) {
			return;
		}

		this.measurePaint.setTypeface(this.parent.getTypeface());
		this.measurePaint.setTextSize(this.parent.getTextSize());

        // The width of one SPACE_CHAR in pixels at the parent's current size and typeface. Spacing
        // 6 with a 3 px space gives xRatio 2. Later size or typeface changes take effect only on
        // the next setText or setLetterSpacing.
        float spaceWidthAsPercentageOfEm = this.measurePaint.measureText(SPACE_CHAR);
        this.xRatio = this.letterSpacing / spaceWidthAsPercentageOfEm;

		//put in our spaces char for the letter encodings
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.originalText.length(); i++) {
            sb.append(this.originalText.charAt(i));
            // No spacer is added after the last character.
            if (i+1 < this.originalText.length()) {
                sb.append(SPACE_CHAR);
            }
        }

        SpannableString displayText = new SpannableString(sb.toString());
        // Empty or single-character text has no spacer to scale.
        if (sb.toString().length() > 1) {

        	//apply scale spans to the spaces to make letter spacing
        	for (int i = 1; i < sb.toString().length(); i+=2) {
        		ScaleXSpan scaleSpan = new ScaleXSpan(this.xRatio);
        		displayText.setSpan(scaleSpan, i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        	}
        }

        this.parent.explicitSetText(displayText, TextView.BufferType.SPANNABLE);
	}

	/**
	 * Gets the x ratio of the spanning of trackingUnits according to font size.
	 *
	 * @return the xRatio
	 */
	public float getXRatio() {
		return this.xRatio;
	}
}
