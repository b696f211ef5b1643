/*
 * Modal list picker for one menu-item option group. It lists the group's values, marks earlier
 * choices by id, and keeps a list of chosen values in step with the cart item. Each pick or unpick
 * changes the cart item's options, passes the whole list to the OnOptionSelected callback, and
 * rewrites the title as one value's name, a count, or a default prompt. Multi-selection groups
 * hide the description box. setOptions, setCartItem and setOnOptionSelected must be called before
 * the dialog is built or used, because onCreateDialog and the handlers read those fields
 * unchecked.
 */
package com.garrero.toast.view.modal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.garrero.toast.R;
import com.garrero.toast.model.CNMenuItemOption;
import com.garrero.toast.model.CNMenuItemOptionType;
import com.garrero.toast.model.CNMenuItemOptionValue;
import com.garrero.toast.model.CNShoppingCartItem;
import com.garrero.toast.model.CNShoppingCartItemOption;
import com.garrero.toast.util.ResourceUtil;
import com.garrero.toast.view.adapters.OptionPickerListAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Modal picker for picking menu item options.
 */
public class MenuItemOptionPicker extends ModalItemPicker
{
	/**
	 * Option group being picked; its type picks single or multi mode and its max quantity becomes
	 * the inherited maxSelection.
	 */
	private CNMenuItemOption						options;
	/**
	 * Values currently chosen; handed to the adapter and, after every change, to the callback.
	 */
	private ArrayList<CNMenuItemOptionValue>		selected;
	private CNShoppingCartItem						cartItem;
	private OnOptionSelected						onOptionSelected;

	public interface OnOptionSelected
	{
		public void setData(ArrayList<CNMenuItemOptionValue> selected);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// A picker opened with no earlier choices starts from an empty list, so the size checks
		// below can run.
		if (selected == null)
		{
			selected = new ArrayList<CNMenuItemOptionValue>();
		}
		Dialog instance = super.onCreateDialog(savedInstanceState);
		// Multi mode titles the dialog with join, e.g. one value shows its name, three values show
		// the count text filled with 3.
		if (options.getType() == CNMenuItemOptionType.MULTI_SELECTION)
		{
			setIsMultiSelect(true);
			hideDescriptionBox();
			title.setText(join(selected));
		}
		else
		{
			// Single mode with exactly one earlier choice shows its name and keeps the description
			// box only if that value has a non-empty description.
			if (selected.size() == 1)
			{
				CNMenuItemOptionValue value = selected.get(0);
				if (value.getDescription() == null || value.getDescription().length() == 0)
				{
					hideDescriptionBox();
				}
				title.setText(value.getName());
			}
			else
			{
				// No earlier choice, or several in single mode, falls back to the default prompt.
				title.setText(ResourceUtil.getString(R.string.mp_multi_default));
				hideDescriptionBox();
			}
		}
		if (options != null)
		{
			maxSelection = options.getMaxQty();
			OptionPickerListAdapter adapter = new OptionPickerListAdapter(options, this.getLayoutModule());
			adapter.setSelected(selected);
			adapter.setOnItemClick(new OptionPickerListAdapter.OnItemClick()
			{
				@Override
				public void onItemClick(final View v, int position)
				{
					// Row clicks go to the inherited setSelected(int, View), not to the list
					// setter of the same name below.
					setSelected(position, v);
				}
			});
			items.setAdapter(adapter);

			// Mark the previously selected values in the list
			for (CNMenuItemOptionValue value : selected)
			{
				// Matches by id, not by object reference; each match stores its row position and
				// row id in the inherited selectedViewData.
				for (int i = 0; i < items.getAdapter().getCount(); i++)
				{
					if (value.getId() == ((CNMenuItemOptionValue) items.getAdapter().getItem(i)).getId())
					{
						selectedViewData.add(new SelectedViewData(i, items.getAdapter().getItemId(i)));
					}
				}
			}
		}
		return instance;
	}

	private void setTitleSelected()
	{
		title.setText(join(selected));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void onSelected(int position, long id)
	{
		// The cart item is updated first; the local list gains the value only if indexOf finds no
		// equal entry, so repeated picks do not add duplicates.
		CNMenuItemOptionValue value = (CNMenuItemOptionValue) items.getItemAtPosition(position);
		cartItem.addOption(value, options);
		description.setText(value.getDescription());

		if (selected.indexOf(value) == -1)
		{
			selected.add(value);
		}
		onOptionSelected.setData(selected);
		setTitleSelected();
	}

	@Override
	protected void onDeSelected(int position, long id)
	{
		CNMenuItemOptionValue value = (CNMenuItemOptionValue) items.getItemAtPosition(position);
		cartItem.removeOption(value);
		// Removes the value from the local list only if present, yet the callback is still called
		// even when nothing changed.
		int index = selected.indexOf(value);
		if (index != -1)
		{
			selected.remove(value);
		}
		onOptionSelected.setData(selected);
		if (selected.size() == 0)
		{
			// With nothing left, the default prompt is shown, the same text join would give for an
			// empty list.
			title.setText(getResources().getString(R.string.mp_multi_default));
		}
		else
		{
			setTitleSelected();
		}
	}

	public CNMenuItemOption getOptions()
	{
		return options;
	}

	public void setOptions(CNMenuItemOption options)
	{
		this.options = options;
	}

	public ArrayList<CNMenuItemOptionValue> getSelected()
	{
		return selected;
	}

	public void setSelected(ArrayList<CNMenuItemOptionValue> selected)
	{
		this.selected = selected;
	}

	public void setCartItem(CNShoppingCartItem cartItem)
	{
		this.cartItem = cartItem;
	}

	public void setOnOptionSelected(OnOptionSelected onOptionSelected)
	{
		this.onOptionSelected = onOptionSelected;
	}

	/**
	 * Title text rule: more than one value fills mp_count with the count (e.g. 4 values give that
	 * text with 4); one value gives its name; none gives the default prompt.
	 */
	public static String join(ArrayList<CNMenuItemOptionValue> selected)
	{
		String join;
		if (selected.size() > 1)
		{
			join = ResourceUtil.getString(R.string.mp_count);
			// Locale.US fixes how the number is written whatever the device locale is.
			join = String.format(Locale.US, join, selected.size());
		}
		else if (selected.size() == 1)
		{
			join = selected.get(0).getName();
		}
		else
		{
			join = ResourceUtil.getString(R.string.mp_multi_default);
		}
		return join;
	}
	
	/**
	 * Same three-way title rule as join, applied to option entries stored on a cart item.
	 */
	public static String reinit_join(ArrayList<CNShoppingCartItemOption> selected)
	{
		String join;
		if (selected.size() > 1)
		{
			join = ResourceUtil.getString(R.string.mp_count);
			join = String.format(Locale.US, join, selected.size());
		}
		else if (selected.size() == 1)
		{
			join = selected.get(0).getName();
		}
		else
		{
			join = ResourceUtil.getString(R.string.mp_multi_default);
		}
		return join;
	}
}
