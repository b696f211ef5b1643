package com.garrero.toast.view.extension;

import android.content.Context;
import android.text.TextWatcher;

/**
 * Views that show errors through an ErrorTextModule, which colours their text and clears the error
 * once their text changes.
 */
public interface ErrorTextExtension {

	public ErrorTextModule getErrorTextModule();

	public int getTextColor();

	public Context getContext();

	public void addTextChangedListener(TextWatcher watcher);
}
