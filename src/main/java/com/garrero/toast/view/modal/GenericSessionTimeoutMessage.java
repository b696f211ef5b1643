/*
 * Shows the session-timeout error modal from string resources after calling reset on the
 * activity's app credentials, then returns itself.
 */
package com.garrero.toast.view.modal;

import com.garrero.toast.R;
import com.garrero.toast.view.mainscreens.BaseActivity;

public class GenericSessionTimeoutMessage extends GenericErrorMessage
{
	@Override
	public GenericErrorMessage showError(BaseActivity activity)
	{
		activity.getAppCreds().reset();
		showMessage(activity, R.string.modal_session_mesg, R.string.modal_session_time_out);
		return this;
	}
}
