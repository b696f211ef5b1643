package com.garrero.toast.view.extension;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrero.toast.R;
import com.garrero.toast.controller.GarreRoApplication;
import com.garrero.toast.util.PopUpUtil;
import com.garrero.toast.util.animation.AnimUtil;
import com.garrero.toast.view.mainscreens.BaseActivity;
import com.garrero.toast.view.module.LayoutModule;

/**
 * The Class ErrorTextModule.
 */
public class ErrorTextModule {

	// statics && CONST
	private static final int TRANSITION_TIME = 300;
	
	// members
	private ErrorTextExtension parent;
	/**
	 * Stays null until addError runs on a TextView parent with a message set, and is reset to null
	 * by removeError.
	 */
	private PopupWindow popupWindow;
	private String errorMessage;
	/**
	 * Captured once, on the first addError, and never refreshed, so later changes to the idle text
	 * color are not what removeError restores.
	 */
	private int originalColor;
	private int errorColor;

	// flags
	private boolean isFirstRun = true;
	/**
	 * Guards removeError, so the listener is told false only after it was told true.
	 */
	private boolean isErrorShowing;

	private int transitionTime;

	// sibling module
	private ErrorTextModule controlledModule;
	private ErrorTextListener listener;
	private TextWatcher textWatcher;

	/**
	 * Instantiates a new error text module.
	 * 
	 * @param parent			the parent view
	 */
	public ErrorTextModule(ErrorTextExtension parent) {
		this.errorMessage = null;
		this.parent = parent;
		this.controlledModule = null;
		
		this.transitionTime = TRANSITION_TIME;
		
		// In the layout editor no resources are read, so errorColor stays 0 there.
		boolean isInEditMode = (parent instanceof View) && ((View) parent).isInEditMode();
		
		// should never get values out of the resources in the xml editor
		if (!isInEditMode) {
			this.errorColor = GarreRoApplication.getAppContext().getResources()
					.getColor(R.color.app_error_color);
		}
	}
	
	/**
	 * Gets the error message for the supported TextView.
	 * 
	 * @return The error message set.
	 */
	public String getErrorMessage() {
        return this.errorMessage;
    }
	
	/**
	 * Set an error message for the supported TextView.
	 * 
	 * @param errorMsg 
	 * The error message to set.
	 */
	public void setErrorMessage(String errorMsg) {
        this.errorMessage = errorMsg;
    }
		
	/**
	 * Specify another implementation of 
	 * {@link ErrorTextExtension} to be a sibling controlling module.
	 * The sibling module will show or hide errors of this module as its own errors change.
	 * 
	 * @param module
	 * The sibling <code>ErrorTextExtension</code>
	 */
	public void linkToOtherField(ErrorTextExtension module) {
		// The direction is reversed: a.linkToOtherField(b) makes b's module drive a's. A module
		// drives at most one other, so a second link replaces the first. Links must not form a
		// cycle, because showError and removeError follow the chain with no visited check.
		module.getErrorTextModule().setControlledModule(this);
	}

	/**
	 * Specify another implementation of 
	 * {@link ErrorTextExtension} to be a sibling controlled module.
	 * This module will be shown or hidden in tangent with this module.
	 * 
	 * @param module
	 * The sibling <code>ErrorTextExtension</code>
	 */
	private void setControlledModule(ErrorTextModule module) {
		this.controlledModule = module;
	}
	
	/**
	 * Colors the view with a preset supplied in the class members, to indicate 
	 * to the user that an error has taken place.
	 */
    public void addError() {
    	
    	// save the idle color of the view for later (only once)
    	if (this.isFirstRun) {
    		// The color is read before the animation starts, so it holds the idle color rather
    		// than the error color.
    		this.originalColor = parent.getTextColor();
    		this.isFirstRun = false;
    	}
    	
    	// add an error to the view
		this.isErrorShowing = true;
    	// The animation always starts from the saved original color, not from the color currently
    	// shown.
    	AnimUtil.animateViewColor("textColor", this.originalColor, this.errorColor, this.parent, this.transitionTime);

    	// The popup and focus handling apply only to TextView parents. setOnFocusChangeListener
    	// replaces any focus listener already set on the view.
    	if (this.parent instanceof TextView) {

    		// No popup is built unless setErrorMessage was called first.
    		this.createPopupWindow();
    		
    		( (TextView) parent).setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						showErrorMessage();
					} else {
						hideErrorMessage();
					}
					
				}
			});
    	}
    	
    	// Listener
    	if (this.listener != null) {
    		this.listener.onErrorChange(true);	
    	}
	}
    
    /**
     * Creates the popup window holding the error message,
     * which is shown as a drop down of the parent view.
     */
    private void createPopupWindow() {
    	
    	// getLayoutModule may return null here when the context is not a BaseActivity.
    	if (this.errorMessage != null && this.parent instanceof View) {
    		this.popupWindow = 
    				PopUpUtil.getPopupWindow(this.errorMessage, false, 
    								this.getLayoutModule(), (View) this.parent);
		}
	}
    
    public void showErrorMessage() {
    	int xoff = 0;

        // The isShowing check keeps a second focus or refresh call from showing the popup again.
        if (this.popupWindow != null && !this.popupWindow.isShowing()) {
        	
        	// The popup is shifted right by 20% of the view's width, for example 200 - round(200 *
        	// 0.8) = 40 px.
        	xoff = ((View) this.parent).getWidth() - Math.round(((View) this.parent).getWidth() * .8f);
            this.popupWindow.showAsDropDown(((View) this.parent), xoff, 0);
        }
    }
    
    public void hideErrorMessage() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }
    
	/**
	 * Shows an error on the parent view.
	 */
	public void showError() {
		// show error on sibling ErrorTextExtension
    	if (this.controlledModule != null) {
    		// The controlled sibling is updated before this view, all the way down the chain.
    		this.controlledModule.showError();
    	}
    	this.addError();
    	
    	// The watcher is added only once and is never removed. Every later text change calls
    	// removeError, which does nothing unless an error is showing.
    	if (this.textWatcher == null) {
    		this.textWatcher = new TextWatcher() {
    			
    			@Override
    			public void onTextChanged(CharSequence s, int start, int before, int count) {
    				// Any text change clears the error, including one made in code.
    				ErrorTextModule.this.removeError();
    			}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
    		};
    		
    		this.parent.addTextChangedListener(this.textWatcher);
    	}
    }
	
	/**
	 * Removes error from parent view, and puts it back into the state before it had an error.
	 */
	public void removeError() {

		// remove error on sibling ErrorTextExtension
		if (this.controlledModule != null) {
			this.controlledModule.removeError();
		}
		
		// check if there were errors before attempting to remove
		if (this.isErrorShowing) {
			// return the viewed to it's original color if it has an error color
			if (this.parent.getTextColor() == this.errorColor) {
                AnimUtil.animateViewColor("textColor", 
                						  this.errorColor,
                						  this.originalColor, 
                						  this.parent, 
                						  this.transitionTime);
            }
						
			// remove popup
            if (this.popupWindow != null) {

				this.popupWindow.dismiss();
				this.popupWindow = null;
				// The message is cleared only together with an existing popup. After that, the
				// next showError shows no popup unless a new message is set.
				this.errorMessage = null;
			}
			
            // Listener
            if (this.listener != null) {
            	// The listener runs while isErrorShowing is still true.
            	this.listener.onErrorChange(false);	
        	}
            
			this.isErrorShowing = false;
		}
	}
	
	/**
	 * Get transition time for the animation, if animation is supported. Otherwise, this value
	 * might be meaningless for this class.
	 * 
	 * @return the transition time
	 */
	public int getTransitionTime() {
		return transitionTime;
	}

	/**
	 * Set the transition time for the animation, if animation is supported. Otherwise, this value
	 * might be meaningless for this class.
	 * 
	 * @param transitionTime
	 *            the new transition time
	 */
	public void setTransitionTime(int transitionTime) {
		this.transitionTime = transitionTime;
	}

	/**
	 * Gets the error color.
	 *
	 * @return the error color
	 */
	public int getErrorColor() {
		return this.errorColor;
	}

	/**
	 * Sets the error color.
	 *
	 * @param errorColorId
	 * 			the error color
	 */
	public void setErrorColor(int errorColorId) {
		// The value is stored and compared with getTextColor as it is, so it must be a color
		// value.
		this.errorColor = errorColorId;
	}
	
	/**
	 * Sets the error listener.
	 *
	 * @param listener
	 * the error listener
	 */
	public void setOnErrorListener(ErrorTextListener listener) {
		this.listener = listener;
	}
	
	private LayoutModule getLayoutModule() {
		
		if (this.parent.getContext() instanceof BaseActivity) {
			return ((BaseActivity) this.parent.getContext()).getLayoutModule();
		}
		
		return null;
	}

	/**
	 * When the layout module moves the parent view for some reason,
	 * the popup location may need to be refreshed to appear in the 
	 * correct place.
	 */
	public void refreshPopupLocation() {
		// The popup reappears only if one exists. This path does not check focus.
		this.hideErrorMessage();
		this.showErrorMessage();
	}
}
