/*
 * Stand-in for net.sourceforge.zbar.ImageScanner (zbar is native code and no reachable registry
 * serves it). scanImage hands the decoding on to com.google.zxing (core): the frame's luminance
 * plane through HybridBinarizer to MultiFormatReader, any barcode format. setConfig has no zxing
 * counterpart (zxing picks its own scan lines), so it changes nothing.
 */
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class ImageScanner {

	private final MultiFormatReader reader = new MultiFormatReader();
	private SymbolSet results = new SymbolSet();

	public ImageScanner() {
	}

	public void setConfig(int symbol, int config, int value) {
	}

	/** Scans the frame and returns how many symbols were found (0 or 1). */
	public int scanImage(Image image) {
		results = new SymbolSet();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width,
				image.height, 0, 0, image.width, image.height, false);
		try {
			// Decodes at most one barcode per frame; zbar reports every one it finds.
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			results.add(new Symbol(result.getText()));
		} catch (NotFoundException e) {
			// No barcode in this frame.
		}
		return results.size();
	}

	public SymbolSet getResults() {
		return results;
	}
}
