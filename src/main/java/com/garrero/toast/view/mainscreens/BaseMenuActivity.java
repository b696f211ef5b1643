/*
 * Makes the title bar into a menu bar and adds a cart panel. onCreate shows the cart icon and
 * amount, passes title-bar taps to abstract handlers, and inflates the cart panel into
 * baseContent. toggleCart flips cartOpen. Opening the cart builds the rows, brings the panel to
 * the front and calls validateCart, which downloads the menus again. When the menus have loaded,
 * it rechecks the cart's time window and updates the amount and the open rows. A refresh flagged
 * with refreshAfterValidate during validation waits until then and runs as backgroundRefresh,
 * which downloads restaurants and menus and ends in initMenuItems.
 */
package com.garrero.toast.view.mainscreens;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.garrero.toast.R;
import com.garrero.toast.config.Icon;
import com.garrero.toast.config.StringFormats;
import com.garrero.toast.controller.GarreRoApplication;
import com.garrero.toast.controller.app.AppDataController;
import com.garrero.toast.model.CNMenuItemOption;
import com.garrero.toast.model.CNShoppingCartItem;
import com.garrero.toast.util.FailureReason;
import com.garrero.toast.util.OnTaskCompleted;
import com.garrero.toast.util.ResourceUtil;
import com.garrero.toast.util.SimpleCallback;
import com.garrero.toast.view.extension.CNIcon;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.modal.MenuItemOptionPicker;
import com.garrero.toast.view.module.LayoutModule;

import java.util.Locale;

/**
 * A screen of the menu: the title bar holds a left button and the cart button with the cart's
 * amount, and the cart panel opens over the screen's content.
 */
public abstract class BaseMenuActivity extends BaseActivity
{
    /**
     * Shared by the cart amount, the subtotal and its label, and each row's quantity, name and
     * price, so all of them render at one size.
     */
    private static final float CART_TEXT_RATIO = 0.03284672f;
    private static final float CART_MARGIN_RATIO = 0.0625f;

    protected CNTextView viewTitle;
    protected ViewGroup leftButton;
    protected CNIcon cartButton;
    protected CNTextView cartAmount;

    /**
     * Set when a refresh is due while the cart is validated; it runs once validation ends.
     */
    protected boolean refreshAfterValidate;

    private View cart;
    private ViewGroup cartItems;
    private CNTextView subtotal;
    private boolean cartOpen;
    private boolean validating;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Another name for BaseActivity's title view.
        viewTitle = title;
        leftButton = (ViewGroup)findViewById( R.id.base_left_button );
        // These views are in the base layout for every screen, and only menu screens make them
        // visible here.
        cartButton = (CNIcon)findViewById( R.id.base_cart_button );
        cartAmount = (CNTextView)findViewById( R.id.base_cart_amount );
        cartButton.setIcon( Icon.CART );
        cartButton.setVisibility( View.VISIBLE );
        cartAmount.setVisibility( View.VISIBLE );

        // Both title-bar taps go to abstract handlers, so each menu screen decides what its
        // buttons do.
        config.setLeftButtonClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                onLeftButtonClick( v );
            }
        } );
        config.setRightButtonClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                onRightButtonClick( v );
            }
        } );

        // The panel is inflated without being attached and then added to baseContent; bringToFront
        // in onShowingCart later draws it above content added after it.
        cart = getLayoutInflater().inflate( R.layout.menu_cart, baseContent, false );
        baseContent.addView( cart );
        cartItems = (ViewGroup)cart.findViewById( R.id.menu_cart_items );
        subtotal = (CNTextView)cart.findViewById( R.id.menu_cart_subtotal );
    }

    @Override
    protected void onLayoutReady()
    {
        super.onLayoutReady();

        LayoutModule layout = getLayoutModule();

        // The cart icon uses a larger ratio than CART_TEXT_RATIO, so the glyph stands out from the
        // amount beside it.
        layout.layoutTextSize( cartButton, 0.04379562f );
        layout.layoutTextSize( cartAmount, CART_TEXT_RATIO );
        layout.layoutTextSize( subtotal, CART_TEXT_RATIO );
        layout.layoutTextSize( R.id.menu_cart_subtotal_label, CART_TEXT_RATIO );
        layout.layoutMarginWidth( R.id.menu_cart_bottom, CART_MARGIN_RATIO );
    }

    /**
     * Each call adds another view to the left button container, so views stack up instead of
     * replacing the previous one.
     */
    public void setLeftButtonView( View view )
    {
        config.addLeftButtonView( view );
    }

    protected abstract void onLeftButtonClick( View v );

    protected abstract void onRightButtonClick( View v );

    public boolean isCartOpen()
    {
        return cartOpen;
    }

    public boolean isValidating()
    {
        return validating;
    }

    public void toggleCart( View v )
    {
        cartOpen = !cartOpen;
        if ( cartOpen )
        {
            onShowingCart();
            // The panel first shows the cart as it is, and validateTimeWindow rebuilds the rows if
            // the panel is still open when validation ends.
            validateCart();
        }
        else
        {
            onHidingCart();
        }
    }

    protected void onShowingCart()
    {
        showCartItems();
        cart.bringToFront();
        cart.setVisibility( View.VISIBLE );
    }

    protected void onHidingCart()
    {
        cart.setVisibility( View.GONE );
    }

    /**
     * The current menus are downloaded again and the cart is checked against them. A refresh
     * flagged meanwhile runs once this ends.
     */
    private void validateCart()
    {
        // Stays true until the menu-loaded callback runs, whether or not the load succeeded.
        validating = true;
        appData.downloadCurrentRestaurantMenus();
        appData.attachMenuLoadedCallback( new SimpleCallback()
        {
            @Override
            public void call()
            {
                validating = false;
                // The time window is rechecked only after a successful load; on a failed load the
                // cart is left as it is, but validating is still cleared and any pending refresh
                // still runs.
                if ( appData.getMenuState() == AppDataController.MenuState.LOADED )
                {
                    validateTimeWindow();
                }
                if ( refreshAfterValidate )
                {
                    // The flag is cleared before the refresh starts, so a later validation begins
                    // without a refresh pending.
                    refreshAfterValidate = false;
                    backgroundRefresh();
                }
            }
        } );
    }

    private void validateTimeWindow()
    {
        appCart.validateTimeWindow();
        cartAmount.setText( appCart.getTotalQuantity() );
        // Rows are rebuilt only while the panel is open; a closed panel is rebuilt by
        // onShowingCart the next time it opens.
        if ( cartOpen )
        {
            showCartItems();
        }
    }

    private void showCartItems()
    {
        // Old rows are removed first, so calling this again replaces the rows instead of adding
        // duplicates.
        cartItems.removeAllViews();
        LayoutModule layout = getLayoutModule();
        for ( CNShoppingCartItem item : appCart.getItems() )
        {
            View row = getLayoutInflater().inflate( R.layout.menu_cart_row, cartItems, false );
            CNTextView quantity = (CNTextView)row.findViewById( R.id.menu_cart_row_quantity );
            CNTextView name = (CNTextView)row.findViewById( R.id.menu_cart_row_name );
            CNTextView price = (CNTextView)row.findViewById( R.id.menu_cart_row_price );
            CNTextView details = (CNTextView)row.findViewById( R.id.menu_cart_row_details );

            quantity.setText( String.format( Locale.US, ResourceUtil.getString( R.string.menu_cart_quantity ), item.getQuantity() ) );
            name.setText( item.getItem().getName() );
            price.setText( StringFormats.formatPrice( item.getTotalPrice() ) );
            // The size shows when the item has more than one; each option as reinit_join gives it.
            StringBuilder text = new StringBuilder( item.getItem().getServingSizes().length > 1 ? item.getSize().getName() : "" );
            // A line break is added only when text already has content. Example: an item with a
            // single serving size and two option categories starts empty, so its first category
            // line has no leading break and its second gets one, giving two lines.
            for ( CNMenuItemOption option : item.getItem().getOptions() )
            {
                text.append( text.length() > 0 ? "\n" : "" ).append( String.format( ResourceUtil.getString( R.string.menu_cart_option ),
                        option.getCategory(), MenuItemOptionPicker.reinit_join( item.getOptions( option ) ) ) );
            }
            details.setText( text );

            // Rows are created after onLayoutReady has already run, so each new row is sized as it
            // is built.
            layout.layoutTextSize( quantity, CART_TEXT_RATIO );
            layout.layoutTextSize( name, CART_TEXT_RATIO );
            layout.layoutTextSize( price, CART_TEXT_RATIO );
            layout.layoutTextSize( details, 0.025547445f );
            layout.layoutMarginLeft( name, 0.015625f );
            layout.layoutPaddingTop( row, 0.018248174f );
            layout.layoutMarginWidth( row, CART_MARGIN_RATIO );
            cartItems.addView( row );
        }
        subtotal.setText( StringFormats.formatPrice( appCart.getSubtotal() ) );
    }

    /**
     * The menu screen's refresh (restaurants, time window, menus, list) without a dialog.
     */
    protected void backgroundRefresh()
    {
        // onFail and onComplete do nothing, so a failed download leaves the screen unchanged and
        // does not reset the refresh time.
        appData.downloadRestaurants( new OnTaskCompleted()
        {
            @Override
            public void onSuccess()
            {
                // The cart is rechecked against the new restaurant data before the menus are
                // downloaded again.
                validateTimeWindow();
                appData.downloadCurrentRestaurantMenus();
                appData.attachMenuLoadedCallback( new SimpleCallback()
                {
                    @Override
                    public void call()
                    {
                        initMenuItems();
                    }
                } );
                // Runs right after the menu download starts, not after the menus arrive.
                GarreRoApplication.resetRefreshTime();
            }

            @Override
            public void onFail( FailureReason reason )
            {
            }

            @Override
            public void onComplete()
            {
            }
        } );
    }

    /**
     * Shows the current menus, waiting for them while they load.
     */
    public abstract void initMenuItems();
}
