/*
 * Maps the result of a text-only Tencent post to the engine's handler. A non-null result sends
 * what = 1 when resp.a() is false and resp.c() is true, and what = -1 otherwise; a null result
 * sends no message, so no outcome reaches the handler.
 */
package cn.tormerio.shell.base.share;

import android.os.Message;

final class TencentTextCallback implements com.tencent.weibo.sdk.android.c.a_2 {
	final TencentWeiboEngine engine;

	TencentTextCallback(TencentWeiboEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void a(Object result) {
		if(null != result){
			com.tencent.weibo.sdk.android.b.e resp = (com.tencent.weibo.sdk.android.b.e)result;
            if (resp.a()) {
            	Message message = new Message();
            	message.what = -1;
            	engine.handler.sendMessage(message);
            } else {
                if(resp.c()){
                	Message message = new Message();
                    message.what = 1;
                    engine.handler.sendMessage(message);
                }else{
                	Message message = new Message();
                	message.what = -1;
                	engine.handler.sendMessage(message);
                }
            }
		}
	}
}
