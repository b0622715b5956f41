/*
 * List adapter for comment rows: each map supplies u_name, c_date and c_desc to three text views
 * in gentie_list_item. Rows use the view-holder pattern. A layout is inflated only when the list
 * offers no recycled view; otherwise the holder stored in the view's tag is reused.
 */
package com.zaldavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrorix.portals_package3468.R;

import java.util.List;
import java.util.Map;

/**
 * 商品评论（跟帖）列表的适配器
 */
public class GenTieAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept, not copied, so changes to it appear after notifyDataSetChanged.
     */
    private List<Map<String, String>> list;

    public GenTieAdapter(Context context,
            List<Map<String, String>> comments) {
        this.context = context;
        this.list = comments;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        // Returns the position, not the map, so callers look the row up in their own list.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with a null parent, so the layout parameters of the row's root
            // element are not applied.
            convertView = inflater.inflate(R.layout.gentie_list_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.gentie_item_name);
            holder.tv_date = (TextView) convertView.findViewById(R.id.gentie_item_date);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.gentie_item_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This runs for both new and recycled rows, so every field is overwritten and no text from
        // an earlier row remains.
        Map<String, String> comment = list.get(position);
        holder.tv_name.setText(comment.get("u_name"));
        holder.tv_date.setText(comment.get("c_date"));
        holder.tv_desc.setText(comment.get("c_desc"));
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_desc;
    }
}
