// Stand-in for the Baidu map SDK's obfuscated com.baidu.platform.comjni.engine.a (outside library, served by no registry):
// the registry of Handlers for engine message ids. a(id, handler) registers, b(id, handler) unregisters,
// a(id, arg1, arg2) sends the message to every Handler registered for that id.
package com.baidu.platform.comjni.engine;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class a
{
	private static HashMap<Integer, List<Handler>> handlers = new HashMap<Integer, List<Handler>>();

	public static synchronized void a(int id, Handler handler)
	{
		List<Handler> list = handlers.get(id);
		if (list == null)
		{
			list = new ArrayList<Handler>();
			handlers.put(id, list);
		}
		if (!list.contains(handler))
			list.add(handler);
	}

	public static synchronized void b(int id, Handler handler)
	{
		List<Handler> list = handlers.get(id);
		if (list != null)
			list.remove(handler);
	}

	public static synchronized void a(int id, int arg1, int arg2)
	{
		List<Handler> list = handlers.get(id);
		if (list == null)
			return;
		for (Handler handler : list)
			handler.sendMessage(Message.obtain(handler, id, arg1, arg2));
	}
}
