package com.android.screenlock.util;

/**
 * 读取输入流，与门户应用共用 com.zaldavia.util.StreamTool
 * */
public class StreamTool extends com.zaldavia.util.StreamTool {
}
