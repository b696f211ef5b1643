/*
 * Builds the account settings list on top of BaseSettingsActivity. onCreate sets the titles, hides
 * optionsContent and adds one row per option through addOption. Each row is inflated from
 * phone_book_item, gets a forward icon, has its text and margin sized once the layout module is
 * ready, and is made tactile. When tapped, a row opens its screen or the login screen, depending
 * on the login state at the moment of the tap.
 */
package com.garrero.toast.view.mainscreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.garrero.toast.R;
import com.garrero.toast.config.Icon;
import com.garrero.toast.config.TactileColors;
import com.garrero.toast.util.SimpleCallback;
import com.garrero.toast.util.TactileUtil;
import com.garrero.toast.view.extension.CNIcon;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.module.LayoutModule;

/**
 * The account settings list; while logged out each row opens the login screen instead.
 */
public class AccountSettingsActivity extends BaseSettingsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText(R.string.sidebar_settings);
		subTitle.setText(R.string.account_subtitle);
		optionsContent.setVisibility(View.GONE);
		turnListTopMarginOn();

		addOption(R.string.pb_title, PhoneBookActivity.class);
		addOption(R.string.pms_title, PromotionsActivity.class);
	}

	private void addOption(int text, final Class<?> screen) {
		// The row is inflated without being attached; addItem inserts it into the list.
		final ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.phone_book_item, items, false);
		((CNTextView) view.findViewById(R.id.pb_item_title)).setText(text);
		CNIcon icon = (CNIcon) view.findViewById(R.id.ac_item_icon);
		icon.setIcon(Icon.FORWARD);
		icon.setTextColor(getResources().getColor(R.color.as_shapes));

		final LayoutModule m = getLayoutModule();
		m.onReady(new SimpleCallback() {
			@Override
			public void call() {
				// The id-based layout calls sit between setTemporaryParent and
				// releaseTemporaryParent on this row, because every row inflates the same ids.
				m.setTemporaryParent(view);
				m.layoutTextSize(R.id.pb_item_title, ITEM_TEXT_RATIO);
				m.layoutMarginLeft(R.id.pb_item_text, 0.0625f);
				m.releaseTemporaryParent();
			}
		});

		TactileUtil.setupTactileButton(view, view, TactileColors.HIT_LIGHT, false, false, false, false);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login is checked at tap time, so logging in later changes where existing rows
				// lead without rebuilding them.
				startActivity(new Intent(AccountSettingsActivity.this, appCreds.isLoggedIn() ? screen : LoginActivity.class));
			}
		});
		addItem(view, true);
	}

	@Override
	public String getScreenName() {
		// BaseActivity sends this name with the screen_view analytics event on every resume.
		return "account_settings_screen";
	}
}
