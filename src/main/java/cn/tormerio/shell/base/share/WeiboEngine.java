/*
 * Shares to Sina Weibo through one lazily created instance that is also its own sign-in callback.
 * The token lives in an instance field, set only by authorize from saved storage or by a
 * successful sign-in in a(Bundle). share posts nothing until one of those has produced a token
 * whose a() is true. Success in either path calls onShareStart, and sign-in errors report -1. Post
 * outcomes reach this engine's handler through WeiboShareImageListener or WeiboShareListener.
 */
package cn.tormerio.shell.base.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import cn.tormerio.base.utilities.ImageManager;

import com.weibo.sdk.android.d_2;

/**
 * 新浪微博
 *
 *
 */
public final class WeiboEngine extends ShareEngineBase implements ShareEngine, d_2{
	private static WeiboEngine instance;
	static Context context;
	/**新浪微博相关信息*/
	private com.weibo.sdk.android.a_2 weiboToken;
	final Handler handler = new WeiboHandler(this);
	static ShareListener listener;


	/**
	 * 新浪微博
	 */
	private WeiboEngine (){
		// Type 3 matches the shareType the share screen uses for this service.
		this.setShareType(3);
	}


	/**
	 * 获取新浪微博的操作对象
	 *
	 * @param context
	 * @return instance
	 */
	public static WeiboEngine getInstance(Context context){
		synchronized ("AppsSinaWeiboEngine") {
			if (instance == null) {
				instance = new WeiboEngine();
			}
		}
		WeiboEngine.context = context;
		return instance;
	}

	/**
	 * 获取新浪微博的操作对象
	 *
	 * @param context
	 * @param listener
	 * @return instance
	 */
	public static WeiboEngine getInstance(Context context, ShareListener listener){
		synchronized ("AppsSinaWeiboEngine") {
			if (instance == null) {
				instance = new WeiboEngine();
			}
		}
		WeiboEngine.context = context;
		WeiboEngine.listener = listener;
		return instance;
	}

	/**
	 * 设置分享结果监听对象
	 *
	 * @param listener
	 */
	public static void setListener(ShareListener listener){
		WeiboEngine.listener = listener;
	}

	@Override
	public void a(Bundle values) {
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		String uid = values.getString("uid");

		//实例化微博类
		weiboToken = new com.weibo.sdk.android.a_2(token, expires_in, uid);
		// When a() is false the token is neither saved nor reported, so the listener hears
		// nothing.
		if(!weiboToken.a()){
		}else {
        	//保存访问凭证
			com.weibo.sdk.android.b.a_2.a(context, weiboToken);
			if (null != listener) {
				listener.onShareStart();
			}
		}
	}

	/**
	 * Empty: no result reaches the listener from this callback.
	 */
	@Override
	public void b() {
	}

	@Override
	public void a(com.weibo.sdk.android.i e) {
		report(listener, -1); // the sign-in failed
	}

	@Override
	public void a(com.weibo.sdk.android.h e) {
		report(listener, -1);
	}

	public void authorize(String appkey, String redirectUrl) {
		//创建新浪微博实例
		com.weibo.sdk.android.b_2 weibo = com.weibo.sdk.android.b_2.a(appkey, redirectUrl);
		//读取已保存的授权信息
		weiboToken = com.weibo.sdk.android.b.a_2.b(context);
		// A saved token whose a() is true skips the login screen; otherwise login runs with this
		// engine as callback.
		if(null != weiboToken && weiboToken.a()){
			if(null != listener){
				listener.onShareStart();
			}
		}else{
			//登录
			weibo.a(context, this);
		}
	}

	@Override
	public void logout() {
		try {
			// Cleared first, so share stops posting even if the following call throws.
			weiboToken = null;
			com.weibo.sdk.android.b.a_2.a(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void share(String content, Bitmap bitmap) {
		if(null != weiboToken && weiboToken.a()){
			String tempFileName = "";
			if(bitmap != null){
				tempFileName = ImageManager.saveImage(context, bitmap, "temp.png");
			}
			// Posts with the image only for a non-null, non-blank file name; e.g. a null bitmap
			// leaves the name empty and falls through to the text-only post.
			if (tempFileName != null && !tempFileName.equals("") && (tempFileName == null || !tempFileName.trim().equals(""))) {
				com.weibo.sdk.android.a.a_2 statusApi = new com.weibo.sdk.android.a.a_2(this.weiboToken);
				statusApi.a(content, tempFileName, "", "", new WeiboShareImageListener(this));
  			} else {
				if(null != weiboToken && weiboToken.a()){
					com.weibo.sdk.android.a.a_2 statusApi = new com.weibo.sdk.android.a.a_2(this.weiboToken);
					statusApi.a(content, "", "", new WeiboShareListener(this));
				}
			}
		}
	}
}
