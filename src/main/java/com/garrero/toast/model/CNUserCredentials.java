package com.garrero.toast.model;

import com.google.gson.annotations.SerializedName;

/**
 * What the user logs in with. It is sent as the login request's body and saved with the user, so
 * a saved user logs in again on the next start.
 */
public class CNUserCredentials {

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("is_google_login")
    private boolean isGoogleLogin;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean getIsGoogleLogin() {
        return isGoogleLogin;
    }

    public void setIsGoogleLogin(boolean isGoogleLogin) {
        this.isGoogleLogin = isGoogleLogin;
    }
}
