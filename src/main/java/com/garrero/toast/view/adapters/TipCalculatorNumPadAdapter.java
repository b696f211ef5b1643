/*
 * Supplies the twelve keys of a tip calculator number pad, each a text view inflated and styled
 * once, with action colours for backspace and done. Instead of list item clicks, each key has its
 * own touch listener. A press swaps in the app colours, and a release or cancel animates back to
 * the key's resting colours. An up event is then passed to TactileUtil.clickIfValid, which can
 * fire the click listener that forwards the key's text to OnItemClicked. Text sizes are applied
 * through LayoutModule only if one has been set before the keys are bound.
 */
package com.garrero.toast.view.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garrero.toast.R;
import com.garrero.toast.config.CustomFonts;
import com.garrero.toast.config.Icon;
import com.garrero.toast.controller.GarreRoApplication;
import com.garrero.toast.util.SimpleCallback;
import com.garrero.toast.util.TactileUtil;
import com.garrero.toast.util.animation.AnimUtil;
import com.garrero.toast.view.extension.CNTextView;
import com.garrero.toast.view.extension.TrackingExtension;
import com.garrero.toast.view.module.LayoutModule;

public class TipCalculatorNumPadAdapter extends BaseAdapter {

	/**
	 * Duration passed to each colour animation that fades a key back after release.
	 */
	private static final long CLICK_DURATION = 200;

	/**
	 * Key label that is also compared against a view's text to tell the done key apart.
	 */
	public static final String DONE = "DONE";

	/**
	 * Backspace glyph string, drawn with the GIZMO typeface in createView.
	 */
	public static final String BACK = Icon.BACKSPACE.getUnicode();

	/**
	 * Order fixes the positions: 0 to 8 are digits 1 to 9, 9 is backspace, 10 is zero and 11 is
	 * done.
	 */
	private static final String[] NUM_BUTTONS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", BACK, "0", DONE };

	private LayoutModule layoutModule;
	private LayoutInflater inflater;
	private OnItemClicked itemClicked;

	public TipCalculatorNumPadAdapter() {
		super();

		inflater = (LayoutInflater) GarreRoApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Reports every row as disabled, so the containing view does not treat rows as selectable
	 * items; input comes only from the listeners set in createView.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return NUM_BUTTONS.length;
	}

	/**
	 * Digits come back as Integers and the two action keys as strings, e.g. position 4 gives 5 and
	 * position 9 gives BACK.
	 */
	@Override
	public Object getItem(int position) {
		String item = NUM_BUTTONS[position];

		if (item.equals(BACK) || item.equals(DONE))
			return item;
		return Integer.parseInt(item);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only DONE counts as a symbol; BACK is sized like a digit.
		final boolean isSymbol = NUM_BUTTONS[position].equals(DONE);

		// A supplied convertView is returned as is, keeping the text and styling that createView
		// gave it.
		if (convertView == null) {
			convertView = createView(NUM_BUTTONS[position], parent);
		}

		// Without a layoutModule, keys keep their inflated text size. The sizing is deferred to
		// the module's onReady callback.
		if (layoutModule != null) {
			final View view = convertView;
			layoutModule.onReady(new SimpleCallback() {

				@Override
				public void call() {
					// The temporary parent is set before sizing and released after it, so these
					// calls must stay paired around the layout calls.
					layoutModule.setTemporaryParent(view);

					if (isSymbol) {
						layoutModule.layoutTextSize((CNTextView) view, 0.045F);
						// The cast requires the inflated key view to implement TrackingExtension.
						layoutModule.layoutTracking((TrackingExtension) view, 0.0078125F);
					}
					else {
						layoutModule.layoutTextSize((CNTextView) view, 0.05018248F);
					}

					layoutModule.releaseTemporaryParent();
				}
			});
		}

		return convertView;
	}

	private View createView(String val, ViewGroup parent) {
		Resources res = GarreRoApplication.getAppContext().getResources();
		CNTextView view = (CNTextView) inflater.inflate(R.layout.tip_numpad_opt, parent, false);

		// Digits keep the layout's default colours and font; only BACK and DONE are restyled here.
		if (val.equals(BACK)) {
			view.setCustomTypeface(CustomFonts.GIZMO);
			view.setBackgroundColor(res.getColor(R.color.tip_pad_action_button_bg));
			view.setTextColor(res.getColor(R.color.tip_pad_backspace));
		}
		else if (val.equals(DONE)) {
			view.setCustomTypeface(CustomFonts.BERNINOSANS_COMPRESSED_SEMI_BOLD);
			view.setBackgroundColor(res.getColor(R.color.tip_pad_action_button_bg));
			view.setTextColor(res.getColor(R.color.tip_pad_done));
		}

		view.setText(val);

		// Returning true consumes every event, so the click listener below runs only through
		// clickIfValid on ACTION_UP.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				CNTextView vw = (CNTextView) view;
				Context context = GarreRoApplication.getAppContext();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					vw.setBackgroundColor(context.getResources().getColor(R.color.app_color));
					vw.setTextColor(context.getResources().getColor(R.color.app_color_text));
				}
				else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					// The resting colours are chosen by the key's text, matching those set in
					// createView.
					if (vw.getText().equals(BACK)) {
						animateNumPadClick(vw, context.getResources().getColor(R.color.tip_pad_action_button_bg), context.getResources().getColor(R.color.tip_pad_backspace));
					}
					else if (vw.getText().equals(DONE)) {
						animateNumPadClick(vw, context.getResources().getColor(R.color.tip_pad_action_button_bg), context.getResources().getColor(R.color.tip_pad_done));
					}
					else {
						animateNumPadClick(vw, context.getResources().getColor(R.color.tip_pad_bg), context.getResources().getColor(R.color.tip_pad_text));
					}
				}

				// A click follows only a real release; a cancel restores the colours without
				// clicking.
				if (event.getAction() == MotionEvent.ACTION_UP)
					TactileUtil.clickIfValid(vw, event);

				return true;
			}
		});
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CNTextView vw = (CNTextView) view;
				// Forwards the key's text, so the listener gets "0" to "9", the backspace glyph or
				// "DONE" as a CharSequence rather than getItem's Integer.
				TipCalculatorNumPadAdapter.this.onClick(vw.getText());
			}
		});

		return view;
	}

	public void setOnItemClicked(OnItemClicked itemClicked) {
		this.itemClicked = itemClicked;
	}

	private void onClick(CharSequence chars) {
		// With no listener set, key presses still animate but report nothing.
		if (itemClicked != null)
			itemClicked.onClick(chars);
	}

	/**
	 * Animates from the pressed colours set on ACTION_DOWN back to the given resting background
	 * and text colours.
	 */
	private void animateNumPadClick(CNTextView vw, int bg, int text) {
		Context context = GarreRoApplication.getAppContext();
		AnimUtil.animateViewColor("textColor", context.getResources().getColor(R.color.app_color_text), text, vw, CLICK_DURATION);
		AnimUtil.animateViewColor("backgroundColor", context.getResources().getColor(R.color.app_color), bg, vw, CLICK_DURATION);
	}

	/**
	 * Must be called before keys are bound, because getView checks it only while binding.
	 */
	public void setLayoutModule(LayoutModule layoutModule) {
		this.layoutModule = layoutModule;
	}

	/**
	 * value is the pressed key's text as passed by onClick.
	 */
	public interface OnItemClicked {
		public void onClick(Object value);
	}
}
