// Stand-in for the Baidu map SDK's obfuscated com.baidu.mapapi.search.a (outside library, served by no registry):
// BMapManager.init hands it the Context, BMapManager.destroy releases it.
package com.baidu.mapapi.search;

import android.content.Context;

public class a
{
	private static Context context;

	public static void a(Context c)
	{
		context = c;
	}

	public static void a()
	{
		context = null;
	}
}
