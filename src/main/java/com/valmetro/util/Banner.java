package com.valmetro.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * A banner that shows its pages one at a time. A horizontal swipe shows the next or the previous
 * page, and a tap tells the listener the index of the page shown.
 */
public class Banner extends FrameLayout {
	private ArrayList<View> views = new ArrayList<View>();
	private int current;
	private OnSingleTouchListener listener;
	private float downX, downY;
	private int touchSlop;

	public interface OnSingleTouchListener {
		/**
		 * @param position index of the page shown, in the order given to setViewPagerViews
		 */
		void onSingleTouch(int position);
	}

	public Banner(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Replaces the pages and shows the first one.
	 */
	public void setViewPagerViews(ArrayList<View> views) {
		this.views = views;
		removeAllViews();
		for (View v : views) {
			addView(v, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}
		show(0);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		this.listener = listener;
	}

	/** Shows page index, counted round the pages in either direction. */
	private void show(int index) {
		if (views.isEmpty()) {
			return;
		}
		current = (index % views.size() + views.size()) % views.size();
		for (int i = 0; i < views.size(); i++) {
			views.get(i).setVisibility(i == current ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - downX;
		float dy = event.getY() - downY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A sideways move belongs to the banner, not to the scrolling page around it.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
				// A swipe to the left shows the next page, to the right the previous one.
				show(dx < 0 ? current + 1 : current - 1);
			} else if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
				performClick();
			}
			break;
		}
		return true;
	}

	/** A tap: the listener gets the index of the page shown. */
	@Override
	public boolean performClick() {
		super.performClick();
		if (listener != null) {
			listener.onSingleTouch(current);
		}
		return true;
	}
}
