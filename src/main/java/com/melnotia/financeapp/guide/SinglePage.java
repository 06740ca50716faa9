/*
 * Plain data for one guide page: an optional background drawable, an element list, and an optional
 * fragment that replaces the default image page.
 */
package com.melnotia.financeapp.guide;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SinglePage {
    public Drawable mBackground;
    public List<SingleElement> mElementsList = new ArrayList<>();
    public Fragment mCustomFragment;
}
