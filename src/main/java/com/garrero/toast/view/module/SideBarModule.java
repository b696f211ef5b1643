package com.garrero.toast.view.module;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garrero.toast.R;
import com.garrero.toast.config.CustomFonts;
import com.garrero.toast.util.SimpleCallback;
import com.garrero.toast.view.extension.CNTextView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * A side panel laid over the screen's root, one row per option. The panel slides in from the left
 * or the right; the main screen behind it can fade (setAlphaOut) and move aside with it
 * (setBufferMainScreenOnSideBarPullOut).
 */
public class SideBarModule {

	private static final float PANEL_WIDTH = 0.75f;
	private static final float OPTION_HEIGHT = 0.09f;
	private static final float OPTION_TEXT_SIZE = 0.034f;
	private static final float OPTION_PADDING = 0.0625f;
	private static final float FADED_ALPHA = 0.4f;
	private static final long DURATION = 250L;

	private final Context context;
	private final LayoutModule layout;
	private final View mainScreen;
	private final View overlay;
	private final LinearLayout panel;
	private final boolean fromLeft;
	private boolean alphaOut = true;
	private boolean bufferMainScreen = true;
	private boolean locked;
	private boolean open;

	/**
	 * The first child of base is the main screen; the sidebar is added over it.
	 */
	public SideBarModule(Context context, LayoutInflater inflater, final LayoutModule layout, ViewGroup base, boolean fromLeft) {
		this.context = context;
		this.layout = layout;
		this.fromLeft = fromLeft;
		mainScreen = base.getChildAt(0);
		overlay = inflater.inflate(R.layout.sidebar, base, false);
		panel = (LinearLayout) overlay.findViewById(R.id.sb_panel);
		((FrameLayout.LayoutParams) panel.getLayoutParams()).gravity = fromLeft ? Gravity.LEFT : Gravity.RIGHT;
		// A tap beside the panel closes it.
		overlay.findViewById(R.id.sb_shade).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeSideBar();
			}
		});
		base.addView(overlay);
		layout.onReady(new SimpleCallback() {
			@Override
			public void call() {
				layout.layoutWidth(panel, PANEL_WIDTH);
			}
		});
	}

	public void setAlphaOut(boolean alphaOut) {
		this.alphaOut = alphaOut;
	}

	public void setBufferMainScreenOnSideBarPullOut(boolean buffer) {
		this.bufferMainScreen = buffer;
	}

	/**
	 * While locked the sidebar neither opens nor closes.
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Active rows are set apart by their text color; icon, when given, ends the row.
	 */
	public void addSidebarOption(String title, View.OnClickListener listener, boolean active, View icon) {
		final LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setOnClickListener(listener);

		final CNTextView text = new CNTextView(context);
		text.setCustomTypeface(CustomFonts.BERNINASANS_CONDENSED_BOLD);
		text.setText(title);
		text.setTextColor(context.getResources().getColor(active ? R.color.sb_active_text : R.color.sb_text));
		row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		if (icon != null) {
			row.addView(icon);
		}
		panel.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		layout.onReady(new SimpleCallback() {
			@Override
			public void call() {
				layout.layoutHeight(row, OPTION_HEIGHT);
				layout.layoutTextSize(text, OPTION_TEXT_SIZE);
				layout.layoutPaddingWidth(row, OPTION_PADDING);
			}
		});
	}

	public void clearSidebarOptions() {
		panel.removeAllViews();
	}

	public void openSideBar() {
		if (locked || open) return;
		open = true;
		overlay.setVisibility(View.VISIBLE);
		slide(0f, 1f);
	}

	public void closeSideBar() {
		if (locked || !open) return;
		open = false;
		slide(1f, 0f).addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// A reopen during the slide keeps the panel shown.
				if (!open) overlay.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Moves the panel from hidden (0) to shown (1) or back, with the main screen behind it.
	 */
	private ValueAnimator slide(float from, float to) {
		ValueAnimator anim = ValueAnimator.ofFloat(from, to).setDuration(DURATION);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float shown = (Float) animation.getAnimatedValue();
				float width = fromLeft ? panel.getWidth() : -panel.getWidth();
				ViewHelper.setTranslationX(panel, width * (shown - 1f));
				if (bufferMainScreen) ViewHelper.setTranslationX(mainScreen, width * shown);
				if (alphaOut) ViewHelper.setAlpha(mainScreen, 1f - (1f - FADED_ALPHA) * shown);
			}
		});
		anim.start();
		return anim;
	}
}
