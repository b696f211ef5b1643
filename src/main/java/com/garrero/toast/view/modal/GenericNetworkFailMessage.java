package com.garrero.toast.view.modal;

import com.garrero.toast.R;
import com.garrero.toast.view.mainscreens.BaseActivity;

/**
 * Message for a request that could not reach the server.
 */
public class GenericNetworkFailMessage extends GenericErrorMessage
{
	@Override
	public GenericNetworkFailMessage showError(BaseActivity activity)
	{
		showMessage(activity, R.string.views_network_fail_msg, R.string.views_network_fail_title);
		return this;
	}
}
