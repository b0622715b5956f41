/*
 * Turns a JSON array string into a list whose element type depends on a StaticMember style code:
 * most codes give a list of string-to-string maps, NEWS_Tu gives a list of strings, PRODUCT_TYPE
 * gives Products objects, and any other code returns null.
 */
package com.zaldavia.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldavia.bean.Products;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonTool {
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public static List getListByJson(String json,int style) throws Exception {
        // The empty lists assigned here and in the cases are replaced by Gson's result, so only
        // that result is returned.
        List proList = new ArrayList();
       
        // Example: style 15 (NEWS_Tu) with ["a.jpg","b.jpg"] returns a two-element list of
        // strings, while style 10 with the same input throws because strings are not maps, and
        // that exception goes to the caller.
        switch(style)
        {
        case StaticMember.NEWS_LIST :
        	proList = new ArrayList();
        	Gson gsonnews_list = new Gson();
        	proList = gsonnews_list.fromJson(json,new TypeToken<List<Map<String,String>>>(){}.getType());
        	break;
        case StaticMember.KINDACTION:
        	proList = new ArrayList();
        	Gson gson = new Gson();
        	proList = gson.fromJson(json,new TypeToken<List<Map<String,String>>>(){}.getType());
        	break;
        case StaticMember.USER_ORDER_LIST :
        	proList = new ArrayList();
        	Gson orderlist = new Gson();
        	proList = orderlist.fromJson(json,new TypeToken<List<Map<String,String>>>(){}.getType());
        	break;
        case StaticMember.PRODUCT_TYPE :
        	Gson product = new Gson();
        	// Elements are Products instances, so callers must cast them to Products, not Map.
        	Type proType = new TypeToken<List<Products>>(){}.getType();
        	proList = product.fromJson(json, proType);
        	break;
        case StaticMember.PARTNER :
        	proList = new ArrayList();
        	Gson joinpainpai = new Gson();
        	proList = joinpainpai.fromJson(json,new TypeToken<List<Map<String,String>>>(){}.getType());
        	break;
        case StaticMember.NEWS_Tu :
        	proList = new ArrayList();
        	Gson gsonnews_tu = new Gson();
        	proList = gsonnews_tu.fromJson(json,new TypeToken<List<String>>(){}.getType());
        	break;
        case StaticMember.PRODUCT_RECOMMEND :
        	proList = new ArrayList();
        	Gson productRecommend = new Gson();
        	proList = productRecommend.fromJson(json,new TypeToken<List<Map<String,String>>>(){}.getType());
        	break;
        case StaticMember.DEMANDACTION:
        	proList = new ArrayList();
        	Gson demand = new Gson();
        	proList = demand.fromJson(json,new TypeToken<List<Map<String,String>>>(){}.getType());
        	break;
        case StaticMember.PAINPAIACTION:
        	proList = new ArrayList();
        	Gson painpai = new Gson();
        	proList = painpai.fromJson(json,new TypeToken<List<Map<String,String>>>(){}.getType());
        	break;
        default:
        	// Unknown style codes return null without parsing.
        	proList = null;
        	break;
        }
        return proList;
    }
}
