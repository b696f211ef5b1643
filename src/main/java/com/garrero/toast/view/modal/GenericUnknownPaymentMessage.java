/*
 * Shows a fixed-text modal saying the payment status could not be read and asking the user to
 * check their email, then returns itself.
 */
package com.garrero.toast.view.modal;

import com.garrero.toast.view.mainscreens.BaseActivity;

/**
 * Modal dialog for an unknown payment status.
 */
public class GenericUnknownPaymentMessage extends GenericErrorMessage
{
	@Override
	public GenericUnknownPaymentMessage showError(BaseActivity activity)
	{
		showMessage(activity, "We can't access your payment status, please check your emails.", "Unknown Error");
		return this;
	}
}
