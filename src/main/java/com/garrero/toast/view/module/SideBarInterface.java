/*
 * Declares what a sidebar screen hands to the code that fills its sidebar: the shared cart and
 * credentials, adding and clearing option rows, opening and closing the panel, its lock state, and
 * starting activities.
 */
package com.garrero.toast.view.module;

import android.content.Intent;
import android.view.View;

import com.garrero.toast.controller.app.AppCredentialsController;
import com.garrero.toast.model.CNShoppingCart;

/**
 * A screen with a sidebar, as SideBarMenuBuilder fills and uses it.
 */
public interface SideBarInterface {

	CNShoppingCart getAppCart();

	AppCredentialsController getAppCreds();

	void addSidebarOption(String title, View.OnClickListener listener, boolean active, View icon);

	void clearSidebarOptions();

	void openSidebar();

	void closeSidebar();

	SideBarModule getSideBarModule();

	boolean isLocked();

	void lockUp();

	void unLock();

	void startActivity(Intent intent);
}
