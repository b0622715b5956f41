// Stand-in for the Baidu map SDK's obfuscated com.baidu.mapapi.utils.a (outside library, served by no registry):
// BMapManager.init hands it the Context; it keeps it.
package com.baidu.mapapi.utils;

import android.content.Context;

public class a
{
	private static Context context;

	public static void a(Context c)
	{
		context = c;
	}
}
