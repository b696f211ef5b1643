/*
 * Starts one-shot animations on views and drawables and hands back the running animator or
 * animation, so callers can cancel it or attach listeners. Property animators from the
 * nineoldandroids library drive alpha, color, rotation, translation and text size. Height and
 * drawable alpha instead use Animation subclasses started on the view, which change the layout
 * params or the drawable on each frame.
 */
package com.garrero.toast.util.animation;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Simple helper functions to animate views in different ways
 */
public class AnimUtil {
	
	/**
	 * Only the end value is given, so the animator starts from the view's current alpha; fading to
	 * 0 over 200 ms works from wherever the view already is.
	 */
	public static ObjectAnimator animateAlpha(View view, float endValue, long duration) {
		ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", endValue);
		alpha.setDuration(duration);
		alpha.start();
		return alpha;
	}

	/**
	 * propertyName names a property that the animator sets through its setter, e.g. "backgroundColor"
	 * calls setBackgroundColor. ArgbEvaluator blends each ARGB channel separately.
	 */
	public static ObjectAnimator animateViewColor(String propertyName, int colorA, int colorB, Object view, long duration) {
		ObjectAnimator backgroundColorAnim = ObjectAnimator.ofObject(view, propertyName, new ArgbEvaluator(), colorA, colorB);
		backgroundColorAnim.setDuration(duration);
		backgroundColorAnim.start();
		return backgroundColorAnim;
	}

	/**
	 * REVERSE with INFINITE repeats ping-pongs from colorA to colorB and back until the caller
	 * cancels the returned animator.
	 */
	public static ObjectAnimator animateLoopViewColor(String propertyName, int colorA, int colorB, Object view, long duration) {
		ObjectAnimator backgroundColorAnim = ObjectAnimator.ofObject(view, propertyName, new ArgbEvaluator(), colorA, colorB);
		backgroundColorAnim.setDuration(duration);
		backgroundColorAnim.start();
		backgroundColorAnim.setRepeatMode(ValueAnimator.REVERSE);
		backgroundColorAnim.setRepeatCount(ValueAnimator.INFINITE);
		return backgroundColorAnim;
	}

	/**
	 * Rotation is in degrees, and the ints are widened to floats for the animator.
	 */
	public static ObjectAnimator rotateView(int start, int end, View view, long duration) {
		ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(view, "rotation", start, end);
		rotateAnimation.setDuration(duration);
		rotateAnimation.start();
		return rotateAnimation;
	}

	/**
	 * A view animation: the view only drives the frames, while the drawable's alpha is what
	 * changes. startValue and endValue are alphas from 0 to 255.
	 */
	public static DrawableAlphaAnimation animateAlpha(View view, Drawable drawable, int startValue, int endValue, long duration) {
		// Dividing by 255 turns the 0 to 255 inputs into fractions, which DrawableAlphaAnimation
		// scales back, so 128 becomes about 0.502 and then about 128 again.
		DrawableAlphaAnimation alpha = new DrawableAlphaAnimation(drawable, startValue / 255f, endValue / 255f);
		alpha.setDuration(duration);
		view.startAnimation(alpha);
		return alpha;
	}

	public static ObjectAnimator translateY(int start, int end, View view, long duration) {
		ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationY", start, end);
		translate.setDuration(duration);
		translate.start();
		return translate;
	}

	public static ObjectAnimator translateX(int start, int end, View view, long duration) {
		ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationX", start, end);
		translate.setDuration(duration);
		translate.start();
		return translate;
	}

	public static HeightAnimation animateViewHeight(float start, float end, View view, long duration) {
		// Heights are rounded to whole pixels, so 99.6 to 300.2 runs from 100 to 300.
		HeightAnimation moveDown = new HeightAnimation(view, Math.round(start), Math.round(end));
		moveDown.setDuration(duration);
		view.startAnimation(moveDown);
		return moveDown;
	}
	
	/**
	 * Sizes are raw pixels, because each update calls setTextSize with COMPLEX_UNIT_PX rather than
	 * scaled sp.
	 */
	public static ValueAnimator animateTextsize(float start, float end, final TextView view, int duration) {
		final ValueAnimator animator = ValueAnimator.ofFloat(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator ani) {
	            float animatedValue = (Float)animator.getAnimatedValue();
	            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, animatedValue);
			}
		});
		animator.setDuration(duration);
		animator.start();
		return animator;
	}

}
