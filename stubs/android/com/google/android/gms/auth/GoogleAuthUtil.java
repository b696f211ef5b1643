// Stand-in for Google Play Services' GoogleAuthUtil, which can't be had here: a token is made for the Google account on the device.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public final class GoogleAuthUtil {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    public static String getToken(Context context, String accountName, String scope) throws IOException, UserRecoverableAuthException, GoogleAuthException {
        for (Account a : AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
            if (a.name.equals(accountName)) {
                return "gtoken-" + UUID.nameUUIDFromBytes((context.getPackageName() + "|" + accountName + "|" + scope).getBytes());
            }
        }
        throw new GoogleAuthException("BadUsername");
    }
}
