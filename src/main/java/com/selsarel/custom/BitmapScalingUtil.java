package com.selsarel.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images scaled down so that camera photos and gallery picks fit in memory and upload.
 */
public class BitmapScalingUtil {

	/** Longest side, in pixels, of a decoded image (at most; never scaled up). */
	private static final int MAX_SIDE = 1024;

	/**
	 * Reads the image behind a content: or file: Uri, first its size alone, then the pixels with
	 * the power-of-two sample size that brings the longer side to MAX_SIDE or below. Returns null
	 * if the data is not an image.
	 */
	public static Bitmap bitmapFromUri(Context context, Uri uri)
			throws FileNotFoundException, IOException {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			// With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
			// allocated. The stream is used up, hence the second open below.
			BitmapFactory.decodeStream(in, null, bounds);
		} finally {
			in.close();
		}

		int sampleSize = 1;
		// Example: 3000 x 4000 gives 4000/2 = 2000, then 4000/4 = 1000, so sample size 4 and about
		// 750 x 1000. When the data is not an image the sizes are -1 and the size stays 1.
		while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
