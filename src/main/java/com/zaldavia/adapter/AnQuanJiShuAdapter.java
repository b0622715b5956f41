/*
 * Fills the shared Page4Adapter row from sc_ keys: picture URL sc_pic, then sc_title, the author
 * after a "来自:" label, and sc_desc.
 */
package com.zaldavia.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 安全技术文章列表的适配器
 */
public class AnQuanJiShuAdapter extends Page4Adapter {

    public AnQuanJiShuAdapter(Context context,
            List<Map<String, String>> imageAndText) {
        super(context, imageAndText);
    }

    @Override
    protected String[] show(Map<String, String> m) {
        return new String[] { m.get("sc_pic"), m.get("sc_title"), "来自:" + m.get("sc_author"), m.get("sc_desc") };
    }
}
