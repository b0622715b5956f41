// Stand-in for the Baidu map SDK's obfuscated com.baidu.mapapi.a (outside library, served by no registry):
// the Handler that BMapManager.init builds with itself and registers for engine messages 2000 and 2010;
// it passes them (error code in arg1) to the manager's generalListener.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class a extends Handler
{
	private BMapManager manager;

	a(BMapManager manager)
	{
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg)
	{
		MKGeneralListener listener = this.manager.generalListener;
		if (listener == null)
			return;
		switch (msg.what)
		{
		case 2000:
			listener.onGetNetworkState(msg.arg1);
			break;
		case 2010:
			listener.onGetPermissionState(msg.arg1);
			break;
		}
	}
}
