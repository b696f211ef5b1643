/*
 * Frames every screen. onCreate inflates base_activity, looks up the frame's views, builds
 * TitleBarConfig, and creates a LayoutModule over base whose ready callback runs onLayoutReady;
 * the menu screens extend that method and call super first. onStart and onStop keep a static count
 * of started screens so that onCloseApp runs when the user leaves the app. onResume clears the
 * lock, applies the cached background, registers the order-notification receiver and logs a screen
 * view, and onPause unregisters the receiver. The lock and saved-state flags are only stored here
 * for callers to read.
 */
package com.garrero.toast.view.mainscreens;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.garrero.toast.R;
import com.garrero.toast.config.CustomFonts;
import com.garrero.toast.config.ImageKeys;
import com.garrero.toast.controller.AnalyticHooks;
import com.garrero.toast.controller.GarreRoApplication;
import com.garrero.toast.controller.app.AppCredentialsController;
import com.garrero.toast.controller.app.AppDataController;
import com.garrero.toast.model.BaseAnalyticData;
import com.garrero.toast.model.CNShoppingCart;
import com.garrero.toast.util.SimpleCallback;
import com.garrero.toast.util.ViewUtil;
import com.garrero.toast.view.customdraw.TitleDivider;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.modal.MessageDialog;
import com.garrero.toast.view.module.LayoutModule;

/**
 * Every screen's frame: the title bar, the title divider and baseContent, which holds the screen's
 * own layout. base is the root the sidebar attaches to.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Fractions handed to LayoutModule rather than pixels; the left and right title buttons share
     * BUTTON_MARGIN.
     */
    private static final float TITLE_BAR_HEIGHT = 0.08f;
    private static final float TITLE_TEXT_SIZE = 0.036f;
    private static final float TITLE_DIVIDER_HEIGHT = 0.006f;
    private static final float BUTTON_MARGIN = 0.03125f;

    /** Screens of the running app started and not yet stopped; none left means the user left it. */
    private static Application runningApp;
    private static int startedScreens;

    protected ViewGroup base;
    protected ViewGroup baseContent;
    protected ViewGroup titleBar;
    protected CNTextView title;
    protected TitleDivider titleDivider;
    protected TitleBarConfig config;

    protected AppCredentialsController appCreds;
    protected AppDataController appData;
    protected CNShoppingCart appCart;

    private LayoutModule layoutModule;
    private long openedAt;
    private boolean locked;
    private boolean stateSaved;

    /**
     * Registered only between onResume and onPause, so only the screen in front shows the dialog,
     * using the intent's "message" extra under the app name.
     */
    private final BroadcastReceiver orderNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MessageDialog.show(BaseActivity.this, intent.getStringExtra("message"), R.string.app_name);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // elapsedRealtime is unaffected by changes to the wall clock, so getActiveTime measures
        // real elapsed time.
        openedAt = SystemClock.elapsedRealtime();
        appCreds = AppCredentialsController.getInstance();
        appData = AppDataController.getInstance();
        appCart = CNShoppingCart.getInstance();

        setContentView(R.layout.base_activity);
        base = (ViewGroup) findViewById(R.id.base);
        baseContent = (ViewGroup) findViewById(R.id.base_content);
        titleBar = (ViewGroup) findViewById(R.id.base_title_bar);
        title = (CNTextView) findViewById(R.id.base_title);
        title.setCustomTypeface(CustomFonts.BERNINASANS_CONDENSED_BOLD);
        titleDivider = (TitleDivider) findViewById(R.id.base_title_divider);
        // TitleBarConfig's field initialisers call findViewById, so it must be built after
        // setContentView, or its button fields would be null.
        config = new TitleBarConfig();

        // Rooted at base, the whole frame, so every layout ratio is measured against the full
        // screen layout.
        layoutModule = new LayoutModule(base);
        layoutModule.onReady(new SimpleCallback() {
            @Override
            public void call() {
                onLayoutReady();
            }
        });
    }

    /**
     * Runs once the layout is measured; sizes are fractions of the screen.
     */
    protected void onLayoutReady() {
        layoutModule.layoutHeight(titleBar, TITLE_BAR_HEIGHT);
        layoutModule.layoutTextSize(title, TITLE_TEXT_SIZE);
        layoutModule.layoutHeight(titleDivider, TITLE_DIVIDER_HEIGHT);
        layoutModule.layoutMarginLeft(R.id.base_left_button, BUTTON_MARGIN);
        layoutModule.layoutMarginRight(R.id.base_right_button, BUTTON_MARGIN);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A different Application instance means the count belongs to an earlier one, so the count
        // starts again from zero.
        if (runningApp != getApplication()) {
            runningApp = getApplication();
            startedScreens = 0;
        }
        startedScreens++;
        // Cleared on every start and set again in onSaveInstanceState, so the flag is true only
        // between saving state and the next start.
        stateSaved = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock is cleared on every resume, so a lock set before the screen was left does not
        // remain when the user comes back.
        unLock();

        // When the cache has no background image, base keeps the background it already has.
        Bitmap background = GarreRoApplication.getImageCache().get(ImageKeys.BACKGROUND);
        if (background != null) {
            ViewUtil.setBackground(base, new BitmapDrawable(getResources(), background));
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(orderNotification, new IntentFilter("order-notification"));
        AnalyticHooks.handleAnalyticData(new BaseAnalyticData("screen_view", getScreenName(), null, null));
    }

    @Override
    protected void onPause() {
        // The receiver is unregistered before super.onPause, matching its registration after
        // super.onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(orderNotification);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A screen of the app that starts another stops after the new one starts.
        if (--startedScreens == 0 && !isChangingConfigurations()) {
            // Example: A starts B, B's onStart raises the count to 2, then A's onStop lowers it to
            // 1; pressing home on B lowers it to 0 and calls this. A rotation also stops the
            // screen, but isChangingConfigurations keeps that from counting as leaving.
            onCloseApp();
        }
    }

    /**
     * Runs when the user leaves the app from this screen.
     */
    protected void onCloseApp() {
    }

    public abstract String getScreenName();

    public LayoutModule getLayoutModule() {
        return layoutModule;
    }

    public AppCredentialsController getAppCreds() {
        return appCreds;
    }

    public CNShoppingCart getAppCart() {
        return appCart;
    }

    /**
     * Seconds since the screen opened.
     */
    public long getActiveTime() {
        // Integer division truncates, so 2500 ms gives 2.
        return (SystemClock.elapsedRealtime() - openedAt) / 1000;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Only this method sets the lock; unLock and every onResume clear it.
     */
    public void lockUp() {
        locked = true;
    }

    public void unLock() {
        locked = false;
    }

    /**
     * Fragment transactions committed while this is true throw IllegalStateException, so callers
     * can check it first.
     */
    protected boolean calledOnSaveInstanceState() {
        return stateSaved;
    }

    /**
     * The title bar's buttons and dividers.
     */
    public class TitleBarConfig {
        /**
         * These fields look up the enclosing activity's views when the config object is
         * constructed.
         */
        private final ViewGroup leftButton = (ViewGroup) findViewById(R.id.base_left_button);
        private final ViewGroup rightButton = (ViewGroup) findViewById(R.id.base_right_button);

        public void addLeftButtonView(View view) {
            leftButton.addView(view);
        }

        public void setLeftButtonClickListener(View.OnClickListener listener) {
            leftButton.setOnClickListener(listener);
        }

        public void addRightButtonView(View view) {
            rightButton.addView(view);
        }

        public void setRightButtonClickListener(View.OnClickListener listener) {
            rightButton.setOnClickListener(listener);
        }

        /**
         * This hides the whole TitleDivider view, unlike its drawBg and drawTrim flags, which only
         * change what it draws.
         */
        public void setDividerVisibility(int visibility) {
            titleDivider.setVisibility(visibility);
        }

        public void setLineDividerVisibility(int visibility) {
            findViewById(R.id.base_line_divider).setVisibility(visibility);
        }
    }
}
