/*
 * Reads an input stream to its end in 1 KB chunks and returns all the bytes; the stream is closed
 * even when a read throws.
 */
package com.zaldavia.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 输入流工具
 */
public class StreamTool {

	public StreamTool() {
	}

	/** 把输入流读完，返回全部字节 */
	public static byte[] getBytes(InputStream is) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			is.close();
		}
		return out.toByteArray();
	}
}
