/*
 * Builds one row for each branch record, showing a thumbnail, the branch name, the address and
 * three buttons whose click listeners capture the row position. A thumbnail is taken from
 * imageCache when it is present. Otherwise an asynchronous load starts, and
 * CompanyImageLoadCallback stores the transformed bitmap in imageCache under its URL, so the image
 * appears the next time that row is built. The row's views are kept in fields, and each getView
 * call overwrites them.
 */
package cn.tormerio.shell.tabs.cardno.layout1.company;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.tabs.adapter.BaseListAdapter;
import cn.tormerio.base.utilities.ImageLoader;
import cn.tormerio.base.vo.CarMemberPageinfoVO;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.HashMap;
import java.util.List;

/**
 * 微卡系列1 分公司列表适配器
 * 
 */
public final class CardNoLayout1CompanyListAdapter extends BaseListAdapter {

	private ImageLoader imageLoader = new ImageLoader();
	private TextView nameView, addressView;
	private LinearLayout reserveButton, navigationButton, sceneryButton;
	private ImageView companyImage;
	/**
	 * Maps a thumbnail URL to its transformed Bitmap. CompanyImageLoadCallback fills it, and
	 * getView reads it.
	 */
	HashMap imageCache = new HashMap();

	public CardNoLayout1CompanyListAdapter(List data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A new row is inflated on every call, and convertView is never reused, so each row starts
		// with empty views.
		View rowView = inflater
				.inflate(R.layout.adapter_tabs_cardno_layout1_company_list_view, null);

		/** 分公司标题图 */
		companyImage = (ImageView) rowView
				.findViewById(R.id.car_no_company_imageView);
		// 设置分公司的标题图
		String url = ((CarMemberPageinfoVO) list.get(position)).getThumbnail();
		if(!TextUtils.isEmpty(url)){
			if(imageCache.get(url) != null){
				companyImage.setBackgroundDrawable(new BitmapDrawable((Bitmap)imageCache.get(url)));
			}else{
				// The position is stored on the image view and is also passed to the loader.
				companyImage.setTag(new Integer(position));
	
				// The callback only caches the loaded bitmap and does not set it on this view, so
				// the image shows only when the row is rebuilt.
				imageLoader
						.loadImage(context, url, 212, 140, position, companyImage, 5, new CompanyImageLoadCallback(this));
			}
		}else{
			// Clears the background when the record has no thumbnail URL.
			companyImage.setBackgroundDrawable(null);
		}

		/** 分公司名称 */
		nameView = (TextView) rowView.findViewById(R.id.car_no_company_textview_name);
		nameView.setText(((CarMemberPageinfoVO) list.get(position)).getBranchName());
		/** 分公司地址 */
		addressView = (TextView) rowView.findViewById(R.id.car_no_company_textview_address);
		addressView
				.setText(((CarMemberPageinfoVO) list.get(position)).getAddress());
		// 拨打电话
		reserveButton = (LinearLayout) rowView.findViewById(R.id.carno_reserve_bt);
		// 导航
		navigationButton = (LinearLayout) rowView.findViewById(R.id.carno_navigation_bt);
		// 风景
		sceneryButton = (LinearLayout) rowView.findViewById(R.id.carno_scenery_bt);
		// Each listener captures this adapter and the position, so it looks up the record when the
		// click happens.
		reserveButton.setOnClickListener(new CompanyPhoneCallListener(this,position));
		navigationButton.setOnClickListener(new CompanyNavigationClickListener(this,position));
		sceneryButton.setOnClickListener(new CompanySceneryClickListener(this,position));

		return rowView;
	}


}
