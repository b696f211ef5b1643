/*
 * Builds a plain, title-less Dialog from modal_base and sizes it through a LayoutModule rooted at
 * that view. Each label setter stores its text and applies it right away if the views exist.
 * onCreateDialog then applies the stored text, so labels can be set before or after the dialog is
 * shown. Subclasses call super.onCreateDialog, then add views to content or show description, and
 * may override onConfirm. The confirm, cancel and dismiss listeners each fire only when set.
 */
package com.garrero.toast.view.modal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.garrero.toast.R;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.module.LayoutModule;

/**
 * A modal with a title, a content area for subclasses, a description box (hidden until a subclass
 * shows it) and OK and cancel buttons, each shown once given a label. OK calls onConfirm; cancel
 * cancels the dialog as back does, so the cancel listener runs and then the dismiss listener.
 */
public class BaseModal extends DialogFragment
{
	/**
	 * Fractions handed to the layout module when the dialog is built.
	 */
	private static final float	WIDTH				= 0.85f;
	private static final float	TITLE_TEXT_SIZE		= 0.036f;
	private static final float	TITLE_MARGIN		= 0.025f;
	private static final float	DESCRIPTION_SIZE	= 0.03f;
	private static final float	PADDING				= 0.0625f;
	private static final float	BUTTON_HEIGHT		= 0.08f;
	private static final float	BUTTON_TEXT_SIZE	= 0.032f;

	protected CNTextView			title;
	protected LinearLayout			content;
	protected CNTextView			description;
	/**
	 * Protected so a subclass that overrides onConfirm can still call the listener itself.
	 */
	protected OnConfirmListener		onConfirmListener;
	private OnCancelListener		onCancelListener;
	private OnDismissListener		onDismissListener;
	private CNTextView				okButton;
	private CNTextView				cancelButton;
	private LayoutModule			layoutModule;

	/**
	 * Labels given before the dialog is built are applied when it is.
	 */
	private String					titleText;
	private String					okText;
	private String					cancelText;

	public interface OnConfirmListener
	{
		public void onConfirm();
	}

	public interface OnCancelListener
	{
		public void onCancel();
	}

	public interface OnDismissListener
	{
		public void onDismiss();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final Dialog dialog = new Dialog(getActivity());
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View root = getActivity().getLayoutInflater().inflate(R.layout.modal_base, null);
		dialog.setContentView(root);
		// Rooted at the dialog's own view, not the activity's, so sizes are set inside this modal.
		layoutModule = new LayoutModule(root);

		title = (CNTextView) root.findViewById(R.id.bm_title);
		description = (CNTextView) root.findViewById(R.id.bm_description);
		content = (LinearLayout) root.findViewById(R.id.bm_content);
		okButton = (CNTextView) root.findViewById(R.id.bm_ok);
		cancelButton = (CNTextView) root.findViewById(R.id.bm_cancel);

		okButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onConfirm();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.cancel();
			}
		});

		// Text given to the setters before this method ran was stored but not shown, because the
		// views were null; it is applied here.
		showLabel(title, titleText);
		showLabel(okButton, okText);
		showLabel(cancelButton, cancelText);

		layoutModule.layoutWidth(root, WIDTH);
		layoutModule.layoutTextSize(title, TITLE_TEXT_SIZE);
		layoutModule.layoutMarginHeight(title, TITLE_MARGIN);
		layoutModule.layoutTextSize(description, DESCRIPTION_SIZE);
		layoutModule.layoutPaddingWidth(description, PADDING);
		layoutModule.layoutHeight(R.id.bm_buttons, BUTTON_HEIGHT);
		layoutModule.layoutTextSize(okButton, BUTTON_TEXT_SIZE);
		layoutModule.layoutTextSize(cancelButton, BUTTON_TEXT_SIZE);
		return dialog;
	}

	/**
	 * Does nothing while the view is still null, before the dialog is built, or when text is null.
	 * A null text never hides a label already shown.
	 */
	private static void showLabel(CNTextView view, String text)
	{
		if (view != null && text != null)
		{
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The OK button's action: tells the confirm listener, then closes.
	 */
	public void onConfirm()
	{
		if (onConfirmListener != null)
		{
			// The listener runs before the dialog closes.
			onConfirmListener.onConfirm();
		}
		// Closes even after the activity has saved its state, where dismiss would throw.
		dismissAllowingStateLoss();
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		// Reached both by the cancel button, through dialog.cancel, and by back.
		super.onCancel(dialog);
		if (onCancelListener != null)
		{
			onCancelListener.onCancel();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		if (onDismissListener != null)
		{
			onDismissListener.onDismiss();
		}
	}

	public void setTitle(String text)
	{
		// Stores the text for onCreateDialog and shows it now if the view exists.
		titleText = text;
		showLabel(title, text);
	}

	public void setOkButton(String text)
	{
		okText = text;
		showLabel(okButton, text);
	}

	public void setCancelButton(String text)
	{
		cancelText = text;
		showLabel(cancelButton, text);
	}

	public void setOnConfirmListener(OnConfirmListener listener)
	{
		onConfirmListener = listener;
	}

	public void setOnCancelListener(OnCancelListener listener)
	{
		onCancelListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener)
	{
		onDismissListener = listener;
	}

	/**
	 * Sizes views under the modal's own root; null until the dialog is built.
	 */
	public LayoutModule getLayoutModule()
	{
		// Subclasses use it inside onCreateDialog, after calling super.
		return layoutModule;
	}
}
