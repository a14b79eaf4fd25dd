package cn.tormerio.base.utilities;

import android.content.Context;

/** An HttpRequester under the name its callers use; the listener hears it by this type. */
public class Request extends HttpRequester {

	public Request(Context context) {
		super(context);
	}
}
