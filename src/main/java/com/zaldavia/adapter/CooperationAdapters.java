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
 * 明星企业（合作企业）列表的适配器
 */
public class CooperationAdapters extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Map<String, String>> list;
    private ImageLoader mImageLoader;

    public CooperationAdapters(Context context,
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
            convertView = inflater.inflate(R.layout.cooperation_list_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.coop_item_pic);
            holder.tv_name = (TextView) convertView.findViewById(R.id.coop_item_name);
            holder.tv_address = (TextView) convertView.findViewById(R.id.coop_item_address);
            holder.tv_tel = (TextView) convertView.findViewById(R.id.coop_item_tel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> imageAndText = list.get(position);
        String imageUrl = imageAndText.get("c_pic");
        holder.imageView.setImageResource(R.drawable.img_loading);
        if (!"".equals(imageUrl)) {
            mImageLoader.DisplayImage(imageUrl, holder.imageView, false);// 异步加载图片
        } else {
            holder.imageView
                    .setImageResource(R.drawable.unable_show_img_for_viewpager);
        }
        holder.tv_name.setText(imageAndText.get("c_name"));
        holder.tv_address.setText("地址:" + imageAndText.get("c_address"));
        holder.tv_tel.setText("电话:" + imageAndText.get("c_tel"));
        return convertView;
    }

    static class ViewHolder {
        private ImageView imageView;
        private TextView tv_name;
        private TextView tv_address;
        private TextView tv_tel;
    }
}
