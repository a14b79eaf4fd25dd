/*
 * Shares to Tencent Weibo through one lazily created instance whose context and listener are
 * static, so each getInstance call replaces the context used by every later call. authorize reuses
 * a stored ACCESS_TOKEN or starts single sign-on with a TencentAuthListener; either way, the
 * listener's onShareStart signals readiness. share reads the same stored token and posts text with
 * or without the bitmap, routing the outcome through a callback to this engine's handler.
 */
package cn.tormerio.shell.base.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

/**
 * 腾讯微博
 *
 */
public final class TencentWeiboEngine extends ShareEngineBase implements ShareEngine {
	private static TencentWeiboEngine instance;
	/**Handler*/
	final Handler handler = new TencentHandler(this);
	/**分享结果监听对象*/
	static ShareListener listener;
	static Context context;

	/**
	 * 腾讯微博
	 */
	private TencentWeiboEngine() {
		// Type 2 matches the shareType the share screen uses for this service.
		this.setShareType(2);
	}

	/**
	 * 获取腾讯微博操作对象
	 *
	 * @param context
	 * @return instance
	 */
	public static TencentWeiboEngine getInstance(Context context) {
		synchronized ("AppsTencentWeiboEngine") {
			if (instance == null) {
				instance = new TencentWeiboEngine();
			}
		}
		// Set outside the lock and on every call; the one-argument form leaves any earlier
		// listener in place.
		TencentWeiboEngine.context = context;
		return instance;
	}

	/**
	 * 获取腾讯微博操作对象
	 *
	 * @param context
	 * @param listener
	 * @return instance
	 */
	public static TencentWeiboEngine getInstance(Context context, ShareListener listener) {
		synchronized ("AppsTencentWeiboEngine") {
			if (instance == null) {
				instance = new TencentWeiboEngine();
			}
		}
		TencentWeiboEngine.context = context;
		TencentWeiboEngine.listener = listener;
		return instance;
	}

	/**
	 * 设置分享结果监听对象
	 *
	 * @param listener
	 */
	public static void setListener(ShareListener listener) {
		TencentWeiboEngine.listener = listener;
	}

	public void authorize(String appKey, String redirectUrl) {
		// Long.valueOf throws NumberFormatException when appKey is not a decimal number.
		long appId = Long.valueOf(appKey);

		// 获取已有的token
		String accessToken = com.tencent.weibo.sdk.android.a.b.j.a(context, "ACCESS_TOKEN");
		if(null != accessToken && !"".equals(accessToken)){
			if (null != listener) {
				listener.onShareStart();
			}
		}else{
			com.tencent.weibo.sdk.android.component.sso.a_2.a(context, appId, redirectUrl, new TencentAuthListener(this));
			com.tencent.weibo.sdk.android.component.sso.a_2.a(context, "");
		}
	}

	@Override
	public void logout() {
		// Any Exception from the call is printed and swallowed, so callers never see it.
		try {
			com.tencent.weibo.sdk.android.a.b.j.a(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void share(String content, Bitmap bitmap) {
		String accessToken = com.tencent.weibo.sdk.android.a.b.j.a(context, "ACCESS_TOKEN");
		// A null or empty token makes share return without posting or notifying the listener.
		if(null != accessToken && !"".equals(accessToken)){
			//分享图片
			if(null != bitmap){
				com.tencent.weibo.sdk.android.b.a_2 weiboToken = new com.tencent.weibo.sdk.android.b.a_2(accessToken);
				com.tencent.weibo.sdk.android.a.h api = new com.tencent.weibo.sdk.android.a.h(weiboToken);
				api.a(context, content, "json", 0.0,
						0.0, bitmap, new TencentImageCallback(this));
			}else{
				String token = com.tencent.weibo.sdk.android.a.b.j.a(context, "ACCESS_TOKEN");
				if(null != token && !"".equals(token)){
					com.tencent.weibo.sdk.android.b.a_2 weiboToken = new com.tencent.weibo.sdk.android.b.a_2(token);
					com.tencent.weibo.sdk.android.a.h api = new com.tencent.weibo.sdk.android.a.h(weiboToken);
					api.a(context, content, "json", 0.0,
							0.0, new TencentTextCallback(this));
				}
			}
		}
	}
}
