/*
 * Adds nothing to Page4Adapter, so rows use its p_pic, p_name, p_price and p_remake keys.
 */
package com.zaldavia.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 品牌商品列表的适配器（与Page4Adapter显示相同）
 */
public class FenLeiMingPaiAdapter extends Page4Adapter {

    public FenLeiMingPaiAdapter(Context context,
            List<Map<String, String>> imageAndText) {
        super(context, imageAndText);
    }
}
