/*
 * Sends HTTP requests to the server and either hands the response body to JsonTool.getListByJson,
 * which picks the parse shape from a StaticMember style code, or returns it as raw text. GET goes
 * through URLConnection with the parameters appended to the URL; POST uses a new HttpClient per
 * call, built by newClient and shut down in finally. Failures are printed and reported as null
 * rather than thrown.
 */
package com.zaldavia.util;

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
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;

public class ConnectWeb {
    /**
     * 向指定URL发送GET方法的请求
     * @param url 发送请求的URL
     * @param param 请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
     * @return URL 所代表远程资源的响应结果
     */
    @SuppressWarnings("rawtypes")
	public static List sendGet(String url, String param,int style) {
        // Lines are joined without separators, so the parser receives the body as one line.
        String result = "";
        BufferedReader in = null;
        try {
            // param is appended as is, so it must already be URL-encoded; an empty param still
            // leaves a trailing "?".
            String urlName = url + "?" + param;
            System.out.println("urlName："+urlName);
            URL realUrl = new URL(urlName);
            // 打开和URL之间的连接
            URLConnection conn = realUrl.openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            // 建立实际的连接
            conn.connect();
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
            System.out.println("请求结果："+result);
            // A parse exception is caught below, so the caller gets null for both network and JSON
            // errors.
            return JsonTool.getListByJson(result,style);//json解析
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
        return null;
    }
    //http传递多个参数
    @SuppressWarnings("rawtypes")
	public static List sendPost(String url,String[] key,String[] value,int style) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		HttpPost httpPost = new HttpPost(url);
		// key and value are paired by index; a value array shorter than key throws before the try
		// block, so that exception reaches the caller.
		for (int i = 0,len = key.length; i < len; i++) {  
		    params.add(new BasicNameValuePair(key[i],value[i]));  
		}
		DefaultHttpClient client = newClient();
		try { 
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = client.execute(httpPost);  
			// Any status other than 200 falls through to return null.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {  
				InputStream is = httpResponse.getEntity().getContent();
				byte[] results = StreamTool.getBytes(is);
				String result = new String(results, "UTF-8");
		        System.out.println("~22~~~~~~~~~result:" + result);
		        List proList = new ArrayList();
		        try {
		        	// A body of the literal text null yields an empty list, as does a parse error,
		        	// so an empty list means the server answered while null means the request
		        	// failed.
		        	if(!"null".equals(result))
		        	{
		        		proList = JsonTool.getListByJson(result,style);//json解析
		        	}           	
		            return proList;
		        } catch (Exception e) {
		        	e.printStackTrace();
		        	return proList;
		        }
		    }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}    
		return null;
	}
    
    /**
     * Same request as the overload above, but returns the UTF-8 body unparsed, or null on a
     * non-200 status or any error.
     */
    public static String sendPost(String url,String[] key,String[] value) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		HttpPost httpPost = new HttpPost(url);
		for (int i = 0,len = key.length; i < len; i++) {  
		    params.add(new BasicNameValuePair(key[i],value[i]));  
		}
		DefaultHttpClient client = newClient();
		try { 
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = client.execute(httpPost);  
			if (httpResponse.getStatusLine().getStatusCode() == 200) {  
				InputStream is = httpResponse.getEntity().getContent();
				byte[] results = StreamTool.getBytes(is);
				String result = new String(results, "UTF-8");
		        return result;
		    }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}    
		return null;
	}

    /** 按系统代理设置(http.proxyHost/http.proxyPort)连接 */
    private static DefaultHttpClient newClient() {
        DefaultHttpClient client = new DefaultHttpClient();
        // The route planner consults ProxySelector.getDefault(), so the system proxy settings
        // apply to each request.
        client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        return client;
    }
}
