package com.android.screenlock.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**数据获取
 * **/

public class JsonTool {
	
	/**
	 * 按类型把json数组解析为列表，未知类型返回null
	 * @throws Exception 
	 * */
	public static List getListByJson(String val, int style) throws Exception{
		List list = new ArrayList();
		Gson gson;
		// style must be a StaticMember type code. The five handled codes all parse the same way,
		// into a list of string maps. Any other code, including 15 to 20, returns null.
		switch (style) {
		case StaticMember.ShiWuShop:
			list = new ArrayList<Map<String,String>>();
			gson = new Gson();
			// Gson returns null for null or empty input and throws on malformed JSON.
			list = gson.fromJson(val, new TypeToken<List<Map<String,String>>>(){}.getType());  
			break;
		case StaticMember.XuNiShop:
			list = new ArrayList<Map<String,String>>();
			gson = new Gson();
			list = gson.fromJson(val, new TypeToken<List<Map<String,String>>>(){}.getType());  
			break;
		case StaticMember.Order:
			list = new ArrayList<Map<String,String>>();
			gson = new Gson();
			list = gson.fromJson(val, new TypeToken<List<Map<String,String>>>(){}.getType());  
			break;
		case StaticMember.TiXian:
			list = new ArrayList<Map<String,String>>();
			gson = new Gson();
			list = gson.fromJson(val, new TypeToken<List<Map<String,String>>>(){}.getType());  
			break;
		case StaticMember.GuangGao:
			list = new ArrayList<Map<String,String>>();
			gson = new Gson();
			list = gson.fromJson(val, new TypeToken<List<Map<String,String>>>(){}.getType());  
			break;	
		default:
			list = null;
			break;
		}
		return list;
	}

}
