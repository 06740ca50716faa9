/*
 * Static shared state: a list of activities, an index counter, and num, the image upload limit,
 * set to 6.
 */
package com.melnotia.financeapp.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来存放 Activity 的集合，方便调用
 */
public class PublicWay {
	public static List<Activity> activityList = new ArrayList<Activity>();
	public static int index = 0;
	public static int num =6; //上传图片的张数设定
}
