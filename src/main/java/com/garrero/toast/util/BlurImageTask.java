/*
 * Runs the blur and the callback's preProcessResult on a worker thread, then reports on the main
 * thread. A bitmap goes to postProcessResult and then onSuccess; a null goes to onFail. onComplete
 * follows in both cases.
 */
package com.garrero.toast.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Blurs a bitmap in the background and hands the result to its OnTaskCompletedData.
 */
public class BlurImageTask extends AsyncTask<Void, Void, Bitmap> {
    private static final String TAG = "BlurImageTask";

    private final Bitmap image;
    private final int radius;
    private final Context context;
    private final OnTaskCompletedData<Bitmap> callback;

    public BlurImageTask(Bitmap image, int radius, Context context, OnTaskCompletedData<Bitmap> callback) {
        this.image = image;
        this.radius = radius;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // A RuntimeException from the blur or from preProcessResult becomes null, so the callback
        // sees a failure and the worker thread does not crash.
        try {
            return callback.preProcessResult(Blur.blur(image, context, radius));
        } catch (RuntimeException e) {
            Log.e(TAG, "blur failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // A null returned by preProcessResult also counts as a failure.
        if (result == null) {
            callback.onFail(FailureReason.UNANTICIPATED_SERVER_BEHAVIOUR);
        } else {
            callback.postProcessResult(result);
            callback.onSuccess();
        }
        callback.onComplete();
    }
}
