/*
 * List adapter for rows of one image and three text lines. show() maps a data map to a four-item
 * array: the picture URL first, then the three lines. Subclasses override show() to read other
 * keys, while getView, the holder and image loading stay shared. Each adapter loads its images
 * through its own ImageLoader.
 */
package com.zaldavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrorix.portals_package3468.R;
import com.dree.ansy.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 商品列表的适配器（推荐、品牌、搜索结果共用）；
 * 招标、企业、文章列表同为一张图片加三行文字，改写show()即可
 */
public class Page4Adapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Map<String, String>> list;
    private ImageLoader mImageLoader;

    public Page4Adapter(Context context,
            List<Map<String, String>> imageAndText) {
        mImageLoader = new ImageLoader(context);
        this.list = imageAndText;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /** 一行显示的图片地址和三行文字 */
    protected String[] show(Map<String, String> m) {
        // The price gets a "￥" prefix, so a p_price of "12" shows as "￥12".
        return new String[] { m.get("p_pic"), m.get("p_name"),
                "￥" + m.get("p_price"), m.get("p_remake") };
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.page4_list_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.page4_item_pic);
            holder.lines = new TextView[] {
                    (TextView) convertView.findViewById(R.id.page4_item_name),
                    (TextView) convertView.findViewById(R.id.page4_item_price),
                    (TextView) convertView.findViewById(R.id.page4_item_remake) };
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String[] item = show(list.get(position));
        String imageUrl = item[0];
        // The image is reset first, so a recycled row does not keep the previous row's picture
        // while the new one loads.
        holder.imageView.setImageResource(R.drawable.img_loading);
        // An empty URL shows the fallback image and starts no download.
        if (!"".equals(imageUrl)) {
            mImageLoader.DisplayImage(imageUrl, holder.imageView, false);// 异步加载图片
        } else {
            holder.imageView
                    .setImageResource(R.drawable.unable_show_img_for_viewpager);
        }
        for (int i = 0; i < holder.lines.length; i++) {
            // item[0] is the picture, so line i takes item[i + 1]; show() must therefore return at
            // least four entries.
            holder.lines[i].setText(item[i + 1]);
        }
        return convertView;
    }

    static class ViewHolder {
        private ImageView imageView;
        private TextView[] lines;
    }
}
