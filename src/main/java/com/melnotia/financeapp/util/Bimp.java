/*
 * Shares one lazily created instance that holds the selected ImageItem list and a count. It also
 * decodes image files scaled down by a power of two so neither side exceeds 1000 pixels. clear
 * empties this state and drops the instance, so the next getInstance builds a fresh one.
 */
package com.melnotia.financeapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 其目的主要是为了配合ImageItem类，实现对图片数据的统一管理。
 * @see ImageItem
 *
 */
public class Bimp {

	//singleton
	private static Bimp mBimp;

	public static Bimp getInstance() {
		if (mBimp == null)
			mBimp = new Bimp();
		return mBimp;
	}

	//已选择图片总数量
	public int max = 0;
	//作为临时数组，全部取消选择时候将图片数据清空
	public ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>(); //用来存储选中图片

	public void clear(){
		max = 0;
		tempSelectBitmap.clear();
		mBimp = null;
	}

	/***
	 * 按照一定的图片大小比例来进行图片压缩
	 * @param srcPath 图片文件输入路径
	 * @return  bitmap图片数据
	 * @throws IOException
	 */
	public Bitmap revitionImageSize(String srcPath) throws IOException {
		BufferedInputStream in = new BufferedInputStream(
				new FileInputStream(new File(srcPath)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass decodes only the bounds, and it consumes the stream, so the file is
		// reopened below.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		while (true) {
			// Each step halves both sides until they fit: 3000x2000 fails at i=0 and at i=1, then
			// passes at i=2 (750x500), which gives inSampleSize 4.
			if ((options.outWidth >> i <= 1000)
					&& (options.outHeight >> i <= 1000)) {
				in = new BufferedInputStream(
						new FileInputStream(new File(srcPath)));
				options.inSampleSize = (int) Math.pow(2.0D, i);
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
				return bitmap;
			}
			i += 1;
		}
	}
}
