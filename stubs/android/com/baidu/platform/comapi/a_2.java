// Stand-in for the Baidu map SDK's obfuscated platform manager com.baidu.platform.comapi.a_2
// (outside library, served by no registry): a(Context) sets the engine up, a() starts it, b() stops it, c() frees it.
// There is no native engine here: each step just succeeds.
package com.baidu.platform.comapi;

import android.content.Context;

public class a_2
{
	private Context context;
	private boolean running;

	public boolean a(Context context)
	{
		this.context = context;
		return true;
	}

	public boolean a()
	{
		this.running = true;
		return true;
	}

	public boolean b()
	{
		this.running = false;
		return true;
	}

	public void c()
	{
		this.running = false;
		this.context = null;
	}
}
