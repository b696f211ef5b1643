// Stands in for the device that hosts the app: plays the system's part under Robolectric. It starts
// each activity the app starts (giving it focus), answers the location permission request (taking
// the focus while it asks), finishes screens the app finishes, keeps the battery's sticky
// broadcast, and runs the main looper and background work until the screen settles.
package com.garrero.toast.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

public class Device {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    private final AtomicInteger backgroundWork = new AtomicInteger();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /** Whether the user grants the location permission when asked. */
    public boolean grantLocation;

    public Device(boolean grantLocation) {
        this.grantLocation = grantLocation;
        // nineoldandroids keeps running animators in statics; a fresh device has none.
        ValueAnimator.clearAllAnimations();
        // The system keeps the battery's state as a sticky broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        ShadowPausedAsyncTask.overrideExecutor(work -> {
            backgroundWork.incrementAndGet();
            pool.execute(() -> {
                try {
                    work.run();
                } finally {
                    backgroundWork.decrementAndGet();
                }
            });
        });
    }

    /** Puts the device at a position, as its location providers last found it. */
    public void setPosition(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Starts the manifest's launcher activity and returns the screen it settles on. */
    public Activity launch() throws InterruptedException {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens a screen over the top one, as the user would from outside the app, and settles. */
    public Activity start(Intent intent) throws InterruptedException {
        open(intent, -1);
        return settle();
    }

    /** The user leaves the app for a while (home), then comes back to the top screen. */
    public Activity leaveAndReturn(Duration away) throws InterruptedException {
        ActivityController<? extends Activity> screen = controller(top());
        screen.pause().saveInstanceState(new Bundle()).stop();
        ShadowSystemClock.advanceBy(away);
        screen.restart().resume();
        return settle();
    }

    /** Runs the app until nothing is left to do; returns the top screen, or null once the app has ended. */
    public Activity settle() throws InterruptedException {
        for (int quiet = 0; quiet < 20; ) {
            runMainLooper(100);
            boolean busy = backgroundWork.get() > 0;
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
                // The system's own screens, such as the permission request, are answered below.
                if (started.intent.getComponent() != null) open(started.intent, started.requestCode);
                busy = true;
            }
            busy |= answerPermissionRequest() | closeFinished();
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(busy ? 20 : 5);
        }
        return top();
    }

    /** Runs the main looper's tasks due in the next ms milliseconds, moving the clock with them. */
    private static void runMainLooper(long ms) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        for (long next; (next = main.getNextScheduledTaskTime().toMillis()) != 0 && next <= end; ) main.runOneTask();
        if (SystemClock.uptimeMillis() < end) ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
    }

    public Activity top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /** The texts shown on the top screen and the dialogs over it. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (TextView view : shownTexts()) texts.add(view.getText().toString());
        return texts;
    }

    /** Taps the shown text on the top screen or a dialog over it, then settles. */
    public Activity tap(String text) throws InterruptedException {
        View view = null;
        for (TextView shown : shownTexts()) if (view == null && text.equals(shown.getText().toString())) view = shown;
        if (view == null) throw new AssertionError("not shown: " + text + " in " + texts());
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        return settle();
    }

    /** Draws the top screen with the dialogs over it into a PNG. */
    public void picture(String file) throws IOException {
        View screen = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            if (window != screen) canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void open(Intent intent, int requestCode) {
        Activity below = top();
        if (below != null) controller(below).pause();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.add(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity for " + intent, e);
        }
        if (below != null && !below.isFinishing()) controller(below).saveInstanceState(new Bundle());
        if (below != null) controller(below).stop();
    }

    private boolean answerPermissionRequest() {
        for (ActivityController<? extends Activity> screen : screens) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen.get()).getLastRequestedPermission();
            if (request == null || answered.contains(request)) continue;
            answered.add(request);
            int[] results = new int[request.requestedPermissions.length];
            // The system's dialog takes the focus while it asks, and gives it back.
            screen.get().onWindowFocusChanged(false);
            if (grantLocation) shadowOf(app).grantPermissions(request.requestedPermissions);
            Arrays.fill(results, grantLocation ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            screen.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            screen.get().onWindowFocusChanged(true);
            return true;
        }
        return false;
    }

    private boolean closeFinished() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = screens.get(i);
            if (!screen.get().isFinishing()) continue;
            boolean wasTop = i == screens.size() - 1;
            screens.remove(i);
            int requestCode = requestCodes.remove(i);
            if (wasTop) {
                screen.pause();
                if (top() != null) {
                    controller(top()).restart();
                    if (requestCode >= 0) shadowOf(top()).callOnActivityResult(requestCode, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
                    controller(top()).resume();
                }
                screen.stop();
            }
            screen.destroy();
            return true;
        }
        return false;
    }

    private ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> screen : screens) if (screen.get() == activity) return screen;
        throw new IllegalStateException();
    }

    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        View screen = top().getWindow().getDecorView();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context context = window.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
            if ((window == screen || context == top()) && window.isShown()) windows.add(window);
        }
        return windows;
    }

    /** The shown texts of the top screen and the dialogs over it, in window and view order. */
    private List<TextView> shownTexts() {
        List<TextView> texts = new ArrayList<>();
        for (View window : windows()) collect(window, texts);
        return texts;
    }

    private static void collect(View view, List<TextView> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
