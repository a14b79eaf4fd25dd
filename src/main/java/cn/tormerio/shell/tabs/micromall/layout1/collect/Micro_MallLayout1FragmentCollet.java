/*
 * Shows the logged-in member's favourites. These are the rows of type 1 in the shopping-cart table
 * whose memberId matches the id kept in the "loginFile" preferences. onCreateView runs the query,
 * then initView builds the CollectAdapter, wires the list view and sets the empty-state view. A
 * tap pushes the product detail page for that record. A long press opens a delete dialog whose
 * DeleteCallback removes the row and calls initData, which queries again and hands the new list to
 * the adapter.
 */
package cn.tormerio.shell.tabs.micromall.layout1.collect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.database.entity.ShoppingCart;
import cn.tormerio.base.utilities.PreferencesUtil;
import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.tabs.micromall.layout1.products.MicroMallProductLayout1DetailFragment;
import cn.tormerio.shell.zhangshangmeibohui.R;

import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***
 * 我的收藏夹
 * 
 */
@SuppressLint("ValidFragment")
public class Micro_MallLayout1FragmentCollet extends AppsNormalFragment implements OnItemClickListener, OnItemLongClickListener {

	// 适配器
	CollectAdapter collet_Adapter;
	// 列表
	private ListView m_vListView;
	// 上下文对象
	private Context mContext;
	/**
	 * Created in onCreateView and reused by initData, so initData must not run before the view has
	 * been created.
	 */
	DatabaseHelper mDatabaseHelper;
	/**
	 * Shared with DeleteCallback, which deletes through it.
	 */
	Dao shoppingCartDao = null;
	// 数据源
	ArrayList favorites;
	/**
	 * Visible exactly when the favourites list is null or empty. Both initView and initData
	 * recompute it.
	 */
	private RelativeLayout emptyView;

	/**
	 * The platform re-creates fragments through this no-argument constructor.
	 */
	public Micro_MallLayout1FragmentCollet() {

	}

	/**
	 * Passes the parent fragment and tab position to AppsNormalFragment. The lint check is
	 * suppressed because fragments are expected to have only a no-argument constructor.
	 */
	@SuppressLint("ValidFragment")
	public Micro_MallLayout1FragmentCollet(AppsRootFragment parentFragment,
			int parentTabItemPosition) {
		super(parentFragment, parentTabItemPosition);

	}

	/**
	 * 初始化控件
	 */
	private void initView(View view) {
		// 初始化Adapter
		collet_Adapter = new CollectAdapter(favorites, mContext);
		// 无数据时显示的提示视图
		emptyView = (RelativeLayout) view.findViewById(R.id.micro_car_view);
		// A null list counts as empty here.
		if (favorites != null && favorites.size() > 0)
			emptyView.setVisibility(View.GONE);
		else
			emptyView.setVisibility(View.VISIBLE);
		m_vListView = (ListView) view.findViewById(R.id.micro_mall_layout1_collect_listView);
		m_vListView.setDividerHeight(0);

		m_vListView.setAdapter(collet_Adapter);
		m_vListView.setOnItemClickListener(this);
		m_vListView.setOnItemLongClickListener(this);
	}

	protected void initData() {
		try {
			// Empties the list object the adapter currently holds. If the query below throws, the
			// adapter is left with no rows and emptyView is not updated.
			favorites.clear();
			String memberId = (String) PreferencesUtil.getValue(
					mContext, "loginFile", "memberId", null, PreferencesUtil.STRING);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("memberId", memberId);
			map.put("type", 1);
			// The Dao is fetched again on every reload.
			shoppingCartDao = mDatabaseHelper.getShoppingCartDao();
			// 查询数据
			favorites = (ArrayList) shoppingCartDao.queryForFieldValues(map);
			// The adapter gets the same new list, so favorites and the adapter stay in step.
			// onItemClick relies on this when it looks up a row by position.
			collet_Adapter.setList(favorites);
			if (favorites != null && favorites.size() > 0)
				emptyView.setVisibility(View.GONE);
			else
				emptyView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public boolean mIsFromMember = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false means the container only supplies layout parameters; the view is not
		// attached here.
		View rootView = inflater.inflate(
				R.layout.fragment_tabs_micromall_layout1_collect_view,
				container, false);
		// 上下文
		mContext = getActivity();
		// The query runs here, before initView, because initView builds the adapter from
		// favorites and sets the empty-state view from it.
		mDatabaseHelper = new DatabaseHelper(mContext);
		String memberId = (String) PreferencesUtil.getValue(
				mContext, "loginFile", "memberId", null, PreferencesUtil.STRING);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("memberId", memberId);
		map.put("type", 1);
		// If the query fails, favorites stays null. initView still runs and shows the
		// empty-state view.
		try {
			shoppingCartDao = mDatabaseHelper.getShoppingCartDao();
			// 查询数据
			favorites = (ArrayList) shoppingCartDao.queryForFieldValues(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView(rootView);
		return rootView;
	}

	/**
	 * 函数介绍 点击条目到商品详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 创建对象; it keeps the tab's id, name and layout
		AppsFragmentInfo tabInfo = fragmentInfo;
		// The fragment's own fragmentInfo is replaced by this new object. The detail page receives
		// the same object below, so the two share it.
		fragmentInfo = new AppsFragmentInfo();

		// 封装数据
		fragmentInfo.setCustomizeTabId(tabInfo.getCustomizeTabId());
		// The title is the generic products string, not the product's name.
		fragmentInfo.setTitle(mContext.getResources().getString(
				R.string.micromall_products));
		fragmentInfo.setSysTabName(tabInfo.getSysTabName());
		fragmentInfo.setLayout(tabInfo.getLayout());
		/** 创建一个Bundle,传递数据给商品详情 **/
		Bundle mBundle = new Bundle();
		// position indexes favorites directly, so the list and the adapter must hold the same
		// rows. The detail page gets the record id under "mId".
		mBundle.putSerializable("mId", ((ShoppingCart) favorites.get(position)).getRecordId());
		MicroMallProductLayout1DetailFragment frag = new MicroMallProductLayout1DetailFragment();
		frag.hideComposer = true;
		frag.setArguments(mBundle);
		frag.popOnBack = true;
		navigationFragment.pushNext(frag, true);
		// 封装AppsFragmentInfo数据
		frag.fragmentInfo = fragmentInfo;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final AppsDialog dialog = new AppsDialog(mContext, 2);
		dialog.show();
		dialog.setMessage(R.string.is_delete);
		dialog.setConfirmText(R.string.sure);
		dialog.setCancelText(R.string.quit);
		// The position is fixed when the dialog opens and is used to index favorites when the user
		// confirms.
		dialog.setListener(new DeleteCallback(this, dialog, position));
		// consumed, so lifting the finger does not also open the product
		return true;
	}

	// 覆写onResume 设置Bar title
	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume rather than once in onCreateView.
		this.setTitle(getResources().getString(R.string.my_collect));
	}

}
