/*
 * A two-step password reset screen: the user first asks for a reset for an email address, then
 * enters the key and the new password twice. sendReset checks that the email field is not empty
 * and calls forgotPassword. onSubmit checks the passwords locally, builds a ForgotPassword from
 * the four fields and passes it to applyForgotPassword. That method stages it with
 * prepareForResetPassword, calls resetPassword and releases it in onComplete. Each request shows a
 * loading dialog until onComplete, and server validation errors are marked on either the key field
 * or the password fields.
 */
package com.garrero.toast.view.mainscreens;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garrero.toast.R;
import com.garrero.toast.controller.app.AppCredentialsController;
import com.garrero.toast.model.ForgotPassword;
import com.garrero.toast.util.FailureReason;
import com.garrero.toast.util.OnTaskCompleted;
import com.garrero.toast.util.ResourceUtil;
import com.garrero.toast.view.extension.CNEditText;
import com.garrero.toast.view.extension.ErrorTextExtension;
import com.garrero.toast.view.modal.BaseModal;
import com.garrero.toast.view.modal.GenericNetworkFailMessage;
import com.garrero.toast.view.modal.GenericOopsMessage;
import com.garrero.toast.view.modal.LoadingDialog;
import com.garrero.toast.view.modal.MessageDialog;
import com.garrero.toast.view.module.LayoutModule;

public class ResetPasswordActivity extends BaseSettingsActivity {
	
	/**
	 * These sizes are fractions passed to the LayoutModule calls in onLayoutReady, not pixel
	 * values.
	 */
	private static final float ELE_BOT = 0.018248174f;
	private static final float BUTTON_HEIGHT = 0.10036496f;
	private static final float FIELD_HEIGHT = 0.091240875f;
	private static final float FIELD_TEXT_SIZE = 0.036496350f;
	private static final float BUTTON_TEXT_SIZE = 0.036496350f;
	private static final float TEXT_MARGIN = 0.045620438f;
	private static final float MESSAGE_TEXT_SIZE = 0.027372263f;
	private static final float ICON_PAD = 0.030000000f;
	private static final float ICON_TEXT = 0.040000000f;
	private static final float TEXT_WIDTH = 0.750000000f;
	
	private CNEditText key;
	private CNEditText pass1;
	private CNEditText pass2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base content is cleared first, so only the reset layout is shown inside it.
		baseContent.removeAllViews();
		getLayoutInflater().inflate(R.layout.reset_password_activity, baseContent);
		
		title.setText(getResources().getString(R.string.rp_title));
		// link error fields
		ErrorTextExtension resetEmail = (ErrorTextExtension) findViewById(R.id.reset_email_icon);
		ErrorTextExtension resetEmailField = (ErrorTextExtension) findViewById(R.id.reset_email);
		// Each icon's error module is linked to its field; the key and password pairs below follow
		// the same pattern.
		resetEmail.getErrorTextModule().linkToOtherField(resetEmailField);
		
		key = (CNEditText)findViewById(R.id.reset_key);
		ErrorTextExtension keyIcon = (ErrorTextExtension) findViewById(R.id.reset_key_icon);
		keyIcon.getErrorTextModule().linkToOtherField(key);
		
		pass1 = (CNEditText) findViewById(R.id.reset_password1);
		ErrorTextExtension passIcon = (ErrorTextExtension) findViewById(R.id.reset_pass1_icon);
		passIcon.getErrorTextModule().linkToOtherField(pass1);
		
		pass2 = (CNEditText) findViewById(R.id.reset_password2);
		ErrorTextExtension pass2Icon = (ErrorTextExtension) findViewById(R.id.reset_pass2_icon);
		pass2Icon.getErrorTextModule().linkToOtherField(pass2);
	}
	
	@Override
	protected void onLayoutReady() {
		super.onLayoutReady();
		
		LayoutModule m = getLayoutModule();
		
		// auto height items
	    m.layoutWidth(R.id.reset_text, TEXT_WIDTH);
	    m.layoutMarginHeight(R.id.reset_text, TEXT_MARGIN);
	    // Padding goes on the baseContent view itself rather than on a child looked up by id.
	    m.layoutPaddingWidth(baseContent, 0.0625f);
	    m.layoutTextSize(R.id.reset_text, MESSAGE_TEXT_SIZE);
	    
	    // measured hard coded items
	 	m.layoutHeight(R.id.reset_email_wrapper, FIELD_HEIGHT);
	    m.layoutHeight(R.id.reset_wrapper, BUTTON_HEIGHT);
	    m.layoutHeight(R.id.reset_send_wrapper, BUTTON_HEIGHT);
	    m.layoutHeight(R.id.reset_key_field, FIELD_HEIGHT);
	    m.layoutHeight(R.id.reset_pass1_field, FIELD_HEIGHT);
	    m.layoutHeight(R.id.reset_pass2_field, FIELD_HEIGHT);
	    
	    m.layoutTextSize(R.id.reset_key, FIELD_TEXT_SIZE);
	    m.layoutTextSize(R.id.reset_email, FIELD_TEXT_SIZE);
	    m.layoutTextSize(R.id.reset_password1, FIELD_TEXT_SIZE);
	    m.layoutTextSize(R.id.reset_password2, FIELD_TEXT_SIZE);
	    m.layoutTextSize(R.id.reset_button, BUTTON_TEXT_SIZE);
	    m.layoutTextSize(R.id.reset_send_button, BUTTON_TEXT_SIZE);
	    
	    m.layoutTracking(R.id.reset_button, 0.0078125f);
	    m.layoutTracking(R.id.reset_send_button, 0.0078125f);
	    
	    m.layoutMarginBottom(R.id.reset_email_wrapper, ELE_BOT);
	    m.layoutMarginBottom(R.id.reset_send_wrapper, TEXT_MARGIN);
	    m.layoutMarginBottom(R.id.reset_fields, ELE_BOT);
	    
	    m.layoutPaddingWidth(R.id.reset_email_icon, ICON_PAD);
	    m.layoutPaddingWidth(R.id.reset_key_icon, ICON_PAD);
	    m.layoutPaddingWidth(R.id.reset_pass1_icon, ICON_PAD);
	    m.layoutPaddingWidth(R.id.reset_pass2_icon, ICON_PAD);
	    
	    m.layoutTextSize(R.id.reset_email_icon, ICON_TEXT);
	    m.layoutTextSize(R.id.reset_key_icon, ICON_TEXT);
	    m.layoutTextSize(R.id.reset_pass1_icon, ICON_TEXT);
	    m.layoutTextSize(R.id.reset_pass2_icon, ICON_TEXT);
	}
	
	public void sendReset(View v) {
		final CNEditText mEmailView = (CNEditText) findViewById(R.id.reset_email);
		
		// A null or empty email shows a message and returns before any dialog or request; an email
		// of only spaces passes this check.
		if (mEmailView.getText() == null || mEmailView.getText().length() == 0) {
			// no email entered
			new MessageDialog().showMessage(this, R.string.modal_fp_no_email_message,
			R.string.modal_fp_title);
			return;
		}
		
		final String mEmail = mEmailView.getText().toString();
				
		final LoadingDialog dialog = new LoadingDialog();
		dialog.show(getSupportFragmentManager(), "FORGOT PASSWORD");
				
		AppCredentialsController.getInstance().forgotPassword(mEmail, new OnTaskCompleted() {
            @Override
            public void onSuccess() {
	            // The entered email is formatted into the success text.
	            MessageDialog.show(ResetPasswordActivity.this, String.format(ResourceUtil.getString(R.string.modal_fp_success), mEmail),
				R.string.modal_fp_title);
            }
            @Override
            public void onFail(FailureReason reason) {
            	// handling server side and authentication credential failures
                if (reason == FailureReason.SERVER_SIDE_VALIDATION_ERROR) {
                	 MessageDialog.show(ResetPasswordActivity.this, R.string.modal_fp_no_user,
				R.string.modal_fp_title);
	                 // Besides the message, the email field itself is marked as being in error.
	                 mEmailView.showError();
                } else {
                	if (reason.equals(FailureReason.NETWORK_CONNECTION_FAILED)) {
                 		new GenericNetworkFailMessage().showError(ResetPasswordActivity.this);
                 		// The return keeps the generic message from also being shown after a
                 		// network failure.
                 		return;
                 	}
                 	new GenericOopsMessage().showError(ResetPasswordActivity.this);
 				}
            }
            @Override
            public void onComplete() {
            	dialog.dismiss();
            }
        });
	}

	public void onSubmit(View v) {
		// Only the first field is length-checked; the second must then equal it. With a minimum of
		// 6, for example, "abc" fails here, and both fields get the too-short message before
		// matching is checked.
		if (pass1.getText().length() < getResources().getInteger(R.integer.password_min_length)) {
			String msg = getResources().getString(R.string.error_password_too_short);
			pass1.showErrorMessage(msg);
			pass2.showErrorMessage(msg);
			return;
		}
		
		// A plain String comparison, so case and spaces must match exactly.
		if (!getTextField(R.id.reset_password2).equals(getTextField(R.id.reset_password1))) {
			new MessageDialog().showMessage(ResetPasswordActivity.this, R.string.modal_fp_pass_no_match,
			R.string.modal_fp_title);
			pass1.showError();
			pass2.showError();
			return;
		}

		// The email is read again from the field at this point, not from the earlier sendReset
		// call.
		ForgotPassword fp = new ForgotPassword();
		fp.setConfirmPassword(getTextField(R.id.reset_password2));
		fp.setNewPassword(getTextField(R.id.reset_password1));
		fp.setEmail(getTextField(R.id.reset_email));
		fp.setPasswordCode(getTextField(R.id.reset_key));
		applyForgotPassword(fp);
	}
	
	private String getTextField(int id) {
		// The id must refer to a TextView on this layout, or the cast or getText call throws.
		return ((TextView) findViewById(id)).getText().toString();
	}
	
	private void applyForgotPassword(ForgotPassword fp) {
		final LoadingDialog dialog = new LoadingDialog();
		dialog.show(getSupportFragmentManager(), "RESETING PASSWORD");
		
		// The request is staged in the controller before resetPassword runs; onComplete releases
		// it.
		AppCredentialsController.getInstance().prepareForResetPassword(fp);
		AppCredentialsController.getInstance().resetPassword(new OnTaskCompleted() {
            @Override
            public void onSuccess() {
            	MessageDialog.show(ResetPasswordActivity.this, R.string.modal_fp_reset_success,
				R.string.modal_fp_title)
				.setOnConfirmListener(new BaseModal.OnConfirmListener() {
                		@Override
	                	public void onConfirm() {
	                		finished();
	                }
                });
            }
            @Override
            public void onFail(FailureReason reason) {
           	// handling server side and authentication credential failures
                if (reason == FailureReason.SERVER_SIDE_VALIDATION_ERROR) {
                	// A verify error on the key takes priority over a password error; if the
                	// controller reports neither, the generic message is shown.
                	if (AppCredentialsController.getInstance().hasVerifyError()) {
                		MessageDialog.show(ResetPasswordActivity.this, AppCredentialsController.getInstance().getVerifyError(),
				R.string.modal_fp_title);
                		key.showError();
                	} else if (AppCredentialsController.getInstance().hasPasswordError()) {
                		MessageDialog.show(ResetPasswordActivity.this, AppCredentialsController.getInstance().getPasswordError(),
				R.string.modal_fp_title);
                		pass1.showError();
                		pass2.showError();
                	} else {
                		new GenericOopsMessage().showError(ResetPasswordActivity.this);
                	}
                } else {
                	if (reason.equals(FailureReason.NETWORK_CONNECTION_FAILED)) {
                 		new GenericNetworkFailMessage().showError(ResetPasswordActivity.this);
                 		return;
                 	}
                	new GenericOopsMessage().showError(ResetPasswordActivity.this);
 				}
            }
            @Override
            public void onComplete() {
					// Clears the staged request and closes the loading dialog.
					AppCredentialsController.getInstance().releaseForgotPassword();
            	dialog.dismiss();
            }
        });
	}
	
	/**
	 * Called from the success confirm listener to close this screen.
	 */
	private void finished() {
		finish();
	}

	@Override
	public String getScreenName() {
		return "reset_password_screen";
	}
}
