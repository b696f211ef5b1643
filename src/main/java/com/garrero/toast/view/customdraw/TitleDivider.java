package com.garrero.toast.view.customdraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garrero.toast.R;

/**
 * The divider under the title bar: a band across its whole height and a trim line along its
 * bottom edge, each drawn only when turned on.
 */
public class TitleDivider extends View {

	private static final float TRIM_RATIO = 0.34f;
	private boolean drawBg = true;
	private boolean drawTrim;
	private Paint bgPaint = new Paint();
	private Paint trimPaint = new Paint();

	public TitleDivider(Context context, AttributeSet attrs) {
		super(context, attrs);
		bgPaint.setColor(getResources().getColor(R.color.app_color));
		trimPaint.setColor(getResources().getColor(R.color.app_darkcolor_3));
	}

	public void setDrawBg(boolean drawBg) {
		this.drawBg = drawBg;
		invalidate();
	}

	public void setDrawTrim(boolean drawTrim) {
		this.drawTrim = drawTrim;
		invalidate();
	}

	public void setTrimColor(int color) {
		trimPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		if (drawBg) {
			canvas.drawRect(0, 0, w, h, bgPaint);
		}
		if (drawTrim) {
			// The trim takes a third of the height, at least one pixel.
			canvas.drawRect(0, h - Math.max(1f, h * TRIM_RATIO), w, h, trimPaint);
		}
	}
}
