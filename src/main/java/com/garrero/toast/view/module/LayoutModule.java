package com.garrero.toast.view.module;

import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.garrero.toast.util.DisplayUtil;
import com.garrero.toast.util.SimpleCallback;
import com.garrero.toast.util.ViewUtil;
import com.garrero.toast.view.extension.TextSizeable;
import com.garrero.toast.view.extension.TrackingExtension;

import java.util.ArrayList;

/**
 * Sizes views by fractions of the screen: widths and horizontal margins and paddings of its width;
 * heights, vertical margins and paddings, text sizes and tracking of its height. A view is given
 * itself or by id, looked up in the temporary parent while one is set, else under the root.
 */
public class LayoutModule {

	// Marks a side that a margin or padding call leaves as it is.
	private static final int KEEP = Integer.MIN_VALUE;

	private View root;
	private View temporaryParent;
	private int width;
	private int height;

	// Ready once the root has been measured.
	private boolean isReady;
	private ArrayList<SimpleCallback> readyCallbacks = new ArrayList<SimpleCallback>();

	public LayoutModule(View root) {
		this.root = root;
		Point size = DisplayUtil.getScreenSize();
		this.width = size.x;
		this.height = size.y;
		this.isReady = root.getWidth() > 0;

		if (!this.isReady) {
			root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (LayoutModule.this.root.getWidth() == 0) {
						return;
					}
					ViewUtil.removeGlobalLayoutListener(LayoutModule.this.root, this);
					isReady = true;
					for (SimpleCallback callback : readyCallbacks) {
						callback.call();
					}
					readyCallbacks.clear();
				}
			});
		}
	}

	/**
	 * Runs the callback once the root is measured, at once when it already is.
	 */
	public void onReady(SimpleCallback callback) {
		if (this.isReady) {
			callback.call();
		} else {
			this.readyCallbacks.add(callback);
		}
	}

	public void setTemporaryParent(View parent) {
		this.temporaryParent = parent;
	}

	public void releaseTemporaryParent() {
		this.temporaryParent = null;
	}

	public int calcHeightPixels(float fraction) {
		return Math.round(this.height * fraction);
	}

	private int calcWidthPixels(float fraction) {
		return Math.round(this.width * fraction);
	}

	private View find(int id) {
		return (this.temporaryParent != null ? this.temporaryParent : this.root).findViewById(id);
	}

	private ViewGroup.LayoutParams params(View view) {
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return view.getLayoutParams();
	}

	private void size(View view, int w, int h) {
		ViewGroup.LayoutParams params = params(view);
		params.width = w == KEEP ? params.width : w;
		params.height = h == KEEP ? params.height : h;
		view.setLayoutParams(params);
	}

	private void margin(View view, int left, int top, int right, int bottom) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) params(view);
		params.setMargins(left == KEEP ? params.leftMargin : left, top == KEEP ? params.topMargin : top,
				right == KEEP ? params.rightMargin : right, bottom == KEEP ? params.bottomMargin : bottom);
		view.setLayoutParams(params);
	}

	private void padding(View view, int left, int top, int right, int bottom) {
		view.setPadding(left == KEEP ? view.getPaddingLeft() : left, top == KEEP ? view.getPaddingTop() : top,
				right == KEEP ? view.getPaddingRight() : right, bottom == KEEP ? view.getPaddingBottom() : bottom);
	}

	public void layoutWidth(View view, float fraction) {
		size(view, calcWidthPixels(fraction), KEEP);
	}

	public void layoutWidth(int id, float fraction) {
		layoutWidth(find(id), fraction);
	}

	public void layoutHeight(View view, float fraction) {
		size(view, KEEP, calcHeightPixels(fraction));
	}

	public void layoutHeight(int id, float fraction) {
		layoutHeight(find(id), fraction);
	}

	/**
	 * Height from the width the view gets as a fraction of the screen width, times height over width.
	 */
	public void layoutHeightFromWidthAspectRatio(int id, float aspectRatio, float widthFraction) {
		size(find(id), KEEP, Math.round(this.width * widthFraction * aspectRatio));
	}

	/**
	 * Text views get the size in pixels; other views take it through TextSizeable.
	 */
	public void layoutTextSize(View view, float fraction) {
		if (view instanceof TextView) {
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.height * fraction);
		} else {
			((TextSizeable) view).setTextSize(this.height * fraction);
		}
	}

	public void layoutTextSize(int id, float fraction) {
		layoutTextSize(find(id), fraction);
	}

	public void layoutTracking(TrackingExtension view, float fraction) {
		view.setTextTracking(this.height * fraction);
	}

	public void layoutTracking(int id, float fraction) {
		layoutTracking((TrackingExtension) find(id), fraction);
	}

	public void layoutMarginLeft(View view, float fraction) {
		margin(view, calcWidthPixels(fraction), KEEP, KEEP, KEEP);
	}

	public void layoutMarginLeft(int id, float fraction) {
		layoutMarginLeft(find(id), fraction);
	}

	public void layoutMarginRight(View view, float fraction) {
		margin(view, KEEP, KEEP, calcWidthPixels(fraction), KEEP);
	}

	public void layoutMarginRight(int id, float fraction) {
		layoutMarginRight(find(id), fraction);
	}

	public void layoutMarginTop(View view, float fraction) {
		margin(view, KEEP, calcHeightPixels(fraction), KEEP, KEEP);
	}

	public void layoutMarginTop(int id, float fraction) {
		layoutMarginTop(find(id), fraction);
	}

	public void layoutMarginBottom(int id, float fraction) {
		margin(find(id), KEEP, KEEP, KEEP, calcHeightPixels(fraction));
	}

	/**
	 * Left and right margins.
	 */
	public void layoutMarginWidth(View view, float fraction) {
		margin(view, calcWidthPixels(fraction), KEEP, calcWidthPixels(fraction), KEEP);
	}

	public void layoutMarginWidth(int id, float fraction) {
		layoutMarginWidth(find(id), fraction);
	}

	/**
	 * Top and bottom margins.
	 */
	public void layoutMarginHeight(View view, float fraction) {
		margin(view, KEEP, calcHeightPixels(fraction), KEEP, calcHeightPixels(fraction));
	}

	public void layoutMarginHeight(int id, float fraction) {
		layoutMarginHeight(find(id), fraction);
	}

	/**
	 * Sets the top margin in pixels.
	 */
	public void setMarginTop(int id, int pixels) {
		margin(find(id), KEEP, pixels, KEEP, KEEP);
	}

	public void layoutPaddingTop(View view, float fraction) {
		padding(view, KEEP, calcHeightPixels(fraction), KEEP, KEEP);
	}

	public void layoutPaddingRight(View view, float fraction) {
		padding(view, KEEP, KEEP, calcWidthPixels(fraction), KEEP);
	}

	/**
	 * Left and right paddings.
	 */
	public void layoutPaddingWidth(View view, float fraction) {
		padding(view, calcWidthPixels(fraction), KEEP, calcWidthPixels(fraction), KEEP);
	}

	public void layoutPaddingWidth(int id, float fraction) {
		layoutPaddingWidth(find(id), fraction);
	}
}
