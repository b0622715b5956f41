/*
 * Fills the shared Page4Adapter row from b_ keys: picture b_pic, then title, date and description,
 * with no labels added.
 */
package com.zaldavia.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 招标信息列表的适配器
 */
public class Page2Adapter extends Page4Adapter {

    public Page2Adapter(Context context,
            List<Map<String, String>> imageAndText) {
        super(context, imageAndText);
    }

    @Override
    protected String[] show(Map<String, String> m) {
        return new String[] { m.get("b_pic"), m.get("b_title"), m.get("b_date"), m.get("b_desc") };
    }
}
