/*
 * Shows one branch's detail page: a swiping image gallery with a page indicator, a text
 * description and four facility icons. onCreateView reads a CarMemberPageinfoVO from the
 * "carMemberPageinfoVO" argument, creates the empty URL list, the view list and the pager adapter,
 * then initViews fills them from that object. Each non-empty picture URL becomes one
 * AppsFitnessImageView in pageViews, which is the very list the adapter holds. Page changes keep
 * the AppsPageControl in step with the pager.
 */
package cn.tormerio.shell.tabs.cardno.layout1.company;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppsStringUtil;
import cn.tormerio.base.views.AppsFitnessImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.vo.CarMemberPageinfoVO;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CardNoLayout1CompanyDetilFragment extends AppsRootFragment implements ViewPager.OnPageChangeListener, View.OnClickListener{
	   /**
	    * Passed to every gallery image's loadImage call, so all pages of this fragment share one
	    * cache map.
	    */
	   private HashMap imageCache = new HashMap();
	   private Context context;
	   private CarMemberPageinfoVO pageInfo;
	private TextView contentText;
	private ViewPager viewPager;
	private ArrayList pageViews;
	private CardNoLayout1CompanyDetilAdapter pagerAdapter;
	private AppsPageControl pageControl;
	private ArrayList picUrls;
	private ImageView backButton,vipIcon,wifiIcon,parkIcon,wcIcon;
	private RelativeLayout bottomContent;
	 
		/**
		 * Needs pagerAdapter, picUrls and pageViews to exist already, as onCreateView arranges
		 * before calling it. When pageInfo is null, the icons and text keep their layout defaults
		 * and the gallery stays empty with a page count of zero.
		 */
		private void initViews(View mainView){
			viewPager=(ViewPager) mainView.findViewById(R.id.car_no_viewPager);
			pageControl=(AppsPageControl) mainView.findViewById(R.id.indicate_linearlayou);
			backButton=(ImageView) mainView.findViewById(R.id.back_select);
			backButton.setOnClickListener(this);
			 viewPager.setOnPageChangeListener(this);
			 viewPager.setAdapter(pagerAdapter);
			contentText=(TextView) mainView.findViewById(R.id.content_text);
			// A selected TextView runs its marquee when the layout uses marquee ellipsizing.
			contentText.setSelected(true);
			vipIcon=(ImageView) mainView.findViewById(R.id.image_vip);
			wifiIcon=(ImageView) mainView.findViewById(R.id.image_wifi);
			parkIcon=(ImageView) mainView.findViewById(R.id.image_stop);
		    wcIcon=(ImageView) mainView.findViewById(R.id.image_wc);
		    bottomContent=(RelativeLayout) mainView.findViewById(R.id.bottom_content);
		    // The bottom area's height follows the screen width: on a 1080-pixel-wide screen it
		    // becomes 567 pixels.
		    int height = (int) (AppsFragmentContainerActivity.screenWidth*0.525f);
		    bottomContent.getLayoutParams().height = height;
		    if(pageInfo!=null){
		    	//设置图片描述
		    if(!TextUtils.isEmpty(pageInfo.getShortDescription())){
					String retultStr = AppsStringUtil.getDisplayHtml(pageInfo.getShortDescription());
					if(!TextUtils.isEmpty(retultStr)){
						retultStr = AppsStringUtil.toggleHtml(retultStr);
					}
					contentText.setText(retultStr);
				}
		    //设置设施图标
		    if(pageInfo.isHaveTakeway()){
		    	// Each icon gets one of two drawables according to its flag; the view held in
		    	// vipIcon follows isHaveTakeway.
		    	vipIcon.setBackgroundResource(R.drawable.icon_atm);
		    }else{
		    	vipIcon.setBackgroundResource(R.drawable.icon_atm2);
		    }
		    if(pageInfo.isHaveWifi()){
		    	wifiIcon.setBackgroundResource(R.drawable.icon_wifi);
		    }else{
		    	wifiIcon.setBackgroundResource(R.drawable.icon_wifi2);
		    }
		    if(pageInfo.isHaveCarpark()){
		    	parkIcon.setBackgroundResource(R.drawable.icon_park);
		    }else{
		    	parkIcon.setBackgroundResource(R.drawable.icon_park2);
		    }
		    if(pageInfo.isHaveWC()){
		    	wcIcon.setBackgroundResource(R.drawable.icon_toilet);
		    }else{
		    	wcIcon.setBackgroundResource(R.drawable.icon_toilet2);
		    }
		    //设置轮播图片
			if(!TextUtils.isEmpty(pageInfo.getPic1())){
				// Pictures are taken in field order and blanks are skipped: with only pic1 and
				// pic3 set, picUrls holds two URLs and the gallery has pages 0 and 1.
				picUrls.add(pageInfo.getPic1());
			}
			if(!TextUtils.isEmpty(pageInfo.getPic2())){
				picUrls.add(pageInfo.getPic2());
			}
			if(!TextUtils.isEmpty(pageInfo.getPic3())){
				picUrls.add(pageInfo.getPic3());
			}
			if(!TextUtils.isEmpty(pageInfo.getPic4())){
				picUrls.add(pageInfo.getPic4());
			}
			if(!TextUtils.isEmpty(pageInfo.getPic5())){
				picUrls.add(pageInfo.getPic5());
			}
			if(!TextUtils.isEmpty(pageInfo.getPic6())){
				picUrls.add(pageInfo.getPic6());
			}
			if(!TextUtils.isEmpty(pageInfo.getPic7())){
				picUrls.add(pageInfo.getPic7());
			}
			if(!TextUtils.isEmpty(pageInfo.getPic8())){
				picUrls.add(pageInfo.getPic8());
			}
		    }
			//把图片设置到轮播的到的view
			if (picUrls != null && picUrls.size() > 0){
				for(int i=0;i<picUrls.size();i++){
					// One image view per URL, each given its index and the shared imageCache.
					AppsFitnessImageView imageView=new AppsFitnessImageView(context);
					imageView.loadImage((String)picUrls.get(i), i, imageCache);
					pageViews.add(imageView);
				}
			}
			pagerAdapter.notifyDataSetChanged();
			// pageViews is already the adapter's list, so setItems here mainly triggers
			// notifyDataSetChanged after the views have been added.
			pagerAdapter.setItems(pageViews);
			// The indicator count comes from picUrls, which always matches pageViews in size.
			pageControl.setPageCount(picUrls.size());
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back_select:
					// The back button leaves the detail page by popping the navigation stack.
					navigationFragment.pop();
					break;
 			}
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View mainView = inflater.inflate(R.layout.fragment_tabs_cardno_layout1_detil_companyfragment, container,false);
			// getArguments must be non-null here; a missing key gives a null pageInfo, which
			// initViews handles.
			pageInfo = (CarMemberPageinfoVO) getArguments().get("carMemberPageinfoVO");
			picUrls = new ArrayList();
			
			pageViews = new ArrayList();
			context = getActivity();
			pagerAdapter=new CardNoLayout1CompanyDetilAdapter(getActivity(),pageViews);
			initViews(mainView);
			return mainView;
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			// Keeps the indicator on the page the user swiped to.
			pageControl.setCurrentPage(position);
		}
		@Override
		public void onResume() {
			// Each resume returns the gallery and the indicator to the first picture.
			if (picUrls != null && picUrls.size() > 0){
						viewPager.setCurrentItem(0);
						pageControl.setCurrentPage(0);
			}
			super.onResume();
			showNavigationBar(false);
		}
 	
}
