package com.zaldavia.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果商品列表的适配器（与Page4Adapter显示相同）
 */
public class Page6Adapter extends Page4Adapter {

    public Page6Adapter(Context context,
            List<Map<String, String>> imageAndText) {
        super(context, imageAndText);
    }
}
