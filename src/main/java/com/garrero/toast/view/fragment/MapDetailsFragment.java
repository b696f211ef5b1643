/*
 * Fills a restaurant details card in two stages. onCreateView inflates the card, keeps its text
 * views and icon in fields, sets the name's font and the location glyph, and hands sizes and
 * margins to the host activity's LayoutModule once it is ready. showRestaurant later writes the
 * selected restaurant's data from AppDataController into those fields, so it must run only after
 * onCreateView.
 */
package com.garrero.toast.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrero.toast.R;
import com.garrero.toast.config.CustomFonts;
import com.garrero.toast.config.Icon;
import com.garrero.toast.config.StringFormats;
import com.garrero.toast.controller.app.AppDataController;
import com.garrero.toast.model.CNBaseAddress;
import com.garrero.toast.model.CNRestaurant;
import com.garrero.toast.util.DistanceMeasurer;
import com.garrero.toast.util.SimpleCallback;
import com.garrero.toast.view.extension.CNIcon;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.mainscreens.BaseActivity;
import com.garrero.toast.view.module.LayoutModule;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * The selected restaurant's details card: name, street, city/state line, phone and its distance
 * from the position found at start.
 */
public class MapDetailsFragment extends Fragment {
	View view;
	CNTextView location;
	CNTextView address;
	CNTextView state;
	CNTextView phoneNumber;
	CNTextView distance;
	CNIcon icon;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.map_details_fragment, container, false);
		location = (CNTextView) view.findViewById(R.id.md_location);
		address = (CNTextView) view.findViewById(R.id.md_address);
		state = (CNTextView) view.findViewById(R.id.md_state);
		phoneNumber = (CNTextView) view.findViewById(R.id.md_phone);
		distance = (CNTextView) view.findViewById(R.id.md_distance);
		icon = (CNIcon) view.findViewById(R.id.md_icon);

		location.setCustomTypeface(CustomFonts.BERNINASANS_CONDENSED_BOLD);
		icon.setIcon(Icon.LOCATION);

		// The cast requires the host activity to be a BaseActivity; any other host fails here with
		// a ClassCastException.
		final LayoutModule module = ((BaseActivity) getActivity()).getLayoutModule();
		// Lays out the views of the card.
		module.onReady(new SimpleCallback() {
			// This runs only when the module is ready, possibly after onCreateView returns, so it
			// reads the view fields rather than locals.
			@Override
			public void call() {
				// Set top padding and font sizes
				module.layoutPaddingTop(view,
						0.01F);
				module.layoutTextSize(location,
						0.032846715F);
				module.layoutTextSize(address,
						0.025072994F);
				module.layoutTextSize(state,
						0.025072994F);
				module.layoutTextSize(phoneNumber,
						0.025072994F);
				module.layoutTextSize(distance,
						0.025072994F);
				module.layoutTextSize(icon,
						0.045F);

				// Set margins
				module.layoutMarginLeft(icon,
						0.0625F);
				module.layoutMarginRight(distance,
						0.0625F);
				module.layoutMarginLeft(location,
						0.03125F);
			}
		});
		return view;
	}

	/**
	 * Shows the selected restaurant; the distance stays blank without a position.
	 */
	public void showRestaurant() {
		// It needs a selected restaurant, because its address and name are read with no null
		// check.
		AppDataController data = AppDataController.getInstance();
		CNRestaurant restaurant = data.getSelectedRestaurant();
		CNBaseAddress street = restaurant.getAddress();
		location.setText(restaurant.getName());
		address.setText(street.getStreet());
		// City, state and zip fill the resource's format arguments in that order.
		state.setText(getString(R.string.md_city_state, street.getCity(), street.getState(), street.getZip()));
		phoneNumber.setText(StringFormats.getFormattedPhoneNumber(restaurant.getPhone()));

		LatLng here = data.getCurrentLocation();
		// With no position, the text is cleared so a stale distance from an earlier restaurant
		// does not stay shown.
		if (here == null) {
			distance.setText("");
		} else {
			// Locale.US keeps the decimal separator a dot on every device, for example 2.5 rather
			// than 2,5.
			distance.setText(String.format(Locale.US, getString(R.string.md_distance), DistanceMeasurer.milesTo(restaurant, here)));
		}
	}
}
