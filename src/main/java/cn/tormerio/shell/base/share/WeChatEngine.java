/*
 * Shares plain text to WeChat through one lazily built instance that wraps the SDK API object
 * created from the static context. getInstance stores the context before construction and resets
 * the listener to null on every call. shareText shows a toast when api.b() is false, and otherwise
 * sends a request wrapping the text.
 */
package cn.tormerio.shell.base.share;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.tormerio.shell.zhangshangmeibohui.R;

import com.tencent.mm.sdk.a.u;
import com.tencent.mm.sdk.a.y;

/**
 * 微信
 *
 *
 */
public final class WeChatEngine extends ShareEngineBase implements ShareEngine {
	private static WeChatEngine instance;
	private static Context context;
	/**Handler*/
	final Handler handler = new WeChatHandler(this);
	static ShareListener listener;
	/**微信API对象*/
    private com.tencent.mm.sdk.a.f api;
    /**APP_ID 替换为你的应用从官方网站申请到的合法appID*/
	private static final String APP_ID = "";


	/**
	 * 微信
	 */
	private WeChatEngine() {
		this.setShareType(1);
		api = com.tencent.mm.sdk.a.p.b(context, APP_ID);
		api.a(APP_ID);
	}

	/**
	 * 获取微信操作对象
	 *
	 * @param context
	 * @return instance
	 */
	public static WeChatEngine getInstance(Context context) {
		// Must come before construction, because the constructor passes this static context to the
		// SDK factory.
		WeChatEngine.context = context;
		synchronized ("AppsWeChatEngine") {
			if (instance == null) {
				instance = new WeChatEngine();
			}
		}
		WeChatEngine.listener = null;
		return instance;
	}

	@Override
	public void logout() {
		api.a();
	}

	/**
	 * 分享文本
	 * @param content 分享的文本
	 */
	public void shareText(String content) {
		if(!api.b()){
			Toast.makeText(context, context.getResources().getString(R.string.share_not_install_weixin), Toast.LENGTH_SHORT).show();
		}else{
			y textObj = new y();
			textObj.a = content;

			u msg = new u();
			msg.e = textObj;
			msg.c_3 = content;

			com.tencent.mm.sdk.a.l req = new com.tencent.mm.sdk.a.l();
			// The millisecond suffix gives each request a distinct string, e.g. text1234 for time
			// 1234.
			req.a = "text" + System.currentTimeMillis();
			req.b = msg;
			req.c_3 = 1;
			api.a(req);
		}
	}
}
