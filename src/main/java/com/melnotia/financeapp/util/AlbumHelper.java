package com.melnotia.financeapp.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the phone's pictures from MediaStore, grouped into albums (buckets).
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    private ContentResolver cr;

    /**
     * Albums by bucket id, in the order their first picture was read.
     */
    private final LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();

    private boolean hasBuildImagesBucketList = false;

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        if (cr == null) {
            cr = context.getContentResolver();
        }
    }

    /**
     * Thumbnail paths by image id.
     */
    private HashMap<String, String> getThumbnails() {
        HashMap<String, String> thumbnails = new HashMap<String, String>();
        String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cur = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                thumbnails.put(cur.getString(0), cur.getString(1));
            }
            cur.close();
        }
        return thumbnails;
    }

    private void buildImagesBucketList() {
        HashMap<String, String> thumbnails = getThumbnails();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cur != null) {
            while (cur.moveToNext()) {
                String id = cur.getString(0);
                String bucketId = cur.getString(1);
                String path = cur.getString(2);
                ImageBucket bucket = bucketList.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.imageList = new ArrayList<ImageItem>();
                    bucket.bucketName = cur.getString(3);
                    bucketList.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imagePath = path;
                String thumbnail = thumbnails.get(id);
                item.thumbnailPath = thumbnail != null ? thumbnail : path;
                bucket.imageList.add(item);
                bucket.count++;
            }
            cur.close();
        }
        hasBuildImagesBucketList = true;
    }

    /**
     * The albums; read from MediaStore on the first call, or again when refresh is true.
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuildImagesBucketList) {
            bucketList.clear();
            buildImagesBucketList();
        }
        return new ArrayList<ImageBucket>(bucketList.values());
    }

    public void clear() {
        bucketList.clear();
        hasBuildImagesBucketList = false;
    }
}
