/*
 * Shows the user's friends as a paged list inside an AttentionView, fetching 15 entries per
 * request from the friends endpoint. onCreate builds the list view, installs it as content, sets
 * the title and requests page 1. loadNextPage and refreshContacts move the shared pageNumber
 * before calling loadContacts. loadContacts picks a loading indicator by mode, builds the
 * pagenum/pagesize query and hands a GsonRequest to performRequest, passing the mode on to the
 * response listener.
 */
package com.melnotia.financeapp.activities;

import android.os.Bundle;
import android.util.Log;

import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.activities.mine.AttentionView;
import com.melnotia.financeapp.api.ApiUrls;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.HashMap;
import java.util.Map;

public class FriendActivity extends XTActionBarActivity {

    enum LoadMode {FIRST, REFRESH, LOAD}

    private static final String TAG = FriendActivity.class.getSimpleName();

    AttentionView contactListView;
    private static final int PAGE_SIZE = 15;
    /**
     * Page cursor shared by all three load paths: it starts at 1, loadNextPage raises it before
     * requesting (first bottom load asks for page 2), and refreshContacts puts it back to 1.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setXTContentView, since contactListView stays null until
        // setupContactList creates it.
        setupContactList();
        setXTContentView(contactListView);
        initActionBar();
        loadFirstPage();
    }

    private void initActionBar() {
        getXTActionBar().setTitleText("我的好友");
    }

    private void setupContactList() {
        contactListView = new AttentionView(this);
        contactListView.setOnContactListViewItemClickListener(new ContactItemClickListener(this));
        contactListView.getRefreshLayout().setOnRefreshListener(new ContactRefreshListener(this));
    }

    private void loadFirstPage() {
        loadContacts(LoadMode.FIRST, pageNumber, PAGE_SIZE);
    }

    final void loadNextPage() {
        pageNumber++;
        loadContacts(LoadMode.LOAD, pageNumber, PAGE_SIZE);
    }

    final void refreshContacts() {
        pageNumber = 1;
        loadContacts(LoadMode.REFRESH, pageNumber, PAGE_SIZE);
    }

    public void loadContacts(LoadMode mode, int pageNum, int pageSize){
        Log.d(TAG, "obtainContactsFromServer");
        // The first load blocks with a progress dialog, while REFRESH and LOAD reuse the refresh
        // layout's own spinner, so the list stays visible during paging.
        switch (mode) {
            case FIRST:
                showProgressDialog("正在加载");
                break;
            case REFRESH:
            case LOAD:
                contactListView.getRefreshLayout().setRefreshing(true);
                break;
            default:
                break;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pagenum", String.valueOf(pageNum));
        paramsMap.put("pagesize", String.valueOf(pageSize));
        RequestParamsWrapper wrapper = new RequestParamsWrapper(paramsMap, true);
        performRequest(new GsonRequest<>(ApiUrls.FRIENDS_URL + "?" + wrapper.getParamsString(),
                new ContactListTypeToken(this).getType(), new ContactsResponseListener(this, mode),
                new ContactsErrorListener(this)));
    }

    @Override
    public String setTag() {
        return TAG;
    }

}
