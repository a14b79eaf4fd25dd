package cn.tormerio.base.utilities;

import android.content.Context;

/** An HttpRequester under the name its callers use; the listener hears it by this type. */
public class HttpRequest extends HttpRequester {

	public HttpRequest(Context context) {
		super(context);
	}
}
