/*
 * Builds the home screen: a cached logo if one exists, an order button that starts MenuActivity, a
 * MapDetailsFragment in hub_details, and a menu icon that opens the sidebar. Every
 * SideBarInterface method forwards to one SideBarModule, made in onCreate. onResume calls
 * refreshVisibleData, which reshows the restaurant in the fragment and passes this activity to
 * SideBarMenuBuilder.buildMenu. So onCreate must have set up both the fragment field and the
 * module before the first resume.
 */
package com.garrero.toast.view.mainscreens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garrero.toast.R;
import com.garrero.toast.config.CustomFonts;
import com.garrero.toast.config.ImageKeys;
import com.garrero.toast.controller.GarreRoApplication;
import com.garrero.toast.view.customdraw.MenuIcon;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.fragment.MapDetailsFragment;
import com.garrero.toast.view.module.LayoutModule;
import com.garrero.toast.view.module.SideBarInterface;
import com.garrero.toast.view.module.SideBarMenuBuilder;
import com.garrero.toast.view.module.SideBarModule;

/**
 * The home screen the splash opens: the selected restaurant's details and a button to its menu.
 * The menu icon opens the sidebar, rebuilt on every resume.
 */
public class MobileHubActivity extends BaseActivity implements SideBarInterface {
    /**
     * Fractions of the layout handed to the layout module in onLayoutReady.
     */
    private static final float LOGO_WIDTH = 0.5f;
    private static final float LOGO_MARGIN_TOP = 0.06f;
    private static final float BUTTON_HEIGHT = 0.10036496f;
    private static final float BUTTON_TEXT_SIZE = 0.036496350f;
    private static final float BUTTON_MARGIN = 0.0625f;

    private SideBarModule sideBarModule;
    private MenuIcon menuIcon;
    private MapDetailsFragment details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.mobile_hub_activity, baseContent);

        // With no logo in the cache, the ImageView keeps what the layout gives it.
        Bitmap logo = GarreRoApplication.getImageCache().get(ImageKeys.CROPED_LOGO);
        if (logo != null) {
            ((ImageView) findViewById(R.id.hub_logo)).setImageBitmap(logo);
        }

        CNTextView order = (CNTextView) findViewById(R.id.hub_order_button);
        order.setCustomTypeface(CustomFonts.BERNINASANS_CONDENSED_BOLD);
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the screen is locked does nothing. lockUp runs before startActivity
                // so quick repeat taps start only one MenuActivity.
                if (isLocked()) return;
                lockUp();
                startActivity(new Intent(MobileHubActivity.this, MenuActivity.class));
            }
        });

        // Made once here, before onResume, which refreshes the sidebar through it.
        sideBarModule = new SideBarModule(getApplicationContext(), getLayoutInflater(), getLayoutModule(), base, true);

        // Inflated with no parent because config adds it to the left button area.
        menuIcon = (MenuIcon) getLayoutInflater().inflate(R.layout.sidebar_icon, null);
        menuIcon.setColor(getResources().getColor(R.color.app_color));
        config.addLeftButtonView(menuIcon);
        config.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSidebar();
            }
        });

        // Kept in a field so refreshVisibleData can call showRestaurant on it. replace clears
        // anything already in hub_details.
        details = new MapDetailsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.hub_details, details).commit();
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();

        LayoutModule layout = getLayoutModule();
        layout.layoutWidth(menuIcon, 0.078125f);
        layout.layoutHeight(menuIcon, 0.037846714f);
        // The stroke width is a height fraction turned into pixels by the layout module.
        menuIcon.setStrokeWidth(layout.calcHeightPixels(0.004474453f));

        layout.layoutWidth(R.id.hub_logo, LOGO_WIDTH);
        layout.layoutMarginTop(R.id.hub_logo, LOGO_MARGIN_TOP);
        layout.layoutHeight(R.id.hub_order_button, BUTTON_HEIGHT);
        layout.layoutTextSize(R.id.hub_order_button, BUTTON_TEXT_SIZE);
        layout.layoutMarginWidth(R.id.hub_order_button, BUTTON_MARGIN);
        layout.layoutMarginBottom(R.id.hub_order_button, BUTTON_MARGIN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen shows the current restaurant
        // and a rebuilt sidebar.
        refreshVisibleData();
    }

    /**
     * Shows the current restaurant and rebuilds the sidebar for the current cart and user.
     */
    public void refreshVisibleData() {
        details.showRestaurant();
        SideBarMenuBuilder.buildMenu(this, getApplicationContext());
    }

    @Override
    public void addSidebarOption(String title, View.OnClickListener listener, boolean active, View icon) {
        // Each sidebar method only forwards to sideBarModule.
        sideBarModule.addSidebarOption(title, listener, active, icon);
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

    @Override
    public SideBarModule getSideBarModule() {
        return sideBarModule;
    }

    @Override
    public String getScreenName() {
        return "mobile_hub_screen";
    }
}
