// Stand-in for the WeChat SDK's send request, under the names the code calls: a the transaction,
// b the message, c_3 the scene.
package com.tencent.mm.sdk.a;

public class l {
	public String a;
	public u b;
	public int c_3;
}
