// Stand-in for Google Play Services' PendingResult, which can't be had here; the stand-in's calls finish at once.
package com.google.android.gms.common.api;

public final class PendingResult {
}
