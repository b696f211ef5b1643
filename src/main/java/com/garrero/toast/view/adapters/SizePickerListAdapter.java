/*
 * Lists an item's serving sizes as picker rows, each showing a description and a full price, and
 * highlights the one size that matches the cart's chosen size by id. Rows reuse the same modal
 * picker layout, fonts and proportional sizing as the option picker. The selection and click
 * listener are plain fields read at bind and click time, so a new selection shows only after rows
 * are bound again. Clicks report the row view and its position in the sizes array.
 */
package com.garrero.toast.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garrero.toast.R;
import com.garrero.toast.config.CustomFonts;
import com.garrero.toast.config.StringFormats;
import com.garrero.toast.config.TactileColors;
import com.garrero.toast.controller.GarreRoApplication;
import com.garrero.toast.model.CNMenuItemServingSize;
import com.garrero.toast.model.CNShoppingCartItemSize;
import com.garrero.toast.util.TactileUtil;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.module.LayoutModule;

public class SizePickerListAdapter extends BaseAdapter {

	/**
	 * Backing array; its length is the row count, and positions index into it directly.
	 */
	private CNMenuItemServingSize[] sizes;
	private LayoutInflater inflater;
	/**
	 * Single cart size to highlight; null leaves every row unselected.
	 */
	private CNShoppingCartItemSize selected;
	private LayoutModule layoutModule;
	private OnItemClick onItemClick;

	public SizePickerListAdapter(CNMenuItemServingSize[] sizes,
			LayoutModule layoutModule) {
		super();

		this.sizes = sizes;
		this.inflater = (LayoutInflater) GarreRoApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutModule = layoutModule;
	}

	@Override
	public int getCount() {
		return sizes.length;
	}

	@Override
	public Object getItem(int position) {
		return sizes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only new rows get the tactile setup; a reused row already has it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.modal_picker_item, parent, false);
			TactileUtil.setupTactileButton((ViewGroup) convertView, convertView, TactileColors.HIT_LIGHT, false, false, false, false);
		}
		
		final View itemView = convertView;
		
		CNTextView price = (CNTextView) convertView.findViewById(R.id.mp_item_price);
		CNTextView text = (CNTextView) convertView.findViewById(R.id.mp_item_text);

		text.setText(sizes[position].getDescription());
		// Uses full price formatting rather than the additive form that the option picker applies
		// to option values.
		price.setText(StringFormats.formatPrice(sizes[position].getPrice()));
		
		// Both styles are set explicitly so that a recycled row loses any highlight from its last
		// position.
		if (isSelected(sizes[position])) {
			text.setCustomTypeface(CustomFonts.BERNINOSANS_NARROW_BOLD);
			price.setCustomTypeface(CustomFonts.BERNINASANS_COMPRESSED_BOLD);

			text.setTextColor(parent.getResources().getColor(R.color.mp_unselected_text));
			convertView.setBackgroundColor(parent.getResources().getColor(R.color.mp_selected_bg));
		}
		else {
			text.setCustomTypeface(CustomFonts.BERNINOSANS_NARROW_REGULAR);
			price.setCustomTypeface(CustomFonts.BERNINASANS_COMPRESSED_SEMI_BOLD);
			
			text.setTextColor(parent.getResources().getColor(R.color.mp_unselected_text));
			convertView.setBackgroundColor(parent.getResources().getColor(R.color.mp_unselected_bg));
		}
		
		// Fractions passed to layoutModule; they are reapplied on every bind.
		layoutModule.layoutHeight(convertView, 0.10036496F);
		layoutModule.layoutTextSize(text, 0.03620438F);
		layoutModule.layoutTextSize(price, 0.041635036F);
		layoutModule.layoutMarginLeft(text, 0.0625F);
		layoutModule.layoutMarginRight(price, 0.0625F);
		layoutModule.layoutWidth(text, 0.6125F);
		
		// Rebinding swaps in a listener that captures this row's current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onItemClick != null)
					onItemClick.onItemClick(itemView, position);
				
			}
		});

		return convertView;
	}
	
	public void setOnItemClick(OnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}

	/**
	 * Takes a cart size instead of a menu size; the two are matched only by getId().
	 */
	public void setSelected(CNShoppingCartItemSize selected) {
		this.selected = selected;
	}
	
	/**
	 * True only when a selection exists and the ids are equal, e.g. a selected id of 3 matches
	 * just the size whose id is 3.
	 */
	private boolean isSelected(CNMenuItemServingSize size) {
		return selected != null && size.getId() == selected.getId();
	}


	/**
	 * position is an index into the sizes array given to the constructor.
	 */
	public interface OnItemClick {
		public void onItemClick(View view, int position);
	}
}
