// Stand-in for Google Play Services' Api, which can't be had here: a token naming a service a client is built with.
package com.google.android.gms.common.api;

public final class Api {
}
