/*
 * Shows a two-page screen of recent chats and groups, with a segmented tab bar and a ViewPager
 * that keep each other in step through the page and checked-change listeners. The first page lists
 * fixed notice, assistant and new-friends rows, then contacts and groups that have messages,
 * sorted by last message time. Tapping a row opens the matching screen, and a long press can
 * delete a conversation. The second page shows collapsible sections for public, created and joined
 * groups. refreshGroup fills them by fetching on a worker thread and then splitting by owner on
 * the UI thread, and one search box filters all of them. onCreate must build the tabs and pager
 * before either list, because both list setups look up views inside the pages that initViewPager
 * inflates.
 */
package com.melnotia.financeapp.activities.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatui.activity.ChatActivity;
import com.easemob.chatui.activity.GroupSimpleDetailActivity;
import com.easemob.chatui.activity.NewFriendsMsgActivity;
import com.easemob.chatui.activity.NewGroupActivity;
import com.easemob.chatui.adapter.ChatHistoryAdapter;
import com.easemob.chatui.db.InviteMessgeDao;
import com.easemob.chatui.domain.User;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.activities.adapter.GroupBaseAdapter;
import com.melnotia.financeapp.activities.adapter.GroupInfoAdapter;
import com.melnotia.financeapp.activities.common.ListMenuPopWindow;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.views.MyListView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Runs as an activity (it calls finish and startActivityForResult) and listens to its own pager,
 * tab group and add-chat button.
 */
public class RecentMsgFragment extends XTActionBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = RecentMsgFragment.class.getSimpleName();


    /**
     * 跳转到新建群聊界面标识
     */
    public static final int FLAG_CREATE_GROUP = 0X01;
    /**
     * 打开群聊界面的请求码
     */
    public static final int FLAG_CANCEL_GROUP = 0X02;
    /**
     * Index of the visible page, 0 for recent chats and 1 for groups; written by setCurrentItem
     * and onCheckedChanged.
     */
    private int currentIndex = 0;
    private int cPosition = 1;
    private View mRecentMsgView;
    private View convertView;
    private ImageView mRecentMsgAddChat;
    ListView mRecentMsgListView;
    /**
     * 最近聊天列表所有数据
     */
    private Map<String, User> recentMsgList;
    private View GrouView;
    private ViewPager mViewPager;
    private List<View> mViews;
    private ImageView mMomentsEdit;
    private SegmentedGroup mTabGroup;
    private RadioButton mTabRecentMsg;
    private RadioButton mTabFriend;
    private SegmentedGroup mMomentsTabGroup;
    private RadioButton mMomentsTabAll;
    private RadioButton mMomentsTabAttention;
    private ListView groupListView;
    private Context mContext;
    /**
     * Section adapter of the group page; refreshGroup and the search box reach the nested group
     * adapters through it.
     */
    ExpandableListViewAdapterLST adapterLST;
    ListMenuPopWindow mListMenuPopWindow;
    SwipyRefreshLayout mSwipeRefresh;
    private InputMethodManager inputMethodManager;
    /**
     * Public groups from the server, shown in section 0; refreshGroup clears and refills this same
     * list object, and the section header shows its size.
     */
    List<EMGroupInfo> publicGroupList;
    EditText mInput;
    private List<String> blackList;
    /**
     * Groups from orginalGroupList as split by initlist: owned by the current user go to
     * mCreateLists, the rest to mJoinedLists; both are cleared and refilled in place.
     */
    List<EMGroup> mCreateLists = new ArrayList<EMGroup>(), mJoinedLists = new ArrayList<EMGroup>();
    private boolean hidden;
    /**
     * Result of getAllGroups, set on the worker thread in refreshGroup and read by initlist; null
     * until the first fetch.
     */
    List<EMGroup> orginalGroupList = null;
    private ImageView backView;
    /**
     * Adapter of the recent-chat page; refreshRecent and onNewIntent replace it with a new
     * instance, and it stays null when onCreate returned early, which onResume checks.
     */
    ChatHistoryAdapter chatHistoryAdapter;

    public static RecentMsgFragment newInstance() {

        RecentMsgFragment recentMsgFragment = new RecentMsgFragment();
        return recentMsgFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.recent_msg_fragment);
        // Returning here leaves every view and adapter unset, so the null check on
        // chatHistoryAdapter in onResume keeps refreshRecent from running.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            // 账号冲突后恢复时不初始化界面
            return;
        }
        hideXTActionBar();
        // Order matters: initTab and initViewPager create the views the two list setups read, and
        // initGroupListView needs mTabRecentMsg for its setCurrentItem(0) call.
        initTab();
        initViewPager();
        initRecentMsgListView();
        initGroupListView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the recent list on each return so unread counts reset in other screens show;
        // skipped when onCreate returned early.
        if (chatHistoryAdapter != null) {
            refreshRecent();
        }
        // mContext is assigned here rather than in onCreate; showPopMenu and the nested group
        // adapters built in getView receive it.
        mContext = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initActionBar() {

    }

    private void initView() {


    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.recentMsg_viewPager);
        LayoutInflater inflater = LayoutInflater.from(this);
        mViews = new ArrayList<>();

        // Both pages are inflated once and kept in mViews; the pager adds and removes these same
        // View objects, so their adapters and listeners stay attached across page changes.
        mRecentMsgView = inflater.inflate(R.layout.recent_msg_listview, null);
        GrouView = inflater.inflate(R.layout.group_layout, null);

        mViews.add(mRecentMsgView);
        mViews.add(GrouView);

        // Swipes reach onPageSelected, which checks the matching tab.
        mViewPager.setAdapter(new RecentMsgPagerAdapter(mViews));
        mViewPager.setOnPageChangeListener(this);
    }


    private void initTab() {
        backView=(ImageView) findViewById(R.id.back);
        mTabGroup = (SegmentedGroup) findViewById(R.id.recentMsg_tab_group);
        mTabRecentMsg = (RadioButton) findViewById(R.id.recentMsg_tab_recentMsg);
        mTabFriend = (RadioButton) findViewById(R.id.recentMsg_tab_friend);

        mTabGroup.setTintColor(getResources().getColor(android.R.color.white), getResources().getColor(R.color.red_top_bg));
        // The tags hold each tab's page index for onCheckedChanged; for example, checking the
        // friend tab reads tag 1 and shows the group page.
        mTabRecentMsg.setTag(Integer.valueOf(0));
        mTabFriend.setTag(Integer.valueOf(1));
        mTabGroup.setOnCheckedChangeListener(this);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    private void initGroupListView() {
        groupListView = (ListView) GrouView.findViewById(R.id.elv_account);
        mSwipeRefresh = (SwipyRefreshLayout) GrouView.findViewById(R.id.swipe_layout);
        mSwipeRefresh.setDirection(SwipyRefreshLayoutDirection.TOP);
        // Pull-to-refresh reloads groups and clears the search box, which fires the TextWatcher
        // below with empty text. The spinner is hidden after a fixed 1000 ms, whether or not the
        // fetch has finished.
        mSwipeRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                refreshGroup();
                mInput.setText("");
                mSwipeRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        // The search bar is added as a header row of the group list, so it scrolls with the
        // sections; it also holds the new-group button, whose result returns through
        // onActivityResult.
        convertView = LayoutInflater.from(this).inflate(
                R.layout.search_bar_view, null);
        mInput = (EditText) convertView.findViewById(R.id.query);

        convertView.findViewById(R.id.new_create_group).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(RecentMsgFragment.this,
                                NewGroupActivity.class), FLAG_CREATE_GROUP);
                    }
                });

        publicGroupList = new ArrayList<EMGroupInfo>();
        // The add-chat button is in the activity layout, not in a page; setCurrentItem shows it
        // only on the recent page.
        mRecentMsgAddChat = (ImageView) findViewById(R.id.recentMsg_add_chat);
        mRecentMsgAddChat.setOnClickListener(this);
        groupListView.addHeaderView(convertView);
        adapterLST = new ExpandableListViewAdapterLST(this);
        groupListView.setAdapter(adapterLST);

        final ImageButton button = (ImageButton) convertView.findViewById(R.id.search_clear);
        // Each edit first forces every section open so matches are visible, then filters the
        // nested adapters with the same text; the clear button shows only while text is present.
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapterLST.openExpandList(true);
                adapterLST.filter(s);
                if (s.length() > 0) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                adapterLST.openExpandList(true);
            }

            public void afterTextChanged(Editable s) {
            }
        });

        mInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    adapterLST.openExpandList(true);
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInput.getText().clear();
            }
        });

        // Starts on the recent page, which also shows the add-chat button set up above.
        setCurrentItem(0);
        refreshGroup();
    }

    /**
     * Loads groups in two steps. The worker thread reads the local group list and the server's
     * public groups; a failed server call leaves the public list empty. The UI thread then refills
     * publicGroupList, rebuilds the created and joined split and resets each existing nested
     * adapter before redrawing.
     */
    final void refreshGroup() {
        // 初始化数据
        publicGroupList.clear();
        new Thread(new Runnable() {
            public void run() {
                orginalGroupList = EMGroupManager.getInstance().getAllGroups();
                final List<EMGroupInfo> fetchedPublic = new ArrayList<EMGroupInfo>();
                try {
                    fetchedPublic.addAll(EMGroupManager.getInstance()
                            .getAllPublicGroupsFromServer());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The lists are changed only on the UI thread, where the adapters read them while
                // drawing.
                runOnUiThread(new Runnable() {
                    public void run() {
                        publicGroupList.clear();
                        publicGroupList.addAll(fetchedPublic);
                        if (adapterLST.mGroupBaseAdapter != null) {
                            adapterLST.mGroupBaseAdapter.resetSnapshot();
                        }
                        // initlist runs before the created and joined resets, so those two resets
                        // follow the rebuilt split.
                        initlist();
                        if (adapterLST.mCreateAdapter != null) {
                            adapterLST.mCreateAdapter.resetSnapshot();
                        }
                        if (adapterLST.mJoinedAdapter != null) {
                            adapterLST.mJoinedAdapter.resetSnapshot();
                        }
                        adapterLST.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Splits orginalGroupList by owner: a group whose owner equals the current user's uid (owner
     * "u1" with uid "u1") goes to mCreateLists, any other goes to mJoinedLists. Clearing both
     * first keeps repeated calls from duplicating entries. It needs orginalGroupList already set
     * by refreshGroup.
     */
    final void initlist() {
        mCreateLists.clear();
        mJoinedLists.clear();
        for (int i = 0; i < orginalGroupList.size(); i++) {

            if (orginalGroupList.get(i).getOwner().equals(MyApplication.getInstance().getCurrentUserInfo().getUid())) {
                mCreateLists.add(orginalGroupList.get(i));
            } else {
                mJoinedLists.add(orginalGroupList.get(i));
            }
        }
    }

    private void initRecentMsgListView() {
        mRecentMsgListView = (ListView) mRecentMsgView.findViewById(R.id.recentMsg_listView);
        // Contacts from the application; loadUsersWithRecentChat scans them for conversations with
        // messages.
        recentMsgList = MyApplication.getInstance().getContactList();
        chatHistoryAdapter = new ChatHistoryAdapter(this, 1,
                loadUsersWithRecentChat());

        mRecentMsgListView.setAdapter(chatHistoryAdapter);
        final String st = getResources().getString(R.string.Cant_chat_with_yourself);
        // Dispatches on the tapped row's username. The two fixed notice rows open their own
        // screens, and the user's own name only shows a toast. Any other row clears that
        // conversation's unread count and opens the chat: groups get chatType 2 and their group
        // id, people get their user id.
        mRecentMsgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMContact contact = (EMContact) chatHistoryAdapter.getItem(position);
                String username = contact.getUsername();
                if ("item_new_friends".equals(username)) {
                    MobclickAgent.onEvent(RecentMsgFragment.this, "ApplyViewController", "onclick");
                    User newFriends = (User) contact;
                    // Clears the unread count held on the row object itself; the list is redrawn
                    // after the branches.
                    newFriends.setUnreadMsgCount(0);
                    AddActionOperator.addAction("msg_groupApply", "");
                    startActivity(new Intent(RecentMsgFragment.this, NewFriendsMsgActivity.class));
                } else if ("item_new_notify".equals(username)) {
                    //通知消息
                    MobclickAgent.onEvent(RecentMsgFragment.this, "MessageViewController", "onclick");
                    startActivity(new Intent(RecentMsgFragment.this, NotifyDetailActivity.class));
                } else if (((EMContact) chatHistoryAdapter.getItem(position)).getUsername().equals(MyApplication.getInstance().getUserName())) {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(RecentMsgFragment.this, st, 0).show();
                } else {
                    MobclickAgent.onEvent(RecentMsgFragment.this, "ChatViewController", "onclick");
                    // 进入聊天界面
                    Intent intent = new Intent(RecentMsgFragment.this, ChatActivity.class);
                    EMConversation conv=EMChatManager.getInstance().getConversation(username);
                    conv.resetUnreadMsgCount();
                    if (contact instanceof EMGroup) {
                        //群聊
                        intent.putExtra("chatType", 2);
                        intent.putExtra("groupId", ((EMGroup) contact).getGroupId());
                    } else {
                        //单聊
                        intent.putExtra("userId", contact.getUsername());
                    }

                    startActivity(intent);
                }
                // Redraws after every branch so cleared unread counts show at once.
                chatHistoryAdapter.notifyDataSetChanged();
            }
        });
        // Long presses go to onCreateContextMenu below.
        registerForContextMenu(mRecentMsgListView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Rows 0 and 1 never offer delete, and neither does the row with username "-2"; any other
        // row gets the delete_message menu.
        EMContact tobeDeleteCopy = (EMContact) chatHistoryAdapter.getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
        if (!"-2".equals(tobeDeleteCopy.getUsername()) && !"大牛助手".equals(tobeDeleteCopy.getUsername()) && ((AdapterView.AdapterContextMenuInfo) menuInfo).position > 1) {
            getMenuInflater().inflate(R.menu.delete_message, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_conversation) {
            // Removes the conversation in three places, the chat SDK (with a group flag taken from
            // the row type), the local invite-message table and the adapter, then redraws the
            // list.
            EMContact tobeDeleteCopy = (EMContact) chatHistoryAdapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
            // 删除此会话
            boolean isGroup = tobeDeleteCopy instanceof EMGroup;
            EMChatManager.getInstance().deleteConversation(tobeDeleteCopy.getUsername(), isGroup);
            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(this);
            inviteMessgeDao.deleteMessage(tobeDeleteCopy.getUsername());
            chatHistoryAdapter.remove(tobeDeleteCopy);
            chatHistoryAdapter.notifyDataSetChanged();


            // 更新消息未读数
            new MainActivity().updateUnreadLabel();

            return true;
        }
        return super.onContextItemSelected(item);
    }




    /**
     * Index 0 checks the recent tab and shows the add-chat button; index 1 checks the group tab
     * and hides it. Any other index only updates currentIndex.
     */
    private void setCurrentItem(int index) {
        switch (index) {
            case 0:
                mTabRecentMsg.setChecked(true);
                mRecentMsgAddChat.setVisibility(View.VISIBLE);
                break;
            case 1:
                mTabFriend.setChecked(true);
                mRecentMsgAddChat.setVisibility(View.GONE);
                break;
        }
        this.currentIndex = index;
    }

    @Override
    public String setTag() {
        return TAG;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe checks the matching tab through setCurrentItem, and onCheckedChanged then moves
        // the pager to that same index.
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recentMsg_add_chat:
                showPopMenu(mRecentMsgAddChat);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the popup once, 350 wide with a single entry, and reuses it on later taps; the entry
     * opens FriendPickActivity, and the popup dismisses itself after the choice.
     */
    private void showPopMenu(View anchor) {
        if (mListMenuPopWindow == null) {
            mListMenuPopWindow = new ListMenuPopWindow(350, ViewGroup.LayoutParams.WRAP_CONTENT, mContext);
            List<String> groups = new ArrayList<String>();
            groups.add("发起对话");
            mListMenuPopWindow.setGroups(groups);

            mListMenuPopWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            startActivity(new Intent(RecentMsgFragment.this, FriendPickActivity.class));
                            break;
                    }
                    if (mListMenuPopWindow != null && mListMenuPopWindow.isShowing()) {
                        mListMenuPopWindow.dismiss();
                    }
                }
            });

        }

        mListMenuPopWindow.showAsDropDown(anchor);
    }

    public void refreshContact() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新最近会话
     */
    public void refreshRecent() {
        // Posts to the UI thread so callers on other threads can use it; each call builds a new
        // adapter from a fresh loadUsersWithRecentChat result instead of updating the old one.
        Log.d(TAG, "refreshRecent");
        runOnUiThread(new Runnable() {
            public void run() {
                chatHistoryAdapter = new ChatHistoryAdapter(RecentMsgFragment.this, 1,
                        loadUsersWithRecentChat());

                mRecentMsgListView.setAdapter(chatHistoryAdapter);
                chatHistoryAdapter.notifyDataSetChanged();
            }
        });
    }

    public class RecentMsgPagerAdapter extends PagerAdapter {

        public List<View> mViews;

        public RecentMsgPagerAdapter(List<View> views) {
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews != null ? mViews.size() : 0;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored View is the page key: it is added at index 0 and returned, so
            // isViewFromObject compares by identity.
            container.addView(mViews.get(position), 0);
            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager only; mViews keeps it for the next instantiateItem.
            container.removeView(mViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.recentMsg_tab_recentMsg:
                // Tag Integer 0 becomes "0" and then 0, the recent page; the pager scrolls to it
                // smoothly.
                currentIndex = Integer.parseInt(String.valueOf(mTabRecentMsg.getTag()));
                mViewPager.setCurrentItem(currentIndex, true);
                break;
            case R.id.recentMsg_tab_friend:
                currentIndex = Integer.parseInt(String.valueOf(mTabFriend.getTag()));
                mViewPager.setCurrentItem(currentIndex, true);
                break;
        }
    }

    /**
     * Builds the recent list: the notice row first, then the assistant "-2" and the new-friends
     * row, or only the new-friends row when the signed-in uid is itself "-2". Missing notice rows
     * become placeholder Users with default nicks. If recentMsgList is non-empty, contacts other
     * than "-2" and groups that have messages are appended and the list is sorted. If it is empty,
     * only the fixed rows return, unsorted. It returns null when EMChatManager.getInstance() is
     * null.
     */
    final List<EMContact> loadUsersWithRecentChat() {

        List<EMContact> users = new ArrayList<EMContact>();
        User newFriends = (User) MyApplication.getInstance().getNotifyList().get("item_new_friends");
        User notifyMsg = (User) MyApplication.getInstance().getNotifyList().get("item_new_notify");
        if (notifyMsg == null) {
            notifyMsg = new User();
            notifyMsg.setNick("通知");
            notifyMsg.setUsername("item_new_notify");
        }
        User bigAssistant = new User();
        bigAssistant.setUsername("-2");
        bigAssistant.setAvatar("");
        bigAssistant.setRela("1");
        bigAssistant.setNick("大牛助手");
        // When the contacts map lacks "-2", a conversation for that id is fetched and put into the
        // map returned by getAllConversations.
        if (!recentMsgList.containsKey("-2")) {
            EMConversation conversation = EMChatManager.getInstance().getConversation("-2");
            EMChatManager.getInstance().getAllConversations().put("-2", conversation);
        }
        if (newFriends == null) {
            newFriends = new User();
            newFriends.setNick("群通知");
            newFriends.setUsername("item_new_friends");
        }
        // Fixed rows take set indices; for a normal user the list starts with notice, assistant
        // and new friends at 0, 1 and 2.
        users.add(0, notifyMsg);
        if (!"-2".equals(MyApplication.getInstance().getUserToken().getUid())) {
            users.add(1, bigAssistant);
            users.add(2, newFriends);
        } else {
            users.add(1, newFriends);
        }

        // 加入有消息的联系人和群组会话
        if (!recentMsgList.isEmpty()) {
            if (EMChatManager.getInstance() != null) {

                for (User user : recentMsgList.values()) {
                    if (EMChatManager.getInstance().getConversation(user.getUsername())
                            .getMsgCount() > 0
                            && !"-2".equals(user.getUsername())) {
                        // Adding at users.size() appends after the fixed rows; "-2" is skipped so
                        // it never appears as a plain contact row.
                        users.add(users.size(), user);
                    }
                }
                List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
                for (EMGroup group : groups) {

                    // Only groups whose conversation already holds a message are listed; groups
                    // come from the SDK, not from recentMsgList.
                    if (EMChatManager.getInstance().getConversation(group.getGroupId()).getMsgCount() > 0)
                        users.add(users.size(), group);
                }
                if (users.size() >= 2) {
                    sortUserByLastChatTime(users);
                }

            } else {
                users = null;
            }
        }
        return users;
    }

    /**
     * Newest last message first. For example, messages at 200 and 100 order the 200 contact first.
     * Equal times compare as 0, so Collections.sort, being stable, keeps their existing order.
     * Contacts without a last message (the fixed rows) are placed before those with one, and
     * compare equal to each other, so they keep their order.
     */
    private void sortUserByLastChatTime(List<EMContact> contactList) {
        Collections.sort(contactList, new Comparator<EMContact>() {
            public int compare(EMContact contact1, EMContact contact2) {
                if (contact1 == null) {
                    return 1;
                } else if (contact2 == null) {
                    return -1;
                } else if (contact1 == null && contact2 == null) {
                    return 0;
                }
                EMConversation conversation1 = EMChatManager.getInstance().getConversation(contact1.getUsername());
                EMConversation conversation2 = EMChatManager.getInstance().getConversation(contact2.getUsername());
                EMMessage lastMessage1 = conversation1.getLastMessage();
                EMMessage lastMessage2 = conversation2.getLastMessage();
                if (lastMessage1 == null && lastMessage2 == null) {
                    return 0;
                } else if (lastMessage1 == null) {
                    return -1;
                } else if (lastMessage2 == null) {
                    return 1;
                }
                if (lastMessage2.getMsgTime() == lastMessage1.getMsgTime()) {
                    return 0;
                } else if (lastMessage2.getMsgTime() > lastMessage1.getMsgTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads the conflict flag to skip building views on restore; account_removed is
        // saved instead only when there is no conflict.
        if (MainActivity.isConflict) {
            outState.putBoolean("isConflict", true);
        } else if (MainActivity.getCurrentAccountRemoved()) {
            outState.putBoolean("account_removed", true);
        }
    }

    /**
     * Caches the views of one section row, so getView finds them without repeated lookups when the
     * row is recycled.
     */
    class ViewHolder {
        private View line;
        LinearLayout ll;
        private MyListView lv;
        ImageView tv_logo;
        private TextView tv_name;
    }

    /**
     * Draws one row per entry of R.array.laptypes, each a header with a name and an arrow over a
     * nested list: row 0 public groups, row 1 created, row 2 joined. A section is open when
     * mOpenState holds 1 for it or when the search box has set needShow.
     */
    public class ExpandableListViewAdapterLST extends BaseAdapter {
        LayoutInflater inflater;
        private String[] types;
        Context context;
        boolean needShow = false;
        /**
         * Open state per section, 1 open and 0 closed, indexed by row position; it outlives
         * recycled row views, and getView applies it again on each bind.
         */
        int[] mOpenState = { 0, 0, 0 };
        /**
         * Nested adapters, created by the first getView of their row and reused after that; filter
         * and refreshGroup null-check them for that reason.
         */
        GroupBaseAdapter mGroupBaseAdapter;
        GroupInfoAdapter mCreateAdapter;
        GroupInfoAdapter mJoinedAdapter;

        public ExpandableListViewAdapterLST(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            types = context.getResources().getStringArray(R.array.laptypes);

        }

        @Override
        public int getCount() {
            return types.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Redraws only when the flag changes, so repeated calls from each keystroke do not trigger
         * a redraw.
         */
        public void openExpandList(boolean needShow) {
            if (this.needShow != needShow) {
                this.needShow = needShow;
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.elv_list_item, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_account_name);
                holder.lv = (MyListView) convertView.findViewById(R.id.lv_account);
                holder.tv_logo = (ImageView) convertView.findViewById(R.id.position_tv);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.yesorno);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The listener is set again on each bind because a recycled view may now show another
            // position. It flips the nested list's visibility, records the open state and that
            // section's analytics action, and redraws the nested list.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (holder.ll.getVisibility() == View.GONE) {
                        holder.ll.setVisibility(View.VISIBLE);
                        mOpenState[position] = 1;
                        if (position == 0) {
                            AddActionOperator.addAction("msg_recommendGroup", "");
                        } else if (position == 1) {
                            AddActionOperator.addAction("msg_createGroup", "");
                        } else {
                            AddActionOperator.addAction("msg_joinGroup", "");
                        }
                        holder.tv_logo.setBackgroundResource(R.drawable.arrowdown_black);
                    } else {
                        mOpenState[position] = 0;
                        holder.tv_logo.setBackgroundResource(R.drawable.arrowright_black);
                        holder.ll.setVisibility(View.GONE);
                    }
                    if (position == 0) {
                        mGroupBaseAdapter.notifyDataSetChanged();
                    } else if (position == 1) {
                        mCreateAdapter.notifyDataSetChanged();
                    } else if (position == 2) {
                        mJoinedAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Header text carries the count; with 5 public groups, recommend_group is formatted
            // with 5.
            if (position == 0) {
                int count = publicGroupList == null ? 0 : publicGroupList.size();
                holder.tv_name.setText(getResources().getString(R.string.recommend_group, count));
                if (mGroupBaseAdapter == null)
                    mGroupBaseAdapter = new GroupBaseAdapter(mContext, 1, publicGroupList, holder.tv_name);
                holder.lv.setAdapter(mGroupBaseAdapter);
                holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        MobclickAgent.onEvent(RecentMsgFragment.this, "PublicGroupListViewController", "onclick");
                        // The selected EMGroupInfo goes as a Serializable extra; the result code
                        // decides in onActivityResult whether groups reload.
                        startActivityForResult(new Intent(RecentMsgFragment.this, GroupSimpleDetailActivity.class).putExtra("groupinfo", (Serializable) publicGroupList.get(position)), FLAG_CREATE_GROUP);
                    }
                });
                mGroupBaseAdapter.notifyDataSetChanged();
            } else if (position == 1) {
                if (mCreateAdapter == null)
                    mCreateAdapter = new GroupInfoAdapter(mContext, 1, mCreateLists, holder.tv_name,1);
                holder.tv_name.setText(getResources().getString(R.string.me_create_group, mCreateLists.size()));
                holder.lv.setAdapter(mCreateAdapter);
                holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(RecentMsgFragment.this, ChatActivity.class);
                        // it is group chat
                        intent.putExtra("chatType", 2);
                        intent.putExtra("groupId", ((EMGroup) mCreateLists.get(position)).getGroupId());
                        // Started for a result so a returned code of RESULT_FIRST_USER or the next
                        // one reloads the groups.
                        startActivityForResult(intent, FLAG_CANCEL_GROUP);
                    }
                });
                mCreateAdapter.notifyDataSetChanged();
            } else if (position == 2) {
                if (mJoinedAdapter == null)
                    mJoinedAdapter = new GroupInfoAdapter(mContext, 1, mJoinedLists, holder.tv_name,2);
                holder.tv_name.setText(getResources().getString(R.string.me_join_group, mJoinedLists.size()));
                holder.lv.setAdapter(mJoinedAdapter);
                holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(RecentMsgFragment.this, ChatActivity.class);
                        // it is group chat
                        intent.putExtra("chatType", 2);
                        intent.putExtra("groupId", ((EMGroup) mJoinedLists.get(position)).getGroupId());
                        startActivityForResult(intent, FLAG_CANCEL_GROUP);
                    }
                });
                mJoinedAdapter.notifyDataSetChanged();
            }
            // The non-short-circuit | gives the same result as || here: the row shows open when
            // search forced it or the user opened it, and collapsed otherwise.
            if (needShow | mOpenState[position] == 1) {

                if (holder.ll.getVisibility() == View.GONE) {
                    holder.ll.setVisibility(View.VISIBLE);
                    holder.tv_logo.setBackgroundResource(R.drawable.arrowdown_black);
                }
                if (position == 0) {
                    mGroupBaseAdapter.notifyDataSetChanged();
                } else if (position == 1) {
                    mCreateAdapter.notifyDataSetChanged();
                } else if (position == 2) {
                    mJoinedAdapter.notifyDataSetChanged();
                }
            } else {
                holder.tv_logo.setBackgroundResource(R.drawable.arrowright_black);
                holder.ll.setVisibility(View.GONE);
                if (position == 0) {
                    mGroupBaseAdapter.notifyDataSetChanged();
                } else if (position == 1) {
                    mCreateAdapter.notifyDataSetChanged();
                } else if (position == 2) {
                    mJoinedAdapter.notifyDataSetChanged();
                }
            }
            return convertView;
        }

        /**
         * Sends the same query to each nested adapter that already exists; one that getView has
         * not yet built is skipped.
         */
        public void filter(CharSequence llcharSequence) {
            if (mJoinedAdapter != null) {
                mJoinedAdapter.getFilter().filter(llcharSequence);
                mJoinedAdapter.notifyDataSetChanged();
            }

            if (mCreateAdapter != null) {
                mCreateAdapter.getFilter().filter(llcharSequence);
                mCreateAdapter.notifyDataSetChanged();
            }
            if (mGroupBaseAdapter != null) {
                mGroupBaseAdapter.getFilter().filter(llcharSequence);
                mGroupBaseAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_FIRST_USER is 1, so result codes 1 and 2 reload the groups; other codes,
        // including RESULT_OK and RESULT_CANCELED, leave them unchanged.
        if (resultCode == RESULT_FIRST_USER || resultCode == (RESULT_FIRST_USER + 1)) {
            refreshGroup();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent returns to the recent page and rebuilds both lists: the recent one right
        // here, the groups on a worker thread.
        mViewPager.setCurrentItem(0);
        chatHistoryAdapter = new ChatHistoryAdapter(this, 1,
                loadUsersWithRecentChat());
        mRecentMsgListView.setAdapter(chatHistoryAdapter);
        refreshGroup();
    }
}
