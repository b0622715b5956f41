package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.baidu.mapapi.utils.f;
import com.baidu.platform.comapi.a_2;
import com.baidu.platform.comapi.b.e;

public class BMapManager
{
    private Context context;
   
    private a_2 platformManager;
    private Handler handler;
    MKGeneralListener generalListener;
    String authKey;
    String appName;
    f authManager;
    boolean ready;
    static {
    	System.loadLibrary("vi_voslib");
    	System.loadLibrary("app_BaiduMapApplib_v2_1_1");
    }

    /**
     * Only stores the context. init must run before start, stop or destroy, because
     * platformManager stays null until then.
     */
    public BMapManager(Context context) {

        this.platformManager = null;
        this.handler = null;
        this.generalListener = null;
        this.authKey = null;
        this.appName = null;
        this.authManager = null;
        this.ready = false;
        this.context = context;



    }
    
    public void destroy()
    {
        // Unregisters the same two codes, 2000 and 2010, that init registers. The two lists must
        // match.
        if (this.handler != null)
        {
        	com.baidu.platform.comjni.engine.a.b(2000, this.handler);
        	com.baidu.platform.comjni.engine.a.b(2010, this.handler);

            this.handler = null;
        }
        if (this.generalListener != null)
        {
            this.generalListener = null;
        }
        e.b();
        this.platformManager.c();
        com.baidu.mapapi.search.a.a();
  
    }

    public Context getContext() {

		return this.context;
	}
    public boolean init(String authKey, MKGeneralListener listener)
    {
        this.authKey = authKey;
        try
        {
            // appName falls back to null if the package lookup fails. The auth call still receives
            // it.
            this.appName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).applicationInfo.loadLabel(this.context.getPackageManager()).toString();
        }
        catch (Exception e)
        {
            Log.d("baidumap", e.getMessage());
            this.appName = null;
        }

 

        if (this.authManager == null)
        {
        	this.authManager = new f();
        }

        if (this.platformManager == null)
        {
            this.platformManager = new a_2();
        }

        com.baidu.mapapi.utils.a.a(this.context);
        com.baidu.mapapi.search.a.a(this.context);
        this.generalListener = listener;
        this.handler = new a(this);
     	com.baidu.platform.comjni.engine.a.a(2000, this.handler);
    	com.baidu.platform.comjni.engine.a.a(2010, this.handler);
     	
        // The auth call runs only when this returns true. When it returns false, init returns
        // false without authorizing. The result of start() is ignored.
        boolean bResult = this.platformManager.a(this.context);
 
        if (bResult)
        {
        	start();
        	bResult = this.authManager.a(this.authKey, this.appName);
        }

        return bResult;
    }
    
    public boolean start()
    {
        return this.platformManager.a();
    }

    public boolean stop()
    {
        return this.platformManager.b();
    }
}
