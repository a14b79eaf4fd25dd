// Stand-in for an obfuscated view-animation library's animation listener, under the names the code
// calls: a started, b ended, c cancelled, d repeated.
package com.b.a;

public interface b_2 {
	void a(a_2 animation);

	void b(a_2 animation);

	void c(a_2 animation);

	void d(a_2 animation);
}
