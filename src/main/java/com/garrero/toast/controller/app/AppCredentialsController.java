package com.garrero.toast.controller.app;

import com.garrero.toast.controller.network.ApiClient;
import com.garrero.toast.controller.network.InputStreamReaderReadyDoNothing;
import com.garrero.toast.model.CNUpdateTransport;
import com.garrero.toast.model.CNUser;
import com.garrero.toast.model.CNUserPhone;
import com.garrero.toast.model.ForgotPassword;
import com.garrero.toast.util.OnTaskCompleted;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The user, its session with the server and the changes to its account.
 */
public class AppCredentialsController {

    private static final AppCredentialsController instance = new AppCredentialsController();

    private final CNUser user = new CNUser();
    private String loginError;
    private ForgotPassword forgotPassword;
    private Map<String, String> resetErrors = new HashMap<String, String>();

    public static AppCredentialsController getInstance() {
        return instance;
    }

    public CNUser getUser() {
        return user;
    }

    public boolean isLoggedIn() {
        return user.isLoggedIn();
    }

    /**
     * Logs in with the user's credentials; the server's copy of the user is then saved.
     */
    public void login(OnTaskCompleted callback) {
        ApiClient.post("login", user.getCredentials(), new UserReader(callback));
    }

    /**
     * The server finds, or makes, the user of that Google id.
     */
    public void loginWithGplusToken(String token, String id, String name, OnTaskCompleted callback) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("id", id);
        body.addProperty("name", name);
        ApiClient.post("login/google", body, new UserReader(callback) {
            @Override
            protected void read(String body) {
                user.getCredentials().setIsGoogleLogin(true);
                super.read(body);
            }
        });
    }

    /**
     * The message the server gave for the last refused login.
     */
    public String getLoginError() {
        return loginError;
    }

    public void logout() {
        reset();
    }

    /**
     * Forgets the user and the session, on disk too.
     */
    public void reset() {
        user.forget();
        ApiClient.clearCookies();
    }

    public void postDeviceToken(String token) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        ApiClient.post("device", body, new InputStreamReaderReadyDoNothing());
    }

    public void updateUser(OnTaskCompleted callback) {
        JsonObject body = new JsonObject();
        body.addProperty("opt_out", user.getIsOptOut());
        ApiClient.put("user", body, new UserReader(callback));
    }

    /**
     * Sends the transport's phone: one without an id is added, one marked for deletion deleted,
     * any other updated. The transport then holds the server's copy (a deleted phone stays as it
     * was sent), or the server's errors by field.
     */
    public void updateUserData(final CNUpdateTransport transport, OnTaskCompleted callback) {
        final CNUserPhone phone = (CNUserPhone) transport.getData();
        ApiClient.Reader reader = new ApiClient.Reader(callback) {
            @Override
            protected void read(String body) {
                if (!phone.getIsDelete()) {
                    transport.setData(new Gson().fromJson(body, CNUserPhone.class));
                }
            }

            @Override
            protected void onErrors(Map<String, String> errors) {
                transport.setErrors(errors);
            }
        };
        if (phone.getIsDelete()) {
            ApiClient.delete("user/phones", phone, reader);
        } else if (phone.getCnID() == 0) {
            ApiClient.post("user/phones", phone, reader);
        } else {
            ApiClient.put("user/phones/" + phone.getCnID(), phone, reader);
        }
    }

    /**
     * The server mails a reset code to the address; an unknown address fails with
     * SERVER_SIDE_VALIDATION_ERROR.
     */
    public void forgotPassword(String email, OnTaskCompleted callback) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        ApiClient.post("password/forgot", body, new ApiClient.Reader(callback));
    }

    public void prepareForResetPassword(ForgotPassword forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    /**
     * Sends the prepared reset; a refusal leaves its verify-code or password error until
     * releaseForgotPassword.
     */
    public void resetPassword(OnTaskCompleted callback) {
        resetErrors.clear();
        ApiClient.post("password/reset", forgotPassword, new ApiClient.Reader(callback) {
            @Override
            protected void onErrors(Map<String, String> errors) {
                resetErrors = errors;
            }
        });
    }

    public void releaseForgotPassword() {
        forgotPassword = null;
        resetErrors.clear();
    }

    public boolean hasVerifyError() {
        return resetErrors.containsKey("verify");
    }

    public String getVerifyError() {
        return resetErrors.get("verify");
    }

    public boolean hasPasswordError() {
        return resetErrors.containsKey("password");
    }

    public String getPasswordError() {
        return resetErrors.get("password");
    }

    /**
     * Takes the server's copy of the user and saves it, or keeps the login error.
     */
    private class UserReader extends ApiClient.Reader {

        UserReader(OnTaskCompleted callback) {
            super(callback);
        }

        @Override
        protected void read(String body) {
            user.loadFromJson(body);
            user.saveToDisk();
        }

        @Override
        protected void onErrors(Map<String, String> errors) {
            loginError = errors.get("login");
        }
    }
}
