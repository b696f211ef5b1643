package com.garrero.toast.view.modal;

import com.garrero.toast.view.mainscreens.BaseActivity;

/**
 * A message for an error, each kind with its own title and text.
 */
public abstract class GenericErrorMessage extends MessageDialog
{
	/**
	 * Shows the message over the activity.
	 *
	 * @return this modal, to add listeners to
	 */
	public abstract GenericErrorMessage showError(BaseActivity activity);
}
