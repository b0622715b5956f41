package com.android.screenlock.util;

public class StaticMember {
	 
	public static final String URL = "http://203.0.113.10/suoping/";			//主界面地址
	public static String ppSavePath = "suoping/pic/";							//app图片存储路径
	public static String mylocat = null;										//保存锁屏图片的绝对路径地址
	/**
	 * These codes are used as switch labels in JsonTool, so they must stay distinct. Only 10 to 14
	 * are parsed there.
	 */
	public static final int ShiWuShop = 10 ;									//实物店铺
	public static final int XuNiShop = 11 ;										//虚拟店铺
	public static final int TiXian = 12 ;										//提现店铺
	public static final int GuangGao = 13 ;										//广告
	public static final int Order = 14 ;										//订单
	public static final int NEWS_Tu = 15 ;										//滚动信息图片更新
	public static final int PRODUCT_RECOMMEND = 16 ;							//商品推荐
	public static final int DEMANDACTION = 17 ;
	public static final int PAINPAIACTION = 18 ;
	public static final int PUBU = 20 ;
	/**
	 * Stays -1 until a user ID is assigned.
	 */
	public static int UserID = -1;												//用户ID
	public static String UserName = null;
	public static String UserEmail = null;
	public static String UserPassword = null;
	public static int postion = 1;
	 
}
