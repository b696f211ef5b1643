/*
 * Shows the current restaurant's menus in an expandable list, with a side bar and a cart panel.
 * Each time the screen returns, onResumeFragments picks one of three paths. If a refresh is due
 * and the cart is closed, it shows a loading dialog and re-downloads restaurants before rebuilding
 * the list. If the cart is open, it refreshes in the background or defers until validation
 * finishes. Otherwise it calls initMenuItems, which checks the menu load state and either fills
 * the list directly or calls waitForMenu. waitForMenu shows a loading dialog until the menu-loaded
 * callback fires. The isPaused flag keeps dialogs from being shown or dismissed while paused, and
 * a dialog still open at that point is kept in dismissORF and dismissed on the next resume.
 * Picking an item opens its details for a result, and a successful add plays a cart animation.
 */
package com.garrero.toast.view.mainscreens;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garrero.toast.R;
import com.garrero.toast.config.CustomFonts;
import com.garrero.toast.controller.AnalyticHooks;
import com.garrero.toast.controller.GarreRoApplication;
import com.garrero.toast.controller.app.AppDataController;
import com.garrero.toast.model.CNMenu;
import com.garrero.toast.model.CNMenuItem;
import com.garrero.toast.util.FailureReason;
import com.garrero.toast.util.OnTaskCompleted;
import com.garrero.toast.util.ResourceUtil;
import com.garrero.toast.util.SimpleCallback;
import com.garrero.toast.util.ViewUtil;
import com.garrero.toast.util.animation.AnimUtil;
import com.garrero.toast.view.adapters.ExpandableListItemAdapter;
import com.garrero.toast.view.adapters.MenuAnimatedListAdapter;
import com.garrero.toast.view.customdraw.MenuIcon;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.modal.BaseModal;
import com.garrero.toast.view.modal.GenericNetworkFailMessage;
import com.garrero.toast.view.modal.GenericOopsMessage;
import com.garrero.toast.view.modal.LoadingDialog;
import com.garrero.toast.view.module.LayoutModule;
import com.garrero.toast.view.module.SideBarInterface;
import com.garrero.toast.view.module.SideBarMenuBuilder;
import com.garrero.toast.view.module.SideBarModule;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

public class MenuActivity extends BaseMenuActivity
        implements SideBarInterface , MenuAnimatedListAdapter.ChildClickDelegate
{
    private static final String WAIT_FOR_MENU_TAG = "WAIT_FOR_MENU_DIALOG";
    /**
     * Request code for the item details screen; only this code together with RESULT_OK triggers
     * the cart animation.
     */
    private static final int REQUEST_ADD_ITEM = 97;

    protected int selectedPosition;
    private CNMenu[] menus;
    private SideBarModule sideBarModule;
    /**
     * Counts item selections, capped at five in selectItem. onCloseApp reads it to choose which
     * close event to report and then resets it to zero.
     */
    private int itemClicks;
    /**
     * Set in onPause and cleared in onResumeFragments; initMenuItems and waitForMenu return early
     * while it is true, and waitForMenu's callback keeps its dialog open instead of dismissing it.
     */
    private boolean isPaused;

    /**
     * Holds a loading dialog whose menu finished loading while the screen was paused, so the next
     * onResumeFragments can dismiss it.
     */
    protected DialogFragment dismissORF;
    private MenuIcon menuIcon;
    private CNTextView noItems;
    private View mPinnedHeader;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Requests the menus as soon as the screen is created; initMenuItems later reads the
        // resulting load state.
        appData.downloadCurrentRestaurantMenus();
        getLayoutInflater().inflate( R.layout.menu_activity, baseContent );
        viewTitle.setText( R.string.menu_title );

        config.setDividerVisibility( View.INVISIBLE );
        config.setLineDividerVisibility( View.VISIBLE );

        sideBarModule = new SideBarModule( getApplicationContext(),
                getLayoutInflater(), getLayoutModule(), base, true );
        sideBarModule.setAlphaOut( false );
        sideBarModule.setBufferMainScreenOnSideBarPullOut( false );

        // Inflated without attaching to the left button; setLeftButtonView places it. Its idle
        // colour is then copied from the cart button's colours so both match.
        menuIcon = (MenuIcon)getLayoutInflater().inflate( R.layout.sidebar_icon, leftButton, false );
        setLeftButtonView( menuIcon );
        menuIcon.setColor( cartButton.getTextColors() );
        menuIcon.getTactileTextModule().setIdleColor( menuIcon.getColor() );
        ViewHelper.setTranslationY( titleDivider, -1.0f );
        
        cartAmount.setText( appCart.getTotalQuantity() );
    }

    @Override
    protected void onLayoutReady()
    {
        super.onLayoutReady();

        LayoutModule layout = getLayoutModule();

        layout.layoutWidth( menuIcon, 0.078125f );
        layout.layoutHeight( menuIcon, 0.037846714f );
        menuIcon.setStrokeWidth( layout.calcHeightPixels( 0.004474453f ) );

        Bundle extras = getIntent().getExtras();

        // When started with the SHOW_CART extra, the cart opens once layout is ready; no view is
        // passed to toggleCart here.
        if ( extras != null && extras.getBoolean( SideBarMenuBuilder.SHOW_CART ) )
        {
            toggleCart( null );
        }

    }

    @Override
    protected void onResume()
    {
    	super.onResume();
    }
    @Override
    protected void onResumeFragments() {
    	super.onResumeFragments();
        // Dismisses a dialog left open by waitForMenu's callback while the screen was paused.
        if ( dismissORF != null ) {
        	dismissORF.dismiss();
        }
        
        if ( loadingDialog != null ) {
        	loadingDialog.dismiss();
        	loadingDialog = null;
        }

        // Must be cleared before the menu is rebuilt below, because initMenuItems does nothing
        // while isPaused is true.
        isPaused = false;
        //If the app comes back to the foreground and we're on
        //this activity, the menu's data may need a refresh
        //(e.g. the time window the restaurant is open has
        //changed.)
        SideBarMenuBuilder.buildMenu( this, getApplicationContext() );

        // Three cases: a refresh is due and the cart is closed (blocking reload with a dialog); a
        // refresh is due and the cart is open (no dialog); or no refresh is due (plain menu init).
        if ( GarreRoApplication.needsRefresh() && !isCartOpen() ) {
        	loadingDialog = new LoadingDialog();
        	loadingDialog.show( getSupportFragmentManager(), WAIT_FOR_MENU_TAG );

            // Each callback is skipped once instance state has been saved, so no list or dialog
            // changes happen after that point. On success the cart's time window is re-checked,
            // the menus are requested again, the list is rebuilt and the refresh timer is reset.
            appData.downloadRestaurants( new OnTaskCompleted() {
				@Override
				public void onSuccess() {
		        	if(! calledOnSaveInstanceState()) {
		                appCart.validateTimeWindow();
		                appData.downloadCurrentRestaurantMenus();
		                initMenuItems();
		                GarreRoApplication.resetRefreshTime();
		        	}
				}
				
				@Override
				public void onFail( FailureReason reason ) {
					if ( !calledOnSaveInstanceState() ) {
						MenuActivity.this.onFail( reason );
					}
				}
				
				@Override
				public void onComplete() {
		        	if(! calledOnSaveInstanceState()) {
		                loadingDialog.dismiss();
		        	}
				}
			} );
        } else if ( GarreRoApplication.needsRefresh()
                && isCartOpen() ) {

            // While the cart is validating, the refresh is only flagged in refreshAfterValidate;
            // otherwise it runs at once in the background.
            if ( isValidating() ) {
                refreshAfterValidate = true;
            } else {
                backgroundRefresh();
            }

        } else {
            initMenuItems();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        //Since onPause is always called when we navigate away from this 
        //activity (e.g. going to item details), if we are here 
        //waiting for menu to get ready, we should not display anything. 
        //Once the data is ready, we can set the menu items while we 
        //are in onPause.
        isPaused = true;
    }
    
    /**
     * NOT_LOADED and FAILED both restart the download and then wait. IN_PROGRESS only waits, and
     * LOADED fills the list at once. While paused nothing happens, and the next resume calls this
     * again.
     */
    public void initMenuItems()
    {
        // Take a look at menu load state
        // Conditionally load or wait for menu to load
        if ( isPaused )
        {
            return;
        }

        if ( appData.getMenuState() == AppDataController.MenuState.NOT_LOADED )
        {
            appData.downloadCurrentRestaurantMenus();
            waitForMenu();
        }
        else if ( appData.getMenuState() == AppDataController.MenuState.LOADED )
        {
            setMenuItems();
        }
        else if ( appData.getMenuState() == AppDataController.MenuState.IN_PROGRESS )
        {
            waitForMenu();
        }
        else if ( appData.getMenuState() == AppDataController.MenuState.FAILED )
        {
            appData.downloadCurrentRestaurantMenus();
            waitForMenu();
        }
    }

    /**
     * Rebuilds the list from appData's current menus each time it is called, replacing the
     * adapter, so repeated calls after a refresh do not stack state.
     */
    final private void setMenuItems()
    {

        menus = appData.getMenus();
        final ListView listView = (ListView)findViewById( R.id.menu_expandable_list );

        // An empty menu array shows a centred message instead of a list. A message left from an
        // earlier call is replaced, not stacked.
        if ( menus.length == 0 )
        {
            if ( noItems != null )
            {
                ( (ViewGroup)listView.getParent() ).removeView( noItems );
            }
            noItems = new CNTextView( getApplicationContext() );
            noItems.setCustomTypeface(
                    CustomFonts.BERNINASANS_CONDENSED_BOLD );
            noItems.setText( ResourceUtil.getString(
                    R.string.menu_empty ) );
            noItems.setGravity( Gravity.CENTER );
            noItems.setTextSize(
                    getLayoutModule().calcHeightPixels( 0.024f ) );

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT );

            params.addRule( RelativeLayout.CENTER_IN_PARENT );
            noItems.setLayoutParams( params );

            getLayoutModule().layoutWidth( noItems, 0.70f );

            ( (ViewGroup)listView.getParent() ).addView( noItems );
        }
        else
        {
            // Remove the empty-menu message once there are menu items
            if ( noItems != null )
            {
                ( (ViewGroup)listView.getParent() ).removeView( noItems );
                noItems = null;
            }
            // A new adapter is created on every call; this activity is passed in as the
            // child-click delegate, so a tapped item reaches selectItem.
            final MenuAnimatedListAdapter adapter = new MenuAnimatedListAdapter( getApplicationContext(), menus, getLayoutModule(), this );
            adapter.setLimit(1); //Only expand 1 group at a time
            listView.setAdapter( adapter );
            adapter.setOnExpandListener(new ExpandableListItemAdapter.OnExpandListener() {
                @Override
                public void onExpandFinish(final int position) {
                    //give slight delay to offset resize of listview
                    listView.post(new Runnable() {
                        @Override
                        @SuppressLint("NewApi")
                        public void run() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            	//scroll to item once expansion completes
                            	listView.smoothScrollToPositionFromTop(position, 0, 100);
                            }
                        }
                    });
                }

                @Override
                @SuppressLint("NewApi")
                public void onExpand(int position) {
                	// Before Honeycomb, no smooth scroll is done after the expansion; the list
                	// jumps to the group as soon as expansion starts.
                	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                		//"jump" to item while expansion animates
                        listView.setSelection(position);
                	}
                }
            });
            
            listView.setDividerHeight( 0 );
            // With exactly one menu, its group is expanded automatically after the first layout
            // pass. The listener removes itself first, so this happens only once per adapter.
            if ( menus.length == 1 ) {
                listView.getViewTreeObserver().addOnGlobalLayoutListener(
                		new ViewTreeObserver.OnGlobalLayoutListener() {
		            @Override
		            public void onGlobalLayout() {
		                ViewUtil.removeGlobalLayoutListener(listView, this);
		                adapter.toggleGroup( 0 );
		            }
                });
            }

        }

    }

    @Override
    public void selectItem( CNMenuItem item ) {

        // Locks before starting the details screen, so further taps while locked do not open a
        // second one.
        if ( !isLocked() ) {
            lockUp();

            appData.setSelectedItem( item );
    
            Intent intent = new Intent( this, ItemDetailsActivity.class );

            startActivityForResult( intent, REQUEST_ADD_ITEM );
    

            // Only the first five selections are reported; e.g. after five clicks itemClicks stays
            // at 5 and no more click events are sent.
            if( itemClicks < 5 ) {

                AnalyticHooks.onClickOnItem( this.getActiveTime() );

                itemClicks++;
            }
        }
    }

    @Override
    protected void onCloseApp()
    {
        super.onCloseApp();

        // Zero clicks reports "never clicked". Clicks with an empty cart report "clicked but none
        // in cart". The last branch is reached only with at least one click and cart data. The
        // counter is then reset for the next session.
        if( itemClicks == 0 ) {
            AnalyticHooks.onCloseAppAtMenuNeverClickedItem(
                    this.getActiveTime() );

        } else if( itemClicks > 0 &&
                !appCart.hasData() ) {

            AnalyticHooks.onCloseAppAtMenuClickedItemButNoneInCart(
                    this.getActiveTime() );

        } else {
            AnalyticHooks.onCloseAppAtMenuHadCartItems(
                    this.getActiveTime() );
        }

        itemClicks = 0;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode,
                                     Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );

        if ( requestCode == REQUEST_ADD_ITEM &&
                resultCode == RESULT_OK )
        {
            playItemAddedAnimation();
        }
    }

    /**
     * Colours shift to the app colour over 250 ms after a 200 ms delay, while both texts grow to
     * 1.5 times their size over 250 ms with no delay (e.g. 20 px to 30 px). When the cart button's
     * grow animation ends, the cart count is updated to the new total, and colours and sizes
     * return to the values captured at the start over 450 ms.
     */
    private void playItemAddedAnimation()
    {
        final float cartAmountSizePixels = cartAmount.getTextSize();
        final float cartButtonSizePixels = cartButton.getTextSize();
     	final int color = cartAmount.getTextColor();
    	final int toColor = ResourceUtil.getColor( R.color.app_color );
    	
    	//animate color on for attention
    	AnimUtil.animateViewColor( "textColor", color, toColor,
    			cartAmount, 250L ).setStartDelay( 200L );
    	AnimUtil.animateViewColor( "textColor", color, toColor,
    			cartButton, 250L ).setStartDelay( 200L );
    	
    	//animate sizes up and down for attention
        AnimUtil.animateTextsize( cartAmountSizePixels, cartAmountSizePixels * 1.5f, cartAmount, 250 );
    	AnimUtil.animateTextsize( cartButtonSizePixels, cartButtonSizePixels * 1.5f, cartButton, 250 )
    		.addListener( new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd( Animator animation ) {
	            	cartAmount.setText( appCart.getTotalQuantity() );
	                //animate back to the original color and size
	            	AnimUtil.animateViewColor( "textColor", toColor, color,
	            			cartAmount, 450L );
	        		AnimUtil.animateViewColor( "textColor", toColor, color,
	        				cartButton, 450L );
	                AnimUtil.animateTextsize( cartAmountSizePixels * 1.5f, cartAmountSizePixels, cartAmount, 450 );
	            	AnimUtil.animateTextsize( cartButtonSizePixels * 1.5f, cartButtonSizePixels, cartButton, 450 );

				}
    		} );
    }

    public void waitForMenu()
    {
    	// Cleared before the paused check, so a dialog kept from an earlier wait is forgotten when
    	// a new wait starts.
    	dismissORF = null;
        if( isPaused )
        {
            return;
        }

        final DialogFragment dialog = new LoadingDialog();
        dialog.show( getSupportFragmentManager(), WAIT_FOR_MENU_TAG );

        // The callback rechecks the state because it runs on both success and failure. When
        // loaded, it fills the list and dismisses the dialog, or keeps it in dismissORF if the
        // screen is paused. When failed, it shows the error modal.
        appData.attachMenuLoadedCallback( new SimpleCallback()
        {
            @Override
            public void call()
            {
                if ( appData.getMenuState() == AppDataController.MenuState.LOADED )
                {
                    setMenuItems();

                    //don't attempt to dismiss the dialog if we're paused
                    if ( isPaused ) {
                    	dismissORF = dialog;
                    } else {
                        dialog.dismiss();
                        dismissORF = null;
                    }
                }
                else if ( appData.getMenuState() == AppDataController.MenuState.FAILED )
                {
                    onFail( appData.getMenuFailureReason() );
                }

            }
        } );

    }

    /**
     * Whichever modal is shown, confirming it finishes the activity. A network-connection failure
     * gets the network message, and every other reason gets the generic message.
     */
    public void onFail ( FailureReason failureReason )
    {
        final BaseModal.OnConfirmListener onConfirmListener = new BaseModal.OnConfirmListener()
        {

            @Override
            public void onConfirm()
            {
                finish();
            }
        };

        if ( failureReason.equals( FailureReason.NETWORK_CONNECTION_FAILED ) )
        {

            new GenericNetworkFailMessage()
                    .showError( MenuActivity.this )
                    .setOnConfirmListener( onConfirmListener );

        }
        else
        {

            new GenericOopsMessage()
                    .showError( MenuActivity.this )
                    .setOnConfirmListener( onConfirmListener );

        }
    }

    @Override
    protected void onLeftButtonClick( View v )
    {
        openSidebar();
    }

    @Override
    protected void onRightButtonClick( View v )
    {
        toggleCart( v );
    }

    @Override
    public void addSidebarOption( String title, View.OnClickListener listener,
                                  boolean active, View icon) {
        sideBarModule.addSidebarOption( title, listener, active, icon );
    }

    @Override
    public void clearSidebarOptions() {
        sideBarModule.clearSidebarOptions();
    }

    @Override
    public void openSidebar() {
        sideBarModule.openSideBar();
    }

    @Override
    public void closeSidebar() {
        sideBarModule.closeSideBar();
    }

    /**
     * The side bar is unlocked when the cart hides, matching the lock taken in onShowingCart.
     */
    @Override
    protected void onHidingCart() {
        super.onHidingCart();
        sideBarModule.setLocked( false );
    }

    @Override
    protected void onShowingCart() {
        super.onShowingCart();
        // Lock the sidebar while the cart is shown
        sideBarModule.setLocked( true );
    }

    @Override
    public SideBarModule getSideBarModule()
    {
        return sideBarModule;
    }
    
    @Override
    public String getScreenName() {
    	return "menu_screen";
    }
    
}
