/*
 * Exposes the pull-to-refresh list from com.zaldavia.util under this package; both constructors
 * only pass their arguments on to it.
 */
package com.android.screenlock.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新列表，与门户应用共用 com.zaldavia.util.RTPullListView
 * */
public class RTPullListView extends com.zaldavia.util.RTPullListView {

	public RTPullListView(Context context) {
		super(context);
	}

	public RTPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
