/*
 * Shows one switch that controls the user's promotions opt-out flag, under a title bar with a back
 * icon. Toggling the switch sets the flag on the locally held user and pushes the whole user
 * through AppCredentialsController. If that fails, the flag and the switch are reverted and a
 * network or generic error is shown. Sizes are applied in onLayoutReady, and entering and leaving
 * both use the fade animation.
 */
package com.garrero.toast.view.mainscreens;

import android.os.Bundle;
import android.view.View;

import com.garrero.toast.R;
import com.garrero.toast.config.Icon;
import com.garrero.toast.controller.app.AppCredentialsController;
import com.garrero.toast.util.FailureReason;
import com.garrero.toast.util.OnTaskCompleted;
import com.garrero.toast.view.customdraw.SwitchView;
import com.garrero.toast.view.extension.CNIcon;
import com.garrero.toast.view.modal.GenericNetworkFailMessage;
import com.garrero.toast.view.modal.GenericOopsMessage;
import com.garrero.toast.view.module.LayoutModule;
import com.nineoldandroids.view.ViewHelper;

public class PromotionsActivity extends BaseActivity {
	
	private CNIcon leftIcon;
	/**
	 * Margin width for the title divider, passed to layoutMarginWidth as a screen fraction.
	 */
	protected static final float WAVY_MARGIN_WIDTH = 0.0234375f;
	private SwitchView optOutSwitch;
	
	private static final float SWITCH_HEIGHT = 0.05656934f;
	private static final float SWITCH_WIDTH = 0.155250f;
	/**
	 * The divider is drawn as trim only, at this alpha.
	 */
	public static final float DIVIDER_ALPHA = 0.15f;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // call create 
        
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        titleDivider.setDrawBg(false);
        ViewHelper.setAlpha(titleDivider, DIVIDER_ALPHA);
        titleDivider.setDrawTrim(true);
        titleDivider.setTrimColor(getResources().getColor(R.color.as_shapes));
        titleDivider.setVisibility(View.VISIBLE);
        
        // Built in code and placed in the config's left button slot; its text size is set later,
        // in onLayoutReady.
        leftIcon = new CNIcon(getApplicationContext());
        leftIcon.setIcon(Icon.BACK);
        leftIcon.setTextColor(getResources().getColor(R.color.as_shapes));
        
		config.addLeftButtonView(leftIcon);
		
		config.setLeftButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		title.setTextColor(getResources().getColor(R.color.as_text));
		title.setText(R.string.pms_title);
		
		
		View content = getLayoutInflater().inflate(R.layout.promotions_activity, baseContent);
		optOutSwitch = (SwitchView) content.findViewById(R.id.pms_switch);
		optOutSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			@Override
			public void onSwitchChange(final boolean isChecked) {
				// The local user flag changes first, then the whole user is pushed. When the server
				// refuses or can't be reached, it keeps the old value, so the flag and the switch go
				// back to it and the error is shown.
				appCreds.getUser().setIsOptOut(isChecked);
				AppCredentialsController.getInstance().updateUser(new OnTaskCompleted() {
					@Override
					public void onSuccess() {
					}
					
					@Override
					public void onFail(FailureReason reason) {
						// isChecked is final so this callback can restore the opposite value in
						// both the user and the switch.
						appCreds.getUser().setIsOptOut(!isChecked);
						optOutSwitch.setSwitchState(!isChecked);
						if (reason == FailureReason.NETWORK_CONNECTION_FAILED) {
							new GenericNetworkFailMessage().showError(PromotionsActivity.this);
						} else {
							new GenericOopsMessage().showError(PromotionsActivity.this);
						}
					}
					
					@Override
					public void onComplete() {
					}
				});
			}
		});
		// Shows the stored flag when the screen opens.
		optOutSwitch.setSwitchState(appCreds.getUser().getIsOptOut());
    }
	
	@Override
	protected void onLayoutReady() {
		super.onLayoutReady();
		
		LayoutModule m = getLayoutModule();
		m.layoutMarginWidth(titleDivider, WAVY_MARGIN_WIDTH);
		
        // This must run before the translation below, because the paint's descent depends on the
        // text size set here.
        m.layoutTextSize(leftIcon, 0.06f);
        // shift icon down by a third of the descender
        ViewHelper.setTranslationY(leftIcon, leftIcon.getPaint().descent() / 3f);
	}
	
	public void goBack() {
		// finish comes first, then the transition override, so leaving uses the same fade as
		// opening.
		finish();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
	
	@Override
	public String getScreenName() {
		return "promotions_screen";
	}
}
