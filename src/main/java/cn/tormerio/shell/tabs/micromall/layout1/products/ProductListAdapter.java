/*
 * Binds product rows for the micro mall list and stores products in the local shopping cart.
 * getView fills each row from a SpecialPageInfo: the image comes from an in-memory URL cache or an
 * asynchronous load whose callback fills that cache, followed by rating, a two-decimal price,
 * currency and unit text, and name. It also attaches a cart button listener. addToCart, called by
 * that listener, queries the cart table through an ORMLite Dao for a type-2 row with the product's
 * id. It inserts a row if none exists and returns a code the listener turns into a dialog message.
 */
package cn.tormerio.shell.tabs.micromall.layout1.products;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsListAdapter;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.database.entity.ShoppingCart;
import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.ImageLoader;
import cn.tormerio.base.utilities.UnitHelper;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.base.vo.SpecialPhotoInfoTabVO;
import cn.tormerio.shell.zhangshangmeibohui.R;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductListAdapter extends AppsListAdapter
{
    /**
     * Maps image URL to processed Bitmap. ImageLoadCallback fills it, and nothing here removes
     * entries, so it grows with each distinct URL shown.
     */
    HashMap imageCache = new HashMap();

    private ImageLoader imageLoader = new ImageLoader();

    DatabaseHelper databaseHelper;
    /**
     * Stays null if getCartDao throws in the constructor; addToCart relies on it being set.
     */
    private Dao cartDao = null;


    public ProductListAdapter(List data, Context context)
    {
        super(data, context);

        databaseHelper = new DatabaseHelper(context);
        try {
            cartDao = databaseHelper.getCartDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ProductViewHolder holder;

        // A holder is built once per inflated row and found again through the view tag when
        // Android passes the row back for reuse.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_micromall_layout1_products_cell_list_view, null);
            holder = new ProductViewHolder(this);
            holder.imageView = (ImageView)convertView.findViewById(R.id.imageView);
            holder.cartLayout = (RelativeLayout)convertView.findViewById(R.id.shoping_car);
            holder.ratingView = (AppsRatingView)convertView.findViewById(R.id.rating_view);
            holder.nameView = (TextView)convertView.findViewById(R.id.textview_name);
            holder.priceView = (TextView)convertView.findViewById(R.id.textview_price);
            holder.ratingView = (AppsRatingView)convertView.findViewById(R.id.rating_view);
            holder.unitView = (TextView)convertView.findViewById(R.id.textview_unit);

            convertView.setTag(holder);
        }else {
            holder = (ProductViewHolder)convertView.getTag();
        }

        double price;
        String imageURL = null;

        SpecialPhotoInfoTabVO.SpecialPageInfo item = (SpecialPhotoInfoTabVO.SpecialPageInfo) dataList.get(position);
        // Only the first image is used, and only when the list is non-empty, its first entry is
        // non-null and its URL is non-empty. Unlike addToCart, this line calls size() on
        // getProductImageVOList without a null check.
        if(item.getProductImageVOList().size() > 0 && item.getProductImageVOList().get(0) != null && !TextUtils.isEmpty(((SpecialPhotoInfoTabVO.ProductImageVO) item.getProductImageVOList().get(0)).getImageURL())) {
            imageURL = ((SpecialPhotoInfoTabVO.ProductImageVO) item.getProductImageVOList().get(0)).getImageURL();
        }

        // A fresh listener is attached on every bind, so a recycled row always adds the product at
        // its current position.
        holder.cartLayout.setOnClickListener(new AddToCartClickListener(this, position));

        if(!TextUtils.isEmpty(imageURL)) {
            if(imageCache.get(imageURL) != null) {
                Bitmap bitmap = (Bitmap) imageCache.get(imageURL);
                holder.imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } else {
                // On a cache miss, the background is cleared so a recycled row does not show the
                // previous product's image. The row's position is then stored as the view tag and
                // also passed to loadImage.
                holder.imageView.setBackgroundDrawable(null);
                holder.imageView.setTag(new Integer(position));

                imageLoader.loadImage(context, imageURL, 160, 120, position, holder.imageView, new ImageLoadCallback(this));
            }
        } else {
            // A product with no usable image URL also gets a cleared background.
            holder.imageView.setBackgroundDrawable(null);
        }

        // Rating is set only when present, so a recycled row keeps the previous item's rating when
        // it is missing; a missing price clears the price.
        if(!TextUtils.isEmpty(item.getRating())) {
            // Only the first character of the rating string reaches setRating. With no rating, a
            // recycled row keeps the old value.
            holder.ratingView.setRating(item.getRating().charAt(0));
        }

        if(!TextUtils.isEmpty(item.getPrice())) {
            // Example: "12.5" shows as "12.50" and "3" as "3.00". Non-numeric text throws
            // NumberFormatException out of getView.
            price = Double.valueOf(item.getPrice());
            DecimalFormat df = new DecimalFormat("0.00");
            holder.priceView.setText(df.format(price));
        } else {
            holder.priceView.setText("");
        }

        // Any exception while building the unit text is swallowed, leaving the row's previous unit
        // text in place.
        try{
            if(!TextUtils.isEmpty(item.getUnit())){
                // The text is the currency, a slash, then the unit name from UnitHelper. Without a
                // unit, only the currency is shown.
                holder.unitView.setText(AppsUtils.getCurrencyText(item.getCurrency(),context)+"/"+ UnitHelper.getUnitName(item.getUnit().toString(), item.getUnit_Text()));
            }else {
                holder.unitView.setText(AppsUtils.getCurrencyText(item.getCurrency(),context));
            }
        }catch(Exception e){}
        holder.nameView.setText(item.getProductName());

        return convertView;
    }

    /**
     * Returns 2 only after a new row is created. It returns 1 when page is null, when the product
     * is already in the cart, when create reports no rows and when a SQLException is caught.
     * Example: tapping the same product twice gives 2 and then 1, because the second query finds
     * the row with that recordId and type 2.
     */
    public final int addToCart(SpecialPhotoInfoTabVO.SpecialPageInfo page)
    {
        if(page != null) {
            try {
                Map whereArgs = new HashMap();
                whereArgs.put("recordId", page.getId());
                // The query and the new row both use type 2, so a row of another type with the
                // same recordId does not count as already present.
                whereArgs.put("type", 2);
                List dataList = cartDao.queryForFieldValues(whereArgs);
                if (dataList != null && dataList.size() > 0) {
                    // 已经存在购物车中
                    return 1;
                }

                ShoppingCart item = new ShoppingCart();
                if(!TextUtils.isEmpty(page.getPrice())) {
                    // The price text is parsed to Float. A parse failure throws
                    // NumberFormatException, which the SQLException catch below does not handle.
                    item.setPrice(Float.valueOf(page.getPrice()));
                }
                item.setType(2);
                if(!TextUtils.isEmpty(page.getCategoryCode())) {
                    // The product code column receives the page's category code, and is left unset
                    // when that code is empty.
                    item.setProductCode(page.getCategoryCode());
                }
                item.setTitle(page.getProductName());
                if (page.getProductImageVOList() != null
                        && page.getProductImageVOList().size() > 0 && !TextUtils.isEmpty(((SpecialPhotoInfoTabVO.ProductImageVO) page.getProductImageVOList().get(0)).getImageURL()))
                    item.setImageUrl(((SpecialPhotoInfoTabVO.ProductImageVO) page.getProductImageVOList().get(0)).getImageURL());
                if(!TextUtils.isEmpty(page.getRating())) {
                    item.setRating(page.getRating());
                }
                item.setRecordId(page.getId());
                // create returns the number of rows inserted, so 0 falls through to the final
                // return of 1.
                if (cartDao.create(item) > 0) {
                    // 已经加入购物车
                    return 2;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return 1;
    }

}
