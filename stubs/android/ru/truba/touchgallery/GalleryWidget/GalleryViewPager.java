// Stand-in for TouchGallery's ru.truba.touchgallery.GalleryWidget.GalleryViewPager (outside library, served by no registry):
// the ViewPager that layout main holds (id viewer) and GalleryUrlDuoActivity fills with a UrlPagerAdapter.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GalleryViewPager extends ViewPager
{
	public GalleryViewPager(Context context)
	{
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
