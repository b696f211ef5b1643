package com.garrero.toast.model;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Carries one change of the user's data to the server and brings back its answer: the server's
 * copy of the data, or the errors it found, by field ("token" for a session that is no longer
 * valid).
 */
public class CNUpdateTransport {

    private CNIdData data;
    private final Map<String, String> errors = new LinkedHashMap<String, String>();

    public CNUpdateTransport(CNUser user, CNIdData data) {
        this.data = data;
    }

    public CNIdData getData() {
        return data;
    }

    public void setData(CNIdData data) {
        this.data = data;
    }

    public String getError(String field) {
        return errors.get(field);
    }

    public void setErrors(Map<String, String> errors) {
        this.errors.clear();
        this.errors.putAll(errors);
    }

    /**
     * Every error message, one a line.
     */
    public String getErrorMessage() {
        return TextUtils.join("\n", errors.values());
    }
}
