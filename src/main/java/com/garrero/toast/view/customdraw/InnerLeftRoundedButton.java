/*
 * Draws a tappable label on a filled shape whose left edge is a half-oval and whose other edges
 * are straight. The XML constructor reads colour, text colour, text size, text and font from
 * styled attributes, using the same setters that code calls. onSizeChanged rebuilds the background
 * path from the view size. onDraw fills that path, lays a highlight over it while a touch is down,
 * then draws the text. measureText caches the text height whenever the text, size or typeface
 * changes, so onDraw can centre the baseline without measuring every frame.
 */
package com.garrero.toast.view.customdraw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garrero.toast.R;
import com.garrero.toast.config.TactileColors;
import com.garrero.toast.util.TactileUtil;
import com.garrero.toast.view.extension.AssetFontExtension;
import com.garrero.toast.view.extension.AssetFontModule;
import com.garrero.toast.view.extension.TextSizeable;

public class InnerLeftRoundedButton extends View implements AssetFontExtension, TextSizeable {

	/**
	 * Fraction of the width taken by the bounding box of the left curve.
	 */
	private static final float PERCENTAGE_OF_LEFT_CURVE = 0.35f;
	
	private RectF rectF;
	private int mWidth;
	private int mHeight;
	/**
	 * x where the left curve's bounding box ends; set in setPath.
	 */
	private int arcX;
	
	private Paint bgPaint;
	private Path bgPath;
	
	private Paint textPaint;
	private String text = "";
	
	private int textHeight;
	private Rect bounds;
	/**
	 * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; onDraw uses it to choose the
	 * highlight.
	 */
	private boolean beingPressed = false;
	private AssetFontModule assetFontModule = new AssetFontModule(this);

	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// constructor
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	public InnerLeftRoundedButton(Context context) {
		super(context);
		init();
	}
	
	public InnerLeftRoundedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.InnerLeftRoundedButton, 0, 0);
		try {
			// When the attributes are absent, the colours default to 0, which is fully
			// transparent, and the text size defaults to 10 px.
			setColor(attributes.getColor(R.styleable.InnerLeftRoundedButton_color, 0));
			setTextColor(attributes.getColor(R.styleable.InnerLeftRoundedButton_textColor, 0));
			setTextSize(attributes.getDimension(R.styleable.InnerLeftRoundedButton_textSize, 10));
			// A layout without the text attribute gives no text, drawn as an empty label.
			String label = attributes.getString(R.styleable.InnerLeftRoundedButton_text);
			setText(label != null ? label : "");
			setCustomTypeface(attributes.getString(R.styleable.InnerLeftRoundedButton_font));
		} finally {
			// Placing recycle in finally releases the TypedArray even if a setter throws.
			attributes.recycle();
		}
	}
	
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// init
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	private void init() {
		textPaint = new Paint();
		bgPaint = new Paint();
		bgPaint.setStyle(Paint.Style.FILL);
		bgPath = new Path();
		bgPaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		rectF = new RectF();
		bounds = new Rect();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// set
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	private void setPath() {
		arcX = (int) (mWidth * PERCENTAGE_OF_LEFT_CURVE);
		rectF.set(0, 0, arcX, mHeight);
		bgPath.reset();
		// The arc starts at 270 degrees, the top of the oval, and sweeps 180 degrees
		// counter-clockwise through the left side to the bottom. This gives the left half of an
		// oval that spans 0 to arcX; with a 200 px width, arcX is 70 and the curve bulges from x
		// 35 out to x 0.
		bgPath.addArc(rectF, 270, -180);
		// From the bottom of the arc the path runs to the bottom-right and top-right corners, then
		// back along the top edge. close joins it to the arc's start point.
		bgPath.lineTo(mWidth, mHeight);
		bgPath.lineTo(mWidth, 0);
		bgPath.lineTo(arcX, 0);
		bgPath.close();
	}
	
	/**
	 * The height is measured here, from the current paint, whenever the text, its size or its
	 * typeface changes, and is used to centre the text vertically.
	 */
	private void measureText() {
		// The text must not be null, since its length is read here.
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		textHeight = bounds.height();
	}
	
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// draw
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawPath(bgPath, bgPaint);
		// The highlight is a second fill of the same path in the hit colour. The original colour
		// is restored afterwards, so getColor and the next frame still see it.
		if (beingPressed) {
			int oldC = bgPaint.getColor();
			bgPaint.setColor(TactileColors.HIT_LIGHT);
			canvas.drawPath(bgPath, bgPaint);
			bgPaint.setColor(oldC);
		}
		// The baseline sits at half the height plus half the measured text height, both
		// integer-divided; a 48 px view with 20 px text puts it at y 34. The text starts at the
		// left padding, not after the curve.
		canvas.drawText(text, 0 + getPaddingLeft(), (mHeight / 2) + (textHeight / 2), textPaint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		setPath();
		invalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			beingPressed = true;
			invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			beingPressed = false;
			invalidate();
		}
		TactileUtil.clickIfValid(this, event);
		// Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
		// coming to this view, so the pressed state can be cleared on up or cancel.
		return true;
	}
	
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// set
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	public void setTextColor(int color) {
		textPaint.setColor(color);
		invalidate();
	}
	
	public int getTextColor() {
		return textPaint.getColor();
	}
	
	@Override
	public void setTextSize(float size) {
		textPaint.setTextSize(size);
		measureText();
		invalidate();
	}
	
	public float getTextSize() {
		return textPaint.getTextSize();
	}
	
	public void setText(String t) {
		this.text = t;
		measureText();
		invalidate();
	}
	
	public String getText() {
		return text;
	}
	
	public void setColor(int color) {
		bgPaint.setColor(color);
		invalidate();
	}
	
	public int getColor() {
		return bgPaint.getColor();
	}
	
	@Override
	public void setTypeface(Typeface typeface) {
		textPaint.setTypeface(typeface);
		measureText();
		invalidate();
	}
	
	public Typeface getTypeface() {
	    return textPaint.getTypeface();
	}
	
	@Override
	public void setCustomTypeface(String assetFileName) {
		// Only the asset file name is passed on; loading the font is left to assetFontModule.
		assetFontModule.setCustomTypeface(assetFileName);
	}
}
