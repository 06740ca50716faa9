/*
 * Feeds a three-column grid of up to six picked images plus a trailing add cell, with cells sized
 * to fill the screen width. getCount decides the cell count and records how many images exist in
 * mAllImages. getView then uses that count to tell image cells from the add cell, so it relies on
 * getCount having run first. Each image is decoded from its file path, downsampled toward a 200 px
 * limit and recompressed as JPEG until it is about 200 KB before display.
 */
package com.melnotia.financeapp.activities.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.entities.UploadImageEntity;
import com.melnotia.financeapp.utils.DensityUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

public class PassMassageImageAdapter extends AdapterBase<UploadImageEntity> {

	/**
	 * Square cell side in pixels, set once from the screen width.
	 */
	private int itemWidth = 0;
	/**
	 * Image count seen by the last getCount call.
	 */
	private int mAllImages = 0;

	public PassMassageImageAdapter(List<UploadImageEntity> greatTips, Context context){
		super(greatTips, context);
		
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Three columns share the width left after four 10 dp gaps. For example, a 1080 px screen
		// with dip2px returning 30 gives (1080 - 120) / 3 = 320 px per cell.
		itemWidth = (dm.widthPixels - DensityUtil.dip2px(context, 5 * 2) * 4) / 3;
	}

	@Override
	public int getCount() {
		// Six images fill the grid and drop the add cell. Fewer images show size + 1 cells, so 4
		// images give 5. A null list gives a single add cell.
		if (mDataList != null) {
			if (mDataList.size() == 6) {
				mAllImages = 6;
				return 6;
			} else {
				mAllImages = mDataList.size();
			
				return mDataList.size() + 1;
			}
		} else {
			mAllImages = 0;
			return 1;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.suggestion_upload_image_item_view, parent, false);
		}

		ImageView imageView = (ImageView) obtainViewFromViewHolder(convertView, R.id.upload_image);

		if (mAllImages == 6) {

			UploadImageEntity entity = (UploadImageEntity) getItem(position);

			if (entity != null) {
				setImageBackground(entity.getImageBitmap(), imageView);
			}

			if (position > 5) {
				imageView.setVisibility(View.GONE);
			}
		} else if (mAllImages < 6) {

			// the slot after the last image shows the "add" placeholder
			if (position == mAllImages) {
				// Clears any bitmap left over from a recycled image cell before the add background
				// is shown.
				imageView.setImageResource(0);
				imageView.setImageBitmap(null);
				imageView.setBackgroundResource(R.drawable.pass_masage_bg);
			} else {

				UploadImageEntity entity = (UploadImageEntity) getItem(position);

				if (entity != null) {
					setImageBackground(entity.getImageBitmap(), imageView);
				}
			}
		}

		// Square layout params are applied on every call so recycled cells also keep itemWidth.
		imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));

		return convertView;
	}

	private void setImageBackground(String path, ImageView imageView) {

		Bitmap bm = getimage(path);

		if (bm != null) {
			imageView.setImageBitmap(bm);

			if (!bm.isRecycled()) {
			}
		} else {
			imageView.setImageBitmap(null);
		}
	}

	/**
	 * Encodes once at quality 70. While the result is over 200 KB, it re-encodes from the same
	 * bitmap starting at quality 100 and lowers the quality by one on each pass. The final bytes
	 * are then decoded back into a new bitmap.
	 */
	private Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 70, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 200) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options--;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap;
	}

	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
	
		// This first pass only reads the dimensions into newOpts; no pixels are decoded and the
		// returned bitmap is null.
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
	
		float hh = 200f;
		float ww = 200f;
		int be = 1;
		// Downsamples only when both sides exceed 200. A 3000 x 4000 image gives 4000 / 200 + 1 =
		// 21, while a 150 x 4000 image stays at 1.
		if (w > ww && h > hh) {
			be = (int) ((w <= h ? h : w) / ww) + 1;
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;
		// A missing or undecodable file yields null here, which setImageBackground turns into an
		// empty image.
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		if(bitmap!=null){
			return compressImage(bitmap);
		}else{
			return bitmap;
		}
	}

}
