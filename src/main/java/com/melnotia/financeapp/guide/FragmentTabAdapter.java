/*
 * Supplies a ViewPager with one fragment per SinglePage in the list it is given, and the page
 * count is that list's size. A page that carries its own fragment gets that exact instance. Any
 * other page gets a PageFragment, an ImageView whose background is the page's drawable. The
 * background is handed to the fragment in getItem and again in instantiateItem, so pages the
 * FragmentManager rebuilds from saved state still show their image.
 */
package com.melnotia.financeapp.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference: getCount and each position lookup read this list directly.
     */
    private List<SinglePage> mGuideContent;

    private Context mCtx;

    public FragmentTabAdapter(FragmentActivity activity, List<SinglePage> guideContent) {
        super(activity.getSupportFragmentManager());
        mCtx = activity;
        mGuideContent = guideContent;
    }

    @Override
    public Fragment getItem(int i) {
        SinglePage page = mGuideContent.get(i);
        // The custom instance is returned unchanged, so every call for that position yields the
        // same fragment object.
        Fragment fragment = page.mCustomFragment != null ? page.mCustomFragment :
                Fragment.instantiate(mCtx, PageFragment.class.getName());
        // The cast holds because this branch only runs when the fragment was just created as a
        // PageFragment; a null background leaves the page blank.
        if (page.mCustomFragment == null && page.mBackground != null) {
            ((PageFragment) fragment).setBg(page.mBackground);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fragment restored by the FragmentManager skips getItem, so its background is set here.
        Object item = super.instantiateItem(container, position);
        SinglePage page = mGuideContent.get(position);
        // The instanceof check keeps a restored custom fragment from being cast, since only
        // PageFragment has setBg.
        if (item instanceof PageFragment && page.mCustomFragment == null && page.mBackground != null) {
            ((PageFragment) item).setBg(page.mBackground);
        }
        return item;
    }

    @Override
    public int getCount() {
        return mGuideContent.size();
    }

    public static final class PageFragment extends Fragment {

        private Drawable mBg;

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ImageView ivPage = new ImageView(getActivity());
            // mBg stays null when setBg has not yet been called; setBg fills it in later through
            // getView.
            if (mBg != null) ivPage.setBackgroundDrawable(mBg);
            return ivPage;
        }

        /**
         * Sets the background; if the view already exists, it is applied to it at once.
         */
        public void setBg(Drawable bg) {
            mBg = bg;
            if (getView() != null) getView().setBackgroundDrawable(bg);
        }
    }
}
