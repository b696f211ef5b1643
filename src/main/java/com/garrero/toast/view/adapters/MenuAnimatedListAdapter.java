/*
 * Binds an array of menus to expandable rows. Each row's title toggles its group through the base
 * class, and its body holds one tappable row per menu item showing the name, description and
 * formatted price. The base class sets the body's open or closed height after getGroupView returns
 * and animates it on a toggle. Item taps go to the delegate.
 */
package com.garrero.toast.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrero.toast.R;
import com.garrero.toast.config.StringFormats;
import com.garrero.toast.config.TactileColors;
import com.garrero.toast.model.CNMenu;
import com.garrero.toast.model.CNMenuItem;
import com.garrero.toast.util.TactileUtil;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.module.LayoutModule;

/**
 * One group row per menu, its title opening and closing the menu's items. A tap on an item goes
 * to the delegate.
 */
public class MenuAnimatedListAdapter extends ExpandableListItemAdapter {

	private CNMenu[] menus;
	private LayoutInflater inflater;
	private LayoutModule layoutModule;
	private ChildClickDelegate delegate;

	public interface ChildClickDelegate {
		public void selectItem(CNMenuItem item);
	}

	public MenuAnimatedListAdapter(Context context, CNMenu[] menus, LayoutModule layoutModule, ChildClickDelegate delegate) {
		super();

		this.menus = menus;
		this.inflater = LayoutInflater.from(context);
		this.layoutModule = layoutModule;
		this.delegate = delegate;
	}

	@Override
	public int getCount() {
		return menus.length;
	}

	@Override
	public Object getItem(int position) {
		return menus[position];
	}

	@Override
	protected View getGroupView(final int position, View convertView, ViewGroup parent) {
		// A recycled row keeps the title's sizing, so the layout module runs on it only once, when
		// the row is inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.menu_group_row, parent, false);
			layoutModule.layoutHeight(convertView.findViewById(R.id.menu_group_title), 0.08759124f);
			layoutModule.layoutTextSize(convertView.findViewById(R.id.menu_group_title), 0.036496352f);
			layoutModule.layoutMarginLeft(convertView.findViewById(R.id.menu_group_title), 0.0625f);
		}
		CNTextView title = (CNTextView) convertView.findViewById(R.id.menu_group_title);
		title.setText(menus[position].getName());
		// Set again on every bind, since a recycled row may now show a different position.
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleGroup(position);
			}
		});

		// Emptied first because a recycled row still holds the previous menu's item rows; without
		// this, items would pile up.
		ViewGroup body = (ViewGroup) getBody(convertView);
		body.removeAllViews();
		// Each item gets a freshly inflated row, sized through the layout module, so every bind
		// costs one inflation per item.
		for (final CNMenuItem item : menus[position].getItems()) {
			ViewGroup row = (ViewGroup) inflater.inflate(R.layout.menu_item_row, body, false);
			CNTextView name = (CNTextView) row.findViewById(R.id.menu_item_name);
			CNTextView description = (CNTextView) row.findViewById(R.id.menu_item_description);
			CNTextView price = (CNTextView) row.findViewById(R.id.menu_item_price);
			name.setText(item.getName());
			description.setText(item.getDescription());
			price.setText(StringFormats.formatPrice(item.getPrice()));

			layoutModule.layoutTextSize(name, 0.03284672f);
			layoutModule.layoutTextSize(description, 0.025547445f);
			layoutModule.layoutTextSize(price, 0.03284672f);
			layoutModule.layoutPaddingTop(row, 0.018248174f);
			layoutModule.layoutMarginWidth(row, 0.0625f);

			TactileUtil.setupTactileButton(row, row, TactileColors.HIT_LIGHT, false, false, false, false);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Captures this iteration's item, so each row reports its own item.
					delegate.selectItem(item);
				}
			});
			body.addView(row);
		}
		return convertView;
	}

	@Override
	protected View getBody(View row) {
		// The container the item rows go into, which is also the part the base class opens and
		// closes.
		return row.findViewById(R.id.menu_group_items);
	}
}
