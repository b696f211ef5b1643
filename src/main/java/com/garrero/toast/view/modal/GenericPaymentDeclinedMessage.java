/*
 * Shows a fixed-text error modal for a declined payment, using literal English strings instead of
 * string resources, and returns itself.
 */
package com.garrero.toast.view.modal;

import com.garrero.toast.view.mainscreens.BaseActivity;

/**
 * Modal dialog for declined payments.
 */
public class GenericPaymentDeclinedMessage extends GenericErrorMessage
{
	@Override
	public GenericPaymentDeclinedMessage showError(BaseActivity activity)
	{
		showMessage(activity, "Payment declined, please review your payment info.", "Payment Declined");
		return this;
	}
}
