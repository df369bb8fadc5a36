package com.selsarel.fileutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files kept in a folder of the app's cache directory. Files are named
 * prefix_name.jpg, the prefix given once to the cache.
 */
public class FileCache {

	private File cacheDir;
	private String prefix;

	public FileCache(Context context, String folder, String prefix) {
		cacheDir = new File(context.getCacheDir(), folder);
		// Created up front so later writes find the folder. A folder that already exists is left
		// as it is.
		cacheDir.mkdirs();
		this.prefix = prefix;
	}

	/**
	 * Writes the bitmap as a JPEG (quality 70, as the screens compress) and returns its file: Uri;
	 * the screens keep Uri.getPath() as the image's path.
	 */
	public Uri saveBitmapFile(Bitmap bitmap, String name) throws IOException {
		// The same prefix and name always give the same file, so saving again overwrites the
		// earlier image.
		File file = new File(cacheDir, prefix + "_" + name + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
		} finally {
			// Closed in finally so the file handle is released even when compress throws.
			out.close();
		}
		return Uri.fromFile(file);
	}

	/**
	 * Base64 (no line breaks) of a file's bytes, for a JSON request. name is a full path, as
	 * saveBitmapFile's Uri path is, or with inCache a file name inside this cache's folder.
	 */
	public String getBase64StringToName(String name, boolean inCache) throws IOException {
		File file = inCache ? new File(cacheDir, name) : new File(name);
		FileInputStream in = new FileInputStream(file);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			// The whole file is held in memory before encoding. An empty file gives an empty
			// string.
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, read);
			}
		} finally {
			in.close();
		}
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}
}
