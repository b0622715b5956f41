/*
 * Slide-to-unlock bar drawn as a rounded track with a hint and a thumb one quarter of the view
 * wide. The activity passes raw screen events to handleActivityEvent, which converts them to view
 * coordinates and moves the thumb while dragging. On release it reports whether the thumb reached
 * the right end, and the thumb then snaps back to 0.
 */
package com.elvazo.createtestsuopin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动解锁：按住滑块拖到最右端松手即解锁，否则滑块弹回
 * */
public class slidebutton extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// 滑块左边的位置
	private float thumbLeft = 0;
	// 按下点相对滑块左边的距离
	private float touchOffset;
	private boolean dragging = false;

	public slidebutton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float thumbWidth() {
		// For a 400 px wide view the thumb is 100 px wide, so it can travel from 0 to 300.
		return getWidth() / 4f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float h = getHeight();
		float r = h / 2;
		// 轨道
		paint.setColor(Color.argb(120, 0, 0, 0));
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), h), r, r, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(h / 3);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("滑动解锁 >>", getWidth() / 2f, h / 2 + h / 9, paint);
		// 滑块
		canvas.drawRoundRect(new RectF(thumbLeft, 0, thumbLeft + thumbWidth(), h), r, r, paint);
	}

	/**
	 * 处理Activity传来的触摸事件(屏幕坐标)，拖到最右端松手时返回true
	 * */
	public boolean handleActivityEvent(MotionEvent event) {
		int[] loc = new int[2];
		getLocationOnScreen(loc);
		// getRawX/Y are screen coordinates; subtracting the view's screen position gives
		// coordinates inside the view.
		float x = event.getRawX() - loc[0];
		float y = event.getRawY() - loc[1];
		float max = getWidth() - thumbWidth();
		boolean unlock = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A drag starts only when the press lands on the thumb; presses elsewhere on the bar
			// are ignored.
			if (x >= thumbLeft && x <= thumbLeft + thumbWidth() && y >= 0 && y <= getHeight()) {
				dragging = true;
				touchOffset = x - thumbLeft;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// The position is clamped to the range 0 to max. For example, with a view 400
				// wide, a touchOffset of 20 and the finger at x 350, the raw position is 330,
				// which is clamped to 300.
				thumbLeft = Math.max(0, Math.min(max, x - touchOffset));
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// This uses the unclamped position, so the finger must reach max plus the offset.
				// With max 300 and touchOffset 20, x must be at least 320.
				unlock = x - touchOffset >= max;
			}
			dragging = false;
			thumbLeft = 0;
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			thumbLeft = 0;
			invalidate();
			break;
		}
		return unlock;
	}
}
