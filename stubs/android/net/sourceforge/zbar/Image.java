/*
 * Stand-in for net.sourceforge.zbar.Image (zbar is native code and no reachable registry serves
 * it): one camera frame for ImageScanner. Formats "Y800" (grey) and "NV21" (camera preview) both
 * start with width x height luminance bytes, which is all the scanner reads.
 */
package net.sourceforge.zbar;

public class Image {

	final int width;
	final int height;
	final String format;
	byte[] data;

	public Image(int width, int height, String format) {
		this.width = width;
		this.height = height;
		this.format = format;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
