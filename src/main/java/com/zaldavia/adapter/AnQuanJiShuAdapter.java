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
 * 安全技术文章列表的适配器
 */
public class AnQuanJiShuAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Map<String, String>> list;
    private ImageLoader mImageLoader;

    public AnQuanJiShuAdapter(Context context,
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
            convertView = inflater.inflate(R.layout.anquanjishu_list_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.aq_item_pic);
            holder.tv_title = (TextView) convertView.findViewById(R.id.aq_item_title);
            holder.tv_author = (TextView) convertView.findViewById(R.id.aq_item_author);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.aq_item_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> imageAndText = list.get(position);
        String imageUrl = imageAndText.get("sc_pic");
        holder.imageView.setImageResource(R.drawable.img_loading);
        if (!"".equals(imageUrl)) {
            mImageLoader.DisplayImage(imageUrl, holder.imageView, false);// 异步加载图片
        } else {
            holder.imageView
                    .setImageResource(R.drawable.unable_show_img_for_viewpager);
        }
        holder.tv_title.setText(imageAndText.get("sc_title"));
        holder.tv_author.setText("来自:" + imageAndText.get("sc_author"));
        holder.tv_desc.setText(imageAndText.get("sc_desc"));
        return convertView;
    }

    static class ViewHolder {
        private ImageView imageView;
        private TextView tv_title;
        private TextView tv_author;
        private TextView tv_desc;
    }
}
