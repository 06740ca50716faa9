/*
 * Holds process-wide state for the moments screens as a lazily created singleton: the three search
 * categories, the selected category position, a hot-word list and a list of circle messages. The
 * constructor fills every list at creation. It reads the current user's uid from MyApplication's
 * user token, so that token must be available on the first getInstance call. Callers get the live
 * lists, not copies, so their edits are seen by every other user of the instance.
 */
package com.melnotia.financeapp.activities.moments;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CircleMassage;

import java.util.ArrayList;
import java.util.List;

public class MomentsManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MomentsManager mMomentsManager;
    /**
     * Starts at 0, the index of "搜全部" in mCategories, until setCatelogPos changes it.
     */
    private int mCatelogPos;
    public List<String> mCategories;

    private MomentsManager() {
        mCategories = new ArrayList<String>();
        mCategories.add("搜全部");
        mCategories.add("搜动态");
        mCategories.add("搜人");
        // mHotTypes and mCircleLists are declared below, but field initializers run before the
        // constructor body, so both lists already exist here.
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        this.mHotTypes.add("测试");
        // The same CircleMassage object is added ten times below, so a change to one entry shows
        // up in all ten.
        CircleMassage iniCircleMassage = new CircleMassage();
        iniCircleMassage.setCompany("测试工程师");
        iniCircleMassage.setIspraise("Y");
        iniCircleMassage.setTitle("今天是个好天气 一起谈谈吧");
        iniCircleMassage.setCmmtnum("10");
        iniCircleMassage.setDetail("今天是个好天气 一起谈谈吧");
        iniCircleMassage.setSharenum("20");
        iniCircleMassage.setPraisenum("12");
        iniCircleMassage.setUserid(MyApplication.getInstance().getUserToken().getUid());
        iniCircleMassage.setRid("2012");
        iniCircleMassage.setPublishdate("2015-12-08 12:55:10");
        iniCircleMassage.setIsattention("true");
        iniCircleMassage.setNickname("开放撒人");
        mCircleLists.add(iniCircleMassage);
        mCircleLists.add(iniCircleMassage);
        mCircleLists.add(iniCircleMassage);
        mCircleLists.add(iniCircleMassage);
        mCircleLists.add(iniCircleMassage);
        mCircleLists.add(iniCircleMassage);
        mCircleLists.add(iniCircleMassage);
        mCircleLists.add(iniCircleMassage);
        mCircleLists.add(iniCircleMassage);
        mCircleLists.add(iniCircleMassage);

    }

    /**
     * No locking is used; the instance is built on the first call and the same one is returned
     * afterwards.
     */
    public static MomentsManager getInstance() {
        if (mMomentsManager == null) {
            mMomentsManager = new MomentsManager();
        }
        return mMomentsManager;
    }

    /**
     * Returns the live list itself, so callers that add or remove items change what every other
     * caller sees.
     */
    public List<CircleMassage> getCircleLists() {
        return mCircleLists;
    }

    private List<CircleMassage> mCircleLists = new ArrayList<CircleMassage>();

    /**
     * hot words
     */
    private List<String> mHotTypes = new ArrayList<String>();

    /**
     * Starts at -1; nothing in this class reads or changes it.
     */
    public int from = -1;

    public int getCatelogsPos() {
        return mCatelogPos;
    }

    public void setCatelogPos(int pos) {
        mCatelogPos = pos;
    }

    /**
     * Returns the live hot-word list, which holds eighteen entries after construction.
     */
    public List<String> getMomentHotWords() {
        return mHotTypes;
    }
}
