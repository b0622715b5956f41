/*
 * Shows network images in ImageViews. A hit in the in-memory map is shown at once. A miss shows
 * the loading placeholder and, unless only the cache is wanted, downloads on a pool of five
 * threads. The finished bitmap is cached and posted back to the main thread. There it is shown
 * only if the view's tag still holds the same URL, so a recycled list row is not given an older
 * image.
 */
package com.dree.ansy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.zalrorix.portals_package3468.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片：先查内存缓存，没有就显示占位图并在后台下载
 */
public class ImageLoader {

	/** 内存缓存 url -> 图片 */
	private Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	private ExecutorService executorService = Executors.newFixedThreadPool(5);
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	/**
	 * @param url 图片地址
	 * @param imageView 显示图片的控件
	 * @param isLoadOnlyFromCache 是否只从缓存里取（不下载）
	 */
	public void DisplayImage(String url, ImageView imageView,
			boolean isLoadOnlyFromCache) {
		// 记下控件当前要显示的地址
		imageView.setTag(url);
		// The tag is set before this lookup, so a download already running for this view sees the
		// new URL and drops its result.
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.img_loading);
		if (!isLoadOnlyFromCache) {
			executorService.submit(new PhotoLoader(url, imageView));
		}
	}

	/** 从网络下载图片 */
	private Bitmap getBitmap(String url) {
		try {
			URLConnection conn = new URL(url).openConnection();
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			// A failed download returns null, which leaves the placeholder and caches nothing, so
			// the next call for that URL tries again.
			return null;
		}
	}

	private class PhotoLoader implements Runnable {
		private String url;
		private ImageView imageView;

		PhotoLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		public void run() {
			final Bitmap bitmap = getBitmap(url);
			if (bitmap == null) {
				return;
			}
			// The bitmap is stored before posting, so later DisplayImage calls for this URL hit
			// the cache even if this view has moved on.
			cache.put(url, bitmap);
			// 回到主线程显示，控件已换成别的地址时不显示
			handler.post(new Runnable() {
				public void run() {
					if (url.equals(imageView.getTag())) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}
}
