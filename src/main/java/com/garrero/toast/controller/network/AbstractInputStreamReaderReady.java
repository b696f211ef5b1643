/*
 * Turns reader-ready events into calls on an OnTaskCompleted callback: success and fail each
 * report one outcome and then onComplete. A subclass can call forceInherentFailure first so that
 * success reports the stored reason as a failure instead.
 */
package com.garrero.toast.controller.network;

import com.garrero.toast.util.FailureReason;
import com.garrero.toast.util.OnTaskCompleted;

abstract class AbstractInputStreamReaderReady implements InputStreamReaderReady {
	private FailureReason reason;
	private OnTaskCompleted callback;
	private Boolean aborted = false;
	private Cookie[] cookies;
	
	public AbstractInputStreamReaderReady(OnTaskCompleted onTaskCompleted) {
		callback = onTaskCompleted;
	}

	@Override
	public void success() {
		if (aborted) {
			callback.onFail(reason);
		} else {
			callback.onSuccess();
		}
		
		callback.onComplete();
	}

	@Override
	public void fail(FailureReason reason) {
		callback.onFail(reason);
		callback.onComplete();
	}
	
	protected void forceInherentFailure(FailureReason reason) {
		this.aborted = true;
		this.reason = reason;
	}

	@Override
	public void setCookies(Cookie[] cookies) {
		this.cookies = cookies;
	}
	
	public Cookie[] getCookies() { return cookies; }
	
	/**
	 * Returns the first cookie whose name matches, ignoring case, or null when none does.
	 */
	public Cookie getCookie(String name) {
		for(Cookie c : cookies) {
			if (name.equalsIgnoreCase(c.getCookieName())) { 
				return c;
			}
		}
		
		return null;
	}
}
