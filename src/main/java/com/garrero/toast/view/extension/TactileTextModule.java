package com.garrero.toast.view.extension;

import android.view.MotionEvent;

import com.garrero.toast.util.animation.AnimUtil;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * The Class TactileTextModule.
 */
public class TactileTextModule {

	// statics && CONST
	private static final int DEFAULT_TACTILE_DOWN_TIME = 0;
	/**
	 * Zero times make touch and release switch the color at once, with no animation.
	 */
	private static final int DEFAULT_TACTILE_UP_TIME = 0;

	// members
	private TactileTextExtension parent;
	/**
	 * The last started animation, kept so it can be cancelled before the next one starts.
	 */
	private ObjectAnimator currentAnimator;

	// flags
	private boolean isAutoTactile = false;
	private boolean isActive = true;
	
	/**
	 * Both colors are 0 until set, and touch or release would then apply 0 as the text color.
	 */
	private int idleColor;
	private int tactileColor;
	private int tactileDownTime;
	private int tactileUpTime;

	/**
	 * Instantiates a new tactile text module.
	 * 
	 * @param parent			the parent view
	 */
	public TactileTextModule(TactileTextExtension parent) {
		this.parent = parent;
		
		this.tactileDownTime = DEFAULT_TACTILE_DOWN_TIME;
		this.tactileUpTime = DEFAULT_TACTILE_UP_TIME;
	}
	
	/**
	 * Tactile onTouch event of the {@link TactileTextModule}.
	 * Calls the "touch" method if the {@link TactileTextModule} isAutoTactile boolean member is set to true.
	 * Otherwise, the touch event is ignored.
	 * 
	 * @param event    the event
	 */
	public void onTouchEvent(MotionEvent event) {		
		// Only DOWN, UP and CANCEL are handled. Move and other actions leave the color alone.
		if (this.isAutoTactile && this.isActive) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.touch();
			}
			else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				this.release();
			}
		}
	}
	
	/**
	 * Checks if the currentAnimator is running, and if so turns it off.
	 */
    public void clearCurrentAnimator() {
		if (this.currentAnimator != null && this.currentAnimator.isRunning()) {
			this.currentAnimator.cancel();
		}
	}
	
	/**
	 * Changes the text color of the parent view to the preset tactileColor.
	 */
    public void touch() {
    	if (this.isActive) {
            // Cancelling first stops a running release animation from fighting this one over the
            // color.
            this.clearCurrentAnimator();
            
            // A zero or negative time means an immediate switch.
            if (this.tactileDownTime > 0) {
                // The animation starts from the current color, so reversing part way through does
                // not jump.
                this.currentAnimator = AnimUtil.animateViewColor("textColor", 
						 this.parent.getTextColor(), 
						 this.tactileColor, 
						 this.parent,
						 this.tactileDownTime);
            } else {
                this.parent.setTextColor(this.tactileColor);
            }
		}
	}
	
	/**
	 * Changes the text color of the parent view to the preset idleColor.
	 */
    public void release() {
    	if (this.isActive) {
            this.clearCurrentAnimator();

            if (this.tactileUpTime > 0) {                
                this.currentAnimator = AnimUtil.animateViewColor("textColor", 
                                                    this.parent.getTextColor(),
                                                    this.idleColor, 
                                                    this.parent,
                                                    this.tactileUpTime);
            } else {
                this.parent.setTextColor(this.idleColor);
            }
        }
	}

	/**
	 * Gets the tactile down animation time.
	 * 
	 * @return tactileDownTime			the animation time for when the view goes to tactile state
	 */
	public int getTactileDownTime() {
		return this.tactileDownTime;
	}

	/**
	 * Sets the tactile down animation time.
	 * 
	 * @param tactileDownTime			the animation time for when the view goes to tactile state
	 */
	public void setTactileDownTime(int tactileDownTime) {
		this.tactileDownTime = tactileDownTime;
	}

	/**
	 * Gets the tactile up animation time.
	 * 
	 * @return tactileUpTime			the animation time for when the view goes to idle state
	 */
	public int getTactileUpTime() {
		return this.tactileUpTime;
	}

	/**
	 * Sets the tactile up animation time.
	 * 
	 * @param tactileUpTime			the animation time for when the view goes to idle state
	 */
	public void setTactileUpTime(int tactileUpTime) {
		this.tactileUpTime = tactileUpTime;
	}

	/**
	 * Gets the idle color of the text.
	 * 
	 * @return idleColor
	 */
	public int getIdleColor() {
		return this.idleColor;
	}

	/**
	 * Sets the idle color of the text.
	 * 
	 * @param idleColor the idleColor to set
	 */
	public void setIdleColor(int idleColor) {
		this.idleColor = idleColor;
	}

	/**
	 * Gets the tactile color of the View.
	 * 
	 * @return tactileColor
	 */
	public int getTactileColor() {
		return this.tactileColor;
	}

	/**
	 * Sets the tactile color of the View.
	 * 
	 * @param tactileColor the tactileColor to set
	 */
	public void setTactileColor(int tactileColor) {
		this.tactileColor = tactileColor;
	}

	/**
	 * Determines if the action is automatic touch triggered.
	 * 
	 * @return isAutoTactile
	 */
	public boolean isAutoTactile() {
		return this.isAutoTactile;
	}

	/**
	 * Sets the action to automatic touch triggered.
	 * 
	 * @param isAutoTactile				auto triggered enable if set to true. Disable otherwise.
	 */
	public void setAutoTactile(boolean isAutoTactile) {
		this.isAutoTactile = isAutoTactile;
	}

	/**
	 * Returns if view is being tactile toggled.
	 * 
	 * @return isActive
	 */
	public boolean isActive() {
		return this.isActive;
	}

	/**
	 * Sets whether or not the viewed is being tactile toggled.
	 * 
	 * @param isActive the flag to set
	 */
	public void setActive(boolean isActive) {
		// Deactivating does not restore the idle color, and touch and release do nothing while
		// inactive.
		this.isActive = isActive;
	}	
}
