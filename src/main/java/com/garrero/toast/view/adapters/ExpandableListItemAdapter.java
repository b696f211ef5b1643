package com.garrero.toast.view.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;

import com.garrero.toast.util.animation.HeightAnimation;

import java.util.ArrayList;

/**
 * A list whose rows are groups: each row has a body that opens and closes with a height
 * animation. At most limit groups are open at once; opening one more closes the oldest.
 */
public abstract class ExpandableListItemAdapter extends BaseAdapter {

	private static final long DURATION = 300;

	private final ArrayList<Integer> openGroups = new ArrayList<Integer>();
	private int limit;
	private ViewGroup list;
	private OnExpandListener onExpandListener;

	public interface OnExpandListener {
		public void onExpand(int position);
		public void onExpandFinish(int position);
	}

	/**
	 * The row of a group, with its body filled.
	 */
	protected abstract View getGroupView(int position, View convertView, ViewGroup parent);

	/**
	 * The part of a row that opens and closes.
	 */
	protected abstract View getBody(View row);

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		list = parent;
		View row = getGroupView(position, convertView, parent);
		row.setTag(position);
		// A bound row shows its group's state at once; only toggleGroup animates.
		View body = getBody(row);
		body.clearAnimation();
		body.getLayoutParams().height = openGroups.contains(position) ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
		body.requestLayout();
		return row;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setOnExpandListener(OnExpandListener onExpandListener) {
		this.onExpandListener = onExpandListener;
	}

	public void toggleGroup(int position) {
		if (openGroups.remove((Integer) position)) {
			animate(position, false);
			return;
		}
		openGroups.add(position);
		if (limit > 0 && openGroups.size() > limit) {
			animate(openGroups.remove(0), false);
		}
		animate(position, true);
	}

	private void animate(final int position, boolean opening) {
		View row = list == null ? null : list.findViewWithTag(position);
		// A group off screen takes its state when its row is bound.
		if (row == null) {
			return;
		}
		View body = getBody(row);
		HeightAnimation animation = new HeightAnimation(body, opening);
		animation.setDuration(DURATION);
		if (opening && onExpandListener != null) {
			onExpandListener.onExpand(position);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					onExpandListener.onExpandFinish(position);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
		body.startAnimation(animation);
	}
}
