package com.android.screenlock.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ProxySelector;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * 对外提供接口---主要的接口
 * **/
public class ConnectWeb {
	
	/**
	 * 发送get请求--返回商品的信息
	 * **/
	public static List  sendGet(String Url,String param,int style){
		String result = "";
		BufferedReader in = null;
		try {
			// param is appended verbatim after "?", so it must already be URL-encoded key=value
			// text. An empty param still leaves a trailing "?".
			String urlNameString = Url + "?" + param;
			System.out.println("urlName："+urlNameString);
			URL realUrl = new URL(urlNameString);
			// 打开和URL之间的连接
			URLConnection conn = realUrl.openConnection();
			// 设置通用的请求属性
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent","Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			// 建立实际的连接
			conn.connect();
			// 定义 BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				// readLine strips line breaks, so the body's lines are joined with no separator
				// between them.
				result += line;
			}
			/**
			 * 调试
			 * */
			System.out.println("请求结果："+result);
			// Returns null when style is not one of the types JsonTool handles.
			return JsonTool.getListByJson(result,style);
		} catch (Exception e) {
			System.out.println("发送GET请求出现异常！" + e);
			e.printStackTrace();
		}
		// 使用finally块来关闭输入流
		finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Reached only after an exception, so callers must handle a null list.
		return null;
	}
	
	/**
	 * 返回下载商品列表
	 * **/
	public static List sendPost(String Url, String[]keyString,
			String[]valueString,int style) {
		
		HttpPost httpPost = new HttpPost(Url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// Keys and values are paired by index. valueString must be at least as long as keyString,
		// or this throws before any request is sent.
		for (int i = 0, len = keyString.length; i < len; i++) {
			params.add(new BasicNameValuePair(keyString[i],valueString[i]));
		}
		DefaultHttpClient client = newClient();
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = client.execute(httpPost);
			// Any status other than 200 falls through to return null, the same result as a network
			// failure.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				
				InputStream inputStream = httpResponse.getEntity().getContent();
				byte[] data = StreamTool.getBytes(inputStream);
				String contString = new String(data, "UTF-8");
				System.out.println("~~~~~获取商品列表~~~~~:" + contString);
				List listm = new ArrayList();
				try {
					
					// A body of the literal text "null" gives an empty list instead of a parse
					// error.
					if (!"null".equals(contString)) {
						JSONObject jsonobj = new JSONObject(contString);
						listm = JsonTool.getListByJson(jsonobj.getString("res"),style);
					}
					return listm;
				} catch (Exception e) {
					e.printStackTrace();
					return listm;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each call builds its own client, so shutting its manager down here releases the
			// connection. That client cannot be used afterwards.
			client.getConnectionManager().shutdown();
		}
		return null;
	}
	
	/**
	 * 发送post请求--目的是获取result代表的值
	 * **/
	public static String sendPost(String Url, String[]keyString,String[]valueString){
		
		HttpPost httpPost = new HttpPost(Url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0, len = keyString.length; i < len; i++) {
			params.add(new BasicNameValuePair(keyString[i],valueString[i]));
		}
		DefaultHttpClient client = newClient();
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = client.execute(httpPost);
			// Returns the raw UTF-8 body. Returns null on a non-200 status or an exception.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				
				InputStream inputStream = httpResponse.getEntity().getContent();
				byte[] data = StreamTool.getBytes(inputStream);
				String contString = new String(data, "UTF-8");
				return contString;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}
	
	/**
	 * 发送post请求--目的是获取result代表的值
	 * **/
	public static String sendPosting(String Url){
		// Starts empty, so a non-200 status or an exception returns "" rather than null.
		String contString = "";
		HttpPost httpPost = new HttpPost(Url);
		HttpClient hClient = newClient();
		try {
			HttpParams params = hClient.getParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(params, 8000);
			HttpConnectionParams.setSoTimeout(params, 8000);
			HttpResponse httpResponse = hClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				
				InputStream inputStream = httpResponse.getEntity().getContent();
				byte[] data = StreamTool.getBytes(inputStream);
				contString = new String(data, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			hClient.getConnectionManager().shutdown();
		}
		return contString;
	}
	
	/**
	 * 发送post请求
	 * **/
	public static List sendPostings(String Url,int style){
		// Stays empty on any failure. It can still become null when style is unknown to JsonTool.
		List listm = new ArrayList();
		HttpPost httpPost = new HttpPost(Url);
		HttpClient hClient = newClient();
		try {
			HttpParams params = hClient.getParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(params, 8000);
			HttpConnectionParams.setSoTimeout(params, 8000);
			HttpResponse httpResponse = hClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				
				InputStream inputStream = httpResponse.getEntity().getContent();
				byte[] data = StreamTool.getBytes(inputStream);
				String contString = new String(data, "UTF-8");
				if (!"null".equals(contString)) {
					JSONObject jsonobj = new JSONObject(contString);
					listm = JsonTool.getListByJson(jsonobj.getString("res"),style);
				}
			}
		} catch (Exception e) {
			// Only a message is printed, so a failure and an empty "res" array both give an empty
			// list.
			System.out.println("发送sendPostings请求出现异常！" + e);
		} finally {
			hClient.getConnectionManager().shutdown();
		}
		return listm;
	}

	/** 按系统代理设置(http.proxyHost/http.proxyPort)连接 */
	private static DefaultHttpClient newClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		// Routes through ProxySelector.getDefault(), so the system proxy settings apply to every
		// request.
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		return client;
	}
}
