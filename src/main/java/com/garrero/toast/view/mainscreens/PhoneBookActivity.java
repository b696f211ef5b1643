/*
 * Shows the user's phone numbers as tappable rows on the account-edit base screen, and routes
 * adding, editing and deleting through a PhoneModal. onSubmit, onEdit and onDelete each open a new
 * modal, store it in the shared modal field and attach the same confirm listener. That listener
 * wraps the user and the modal's number in a CNUpdateTransport and passes it to submitData. On
 * success the number either refreshes its existing row or gets a new row that becomes selected,
 * and the selected row is drawn in bold.
 */
package com.garrero.toast.view.mainscreens;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.garrero.toast.R;
import com.garrero.toast.config.CustomFonts;
import com.garrero.toast.config.Icon;
import com.garrero.toast.config.StringFormats;
import com.garrero.toast.config.TactileColors;
import com.garrero.toast.model.CNIdData;
import com.garrero.toast.model.CNUpdateTransport;
import com.garrero.toast.model.CNUserPhone;
import com.garrero.toast.util.SimpleCallback;
import com.garrero.toast.util.TactileUtil;
import com.garrero.toast.view.extension.CNIcon;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.modal.BaseModal;
import com.garrero.toast.view.modal.PhoneModal;
import com.garrero.toast.view.module.LayoutModule;

public class PhoneBookActivity extends BaseAccountEditActivity {
	
	/**
	 * Fragment tag used for every phone modal on this screen, whether it is adding, editing or
	 * deleting.
	 */
	private static final String ADD_PHONE = "ADDING_NEW_PHONE";
	
	/**
	 * The modal opened most recently; the confirm listener, handleValidationErrors and
	 * onSubmitSuccess all read it, so one of the three modal paths must run before a submit.
	 */
	private PhoneModal modal;
	 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // call create 
        
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        
        optionsContent.setVisibility(View.GONE);
        
        subTitle.setVisibility(View.GONE);
        subTitleContent.setVisibility(View.GONE);
        turnListTopMarginOn();
        title.setText(R.string.pb_title);
        
        // The add button is shown only while the user has no numbers; onSubmitSuccess hides its
        // wrapper once a first number is saved.
        if (user.getPhoneNumbers().length != 0) {
        	addButtonWrapper.setVisibility(View.GONE);
        } else {
        	addButton.setText(R.string.pb_add);
        }
        for (CNUserPhone num : user.getPhoneNumbers()) {
			createPhoneView(num);
		}
    }
	
	@Override
	public void goBack() {
		super.goBack();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
	
	private void createPhoneView(final CNUserPhone num) {
		// Inflated against items for its layout params but not attached; addItem attaches it and
		// links it to num.
		final ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.phone_book_item, items, false);
		updatePhoneView(num, view);

		final LayoutModule m = getLayoutModule();
		// Sizing waits until the layout module is ready; the row is set as temporary parent only
		// for these two calls and is released afterwards.
		m.onReady(new SimpleCallback() {
			@Override
			public void call() {
				m.setTemporaryParent(view);
				m.layoutTextSize(R.id.pb_item_title, ITEM_TEXT_RATIO);
				m.layoutMarginLeft(R.id.pb_item_text, 0.0625f);
				m.releaseTemporaryParent();
			}
		});
		
		TactileUtil.setupTactileButton(view, view, TactileColors.HIT_LIGHT, false, false, false, false);
		CNIcon check = (CNIcon) view.findViewById(R.id.ac_item_icon);
		check.setTextColor(getResources().getColor(R.color.ac_check));
		
		addItem(view, num);
	}
	
	private void updatePhoneView(final CNUserPhone num, View view) {
		
		CNTextView title = (CNTextView) view.findViewById(R.id.pb_item_title);
		title.setText(StringFormats.getFormattedPhoneNumber(num.getPhoneNumber()));
		// Only a row whose CN id matches the selected id is made bold here; other rows keep the
		// layout's typeface.
		if (num.getCnID() == getSelectedCNId()) {
			title.setCustomTypeface(CustomFonts.BERNINASANS_CONDENSED_BOLD);
		}
	}
	
	@Override
	protected void onSubmit() {
		modal = new PhoneModal();
		modal.setPhoneNumber(new CNUserPhone());
		modal.show(getSupportFragmentManager(), ADD_PHONE);
		modal.setTitle(getResources().getString(R.string.modal_p_phone));
		modal.setOnConfirmListener(onConfirmCallback);
	}
	
	@Override
	protected void onSelected(CNIdData data) {
		// The cast requires data to be a CNUserPhone, since this list only holds phone rows.
		user.setSelectedPhone((CNUserPhone) data);
		View item = getItemByTag(data); 
		
		if (item != null) {
			CNTextView title = (CNTextView) item.findViewById(R.id.pb_item_title);
			title.setCustomTypeface(CustomFonts.BERNINASANS_CONDENSED_BOLD);
			
			// reset the other items to the regular typeface
			for (int i = 0; i < items.getChildCount(); i++) {
				View child = items.getChildAt(i);
				if (child != null && child != item) {
					CNTextView textView = (CNTextView) child.findViewById(R.id.pb_item_title);
					if (textView != null) {
						textView.setCustomTypeface(CustomFonts.BERNINASANS_CONDENSED_REGULAR);
					}
				}
			}
			
			// The tapped row also gets the check icon; its colour was set when the row was
			// created.
			CNIcon check = (CNIcon) item.findViewById(R.id.ac_item_icon);
			check.setIcon(Icon.CHECK);
		}
		
		super.onSelected(data);
	}
	
	@Override
	protected void onDelete(CNIdData data) {
		modal = new PhoneModal();
		// The number is flagged for deletion before it reaches the modal, so the transport built
		// on confirm carries that flag.
		data.setIsDelete(true);
		modal.setPhoneNumber((CNUserPhone) data);
		modal.isDelete(true);
		modal.show(getSupportFragmentManager(), ADD_PHONE);
		modal.setTitle(getResources().getString(R.string.modal_p_delete));
		modal.setOnConfirmListener(onConfirmCallback);
	}
	@Override
	protected void onEdit(CNIdData data) {
		modal = new PhoneModal();
		modal.setPhoneNumber((CNUserPhone) data);
		modal.show(getSupportFragmentManager(), ADD_PHONE);
		modal.setTitle(getResources().getString(R.string.modal_p_phone));
		modal.setOnConfirmListener(onConfirmCallback);
	}
	
	/**
	 * Shared by all three modal paths, it reads modal when confirm fires, so it always sends the
	 * number of the modal currently open.
	 */
	private BaseModal.OnConfirmListener onConfirmCallback  = new BaseModal.OnConfirmListener() {
		@Override
		public void onConfirm() {
			submitData(new CNUpdateTransport(user, modal.getPhoneNumber()));
		}
	};
	
	@Override
	protected boolean handleValidationErrors(CNUpdateTransport transport) {
		// Validation errors go back to the current modal.
		return modal.handleValidationErrors(transport);
	}
	
	@Override
	protected void onSubmitSuccess() {
		addButtonWrapper.setVisibility(View.GONE);
		CNUserPhone number = (CNUserPhone) transport.getData();
		// Finds the row by the saved number's CN id; only the update branch uses the result.
		View view = itemsFindViewById(number.getCnID());
		
		// A number the user already has refreshes its row and stored copy; otherwise it is added,
		// given a new row and selected, which makes it bold and checked.
		if (user.hasPhoneNumber(number)) {
			view.setTag(number);
			user.updatePhone(number);
			updatePhoneView(number, view);
			modal.dismiss();
		} else {
			user.addPhone(number);
			createPhoneView(number);
			onSelected(number);
			modal.dismiss();
		}
	}
	
	@Override
	protected int getSelectedCNId() {
		return user.getSelectedPhoneNumberId();
	}
	
	@Override
	public String getScreenName() {
		return "phone_book_screen";
	}
}
