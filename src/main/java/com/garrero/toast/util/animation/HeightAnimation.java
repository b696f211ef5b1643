/*
 * Resizes a view's layout height on each frame of a view animation. It moves either linearly
 * between two pixel heights or, in the open/close mode, between zero and the view's measured
 * content height, and it ends on wrap_content when opening.
 */
package com.garrero.toast.util.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {

	private final View view;
	private final int targetHeight;
	private final int startHeight;
	private int range;
	private boolean heightless = false, opening = true;

	public HeightAnimation(View v, int targetHeight) {
		this.view = v;
		this.targetHeight = targetHeight;
		this.startHeight = v.getHeight();
		this.range = targetHeight - startHeight;
	}
	
	public HeightAnimation(View v, int startHeight, int targetHeight) {
		this.view = v;
		this.targetHeight = targetHeight;
		this.startHeight = startHeight;
		this.range = targetHeight - startHeight;
	}
	
	/**
	 * Flag whether this animation should be a closed to open or open to closed<br/>
	 * It will automatically calculate the height itself
	 * 
	 * @param v
	 * @param opening - true for closed to open, false for open to closed
	 */
	public HeightAnimation(View v, boolean opening) {
		this.view = v;
		
		// In this mode startHeight and targetHeight hold 0 or WRAP_CONTENT, so frames use the
		// measured range instead, and only the endpoints use these values.
		this.targetHeight = opening ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
		this.startHeight = opening ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
		this.opening = opening;
		heightless = true;
		
		View nonHeightViewParent = (View) v.getParent();
		v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

		v.measure(nonHeightViewParent.getMeasuredWidth(), nonHeightViewParent.getMeasuredHeight());
		this.range = v.getMeasuredHeight();
		// The height is set to wrap content only long enough to measure, then put back to the
		// start so that an opening view begins collapsed.
		v.getLayoutParams().height = startHeight;
	}
	
	public int getRange() {
		return range;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final int newHeight = heightless ? (
				opening ? (int) (range * interpolatedTime) : (int) (range * (1 - interpolatedTime))
				) : startHeight + (int) (range * interpolatedTime);
		
		int finalHeight = newHeight;
		// Snapping the ends avoids truncation leftovers: with start 100 and range 200, time 0.5
		// gives 200, and time 1 lands on the exact target.
		if(interpolatedTime == 1f) {
			finalHeight = targetHeight;
		} else if(interpolatedTime == 0f) {
			finalHeight = startHeight;
		}

		view.getLayoutParams().height = finalHeight;
		view.setLayoutParams(view.getLayoutParams());
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
