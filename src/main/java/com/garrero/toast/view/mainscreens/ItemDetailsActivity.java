/*
 * Shows the menu item held in the app data and builds one cart item from it. The pickers, the
 * quantity buttons and add all change that cart item, and nothing reaches the cart until add.
 * Every change calls update, which redraws quantity and total price from the cart item, so the
 * screen always shows the cart item's state. Size and option rows are built by addRow into one
 * container. Each row opens a picker fragment that writes into the same cart item. onLayoutReady
 * sets sizes as fractions through the layout module once layout is known.
 */
package com.garrero.toast.view.mainscreens;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.garrero.toast.R;
import com.garrero.toast.config.Icon;
import com.garrero.toast.config.StringFormats;
import com.garrero.toast.model.CNMenuItem;
import com.garrero.toast.model.CNMenuItemOption;
import com.garrero.toast.model.CNMenuItemOptionValue;
import com.garrero.toast.model.CNShoppingCartItem;
import com.garrero.toast.model.CNShoppingCartItemOption;
import com.garrero.toast.model.CNShoppingCartItemSize;
import com.garrero.toast.util.ResourceUtil;
import com.garrero.toast.view.extension.CNIcon;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.modal.MenuItemOptionPicker;
import com.garrero.toast.view.modal.MenuItemSizePicker;
import com.garrero.toast.view.modal.MessageDialog;
import com.garrero.toast.view.module.LayoutModule;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The selected menu item: its size, options and quantity are picked here, and "add" puts it in
 * the cart.
 */
public class ItemDetailsActivity extends BaseActivity
{
    private static final String PICKER_TAG = "ITEM_DETAILS_PICKER";
    /**
     * Text size of both the name and the value in each row made by addRow.
     */
    private static final float TEXT_RATIO = 0.03284672f;

    /**
     * item is read once in onCreate; every later step reads its sizes and options from this field.
     */
    private CNMenuItem item;
    /**
     * The only state the screen edits; add hands it to the cart as a whole.
     */
    private CNShoppingCartItem cartItem;
    private CNIcon leftIcon;
    private CNTextView price;
    private CNTextView quantity;
    /**
     * Holds a size row, when there is more than one serving size, and then one row per option
     * category, in that order.
     */
    private ViewGroup options;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // findViewById below only resolves once the layout is inflated into baseContent.
        getLayoutInflater().inflate( R.layout.item_details_activity, baseContent );

        // The selected item must be set in the app data before this screen starts. The rows below
        // take their starting text from cartItem, so it is built first.
        item = appData.getSelectedItem();
        cartItem = new CNShoppingCartItem( item );
        title.setText( item.getName() );

        leftIcon = new CNIcon( getApplicationContext() );
        leftIcon.setIcon( Icon.BACK );
        leftIcon.setTextColor( getResources().getColor( R.color.app_color ) );
        config.addLeftButtonView( leftIcon );
        config.setLeftButtonClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                finish();
            }
        } );

        ( (CNTextView)findViewById( R.id.item_details_description ) ).setText( item.getDescription() );
        price = (CNTextView)findViewById( R.id.item_details_price );
        quantity = (CNTextView)findViewById( R.id.item_details_quantity );
        options = (ViewGroup)findViewById( R.id.item_details_options );

        // With zero or one serving size there is no choice to offer, so no size row is added.
        if ( item.getServingSizes().length > 1 )
        {
            // Final so the picker callback can rewrite this row's text.
            final CNTextView size = addRow( ResourceUtil.getString( R.string.menu_size ), cartItem.getSize().getName() );
            size.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    // A new picker is made on each tap and given the sizes, the cart item and its
                    // current size. Its callback calls update because the total price can change
                    // with the size.
                    MenuItemSizePicker picker = new MenuItemSizePicker();
                    picker.setSizes( item.getServingSizes() );
                    picker.setCartItem( cartItem );
                    picker.setSelected( cartItem.getSize() );
                    picker.setOnOptionSelected( new MenuItemSizePicker.OnOptionSelected()
                    {
                        @Override
                        public void setData( CNShoppingCartItemSize value, CNMenuItem menuItem )
                        {
                            size.setText( value.getName() );
                            update();
                        }
                    } );
                    picker.show( getSupportFragmentManager(), PICKER_TAG );
                }
            } );
        }

        // Example: an option whose cart item already has two picks starts with a row showing both,
        // joined by MenuItemOptionPicker.join.
        for ( final CNMenuItemOption option : item.getOptions() )
        {
            // The picker adds to and removes from this list in place, as it does the cart item.
            final ArrayList<CNMenuItemOptionValue> selected = new ArrayList<CNMenuItemOptionValue>();
            // Seeded from the cart item's current picks for this option, so the first picker opens
            // with them selected.
            for ( CNShoppingCartItemOption pick : cartItem.getOptions( option ) )
            {
                selected.add( pick.getValue() );
            }
            final CNTextView value = addRow( option.getCategory(), MenuItemOptionPicker.join( selected ) );
            value.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    MenuItemOptionPicker picker = new MenuItemOptionPicker();
                    picker.setOptions( option );
                    // The same list object is passed on every tap, so a later picker opens with
                    // the picks left by the last one.
                    picker.setSelected( selected );
                    picker.setCartItem( cartItem );
                    picker.setOnOptionSelected( new MenuItemOptionPicker.OnOptionSelected()
                    {
                        @Override
                        public void setData( ArrayList<CNMenuItemOptionValue> selected )
                        {
                            // This selected is the callback's parameter, not the outer list; the
                            // row text comes from what the picker hands back.
                            value.setText( MenuItemOptionPicker.join( selected ) );
                            update();
                        }
                    } );
                    picker.show( getSupportFragmentManager(), PICKER_TAG );
                }
            } );
        }

        findViewById( R.id.item_details_minus ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Quantity never drops below 1: at 1, minus does nothing. Plus has no upper limit
                // here.
                if ( cartItem.getQuantity() > 1 )
                {
                    cartItem.setQuantity( cartItem.getQuantity() - 1 );
                    update();
                }
            }
        } );
        findViewById( R.id.item_details_plus ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                cartItem.setQuantity( cartItem.getQuantity() + 1 );
                update();
            }
        } );
        findViewById( R.id.item_details_add ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                add();
            }
        } );
        // Shows the starting quantity and price before any tap.
        update();
    }

    @Override
    protected void onLayoutReady()
    {
        super.onLayoutReady();

        LayoutModule layout = getLayoutModule();

        // Sizes are fractions handed to the layout module. Minus and plus get width 0.15 with
        // aspect ratio 1f.
        layout.layoutTextSize( leftIcon, 0.06f );
        layout.layoutMarginWidth( R.id.item_details_content, 0.0625f );
        layout.layoutTextSize( R.id.item_details_description, 0.025547445f );
        layout.layoutTextSize( price, 0.04379562f );
        layout.layoutTextSize( quantity, 0.04379562f );
        layout.layoutMarginWidth( quantity, 0.0625f );
        layout.layoutWidth( R.id.item_details_minus, 0.15f );
        layout.layoutHeightFromWidthAspectRatio( R.id.item_details_minus, 1f, 0.15f );
        layout.layoutWidth( R.id.item_details_plus, 0.15f );
        layout.layoutHeightFromWidthAspectRatio( R.id.item_details_plus, 1f, 0.15f );
        layout.layoutTextSize( R.id.item_details_add, 0.04379562f );
        layout.layoutHeight( R.id.item_details_add, 0.08759124f );
        layout.layoutMarginTop( R.id.item_details_add, 0.036496352f );
    }

    /**
     * Adds a row of a name and a value that opens a picker, and returns the value.
     */
    private CNTextView addRow( String name, String value )
    {
        // Inflated with options as the parent but not attached, so it gets the container's layout
        // params. It is sized before being added at the end.
        View row = getLayoutInflater().inflate( R.layout.item_details_row, options, false );
        CNTextView nameView = (CNTextView)row.findViewById( R.id.item_details_row_name );
        CNTextView valueView = (CNTextView)row.findViewById( R.id.item_details_row_value );
        nameView.setText( name );
        valueView.setText( value );
        getLayoutModule().layoutTextSize( nameView, TEXT_RATIO );
        getLayoutModule().layoutTextSize( valueView, TEXT_RATIO );
        // Row height uses the same ratio as the add button's height.
        getLayoutModule().layoutHeight( row, 0.08759124f );
        options.addView( row );
        return valueView;
    }

    private void update()
    {
        quantity.setText( String.valueOf( cartItem.getQuantity() ) );
        // Total price comes from the cart item, so size, option and quantity changes all show
        // here.
        price.setText( StringFormats.formatPrice( cartItem.getTotalPrice() ) );
    }

    /**
     * Puts the item in the cart and closes, unless an option has fewer picks than its minimum.
     */
    private void add()
    {
        // Example: an option with minimum 1 and no picks gives 0 < 1, so the message shows the
        // minimum and category and return keeps the screen open. An option with minimum 0 never
        // blocks.
        for ( CNMenuItemOption option : item.getOptions() )
        {
            if ( cartItem.getOptions( option ).size() < option.getMinQty() )
            {
                MessageDialog.show( this, String.format( Locale.US, ResourceUtil.getString( R.string.menu_option_required ),
                        option.getMinQty(), option.getCategory() ), R.string.menu_option_required_title );
                return;
            }
        }
        // The cart gets the same cartItem object the screen edited.
        appCart.addItem( cartItem );
        // RESULT_OK tells the screen that started this one that an item was added. Closing with
        // back sets no result.
        setResult( RESULT_OK );
        finish();
    }

    @Override
    public String getScreenName()
    {
        return "item_details_screen";
    }
}
