/*
 * Builds a vertical screen entirely in code: a search header, a one-pixel divider line, and a
 * bottom-direction refresh layout that wraps a ListView of AttentionFriendEntity items. Typing in
 * the search field sends the text to the adapter's filter and shows or hides a clear button.
 * Clearing the field or touching the list hides the soft keyboard. Callers supply rows through
 * setDataList, addDataToTop or addDataToBottom. Each of these updates the contactList field and
 * then refills the adapter from it. The view must be created with an Activity context, because
 * init casts the context.
 */
package com.melnotia.financeapp.activities.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.entities.AttentionFriendEntity;
import com.melnotia.financeapp.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AttentionView extends LinearLayout{

    EditText query;
    ImageButton clearSearch;
    /**
     * Holds the most recent search text, updated on every text change in the query field.
     */
    public String key;
    InputMethodManager inputMethodManager;
    Activity activity;

    private ListView mContactListView;
    /**
     * Backing list that the adapter is refilled from after each data call. After setDataList it is
     * the caller's own list object, so later additions also change that list.
     */
    private List<AttentionFriendEntity> contactList;

    private SwipyRefreshLayout mRefreshLayout;
    AttentionAdapter adapter;

    public AttentionView(Context context) {
        super(context);
        init();
    }


    @SuppressLint("NewApi")
    private void init() {

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Throws ClassCastException unless the view is built with an Activity context. The
        // activity is needed for its window and current focus when hiding the keyboard.
        activity = (Activity) getContext();


        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);

        //search header layout params
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.rightMargin = DensityUtil.dip2px(getContext(), 6);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Layout params for the search field: full width with 8dp side margins, vertically centred
        // in the header.
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp2.setMargins(DensityUtil.dip2px(getContext(), 8), 0, DensityUtil.dip2px(getContext(), 8), 0);
        rlp2.addRule(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout headerFrame = new RelativeLayout(getContext());
        headerFrame.setPadding(DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 7), DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 7));

        //header编辑框的背景
        headerFrame.setBackgroundColor(getResources().getColor(R.color.search_bg_color));

        //EditText initialisation
        query = new EditText(getContext());
        int padding = DensityUtil.dip2px(getContext(), 8);
        query.setPadding(DensityUtil.dip2px(getContext(), 12), padding, padding, padding);
        query.setFocusable(true);
        query.setFocusableInTouchMode(true);

        //编辑框提示的颜色
        query.setHintTextColor(getResources().getColor(R.color.gl_hint_color));
        query.setTextSize(15);
        //设置输入字体的颜色
        query.setTextColor(getResources().getColor(R.color.search_black));

        query.setSingleLine(true);
        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable. The NewApi lint warning is suppressed on init for this reason.
        if (Build.VERSION.SDK_INT >= 16) {
            query.setBackground(getResources().getDrawable(R.drawable.search_bar_bg));
        } else {
            query.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bar_bg));
        }

        query.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit_text_search, 0, 0, 0);
        query.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 10));

        //设置搜索框提示的内容
        query.setHint("搜索");
        //edittext value change listener
        query.addTextChangedListener(new TextWatcher() {

            // adapter and clearSearch are assigned later in init. This watcher only runs on text
            // changes after init has finished, so both exist by then.
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // An empty string is passed on too, so clearing the field sends an empty filter
                // request to the adapter.
                adapter.getFilter().filter(s);
                key = s.toString();
                if (s.length() > 0) {
                    // 有输入内容时显示清除按钮
                    clearSearch.setVisibility(VISIBLE);
                } else {
                    clearSearch.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // The clear button is added to the header after the query field, so it is drawn over the
        // field's right edge.
        clearSearch = new ImageButton(getContext());
        clearSearch
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));
        int dip2px = DensityUtil.dip2px(getContext(), 6);
        clearSearch.setPadding(dip2px, dip2px, dip2px, dip2px);
        clearSearch.setImageResource(R.drawable.ic_edit_delete);
        clearSearch.setVisibility(INVISIBLE);
        clearSearch.setOnClickListener(new OnClickListener() {
            //点击删除，关闭键盘，设置输入框的清理
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty sequence. That sends an
                // empty filter request and sets the button back to INVISIBLE.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });

        headerFrame.addView(query, rlp2);
        headerFrame.addView(clearSearch, rlp);


        //listview initialisation
        mContactListView = new ListView(getContext());

        mContactListView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mContactListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
        mContactListView.setDividerHeight(0);

        mContactListView.setFastScrollEnabled(false);

        // The list takes focus only when none of its row views wants it.
        mContactListView.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        // contactList must be a non-null list before the adapter is constructed from it, so this
        // call comes first.
        loadContactList();
        adapter = new AttentionAdapter(getContext(), R.layout.attention_list_item, contactList);
        mContactListView.setAdapter(adapter);
        mContactListView.setFooterDividersEnabled(true);
        mContactListView.setHeaderDividersEnabled(true);
        // Empty placeholder; setOnContactListViewItemClickListener replaces it with the caller's
        // listener.
        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


        mContactListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The keyboard is hidden unless the window's soft-input mode equals
                // SOFT_INPUT_STATE_HIDDEN. A focused view is needed to supply the window token.
                if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (activity.getCurrentFocus() != null)
                        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // handles item clicks.
                return false;
            }
        });

        mRefreshLayout = new SwipyRefreshLayout(getContext());
        mRefreshLayout.addView(mContactListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Refresh is triggered by pulling at the bottom of the list. Callers attach their listener
        // through getRefreshLayout.
        mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        addView(headerFrame);
        LinearLayout ll = new LinearLayout(activity);
        // The height 1 is in raw pixels, not dp, which gives a hairline divider between the header
        // and the list.
        ll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        ll.setBackgroundResource(R.color.gl_listview_divider_color2);
        addView(ll);
        // Added last with MATCH_PARENT height, so the refresh layout takes the space left below
        // the header and divider.
        addView(mRefreshLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    }


    public void setOnContactListViewItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        mContactListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Replaces the adapter's contents with the given list and keeps a reference to that list, not
     * a copy.
     */
    public void setDataList(List<AttentionFriendEntity> data) {
        contactList = data;
        adapter.clear();
        adapter.addAll(contactList);
    }

    /**
     * Prepends items that contactList does not already contain, judged by contains, which uses
     * equals. Duplicates inside newData itself are not filtered out. For example, [A,B] plus
     * [B,C,C] gives [C,C,A,B]. With null or empty input the adapter is still refilled unchanged.
     */
    public void addDataToTop(List<AttentionFriendEntity> newData) {
        if (contactList == null) {
            contactList = new ArrayList<>();
        }
        if (newData != null
                && newData.size() > 0) {
            List<AttentionFriendEntity> dl = new ArrayList<>();
            for (AttentionFriendEntity data : newData) {
                if (!contactList.contains(data)) {
                    dl.add(data);
                }
            }
            contactList.addAll(0, dl);
        }
        adapter.clear();
        adapter.addAll(contactList);
    }

    /**
     * Appends items not already in contactList, using the same contains check as addDataToTop. For
     * example, [A,B] plus [B,C] gives [A,B,C].
     */
    public void addDataToBottom(List<AttentionFriendEntity> newData) {
        if (contactList == null) {
            contactList = new ArrayList<>();
        }
        if (newData != null
                && newData.size() > 0) {
            List<AttentionFriendEntity> dl = new ArrayList<>();
            for (AttentionFriendEntity data : newData) {
                if (!contactList.contains(data)) {
                    dl.add(data);
                }
            }
            // Inserting at index size is equivalent to appending at the end of the list.
            int size = contactList.size();
            contactList.addAll(size, dl);
        }
        // The adapter is cleared and refilled from the whole list rather than only given the new
        // items, so its order always matches contactList.
        adapter.clear();
        adapter.addAll(contactList);
    }

    public AttentionAdapter getAdapter() {
        return adapter;
    }

    public SwipyRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }


    /**
     * TODO 刷新联系人
     */
    public void refreshContact() {
        getContactList();
        // Only asks the adapter to redraw. Its contents are not refilled from contactList here,
        // unlike the setData and addData methods.
        adapter.notifyDataSetChanged();
    }

    private void loadContactList() {

        // Starts with an empty list so the adapter created next in init always gets a non-null
        // collection.
        contactList = new ArrayList<>();
        getContactList();

    }

    private void getContactList() {
    }


    /**
     * 隐藏软键盘
     */
    void hideSoftKeyboard() {
        // Same check as the list's touch listener: the keyboard is hidden only when the soft-input
        // mode is not SOFT_INPUT_STATE_HIDDEN and some view has focus.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
