/*
 * Draws a string centred over a filled shape whose ends are two half-ellipse arcs, sized by
 * curveDepth times the view width. Colours, text size, text, curve depth and font come from XML
 * attributes. preInit creates the paints, the attributes are read into fields, and postInit
 * applies those fields to the paints. The path is rebuilt in onSizeChanged because it depends on
 * the view size. The text's glyph height is re-measured whenever the text, size or typeface
 * changes, and onDraw uses it for vertical centring.
 */
package com.garrero.toast.view.customdraw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.garrero.toast.R;
import com.garrero.toast.view.extension.AssetFontExtension;
import com.garrero.toast.view.extension.AssetFontModule;
import com.garrero.toast.view.extension.TextSizeable;

public class AmountView extends View implements AssetFontExtension, TextSizeable {

	private static final int DEFAULT_COLOR_1 = Color.TRANSPARENT;
	private static final int DEFAULT_COLOR_2 = Color.WHITE;
	private static final float DEFAULT_CURVE = .5f;
	/**
	 * Default text size in pixels, used when the textSize attribute is absent.
	 */
	private static final float DEFAULT_SIZE = 10.0f;

	private String text;
	private float textHeight;
	private float textSize;
	private float curveDepth;
	private float mWidth;
	private float mHeight;
	private int bgColor;
	private int fgColor;
	private Paint bgPaint;
	private Paint textPaint;

	private AssetFontModule assetFontModule = new AssetFontModule(this);

	private Path path;

	public AmountView(Context context) {
		super(context);
		preInit();
		// Without attributes the fields keep their Java defaults, so both colours are 0, the text
		// size is 0, the curve depth is 0 and the text is null until setters are called.
		postInit();
	}

	public AmountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		preInit();
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AmountView, 0, 0);
		try {
			bgColor = ta.getColor(R.styleable.AmountView_bgColor, DEFAULT_COLOR_1);
			fgColor = ta.getColor(R.styleable.AmountView_fgColor, DEFAULT_COLOR_2);
			textSize = ta.getDimension(R.styleable.AmountView_textSize, DEFAULT_SIZE);
			text = ta.getString(R.styleable.AmountView_text);
			curveDepth = ta.getFloat(R.styleable.AmountView_curveDepth, DEFAULT_CURVE);
			String typeface = ta.getString(R.styleable.AmountView_font);
			// The paints already exist here because preInit ran before the attributes were read.
			setCustomTypeface(typeface);
		} finally {
			ta.recycle();
		}
		postInit();
	}

	public void preInit() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		bgPaint = new Paint();
		bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		bgPaint.setAntiAlias(true);
	}

	/**
	 * Must follow preInit, since it dereferences both paints.
	 */
	public void postInit() {
		bgPaint.setColor(bgColor);
		textPaint.setColor(fgColor);
		textPaint.setTextSize(textSize);
		// During construction the width and height are still 0, so this path has no size until
		// onSizeChanged rebuilds it.
		setPath();
		measureTextDimensions();
	}

	/**
	 * Example: width 200, height 40 and curve 0.5 give radius 100. The right arc is the right half
	 * of the ellipse in x 100 to 200, and the left arc is the left half of the ellipse in x 0 to
	 * 100. arcTo joins them with straight lines, giving flat top and bottom edges from x 50 to
	 * 150.
	 */
	private void setPath() {
		RectF rect = new RectF();
		float radius = (curveDepth * mWidth);
		path = new Path();
		rect.set(mWidth - radius, 0, mWidth, mHeight);
		path.arcTo(rect, 270, 180);
		rect.set(0, 0, radius, mHeight);
		path.arcTo(rect, 90, 180);
		path.close();
	}

	private void measureTextDimensions() {
		// Null or empty text leaves textHeight at its previous value.
		if (null != text && text.length() > 0) {
			Rect bounds = new Rect();
			textPaint.getTextBounds(text, 0, text.length(), bounds);
			textHeight = bounds.height();
		}
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int color) {
		bgColor = color;
		bgPaint.setColor(color);
		invalidate();
	}

	public int getFgColor() {
		return fgColor;
	}

	public void setFgColor(int color) {
		fgColor = color;
		textPaint.setColor(color);
		invalidate();
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float size) {
		textSize = size;
		textPaint.setTextSize(size);
		measureTextDimensions();
		invalidate();
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		measureTextDimensions();
		invalidate();
	}

	public void setTypeface(Typeface typeface) {
		textPaint.setTypeface(typeface);
		measureTextDimensions();
		invalidate();
	}

	public Typeface getTypeface() {
		return textPaint.getTypeface();
	}

	@Override
	public void setCustomTypeface(String fontPath) {
		assetFontModule.setCustomTypeface(fontPath);
	}

	/*
	 * ======== Overrides ========
	 */

	@Override
	protected void onSizeChanged(int width, int height, int oldW, int oldH) {
		super.onSizeChanged(width, height, oldW, oldH);
		mWidth = width;
		mHeight = height;
		setPath();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Skips an empty path, such as the zero-size one built before the first size change.
		if (null != path && !path.isEmpty()) {
			canvas.drawPath(path, bgPaint);
		}
		if (null != text && text.length() > 0) {
			// Align.CENTER centres horizontally at mWidth / 2. The baseline sits half the glyph
			// height below the middle: height 40 and glyph height 12 give a baseline of 26.
			canvas.drawText(text, mWidth / 2, mHeight / 2 + textHeight / 2, textPaint);
		}
	}

}
