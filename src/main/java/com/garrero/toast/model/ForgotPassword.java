package com.garrero.toast.model;

import com.google.gson.annotations.SerializedName;

/**
 * A password reset: the emailed code and the new password twice. Sent as the reset request's
 * body.
 */
public class ForgotPassword {

    @SerializedName("email")
    private String email;

    @SerializedName("password_code")
    private String passwordCode;

    @SerializedName("new_password")
    private String newPassword;

    @SerializedName("confirm_password")
    private String confirmPassword;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPasswordCode(String passwordCode) {
        this.passwordCode = passwordCode;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
