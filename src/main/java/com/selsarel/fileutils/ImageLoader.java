package com.selsarel.fileutils;

import android.content.Context;

/**
 * Gives the registration screens the image cache of a folder, through its public fileCache.
 */
public class ImageLoader {

	public FileCache fileCache;

	public ImageLoader(Context context, String folder) {
		// Every file written through this cache is named image_<name>.jpg.
		fileCache = new FileCache(context, folder, "image");
	}
}
