package com.garrero.toast.view.customdraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garrero.toast.R;

/**
 * An on/off switch: a rounded track, in the app colour when on, with its knob on the side of its
 * state. A tap flips it and tells the listener; setSwitchState sets it without telling.
 */
public class SwitchView extends View {

	private static final float KNOB_RATIO = 0.8f;

	private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF track = new RectF();
	private boolean isOn;
	private OnSwitchChangeListener listener;

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		knobPaint.setColor(getResources().getColor(R.color.views_switch_knob));
	}

	public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
		this.listener = listener;
	}

	public void setSwitchState(boolean isOn) {
		this.isOn = isOn;
		invalidate();
	}

	@Override
	public boolean performClick() {
		setSwitchState(!isOn);
		if (listener != null) {
			listener.onSwitchChange(isOn);
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		track.set(0, 0, getWidth(), getHeight());
		trackPaint.setColor(getResources().getColor(isOn ? R.color.app_color : R.color.views_switch_off));
		canvas.drawRoundRect(track, radius, radius, trackPaint);
		canvas.drawCircle(isOn ? getWidth() - radius : radius, radius, radius * KNOB_RATIO, knobPaint);
	}

	public interface OnSwitchChangeListener {
		public void onSwitchChange(boolean isOn);
	}
}
