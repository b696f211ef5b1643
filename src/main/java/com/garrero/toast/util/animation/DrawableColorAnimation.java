/*
 * Tints a drawable toward a color blended from one ARGB value to another while a view animation
 * runs, installing a new color-matrix filter on each frame.
 */
package com.garrero.toast.util.animation;

import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.nineoldandroids.animation.ArgbEvaluator;

public class DrawableColorAnimation extends Animation {

	private int to, from;
	private Drawable drawable;
	private ArgbEvaluator argbEvaluator;

	public DrawableColorAnimation(Drawable drawable, int from, int to) {
		this.from = from;
		this.to = to;
		this.drawable = drawable;
		this.argbEvaluator = new ArgbEvaluator();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		int transitionColor = (int) ((argbEvaluator.evaluate(
				interpolatedTime, from, to)));
		drawable.setColorFilter(getColorFilter(transitionColor));
	}

	private ColorMatrixColorFilter getColorFilter(int colorPalette) {
		// The matrix zeroes every source RGB weight and keeps the source alpha. Each pixel
		// therefore takes the blended color as constant offsets, with red and green shifted down
		// by integer division to channel-sized values, while the drawable's own transparency
		// stays.
		float red = (colorPalette & 0xFF0000) / 0xFFFF;
		float green = (colorPalette & 0xFF00) / 0xFF;
		float blue = (colorPalette & 0xFF);

		float[] matrix = { 
				0, 0, 0, 0, red,
				0, 0, 0, 0, green,
				0, 0, 0, 0, blue,
				0, 0, 0, 1, 0 };
		return new ColorMatrixColorFilter(matrix);
	}
}
