// Stand-in for the Sina Weibo SDK's sign-in page failure, under the name the code calls.
package com.weibo.sdk.android;

public class h extends Exception {

	public h(String message) {
		super(message);
	}
}
