package com.android.screenlock.util;

/**
 * 网络检查，与门户应用共用 com.zaldavia.util.NetCheckTool
 * */
public class NetCheckTool extends com.zaldavia.util.NetCheckTool {
}
