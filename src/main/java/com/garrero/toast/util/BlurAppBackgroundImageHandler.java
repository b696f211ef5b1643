/*
 * Builds the app background by decoding the background and mask drawables and running a
 * BlurImageTask at radius 25. The callback's preProcessResult overlays the mask, and
 * postProcessResult stores the bitmap it receives in the ImageCache under ImageKeys.BACKGROUND. On
 * failure the post_blur_bg drawable is cached instead. Completion sets a flag and calls an
 * optional callback under the handler's monitor, so a listener set before or after completion is
 * still called.
 */
package com.garrero.toast.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.garrero.toast.R;
import com.garrero.toast.config.ImageKeys;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

public class BlurAppBackgroundImageHandler {

    private SimpleCallback onComplete;
    private ImageCache cache;
    private Context context;
    private boolean isComplete;

    public boolean isComplete() {
        return this.isComplete;
    }

    /**
     * Holding the lock keeps finish from running between the check and the assignment: if the work
     * is already done the callback runs at once and is not stored, otherwise finish calls it
     * later.
     */
    public void setOnComplete(SimpleCallback onComplete) {
        synchronized (this) {
            if (this.isComplete) {
                onComplete.call();
                this.onComplete = null;
            } else {
                this.onComplete = onComplete;
            }
        }
    }

    public BlurAppBackgroundImageHandler(Context context, ImageCache cache) {
        this.context = context;
        this.cache = cache;
    }

    public void blurBgImage() {
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(this.context.getResources(), R.drawable.garrero_background);
        Bitmap mask = BitmapFactoryInstrumentation.decodeResource(this.context.getResources(), R.drawable.garrero_background_mask);

        OnTaskCompletedData<Bitmap> callback = new OnTaskCompletedData<Bitmap>() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onFail(FailureReason reason) {
                // On failure the prebuilt post_blur_bg image is cached instead, so the background is
                // set either way.
                cache.put(ImageKeys.BACKGROUND, BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.post_blur_bg));
                finish();
            }

            // Locks the outer handler, the same monitor setOnComplete uses, so the flag and the
            // stored callback are read and written together.
            private void finish() {
                synchronized (BlurAppBackgroundImageHandler.this) {
                    isComplete = true;
                    if (onComplete != null) {
                        onComplete.call();
                    }
                }
            }

            @Override
            public Bitmap preProcessResult(Bitmap bitmap) {
                return Blend.overlay(bitmap, mask);
            }

            @Override
            public void postProcessResult(Bitmap bitmap) {
                cache.put(ImageKeys.BACKGROUND, bitmap);
            }

            @Override
            public void onComplete() { }
        };

        BlurImageTask task = new BlurImageTask(bitmap, 25, this.context, callback);
        Void[] params = new Void[0];
        // An AsyncTask is started through AsyncTaskInstrumentation with empty params; any other
        // task type runs its own execute.
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            AsyncTaskInstrumentation.execute(task, params);
        }
    }
}
