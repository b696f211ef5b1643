/*
 * Claims every touch gesture at its down event and relays press state to all TactileTextExtension
 * views inside it. On down, a recursive walk calls touch() on each of them. On up or cancel, the
 * walk calls release(), and only an up also performs a click. Nested ViewGroups are searched, but
 * a tactile view that is itself a ViewGroup is pressed without its children being searched.
 */
package com.garrero.toast.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garrero.toast.view.extension.TactileTextExtension;

public class TactileGroup extends RelativeLayout {

	public TactileGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * ======== Public Methods ========
	 */

	public void touchUp() {
		// Releases every tactile descendant; onTouchEvent calls this at the end of a gesture.
		iterateChildren(this, false);
	}

	/*
	 * ======== Private Methods ========
	 */

	private void iterateChildren(ViewGroup root, boolean press) {
		// Depth-first walk; the tactile check comes first, so a tactile ViewGroup is never
		// descended into.
		for (int count = 0; count < root.getChildCount(); count++) {
			View child = root.getChildAt(count);
			if (child instanceof TactileTextExtension) {
				TactileTextExtension tactileView = (TactileTextExtension) child;
				if (press) {
					pressChild(tactileView);
				} else {
					releaseChild(tactileView);
				}
			} else if (child instanceof ViewGroup) {
				iterateChildren((ViewGroup) child, press);
			}
		}
	}

	private void releaseChild(TactileTextExtension view) {
		view.getTactileTextModule().release();
	}

	private void pressChild(TactileTextExtension view) {
		view.getTactileTextModule().touch();
	}

	/*
	 * ======== Overrides ========
	 */

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			iterateChildren(this, true);
			// Intercepting at down sends the rest of the gesture to this group's onTouchEvent, and
			// the children get no touch events.
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
			touchUp();
			// Only a finished tap clicks; a cancelled gesture just releases.
			if (MotionEvent.ACTION_UP == event.getAction()) {
				performClick();
			}
		}
		// Always consumes, so the group keeps receiving the events of the gesture through up or
		// cancel.
		return true;
	}

}
