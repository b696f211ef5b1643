/*
 * Tests the background blur. The first test runs the handler against the application's image
 * cache. It checks that the "Background" entry is replaced by a lighter bitmap and that the
 * completion callback fires once, including one registered after the work has finished. The second
 * test drives BlurImageTask directly with a bitmap that cannot be read and checks which callbacks
 * run, and in what order. Background results reach the test by polling the main looper with short
 * sleeps until a callback arrives or about 30 seconds pass.
 */
package com.garrero.toast.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.garrero.toast.controller.GarreRoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurAppBackgroundImageHandlerTest {

    /**
     * Polls up to 1200 times, 25 ms apart (about 30 seconds), and stops as soon as the counter has
     * seen a call. Each round drains the idle main looper and the UI tasks, delayed ones included,
     * so results posted back from background threads get delivered. If no callback comes, the loop
     * just ends and the asserts that follow fail.
     */
    private static void runBackgroundWork(SimpleCallbackCounter done) {
        for (int i = 0; i < 1200 && done.calls == 0; i++) {
            ShadowLooper.idleMainLooper();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /**
     * Counts calls so a test can check that a callback ran exactly once.
     */
    private static class SimpleCallbackCounter implements SimpleCallback {
        int calls;
        @Override
        public void call() { calls++; }
    }

    @Test
    public void blurCachesBlendedBackgroundAndCallsEveryCallback() {
        Context context = RuntimeEnvironment.getApplication();
        ImageCache cache = GarreRoApplication.getImageCache();
        // Kept so the test can show that the handler stored a new bitmap under the same key.
        Bitmap earlier = cache.get("Background");
        BlurAppBackgroundImageHandler handler = new BlurAppBackgroundImageHandler(context, cache);
        SimpleCallbackCounter before = new SimpleCallbackCounter();
        handler.setOnComplete(before);
        handler.blurBgImage();
        runBackgroundWork(before);

        assertEquals(1, before.calls);
        assertTrue(handler.isComplete());
        Bitmap background = cache.get("Background");
        assertNotNull(background);
        assertNotSame(earlier, background);
        // The placeholder background is a solid beige (232, 212, 184); the translucent white mask lightens it.
        int pixel = background.getPixel(background.getWidth() / 2, background.getHeight() / 2);
        assertTrue(Color.red(pixel) > 232 && Color.blue(pixel) > 184);

        // No looper is run before the assert, so a callback set after completion must be called
        // inside setOnComplete itself.
        SimpleCallbackCounter after = new SimpleCallbackCounter();
        handler.setOnComplete(after);
        assertEquals(1, after.calls);
    }

    @Test
    public void blurTaskReportsFailureThenCompletion() {
        // A recycled bitmap can no longer be read, so the blur task has to fail.
        Bitmap recycled = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        recycled.recycle();
        final List<String> events = new ArrayList<String>();
        new BlurImageTask(recycled, 5, RuntimeEnvironment.getApplication(), new OnTaskCompletedData<Bitmap>() {
            public Bitmap preProcessResult(Bitmap result) { return result; }
            public void postProcessResult(Bitmap result) { events.add("post"); }
            public void onSuccess() { events.add("success"); }
            public void onFail(FailureReason reason) { events.add("fail"); }
            public void onComplete() { events.add("complete"); }
        }).execute();
        // The loop stops at the first event, yet the assert expects two. So fail and complete must
        // both be delivered in the same looper pass.
        for (int i = 0; i < 1200 && events.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // On failure, postProcessResult and onSuccess must not run at all.
        assertEquals("[fail, complete]", events.toString());
    }
}
