/*
 * a(String) ignores its value and calls e_2.access$2300(true).
 */
package com.welvarix.ssdk.ces;

import com.welvarix.ssdk.D;

class c_2 implements D {
	@Override
	public void a(String value) {
		e_2.access$2300(true);
	}

	c_2(e_2 owner) {
	}
}
