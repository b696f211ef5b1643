/*
 * Contract for receiving a read result, its success or failure, and the cookies from a response.
 */
package com.garrero.toast.controller.network;

import com.garrero.toast.util.FailureReason;

interface InputStreamReaderReady {
	void onInputStreamReaderReady(String readResult);
	void success();
	void fail(FailureReason reason);
	void setCookies(Cookie[] cookies);
}
