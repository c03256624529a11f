package com.valmetro.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView of SlideView rows: it remembers the row last touched and hands the touches on it to
 * that row, which slides with them.
 */
public class ListViewCompat extends ListView {
	private SlideView mFocusedItemView;
	private int mPosition;

	public ListViewCompat(Context context) {
		super(context);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Seen before any child, so a touch on a row's right_holder also names that row.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mPosition = pointToPosition((int) event.getX(), (int) event.getY());
			View child = getChildAt(mPosition - getFirstVisiblePosition());
			mFocusedItemView = child instanceof SlideView ? (SlideView) child : null;
		}
		if (mFocusedItemView != null) {
			mFocusedItemView.onRequireTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * @return the position of the row last touched (INVALID_POSITION when the touch was on no row)
	 */
	public int getPosition() {
		return mPosition;
	}
}
