package com.garrero.toast.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garrero.toast.R;
import com.garrero.toast.controller.GarreRoApplication;
import com.garrero.toast.util.animation.AnimUtil;
import com.garrero.toast.view.component.TactileGroup;
import com.nineoldandroids.view.ViewHelper;

/**
 * Helpers that attach touch feedback to a ViewGroup: a colored overlay or background that shows on
 * press and fades on release, then clicks the target view.
 */
public class TactileUtil {

	/**
	 * Sets up a View with tactile feedback
	 * 
	 * @param viewGroup - The ViewGroup to add the tactile View to
	 * @param touchListener - A View to listen for the touch events on (Right now it has to be a separate view
	 * for some reason. I would except a Tactile style view to handle this on it's own, but Toast isn't an OOP god)
	 * @param tactileColor - The color of the tactile feedback that will appear over the View this will be
	 * attached to when tapped
	 * @param applyCornerTopLeft - Whether to apply the defined corner radius to the top left
	 * @param applyCornerTopRight - Whether to apply the defined corner radius to the top right
	 * @param applyCornerBottomRight - Whether to apply the defined corner radius to the bottom right
	 * @param applyCornerBottomLeft - Whether to apply the defined corner radius to the bottom left
	 */
	public static void setupTactileButton(final ViewGroup viewGroup, final View touchListener, final int tactileColor, 
			boolean applyCornerTopLeft, boolean applyCornerTopRight, boolean applyCornerBottomRight, boolean applyCornerBottomLeft) {

		Context context = GarreRoApplication.getAppContext();
		final View selectionBox = new View(context);
		// Corner radius in pixels for the current screen density. The same value is used for every
		// corner that is turned on.
		float cornerRadius = context.getResources().getDimension(R.dimen.base_corner_radius);
		// RoundRectShape takes 8 outer radii as x/y pairs, clockwise from the top left. Each flag
		// sets both values of its pair, and 0 gives a square corner. With null inset and inner
		// radii the shape is a solid fill.
		RoundRectShape roundRect = new RoundRectShape(new float[]{ 
				applyCornerTopLeft ? cornerRadius : 0,
				applyCornerTopLeft ? cornerRadius : 0,  
				applyCornerTopRight ? cornerRadius : 0,
				applyCornerTopRight ? cornerRadius : 0,  
				applyCornerBottomRight ? cornerRadius : 0,
				applyCornerBottomRight ? cornerRadius : 0,
				applyCornerBottomLeft ? cornerRadius : 0,
				applyCornerBottomLeft ? cornerRadius : 0}, null, null);

		ShapeDrawable selectionBackgroundDrawable = new ShapeDrawable(roundRect);
		selectionBackgroundDrawable.getPaint().setColor(tactileColor);

		ViewUtil.setBackground(selectionBox, selectionBackgroundDrawable);
		// Starts invisible. ACTION_DOWN shows it at full alpha.
		ViewHelper.setAlpha(selectionBox, 0f);
		// Index 0 puts the box behind the group's other children, so the feedback shows under the
		// content.
		viewGroup.addView(selectionBox, 0);
		ViewUtil.makeLayoutFillParent(selectionBox);

		viewGroup.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// If the button is not clickable then do not display touch event
				if (!touchListener.isClickable()) {
					return false;
				}
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					// Shows at once on press, then fades over 200 ms on up or cancel.
					ViewHelper.setAlpha(selectionBox, 1f);

				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {	
					AnimUtil.animateAlpha(selectionBox, 0, 200);
					// TactileGroup is told about both up and cancel, so it is notified even when
					// no click happens.
					if(viewGroup instanceof TactileGroup) {
						((TactileGroup)viewGroup).touchUp();
					}
				}

				// Only ACTION_UP can click. CANCEL only clears the feedback.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					clickIfValid(touchListener, event);
				}
				// Consuming the event keeps the later MOVE and UP events of the gesture coming to
				// this listener.
				return true;
			} 
		});
	}
	
	/**
	 * Sets up a ViewGroup to render texttview inside of it
	 * Uses textView to be clickable/ 
	 * As a result textView MUST be clickable
	 * 
	 * @param viewGroup
	 * @param touchView
	 * @param tactileColor
	 * @param applyCornerTopLeft
	 * @param applyCornerTopRight
	 * @param applyCornerBottomRight
	 * @param applyCornerBottomLeft
	 */
	public static void setupTactileButtonOverlay(final ViewGroup viewGroup, final View touchView, final int tactileColor, 
			boolean applyCornerTopLeft, boolean applyCornerTopRight, boolean applyCornerBottomRight, boolean applyCornerBottomLeft) {
		Context context = GarreRoApplication.getAppContext();
		final View selectionBox = new View(context);
		float cornerRadius = context.getResources().getDimension(R.dimen.base_corner_radius);
		RoundRectShape roundRect = new RoundRectShape(new float[]{ 
				applyCornerTopLeft ? cornerRadius : 0,
				applyCornerTopLeft ? cornerRadius : 0,  
				applyCornerTopRight ? cornerRadius : 0,
				applyCornerTopRight ? cornerRadius : 0,  
				applyCornerBottomRight ? cornerRadius : 0,
				applyCornerBottomRight ? cornerRadius : 0,
				applyCornerBottomLeft ? cornerRadius : 0,
				applyCornerBottomLeft ? cornerRadius : 0}, null, null);
		ShapeDrawable selectionBackgroundDrawable = new ShapeDrawable(roundRect);
		selectionBackgroundDrawable.getPaint().setColor(tactileColor);
		ViewUtil.setBackground(selectionBox, selectionBackgroundDrawable);

		ViewHelper.setAlpha(selectionBox, 0f);
		// Added last, so the box draws over the other children as an overlay.
		viewGroup.addView(selectionBox);
		ViewUtil.makeLayoutFillParent(selectionBox);

		// The listener is on touchView, not on the group, so event coordinates are relative to
		// touchView.
		touchView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					ViewHelper.setAlpha(selectionBox, 1f);

				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {	
					AnimUtil.animateAlpha(selectionBox, 0, 200);
					if(viewGroup instanceof TactileGroup) {
						((TactileGroup)viewGroup).touchUp();
					}
				}

				Rect hitRect = new Rect();
				v.getHitRect(hitRect); 
				hitRect.set(0, 0, hitRect.width(), hitRect.height());
				if (event.getAction() == MotionEvent.ACTION_UP && hitRect.contains(Math.round(event.getX()), Math.round(event.getY()))) {
					v.performClick();
				}
				return true;
			} 
		});
	}
	
	/**
	 * Has no overlay view. It animates the group's backgroundColor between originalColor and
	 * tactileColor instead.
	 */
	public static void setupTactileButtonUseBg(final ViewGroup viewGroup, final View touchListener, final 
			int tactileColor, final int originalColor, boolean applyCornerTopLeft, boolean applyCornerTopRight, 
			boolean applyCornerBottomRight, boolean applyCornerBottomLeft) {

		viewGroup.setOnTouchListener (new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// If the button is not clickable then do not display touch event
				if (!touchListener.isClickable()) {
					return false;
				}
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					// Quick 50 ms fade in on press. The 200 ms fade back always starts from
					// tactileColor, even if the press animation has not finished.
					AnimUtil.animateViewColor("backgroundColor", originalColor, tactileColor, viewGroup, 50);
				} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {	
					AnimUtil.animateViewColor("backgroundColor", tactileColor, originalColor, viewGroup, 200);
					if(viewGroup instanceof TactileGroup) {
						((TactileGroup)viewGroup).touchUp();
					}
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					clickIfValid(touchListener, event);
				}
				return true;
			}
		});
	}

	/**
	 * Click the view if it's within the boundaries of the given view
	 * 
	 * @param v
	 * @param event
	 */
	public static void clickIfValid(View v, MotionEvent event) {
		
		Rect hitRect = new Rect();
		v.getHitRect(hitRect); 
		// getHitRect is in parent coordinates, while event x/y are local, so the rect keeps its
		// size but moves to the origin. For example, (20,30,120,80) becomes (0,0,100,50).
		hitRect.set(0, 0, hitRect.width(), hitRect.height());
		if (event.getAction() == MotionEvent.ACTION_UP && hitRect.contains(Math.round(event.getX()), Math.round(event.getY()))) {
			// performClick runs the view's click listener, so a release outside the bounds does
			// nothing.
			v.performClick();
		} 
	}

}
