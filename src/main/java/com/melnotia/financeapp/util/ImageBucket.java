/*
 * Groups ImageItem entries under a bucket name; count is set separately from the list.
 */
package com.melnotia.financeapp.util;

import java.util.List;

public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public List<ImageItem> imageList;
}
