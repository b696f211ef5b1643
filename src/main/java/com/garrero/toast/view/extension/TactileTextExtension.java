/*
 * Contract for views whose text color TactileTextModule reads and sets on touch and release.
 */
package com.garrero.toast.view.extension;

import android.view.MotionEvent;

public interface TactileTextExtension {
	
	public void setTextColor(int color);

	public int getTextColor();
	
	public TactileTextModule getTactileTextModule();

	public boolean onTouchEvent(MotionEvent event);
}
