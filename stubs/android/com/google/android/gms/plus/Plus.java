// Stand-in for Google Play Services' Google+ API, which can't be had here: the person is the Google account on the device.
package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

import java.util.UUID;

public final class Plus {
    public static final Api API = new Api();
    public static final People PeopleApi = new People();
    public static final Accounts AccountApi = new Accounts();

    public static final class People {
        public Person getCurrentPerson(GoogleApiClient client) {
            String name = AccountApi.getAccountName(client);
            if (name == null) return null;
            // Here the id and the name both come from the account name, unlike Google+, which
            // gives the profile's own id and display name.
            long id = UUID.nameUUIDFromBytes(name.getBytes()).getMostSignificantBits() & Long.MAX_VALUE;
            return new Person(Long.toString(id), name.contains("@") ? name.substring(0, name.indexOf('@')) : name);
        }
    }

    public static final class Accounts {
        public String getAccountName(GoogleApiClient client) {
            if (!client.hasConnectedApi(API)) throw new IllegalStateException("GoogleApiClient is not connected with Plus.API");
            Account[] accounts = AccountManager.get(client.getContext()).getAccountsByType(GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);
            return accounts.length == 0 ? null : accounts[0].name;
        }
    }
}
