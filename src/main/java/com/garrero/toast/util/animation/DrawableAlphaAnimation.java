/*
 * Fades a drawable's alpha linearly between two fractions while a view animation runs, with the
 * view only supplying the frames.
 */
package com.garrero.toast.util.animation;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class DrawableAlphaAnimation extends Animation {

	private static final int MAX_ALPHA = 255;

	private float from;
	private float range;
	
	private Drawable drawable;

	public DrawableAlphaAnimation(Drawable drawable, float from, float to) {
		this.from = from;
		this.drawable = drawable;
		this.range = to - from;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (drawable != null) {
			// From 0 to 1 at time 0.5 gives 0.5, and 255 times that truncates to 127; a null
			// drawable turns every frame into a no-op.
			float alphaY = from + (range * interpolatedTime);	
			drawable.setAlpha((int) (MAX_ALPHA * alphaY));
		}
	}   
}
