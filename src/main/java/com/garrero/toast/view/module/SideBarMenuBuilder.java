package com.garrero.toast.view.module;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrero.toast.R;
import com.garrero.toast.controller.GarreRoApplication;
import com.garrero.toast.util.SimpleCallback;
import com.garrero.toast.view.customdraw.AmountView;
import com.garrero.toast.view.extension.CNIcon;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.mainscreens.AccountSettingsActivity;
import com.garrero.toast.view.mainscreens.BaseActivity;
import com.garrero.toast.view.mainscreens.BaseMenuActivity;
import com.garrero.toast.view.mainscreens.LoginActivity;
import com.garrero.toast.view.mainscreens.MenuActivity;
import com.garrero.toast.view.mainscreens.MobileHubActivity;
import com.garrero.toast.view.modal.BaseModal;
import com.garrero.toast.view.modal.YesNoDialog;

public class SideBarMenuBuilder {
	
	/**
	 * Intent extra key; the Current Order option sets it to true when it starts MenuActivity from
	 * any other screen.
	 */
	public static final String SHOW_CART = "com.garrero.toast.ShowCart";
	/**
	 * Fractions handed to the LayoutModule to size the cart badge. They are applied only when the
	 * sidebar host is a BaseActivity.
	 */
	private static final float VIEW_WIDTH_RATIO = .16375f;
	private static final float VIEW_HEIGHT_RATIO = .060182482F;
	private static final float VIEW_TEXT_RATIO = .03763686F;
	private static final float VIEW_RIGHT_MARGIN_RATIO = .053125F;
	
	/**
	 * Rebuilds the sidebar from scratch, in this order: Cancel Order and Current Order only when
	 * the cart has data, then Settings, then Login or Logout. The amount-change listeners are
	 * cleared first because each build registers a new one for its freshly inflated cart view.
	 */
	public static void buildMenu(SideBarInterface sbi, Context c) {
		// Get a handle on the activity's resources
		Resources res = c.getResources();
		
		// Reset our cart-amount-changed listeners
		sbi.getAppCart().clearAmountChangeListeners();
		
		// Reset our sidebar options
		sbi.clearSidebarOptions();
		
		// Check if the user has an order in-progress
		if(sbi.getAppCart().hasData()) {
			// If so, add the "Cancel Order" option to the sidebar
			SideBarMenuBuilder.addCancelOrderOption(sbi, c, res);
		}
		
		// Check if the user has an order in-progress
		if(sbi.getAppCart().hasData()) {
			// If so, add the "Current Order" option to the sidebar
			SideBarMenuBuilder.addCurrentOrderOption(sbi, c, res);
		}
		
		// Add the "Settings" option to the sidebar
		SideBarMenuBuilder.addSettingsOption(sbi, c, res);
		
		// Check if the user is logged in
		if(!sbi.getAppCreds().isLoggedIn()) {
			// If not, add the "Login" option to the sidebar
			SideBarMenuBuilder.addLoginOption(sbi, c, res);
		} else {
			// If so, add the "Logout" option to the sidebar
			SideBarMenuBuilder.addLogoutOption(sbi, c, res);
		}
	}
	
	private static void addCancelOrderOption(final SideBarInterface sideBar, final Context context, Resources res) {		
		// Get our menu option string from the resources
		String menuString = res.getString(R.string.sidebar_cancel);

		// Every option guards against double taps by taking the sidebar lock on click. Here only
		// the dialog's confirm or cancel releases it. The host must also be a FragmentActivity,
		// because the dialog is shown through a cast to one.
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// See if the sidebar is locked
				if(sideBar.isLocked()) return;
				else sideBar.lockUp();
				
				// Get our YesNoDialog
				YesNoDialog mDialog = new YesNoDialog();
				
				// Create a dialog to warn user
				mDialog.setOnConfirmListener(new BaseModal.OnConfirmListener() {
					@Override
					public void onConfirm() {
						// Empty the cart
						sideBar.getAppCart().emptyCart();
						
						// After the cart is emptied, a BaseMenuActivity host is finished, and a
						// MobileHubActivity host is refreshed and has its sidebar closed. Any
						// other host only empties the cart and unlocks.
						if(sideBar instanceof BaseMenuActivity) {
							((BaseMenuActivity) sideBar).finish();
						} else if(sideBar instanceof MobileHubActivity) {
							((MobileHubActivity) sideBar).refreshVisibleData();
							sideBar.closeSidebar();
						}
						
						// Unlock the sidebar
						sideBar.unLock();
					}
				});
				
				// Create a dialog to warn user
				mDialog.setOnCancelListener(new BaseModal.OnCancelListener() {
					@Override
					public void onCancel() {
						// Unlock the sidebar
						sideBar.unLock();
					}
				});
				
				// Show our dialog modal
				mDialog.showMessage((FragmentActivity) sideBar, R.string.modal_cancel_order_message,
						R.string.modal_cancel_order_title);
			}
		};
		
		// Add the option to the sidebar
		sideBar.addSidebarOption(menuString, clickListener, false, null);
	}
	
	/**
	 * Label depends on the host: "current order" inside a BaseMenuActivity, "back to order"
	 * elsewhere. buildMenu calls this only when the cart has data, so the badge view is normally
	 * attached.
	 */
	private static void addCurrentOrderOption(final SideBarInterface sideBar, final Context context, Resources res) {		
		// Get our menu option string from the resources
		String menuString = (sideBar instanceof BaseMenuActivity) ?
			res.getString(R.string.sidebar_currentOrder) :
			res.getString(R.string.sidebar_backToOrder);

		LayoutInflater lInflter = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the view is not attached until the sidebar option takes it.
		final View cartView = lInflter.inflate(R.layout.sidebar_cart_icon, null, false);
		final AmountView amtView = (AmountView) cartView.findViewById(R.id.sb_amount_view);
		final CNTextView amount = (CNTextView) cartView.findViewById(R.id.sb_amount);
		final CNIcon icon = (CNIcon) cartView.findViewById(R.id.sb_icon);
		final LinearLayout text = (LinearLayout) cartView.findViewById(R.id.sb_amount_text);
		amount.setText(sideBar.getAppCart().getTotalQuantity());
		// Keeps the badge count in step with the cart. buildMenu clears these listeners before
		// each rebuild.
		sideBar.getAppCart().registerAmountChangeListener(new SimpleCallback() {
			@Override
			public void call() {
				amount.setText(sideBar.getAppCart().getTotalQuantity());
			}
		});
		
		// Setup the layout handler
		if(sideBar instanceof BaseActivity) {
			// Sizing waits for the layout module's onReady callback, because the ratios can only
			// be applied once it is ready.
			final LayoutModule module = ((BaseActivity) sideBar).getLayoutModule();
			module.onReady(new SimpleCallback() {
				@Override
				public void call() {
					// Resize the cart icon
					module.layoutTextSize(amount, VIEW_TEXT_RATIO);
					module.layoutTextSize(icon, VIEW_TEXT_RATIO);
					module.layoutWidth(amtView, VIEW_WIDTH_RATIO);
					module.layoutHeight(amtView, VIEW_HEIGHT_RATIO);
					module.layoutPaddingRight(cartView, VIEW_RIGHT_MARGIN_RATIO);
					module.layoutPaddingRight(text, VIEW_RIGHT_MARGIN_RATIO);
				}
			});
		}

		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// See if the sidebar is locked
				if(sideBar.isLocked()) return;
				else sideBar.lockUp();
				
				// Check what type of activity we're looking at
				if(sideBar instanceof BaseMenuActivity) {
					// Close out the sidebar
					sideBar.closeSidebar();
					
					BaseMenuActivity menuActivity = (BaseMenuActivity) sideBar;
					// If the cart is already open, the lock stays held and nothing is toggled.
					// Otherwise the lock is released before the cart is toggled.
					if(menuActivity.isCartOpen()) return;
					menuActivity.unLock();
					
					// Automatically open the shopping cart for the user
					menuActivity.toggleCart(null);
				} else {
					// Create an intent to open the menu
					Intent menuInt = new Intent(GarreRoApplication.getAppContext(), MenuActivity.class);
					
					// Add intent data
					Bundle intData = new Bundle();
					intData.putBoolean(SHOW_CART, true);
					menuInt.putExtras(intData);
					
					// Start the menu activity from the sidebar
					sideBar.startActivity(menuInt);
				}
			}
		};
		
		// Add the option to the sidebar
		if(!sideBar.getAppCart().hasData())
			sideBar.addSidebarOption(menuString, clickListener, true, null);
		else sideBar.addSidebarOption(menuString, clickListener, true, cartView);
	}
	
	private static void addLoginOption(final SideBarInterface sideBar, final Context context, Resources res) {		
		// Get our menu option string from the resources
		String menuString = res.getString(R.string.sidebar_login);

		// Nothing in this listener releases the lock after starting the activity.
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// See if the sidebar is locked
				if(sideBar.isLocked()) return;
				else sideBar.lockUp();
				
				// Create an intent to open the Login screen
				Intent loginInt = new Intent(context, LoginActivity.class);
				
				// Start the Login activity from the sidebar
				sideBar.startActivity(loginInt);
			}
		};
		
		// Add the option to the sidebar
		sideBar.addSidebarOption(menuString, clickListener, false, null);
	}
	
	private static void addLogoutOption(final SideBarInterface sideBar, final Context context, Resources res) {
		// Get our menu option string from the res
		String menuString = res.getString(R.string.sidebar_logout);

		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// See if the sidebar is locked
				if(sideBar.isLocked()) return;
				else sideBar.lockUp();
				
				// Get our YesNoDialog
				YesNoDialog mDialog = new YesNoDialog();
				
				// Create a dialog to warn user
				mDialog.setOnConfirmListener(new BaseModal.OnConfirmListener() {
					@Override
					public void onConfirm() {
						// Log out the user
						sideBar.getAppCreds().logout();
						
						// Return to the login page
						Intent loginInt = new Intent(context, LoginActivity.class);
						// Unlike cancel, confirming logout does not release the lock here. It only
						// starts the login screen.
						sideBar.startActivity(loginInt);
					}
				});
				
				// Create a dialog to warn user
				mDialog.setOnCancelListener(new BaseModal.OnCancelListener() {
					@Override
					public void onCancel() {
						// Unlock the sidebar
						sideBar.unLock();
					}
				});
				
				// Show our dialog modal
				mDialog.showMessage((FragmentActivity) sideBar, R.string.as_logout, R.string.as_logout_title);
			}
		};
		
		// Add the option to the sidebar
		sideBar.addSidebarOption(menuString, clickListener, false, null);
	}
	
	private static void addSettingsOption(final SideBarInterface sideBar, final Context context, Resources res) {
		// Get our menu option string from the resources
		String menuString = res.getString(R.string.sidebar_settings);

		// As with Login, the lock is taken and is not released in this listener.
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// See if the sidebar is locked
				if(sideBar.isLocked()) return;
				else sideBar.lockUp();
				
				// Create an intent to open the account settings
				Intent settingsInt = new Intent(context, AccountSettingsActivity.class);
				
				// Start the settings activity from the sidebar
				sideBar.startActivity(settingsInt);
			}
		};
		
		// Add the option to the sidebar
		sideBar.addSidebarOption(menuString, clickListener, false, null);
	}
	
}
