// Stand-in for the WeChat SDK's text content, under the name the code calls: a the text.
package com.tencent.mm.sdk.a;

public class y {
	public String a;
}
