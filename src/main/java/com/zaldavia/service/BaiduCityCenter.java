/*
 * Reads a GBK-decoded text resource stored beside this class and turns its JSON into flat lists of
 * City objects. getStrCityCenter supplies the string that each other method takes as input, so a
 * caller reads once and then picks a view: municipalities, provinces with their cities, the
 * "other" group, or the cities of one named province. Each entry's "g" value is split as
 * "lon,lat|num", and setIsPro records where the entry came from (3 municipality, 1 province, 2
 * first city of a province, 0 other cities, 4 other).
 */
package com.zaldavia.service;

import android.annotation.SuppressLint;
import android.util.Log;

import com.zaldavia.bean.City;
import com.zaldavia.util.StreamTool;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduCityCenter
{
	/**
	 * Kept as a field so the finally block can close it; it is reassigned on each read.
	 */
	private InputStream in = null;
	/**
	 * Last decoded text; if a read fails, the value from an earlier call (null at first) is
	 * returned.
	 */
	private String strCon = null;
	public String getStrCityCenter()
	{
		try
		{
			in = getClass().getResourceAsStream("BaiduMap.txt");
			byte[] buffer=StreamTool.getBytes(in);
			strCon = EncodingUtils.getString(buffer, "GBK");
		} catch (Exception e)
		{
			Log.i("test","读取出现问题...");
			e.printStackTrace();
		}finally{
			try
			{
				in.close();
			} catch (IOException e)
			{
				Log.i("test","输入流关闭失败...");
				e.printStackTrace();
			}
		}
		return strCon;
	}
	@SuppressLint("UseValueOf")
	public List<City> getCitys(String jsonStr)
	{
		List<City> citys = new ArrayList<City>();
		try
		{
			// Output order is fixed: all municipalities first, then each province followed
			// directly by its cities, so position and isPro show which province a city belongs to.
			JSONObject object = new JSONObject(jsonStr);
			String municipalities = object.getString("municipalities");
			
			JSONArray arrayMun = new JSONArray(municipalities);
			for (int i=0;i<arrayMun.length();i++)
			{
				JSONObject obj = arrayMun.getJSONObject(i);
				City city = new City();
				city.setCityName(obj.getString("n"));
				String xy = obj.getString("g");
				// Example: g = "116.4,39.9|12" splits into "116.4" and "39.9|12"; the text before
				// "|" gives latitude 39.9 and the text after it gives num 12. A value with no "|"
				// makes indexOf return -1, so substring throws.
				String[] lonlat = xy.split(",");
				city.setCityLon(new Double(lonlat[0]));
				city.setCityLat(new Double(lonlat[1].substring(0, lonlat[1].indexOf("|"))));
				city.setNum(new Integer(lonlat[1].substring(lonlat[1].indexOf("|")+1,lonlat[1].length())));
				city.setIsPro(3);
				citys.add(city);
			}
			String provinces = object.getString("provinces");
			JSONArray arrayPro = new JSONArray(provinces);
			for(int i=0;i<arrayPro.length();i++)
			{
				JSONObject objectPro = arrayPro.getJSONObject(i);
				City city = new City();
				city.setCityName(objectPro.getString("n"));
				String xy = objectPro.getString("g");
			    String[] lonlat = xy.split(",");
			    city.setIsPro(1);
			    city.setCityLon(new Double(lonlat[0]));
				city.setCityLat(new Double(lonlat[1].substring(0, lonlat[1].indexOf("|"))));
				city.setNum(new Integer(lonlat[1].substring(lonlat[1].indexOf("|")+1,lonlat[1].length())));
				citys.add(city);
				
				String strCitys = objectPro.getString("cities");
				JSONArray citysArray = new JSONArray(strCitys);
				for(int j=0;j<citysArray.length();j++)
				{
					JSONObject objectCity  = citysArray.getJSONObject(j);
					City city1 = new City();
					city1.setCityName(objectCity.getString("n"));
					String xyc = objectCity.getString("g");
					String[] lonlat1 = xyc.split(",");
					// Only the first city of each province is tagged 2; the rest get 0.
					if(j==0)
						city1.setIsPro(2);
					else 
						city1.setIsPro(0);
					city1.setCityLon(new Double(lonlat1[0]));
					city1.setCityLat(new Double(lonlat1[1].substring(0, lonlat1[1].indexOf("|"))));
					city1.setNum(new Integer(lonlat1[1].substring(lonlat1[1].indexOf("|")+1,lonlat1[1].length())));
					citys.add(city1);
				}
			}
			
			return citys;
		} catch (JSONException e)
		{
			// On malformed JSON the entries parsed before the failure are still returned; number
			// and substring errors are not caught here and reach the caller.
			Log.i("test","这不是一个json格式的数据！");
			e.printStackTrace();
		}
		return citys;
		
	}
	/**
	 * Same parse as the first loop of getCitys, but any exception, including a bad g value, yields
	 * null instead of a partial list.
	 */
	@SuppressLint("UseValueOf")
	public List<City> getMunicipalities(String jsonStr)
	{
		try
		{
			List<City> citys = new ArrayList<City>();
			String municipalities = new JSONObject(jsonStr).getString("municipalities");

			JSONArray arrayMun = new JSONArray(municipalities);
			for (int i=0;i<arrayMun.length();i++)
			{
				JSONObject obj = arrayMun.getJSONObject(i);
				City city = new City();
				
				city.setCityName(obj.getString("n"));
				String[] lonlat = obj.getString("g").split(",");

				city.setCityLon(new Double(lonlat[0]));
				city.setCityLat(new Double(lonlat[1].substring(0, lonlat[1].indexOf("|"))));
				city.setNum(new Integer(lonlat[1].substring(lonlat[1].indexOf("|")+1,lonlat[1].length())));
				city.setIsPro(3);
				citys.add(city);
			}
			return citys;
		} catch (Exception e)
		{
		}
		return null;
	}
	
	/**
	 * Parses the "other" array the same way, tagging each entry 4; returns null on any failure.
	 */
	@SuppressLint("UseValueOf")
	public List<City> getOtherCitys(String jsonStr)
	{
		try
		{
			List<City> citys = new ArrayList<City>();
			String other = new JSONObject(jsonStr).getString("other");

			JSONArray arrayMun = new JSONArray(other);
			for (int i=0;i<arrayMun.length();i++)
			{
				JSONObject obj = arrayMun.getJSONObject(i);
				City city = new City();
				
				city.setCityName(obj.getString("n"));
				String[] lonlat = obj.getString("g").split(",");

				city.setCityLon(new Double(lonlat[0]));
				city.setCityLat(new Double(lonlat[1].substring(0, lonlat[1].indexOf("|"))));
				city.setNum(new Integer(lonlat[1].substring(lonlat[1].indexOf("|")+1,lonlat[1].length())));
				city.setIsPro(4);
				citys.add(city);
			}
			return citys;
		} catch (Exception e)
		{
		}
		return null;
	}
	
	/**
	 * Collects province names only; coordinates and num stay unset, and a JSON failure returns the
	 * names gathered so far.
	 */
	public List<City> getPros(String jsonStr)
	{
		List<City> provices = new ArrayList<City>();
		try
		{
			JSONObject object = new JSONObject(jsonStr);
			JSONArray array = new JSONArray(object.getString("provinces"));
			for(int i=0;i<array.length();i++)
			{
				City city = new City();
				JSONObject obj = array.getJSONObject(i);
				city.setCityName(obj.getString("n"));
				Log.i("test","city.name:"+city.getCityName());
				provices.add(city);
			}
		} catch (JSONException e)
		{
			Log.i("test","不是有效的json数据！");
			e.printStackTrace();
		}
		return provices;
	}
	
	/**
	 * Returns the cities of each province whose name equals selProvice exactly, all tagged 0, so
	 * the first city is not marked 2 as in getCitys; no match gives an empty list.
	 */
	@SuppressLint("UseValueOf")
	public List<City> getCitysFromPro(String jsonStr,String selProvice)
	{
		List<City> provices = new ArrayList<City>();
		try
		{
			JSONObject object = new JSONObject(jsonStr);
			JSONArray array = object.getJSONArray("provinces");
			for(int i=0;i<array.length();i++)
			{
				if(selProvice.equals(array.getJSONObject(i).getString("n")))
				{
					JSONArray arrayCitys = array.getJSONObject(i).getJSONArray("cities");
					for(int j=0;j<arrayCitys.length();j++)
					{
						JSONObject objCity = arrayCitys.getJSONObject(j);
						City city = new City();
						city.setCityName(objCity.getString("n"));
						String[] lonlat = objCity.getString("g").split(",");
						city.setIsPro(0);
						city.setCityLon(new Double(lonlat[0]));
						city.setCityLat(new Double(lonlat[1].substring(0, lonlat[1].indexOf("|"))));
						city.setNum(new Integer(lonlat[1].substring(lonlat[1].indexOf("|")+1,lonlat[1].length())));
						provices.add(city);
					}
				}
			}
		} catch (JSONException e)
		{
			Log.i("test","这不是有效的json数据...");
			e.printStackTrace();
		}
		return provices;
	}
	
	/**
	 * Since getPros sets only names, the lon and lat logged here are not taken from the data.
	 */
	public void test()
	{
		String strCons = getStrCityCenter();
		List<City> provinces = getPros(strCons);
		for(City city:provinces)
		{
			Log.i("test","name:"+city.getCityName());
			Log.i("test","lon:"+city.getCityLon());
			Log.i("test","lat:"+city.getCityLat());
		}
	}
}
