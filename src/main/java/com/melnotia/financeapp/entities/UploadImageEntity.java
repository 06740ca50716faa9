package com.melnotia.financeapp.entities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A picked or taken photo waiting for upload. Despite its name, imageBitmap holds the path of the
 * compressed image file; size is the image size text sent along with the post.
 */
public class UploadImageEntity implements Parcelable {

    private String imageBitmap;
    private Uri imageUri;
    private String size;

    public UploadImageEntity() {
    }

    /**
     * The decoded bitmap is not kept (the entity goes into Bundles); screens decode the file again.
     */
    public UploadImageEntity(File file, Bitmap bitmap) {
        this.imageBitmap = file.getPath();
        this.imageUri = Uri.fromFile(file);
    }

    public String getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(String imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageBitmap);
        dest.writeParcelable(imageUri, flags);
        dest.writeString(size);
    }

    public static final Creator<UploadImageEntity> CREATOR = new Creator<UploadImageEntity>() {
        @Override
        public UploadImageEntity createFromParcel(Parcel source) {
            UploadImageEntity entity = new UploadImageEntity();
            entity.imageBitmap = source.readString();
            entity.imageUri = source.readParcelable(Uri.class.getClassLoader());
            entity.size = source.readString();
            return entity;
        }

        @Override
        public UploadImageEntity[] newArray(int size) {
            return new UploadImageEntity[size];
        }
    };
}
