/*
 * Binds a list of string maps to the rows of an order list, one row per map. getView inflates
 * user_order_list_item only when no recycled view is given, caches its image and three text views
 * in a ViewHolder kept as the view's tag, and then fills them from the keys o_pic, o_id, o_p_price
 * and o_date. The list is stored by reference, not copied.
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

public class UserProductOrderAdapter extends BaseAdapter {

    
    private Context context;
    private LayoutInflater inflater;
    private List<Map<String, String>> list;
    /**
     * One ImageLoader, built from the constructor's context, serves every row of this adapter.
     */
    private ImageLoader mImageLoader;

    
    public UserProductOrderAdapter(Context context,
            List<Map<String, String>> imageAndText) {
        mImageLoader = new ImageLoader(context);
        this.context = context;
        this.list = imageAndText;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count is the list size; a null list throws here.
        return list.size();
    }

    public Object getItem(int position) {
        // Returns the position as an Integer, not the row's map: position 3 gives 3.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root the inflated row is not attached, and the layout params on its root
            // element are not applied against the parent.
            convertView = inflater.inflate(R.layout.user_order_list_item, null);
            
            holder.imageView = (ImageView) convertView.findViewById(
                    R.id.iv_product_order_photo);
            holder.tv_product_order_ID = (TextView) convertView.findViewById(
                    R.id.tv_product_order_ID);
            holder.tv_product_order_price = (TextView) convertView.findViewById(
                    R.id.ruan);
            holder.tv_product_order_time = (TextView) convertView.findViewById(
                    R.id.tv_product_order_time);
            // Keeping the holder as the tag lets a recycled view skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> imageAndText = list.get(position);
        String iamgeUrl = imageAndText.get("o_pic");
        // The loading placeholder goes in first so a recycled row does not show the previous row's
        // picture while the new one loads.
        holder.imageView.setImageResource(R.drawable.img_loading);
        // Only the empty string selects the fallback image; a missing o_pic key gives null, which
        // fails this test and is passed on to DisplayImage.
        if (!"".equals(iamgeUrl)) {
            mImageLoader.DisplayImage(iamgeUrl, holder.imageView, false);//异步加载图片
        } else {            
            holder.imageView.setImageResource(R.drawable.unable_show_img_for_viewpager);
        }
        // A missing key hands null to setText.
        holder.tv_product_order_ID.setText(imageAndText.get("o_id"));
        holder.tv_product_order_price.setText(imageAndText.get("o_p_price"));
        holder.tv_product_order_time.setText(imageAndText.get("o_date"));
        return convertView;
    }

    static class ViewHolder {
        private ImageView imageView;
        private TextView tv_product_order_ID;
        private TextView tv_product_order_price;
        private TextView tv_product_order_time;
    }
}
