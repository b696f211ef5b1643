/*
 * Logs in against the stub server, then logs out and checks that the user is gone both from memory
 * and from the saved copy.
 */
package com.garrero.toast.controller.app;

import static org.junit.Assert.assertFalse;

import com.garrero.toast.WithApiServer;
import com.garrero.toast.model.CNUser;

import org.junit.Test;

public class AppCredentialsControllerTest extends WithApiServer {
    private final AppCredentialsController creds = AppCredentialsController.getInstance();
    private final CNUser user = creds.getUser();

    @Test
    public void logoutForgetsTheUserOnDiskToo() {
        user.getCredentials().setEmail("ada@example.com");
        user.getCredentials().setPassword("toast123");
        // await blocks until the login request completes on the main thread.
        await(creds::login);
        creds.logout();
        assertFalse(creds.isLoggedIn());
        // A fresh user that loads nothing from disk shows that logout also cleared the stored
        // user.
        assertFalse(new CNUser().loadFromDisk());
    }
}
