// Stand-in for the Baidu map SDK's obfuscated com.baidu.platform.comapi.b.e (outside library, served by no registry):
// BMapManager.destroy calls e.b() to release it; there is nothing native to release here.
package com.baidu.platform.comapi.b;

public class e
{
	public static void b()
	{
	}
}
