package com.android.screenlock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrorix.portals_package3468.R;
import com.dree.ansy.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 兑换记录的适配器
 * 
 * */
public class Page4Adapter extends BaseAdapter {

	/**
	 * Uses its own row layout with a status field, unlike the other page adapters. The list must
	 * be non-null.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private Context context;
	private int index = 0;
	private LayoutInflater inflater;
	private ImageLoader mImageLoader;

	public Page4Adapter(Context c, List<Map<String, String>> l) {
		mImageLoader = new ImageLoader(c);// 图片加载
		this.context = c;
		this.list = l;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are inflated only when no recycled view is given. Recycled rows reuse the
		// ViewHolder kept in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.company_order_list_item,
					null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_images);
			holder.tv_tittle = (TextView) convertView
					.findViewById(R.id.tv_tittles);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_into_zuozhes);
			holder.tv_zt = (TextView) convertView.findViewById(R.id.zhuangtai);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Map<String, String> imageAndText = list.get(position);

		String imageUrl = imageAndText.get("p_pic");
		// Only an empty string gets the placeholder. A missing p_pic is null and is still passed
		// to the loader.
		if (!"".equals(imageUrl)) {
			mImageLoader.DisplayImage(imageUrl, holder.imageView, false);
		} else {
			holder.imageView
					.setImageResource(R.drawable.unable_show_img_for_viewpager);
		}

		holder.tv_tittle.setText(imageAndText.get("p_title"));
		holder.tv_price.setText(imageAndText.get("p_price"));
		String doit = imageAndText.get("o_doit");
		// Only the exact string "0" counts as unprocessed. Any other value, including a missing
		// o_doit, shows as processed.
		if ("0".equals(doit)) {
			holder.tv_zt.setText("兑换未处理！");
		} else {
			holder.tv_zt.setText("兑换已处理！");
		}
		return convertView;
	}

	static class ViewHolder {
		private ImageView imageView;
		private TextView tv_tittle;
		private TextView tv_price;
		private TextView tv_zt;
	}
}
