// Stand-in for TouchGallery's ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter (outside library, served by no registry):
// one ImageView a page; each page's picture is downloaded off the main thread (URLConnection) and set on the main thread.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter
{
	private Handler handler = new Handler(Looper.getMainLooper());

	public UrlPagerAdapter(Context context, List<String> resources)
	{
		super(context, resources);
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position)
	{
		final ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		collection.addView(imageView);
		final String url = mResources.get(position);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openConnection().getInputStream();
					final Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					if (bitmap == null)
						return;
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					System.out.println("图片下载失败：" + url);
				}
			}
		}).start();
		return imageView;
	}
}
