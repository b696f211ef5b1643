package com.garrero.toast.view.modal;

import com.garrero.toast.R;
import com.garrero.toast.view.mainscreens.BaseActivity;

/**
 * Generic message for general exceptions not specifically handled.
 */
public class GenericOopsMessage extends GenericErrorMessage
{
	/**
	 * Returns this so the caller keeps a typed reference to the shown modal.
	 */
	@Override
	public GenericOopsMessage showError(BaseActivity activity)
	{
		showMessage(activity, R.string.modal_oops_msg, R.string.modal_oops);
		return this;
	}
}
