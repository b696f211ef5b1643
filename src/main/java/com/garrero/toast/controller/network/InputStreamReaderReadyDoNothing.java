/*
 * An InputStreamReaderReady whose methods all ignore their input, usable wherever a listener is
 * required but no handling of results, outcomes or cookies is wanted.
 */
package com.garrero.toast.controller.network;

import com.garrero.toast.util.FailureReason;

public class InputStreamReaderReadyDoNothing implements InputStreamReaderReady {
	
	@Override
	public void onInputStreamReaderReady(String readResult) { }

	@Override
	public void success() {	}

	@Override
	public void fail(FailureReason reason) {}

	@Override
	public void setCookies(Cookie[] cookies) { }

}
