/*
 * Four-tab container: a TabHost with four tabs, each hosting an activity, is driven by four radio
 * buttons instead of the tab indicators. A button click switches the tab by tag, then calls One,
 * Two, Three or Four. Each of these turns the chosen button red with its highlighted icon, turns
 * the rest gray with plain icons, and slides an arrow image under the chosen button. The tab host,
 * the first and fourth buttons and the arrow are also stored in SzApplication. initTab sizes the
 * arrow to a quarter of the screen width, the step the slide animations use.
 */
package com.elvazo.createtestsuopin;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.android.screenlock.activity.FourActivity;
import com.android.screenlock.activity.ThreeActivity;
import com.android.screenlock.activity.TwoActivity;
import com.zalrorix.portals_package3468.R;

@SuppressWarnings("deprecation")
public class MainActivitys extends TabActivity {

	/**
	 * Set at the end of onCreate, so getCtx returns null before then.
	 */
	private Context ctx;
	private TabHost tabHost;
	private RadioButton main_tab1, main_tab2, main_tab3, main_tab4;

	/** 底栏箭头图片 */
	private ImageView mImageView;

	/** 每动一次 箭头图片的 偏移量 */
	private int endPosition;
	/**
	 * X offset where the arrow last stopped, used as the start of the next slide; 0 is the first
	 * tab.
	 */
	private int beginPosition;

	/** 手机屏幕 宽度 */
	private int mScreenWidth;
	/** 底栏箭头图片的宽度 */
	private int item_width;
	/** 点击一次动作是否结束 */
	private boolean isEnd;
	private RadioGroup radiogroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mains);
		// findView must come before initTab, which sizes mImageView and radiogroup; the click
		// listeners read tabHost only when clicked, after initTab has set it.
		findView();
		initTab();
		ctx = this;

	}

	public Context getCtx() {
		return ctx;
	}

	private void findView() {
		radiogroup = (RadioGroup) findViewById(R.id.main_tab_group);
		mImageView = (ImageView) findViewById(R.id.img1);
		main_tab1 = (RadioButton) findViewById(R.id.main_tab1);
		main_tab2 = (RadioButton) findViewById(R.id.main_tab2);
		main_tab3 = (RadioButton) findViewById(R.id.main_tab3);
		main_tab4 = (RadioButton) findViewById(R.id.main_tab4);
		SzApplication.getInstance().setMain_tab1(main_tab1);// 为应用封装一个首页Tab
		SzApplication.getInstance().setMain_tab4(main_tab4);
		SzApplication.getInstance().setmImageView(mImageView);// 为应用封装一个界面切换箭头
		// Each listener switches the hosted activity by tag, then updates button styling and the
		// arrow; the tags must match those in initTab.
		main_tab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("one");
				One();
			}
		});
		main_tab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("two");
				Two();
			}
		});
		main_tab3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("three");
				Three();
			}
		});

		main_tab4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTabByTag("four");
				Four();
			}
		});
	}

	public void initTab() {
		tabHost = getTabHost();
		// Tags "one" to "four" are the keys the click listeners pass to setCurrentTabByTag.
		tabHost.addTab(tabHost.newTabSpec("one").setIndicator("one").setContent(new Intent(this, MainVActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("two").setIndicator("two").setContent(new Intent(this, TwoActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("three").setIndicator("three")
				.setContent(new Intent(this, ThreeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("four").setIndicator("four").setContent(new Intent(this, FourActivity.class)));
		SzApplication.getInstance().setTabHost(tabHost);

		// 初始化View 宽，高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		// 四个选项卡平分屏幕宽度
		item_width = (int) (mScreenWidth / 4.0);

		mImageView.getLayoutParams().width = item_width;
		radiogroup.getLayoutParams().height = mScreenWidth / 6;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 第一项 动作
	 */
	@SuppressLint("NewApi")
	public void One() {

		// The same pattern repeats in Two, Three and Four, which differ only in which button is
		// red, which icon is highlighted and item_index.
		main_tab1.setTextColor(getResources().getColor(R.color.redcolor));
		main_tab2.setTextColor(getResources().getColor(R.color.gray));
		main_tab3.setTextColor(getResources().getColor(R.color.gray));
		main_tab4.setTextColor(getResources().getColor(R.color.gray));
		main_tab1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_01),
				null, null);
		main_tab2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_2),
				null, null);
		main_tab3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_3),
				null, null);
		main_tab4.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_4),
				null, null);

		int item_index = 0;
		// Slides from the previous offset to item_index * item_width, e.g. from tab three at 540
		// back to 0 when item_width is 270. beginPosition is updated at once so the next slide
		// starts where this one ends.
		Animation animation = new TranslateAnimation(beginPosition, item_width * item_index, 0, 0);
		beginPosition = item_width * item_index;
		if (animation != null) {
			// TranslateAnimation moves only the drawing, so fill-after is what keeps the arrow
			// under the chosen tab once it ends.
			animation.setFillAfter(true);
			// Each slide takes 100 ms.
			animation.setDuration(100);
			mImageView.startAnimation(animation);
		}
	}

	/**
	 * 第二项 动作
	 */
	@SuppressLint("NewApi")
	public void Two() {
		main_tab1.setTextColor(getResources().getColor(R.color.gray));
		main_tab2.setTextColor(getResources().getColor(R.color.redcolor));
		main_tab3.setTextColor(getResources().getColor(R.color.gray));
		main_tab4.setTextColor(getResources().getColor(R.color.gray));
		main_tab1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_1),
				null, null);
		main_tab2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_02),
				null, null);
		main_tab3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_3),
				null, null);
		main_tab4.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_4),
				null, null);
		// Target offset is one item_width, e.g. 270 px.
		int item_index = 1;
		Animation animation = new TranslateAnimation(beginPosition, item_width * item_index, 0, 0);
		beginPosition = item_width * item_index;
		if (animation != null) {
			animation.setFillAfter(true);
			animation.setDuration(100);
			mImageView.startAnimation(animation);
		}
	}

	/**
	 * 第三项 动作
	 */
	@SuppressLint("NewApi")
	public void Three() {
		main_tab1.setTextColor(getResources().getColor(R.color.gray));
		main_tab2.setTextColor(getResources().getColor(R.color.gray));
		main_tab3.setTextColor(getResources().getColor(R.color.redcolor));
		main_tab4.setTextColor(getResources().getColor(R.color.gray));
		main_tab1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_1),
				null, null);
		main_tab2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_2),
				null, null);
		main_tab3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_03),
				null, null);
		main_tab4.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_4),
				null, null);
		// Target offset is two item_widths, e.g. 540 px.
		int item_index = 2;
		Animation animation = new TranslateAnimation(beginPosition, item_width * item_index, 0, 0);
		beginPosition = item_width * item_index;
		if (animation != null) {
			animation.setFillAfter(true);
			animation.setDuration(100);
			mImageView.startAnimation(animation);
		}
	}

	/**
	 * 第四项 动作
	 */
	@SuppressLint("NewApi")
	public void Four() {
		main_tab1.setTextColor(getResources().getColor(R.color.gray));
		main_tab2.setTextColor(getResources().getColor(R.color.gray));
		main_tab3.setTextColor(getResources().getColor(R.color.gray));
		main_tab4.setTextColor(getResources().getColor(R.color.redcolor));
		main_tab1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_1),
				null, null);
		main_tab2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_2),
				null, null);
		main_tab3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_3),
				null, null);
		main_tab4.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_04),
				null, null);

		// Target offset is three item_widths, the last quarter of the screen, e.g. 810 px.
		int item_index = 3;
		Animation animation = new TranslateAnimation(beginPosition, item_width * item_index, 0, 0);
		beginPosition = item_width * item_index;
		if (animation != null) {
			animation.setFillAfter(true);
			animation.setDuration(100);
			mImageView.startAnimation(animation);
		}
	}

}
