package com.garrero.toast.controller.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garrero.toast.WithApiServer;
import com.garrero.toast.model.CNUpdateTransport;
import com.garrero.toast.model.CNUser;
import com.garrero.toast.model.CNUserPhone;
import com.garrero.toast.model.ForgotPassword;
import com.garrero.toast.util.FailureReason;

import org.junit.Test;

public class AppCredentialsControllerTest extends WithApiServer {
    private final AppCredentialsController creds = AppCredentialsController.getInstance();
    private final CNUser user = creds.getUser();

    private Result login(String password) {
        user.getCredentials().setEmail("ada@example.com");
        user.getCredentials().setPassword(password);
        return await(creds::login);
    }

    private Result send(CNUpdateTransport transport) {
        return await(callback -> creds.updateUserData(transport, callback));
    }

    private CNUpdateTransport phone(CNUserPhone phone, String number) {
        phone.setPhoneNumber(number);
        return new CNUpdateTransport(user, phone);
    }

    @Test
    public void loginWithGoodAndWrongCredentials() {
        assertEquals(FailureReason.SERVER_SIDE_VALIDATION_ERROR, login("wrong").reason);
        assertFalse(creds.isLoggedIn());
        assertEquals("Wrong email or password", creds.getLoginError());

        assertTrue(login("toast123").success);
        assertTrue(creds.isLoggedIn());
        CNUser saved = new CNUser();
        assertTrue(saved.loadFromDisk());
        assertEquals("4155550123", saved.getPhoneNumbers()[0].getPhoneNumber());
    }

    @Test
    public void logoutForgetsTheUserOnDiskToo() {
        login("toast123");
        creds.logout();
        assertFalse(creds.isLoggedIn());
        assertFalse(new CNUser().loadFromDisk());
    }

    @Test
    public void anExpiredSessionReportsTheTokenError() {
        login("toast123");
        server.expireSessions();
        CNUpdateTransport add = phone(new CNUserPhone(), "4155550111");
        assertEquals(FailureReason.SERVER_SIDE_VALIDATION_ERROR, send(add).reason);
        assertNotNull(add.getError("token"));
    }

    @Test
    public void forgotAndResetPassword() {
        assertEquals(FailureReason.SERVER_SIDE_VALIDATION_ERROR,
                await(callback -> creds.forgotPassword("nobody@example.com", callback)).reason);
        assertTrue(await(callback -> creds.forgotPassword("ada@example.com", callback)).success);
        String mail = server.getLog().get(server.getLog().size() - 1);
        assertTrue(mail.startsWith("mail to ada@example.com"));

        ForgotPassword reset = new ForgotPassword();
        reset.setEmail("ada@example.com");
        reset.setNewPassword("pancake9");
        reset.setConfirmPassword("pancake9");
        reset.setPasswordCode("wrong");
        creds.prepareForResetPassword(reset);
        assertEquals(FailureReason.SERVER_SIDE_VALIDATION_ERROR, await(creds::resetPassword).reason);
        assertTrue(creds.hasVerifyError());
        creds.releaseForgotPassword();

        reset.setPasswordCode(mail.substring(mail.length() - 6));
        creds.prepareForResetPassword(reset);
        assertTrue(await(creds::resetPassword).success);
        assertFalse(creds.hasVerifyError() || creds.hasPasswordError());
        assertTrue(login("pancake9").success);
    }

    @Test
    public void phoneAddUpdateDeleteAndARejectedNumber() {
        login("toast123");
        CNUpdateTransport add = phone(new CNUserPhone(), "(510) 555-0188");
        assertTrue(send(add).success);
        CNUserPhone added = (CNUserPhone) add.getData();
        assertEquals("5105550188", added.getPhoneNumber());
        user.addPhone(added);

        CNUpdateTransport rejected = phone(new CNUserPhone(added), "555-01");
        assertEquals(FailureReason.SERVER_SIDE_VALIDATION_ERROR, send(rejected).reason);
        assertEquals("Enter a 10-digit phone number", rejected.getError("phone"));

        CNUserPhone edit = new CNUserPhone(added);
        CNUpdateTransport update = phone(edit, "5105550199");
        assertTrue(send(update).success);
        assertEquals(added.getCnID(), update.getData().getCnID());
        edit.setIsDelete(true);
        assertTrue(send(new CNUpdateTransport(user, edit)).success);

        login("toast123");
        assertEquals(1, user.getPhoneNumbers().length);
    }

    @Test
    public void theOptOutUpdateIsKeptByTheServer() {
        login("toast123");
        user.setIsOptOut(true);
        assertTrue(await(creds::updateUser).success);
        user.setIsOptOut(false);
        login("toast123");
        assertTrue(user.getIsOptOut());
    }
}
