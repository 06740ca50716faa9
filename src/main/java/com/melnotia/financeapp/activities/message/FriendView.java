/*
 * Builds, entirely in code, a contact picker screen: a search field with a clear button above a
 * list of the user's contacts. The list starts from the application-wide contact map in
 * MyApplication and is narrowed as the user types, through the ContactAdapter's filter.
 * refreshContact fetches the followed-users list from the server, replaces the shown contacts,
 * gives each user an index header letter and writes the result back to both the application map
 * and the UserDao database. The view needs an Activity as its context, and refreshContact needs
 * that Activity to be an XTBaseActivity.
 */
package com.melnotia.financeapp.activities.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.chatui.db.UserDao;
import com.easemob.chatui.domain.User;
import com.easemob.util.HanziToPinyin;
import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTBaseActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendView extends LinearLayout {
    Activity activity;
    ContactAdapter adapter;
    ImageButton clearSearch;
    /**
     * One list instance is shared with the adapter: getContactList, searchContact and
     * refreshContact all clear and refill it in place instead of assigning a new list, so the
     * adapter keeps reading the same object.
     */
    List<User> contactList;
    EditText query;
    InputMethodManager inputMethodManager;
    private final static String TAG= FriendView.class.getSimpleName();
    private ListView mContactListView;


    private UserDao userDao;

    public FriendView(Context context) {
        super(context);
        init();
    }

    /**
     * The order of steps matters: contactList must be filled by loadContactList before the
     * ContactAdapter is built, so the adapter gets the non-null shared list.
     */
    @SuppressLint("NewApi")
    private void init() {
        userDao = new UserDao(getContext());
        inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The cast throws ClassCastException unless the view was created with an Activity as its
        // context.
        activity = (Activity) getContext();

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        // The clear button sits at the right edge and is vertically centred. The query field fills
        // the whole width, so the button overlaps the field's right end.
        RelativeLayout.LayoutParams clearSearchParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clearSearchParams.rightMargin = DensityUtil.dip2px(getContext(), 6);
        clearSearchParams.addRule(RelativeLayout.CENTER_VERTICAL);
        clearSearchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout.LayoutParams queryParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        queryParams.setMargins(DensityUtil.dip2px(getContext(), 8), 0, DensityUtil.dip2px(getContext(), 8), 0);
        queryParams.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout searchContainerLayout = new RelativeLayout(getContext());
        searchContainerLayout.setPadding(DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 7), DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 7));
        searchContainerLayout.setBackgroundColor(getResources().getColor(R.color.gl_layout_bg_color));
        query = new EditText(getContext());
        int padding = DensityUtil.dip2px(getContext(), 8);
        query.setPadding(DensityUtil.dip2px(getContext(), 12), padding, padding, padding);
        query.setFocusable(true);
        query.setFocusableInTouchMode(true);
        query.setHintTextColor(getResources().getColor(R.color.gl_hint_color));
        query.setTextSize(15f);
        query.setSingleLine(true);
        // View.setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            query.setBackground(getResources().getDrawable(R.drawable.search_bar_bg));
        } else {
            query.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bar_bg));
        }
        query.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit_text_search, 0, 0, 0);
        query.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 10));
        query.setHint("搜索");
        // The watcher uses adapter and clearSearch, which are assigned later in init. This works
        // because the callbacks run only when the text changes, and that happens after init has
        // returned.
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Android's Filter.filter runs the filtering off the UI thread and publishes
                // results afterwards, so the list may update slightly after the keystroke.
                adapter.getFilter().filter(s);
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.INVISIBLE);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });


        clearSearch = new ImageButton(getContext());
        clearSearch.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        int imageButtonPadding=DensityUtil.dip2px(getContext(), 6);
        clearSearch.setPadding(imageButtonPadding, imageButtonPadding, imageButtonPadding, imageButtonPadding);
        clearSearch.setImageResource(R.drawable.ic_edit_delete);
        clearSearch.setVisibility(View.INVISIBLE);
        // Clearing the text fires onTextChanged with an empty sequence, which resets the filter
        // and hides this button again.
        clearSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
        searchContainerLayout.addView(query,queryParams);
        searchContainerLayout.addView(clearSearch,clearSearchParams);

        mContactListView=new ListView(getContext());
        mContactListView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mContactListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
        ColorDrawable divider = new ColorDrawable(getResources().getColor(R.color.gl_listview_divider_color));
        mContactListView.setDivider(divider);
        mContactListView.setDividerHeight(1);
        mContactListView.setFastScrollEnabled(false);
        mContactListView.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        loadContactList();
        adapter=new ContactAdapter(getContext(),R.layout.friend_list_item,contactList);
        mContactListView.setAdapter(adapter);

        mContactListView.setFooterDividersEnabled(true);
        mContactListView.setHeaderDividersEnabled(true);

        // The listener does nothing until setOnContactListViewItemClickListener replaces it.
        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        mContactListView.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
                // The keyboard is hidden only when the window's soft input mode is not already
                // SOFT_INPUT_STATE_HIDDEN and some view has focus. Returning false lets the
                // ListView still handle scrolling and clicks.
                if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN   && activity.getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
addView(searchContainerLayout);
        addView(mContactListView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

    }

    /**
     * Reloads contactList from the application map, then keeps only users whose nick, or username
     * when nick is null, contains the trimmed query. An empty query matches everyone. The adapter
     * is not notified here.
     */
    public void searchContact() {
        List<User> copyList = new ArrayList<>();
        getContactList();
        if (query.getText() != null) {
            String searchStr = query.getText().toString().trim();
            for (User user : contactList) {
                if (user.getNick() != null) {
                    if (user.getNick().contains(searchStr)) {
                        copyList.add(user);
                    }
                } else {
                    if (user.getUsername().contains(searchStr)) {
                        copyList.add(user);
                    }
                }
            }
            contactList.clear();
            contactList.addAll(copyList);
        }
    }

    public void setOnContactListViewItemClickListener(AdapterView.OnItemClickListener listener){
        mContactListView.setOnItemClickListener(listener);
    }

    /**
     * Sends a request with an empty parameter map to the attention URL. performRequest on the
     * hosting XTBaseActivity queues it, and the listeners below run with the parsed User.Users.
     */
    public void refreshContact(){
        Log.d(TAG, "ContactView obtainContactsFromServer");
        RequestParamsWrapper wrapper = new RequestParamsWrapper(new HashMap<String, Object>(), true);

        GsonRequest<User.Users> request = new GsonRequest<User.Users>(BizConstants.USER_ATTENTION_URL+"?"+wrapper.getParamsString(), new TypeToken<User.Users>() {
        }.getType(),
                new Response.Listener<User.Users>() {

                    @Override
                    public void onResponse(User.Users users) {
                        // The answer is the attention list {result, mUsers}, as PerfectInfoActivity reads it.
                        List<User> response = users == null ? null : users.mUsers;
                        // A null or empty list leaves the current contacts untouched, so a server
                        // reply with no users never wipes the local list.
                        if (response != null) {
                            if (response.size() > 0) {
                                contactList.clear();
                                contactList.addAll(response);
                                adapter.notifyDataSetChanged();
                                // save runs after the adapter refresh and stores the same users in
                                // the application map and the database.
                                save(contactList);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(),"获取好友失败",Toast.LENGTH_SHORT).show();
            }
        });
        ((XTBaseActivity)activity).performRequest(request);
    }

    /**
     * contactList is created here, before the adapter exists, so the adapter and later refreshes
     * share this instance.
     */
    private void loadContactList() {
        contactList=new ArrayList<>();
        getContactList();
    }

    /**
     * Users are keyed by username, so duplicates collapse to the last one seen. The map becomes
     * the application's contact list, and its values replace the stored contacts in UserDao.
     */
    final void save(List<User> users) {
        Map<String, User> userlist = new HashMap<>();
        for (User user : users) {
            setUserHearder(user.getUsername(), user);
            userlist.put(user.getUsername(), user);
        }
        MyApplication.getInstance().setContactList(userlist);
        userDao.replaceContactList(new ArrayList<>(userlist.values()));

    }
    /**
     * Sets the index header from the nick, or the username when the nick is empty. Example: a user
     * with no nick and username "8080" starts with a digit, so the header is "#".
     */
    protected void setUserHearder(String username, User user) {
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        // The special "item_new_friends" entry gets an empty header, so it carries no index
        // letter.
        if(username.equals("item_new_friends")){
            user.setHeader("");
        }else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            try {
                // The first character is converted with HanziToPinyin, and the first letter of the
                // first token's target, upper-cased, becomes the header. Any exception here falls
                // back to "#".
                ArrayList<HanziToPinyin.Token> headerNames = HanziToPinyin.getInstance().get(headerName.substring(0, 1));
                user.setHeader(headerNames.get(0).target.substring(0, 1).toUpperCase());
            }catch (Exception e){
                e.printStackTrace();
                user.setHeader("#");
            }

            // Anything outside a to z after lower-casing, such as a symbol, is forced to "#".
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }
    /**
     * 获取好友list
     */
    private void getContactList() {
        // Copies every map entry except the "item_new_friends" and "item_new_notify" keys, in the
        // map's iteration order, into the shared list.
        contactList.clear();
        Map<String, User> users = MyApplication.getInstance().getContactList();
        for (Map.Entry<String, User> entry : users.entrySet()) {
            if (!entry.getKey().equals("item_new_friends") && !entry.getKey().equals("item_new_notify") )
                contactList.add(entry.getValue());

        }
    }


    /**
     * The keyboard is hidden only when the soft input mode is not already hidden and a focused
     * view supplies a window token.
     */
    void hideSoftKeyboard() {
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                ) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
