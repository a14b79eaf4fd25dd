/*
 * Shows one member coupon's details and lets the user mark it as used. onCreateView builds the
 * views and requests the coupon by id. That request and the later use request both report back
 * through httpRequestDidFinish or httpRequestDidFail, which tell them apart by comparing the URL
 * with getCouponUrl. A loaded coupon is drawn by showCouponDetail. With caching on, the raw reply
 * is stored and read back when the load fails. Tapping the use button asks for confirmation
 * through ConfirmUseDialogListener, which calls useCoupon; success updates the view in place and
 * sends a broadcast built from the app id.
 */
package cn.tormerio.shell.tabs.cardno.layout1.simplecoupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsShareListener;
import cn.tormerio.base.database.CacheDatabase;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsHttpRequestListener;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.CacheFileUtil;
import cn.tormerio.base.utilities.SharedPreferencesUtil;
import cn.tormerio.base.utilities.StringUtil;
import cn.tormerio.base.views.AppsAlertDialog;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.OnLoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.Integral;
import cn.tormerio.shell.zhangshangmeibohui.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡空模板1TAB下的优惠券的详情页面
 */
@SuppressLint("ValidFragment")
public class CardNoLayout1FragmentSimpleCouponDetail extends AppsNormalFragment implements View.OnClickListener,
		AppsShareListener, AppsHttpRequestListener, OnLoadingCancelListener {
	/**
	 * Set from getActivity in onCreateView; every later callback, dialog and share action uses it,
	 * so they rely on onCreateView having run first.
	 */
	private Context context;
	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 图片
	 */
	private ImageView imageView;
	/**
	 * 简洁优惠券描述
	 */
	private WebView descriptionView;
	/**
	 * 日期
	 */
	private TextView dateView;
	/**
	 * 使用按钮
	 */
	TextView useButton;
	/**
	 * Shows whether the coupon is used; it is set in showCouponDetail and set again after a
	 * successful use.
	 */
	private TextView statusView;
	/**
	 * Carries only the detail request; useCoupon sends through a new AppsHttpRequest of its own.
	 */
	AppsHttpRequest request;
	/**
	 * 对话框
	 */
	protected LoadingDialog loadingDialog;

	/**
	 * Server base URL from AppsDataInfo; getCouponUrl is built from it.
	 */
	private String server;
	/**
	 * Hidden, with emptyView shown in its place, when the coupon can't be loaded or parsed.
	 */
	private ScrollView scrollView;
	private AppsEmptyView emptyView;
	/**
	 * 分享标题
	 */
	private String shareTitle;

	/**
	 * 是否启用缓存
	 */
	protected Boolean openCache = false;

	/**
	 * 获取优惠券详情的URL
	 */
	private String getCouponUrl;

	/**
	 *优惠券对象 
	 */
	private Integral integral;

	/**
	 * id
	 */
	String couponId;

	/**
	 * 使用优惠券的URL
	 */
	String useCouponUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_tabs_cardno_layout1_simple_coupon_detail, container, false);
		context = getActivity();

		// Read from the cache.data preferences, and false when unset; it decides whether replies
		// are saved and whether a failed load falls back to the stored copy.
		openCache = (Boolean) SharedPreferencesUtil.get(context, "cache.data", "OpenCache", false, SharedPreferencesUtil.BOOLEAN);

		// Expects a String under id in the arguments; it keys both server requests and the cache
		// entry.
		couponId = (String) getArguments().get("id");
		shareTitle = context.getResources().getString(R.string.e_coupons);
		server = AppsDataInfo.getInstance(getActivity()).getServer();
		loadingDialog = new LoadingDialog(context, this);

		titleView = (TextView) view.findViewById(R.id.title_show);
		scrollView = (ScrollView) view.findViewById(R.id.level2_layout4_detail_scrollview);
		emptyView = (AppsEmptyView) view.findViewById(R.id.level2_layout4_detail_empty);
		statusView = (TextView) view.findViewById(R.id.level2_layout4_textview_user_status);
		useButton = (TextView) view.findViewById(R.id.level2_layout4_textview_user_integral);
		imageView = (ImageView) view.findViewById(R.id.level2_layout4_imageview);
		descriptionView = (WebView) view.findViewById(R.id.level2_layout4_myshow_description);
		descriptionView.setBackgroundColor(context.getResources().getColor(R.color.white));
		// Kept hidden until showCouponDetail has HTML to load into it.
		descriptionView.setVisibility(View.GONE);
		dateView = (TextView) view.findViewById(R.id.level2_layout4_textview_date);

		useButton.setOnClickListener(this);
		
		// 创建网络请求
		request = new AppsHttpRequest(getActivity());
		// 初始化参数
		Map map = new HashMap();
		map.put("id", couponId);
		// The jsoncallback value names a wrapper around the reply; the use-reply branch strips it
		// by hand, while the detail branch hands the whole text to AppsUtil.parseJSONObject.
		map.put("jsoncallback", "apps123callback");

		// Kept in a field because both HTTP callbacks compare their URL with it to tell a detail
		// reply from a use reply.
		getCouponUrl = new StringBuffer().append(server).append("/Apps123/mctab_getMemberCoupon.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(StringUtil.getString(context, R.string.str_loading));
		}
		// The result arrives in httpRequestDidFinish or httpRequestDidFail, and each of them
		// dismisses the loading dialog.
		request.sendRequest(this, getCouponUrl, map);

		return view;
	}

	/**
	 * 显示自定义AlertDialog信息框
	 * 
	 * @param message
	 */
	private void showMessageDialog(String message) {
		// Used for failure messages; ErrorDialogListener closes it when its single button is
		// pressed.
		final AppsAlertDialog dialog = new AppsAlertDialog(context, 1);
		dialog.show();
		dialog.setContent(message);
		dialog.setDialogListener(new ErrorDialogListener(this, dialog));
	}

	/**
	 * 请求使用优惠券接口
	 */
	final boolean useCoupon() {
		// Stored for reference, since any reply whose URL differs from getCouponUrl is handled as
		// the use result.
		useCouponUrl = new StringBuilder(String.valueOf(AppsDataInfo.getInstance(getActivity()).getServer())).append(
				"/Apps123/mctab_editMemberCoupon.action").toString();
		// 初始化参数
		Map map = new HashMap();
		map.put("jsoncallback", "apps123callback");
		map.put("id", couponId);
		try {
			// Shown only when it is not already up, so an open loading dialog is reused rather
			// than shown twice.
			if (!loadingDialog.isShowing()) {
				loadingDialog.show(StringUtil.getString(context,
						R.string.sumbiting));
			}
			new AppsHttpRequest(getActivity()).sendRequest(this, useCouponUrl, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true in every case, even when sending throws; the outcome is only known from the
		// HTTP callbacks.
		return true;
	}


	/**
	 * Draws integral, which must be non-null. Status 0 counts as unused and enables the use
	 * button, and any other value is shown as used with the button disabled. Title, image, HTML
	 * description and end date come from the simple coupon object and are all skipped when it is
	 * null.
	 */
	private void showCouponDetail() {
		/*
		 * 状态栏
		 */
		if (integral.getStatus() == 0) {
			statusView.setText(R.string.integral_user);
		} else {
			statusView.setText(R.string.integral_usered);
		}
		/*
		 * 按钮
		 */
		if (integral.getStatus() == 0) {
			useButton.setBackgroundResource(R.drawable.simple_coupon_bt_bg);
			useButton.setText(R.string.integral_status);
			useButton.setEnabled(true);
		} else {
			useButton.setBackgroundResource(R.drawable.unused_border);
			useButton.setText(R.string.integral_usered);
			useButton.setEnabled(false);
		}

		/*
		 * 标题
		 */
		if (integral.getmSimpleCouponVO() != null) {
			titleView.setText(integral.getmSimpleCouponVO().getTitle());
		}
		/*
		 * 图片
		 */
		if (integral.getmSimpleCouponVO() != null) {
			if (!TextUtils.isEmpty(integral.getmSimpleCouponVO().getPicture1())) {
				imageView.setTag(integral.getmSimpleCouponVO().getPicture1());
				new EmptyImageCallback(this);
				imageLoader.displayImage(getActivity(), integral.getmSimpleCouponVO().getPicture1(),
						imageView);
			} else {
				// With no picture, the image view is removed from the layout rather than left
				// blank.
				imageView.setVisibility(View.GONE);
			}
			/*
			 * 描述
			 */
			descriptionView.loadDataWithBaseURL("", integral.getmSimpleCouponVO().getBriefDescription(), "text/html",
					"UTF-8", "");
			descriptionView.setVisibility(View.VISIBLE);

			/*
			 * 日期
			 */
			dateView.setText(integral.getmSimpleCouponVO().getCouponEndDate());
		}
	}


	/**
	 * Builds a send intent for the loaded coupon and opens a chooser; it does nothing until a
	 * coupon with a simple coupon object has loaded. The subject and title are the coupon title
	 * followed by its end date.
	 */
	@Override
	public void appsFragmentgetShareBt() {
		if (integral != null && integral.getmSimpleCouponVO() != null) {

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, integral.getmSimpleCouponVO().getTitle()
					+ integral.getmSimpleCouponVO().getCouponEndDate());
			intent.putExtra(Intent.EXTRA_TITLE, integral.getmSimpleCouponVO().getTitle()
					+ integral.getmSimpleCouponVO().getCouponEndDate());

			File mFile = null;
			String path = null;
			if (!TextUtils.isEmpty(integral.getmSimpleCouponVO().getPicture1())) {
				path = CacheFileUtil.getDirectory(context, context.getPackageName() + "/cachedImages");
				// The cached file name is the picture URL's last path segment: a URL ending in
				// /img/a.jpg looks for a.jpg under the package's cachedImages directory, and the
				// image is attached only if that file exists.
				mFile = new File(path + "/" + integral.getmSimpleCouponVO().getPicture1().substring(
						integral.getmSimpleCouponVO().getPicture1().lastIndexOf("/") + 1));
				if (mFile.exists()) {
					intent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(mFile));
				}
			}

			String content = integral.getmSimpleCouponVO().getBriefDescription();
			if (!TextUtils.isEmpty(content)) {
				// The HTML description is turned into plain text before it is measured.
				content = StringUtil.htmlToText(content);
				content = StringUtil.cleanText(content);
				String title = shareTitle + " " + integral.getmSimpleCouponVO().getTitle() + " "
						+ context.getResources().getString(R.string.simple_coupon_valid) + integral.getmSimpleCouponVO().getCouponEndDate();
				String extra = context.getResources().getString(R.string.share_extra) + "\""
						+ AppsProjectInfo.getInstance(getActivity()).getAppName() + "\""
						+ context.getResources().getString(R.string.photo_gallery_title_extra_end);
				// An attached image leaves a budget of 110 instead of 140. Example: with an image
				// and title plus extra measuring 40, textLength is 70; content measuring 100 is
				// over it, so it is truncated with limit 140, twice textLength.
				int leftcount = mFile != null && mFile.exists() ? 110 : 140;
				int textLength = leftcount
						- StringUtil.getTextLength(title
								+ extra);
				if (StringUtil.getTextLength(content) > textLength) {
					int mlastlen = textLength * 2;
					content = StringUtil.truncate(content, mlastlen);
				}
				// The final text is title, content, six dots and the app-name suffix; the dots are
				// added whether or not content was cut.
				content = title + " " + content + "......"
						+ extra;
			}
			// When the description is empty, content still holds the raw description, and that
			// value goes into the text extra.
			intent.putExtra(
					android.content.Intent.EXTRA_TEXT,
					content);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(Intent.createChooser(intent,
					integral.getmSimpleCouponVO()
							.getTitle()));
		}
	}

	/**
	 * 设置修改页面title
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the title is set again after returning from another screen.
		setTitle(context.getResources().getString(R.string.e_coupons));
	}

	/**
	 * 隐藏分享按钮
	 */
	@Override
	public void onDestroyView() {
		super.appsFragmentsetShareBtINVISIBLE();
		super.onDestroyView();
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest request, String url, String response) {
		// The dialog is dismissed first for either request; an empty response then leaves the
		// screen unchanged.
		onCancelLoadingDialog();

		if (!TextUtils.isEmpty(response)) {
			if (url.equals(getCouponUrl)) {
				if (openCache) {
					// 缓存请求结果
					// The raw response is saved before parsing, keyed by URL and coupon id, so a
					// response that fails to parse is still stored.
					CacheDatabase.saveCoupon(context, getCouponUrl, couponId, response);
				}

				try {
					// 解析优惠券数据
					JSONObject jsonObject = AppsUtil.parseJSONObject(response);
					if (jsonObject != null) {
						// integral is replaced only when parsing gives an object; a JSONException
						// leaves it as it was, which is null on the first load.
						integral = Integral.createFromJSON(jsonObject);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Null means nothing usable was parsed, so the empty view replaces the scroll
				// content.
				if (integral != null) {
					showCouponDetail();
				} else {
					scrollView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					emptyView.showEmpty();
				}
			} else {
				try {
					// Keeps the text from the first { through the first }, which drops the
					// callback wrapper: apps123callback({"status":1}) becomes {"status":1}. If
					// there is no {, the substring throws and response is left as it was.
					response = response.substring(response.indexOf("{"), response.indexOf("}") + 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				boolean isSuccess = false;
				String message = null;
				try {
					JSONObject json = new JSONObject(response);
					// Only status 1 counts as success; a missing field or unparsable text lands in
					// the catch and counts as failure. reason, when present, becomes the failure
					// message.
					isSuccess = json.getInt("status") == 1;
					message = json.has("reason") ? json.getString("reason") : null;
				} catch (Exception err) {
					isSuccess = false;
				}
				if (isSuccess) {
					// Disabled, as showCouponDetail leaves a used coupon's button.
					useButton.setEnabled(false);
					// The local copy is marked used, so onClick no longer offers the confirmation.
					integral.setStatus(1);
					statusView.setText(R.string.integral_usered);
					useButton.setBackgroundResource(R.drawable.unused_border);
					useButton.setText(R.string.integral_usered);
					useButton.setOnClickListener(this);

					// The action is tied to this app id, and the intent carries no extras, so
					// receivers learn only that a coupon was used.
					final String broadCastKey = "simpleCopon" + AppsProjectInfo.getInstance(context).appID;
					Intent broadCastIntent = new Intent(broadCastKey);
					// 广播优惠券已使用
					context.sendBroadcast(broadCastIntent);

					// 显示成功对话框
					final AppsAlertDialog dialog = new AppsAlertDialog(context, 1);
					dialog.show();
					dialog.setMessage(R.string.use_sucess);
					dialog.setPositiveText(R.string.sure);
					dialog.setDialogListener(new SuccessDialogListener(this, dialog));
				} else {
					// The server's reason takes precedence over the generic failure text.
					// Re-enabling undoes the disable done in ConfirmUseDialogListener so the user
					// can try again.
					if (!TextUtils.isEmpty(message)) {
						showMessageDialog(message);
					} else {
						showMessageDialog(context.getResources().getString(R.string.use_faile));
					}
					useButton.setEnabled(true);
				}
			}
		}

	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest request, String url) {
		onCancelLoadingDialog();
		// Only the detail load has a fallback; a failed use request re-enables the button and
		// shows the generic failure text.
		if (url.equals(getCouponUrl)) {
			// 读取缓存记录
			if (openCache) {
				Integral tmpCoupon = null;
				if (openCache) {
					// Reads the entry that httpRequestDidFinish saved under the same URL and
					// coupon id.
					tmpCoupon = CacheDatabase.readCoupon(context,
							getCouponUrl, couponId);
				}
				if (tmpCoupon != null) {
					this.integral = tmpCoupon;
					if (this.integral != null) {
						showCouponDetail();
					}
				} else {
					// With no cached copy, the error view is shown; an unparsable reply shows the
					// empty view instead.
					emptyView.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.GONE);
					emptyView.showError();
				}
			} else {
				emptyView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				emptyView.showError();
			}
		} else {
			useButton.setEnabled(true);
			showMessageDialog(context.getResources().getString(R.string.use_faile));
		}
	}

	/**
	 * 撤销对话框
	 */
	@Override
	public void onCancelLoadingDialog() {
		// Also called at the start of both HTTP callbacks, whichever request they answer.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		// The network is checked before anything else; with no connection, only the notice
		// appears.
		if (!AppsUtil.isNetworkAvailable(context)) {
			AppsUtil.showNetworkUnavailable(context);
		} else {
			// Only a loaded coupon with status 0 opens the confirmation; taps before loading or
			// after use do nothing.
			if (integral != null && integral.getStatus() == 0) {
				final AppsAlertDialog dialog = new AppsAlertDialog(context, 2);
				dialog.show();
				dialog.setMessage(R.string.is_user);
				dialog.setPositiveText(R.string.sure);
				dialog.setNegativeText(R.string.quit);
				dialog.setDialogListener(new ConfirmUseDialogListener(this, dialog));
			}
		}
	}
}
