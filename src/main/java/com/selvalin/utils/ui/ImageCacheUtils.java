package com.selvalin.utils.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.selvalin.utils.common.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缓存工具类
 * 
 * 
 */
public class ImageCacheUtils {

	// jpeg/jpg格式
	private static final int JPG_FILE_FORMAT = 1;
	// png格式
	private static final int PNG_FILE_FORMAT = 2;
	
	//文件存储目录
	public  static final String EGAME_CACHE_ROOT_PATH =
			Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/egame/cache/";

	/**
	 * 将本地文件转换成bitmap对象
	 * 
	 * @param fileName
	 *            文件路径
	 * @return Bitmap
	 */
	private static Bitmap decodeFile(String fileName) {
		L.d("time", fileName);
		Bitmap img = null;
		File fd = new File(fileName);
		// A missing file skips decoding and returns null, the same result as any other cache miss.
		if (fd.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 1 decodes at full resolution, and inJustDecodeBounds false makes
			// decodeFile return pixels rather than only the image size.
			options.inSampleSize = 1;
			options.inJustDecodeBounds = false;
			img = BitmapFactory.decodeFile(fileName, options);
		}
		return img;
	}

	/**
	 * 从本地缓存中获取位图对象
	 * 
	 * @param url
	 *            位图url
	 * @return 位图对象
	 */
	public static Bitmap getBitmapFormCache(String url) {
		try {
			if (!TextUtils.isEmpty(url)) {
				StringBuffer sb = new StringBuffer(url);
				if (url.startsWith("http://"))
					sb.delete(0, "http://".length());
				return decodeFile(EGAME_CACHE_ROOT_PATH + sb.toString());
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取图片存放的路径和对应图片的名称
	 * 
	 * @param url
	 *            图片URL
	 * @return 图片路径和名称
	 */
	private static String[] getDirAndFileName(String url) {
		try {
			StringBuffer sb = new StringBuffer(url);
			if (url.startsWith("http://"))
				sb.delete(0, "http://".length());
			String fileName = EGAME_CACHE_ROOT_PATH + sb.toString();
			// Example: ".../egame/cache/a.com/img/x.png" splits into dir
			// ".../egame/cache/a.com/img" and name "x.png". A URL that ends in "/" gives an empty
			// name.
			int index = fileName.lastIndexOf("/");
			if (index > 0) {
				String dir = fileName.substring(0, index);
				String name = fileName.substring(index + 1);
				return new String[] { dir, name };
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * 根据缓存的文件名获取文件类型
	 * 
	 * @param fileName
	 *            文件名
	 * @return 文件类型
	 */
	private static int getFileFormat(String fileName) {
		// Any name that does not end in ".PNG" (case is ignored through toUpperCase) is written as
		// JPEG, including names with no extension.
		int format = JPG_FILE_FORMAT;
		String name = fileName.toUpperCase();
		if (name.endsWith(".PNG")) {
			format = PNG_FILE_FORMAT;
		}
		return format;
	}

	/**
	 * 将位图对象保存到本地缓存
	 * 
	 * @param b
	 *            位图对象
	 * @param dir
	 *            缓存路径
	 * @param fileName
	 *            缓存文件名
	 */
	private static void saveBitmap(Bitmap b, String dir, String fileName) {

		FileOutputStream fos = null;
		try {
			File dirFile = new File(dir);
			if (!dirFile.exists()) {
				// mkdirs creates every missing level, because the URL path can add several folders
				// below the cache root.
				dirFile.mkdirs();
			}
			File file = new File(dir, fileName);
			// If the file already exists it is kept, and the FileOutputStream below truncates it,
			// so a save overwrites any earlier copy.
			file.createNewFile();
			fos = new FileOutputStream(file);
			int fileFormat = getFileFormat(fileName);
			if (fileFormat == JPG_FILE_FORMAT) {
				// 100 is the top JPEG quality. PNG is lossless and ignores the quality value.
				b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} else if (fileFormat == PNG_FILE_FORMAT) {
				b.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}
			fos.flush();
			return;
		} catch (IOException e) {
		} finally {
			// close runs after both success and failure, and any exception from close is caught so
			// it does not leave the method.
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e2) {
				}

			}
		}
	}

	/**
	 * 将图片信息保存到缓存目录下
	 * 
	 * @param url
	 *            URL 位图URL
	 * @param b
	 *            位图
	 */
	public static void saveBitmapToCache(String url, Bitmap b) {
		try {
			// A null or empty URL does nothing, and so does a null result from getDirAndFileName.
			if (!TextUtils.isEmpty(url)) {
				String[] arrays = getDirAndFileName(url);
				if (arrays != null) {
					saveBitmap(b, arrays[0], arrays[1]);
				}

			}
		} catch (Exception e) {
		}
	}


}
