/*
 * Modal list picker for a menu item's serving size. Its title is always the size prompt and its
 * description box is always hidden. It lists the given sizes and marks the current one by id. On
 * each pick it sets the cart item's size, reads that size back as the selection, refreshes the
 * adapter, and reports it with the menu item to the callback. With no sizes, the dialog is
 * returned with no adapter or click handler attached.
 */
package com.garrero.toast.view.modal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.garrero.toast.R;
import com.garrero.toast.model.CNMenuItem;
import com.garrero.toast.model.CNMenuItemServingSize;
import com.garrero.toast.model.CNShoppingCartItem;
import com.garrero.toast.model.CNShoppingCartItemSize;
import com.garrero.toast.view.adapters.SizePickerListAdapter;

/**
 * Modal picker for picking menu item sizes.
 */
public class MenuItemSizePicker extends ModalItemPicker
{
	private CNMenuItemServingSize[]	sizes;
	private CNShoppingCartItem		cartItem;
	private CNShoppingCartItemSize	selected;
	private OnOptionSelected		onOptionSelected;
	private SizePickerListAdapter	adapter;

	public interface OnOptionSelected
	{
		public void setData(CNShoppingCartItemSize value, CNMenuItem item);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog instance = super.onCreateDialog(savedInstanceState);
		hideDescriptionBox();
		title.setText(getResources().getString(R.string.mp_select_your_size));
		// Null or empty sizes return early, before any adapter or click handler is set.
		if (sizes == null || sizes.length <= 0)
		{
			return instance;
		}
		adapter = new SizePickerListAdapter(sizes, this.getLayoutModule());
		adapter.setSelected(selected);
		items.setAdapter(adapter);
		if (selected != null)
		{
			// Marks each row whose id equals the current size's id in the inherited
			// selectedViewData.
			for (int i = 0; i < items.getAdapter().getCount(); i++)
			{
				if (selected.getId() == ((CNMenuItemServingSize) items.getAdapter().getItem(i)).getId())
				{
					selectedViewData.add(new SelectedViewData(i, items.getAdapter().getItemId(i)));
				}
			}
		}
		adapter.setOnItemClick(new SizePickerListAdapter.OnItemClick()
		{
			@Override
			public void onItemClick(final View v, int position)
			{
				// Goes to the inherited setSelected(int, View), not to the setter below that takes
				// a cart-item size.
				setSelected(position, v);
			}
		});
		return instance;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void onSelected(int position, long id)
	{
		CNMenuItemServingSize value = (CNMenuItemServingSize) items.getItemAtPosition(position);
		CNMenuItem menuItem = cartItem.getItem();
		cartItem.setSize(value);
		// The selection is read back from the cart item, because the list holds serving sizes
		// while the selection is a cart-item size.
		selected = cartItem.getSize();
		// The adapter is given the new selection so the rows show the current size.
		adapter.setSelected(selected);
		onOptionSelected.setData(selected, menuItem);
	}

	public void setSizes(CNMenuItemServingSize[] sizes)
	{
		this.sizes = sizes;
	}

	public void setSelected(CNShoppingCartItemSize selected)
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
}
