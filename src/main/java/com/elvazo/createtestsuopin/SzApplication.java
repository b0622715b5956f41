package com.elvazo.createtestsuopin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.zalrorix.portals_package3468.R;

/**
 * Process-wide singleton that holds tab views handed in by activities.
 */
public class SzApplication extends Application { 
	private Context currentContext;
	private ImageView mImageView;
	
	private RadioButton main_tab1,main_tab4;
    private  TabHost tabHost;
	/**
	 * Set in onCreate(). Until the Application has been created, getInstance() returns null.
	 */
	private static SzApplication instance;
	public boolean m_bKeyRight = true;

	public TabHost getTabHost() {
		return tabHost;
	}
	public void setTabHost(TabHost tabHost) {
		this.tabHost = tabHost;
	}
	public ImageView getmImageView() {
		return mImageView;
	}
	public void setmImageView(ImageView mImageView) {
		this.mImageView = mImageView;
	}

	@SuppressLint("NewApi")
	public void check1(int item_width) {
		Animation mAnimation = null;
		
	   main_tab1.setTextColor(getResources().getColor(R.color.blue));
	
	   main_tab4.setTextColor(getResources().getColor(R.color.gray));
	   

		   main_tab1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.menu_01), null, null);

			main_tab4.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_4), null, null);

			// Slides the indicator from the fourth slot to the first. With item_width 120 it moves
			// from x=360 to 0.
			mAnimation = new TranslateAnimation(item_width*3, 0 * item_width,0f, 0f);

		
		if (mAnimation!=null) {
			// Keeps the indicator at its end position after the 100 ms slide.
			mAnimation.setFillAfter(true);
			mAnimation.setDuration(100);
			mImageView.startAnimation(mAnimation);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		currentContext = this.getApplicationContext();
	}



	public RadioButton getMain_tab1() {
		return main_tab1;
	}
	public void setMain_tab1(RadioButton main_tab1) {
		this.main_tab1 = main_tab1;
	}
	
	public RadioButton getMain_tab4() {
		return main_tab4;
	}
	public void setMain_tab4(RadioButton main_tab4) {
		this.main_tab4 = main_tab4;
	}
	
	public static SzApplication getInstance() {
		return instance;
	}

	public Context getCurrentContext() {
		return currentContext;
	}

	public int getVersionCode() {
		// Stays -1 if the package lookup fails.
		int versionCode = -1;
		try {
			versionCode = this.getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			versionCode = -1;
		}
		return versionCode;
	}

	public String getVersionName() {
		// Stays empty if the package lookup fails.
		String versionName = "";
		try {
			versionName = this.getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

}
