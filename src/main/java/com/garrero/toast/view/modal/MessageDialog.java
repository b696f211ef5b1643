/*
 * Dialog with a title, centred message text and one OK button, built on BaseModal. Callers store
 * the three texts through a showMessage overload or a static show helper. That call adds the
 * fragment with its title as the tag and allows state loss, and onCreateDialog later builds the
 * views from the stored texts. OK dismisses the dialog, and every dismissal then calls
 * onConfirmListener if one is set.
 */
package com.garrero.toast.view.modal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;

import com.garrero.toast.R;
import com.garrero.toast.config.CustomFonts;
import com.garrero.toast.util.ResourceUtil;
import com.garrero.toast.view.extension.CNTextView;

/**
 * Basic message dialog that shows a title, a message and an OK button.
 */
public class MessageDialog extends BaseModal
{
	protected static final int		MESSAGE_ID	= 10;
	/**
	 * Empty defaults let onCreateDialog call toString even if showMessage was never used.
	 */
	protected CharSequence messageText = "";
	protected CharSequence titleText = "";
	protected CharSequence buttonText = "";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		title.setText(titleText.toString());

		CNTextView messageView = new CNTextView(getActivity());
		messageView.setId(MESSAGE_ID);
		messageView.setGravity(Gravity.CENTER);
		messageView.setText(messageText);
		messageView.setCustomTypeface(CustomFonts.BERNINOSANS_NARROW_REGULAR);
		messageView.setTextColor(getResources().getColor(R.color.modal_content_text));
		content.addView(messageView);

		setOkButton(buttonText.toString());

		// Padding and text size are given as fractions to the layout module (0.0625 for padding
		// width, 0.033 for text height), not as fixed sizes.
		getLayoutModule().layoutPaddingWidth(messageView, 0.0625f);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getLayoutModule().calcHeightPixels(0.033f));
		return dialog;
	}

	/**
	 * Texts are stored before the add, because the views are built only later in onCreateDialog;
	 * the title also becomes the fragment tag.
	 */
	public MessageDialog showMessage(FragmentManager frag, String text, String title, String OkButtonText)
	{
		messageText = text;
		titleText = title;
		buttonText = OkButtonText;

		FragmentTransaction ft = frag.beginTransaction();
		ft.add(this, title);
		// Allowing state loss lets this run after the activity has saved its state, but the add is
		// not kept if that state is restored.
		ft.commitAllowingStateLoss();
		
		return this;
	}
	
	public MessageDialog showMessage(FragmentActivity frag, String text, String title, String OkButtonText)
	{
		FragmentManager fm = frag.getSupportFragmentManager();
		return showMessage(fm, text, title, OkButtonText);
	}

	/**
	 * Takes the OK label from the activity's modal_ok string.
	 */
	public MessageDialog showMessage(FragmentActivity frag, String text, String title)
	{
		String OkButtonText = frag.getResources().getString(R.string.modal_ok);
		return showMessage(frag.getSupportFragmentManager(), text, title, OkButtonText);
	}

	/**
	 * Resolves both resource ids and the default OK label through the activity's resources.
	 */
	public MessageDialog showMessage(FragmentActivity frag, int text, int title)
	{
		String OkButtonText = frag.getResources().getString(R.string.modal_ok);
		String sText = frag.getResources().getString(text);
		String sTitle = frag.getResources().getString(title);
		
		return showMessage(frag.getSupportFragmentManager(), sText, sTitle, OkButtonText);
	}

	@Override
	public void onConfirm() 
	{
		// OK only dismisses; the confirm listener then runs from onDismiss.
		dismissAllowingStateLoss();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// The listener runs on any dismissal, not only after OK.
		super.onDismiss(dialog);
		if (onConfirmListener != null)
		{
			onConfirmListener.onConfirm();
		}
	}
	
	/**
	 * Each static helper makes a new dialog, shows it with the default OK label and returns it;
	 * int ids are resolved through the activity or ResourceUtil.
	 */
	static public MessageDialog show(FragmentActivity frag, int text, int title)
	{
		MessageDialog modal = new MessageDialog();
		modal.showMessage(frag, text, title);
		return modal;
	}
	
	static public MessageDialog show(FragmentActivity frag, String text, int title)
	{
		MessageDialog modal = new MessageDialog();
		modal.showMessage(frag, text, ResourceUtil.getString(title));
		return modal;
	}
	
	static public MessageDialog show(FragmentActivity frag, String text, String title)
	{
		MessageDialog modal = new MessageDialog();
		modal.showMessage(frag, text, title);
		return modal;
	}
	
	static public MessageDialog show(FragmentActivity frag, int text, String title)
	{
		MessageDialog modal = new MessageDialog();
		modal.showMessage(frag, ResourceUtil.getString(text), title);
		return modal;
	}
}
