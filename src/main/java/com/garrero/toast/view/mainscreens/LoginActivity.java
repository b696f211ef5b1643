/*
 * Checks that email and password are not empty and writes them into the current user's
 * credentials. It then calls the credentials controller's login while a loading dialog shows. On
 * failure the reason chooses the message: for a server validation error, the server's text with
 * both fields marked; for a network failure, a network message; for anything else, a generic one.
 * forgotPassword opens the reset screen on top of this one.
 */
package com.garrero.toast.view.mainscreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrero.toast.R;
import com.garrero.toast.controller.app.AppCredentialsController;
import com.garrero.toast.model.CNUser;
import com.garrero.toast.util.FailureReason;
import com.garrero.toast.util.OnTaskCompleted;
import com.garrero.toast.view.extension.CNEditText;
import com.garrero.toast.view.extension.ErrorTextExtension;
import com.garrero.toast.view.modal.GenericNetworkFailMessage;
import com.garrero.toast.view.modal.GenericOopsMessage;
import com.garrero.toast.view.modal.LoadingDialog;
import com.garrero.toast.view.modal.MessageDialog;
import com.garrero.toast.view.module.LayoutModule;

/**
 * Email and password login; a success closes the screen, back to where the user came from.
 */
public class LoginActivity extends BaseSettingsActivity {

	/**
	 * Fractions handed to the layout module in onLayoutReady. ELE_BOT is both the top padding and
	 * the gap below each field and the button row.
	 */
	private static final float ELE_BOT = 0.018248174f;
	private static final float BUTTON_HEIGHT = 0.10036496f;
	private static final float FIELD_HEIGHT = 0.091240875f;
	private static final float TEXT_SIZE = 0.036496350f;
	private static final float ICON_PAD = 0.030000000f;
	private static final float ICON_TEXT = 0.040000000f;

	private CNEditText email;
	private CNEditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears baseContent first, so only the login layout shows in it.
		baseContent.removeAllViews();
		getLayoutInflater().inflate(R.layout.login_activity, baseContent);
		title.setText(R.string.sidebar_login);

		// link error fields
		email = (CNEditText) findViewById(R.id.login_email);
		((ErrorTextExtension) findViewById(R.id.login_email_icon)).getErrorTextModule().linkToOtherField(email);
		// Like the email icon above, the password icon's error module is linked to its field.
		password = (CNEditText) findViewById(R.id.login_password);
		((ErrorTextExtension) findViewById(R.id.login_password_icon)).getErrorTextModule().linkToOtherField(password);
	}

	@Override
	protected void onLayoutReady() {
		super.onLayoutReady();

		LayoutModule m = getLayoutModule();
		m.layoutPaddingWidth(baseContent, 0.0625f);
		m.layoutPaddingTop(baseContent, ELE_BOT);
		m.layoutHeight(R.id.login_email_field, FIELD_HEIGHT);
		m.layoutHeight(R.id.login_password_field, FIELD_HEIGHT);
		m.layoutHeight(R.id.login_wrapper, BUTTON_HEIGHT);
		m.layoutMarginBottom(R.id.login_email_field, ELE_BOT);
		m.layoutMarginBottom(R.id.login_password_field, ELE_BOT);
		m.layoutMarginBottom(R.id.login_wrapper, ELE_BOT);
		m.layoutTextSize(R.id.login_email, TEXT_SIZE);
		m.layoutTextSize(R.id.login_password, TEXT_SIZE);
		m.layoutTextSize(R.id.login_button, TEXT_SIZE);
		m.layoutTextSize(R.id.login_forgot, TEXT_SIZE);
		m.layoutPaddingWidth(R.id.login_email_icon, ICON_PAD);
		m.layoutPaddingWidth(R.id.login_password_icon, ICON_PAD);
		m.layoutTextSize(R.id.login_email_icon, ICON_TEXT);
		m.layoutTextSize(R.id.login_password_icon, ICON_TEXT);
	}

	/**
	 * Both fields are checked before returning, so an empty email and an empty password are marked
	 * at the same time.
	 */
	public void login(View v) {
		boolean isEmpty = false;
		if (email.getText().length() == 0) {
			email.showError();
			isEmpty = true;
		}
		if (password.getText().length() == 0) {
			password.showError();
			isEmpty = true;
		}
		if (isEmpty) {
			return;
		}

		// The controller's login takes only a callback, so the credentials must be stored on the
		// user first. The email is trimmed; the password is kept exactly as typed.
		CNUser user = appCreds.getUser();
		user.getCredentials().setEmail(email.getText().toString().trim());
		user.getCredentials().setPassword(password.getText().toString());

		// Stays up until onComplete.
		final LoadingDialog dialog = new LoadingDialog();
		dialog.show(getSupportFragmentManager(), "LOGGING IN");

		AppCredentialsController.getInstance().login(new OnTaskCompleted() {
			@Override
			public void onSuccess() {
				// Closes the screen, back to the one that opened it.
				finish();
			}

			@Override
			public void onFail(FailureReason reason) {
				// refused credentials: the server's message, and both fields marked
				if (reason == FailureReason.SERVER_SIDE_VALIDATION_ERROR) {
					MessageDialog.show(LoginActivity.this, AppCredentialsController.getInstance().getLoginError(),
							R.string.sidebar_login);
					email.showError();
					password.showError();
				} else if (reason == FailureReason.NETWORK_CONNECTION_FAILED) {
					new GenericNetworkFailMessage().showError(LoginActivity.this);
				} else {
					new GenericOopsMessage().showError(LoginActivity.this);
				}
			}

			@Override
			public void onComplete() {
				// Dismissed here, not in onSuccess or onFail. dismissAllowingStateLoss does not
				// throw if the activity has already saved its state.
				dialog.dismissAllowingStateLoss();
			}
		});
	}

	public void forgotPassword(View v) {
		// The login screen stays under the reset screen.
		startActivity(new Intent(this, ResetPasswordActivity.class));
	}

	@Override
	public String getScreenName() {
		return "login_screen";
	}
}
