package com.elvazo.createtestsuopin;

import android.app.Activity;

/**
 * 锁屏应用页面的基类：显示/隐藏进度由各页面自己实现
 * */
public abstract class BaseActivity extends Activity {

	// 显示进度
	protected abstract void showWaiting();

	// 隐藏进度
	protected abstract void hideWaiting();
}
