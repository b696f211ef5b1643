/*
 * Draws a section header pinned over the top of a ListView. The header comes from the list
 * adapter, which must also implement PinnedSectionedHeaderAdapter. The view installs itself as its
 * own scroll listener and forwards each event to any listener a caller sets. On every scroll it
 * fetches the header for the first visible adapter position, measures and lays it out by hand,
 * works out a vertical offset, and invalidates. dispatchDraw then paints that header, shifted by
 * the offset and clipped to its height, on top of the already drawn rows.
 */
package com.garrero.toast.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * getHeaderView receives the previously returned header as convertView, so the adapter can
	 * reuse it.
	 */
	public interface PinnedSectionedHeaderAdapter {
		int getCount();
		View getHeaderView(int position, View convertView, ViewGroup parent);
	}

	private boolean mShouldPin = true;
	/**
	 * Position for which the header was last laid out; a change forces a new layout pass.
	 */
	private int mCurrentSection = 0;
	/**
	 * Width measure mode recorded in onMeasure and reused when measuring the header, which is not
	 * a child of the list.
	 */
	private int mWidthMode;

	/**
	 * Caller's listener; the real scroll-listener slot always holds this view.
	 */
	private OnScrollListener mOnScrollListener;
	private PinnedSectionedHeaderAdapter mAdapter;

	/**
	 * Header painted by dispatchDraw; null means nothing is pinned.
	 */
	private View mCurrentHeader;
	/**
	 * Zero or negative vertical shift applied to the pinned header while drawing.
	 */
	private float mHeaderOffset;

	/*
	 * ======== Constructors ========
	 */

	public PinnedHeaderListView(Context context) {
		super(context);
		// Goes through super because this class's setOnScrollListener only stores the caller's
		// listener and would not install this view.
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	/*
	 * ======== Properties ========
	 */

	public void setPinHeaders(boolean shouldPinHeaders) {
		mShouldPin = shouldPinHeaders;
	}

	/*
	 * ======== Public Methods ========
	 */

	public void setAdapter(ListAdapter adapter) {
		// Dropped so the old adapter's header is not handed to the new adapter as convertView.
		mCurrentHeader = null;
		// An adapter that does not implement PinnedSectionedHeaderAdapter fails this cast with
		// ClassCastException; null passes and turns pinning off.
		mAdapter = (PinnedSectionedHeaderAdapter) adapter;
		super.setAdapter(adapter);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (null != mOnScrollListener) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// With nothing to pin, or with a list header view still at the top, the pinned header is
		// dropped and the children the loop reaches are made visible.
		if (mAdapter == null || mAdapter.getCount() == 0 || !mShouldPin || (firstVisibleItem < getHeaderViewsCount())) {
			mCurrentHeader = null;
			mHeaderOffset = 0.0f;
			for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
				View header = getChildAt(i);
				if (header != null) {
					header.setVisibility(View.VISIBLE);
				}
			}
			return;
		}

		// Subtracting the list's own header views turns the list position into an adapter
		// position.
		int adjustedPosition = firstVisibleItem - getHeaderViewsCount();
		mCurrentHeader = getSectionHeaderView(adjustedPosition, mCurrentHeader);
		ensurePinnedHeaderLayout(mCurrentHeader);
		mHeaderOffset = 0.0f;
		View firstView = getChildAt(0);
		float firstViewTop = firstView.getTop();
		int headerHeight = mCurrentHeader.getMeasuredHeight();
		// The pinned header moves only while the first child's top is between 0 and the header
		// height. The offset is top minus header height, so it is negative: top 20 and height 60
		// give -40, sliding the header up.
		if ((headerHeight >= firstViewTop) && (firstViewTop > 0)) {
			mHeaderOffset = firstViewTop - headerHeight;
		}
		// Triggers dispatchDraw so the header is repainted at the new offset.
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (null != mOnScrollListener) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/*
	 * ======== Private Methods ========
	 */

	private View getSectionHeaderView(int sectionNumber, View currentHeader) {
		// A layout pass is forced only on a new position or when there was no header to reuse;
		// mCurrentSection is updated only then.
		boolean shouldLayout = (sectionNumber != mCurrentSection) || (currentHeader == null);
		View view = mAdapter.getHeaderView(sectionNumber, currentHeader, this);

		if (shouldLayout) {
			ensurePinnedHeaderLayout(view);
			mCurrentSection = sectionNumber;
		}

		return view;
	}

	/**
	 * If the header has no layout params, they are set to the list width and wrap-content height.
	 * If a layout is requested, the header is measured with the list's measured width, using the
	 * mode from the last onMeasure. Its height is exact when the params give a positive height and
	 * unspecified otherwise. It is then laid out at the origin.
	 */
	private void ensurePinnedHeaderLayout(View header) {
		if (header.getLayoutParams() == null) {
			// A wrap-content height is measured below at the header's own height.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
			header.setLayoutParams(params);
		}
		if (header.isLayoutRequested()) {
			int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), mWidthMode);
			int heightSpec;
			ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
			if (layoutParams != null && layoutParams.height > 0) {
				heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
			} else {
				heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			}
			header.measure(widthSpec, heightSpec);
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		}
	}

	/*
	 * ======== Overrides ========
	 */

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The children are drawn first, so the pinned header shows over them.
		super.dispatchDraw(canvas);
		if ((mAdapter == null) || !mShouldPin || (mCurrentHeader == null)) {
			return;
		}
		// Saving lets restoreToCount undo both the translation and the clip before later drawing.
		int saveCount = canvas.save();
		canvas.translate(0, mHeaderOffset);
		// The clip applies in translated coordinates, so it covers exactly the header's own
		// bounds.
		canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
		mCurrentHeader.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	@Override
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		// Only stores the caller's listener; onScroll and onScrollStateChanged pass events on to
		// it.
		mOnScrollListener = onScrollListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
	}

}
