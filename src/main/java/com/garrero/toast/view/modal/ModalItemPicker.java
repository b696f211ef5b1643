package com.garrero.toast.view.modal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garrero.toast.R;
import com.garrero.toast.util.ResourceUtil;

import java.util.ArrayList;

/**
 * A modal holding a list to pick from, with its description box shown. A single-select pick
 * replaces the previous one; a multi-select pick toggles its row, up to maxSelection rows.
 * Subclasses fill the list and hear of picks through onSelected and onDeSelected.
 */
public class ModalItemPicker extends BaseModal
{
	protected ListView						items;
	protected int							maxSelection;
	protected ArrayList<SelectedViewData>	selectedViewData	= new ArrayList<SelectedViewData>();
	private boolean							isMultiSelect;

	/**
	 * A selected row: its position and its adapter id.
	 */
	protected static class SelectedViewData
	{
		private int		position;
		private long	id;

		public SelectedViewData(int position, long id)
		{
			this.position = position;
			this.id = id;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		items = new ListView(getActivity());
		content.addView(items);
		description.setVisibility(View.VISIBLE);
		setOkButton(ResourceUtil.getString(R.string.modal_ok));
		return dialog;
	}

	public void hideDescriptionBox()
	{
		description.setVisibility(View.GONE);
	}

	public void setIsMultiSelect(boolean isMultiSelect)
	{
		this.isMultiSelect = isMultiSelect;
	}

	/**
	 * Picks the row at the position, then redraws the list.
	 */
	protected void setSelected(int position, View view)
	{
		SelectedViewData picked = null;
		for (SelectedViewData data : selectedViewData)
		{
			if (data.position == position)
			{
				picked = data;
			}
		}

		if (picked != null && isMultiSelect)
		{
			selectedViewData.remove(picked);
			onDeSelected(position, picked.id);
		}
		else if (picked == null && (!isMultiSelect || selectedViewData.size() < maxSelection))
		{
			if (!isMultiSelect)
			{
				ArrayList<SelectedViewData> previous = new ArrayList<SelectedViewData>(selectedViewData);
				selectedViewData.clear();
				for (SelectedViewData data : previous)
				{
					onDeSelected(data.position, data.id);
				}
			}
			long id = items.getAdapter().getItemId(position);
			selectedViewData.add(new SelectedViewData(position, id));
			onSelected(position, id);
		}
		items.invalidateViews();
	}

	protected void onSelected(int position, long id)
	{
	}

	protected void onDeSelected(int position, long id)
	{
	}
}
