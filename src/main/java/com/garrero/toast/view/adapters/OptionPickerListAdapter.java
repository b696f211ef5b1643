/*
 * Binds each value of a menu item option to a row of the modal picker layout, showing the value's
 * name and its additive price. Rows whose value id appears in the list given to setSelected are
 * drawn in bold on the selected background. The option and LayoutModule are fixed at construction,
 * while the selection and click listener can be set later and are read only when a row is bound or
 * clicked. A click passes the row view and position to the listener and leaves the selection
 * unchanged.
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
import com.garrero.toast.model.CNMenuItemOption;
import com.garrero.toast.model.CNMenuItemOptionValue;
import com.garrero.toast.util.TactileUtil;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.module.LayoutModule;

import java.util.ArrayList;

public class OptionPickerListAdapter extends BaseAdapter {

	/**
	 * Source of every row; getValues() is read again on each call, so the count and row contents
	 * follow whatever array it returns at that moment.
	 */
	private CNMenuItemOption option;
	private LayoutInflater inflater;
	/**
	 * Values to draw as selected, matched by id rather than by object identity; null means no row
	 * is selected.
	 */
	private ArrayList<CNMenuItemOptionValue> selected;
	private LayoutModule layoutModule;
	private OnItemClick onItemClick;

	public OptionPickerListAdapter(CNMenuItemOption option,
			LayoutModule layoutModule) {
		super();

		this.option = option;
		this.inflater = (LayoutInflater) GarreRoApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutModule = layoutModule;
	}

	@Override
	public int getCount() {
		return option.getValues().length;
	}

	@Override
	public Object getItem(int position) {
		return option.getValues()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Tactile setup runs only on freshly inflated rows, so a recycled row is not set up a
		// second time.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.modal_picker_item, parent, false);
			TactileUtil.setupTactileButton((ViewGroup) convertView, convertView, TactileColors.HIT_LIGHT, false, false, false, false);
		}
		
		// Final copy of the row view so the anonymous click listener below can capture it.
		final View itemView = convertView;
		
		CNTextView price = (CNTextView) convertView.findViewById(R.id.mp_item_price);
		CNTextView text = (CNTextView) convertView.findViewById(R.id.mp_item_text);

		text.setText(option.getValues()[position].getName());
		price.setText(StringFormats.formatAdditivePrice(option.getValues()[position].getPrice()));
		
		// Both branches set the typefaces and background, because a recycled row may still carry
		// the other state from its previous position.
		if (isSelected(option.getValues()[position])) {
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
		
		// Each size is a fraction handed to layoutModule, and all of them are applied again on
		// every bind, recycled rows included.
		layoutModule.layoutHeight(convertView, 0.10036496F);
		layoutModule.layoutTextSize(text, 0.03620438F);
		layoutModule.layoutTextSize(price, 0.041635036F);
		layoutModule.layoutMarginLeft(text, 0.0625F);
		layoutModule.layoutMarginRight(price, 0.0625F);
		layoutModule.layoutWidth(text, 0.6125F);
		
		// A new listener replaces the one from the row's previous binding, so the captured
		// position always matches the value now shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener may be attached after rows exist, so it is looked up at click time
				// and a missing one makes the click do nothing.
				if (onItemClick != null)
					onItemClick.onItemClick(itemView, position);
				
			}
		});

		return convertView;
	}
	
	public void setOnItemClick(OnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}
	
	@Override
	public boolean isEmpty() {
		// Uses the same array as getCount, so the two always agree.
		return option.getValues().length == 0;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	public void setSelected(ArrayList<CNMenuItemOptionValue> selected) {
		this.selected = selected;
	}
	
	/**
	 * Linear scan of the selected list by id. For example, selected ids {4, 7} and a value with id
	 * 7 match on the second element and return true. A null list returns false.
	 */
	public boolean isSelected(CNMenuItemOptionValue value) {
		if (selected != null) {
			for (CNMenuItemOptionValue v : selected) {
				if (value.getId() == v.getId())
					return true;
			}
		}
		return false;
	}
	
	/**
	 * position indexes option.getValues(), so the caller can recover the clicked value with
	 * getItem.
	 */
	public interface OnItemClick {
		public void onItemClick(View view, int position);
	}
}
