/*
 * Keeps three derived pieces in step with the text and paint: a StaticLayout built at the view
 * width for drawing, the measured text width including tracking gaps, and the two line paths whose
 * inner ends are placed from that width. Setters that change glyph metrics rebuild them in the
 * order layout, width, paths, because the paths read textWidth. onMeasure sizes the height to the
 * laid-out text unless the height spec overrides it, and onSizeChanged rebuilds everything for the
 * final size. The two-argument constructor reads colours, padding, size, line thickness, text,
 * tracking and font from XML.
 */
package com.garrero.toast.view.customdraw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garrero.toast.R;
import com.garrero.toast.view.extension.AssetFontExtension;
import com.garrero.toast.view.extension.AssetFontModule;
import com.garrero.toast.view.extension.TextSizeable;
import com.garrero.toast.view.extension.TrackingExtension;
import com.garrero.toast.view.extension.TrackingModule;

/**
 * Draws centered text with a horizontal line on each side at mid-height, leaving textPadding
 * between each line and the text. The setText overloads pass text to the tracking module; the
 * stored text, layout and paths change only in explicitSetText.
 */
public class DashedTitle extends View implements AssetFontExtension, TrackingExtension, TextSizeable {

	/**
	 * Pixel height of the laid-out text; onMeasure uses it and falls back to the spec size while
	 * it is 0.
	 */
	private int textHeight = 0;
	/**
	 * Width of the tracked text, which setPaths centres between the two lines.
	 */
	private int textWidth = 0;
	private int textColor;
	private int dashColor;
	private int mWidth;
	private int mHeight;
	private float textPadding;
	private float textSize;
	private float lineDepth;
	private CharSequence text = "";
	private StaticLayout textLayout;
	private TextPaint textPaint;
	private Paint linePaint;

	private Path leftSide;
	private Path rightSide;

	private AssetFontModule assetFontModule = new AssetFontModule(this);
	private TrackingModule trackingModule = new TrackingModule(this);

	public DashedTitle(Context context) {
		super(context);
		init();
		setPaints();
	}

	public DashedTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DashedTitle, 0, 0);
		try {
			// Missing attributes default to 0, which is a transparent colour or a zero size.
			textColor = ta.getColor(R.styleable.DashedTitle_textColor, 0);
			dashColor = ta.getColor(R.styleable.DashedTitle_dashColor, 0);
			textPadding = ta.getDimension(R.styleable.DashedTitle_textPadding, 0);
			textSize = ta.getDimension(R.styleable.DashedTitle_textSize, 0);
			lineDepth = ta.getDimension(R.styleable.DashedTitle_lineDepth, 0);
			setText(ta.getString(R.styleable.DashedTitle_text));
			// Tracking is set only when the tracking module reports text.
			if (this.getText() != null) {
				setTextTracking(ta.getDimension(R.styleable.DashedTitle_tracking, 0));
			}
			setCustomTypeface(ta.getString(R.styleable.DashedTitle_font));
		} finally {
			ta.recycle();
		}
		// The paints receive the attribute values only here; onMeasure and onSizeChanged later
		// rebuild the layout and width with them.
		setPaints();
	}

	private void init() {
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		leftSide = new Path();
		rightSide = new Path();
	}

	private void setTextLayout() {
		if (text != null) {
			// Laid out centred at the full view width, with spacing multiplier 1, no extra spacing
			// and no font padding; mWidth is 0 before the first measure.
			textLayout = new StaticLayout(text, textPaint, mWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
			textHeight = textLayout.getHeight();
		}
	}

	private void setPaints() {
		linePaint.setColor(dashColor);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(lineDepth);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
	}

	private void measureText() {
		if (text != null) {
			// Measures the text held by the tracking module, not the stored field, which is only
			// checked for null.
			textWidth = Math.round(textPaint.measureText(trackingModule.getText(), 0, trackingModule.getText().length()));
			if (trackingModule.getLetterSpacing() > 0) {
				// With positive tracking, adds the X ratio times a no-break-space width for each
				// gap between characters. Six characters, a space width of 4 and a ratio of 0.5
				// add 0.5 * 4 * 5 = 10. The compound assignment truncates the sum back to int.
				textWidth += trackingModule.getXRatio() * textPaint.measureText("\u00A0") * (trackingModule.getText().length() - 1);
			}
		}
	}

	private void setPaths() {
		leftSide.reset();
		rightSide.reset();
		// Integer division: a height of 25 puts the lines at y 12.
		float y = mHeight / 2;
		leftSide.moveTo(0, y);
		// Example: width 300, textWidth 100 and padding 10 run the left line from 0 to 90 and the
		// right line from 300 back to 210.
		leftSide.lineTo((mWidth - this.textWidth) / 2 - textPadding, y);
		rightSide.moveTo(mWidth, y);
		rightSide.lineTo((mWidth - this.textWidth) / 2 + textWidth + textPadding, y);
	}

	public int getTextColor() {
		return textColor;
	}

	/**
	 * There is no invalidate here, so the colour shows on the next redraw.
	 */
	public void setTextColor(int color) {
		this.textColor = color;
		textPaint.setColor(color);
	}

	/**
	 * Returns the text colour, although setColor sets both colours.
	 */
	public int getColor() {
		return textColor;
	}

	public void setColor(int color) {
		this.dashColor = color;
		this.textColor = color;
		textPaint.setColor(color);
		linePaint.setColor(color);
		invalidate();
	}

	public int getDashColor() {
		return dashColor;
	}

	public void setDashColor(int color) {
		this.dashColor = color;
		linePaint.setColor(color);
		invalidate();
	}

	public float getTextPadding() {
		return textPadding;
	}

	/**
	 * Padding only moves the line endpoints, so the layout and width are left as they are.
	 */
	public void setTextPadding(float padding) {
		this.textPadding = padding;
		setPaths();
		invalidate();
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float size) {
		this.textSize = size;
		textPaint.setTextSize(size);
		setTextLayout();
		measureText();
		setPaths();
		invalidate();
	}

	public Typeface getTypeface() {
		return textPaint.getTypeface();
	}

	public void setTypeface(Typeface typeface) {
		textPaint.setTypeface(typeface);
		setTextLayout();
		measureText();
		setPaths();
		invalidate();
	}

	public float getLineDepth() {
		return lineDepth;
	}

	/**
	 * Only the stroke width changes; the paths keep their positions.
	 */
	public void setLineDepth(float lineDepth) {
		this.lineDepth = lineDepth;
		linePaint.setStrokeWidth(lineDepth);
		invalidate();
	}

	@Override
	public void setCustomTypeface(String fontAssetPath) {
		assetFontModule.setCustomTypeface(fontAssetPath);
	}

	public void setText(int resId) {
		String text = getResources().getString(resId);
		this.setText(text);
	}

	public void setText(String string) {
		trackingModule.setText(string, TextView.BufferType.NORMAL);
	}

	public CharSequence getText() {
		return trackingModule.getText();
	}

	@Override
	public void explicitSetText(CharSequence text, TextView.BufferType type) {
		// The buffer type is not used.
		this.text = text;
		setTextLayout();
		measureText();
		setPaths();
		invalidate();
	}

	@Override
	public CharSequence explicitGetText() {
		return text;
	}

	@Override
	public void setTextTracking(float trackingPixels) {
		trackingModule.setLetterSpacing(trackingPixels);
	}

	@Override
	public float getTextTracking() {
		return trackingModule.getLetterSpacing();
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		trackingModule.setText(text, type);
	}

	/*
	 * ======== Overrides ========
	 */

	@Override
	protected void onSizeChanged(int width, int height, int oldW, int oldH) {
		// mHeight is set only here, so paths built before the first size change lie at y 0.
		super.onSizeChanged(width, height, oldW, oldH);
		mWidth = width;
		mHeight = height;
		measureText();
		setPaths();
		setTextLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The text is laid out at the width it will have, so its height is that of the real lines.
		mWidth = MeasureSpec.getSize(widthMeasureSpec);
		setTextLayout();
		int size = MeasureSpec.getSize(heightMeasureSpec);
		// The text height is used when positive. EXACTLY forces the spec size, AT_MOST caps the
		// height at it, and UNSPECIFIED keeps the text height. Example: AT_MOST 100 with text
		// height 40 gives 40.
		int height = (textHeight > 0) ? textHeight : size;
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY) {
			height = size;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			if (textHeight > size) {
				height = size;
			}
		}
		// The width is always taken from the spec size, whatever the mode.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(leftSide, linePaint);
		canvas.drawPath(rightSide, linePaint);
		if (text != null) {
			textLayout.draw(canvas);
		}
	}

}
