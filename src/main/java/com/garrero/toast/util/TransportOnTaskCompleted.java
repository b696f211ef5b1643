package com.garrero.toast.util;

import com.garrero.toast.R;
import com.garrero.toast.model.CNUpdateTransport;
import com.garrero.toast.view.mainscreens.BaseActivity;
import com.garrero.toast.view.modal.BaseModal;
import com.garrero.toast.view.modal.GenericNetworkFailMessage;
import com.garrero.toast.view.modal.GenericOopsMessage;
import com.garrero.toast.view.modal.GenericSessionTimeoutMessage;
import com.garrero.toast.view.modal.LoadingDialog;
import com.garrero.toast.view.modal.MessageDialog;

/**
 * Standardized handler to user validation errors and progress<br/>
 * 
 * Handles loading, user feedback, saving user data<br/>
 * and expose an extra validation fail handler
 * @see TransportValidationHandler
 */
public abstract class TransportOnTaskCompleted implements OnTaskCompleted {

	/**
	 * Fragment tag for the loading dialog.
	 */
	private static final String LOADING = "UPDATING CN USER DATA";
	
	private BaseActivity parent;
	private CNUpdateTransport transport;
	
	private TransportValidationHandler handler;
	private LoadingDialog loadingDialog;
	
	private boolean isSilent = false;
	
	/**
	 * The loading dialog shows as soon as this object is built. Only onComplete dismisses it, so
	 * build this when the request starts.
	 */
	public TransportOnTaskCompleted(BaseActivity parent, CNUpdateTransport transport) {
		this.parent = parent;
		this.transport = transport;
		loadingDialog = new LoadingDialog();
		loadingDialog.show(parent.getSupportFragmentManager(), LOADING);
	}
	
	public boolean isSilent() {
		return isSilent;
	}

	public void setSilent(boolean isSilent) {
		this.isSilent = isSilent;
	}

	@Override
	public void onSuccess() {
		// Save the user to disk
		parent.getAppCreds().getUser().saveToDisk();
	}

	@Override
	public void onFail(FailureReason failureReason) {
		// Do not trigger any messages if we're silent
		if (isSilent) return;
		
		if (FailureReason.SERVER_SIDE_VALIDATION_ERROR.equals(failureReason)) {
			// A "token" error shows the session timeout message. Confirming it finishes the parent
			// activity.
			if (transport.getError("token") != null) {
				new GenericSessionTimeoutMessage().showError(parent).setOnConfirmListener(new BaseModal.OnConfirmListener() {
					@Override
					public void onConfirm() {
						parent.finish();
					}
				});
			} else {
				// A handler that returns true takes over showing the error. With no handler, or
				// when it returns false, the transport's error message is shown.
				if (handler == null || !handler.onValidationError(transport)) {
					new MessageDialog().showMessage(parent.getSupportFragmentManager(), 
												    transport.getErrorMessage(), 
												    parent.getResources().getString(R.string.ab_errors), 
												    parent.getResources().getString(R.string.modal_ok));
				}
			}
		} else if (FailureReason.NETWORK_CONNECTION_FAILED.equals(failureReason)) {
			new GenericNetworkFailMessage().showError(parent);
		} else if (FailureReason.UNANTICIPATED_SERVER_BEHAVIOUR.equals(failureReason)) {
			new GenericOopsMessage().showError(parent);
		}
	}

	@Override
	public void onComplete() {
		// Allowing state loss keeps the dismiss from throwing if the activity has already saved
		// its state.
		loadingDialog.dismissAllowingStateLoss();
	}
	
	public TransportOnTaskCompleted setOnValidationFailHandler(TransportValidationHandler handler) {
		this.handler = handler;
		// Returns this so the call can be chained after the constructor.
		return this;
	}

	/**
	 * An extra curry for validation fail<br/>
	 * Return true if you handle raising a Dialog otherwise it will raise a dialog with the error message
	 */
	public static interface TransportValidationHandler {
		boolean onValidationError(CNUpdateTransport transport);
	}
}
