/*
 * Draws either a column of filled dots or a horizontal dashed line with round caps, depending on
 * the orientation attribute, which defaults to vertical. setup configures the paint once for that
 * orientation after the attributes are read. onSizeChanged rebuilds the path for the new size, and
 * onDraw paints it.
 */
package com.garrero.toast.view.customdraw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.garrero.toast.R;
import com.garrero.toast.controller.GarreRoApplication;

public class DottedLine extends View {

	private static final float NUM_DOTS = 5f;
	/**
	 * Fraction of the height placed above the first dot's centre.
	 */
	private static final float DOTS_PAD_RATIO = 0.15130435f;
	private static final int DEFAULT_WIDTH = 2;
	private static final int DEFAULT_STROKE_WIDTH = 2;
	private static final int DEFAULT_SPACING = 15;
	float mHeight;
	float mWidth;
	int color;
	private float strokeWidth = DEFAULT_STROKE_WIDTH;
	private Path path;
	private Paint paint;

	Orientation orientation = Orientation.VERTICAL;

	public DottedLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DottedLine, 0, 0);
		try {
			color = ta.getColor(R.styleable.DottedLine_color, Color.TRANSPARENT);
			String orient = ta.getString(R.styleable.DottedLine_orientation);
			if (orient != null) {
				// Upper-cased with the application locale and trimmed before valueOf; an unknown
				// value throws IllegalArgumentException.
				orientation = Orientation.valueOf(orient.toUpperCase(GarreRoApplication.getLocale()).trim());
			}
		} finally {
			ta.recycle();
		}
		setup();
	}

	/*
	 * ======== Private Methods ========
	 */

	private void init() {
		path = new Path();
		paint = new Paint();
	}

	private void setup() {
		paint.setColor(color);
		if (orientation == Orientation.HORIZONTAL) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(strokeWidth);
			// Dashes are 2 px on and 15 px off; the round caps extend each dash by half the stroke
			// width at each end, so the dashes draw as small rounded dots.
			PathEffect pe = new DashPathEffect(new float[] { DEFAULT_WIDTH, DEFAULT_SPACING }, 0.0f);
			paint.setPathEffect(pe);
		} else {
			paint.setStyle(Paint.Style.FILL);
		}
	}

	/*
	 * ======== Overrides ========
	 */

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		mWidth = w;
		mHeight = h;
		setPath();
		invalidate();
	}

	private void setPath() {
		path.reset();
		if (orientation == Orientation.VERTICAL) {
			// Example: height 200 puts the first centre at about 30.26 with radius 2.3. The space
			// left is 200 - 60.52 - 23 = 116.48, so the step is 116.48 / 4 + 4.6 = 33.72 and the
			// fifth centre is at about 165.14.
			float cX = mWidth / 2;
			float cY = mHeight * DOTS_PAD_RATIO;
			float radius = strokeWidth * 1.15f;
			float difference = mHeight - cY * 2;
			difference -= radius * 2 * NUM_DOTS;
			float step = difference / (NUM_DOTS - 1);
			step += radius * 2;
			path.reset();
			float index = 0;
			while (index < NUM_DOTS) {
				path.addCircle(cX, cY, radius, Path.Direction.CW);
				cY += step;
				index++;
			}
		} else {
			float cY = mHeight / 2;
			path.moveTo(0, cY);
			path.lineTo(mWidth, cY);
		}
	}

	private enum Orientation {
		VERTICAL, HORIZONTAL
	}

}
