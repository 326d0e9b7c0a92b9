/*
 * Serves a fixed list of guide pages to a ViewPager. Each image resource given to the constructor
 * is inflated into its own page view at once, and the pager only adds and removes these prebuilt
 * views.
 */
package com.caldario.listener.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.caldario.listener.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面viewPager适配器
 * 
 */
public final class GuidePagerAdapter extends PagerAdapter {
	private List pages;

	private LayoutInflater inflater;

	private Context context;

	/**
	 * 构造
	 * 
	 * @param imgs
	 *            图片资源
	 * @param context
	 *            上下文
	 */
	public GuidePagerAdapter(int[] imgs, Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		List list = new ArrayList();
		Resources res = this.context.getResources();
		// Creates one page per resource id, in the given order; an empty array gives a pager with
		// no pages.
		for (int i : imgs) {
			View view = inflater.inflate(R.layout.function_guide_img, null);
			ImageView image = (ImageView) view.findViewById(R.id.guide_img);
			image.setImageDrawable(res.getDrawable(i));
			list.add(view);
		}
		pages = list;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		ViewPager vp = (ViewPager) container;
		vp.addView((View) pages.get(position));
		// The page view itself is returned as the key, which is why isViewFromObject compares by
		// identity.
		return pages.get(position);
	}

	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}
}
