/*
 * A request that can carry an entity body while reporting DELETE as its method. The String
 * constructor goes through URI.create, which throws IllegalArgumentException on a malformed URI.
 */
package com.garrero.toast.controller.network;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

class HttpDeleteWithBody extends HttpEntityEnclosingRequestBase {

	public static final String METHOD_NAME = "DELETE";    
    public String getMethod() { return METHOD_NAME; }    

    public HttpDeleteWithBody(final String uri) {
        super();
        setURI(URI.create(uri));
    }
    
    public HttpDeleteWithBody(final URI uri) {
        super();
        setURI(uri);
    }

    public HttpDeleteWithBody() { super(); }
}
