/*
 * Finishes the splash screen's user refresh after a Google-token login. On success it gives the
 * user's id to Sift, sets the activity's user flag and asks the activity to open the hub. On
 * failure it hands over to the activity's failure path, which logs the user out and still opens
 * the hub.
 */
package com.garrero.toast.view.mainscreens;

import com.garrero.toast.util.FailureReason;
import com.garrero.toast.util.OnTaskCompleted;

import siftscience.android.Sift;

/* OnTaskCompleted class that finishes the user refresh after logging in */
class RefreshUserCallback implements OnTaskCompleted {
    final SplashScreenActivity activity;

    RefreshUserCallback(SplashScreenActivity splashScreenActivity) {
        super();
        activity = splashScreenActivity;
    }

    public void onSuccess() {
        Sift.get().setUserId(activity.appCreds.getUser().getCnId());
        activity.userRefreshCompleted = true;
        activity.showMobileHub();
    }

    public void onFail(FailureReason reason) {
       activity.userRefreshFailed();
    }

    public void onComplete() {
    }
}
