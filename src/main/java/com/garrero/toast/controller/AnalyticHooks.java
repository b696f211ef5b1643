/*
 * Each public hook builds one event that carries the active time under the time_in_seconds metric
 * and passes it to handleAnalyticData, which logs it at info level.
 */
package com.garrero.toast.controller;

import android.util.Log;

import com.garrero.toast.model.BaseAnalyticData;

/**
 * Records analytics events in the log, under the tag TAG.
 */
public class AnalyticHooks {

    public static final String TAG = "Analytics";

    public static void handleAnalyticData(BaseAnalyticData data) {
        // The event's toString gives a single line of category, label, metric and value.
        Log.i(TAG, data.toString());
    }

    public static void onClickOnItem(long activeTime) {
        handleAnalyticData(new BaseAnalyticData("menu_screen", "click_on_item", "time_in_seconds", activeTime));
    }

    public static void onCloseAppAtMenuNeverClickedItem(long activeTime) {
        onCloseAppAtMenu("never_clicked_item", activeTime);
    }

    public static void onCloseAppAtMenuClickedItemButNoneInCart(long activeTime) {
        onCloseAppAtMenu("clicked_item_none_in_cart", activeTime);
    }

    public static void onCloseAppAtMenuHadCartItems(long activeTime) {
        onCloseAppAtMenu("had_cart_items", activeTime);
    }

    /**
     * Shared by the three close hooks, whose events differ only in label.
     */
    private static void onCloseAppAtMenu(String label, long activeTime) {
        handleAnalyticData(new BaseAnalyticData("close_app_at_menu", label, "time_in_seconds", activeTime));
    }
}
