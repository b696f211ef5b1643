package com.garrero.toast.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrero.toast.controller.GarreRoApplication;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The app's user: the server's copy of the account, the credentials and the selected phone. It is
 * saved as JSON in the app's private preferences.
 */
public class CNUser {

    private static final String PREFERENCES = "cn_user";
    private static final String KEY = "user";

    @SerializedName("id")
    private String cnId;

    @SerializedName("opt_out")
    private boolean isOptOut;

    @SerializedName("phones")
    private ArrayList<CNUserPhone> phones = new ArrayList<CNUserPhone>();

    @SerializedName("selected_phone")
    private int selectedPhoneId;

    @SerializedName("credentials")
    private CNUserCredentials credentials = new CNUserCredentials();

    /**
     * Returns false when no user was saved, leaving this one as it is.
     */
    public boolean loadFromDisk() {
        String json = preferences().getString(KEY, null);
        if (json == null) {
            return false;
        }
        CNUser saved = new Gson().fromJson(json, CNUser.class);
        loadFrom(saved);
        credentials = saved.credentials;
        selectedPhoneId = saved.selectedPhoneId;
        return true;
    }

    public void saveToDisk() {
        preferences().edit().putString(KEY, new Gson().toJson(this)).apply();
    }

    /**
     * Takes the server's copy of the account; the credentials and the selected phone stay.
     */
    public void loadFromJson(String json) {
        loadFrom(new Gson().fromJson(json, CNUser.class));
    }

    /**
     * Forgets everything, on disk too.
     */
    public void forget() {
        loadFrom(new CNUser());
        credentials = new CNUserCredentials();
        selectedPhoneId = 0;
        preferences().edit().remove(KEY).apply();
    }

    private void loadFrom(CNUser other) {
        cnId = other.cnId;
        isOptOut = other.isOptOut;
        phones = other.phones != null ? other.phones : new ArrayList<CNUserPhone>();
    }

    private static SharedPreferences preferences() {
        return GarreRoApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return cnId != null;
    }

    public String getCnId() {
        return cnId;
    }

    public CNUserCredentials getCredentials() {
        return credentials;
    }

    public boolean getIsOptOut() {
        return isOptOut;
    }

    public void setIsOptOut(boolean isOptOut) {
        this.isOptOut = isOptOut;
    }

    public CNUserPhone[] getPhoneNumbers() {
        return phones.toArray(new CNUserPhone[phones.size()]);
    }

    /**
     * Phones are matched by id.
     */
    public boolean hasPhoneNumber(CNUserPhone phone) {
        return indexOf(phone) != -1;
    }

    public void addPhone(CNUserPhone phone) {
        phones.add(phone);
    }

    /**
     * Replaces the phone of that id, or drops it when the phone is marked for deletion.
     */
    public void updatePhone(CNUserPhone phone) {
        if (phone.getIsDelete()) {
            phones.remove(indexOf(phone));
        } else {
            phones.set(indexOf(phone), phone);
        }
    }

    private int indexOf(CNUserPhone phone) {
        for (int i = 0; i < phones.size(); i++) {
            if (phones.get(i).getCnID() == phone.getCnID()) {
                return i;
            }
        }
        return -1;
    }

    public void setSelectedPhone(CNUserPhone phone) {
        selectedPhoneId = phone.getCnID();
    }

    public int getSelectedPhoneNumberId() {
        return selectedPhoneId;
    }
}
