/*
 * Stand-in for net.sourceforge.zbar.Symbol (zbar is native code and no reachable registry serves
 * it): one decoded barcode, its text.
 */
package net.sourceforge.zbar;

public class Symbol {

	private final String data;

	Symbol(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
