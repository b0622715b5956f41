/*
 * Holds the style codes that JsonTool.getListByJson switches on, the server base URL, a picture
 * folder path, and mutable static fields for the user's server session, with UserID at -1 until
 * set.
 */
package com.zaldavia.util;

//集中管理静态成员变量
public class StaticMember {
	/**
	 * These codes are case labels in JsonTool's switch, so each must stay a distinct compile-time
	 * constant.
	 */
	public final static int PAINPAIACTION = 18;//发需求里发送PainPai命令
	public final static int DEMANDACTION = 17;//发需求
	public final static int PRODUCT_RECOMMEND = 16;//首页热门推荐数据
	public final static int NEWS_Tu = 15;//首页图片轮播
	public final static int PARTNER = 14;//合作伙伴
	public final static int PRODUCT_TYPE = 13;//获取分类产品信息（包括1+，我的PainPai商品的热门款型，分类页面）
	public final static int USER_ORDER_LIST = 12;//用户订单列表
	public final static int KINDACTION = 11;//主页分类
	public final static int NEWS_LIST = 10;//新闻列表
	
	//服务器地址
	public final static String URL = "http://203.0.113.10/cqxxyl/";
	
	public static String ppSavePath = "cqxxyl/pic/";//图片文件夹
	
	//保存用户服务器端会话
	public static int UserID = -1;
	public static String UserName = null;
	public static String UserEmail = null;
	public static String UserPassword = null;
}
