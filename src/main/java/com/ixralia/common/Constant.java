/*
 * Holds the app's server endpoint URLs, each built by appending a script path to one base address,
 * and keeps a static registry of activities so the whole app can be closed at once. Activities
 * must be registered through addActivity before exit can finish them; exit finishes each
 * registered activity and then ends the process.
 */
package com.ixralia.common;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Constant {
	/**
	 * Every URL below is concatenated from this value during class initialization, so reassigning
	 * it later does not change them.
	 */
	public static String URL_WEB_PATH = "http://192.168.10.254";
	public static String URL_PRO_IMGWEB_PATH = URL_WEB_PATH + "/image/";
	
	public static String URL_GET_MOVEPIC = URL_WEB_PATH + "/bannerImage.php";
	public static String URL_GET_NEWS = URL_WEB_PATH + "/newsOrder.php";
	public static String URL_GET_PRODUCTS = URL_WEB_PATH + "/product.php";
	public static String URL_GET_PRODUCTS_ORDER = URL_WEB_PATH + "/productOrder.php";
	public static String URL_GET_NEWSCONTENT = URL_WEB_PATH + "/news_content.php";
	public static String URL_GET_PRODUCTDETAILS = URL_WEB_PATH + "/pro_content.php";
	public static String URL_GET_ABOUTUS = URL_WEB_PATH + "/about_us.php";
	public static String URL_ADD_IQUIRY = URL_WEB_PATH + "/addIquiry.php";
	public static String URL_ADD_SUGGESTION = URL_WEB_PATH + "/suggestion.php";
	public static String URL_ADD_COMPANY = URL_WEB_PATH + "/company.php";
	public static String URL_GET_SEARCH = URL_WEB_PATH + "/search.php";
	public static String URL_SUB_PRO = URL_WEB_PATH + "/addIquiryPro.php";
	public static String URL_GET_FAQ = URL_WEB_PATH + "/faq.php";
	public static String URL_GET_POLICY = URL_WEB_PATH + "/privacyPolicy.php";
	public static String URL_GET_CERTIFICATION = URL_WEB_PATH + "/certification.php";
	
	public static void addActivity(Activity activity){
		activities.add(activity);
	}
	public static void exit(){
		Log.d("exitActivity", "activity len:" + activities.size());
		for(Activity activity : activities){
			// addActivity accepts any value, so null entries are skipped here.
			if( activity != null){
				Log.d("exitActivity",activity.getLocalClassName());
				activity.finish();
			}
		}
		// Ends the process after finish has been requested on each activity.
		System.exit(0);
	}
	
	/**
	 * Entries are only ever added, so exit iterates over every activity registered since the class
	 * was loaded.
	 */
	private static List<Activity> activities = new ArrayList<Activity>();
}
