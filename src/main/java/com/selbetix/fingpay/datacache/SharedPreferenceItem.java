/*
 * Key and value are fixed in the constructor, and only getters are exposed.
 */
package com.selbetix.fingpay.datacache;

/**
 * One row of the key/value table that DataSource.ShardPreferences keeps.
 */
public class SharedPreferenceItem {

	/**
	 * Not final, but no method reassigns it after construction.
	 */
	private String key;
	private String value;

	public SharedPreferenceItem(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "SharedPreferenceItem [key=" + key + ", value=" + value + "]";
	}
}
