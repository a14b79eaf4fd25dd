/*
 * Binds each ProductItem of an order to a row showing its name, amount, two-decimal price and the
 * first image in its image list. Rows are recycled through an OrderDetailViewHolder kept in the
 * view's tag. Images are taken from imageCache by URL. On a miss, ImageLoader requests a 130 by
 * 130 image and DetailImageCallback stores the processed bitmap under that URL for later getView
 * calls.
 */
package cn.tormerio.shell.tabs.micromall.layout1.order;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.utilities.ImageLoader;
import cn.tormerio.shell.tabs.micromall.layout1.model.ProductImage;
import cn.tormerio.shell.tabs.micromall.layout1.model.ProductItem;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 *  订单详情适配器
 */
public final class MicroMallLayout1OrderDetailAdapter extends AppsBaseAdapter{
	
	/**
	 * Maps an image URL to a Bitmap; DetailImageCallback writes to it and getView reads from it.
	 */
	HashMap imageCache = new HashMap(); //**图片缓存**//
	private ImageLoader imageLoader=new ImageLoader();
	private Resources resources;

	public MicroMallLayout1OrderDetailAdapter(List objects, Context context) {
		super(objects, context);
		resources = context.getResources();
	}

	/**适配器**/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderDetailViewHolder mViewHolder;
		// Only a new row is inflated and has its child views looked up; a recycled row reuses its
		// stored holder.
		if(convertView == null){
			mViewHolder  = new OrderDetailViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_micromall_layout1_order_detail_view, null);
			mViewHolder.imageView=(ImageView)convertView.findViewById(R.id.micro_mall_order_detail_img);
			mViewHolder.titleView=(TextView)convertView.findViewById(R.id.micro_mall_order_detail_Title);
			mViewHolder.priceView=(TextView)convertView.findViewById(R.id.micro_mall_detail_price);
			mViewHolder.numView=(TextView)convertView.findViewById(R.id.micro_mall_detail_num);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (OrderDetailViewHolder) convertView.getTag();
		}
		if(items!=null && items.size()>0 && position <= items.size()){
			ProductItem productVO= (ProductItem) items.get(position);
			mViewHolder.titleView.setText(productVO.getProductName()); 
			mViewHolder.numView.setText(String.valueOf(productVO.getAmount()));
			DecimalFormat mDecimalFormat=new DecimalFormat("0.00");
			// The price always shows two decimals, e.g. 8 becomes ¥8.00.
			mViewHolder.priceView.setText("¥"+mDecimalFormat.format(productVO.getPrice())); 
			//图片地址
			ProductImage mProductImageVO = null;
			if(productVO !=null && productVO.getImageList().size()>0){
				mProductImageVO = (ProductImage) productVO.getImageList().get(0);
			}
			String path=null;
			// The path stays null when the product has no images, and the branch below then clears
			// the picture.
			if(productVO !=null && mProductImageVO!=null && productVO.getImageList().size()>0){
				path = mProductImageVO.getImageUrl();
			}
			if(!TextUtils.isEmpty(path)){
				if(!TextUtils.isEmpty(path)){
					if(imageCache.get(path)!=null){
						Bitmap bitmap = (Bitmap)imageCache.get(path);
						mViewHolder.imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}else{
						// The background is cleared so a recycled row doesn't keep another
						// product's picture while this one loads.
						mViewHolder.imageView.setBackgroundDrawable(null);
						mViewHolder.imageView.setTag(new Integer(position));
						//返回图片
						imageLoader.loadImage(context,path, 130, 130, position, mViewHolder.imageView, new DetailImageCallback(this));
					}
				}
			}else{
				mViewHolder.imageView.setBackgroundDrawable(null);
			}
		}
		return convertView;
	}

	
}
