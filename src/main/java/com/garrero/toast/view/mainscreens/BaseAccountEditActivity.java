package com.garrero.toast.view.mainscreens;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garrero.toast.R;
import com.garrero.toast.config.Icon;
import com.garrero.toast.controller.app.AppCredentialsController;
import com.garrero.toast.model.CNIdData;
import com.garrero.toast.model.CNUpdateTransport;
import com.garrero.toast.model.CNUser;
import com.garrero.toast.util.TransportOnTaskCompleted;
import com.garrero.toast.util.ViewUtil;
import com.garrero.toast.view.extension.CNIcon;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.module.LayoutModule;

/**
 * A settings list of the user's CNIdData. A row tap selects its data; the title bar toggle turns
 * the rows to edit mode, where a tap edits and the row icon deletes.
 */
public abstract class BaseAccountEditActivity extends BaseSettingsActivity {

	private static final float BUTTON_HEIGHT = 0.10036496f;
	private static final float BUTTON_TEXT_SIZE = 0.036496350f;

	protected CNUser user;
	protected CNTextView addButton;
	protected ViewGroup addButtonWrapper;
	/**
	 * The transport last handed to submitData.
	 */
	protected CNUpdateTransport transport;

	private CNIcon editIcon;
	private boolean isEditing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = appCreds.getUser();

		addButtonWrapper = new FrameLayout(this);
		addButtonWrapper.setBackgroundColor(getResources().getColor(R.color.app_color));
		addButton = new CNTextView(this);
		addButton.setGravity(Gravity.CENTER);
		addButton.setTextColor(getResources().getColor(R.color.app_color_text));
		addButton.setText(R.string.account_add);
		addButtonWrapper.addView(addButton);
		ViewUtil.makeLayoutFillParent(addButton);
		bottomContent.addView(addButtonWrapper);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSubmit();
			}
		});

		editIcon = new CNIcon(getApplicationContext());
		editIcon.setIcon(Icon.EDIT);
		editIcon.setTextColor(getResources().getColor(R.color.as_shapes));
		config.addRightButtonView(editIcon);
		config.setRightButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isEditing = !isEditing;
				editIcon.setIcon(isEditing ? Icon.UNEDIT : Icon.EDIT);
				refreshItems();
			}
		});
	}

	@Override
	protected void onLayoutReady() {
		super.onLayoutReady();
		LayoutModule m = getLayoutModule();
		m.layoutHeight(addButtonWrapper, BUTTON_HEIGHT);
		m.layoutTextSize(addButton, BUTTON_TEXT_SIZE);
		m.layoutTextSize(editIcon, 0.06f);
	}

	/**
	 * Adds a row for data; the row is found again by the data's cnId or by the data itself.
	 */
	protected void addItem(final View view, CNIdData data) {
		view.setTag(data);
		view.setId(data.getCnID());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEditing) {
					onEdit((CNIdData) v.getTag());
				} else {
					onSelected((CNIdData) v.getTag());
				}
			}
		});
		view.findViewById(R.id.ac_item_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEditing) {
					onDelete((CNIdData) view.getTag());
				} else {
					view.performClick();
				}
			}
		});
		addItem(view, true);
		refreshItems();
	}

	protected View getItemByTag(CNIdData data) {
		return items.findViewWithTag(data);
	}

	protected View itemsFindViewById(int id) {
		return items.findViewById(id);
	}

	/**
	 * The selected row shows a check; in edit mode every row shows a delete icon, and the add
	 * button shows, as it does for an empty list.
	 */
	private void refreshItems() {
		for (int i = 0; i < items.getChildCount(); i++) {
			CNIcon icon = (CNIcon) items.getChildAt(i).findViewById(R.id.ac_item_icon);
			if (icon != null) {
				boolean selected = ((CNIdData) items.getChildAt(i).getTag()).getCnID() == getSelectedCNId();
				icon.setIcon(isEditing ? Icon.DELETE : Icon.CHECK);
				icon.setVisibility(isEditing || selected ? View.VISIBLE : View.INVISIBLE);
			}
		}
		addButtonWrapper.setVisibility(isEditing || items.getChildCount() == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sends the transport; on success the subclass takes the result, the row of a deleted item goes
	 * and the user is saved.
	 */
	protected void submitData(final CNUpdateTransport transport) {
		this.transport = transport;
		final CNIdData data = transport.getData();
		AppCredentialsController.getInstance().updateUserData(transport, new TransportOnTaskCompleted(this, transport) {
			@Override
			public void onSuccess() {
				onSubmitSuccess();
				if (data.getIsDelete()) {
					View row = itemsFindViewById(data.getCnID());
					int index = items.indexOfChild(row);
					items.removeView(row);
					// the divider above the row, or below the first one
					if (items.getChildCount() > 0) {
						items.removeViewAt(index > 0 ? index - 1 : 0);
					}
				}
				refreshItems();
				super.onSuccess();
			}
		}.setOnValidationFailHandler(new TransportOnTaskCompleted.TransportValidationHandler() {
			@Override
			public boolean onValidationError(CNUpdateTransport transport) {
				return handleValidationErrors(transport);
			}
		}));
	}

	/**
	 * Base: saves the user with its new selection.
	 */
	protected void onSelected(CNIdData data) {
		user.saveToDisk();
		refreshItems();
	}

	protected abstract void onSubmit();

	protected abstract void onEdit(CNIdData data);

	protected abstract void onDelete(CNIdData data);

	/**
	 * Returns true when it showed the errors itself.
	 */
	protected abstract boolean handleValidationErrors(CNUpdateTransport transport);

	protected abstract void onSubmitSuccess();

	protected abstract int getSelectedCNId();
}
