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
 * 商品列表的适配器（推荐、品牌、搜索结果共用）
 */
public class Page4Adapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Map<String, String>> list;
    private ImageLoader mImageLoader;

    public Page4Adapter(Context context,
            List<Map<String, String>> imageAndText) {
        mImageLoader = new ImageLoader(context);
        this.context = context;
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

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.page4_list_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.page4_item_pic);
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.page4_item_name);
            holder.tv_product_price = (TextView) convertView.findViewById(R.id.page4_item_price);
            holder.tv_product_remake = (TextView) convertView.findViewById(R.id.page4_item_remake);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> imageAndText = list.get(position);
        String imageUrl = imageAndText.get("p_pic");
        holder.imageView.setImageResource(R.drawable.img_loading);
        if (!"".equals(imageUrl)) {
            mImageLoader.DisplayImage(imageUrl, holder.imageView, false);// 异步加载图片
        } else {
            holder.imageView
                    .setImageResource(R.drawable.unable_show_img_for_viewpager);
        }
        holder.tv_product_name.setText(imageAndText.get("p_name"));
        holder.tv_product_price.setText("￥" + imageAndText.get("p_price"));
        holder.tv_product_remake.setText(imageAndText.get("p_remake"));
        return convertView;
    }

    static class ViewHolder {
        private ImageView imageView;
        private TextView tv_product_name;
        private TextView tv_product_price;
        private TextView tv_product_remake;
    }
}
