/*
 * Builds a shared settings-screen frame on top of BaseActivity. onCreate inflates the settings
 * layout into baseContent, caches its sub-views, styles the title divider and installs a back
 * icon. The icon's click and the system back key both go through goBack, which finishes the
 * activity. onLayoutReady then sizes the divider margin and the icon from screen fractions.
 * Subclasses fill the list through addItem, which appends an optional divider and the row and
 * defers their sizing to the layout module's ready callback.
 */
package com.garrero.toast.view.mainscreens;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrero.toast.R;
import com.garrero.toast.config.Icon;
import com.garrero.toast.util.SimpleCallback;
import com.garrero.toast.view.customdraw.DashedTitle;
import com.garrero.toast.view.extension.CNIcon;
import com.garrero.toast.view.module.LayoutModule;
import com.nineoldandroids.view.ViewHelper;

public abstract class BaseSettingsActivity extends BaseActivity {

	/**
	 * Margin fraction passed to layoutMarginWidth: 30 parts of a 1280 reference, about 0.0234;
	 * shared by the title divider and every item divider.
	 */
	protected static final float WAVY_MARGIN_WIDTH = 30f / 1280f;
	private static final float ITEMS_TOP_MARGIN = 0.018248174f;

	public static final float DIVIDER_ALPHA = 0.15f;
	private static final float ITEM_HEIGHT = 0.12135036f;
	public static final float ITEM_SUB_TEXT_RATIO = 0.027021898f;
	public static final float ITEM_TEXT_RATIO = 0.034777373f;

	protected ViewGroup subTitleContent;
	protected ViewGroup optionsContent;
	protected ViewGroup bottomContent;

	protected LinearLayout items;
	private CNIcon leftIcon;
	protected DashedTitle subTitle;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		getLayoutInflater().inflate( R.layout.base_settings_activity, baseContent );

		subTitleContent = (ViewGroup)findViewById( R.id.ac_subtitle );
		optionsContent = (ViewGroup)findViewById( R.id.ac_options );
		subTitle = (DashedTitle)findViewById( R.id.ac_subtitle_text );
		bottomContent = (ViewGroup)findViewById( R.id.ac_base_bottom );


		items = (LinearLayout)findViewById( R.id.ac_items );
		titleDivider.setDrawBg( false );

		ViewHelper.setAlpha( titleDivider, DIVIDER_ALPHA );

		titleDivider.setDrawTrim( true );
		titleDivider.setTrimColor( getResources().getColor( R.color.as_shapes ) );
		titleDivider.setVisibility( View.VISIBLE );

		// The icon is built in code rather than inflated, so onLayoutReady must size it before it
		// is drawn at the right scale.
		leftIcon = new CNIcon( getApplicationContext() );
		leftIcon.setIcon( Icon.BACK );
		leftIcon.setTextColor( getResources().getColor( R.color.as_shapes ) );
		config.addLeftButtonView( leftIcon );

		config.setLeftButtonClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				goBack();
			}
		} );
		title.setTextColor( getResources().getColor( R.color.as_text ) );

	}

	@Override
	protected void onLayoutReady() {
		super.onLayoutReady();

		LayoutModule layout = getLayoutModule();

		layout.layoutMarginWidth( titleDivider, WAVY_MARGIN_WIDTH );
		layout.layoutTextSize( leftIcon, 0.06f );
		// Runs after layoutTextSize, because the paint's descent depends on the text size just
		// set; the icon is shifted down by a third of that descent.
		ViewHelper.setTranslationY( leftIcon, leftIcon.getPaint().descent() / 3.0f );
	}

	/**
	 * Adds a bit of space between the settings title and the list.
	 */
	public void turnListTopMarginOn()
	{
		getLayoutModule().layoutMarginTop( R.id.ac_items_wrapper, ITEMS_TOP_MARGIN );
	}
	/**
	 * Resets the wrapper's top margin to zero pixels directly rather than through a screen
	 * fraction.
	 */
	public void turnListTopMarginOff()
	{
		getLayoutModule().setMarginTop( R.id.ac_items_wrapper, 0 );
	}

	@Override
	public void onBackPressed()
	{
		goBack();
	}

	public void goBack()
	{
		finish();
	}

	/**
	 * A divider is only inserted between rows: when the list is still empty, or add_divider is
	 * false, the row is added alone. Row height and divider margins are applied in onReady
	 * callbacks, so they are computed from the layout module's measurements.
	 */
	protected final void addItem( final View view, boolean add_divider )
	{
		if( items.getChildCount() > 0 && add_divider )
		{
			final View lineView = new View( getApplicationContext() );
			lineView.setBackgroundColor( getResources().getColor( R.color.ac_divider_color  ) );
			items.addView( lineView );

			// getLayoutParams is only non-null once the view has been added to a parent, so this
			// must come after addView.
			lineView.getLayoutParams().height = getResources().getDimensionPixelSize( R.dimen.as_divider_height );
			lineView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			lineView.requestLayout();

			getLayoutModule().onReady( new SimpleCallback()
			{
				@Override
				public void call()
				{
					getLayoutModule().layoutMarginWidth( lineView, WAVY_MARGIN_WIDTH );
				}
			} );
		}

		items.addView( view );

		getLayoutModule().onReady( new SimpleCallback()
		{
			@Override
			public void call()
			{
				getLayoutModule().layoutHeight( view, ITEM_HEIGHT );
			}
		} );
	}

}
