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
import com.garrero.toast.view.extension.CNIcon;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.mainscreens.BaseActivity;
import com.garrero.toast.view.module.LayoutModule;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * The selected restaurant's details card: name, street, city/state line, phone and its distance
 * from the position found at start. MapDetailsFragment$1 lays it out; this class has no anonymous
 * class, so that name stays free.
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

		LayoutModule module = ((BaseActivity) getActivity()).getLayoutModule();
		module.onReady(new MapDetailsFragment$1(this, module));
		return view;
	}

	/**
	 * Shows the selected restaurant; the distance stays blank without a position.
	 */
	public void showRestaurant() {
		AppDataController data = AppDataController.getInstance();
		CNRestaurant restaurant = data.getSelectedRestaurant();
		CNBaseAddress street = restaurant.getAddress();
		location.setText(restaurant.getName());
		address.setText(street.getStreet());
		state.setText(getString(R.string.md_city_state, street.getCity(), street.getState(), street.getZip()));
		phoneNumber.setText(StringFormats.getFormattedPhoneNumber(restaurant.getPhone()));

		LatLng here = data.getCurrentLocation();
		if (here == null) {
			distance.setText("");
		} else {
			distance.setText(String.format(Locale.US, getString(R.string.md_distance), DistanceMeasurer.milesTo(restaurant, here)));
		}
	}
}
