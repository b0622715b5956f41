/*
 * ViewPager meant to sit inside a scrolling parent. It intercepts every touch and asks the parent
 * not to intercept on down and move, while still letting ViewPager handle paging. On release it
 * reports a tap to the listener only when the finger never moved farther than the system touch
 * slop on either axis.
 */
package com.zaldavia.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 放在列表里的轮播ViewPager：自己处理拖动（不让外层列表拦截），
 * 没有拖动的单击调用OnSingleTouchListener.onSingleTouch()
 */
public class ChildViewPager extends ViewPager {

	private float downX;
	private float downY;
	private boolean moved;
	/**
	 * The distance in pixels a finger may wander before a touch counts as a drag.
	 */
	private int touchSlop;
	private OnSingleTouchListener onSingleTouchListener;

	public ChildViewPager(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// 触摸事件都交给自己的onTouchEvent
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			moved = false;
			disallowParent();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - downX) > touchSlop
					|| Math.abs(event.getY() - downY) > touchSlop) {
				// Once set, moved stays true until the next down event, so a finger that drifts
				// away and comes back is not treated as a tap.
				moved = true;
			}
			disallowParent();
			break;
		case MotionEvent.ACTION_UP:
			if (!moved && Math.abs(event.getX() - downX) <= touchSlop
					&& Math.abs(event.getY() - downY) <= touchSlop) {
				if (onSingleTouchListener != null) {
					onSingleTouchListener.onSingleTouch();
				}
			}
			break;
		}
		// ViewPager still receives every event, so page swiping works alongside tap detection.
		super.onTouchEvent(event);
		// 没有适配器时ViewPager不要后续事件，这里总是接收整个手势
		return true;
	}

	private void disallowParent() {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}
}
