// Stand-in for the Sina Weibo SDK's request failure, under the name the code calls.
package com.weibo.sdk.android;

public class i extends Exception {

	public i(String message) {
		super(message);
	}
}
