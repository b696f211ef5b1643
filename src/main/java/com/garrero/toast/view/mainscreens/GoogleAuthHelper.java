package com.garrero.toast.view.mainscreens;

import com.garrero.toast.controller.app.AppCredentialsController;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

import java.io.IOException;

/**
 * Gets an OAuth access token for the Google account signed in through a connected Plus client.
 * Call it off the main thread.
 */
public class GoogleAuthHelper {
    private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/plus.login";

    private final GoogleApiClient client;
    public String result;

    public GoogleAuthHelper(AppCredentialsController creds, GoogleApiClient client) {
        this.client = client;
    }

    /**
     * Stores the token in result; a UserRecoverableAuthException asks the user for consent first.
     */
    public GoogleAuthHelper getAccessToken() throws IOException, GoogleAuthException {
        result = GoogleAuthUtil.getToken(client.getContext(), Plus.AccountApi.getAccountName(client), SCOPE);
        return this;
    }
}
