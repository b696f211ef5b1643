/*
 * A callback with no arguments and no result.
 */
package com.garrero.toast.util;

public interface SimpleCallback {
    void call();
}
