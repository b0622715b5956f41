// Stand-in for the Baidu map SDK's com.baidu.mapapi.MKGeneralListener (outside library, served by no registry).
// Written from BMapManager and its callers: the engine's general events (messages 2000/2010) come here.
package com.baidu.mapapi;

public interface MKGeneralListener
{
	// 网络状态，iError 为 0 表示正常
	void onGetNetworkState(int iError);

	// key 校验结果，iError 为 0 表示通过
	void onGetPermissionState(int iError);
}
