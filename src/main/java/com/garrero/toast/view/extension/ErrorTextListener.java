package com.garrero.toast.view.extension;

/**
 * Told when an ErrorTextModule shows or removes its error.
 */
public interface ErrorTextListener {

	public void onErrorChange(boolean isErrorShowing);
}
