// Stand-in for the WeChat SDK's message, under the names the code calls: e the content (text here),
// c_3 the description.
package com.tencent.mm.sdk.a;

public class u {
	public y e;
	public String c_3;
}
