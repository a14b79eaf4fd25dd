/*
 * Binds each Order to one list row: its creation date, two-decimal total, the first product's
 * name, price, amount and first image, the summed amount over all products, and a shipping status
 * label. Rows are recycled through an OrderViewHolder kept as the view's tag. Images are read from
 * imageCache by URL. On a miss, ImageLoader is asked for a 130 by 130 image and OrderImageCallback
 * adds the processed bitmap to the cache, so a later getView for that URL shows it.
 */
package cn.tormerio.shell.tabs.micromall.layout1.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.utilities.ImageLoader;
import cn.tormerio.shell.tabs.micromall.layout1.model.Order;
import cn.tormerio.shell.tabs.micromall.layout1.model.OrderProduct;
import cn.tormerio.shell.tabs.micromall.layout1.model.ProductImage;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Layout类型订单适配器
 */
public final class MicroMallLayout1OrderAdapter extends AppsBaseAdapter{
	
	/**
	 * Overwritten for every bound row; any pay status other than 1 gives the unpaid label.
	 */
	private String paidStatus = "";//支付状态
	private String shippingStatus ="";//发货状态
	public Resources resources;
	/**
	 * Maps an image URL to its processed Bitmap. It is package-private so OrderImageCallback can
	 * add to it, and this code only adds entries, never removes them.
	 */
	HashMap imageCache =  new HashMap();
	private ImageLoader imageLoader=new ImageLoader();

	public MicroMallLayout1OrderAdapter(List objects, Context context) {
		super(objects, context);
		resources = context.getResources();
		Log.i("gg", "listObject----"+objects.size());
	}

	/**适配器**/
	@SuppressLint("UseValueOf")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder mViewHolder;
		// A new row is inflated and its child views are looked up once. A recycled row gets its
		// holder back from the tag.
		if(convertView == null){
			mViewHolder  = new OrderViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_micromall_layout1_order_view, null);
			mViewHolder.timeView=(TextView)convertView.findViewById(R.id.micro_mall_layout1_order_time);
			mViewHolder.statusView=(TextView)convertView.findViewById(R.id.micro_mall_layout1_order_stau);
			// The status text's initial colours are saved so a recycled row can drop the shipped
			// colour later.
			mViewHolder.statusColors=mViewHolder.statusView.getTextColors();
			mViewHolder.imageView=(ImageView)convertView.findViewById(R.id.micro_mall_layout1_order_images);
			mViewHolder.nameView=(TextView)convertView.findViewById(R.id.micro_mall_layout1_order_name);
			mViewHolder.priceView=(TextView)convertView.findViewById(R.id.micro_mall_layout1_order_price);
			mViewHolder.numView=(TextView)convertView.findViewById(R.id.micro_mall_layout1_order_num);
			mViewHolder.totalPriceView=(TextView)convertView.findViewById(R.id.micro_mall_layout1_order_totalprice);
			mViewHolder.totalNumView=(TextView)convertView.findViewById(R.id.micro_mall_layout1_order_totalnum);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (OrderViewHolder) convertView.getTag();
		}
		// A position outside the held list returns the row unchanged, keeping whatever it showed
		// before.
		if(items!=null && items.size()>0 && position < items.size()){
			Order order = (Order) items.get(position);
			DecimalFormat mDecimalFormat=new DecimalFormat("0.00");
			// The "0.00" pattern always gives two decimals, e.g. a total of 12.5 shows as ¥12.50.
			mViewHolder.totalPriceView.setText("¥"+mDecimalFormat.format(order.getTotalMoney())); 
			OrderProduct firstProduct = null;
			String path=null;
			// Only the first product, and that product's first image, feed the name, price, amount
			// and picture.
			if(order !=null && order.getProductOrders().size()>0){
				firstProduct = (OrderProduct) order.getProductOrders().get(0);
			}
			if(firstProduct !=null && firstProduct.getImageList().size()>0){
				ProductImage mProductImageVO =(ProductImage) firstProduct.getImageList().get(0);
				path = mProductImageVO.getImageUrl();
			}
			if(!TextUtils.isEmpty(path)){
				if(!TextUtils.isEmpty(path)){
					if(imageCache.get(path)!=null){
						Bitmap bitmap = (Bitmap)imageCache.get(path);
						mViewHolder.imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}else{
						// The background is cleared first so a recycled row doesn't keep another
						// order's picture while this one loads. The position tag goes to the
						// loader together with the ImageView.
						mViewHolder.imageView.setBackgroundDrawable(null);
						mViewHolder.imageView.setTag(new Integer(position));
						imageLoader.loadImage(context,path, 130, 130, position, mViewHolder.imageView, new OrderImageCallback(this));
					}
				}
			}else{
				mViewHolder.imageView.setBackgroundDrawable(null);
			}
		
			if(order != null){
				mViewHolder.timeView.setText(order.getCreateDate());
			}
			if(firstProduct !=null){
				if(order != null && firstProduct != null){
			    	 int totalNum = 0;
			    	 // The amounts of every product in the order are summed, e.g. amounts 2 and 3
			    	 // show 5.
			    	 for (OrderProduct item : (ArrayList<OrderProduct>)order.getProductOrders()) {
			    		 totalNum += item.getAmount();
			    	 }
			    	 mViewHolder.totalNumView.setText(String.valueOf(totalNum));
			    }
				mViewHolder.nameView.setText(firstProduct.getProductName());
				mViewHolder.priceView.setText("¥"+mDecimalFormat.format(firstProduct.getPrice()));
				mViewHolder.numView.setText(String.valueOf(firstProduct.getAmount()));
			}else{
				// an order without products: a recycled row shows none of an earlier order's
				mViewHolder.nameView.setText("");
				mViewHolder.priceView.setText("");
				mViewHolder.numView.setText("");
				mViewHolder.totalNumView.setText("");
			}
		    switch (order.getPayStatus()) {
				case 1:
					paidStatus = "已支付";
					break;
				default:
					paidStatus = "未支付";
					break;
			}
		    // only a shipped order is coloured: a recycled row gets its first colour back
		    mViewHolder.statusView.setTextColor(mViewHolder.statusColors);
		    switch (order.getStatus()) {
				case 1:
					shippingStatus =  resources.getString(R.string.no_shipping);
					break;
				case 2:
					shippingStatus =  resources.getString(R.string.dealing);
					break;
				case 3:
					shippingStatus =  resources.getString(R.string.shipped);
					mViewHolder.statusView.setTextColor(resources.getColor(R.color.micro_mall_list_staue));
					break;
				case 4:
					shippingStatus =  resources.getString(R.string.received);
					break;
				case 5:
					shippingStatus =  resources.getString(R.string.quited);
					break;
	
				// An unknown status leaves shippingStatus as the previous bound row set it,
				// because it is a field shared by all rows.
				default:
					break;
			}
		    mViewHolder.statusView.setText(shippingStatus);
		}
		return convertView;
	}
	
	
}
