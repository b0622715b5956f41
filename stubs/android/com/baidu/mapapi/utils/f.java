// Stand-in for the Baidu map SDK's obfuscated com.baidu.mapapi.utils.f, the key (licence) check
// (outside library, served by no registry). There is no licence server here: it refuses every key,
// reports the refusal as engine message 2010 (arg1 = error code, never 0) and returns false.
package com.baidu.mapapi.utils;

public class f
{
	// key 无效
	private static final int ERROR_KEY = 1;

	public boolean a(String authKey, String appName)
	{
		com.baidu.platform.comjni.engine.a.a(2010, ERROR_KEY, 0);
		return false;
	}
}
