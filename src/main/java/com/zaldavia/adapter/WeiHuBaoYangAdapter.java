/*
 * Binds a list of string maps to the rows of a second list, one row per map. The code reuses
 * recycled rows through a ViewHolder stored as the tag and inflates weihubaoyang_list_item only
 * when none is given. It fills an image from up_pic, a title from up_title, an author line from
 * up_author and a description from up_desc. A fifth text view is blanked on every bind. The list
 * is stored by reference and the positions index it directly.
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

public class WeiHuBaoYangAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Map<String, String>> list;
    /**
     * One ImageLoader per adapter loads the images for every row.
     */
    private ImageLoader mImageLoader;

    public WeiHuBaoYangAdapter(Context context,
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
        // Returns the position itself rather than the row's map.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A null root means the row is created detached, and the layout params of its root
            // element are not resolved against the parent.
            convertView = inflater.inflate(R.layout.weihubaoyang_list_item,null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.wei_product_photo);
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.wei_product_name);
            holder.old_tv_product_price = (TextView) convertView.findViewById(R.id.wei_product_price);
            holder.tv_product_remake = (TextView) convertView.findViewById(R.id.wei_product_remake);
            // The view with the id wei_yuan is held as tv_product_price, and the view with the id
            // wei_product_price is held as old_tv_product_price; the binding below follows these
            // fields, not the ids.
            holder.tv_product_price = (TextView) convertView.findViewById(R.id.wei_yuan);
            // The tag lets later binds of this view skip the lookups above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> imageAndText = list.get(position);
        String imageUrl = imageAndText.get("up_pic");
        holder.imageView.setImageResource(R.drawable.img_loading);// 此行最好放在前面。
        // The fallback image is chosen only for an empty string; a missing up_pic key is null and
        // goes to DisplayImage.
        if (!"".equals(imageUrl)) {
            mImageLoader.DisplayImage(imageUrl, holder.imageView, false);// 异步加载图片
        } else {
            holder.imageView
                    .setImageResource(R.drawable.unable_show_img_for_viewpager);
        }

        holder.tv_product_name.setText(imageAndText.get("up_title"));
        // Clearing this view on each bind keeps a recycled row from showing leftover text.
        holder.tv_product_price.setText("");
        // The author follows the fixed prefix; a missing up_author key is concatenated as the text
        // null.
        holder.old_tv_product_price.setText("来自:"+imageAndText.get("up_author"));
        holder.tv_product_remake.setText(imageAndText.get("up_desc"));
        return convertView;
    }

    static class ViewHolder {
        private ImageView imageView;
        private TextView tv_product_name;
        private TextView tv_product_price;
        private TextView tv_product_remake;
        private TextView old_tv_product_price;
    }
}
