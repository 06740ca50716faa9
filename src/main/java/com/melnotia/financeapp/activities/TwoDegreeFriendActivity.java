/*
 * Shows a paged list of friends-of-friends, optionally filtered by an area picked from a popup in
 * the action bar. onCreate loads parallel area name/code arrays, adds the "地域" text view to the
 * action bar, sets the refresh layout to react in both directions and requests page 1. A top pull
 * resets paging to page 1 and a bottom pull advances it. Picking an area stores its code, resets
 * to page 1 and reloads in FIRST mode. The popup's view, adapter, list and window are built lazily
 * on first display and reused afterwards.
 */
package com.melnotia.financeapp.activities;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.base.BaseListAdapter;
import com.melnotia.financeapp.activities.mine.SecondFriendAdapter;
import com.melnotia.financeapp.activities.mine.SecondFriendsView;
import com.melnotia.financeapp.api.ApiUrls;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.DensityUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwoDegreeFriendActivity extends XTActionBarActivity implements SwipyRefreshLayout.OnRefreshListener {

    static final String TAG = TwoDegreeFriendActivity.class.getSimpleName();

    enum RefreshMode {REFRESH, LOAD, FIRST}

    SecondFriendsView contactView;
    SecondFriendAdapter contactAdapter;
    SwipyRefreshLayout refreshLayout;
    private static final int PAGE_SIZE = 15;
    private int pageNumber = 1;
    private TextView areaTextView;
    private View areaPopupView;
    /**
     * Parallel arrays read by the same list position, so the two resource arrays must match in
     * length and order; position 1 shows areaNames[1] and sends areaCodes[1].
     */
    private String[] areaNames, areaCodes;
    private AreaAdapter areaAdapter;
    private PopupWindow areaPopupWindow;
    /**
     * Null until the user picks an area; while null, no area parameter is sent, so results are
     * unfiltered.
     */
    private String area;
    private ListView cityListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "onCreate start");
        super.onCreate(savedInstanceState);

        // Created before initView, which reads its refresh layout and adapter.
        contactView = new SecondFriendsView(this);
        setXTContentView(contactView);
        areaNames = getResources().getStringArray(R.array.area_names);
        areaCodes = getResources().getStringArray(R.array.area_codes);
        initActionBar();
        initView();
        loadFirstPage();
    }

    private void initActionBar() {
        getXTActionBar().setTitleText("我的好友的好友");
        // Reuses an existing text view, so a repeat call does not create a second one.
        if (areaTextView == null) {
            areaTextView = new TextView(this);
        }
        areaTextView.setText("地域");
        areaTextView.setTextSize(16);
        areaTextView.setTextColor(getResources().getColor(R.color.striking_color));
        areaTextView.setGravity(Gravity.CENTER_VERTICAL);
        getXTActionBar().addRightView(areaTextView);
        areaTextView.setOnClickListener(new AreaButtonClickListener());
    }

    /**
     * Each part is built only on its first call; later calls just show the same window again, so
     * the list keeps its checked row between openings.
     */
    private void showAreaPopup(View root) {
        if (areaPopupView == null) {
            areaPopupView = getLayoutInflater().inflate(R.layout.city_popupwindow, null);
        }
        if (areaAdapter == null) {
            areaAdapter = new AreaAdapter(Arrays.asList(areaNames), this);
        }
        if (cityListView == null) {
            cityListView = ((ListView) areaPopupView.findViewById(R.id.city_list));
            cityListView.setAdapter(areaAdapter);
            cityListView.setOnItemClickListener(new AreaItemClickListener());
            // Single-choice mode lets the list remember the picked row, which the CheckedTextView
            // rows from AreaAdapter draw with their check mark.
            cityListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Sits inside the cityListView null check, so the fade-in plays only on the first
            // opening.
            areaPopupView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        }
        if (areaPopupWindow == null) {
            areaPopupWindow = new PopupWindow(this);
            areaPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            areaPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The background drawable, together with focusable and outside-touchable, lets a touch
            // outside the popup dismiss it.
            areaPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gl_layout_bg_color_alpha)));
            areaPopupWindow.setFocusable(true);
            areaPopupWindow.setOutsideTouchable(true);
            areaPopupWindow.setContentView(areaPopupView);
        }
        // Drops the popup below the tapped area text view, 5 pixels lower; update applies any
        // changed window settings while it is showing.
        areaPopupWindow.showAsDropDown(root, 0, 5);
        areaPopupWindow.update();
    }

    private void initView() {
        contactView.setOnContactListViewItemClickListener(new TwoDegreeItemClickListener(this));
        refreshLayout = contactView.getRefreshLayout();
        // BOTH makes pulls at the top and at the bottom call onRefresh, which tells them apart by
        // direction.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        refreshLayout.setOnRefreshListener(this);
        contactAdapter = contactView.getAdapter();
    }

    private void loadFirstPage() {
        loadSecondDegreeFriends(RefreshMode.FIRST, pageNumber, PAGE_SIZE, area);
    }

    private void loadNextPage() {
        pageNumber++;
        loadSecondDegreeFriends(RefreshMode.LOAD, pageNumber, PAGE_SIZE, area);
    }

    private void refreshContacts() {
        pageNumber = 1;
        loadSecondDegreeFriends(RefreshMode.REFRESH, pageNumber, PAGE_SIZE, area);
    }

    /**
     * area arrives from the field at each call, so every page request after a pick keeps the same
     * filter.
     */
    private void loadSecondDegreeFriends(RefreshMode mode, int pagenum, int pagesize, String area){
        Log.e(TAG, "obtainSecondFriendsFromServer area = " + (area == null ? "" : area));
        switch (mode) {
            case FIRST:
                showProgressDialog("正在加载");
                break;
            case REFRESH:
            case LOAD:
                refreshLayout.setRefreshing(true);
                break;
            default:
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pagenum", String.valueOf(pagenum));
        params.put("pagesize", String.valueOf(pagesize));
        // A null area leaves the query with only paging parameters.
        if (area != null) {
            params.put("area", area);
        }
        RequestParamsWrapper paramsWrapper = new RequestParamsWrapper(params, true);
        performRequest(new GsonRequest<>(ApiUrls.SECOND_DEGREE_FRIENDS_URL + "?" + paramsWrapper.getParamsString(),
                new TwoDegreeTypeToken(this).getType(), new TwoDegreeResponseListener(this, mode),
                new TwoDegreeErrorListener(this)));
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP restarts at page 1; BOTTOM asks for the page after the current one.
        switch (direction) {
            case TOP:
                refreshContacts();
                break;
            case BOTTOM:
                loadNextPage();
                break;
            default:
                break;
        }
    }

    private class AreaButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Acts as a toggle: a tap while the popup is open closes it; otherwise it opens or
            // reopens it.
            if (areaPopupWindow != null && areaPopupWindow.isShowing()) {
                areaPopupWindow.dismiss();
            } else {
                showAreaPopup(v);
            }
        }
    }

    private class AreaItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (areaPopupWindow != null && areaPopupWindow.isShowing()) {
                areaPopupWindow.dismiss();
            }
            if(areaTextView != null) {
                areaTextView.setText(areaNames[position]);
            }
            // A new filter restarts paging, and FIRST mode shows the blocking dialog rather than
            // the spinner; for example, on page 3, picking position 1 sets pageNumber to 1 and
            // area to areaCodes[1], then requests page 1 for that area.
            pageNumber = 1;
            area = areaCodes[position];
            Log.d(TAG, "area=" +area);
            loadSecondDegreeFriends(RefreshMode.FIRST, pageNumber, PAGE_SIZE, area);
        }
    }

    private class AreaAdapter extends BaseListAdapter<String> {

        private LayoutInflater inflater;

        protected AreaAdapter(List<String> dataSet, Context context) {
            super(dataSet, context);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh single-choice row on every call and ignores convertView; styling is
            // applied in code, with the 50 height and the 20 and 15 side paddings passed through
            // DensityUtil.dip2px first.
            convertView = inflater.inflate(android.R.layout.simple_list_item_single_choice, null);
            ((CheckedTextView) convertView).setCheckMarkDrawable(R.drawable.popup_checkbox_bg);
            ((CheckedTextView) convertView).setText(String.valueOf(getItem(position)));
            ((CheckedTextView) convertView).setHeight(DensityUtil.dip2px(getContext(), 50));
            ((CheckedTextView) convertView).setTextColor(
                    TwoDegreeFriendActivity.this.getResources().getColor(R.color.gl_label_color));
            ((CheckedTextView) convertView).setPadding(DensityUtil.dip2px(getContext(), 20), 0, DensityUtil.dip2px(getContext(), 15), 0);
            ((CheckedTextView) convertView).setTextSize(16);
            return convertView;
        }
    }
}
