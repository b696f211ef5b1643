/*
 * Holds one parsed Set-Cookie entry and builds arrays of them from response headers, taken either
 * from a URLConnection's header map or from an Apache HTTP Header array. Both static parsers apply
 * the same steps. They split the raw value on ';' and take the name and value from the first
 * segment. They then scan the remaining segments for secure, expires, domain and path, and ignore
 * any other attribute. Each raw Set-Cookie string yields one Cookie, added in the order it is
 * read.
 */
package com.garrero.toast.controller.network;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class Cookie {
	/**
	 * Name and value default to empty strings, while the attributes below stay null when the
	 * header omits them.
	 */
	private String cookieName = "",
			cookieValue = "";
	
	private String 	expires 	= null,
					path 		= null,
					domain 		= null;
	
	private boolean secure = false;

	public String getCookieValue() { return this.cookieValue; }
	public void setCookieValue(String value) { this.cookieValue = value; }
	
	public String getExpires() { return this.expires; }
	public void setExpires(String expires) { this.expires = expires; }
	
	public String getPath() { return this.path; }
	public void setPath(String path) { this.path = path; }
	
	public String getDomain() { return this.domain; }
	public void setDomain(String domain) { this.domain = domain; }
	
	public boolean isSecure() { return this.secure; }
	public void setSecure(boolean secure) { this.secure = secure; }
	
	public String getCookieName() { return this.cookieName; }
	public void setCookieName(String cookieName) { this.cookieName = cookieName; }
	
	/**
	 * Header keys are matched ignoring case, and each string in that key's list is parsed as one
	 * cookie. Returns an empty array when no Set-Cookie header is present.
	 */
	public static Cookie[] getCookies(URLConnection connection) {
		List<Cookie> cookies = new ArrayList<Cookie>();
		 
		Map<String, List<String>> headerFields = connection.getHeaderFields();
 
		for (String key : headerFields.keySet()){
			if ("Set-Cookie".equalsIgnoreCase(key)) {
				List<String> rawCookies = headerFields.get(key);

				for (String cookie : rawCookies){
					String cookieName, cookieValue = "";
					String expires, path, domain;
					expires = path = domain = null;
					boolean secure = false;

					// Example: "id=42; Path=/; Secure" splits into "id=42", " Path=/" and "
					// Secure".
					String[] values = cookie.split(";");
					
					// The '=' must follow at least one character; otherwise the whole first
					// segment is the name. Only the first '=' splits, so "a=" gives value "" and
					// "a=b=c" gives value "b=c".
					if (values[0].indexOf('=') > 0) {
						String[] nameValue = values[0].trim().split("=", 2);
						cookieName = nameValue[0];
						if (nameValue.length > 1) {
							cookieValue = nameValue[1];
						}
					} else {
						cookieName = values[0];
					}
					
					// Attribute names and values are trimmed, so " Path=/" gives path "/". A bare
					// "secure" segment sets the flag, and a later duplicate of an attribute
					// overwrites the earlier one.
					for(int i = 1; i < values.length; i++) {
						if ("secure".equalsIgnoreCase(values[i].trim())) {
							secure = true;
						} else if (values[i].indexOf('=') > 0) {
							String[] nameValue = values[i].split("=", 2);
							if ("expires".equalsIgnoreCase(nameValue[0].trim())) {
								expires = nameValue[1].trim();
							} else if ("domain".equalsIgnoreCase(nameValue[0].trim())) {
								domain = nameValue[1].trim();
							} else if ("path".equalsIgnoreCase(nameValue[0].trim())) {
								path = nameValue[1].trim();
							}
						}
					}
					
					Cookie cookieO = new Cookie();
					cookieO.setCookieValue(cookieValue);
					cookieO.setCookieName(cookieName);
					cookieO.setDomain(domain);
					cookieO.setExpires(expires);
					cookieO.setPath(path);
					cookieO.setSecure(secure);
					
					cookies.add(cookieO);
				}
			}
		}

		return cookies.toArray(new Cookie[cookies.size()]);
	}
	
	/**
	 * Parses the same way as the URLConnection overload, but each Apache Header carries a single
	 * raw value, so every Set-Cookie header gives exactly one Cookie.
	 */
	public static Cookie[] getCookies(Header[] headers) {
		List<Cookie> cookies = new ArrayList<Cookie>();
		 
		for (Header key : headers){
			if ("Set-Cookie".equalsIgnoreCase(key.getName())) {
				String rawCookie = key.getValue();

				String cookieName, cookieValue = "";
				String expires, path, domain;
				expires = path = domain = null;
				boolean secure = false;

				String[] values = rawCookie.split(";");
				
				if (values[0].indexOf('=') > 0) {
					String[] nameValue = values[0].trim().split("=", 2);
					cookieName = nameValue[0];
					if (nameValue.length > 1) {
						cookieValue = nameValue[1];
					}
				} else {
					cookieName = values[0];
				}
				
				for(int i = 1; i < values.length; i++) {
					if ("secure".equalsIgnoreCase(values[i].trim())) {
						secure = true;
					} else if (values[i].indexOf('=') > 0) {
						String[] nameValue = values[i].split("=", 2);
						if ("expires".equalsIgnoreCase(nameValue[0].trim())) {
							expires = nameValue[1].trim();
						} else if ("domain".equalsIgnoreCase(nameValue[0].trim())) {
							domain = nameValue[1].trim();
						} else if ("path".equalsIgnoreCase(nameValue[0].trim())) {
							path = nameValue[1].trim();
						}
					}
				}
				
				Cookie cookieO = new Cookie();
				cookieO.setCookieValue(cookieValue);
				cookieO.setCookieName(cookieName);
				cookieO.setDomain(domain);
				cookieO.setExpires(expires);
				cookieO.setPath(path);
				cookieO.setSecure(secure);
				
				cookies.add(cookieO);
			}
		}

		return cookies.toArray(new Cookie[cookies.size()]);
	}

}
