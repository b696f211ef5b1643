/*
 * Parses cookies from a response's headers and checks that only Set-Cookie headers count, that a
 * value ending in '=' stays whole, that empty Path and Domain come back as empty strings, and that
 * a bare Secure flag sets secure.
 */
package com.garrero.toast.controller.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.junit.Test;

public class CookieTest {

    @Test
    public void aSetCookieKeepsItsWholeValueAndEmptyAttributes() {
        Cookie[] cookies = Cookie.getCookies(new Header[] {
                new BasicHeader("Content-Type", "application/json"),
                new BasicHeader("Set-Cookie", "session=dG9hc3Q=; Path=; Domain=; Secure") });
        assertEquals(1, cookies.length);
        assertEquals("session", cookies[0].getCookieName());
        assertEquals("dG9hc3Q=", cookies[0].getCookieValue());
        assertEquals("", cookies[0].getPath());
        assertEquals("", cookies[0].getDomain());
        assertTrue(cookies[0].isSecure());
    }
}
