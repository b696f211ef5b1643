package com.garrero.toast.util;

/**
 * The outcome of an asynchronous task: onSuccess or onFail, then onComplete.
 */
public interface OnTaskCompleted {
    void onSuccess();
    void onFail(FailureReason reason);
    void onComplete();
}
