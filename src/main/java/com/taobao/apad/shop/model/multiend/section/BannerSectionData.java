/*
 * Holds a banner section's list of Banner entries and builds its view. When Section parses a
 * banner section it runs fastjson on this class, which fills the list through the setters; bind
 * offers a separate org.json path that builds each Banner through Banner.bind.
 * getBannerSectionView inflates a container and adds one clickable image per banner, requesting
 * each bitmap from ImageDownloader with a listener that is given this object and the ImageView.
 */
package com.taobao.apad.shop.model.multiend.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.shop.model.multiend.section.item.Banner;
import com.taobao.apad.shop.view.ShopHomePageList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BannerClickListener;
import unnamed.BannerImageLoadListener;
import unnamed.ImageDownloader;

public class BannerSectionData extends SectionData {

	private List<Banner> banner_array;
	public ShopHomePageList sh;

	private boolean bindRes = false;

	/**
	 * @return the banner_array
	 */
	public List<Banner> getBanner_array() {
		return banner_array;
	}

	/**
	 * @param banner_array
	 *            the banner_array to set
	 */
	public void setBanner_array(List<Banner> banner_array) {
		this.banner_array = banner_array;
	}

	/**
	 * Stores the owning list page in the public field sh; the click and image listeners are both
	 * given this object.
	 */
	public void setOwnerPage(ShopHomePageList acts) {
		sh = acts;
	}

	@Override
	public boolean bind(JSONObject jsonObject) {
		boolean success = false;
		if (jsonObject != null) {
			JSONArray records = jsonObject.optJSONArray("banner_array");
			if (records != null) {
				int len = records.length();
				banner_array = new ArrayList<Banner>(len);
				for (int i = 0; i < len; i++) {
					Banner banner = new Banner();
					JSONObject jsonbanner = records.optJSONObject(i);
					// As in MultiPortContent, failed banners are still added, and the OR-ed field
					// makes the result true once any banner has bound.
					bindRes |= banner.bind(jsonbanner);
					banner_array.add(banner);
				}
				success = bindRes;
			}
		}
		return success;
	}

	public View getBannerSectionView(ViewGroup parent) {
		View v = null;
		if (banner_array != null && !banner_array.isEmpty()) {
			Context ctx = APadApplication.me();
			LayoutInflater inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Returns null when the list is null or empty. Inflating with attachToRoot false uses
			// parent only for layout parameters, so the caller must add the returned view itself.
			v = inflator.inflate(R.layout.item_banner, parent, false);
			ViewGroup vpGroup = (ViewGroup) v.findViewById(R.id.banner_group);

			for (final Banner banner : banner_array) {
				ImageView imageView = (ImageView) inflator.inflate(R.layout.item_imageview, parent, false);
				// Placeholder image set on each banner before its bitmap is requested.
				imageView.setImageResource(R.drawable.guang);
				imageView.setOnClickListener(new BannerClickListener(this, banner));
				vpGroup.addView(imageView);
				ImageDownloader.getBitmap(banner.getImage(), new BannerImageLoadListener(this, imageView));
			}
		}
		return v;
	}

}
