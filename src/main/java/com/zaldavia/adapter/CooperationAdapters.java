/*
 * Fills the shared Page4Adapter row from c_ keys: picture c_pic, then c_name, and the address and
 * phone, each after its own label.
 */
package com.zaldavia.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 合作企业列表的适配器
 */
public class CooperationAdapters extends Page4Adapter {

    public CooperationAdapters(Context context,
            List<Map<String, String>> imageAndText) {
        super(context, imageAndText);
    }

    @Override
    protected String[] show(Map<String, String> m) {
        return new String[] { m.get("c_pic"), m.get("c_name"), "地址:" + m.get("c_address"), "电话:" + m.get("c_tel") };
    }
}
