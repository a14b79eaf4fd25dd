// Stand-in for the WeChat SDK's API object, under the names the code calls: a(appId) registers,
// a() detaches, b() tells whether WeChat is installed, a(request) sends. WeChat counts as installed
// only when the package manager knows the package com.tencent.mm, which no device here has unless a
// test installs it (Robolectric: shadowOf(packageManager).installPackage(info)). A request sent while
// it is installed is kept in sent; otherwise it is refused.
package com.tencent.mm.sdk.a;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class f {
	private static final String PACKAGE = "com.tencent.mm";
	/** Every request sent, oldest first. */
	public static final List<l> sent = new ArrayList<l>();
	private final Context context;

	f(Context context) {
		this.context = context;
	}

	public boolean a(String appId) {
		return true;
	}

	public void a() {
	}

	public boolean b() {
		try {
			context.getPackageManager().getPackageInfo(PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean a(l request) {
		if (!b()) {
			return false;
		}
		sent.add(request);
		return true;
	}
}
