package com.garrero.toast.view.modal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.garrero.toast.R;
import com.garrero.toast.util.ResourceUtil;

/**
 * A question with yes and no buttons: yes confirms, no (or back) cancels.
 */
public class YesNoDialog extends MessageDialog
{
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		setOkButton(ResourceUtil.getString(R.string.views_modal_yes));
		setCancelButton(ResourceUtil.getString(R.string.views_modal_no));
		return dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		// MessageDialog confirms on every dismissal, which follows a cancel, so a "no" drops the
		// confirm listener first.
		onConfirmListener = null;
		super.onCancel(dialog);
	}
}
