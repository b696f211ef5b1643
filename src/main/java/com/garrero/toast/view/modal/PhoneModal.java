package com.garrero.toast.view.modal;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.TextView;

import com.garrero.toast.R;
import com.garrero.toast.config.StringFormats;
import com.garrero.toast.model.CNUpdateTransport;
import com.garrero.toast.model.CNUserPhone;
import com.garrero.toast.view.extension.CNEditText;
import com.garrero.toast.view.extension.CNTextView;

/**
 * Edits a copy of a phone number in a field, or, to delete, shows the number to confirm. It stays
 * open on OK: the caller dismisses it once the change is saved.
 */
public class PhoneModal extends BaseModal
{
	private static final float	TEXT_SIZE	= 0.036f;
	private static final float	PADDING		= 0.0625f;

	private CNUserPhone			phone;
	private boolean				isDelete;
	private CNEditText			field;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		TextView view;
		if (isDelete)
		{
			view = new CNTextView(getActivity());
			view.setText(StringFormats.getFormattedPhoneNumber(phone.getPhoneNumber()));
		}
		else
		{
			view = field = new CNEditText(getActivity());
			field.setInputType(InputType.TYPE_CLASS_PHONE);
			field.setText(phone.getPhoneNumber());
		}
		view.setGravity(Gravity.CENTER);
		view.setTextColor(getResources().getColor(R.color.modal_content_text));
		content.addView(view);
		getLayoutModule().layoutTextSize(view, TEXT_SIZE);
		getLayoutModule().layoutPaddingWidth(view, PADDING);

		setOkButton(getResources().getString(isDelete ? R.string.account_delete : R.string.modal_ok));
		setCancelButton(getResources().getString(R.string.account_cancel));
		return dialog;
	}

	@Override
	public void onConfirm()
	{
		if (field != null)
		{
			phone.setPhoneNumber(field.getText().toString().trim());
		}
		if (onConfirmListener != null)
		{
			onConfirmListener.onConfirm();
		}
	}

	/**
	 * Marks the field with the server's phone error; false when there is none to show here.
	 */
	public boolean handleValidationErrors(CNUpdateTransport transport)
	{
		String error = transport.getError("phone");
		if (field == null || error == null)
		{
			return false;
		}
		field.showErrorMessage(error);
		return true;
	}

	/**
	 * The copy takes the delete flag, so a cancelled delete leaves the number unflagged.
	 */
	public void setPhoneNumber(CNUserPhone phone)
	{
		this.phone = new CNUserPhone(phone);
		phone.setIsDelete(false);
	}

	public CNUserPhone getPhoneNumber()
	{
		return phone;
	}

	public void isDelete(boolean isDelete)
	{
		this.isDelete = isDelete;
	}
}
