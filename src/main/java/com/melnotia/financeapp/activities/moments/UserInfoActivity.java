/*
 * Shows one user's moments feed under a header of profile data, and lets the viewer follow people,
 * like, delete, share and open posts. onCreate reads the target user id and nickname from the
 * intent, builds the views, then requests the first page. Every page request goes through
 * loadCircleList, whose response fills the header and then replaces, appends to or prepends to the
 * shared circleMessages list that the inner CircleMassageAdapter renders. Row actions send Volley
 * requests through performRequest and then either patch one row in place (likes) or reload the
 * first page (follow, unfollow, delete). Opening a post starts CircleDetailActivity for a result,
 * and onActivityResult either reloads the feed or writes the returned entity back into its row.
 */
package com.melnotia.financeapp.activities.moments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.adapter.CircleChildAdapter;
import com.melnotia.financeapp.activities.common.WebActivity;
import com.melnotia.financeapp.api.ApiUrls;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.base.BaseListAdapter;
import com.melnotia.financeapp.entities.AttachEntity;
import com.melnotia.financeapp.entities.AttentionFriendEntity;
import com.melnotia.financeapp.entities.CircleComments;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.CircleMassageResponse;
import com.melnotia.financeapp.entities.ImageBean;
import com.melnotia.financeapp.entities.LinkAttachEntity;
import com.melnotia.financeapp.entities.ShareBean;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.DensityUtil;
import com.melnotia.financeapp.utils.ShareHelper;
import com.melnotia.financeapp.util.NoScrollGridView;
import com.melnotia.financeapp.widget.imageview.WebCircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the SwipyRefreshLayout pull listener, so onRefresh receives the gestures of the
 * layout set up in initView; that layout is limited to bottom pulls, which are used to page
 * further down the feed.
 */
public class UserInfoActivity extends XTActionBarActivity implements
        SwipyRefreshLayout.OnRefreshListener {
    static final String TAG = UserInfoActivity.class.getSimpleName();
    WebCircleImageView avatarView;
    TextView corporateNameView;
    TextView businessView;
    TextView circleNumView;
    private LinearLayout friendsNumLayout;
    TextView friendsNumView;
    private TextView followView;
    private ListView mListView;
    SwipyRefreshLayout refreshLayout;

    /**
     * Set to this activity in onCreate; the share action casts it back to Activity, which holds
     * for that reason.
     */
    Context mContext;

    /**
     * Request code used for every CircleDetailActivity launch from a row; onActivityResult acts
     * only on results that come back with this code.
     */
    private static final int REQUEST_CODE_EDIT = 101;
    /**
     * Values compared against a post's isattention field: "Y" draws the followed icon and makes a
     * tap unfollow, while any other value draws the unfollowed icon and makes a tap follow.
     */
    public static final String FLAG_YES = "Y";
    public static final String FLAG_NO = "N";

    /**
     * Id of the user whose feed is shown, put into the request URL. It defaults to "1" when the
     * intent has no "rid" extra, and is compared with the signed-in uid to pick the title and to
     * hide the follow button on the viewer's own page.
     */
    String userId;

    /**
     * Cursor passed by loadFirstPage and by the empty-list case of onRefresh; findCursorRid also
     * returns "-1" when it finds no row of type "normal".
     */
    String pageCursor = "-1";
    /**
     * rid of the last row after a non-empty "refresh" response. The next "refresh" response checks
     * for it to decide whether to merge or replace; every other successful response resets it to
     * null.
     */
    String lastRid = null;
    /**
     * Feed rows as last assembled by loadCircleList. It may hold rows of type "tips", which are
     * stripped before new rows are merged in. It stays null until the first non-empty response.
     */
    List<CircleMassage> circleMessages;
    /**
     * Set by showCircleList on each non-empty "first" response and null before that, so row
     * actions, onActivityResult and the "load" and "refresh" merges all rely on a first page
     * having loaded.
     */
    CircleMassageAdapter adapter;
    private String nickname;

    private UMSocialService shareController = UMServiceFactory.getUMSocialService("com.melnotia.financeapp");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setXTContentView(R.layout.user_circle_view);

        // The extras are read before initView, which uses userId and nickname for the title and
        // the follow button.
        userId = getIntent().getStringExtra("rid") == null ? "1" : getIntent()
                .getStringExtra("rid");
        nickname = getIntent().getStringExtra("nickname") == null ? "" : getIntent()
                .getStringExtra("nickname");

        // initView runs before loadFirstPage because the response handler writes into the header
        // views and refreshLayout that initView looks up.
        initView();
        loadFirstPage();
    }

    /**
     * Handles the result of CircleDetailActivity. The returned intent must carry extras:
     * "isRefresh" true reloads the first page. Otherwise the Parcelable "entity" replaces the row
     * at "position", and its follow flag is copied to every row by the same user. Example:
     * following user U from the detail screen returns U's post with isattention "Y", and all of
     * U's other posts in the list switch to the followed icon as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_EDIT:
                if (resultCode == Activity.RESULT_OK) {
                    // 如果编辑是修改还是信息请求重新刷新数据
                    boolean isRefresh = data.getExtras().getBoolean("isRefresh");
                    if (isRefresh) {
                        loadFirstPage();
                    } else {
                        CircleMassage entity = data.getExtras().getParcelable(
                                "entity");

                        if (entity != null) {
                            int position = data.getExtras().getInt("position");
                            // The position is the index sent by itemClickListener, so the list
                            // must still have the same rows at that index when the detail screen
                            // returns.
                            adapter.getData().set(position, entity);
                            String uid = entity.getUserid();
                            for (CircleMassage item : adapter.getData()) {
                                if (uid.equals(item.getUserid())) {
                                    item.setIsattention(entity.getIsattention());
                                }
                            }
                            // A single notify after both updates redraws the replaced row and
                            // every row whose follow flag changed.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查找光标。
     *
     * @param datas 数据
     * @param type  请求类型 first,load,refresh
     */
    final String findCursorRid(List<CircleMassage> datas, String type) {
        // Returns "-1" when type is neither "refresh" nor "load", or when no row has type
        // "normal". Example: rows [tips, normal A, normal B, tips] give A for "refresh" and B for
        // "load", while rows [tips] give "-1" for both. Rows of other types never become the
        // cursor.
        String cursorRid = "-1";
        // 如果已下拉刷新，则从第一项查找，找到第一个正常的值，则设置cursorRid为该项的rid
        if ("refresh".equals(type)) {
            for (CircleMassage item : datas) {
                if ("normal".equals(item.getType())) {
                    cursorRid = item.getRid();
                    return cursorRid;
                }
            }
            // 如果已上拉加载，从最后一条查找，找到第一个正常的值，则设置cursorRid为该项的rid
        } else if ("load".equals(type)) {
            // Scanning from the end skips trailing tips rows, so the cursor is the last normal row
            // on the list.
            for (int i = datas.size() - 1; i >= 0; i--) {
                if ("normal".equals(datas.get(i).getType())) {
                    cursorRid = datas.get(i).getRid();
                    return cursorRid;
                }
            }
        }
        return cursorRid;
    }

    /**
     * 加载第一页数据
     */
    public void loadFirstPage() {
        // The page size is fixed at "20" for every request, and the "refresh" merge in
        // loadCircleList checks the response size against the same 20.
        loadCircleList("first", "20", pageCursor);
    }

    /**
     * Looks up the header, list and refresh views and wires their listeners. Whether the title
     * reads as the viewer's own feed or as nickname's feed, and whether the follow button is
     * shown, both depend on userId equalling the signed-in uid.
     */
    private void initView() {
        if (MyApplication.getInstance().getCurrentUserInfo().getUid().equals(userId)) {
            getXTActionBar().setTitleText("我的" + getString(R.string.tabbar_label_moments));
        }
        else {
            getXTActionBar().setTitleText(nickname+"的"+ getString(R.string.tabbar_label_moments));

        }

        avatarView = (WebCircleImageView) findViewById(R.id.user_img);
        avatarView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        corporateNameView = (TextView) findViewById(R.id.corporate_name);
        businessView = (TextView) findViewById(R.id.business);
        circleNumView = (TextView) findViewById(R.id.circle_num);
        friendsNumLayout = (LinearLayout) findViewById(R.id.layout_friends_num);
        friendsNumLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        friendsNumView = (TextView) findViewById(R.id.friends_num);

        followView = (TextView) findViewById(R.id.follow_img);
        followView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 添加关注
                Object tag = followView.getTag();
                // The tag is set only by updateFollowButton, as an Integer, so taps do nothing
                // until a response has reported relation "0". Integer.valueOf(0).equals is also
                // false for a null tag, which covers the time before the first response.
                if (Integer.valueOf(0).equals(tag)) {
                    followUser(MyApplication.getInstance().getCurrentUserInfo().getUid(), userId);
                }
            }
        });
        if (MyApplication.getInstance().getCurrentUserInfo().getUid().equals(userId)) {
            // INVISIBLE rather than GONE keeps the button's space in the header layout while
            // hiding it on the viewer's own page.
            followView.setVisibility(View.INVISIBLE);
        }
        // Emptied here and filled later from the requser part of the response.
        corporateNameView.setText("");
        businessView.setText("");
        mListView = (ListView) findViewById(R.id.userinfo_listView);
        // 添加刷新控件监听事件
        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipy_refresh_layout);
        // Only the bottom pull is enabled, which is the one direction onRefresh acts on.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 【功能说明】关注用户
     */
    final void followUser(final String uid, final String oid) {
        // Sends a form POST with the viewer uid and target oid. On result "0" the header button is
        // redrawn from the returned relation, the first page is reloaded so every row's follow
        // flag matches, and the server message is shown. Any other result only dismisses the
        // dialog. Errors show one message for timeouts and another for every other failure.
        showProgressDialog("外理中...");
        performRequest(new GsonRequest<AttentionFriendEntity>(Request.Method.POST,
                ApiUrls.ATTENTION_URL, AttentionFriendEntity.class,
                new Response.Listener<AttentionFriendEntity>() {

                    @Override
                    public void onResponse(AttentionFriendEntity response) {
                        removeProgressDialog();
                        if ("0".equals(response.getResult())) {
                            updateFollowButton(response.getRelation());
                            loadFirstPage();
                            showToast(response.getResultdesc());
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof TimeoutError) {
                    showToast("网络不给力，请稍后再试");
                } else {
                    showToast("您的操作已提交,请稍后查看");
                }
                removeProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("oid", oid);
                return params;
            }
        });
    }

    /**
     * Renders each CircleMassage row from sample_moments_view and runs the row actions. Its
     * callbacks reach rows through the outer adapter field, which showCircleList sets to the
     * instance it creates, and several of them call loadFirstPage on success.
     */
    public class CircleMassageAdapter extends
            BaseListAdapter<CircleMassage> {

        TextView praiseNumView;

        public CircleMassageAdapter(List<CircleMassage> data, Context context) {
            super(data, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: an existing convertView keeps every visibility, tag and listener
            // from the row it last showed, which is why each bind step resets its views before
            // filling them.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sample_moments_view, parent, false);
            }

            // A null item leaves the recycled view exactly as it was.
            if (getItem(position) != null) {
                CircleMassage item = getItem(position);
                bindUserInfo(convertView, item, position);
                bindAttachments(convertView, item, position);
                bindPraiseAndComments(convertView, item, position);
            }
            return convertView;
        }

        /**
         * Fills the top of a row: avatar, name, title, company, time, text and follow icon. Long
         * strings are cut, with nickname and title kept to 4 characters plus "..." and company to
         * 6. Example: a 7-character company name shows its first 6 characters followed by "...".
         * Nickname, title, company and user id must be non-null, since length() or equals is
         * called on them.
         */
        private void bindUserInfo(View convertView, final CircleMassage item, final int position) {
            ImageView avatarImageView = findHolderView(convertView, R.id.user_avatar);
            TextView nameView = findHolderView(convertView, R.id.name);
            TextView positionView = findHolderView(convertView, R.id.positional_titles);
            TextView companyTextView = findHolderView(convertView, R.id.positional_company);
            TextView timeTextView = findHolderView(convertView, R.id.time);
            final ImageView attentionImageView = findHolderView(convertView, R.id.attention);
            TextView titleTextView = findHolderView(convertView, R.id.msg_title);
            // Made visible first because a recycled row may have hidden it for an item with no
            // detail text.
            titleTextView.setVisibility(View.VISIBLE);

            // The default avatar is set before loading, so a recycled row does not keep another
            // user's picture when potname is empty or while the new image loads.
            avatarImageView.setImageResource(R.drawable.default_avatar);
            if (!TextUtils.isEmpty(item.getPotname())) {
                ImageLoader.getInstance().displayImage(ApiUrls.IMAGE_BASE_URL.concat(item.getPotname()), avatarImageView);
            }
            if (item.getNickname().length() <= 4) {
                nameView.setText(item.getNickname());
            } else {
                nameView.setText(item.getNickname().substring(0, 4) + "...");
            }
            // Clears any clickable state and background, so the name shows as plain text in this
            // list.
            nameView.setFocusableInTouchMode(false);
            nameView.setClickable(false);
            nameView.setBackgroundResource(0);
            if (item.getTitle().length() <= 4) {
                positionView.setText(item.getTitle());
            } else {
                positionView.setText(item.getTitle().substring(0, 4) + "...");

            }
            if (item.getCompany().length() <= 6) {
                companyTextView.setText(item.getCompany());
            } else {
                companyTextView.setText(item.getCompany().substring(0, 6) + "...");

            }


            timeTextView.setText(item.getPublishdate());

            if (TextUtils.isEmpty(item.getDetail())) {
                titleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setText(item.getDetail());
                // The position tag lets itemClickListener find the row to open in the detail
                // screen.
                titleTextView.setTag(position);
                titleTextView.setOnClickListener(itemClickListener);
            }

            // The follow icon shows only on rows by someone other than the viewer and whose user
            // id is not "-2"; otherwise it is hidden, so recycled rows drop it.
            if (!MyApplication.getInstance().getCurrentUserInfo().getUid().equals(item.getUserid()) && !item.getUserid().equals("-2")) {
                attentionImageView.setVisibility(View.VISIBLE);
                if (FLAG_YES.equals(item.getIsattention())) {
                    attentionImageView.setImageResource(R.drawable.moments_attention_yes);
                } else {
                    attentionImageView.setImageResource(R.drawable.moments_attention_no);
                }

                // The click reads isattention at tap time rather than at bind time, so it follows
                // the item's current flag. Both calls reload the first page on success instead of
                // patching this row.
                attentionImageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (FLAG_YES.equals(item.getIsattention())) {
                            // 调用取消关注方法
                            cancelAttention(MyApplication.getInstance().getCurrentUserInfo().getUid(), item.getUserid(), position);
                        } else {
                            // 调用添加关注方法
                            addAttention(MyApplication.getInstance().getCurrentUserInfo().getUid(), item.getUserid(), position);
                        }

                    }
                });
            } else {
                attentionImageView.setVisibility(View.GONE);
            }
        }

        /**
         * Shows at most one attachment style per row: a link card when attachtype is "link",
         * otherwise a single photo or a grid built from the attach paths. All three containers are
         * hidden first, so an empty attachtype or an empty attach list leaves the row without
         * attachments.
         */
        private void bindAttachments(View convertView, final CircleMassage item, int position) {
            NoScrollGridView athumView = findHolderView(convertView, R.id.photos);
            RelativeLayout linkContainer = findHolderView(convertView, R.id.link_container);
            ImageView linkThumbnail = findHolderView(convertView, R.id.link_thumbnail);
            TextView linkTitle = findHolderView(convertView, R.id.link_title);
            TextView linkDesc = findHolderView(convertView, R.id.link_desc);
            ImageView singlePhoto = findHolderView(convertView, R.id.photo);

            singlePhoto.setVisibility(View.GONE);
            linkContainer.setVisibility(View.GONE);
            athumView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.getAttachtype())) {
                if ("link".equals(item.getAttachtype())) {
                    linkContainer.setVisibility(View.VISIBLE);
                    final LinkAttachEntity link = item.getLink();
                    linkTitle.setText(link.getTitle());
                    // An empty description falls back to a fixed prompt so the card does not show
                    // a blank line.
                    linkDesc.setText(TextUtils.isEmpty(link.getDesc()) ? "点击查看相关视频" : link.getDesc());
                    ImageLoader.getInstance().displayImage(ApiUrls.IMAGE_BASE_URL + link.getThumbnail(), linkThumbnail);
                    linkContainer.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A link with empty content ignores the tap.
                            if (!TextUtils.isEmpty(link.getContent())) {
                                Intent intent = new Intent(UserInfoActivity.this, WebActivity.class);
                                intent.putExtra("url", link.getContent());
                                intent.putExtra("title", link.getTitle());
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    // Each non-empty path becomes an AttachEntity that carries the row's
                    // attachtype and thumbnail for CircleChildAdapter.
                    List<AttachEntity> entities = new ArrayList<>();
                    if (item.getAttach() != null && item.getAttach().size() > 0) {
                        athumView.setVisibility(View.VISIBLE);
                        for (String attach : item.getAttach()) {
                            if (!TextUtils.isEmpty(attach)) {
                                AttachEntity entity = new AttachEntity();
                                entity.setAttachPath(attach);
                                entity.setAttachType(item.getAttachtype());
                                entity.setThumbnail(item.getThumbnail());
                                entities.add(entity);
                            }
                        }
                        // The grid width comes from a 90dp cell and a 2dp gap. Example: if dip2px
                        // returns 180 and 4, a 4-image grid is 2 columns wide at 180*2+4 = 364px,
                        // and any other count above one uses 3 columns at 180*3+4*2 = 548px.
                        int imageWidth = DensityUtil.dip2px(getContext(), 90f);
                        int imageMargin = DensityUtil.dip2px(getContext(), 2f);

                        // A single attachment uses the larger single-photo view instead of the
                        // grid.
                        if (item.getAttach().size() == 1) {
                            athumView.setVisibility(View.GONE);
                            singlePhoto.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(
                                    ApiUrls.IMAGE_BASE_URL + item.getAttach().get(0), singlePhoto);
                            singlePhoto.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    // Tapping the single photo opens the pager on index 0.
                                    final List<ImageBean> images = toImageBeans(item.getAttach());
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ibs",
                                            (ArrayList<ImageBean>) images);
                                    bundle.putInt("select", 0);
                                    Intent intent = new Intent(getContext(),
                                            ViewPagerActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        } else if (item.getAttach().size() == 4) {
                            athumView.setNumColumns(2);
                            // This cast requires the grid's parent to be a LinearLayout; the
                            // 3-column branch only uses the base LayoutParams type.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) athumView.getLayoutParams();
                            params.width = imageWidth * 2 + imageMargin;
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            athumView.setLayoutParams(params);
                        } else {
                            athumView.setNumColumns(3);
                            ViewGroup.LayoutParams params = athumView.getLayoutParams();
                            params.width = imageWidth * 3 + imageMargin * 2;
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            athumView.setLayoutParams(params);
                        }
                        // The grid gets an adapter only when there are two or more paths; with
                        // exactly one it stays hidden behind the single photo.
                        if (item.getAttach().size() > 1) {
                            final CircleChildAdapter aadapter = new CircleChildAdapter(entities, LayoutInflater.from(getContext()), getContext());
                            athumView.setVisibility(View.VISIBLE);
                            athumView.setAdapter(aadapter);
                            athumView.setOnItemClickListener(new OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> arg0,
                                                        View view, int position, long arg3) {
                                    final List<ImageBean> images = toImageBeans(item.getAttach());
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ibs",
                                            (ArrayList<ImageBean>) images);
                                    // The tapped cell's position is passed as "select", so the
                                    // pager opens on that image.
                                    bundle.putInt("select", position);
                                    Intent intent = new Intent(getContext(),
                                            ViewPagerActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }
            }
        }

        /**
         * Fills the counters, delete button, like icon, up to three comment previews and the share
         * action. The counts are shown as the strings the server sent; cmmtnum must parse as an
         * integer whenever the row has comments.
         */
        private void bindPraiseAndComments(View convertView, final CircleMassage item, final int position) {
            praiseNumView = findHolderView(convertView, R.id.praise_num);
            TextView commentNumView = findHolderView(convertView, R.id.comments_num);
            TextView shareNumView = findHolderView(convertView, R.id.share_num);
            final TextView deleteButton = findHolderView(convertView, R.id.delete_circle_btn);

            View commentContainer = findHolderView(convertView, R.id.comment_layout);
            TextView commentOneView = findHolderView(convertView, R.id.content_review_one);
            TextView commentTwoView = findHolderView(convertView, R.id.content_review_two);
            TextView commentThreeView = findHolderView(convertView, R.id.content_review_three);
            View moreCommentsView = findHolderView(convertView, R.id.show_more);
            // Reset first because a recycled row may have come from the viewer's own post or from
            // one with comments.
            deleteButton.setVisibility(View.GONE);
            commentContainer.setVisibility(View.GONE);
            moreCommentsView.setVisibility(View.GONE);
            praiseNumView.setText(item.getPraisenum());
            commentNumView.setText(item.getCmmtnum());
            shareNumView.setText(item.getSharenum());

            // Only the viewer's own posts get a delete button, and its position tag is read at tap
            // time to look up the rid.
            if (item.getUserid().equals(MyApplication.getInstance().getCurrentUserInfo().getUid())) {
                // 用户是自己的处理。
                deleteButton.setTag(position);

                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The rid comes from the adapter's current data at the tagged index when
                        // the button is tapped.
                        final String rid = getData().get((Integer) v.getTag()).getRid();
                        new AlertDialog.Builder(getContext())
                                .setTitle("删除提示")
                                .setMessage("是否要删除该条微圈")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface arg0, int arg1) {
                                                // The delete request is sent only after the user
                                                // confirms; the cancel button just closes the
                                                // dialog.
                                                deleteCircle(rid, MyApplication
                                                        .getInstance().getCurrentUserInfo().getUid());
                                            }
                                        }).setNegativeButton("取消", null)
                                .create().show();
                    }
                });
            }

            // Ispraise "Y" draws the liked icon, and any other value draws the plain one.
            if ("Y".equals(item.getIspraise())) {
                // 设置图标：已点赞
                Drawable drawable = UserInfoActivity.this.getResources().getDrawable(
                        R.drawable.moments_praise_yes);
                // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
                // set from its minimum size first; without them the icon would have empty bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                praiseNumView.setCompoundDrawables(drawable, null, null, null); // 设置左边的图标
            } else {
                // 设置图标：未点赞
                Drawable drawable = UserInfoActivity.this.getResources().getDrawable(
                        R.drawable.moments_praise);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                praiseNumView.setCompoundDrawables(drawable, null, null, null); // 设置左边的图标
            }

            // The more-comments view opens the detail screen, as the text, previews and comment
            // counter do.
            moreCommentsView.setTag(position);
            moreCommentsView.setOnClickListener(itemClickListener);

            List<CircleComments> comments = item.getComments();
            if (comments != null && comments.size() > 0) {
                commentContainer.setVisibility(View.VISIBLE);
                // The more-comments view appears only when the total count exceeds 3, the number
                // of preview slots. Example: cmmtnum "5" shows it, while "3" does not.
                if (Integer.parseInt(item.getCmmtnum()) > 3) {
                    moreCommentsView.setVisibility(View.VISIBLE);
                }
                // i counts comments from 1, and each slot, when filled, hides the later slots. A
                // row with two comments shows slots one and two and hides three; comments past the
                // third are counted but not shown.
                int i = 1;
                for (CircleComments entity : comments) {
                    if (i == 1) {
                        commentOneView.setVisibility(View.VISIBLE);
                        commentOneView.setTag(position);
                        commentOneView.setOnClickListener(itemClickListener);
                        commentTwoView.setVisibility(View.GONE);
                        commentThreeView.setVisibility(View.GONE);
                        bindComment(entity, commentOneView);
                    }
                    if (i == 2) {
                        commentTwoView.setVisibility(View.VISIBLE);
                        commentTwoView.setTag(position);
                        commentTwoView.setOnClickListener(itemClickListener);
                        commentThreeView.setVisibility(View.GONE);
                        bindComment(entity, commentTwoView);
                    }

                    if (i == 3) {
                        commentThreeView.setVisibility(View.VISIBLE);
                        commentThreeView.setTag(position);
                        commentThreeView.setOnClickListener(itemClickListener);
                        bindComment(entity, commentThreeView);
                    }
                    i++;
                }
            } else {
                // All comment views are hidden when the list is null or empty, so a recycled row
                // shows none.
                commentContainer.setVisibility(View.GONE);
                commentOneView.setVisibility(View.GONE);
                commentTwoView.setVisibility(View.GONE);
                commentThreeView.setVisibility(View.GONE);
                moreCommentsView.setVisibility(View.GONE);
            }

            praiseNumView.setTag(position);
            praiseNumView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View arg0) {
                    // Only "N" sends a like; any other value, including null, sends an unlike.
                    if ("N".equals(item.getIspraise())) {
                        // 调用点赞方法
                        praiseCircle(item.getRid(), position, praiseNumView);
                    } else {
                        // 调用取消点赞方法
                        cancelPraise(item.getRid(), position, praiseNumView);
                    }
                }
            });

            commentNumView.setTag(position);
            commentNumView.setOnClickListener(itemClickListener);
            // Builds the share content from the row's ShareBean, which must be non-null when the
            // counter is tapped.
            shareNumView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final ShareBean shareBean = item.getShare();
                    String imgurl;
                    // Choice of preview image: the first pholist entry's path if it is set,
                    // otherwise a fixed icon; with no pholist, a "video" row's thumbnail if
                    // present; otherwise the same icon. Every choice is appended to
                    // IMAGE_BASE_URL.
                    if (item.getPholist() != null
                            && item.getPholist().size() > 0) {
                        if (TextUtils.isEmpty(item.getPholist().get(0)
                                .getPholist())) {
                            imgurl = ApiUrls.IMAGE_BASE_URL
                                    + "/images/icon2.png";
                        } else {
                            imgurl = ApiUrls.IMAGE_BASE_URL
                                    + item.getPholist().get(0).getPholist();
                        }
                    } else if (item.getAttachtype() != null
                            && "video".equals(item.getAttachtype())
                            && !TextUtils.isEmpty(item.getThumbnail())) {
                        imgurl = ApiUrls.IMAGE_BASE_URL
                                + item.getThumbnail();
                    } else {
                        imgurl = ApiUrls.IMAGE_BASE_URL
                                + "/images/icon2.png";
                    }
                    UMImage umImage = new UMImage(mContext, imgurl);
                    String title = shareBean.getTITLE();
                    String dest = shareBean.getDETAIL();
                    // The share link is also built on IMAGE_BASE_URL, with the bean's URL appended
                    // as the path.
                    String url = ApiUrls.IMAGE_BASE_URL
                            + shareBean.getURL();
                    ShareHelper helper = new ShareHelper((Activity) mContext,
                            title, dest, url, umImage);
                    helper.show();
                }
            });
        }

        /**
         * Colours the names in a comment preview. With a reply target the text is cnickname, "回复",
         * rnickname, ": " and cdetail. Example: "Ann", "Bo" and "hi" give "Ann回复Bo: hi" with spans
         * [0,3) over "Ann" and [5,8) over "Bo:", the +2 skipping the two reply characters and the
         * +1 taking in the colon. Without a reply target the single span [0,4) covers "Ann:".
         */
        private void bindComment(CircleComments entity, TextView commentView) {
            if (!TextUtils.isEmpty(entity.getRnickname())) {
                // 回复的处理
                SpannableString spannableString = new SpannableString(
                        entity.getCnickname() + "回复" + entity.getRnickname()
                                + ": " + entity.getCdetail());
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.striking_color)), 0,
                        entity.getCnickname().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(
                        new ForegroundColorSpan(UserInfoActivity.this.getResources().getColor(R.color.striking_color)),
                        entity.getCnickname().length() + 2,
                        entity.getCnickname().length() + 2
                                + entity.getRnickname().length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentView.setText(spannableString);
            } else {
                SpannableString spannableString = new SpannableString(
                        entity.getCnickname() + ": " + entity.getCdetail());
                spannableString
                        .setSpan(new ForegroundColorSpan(UserInfoActivity.this.getResources().getColor(R.color.striking_color)), 0,
                                entity.getCnickname().length() + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentView.setText(spannableString);
            }
        }

        /**
         * 【功能说明】删除微圈
         */
        final void deleteCircle(String rid, String uid) {
            // Sends a DELETE with rid and uid in the query string. On result "0" the list is
            // emptied at once and the first page is reloaded, so the deleted row disappears before
            // the new data arrives; other results show the server message. Errors only dismiss the
            // dialog and show a message.
            UserInfoActivity.this.showProgressDialog("正在删除");
            Map<String, String> params = new HashMap<>();
            params.put("rid", rid);
            params.put("uid", uid);
            RequestParamsWrapper wrapper = new RequestParamsWrapper(params, false);
            String apiUrl = ApiUrls.CIRCLE_URL + "?" + wrapper.getParamsString();

            GsonRequest<BaseResponseWrapper.SimpleResponse> request =
                    new GsonRequest<BaseResponseWrapper.SimpleResponse>(Request.Method.DELETE,
                            apiUrl,
                            BaseResponseWrapper.SimpleResponse.class,
                            new Response.Listener<BaseResponseWrapper.SimpleResponse>() {
                                @Override
                                public void onResponse(BaseResponseWrapper.SimpleResponse response) {
                                    UserInfoActivity.this.removeProgressDialog();
                                    if ("0".equals(response.getResult())) {
                                        UserInfoActivity.this.showToast("删除成功");
                                        adapter.getData().clear();
                                        adapter.notifyDataSetChanged();
                                        loadFirstPage();
                                    } else {
                                        UserInfoActivity.this.showToast(response.getResultdesc());
                                    }

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    UserInfoActivity.this.removeProgressDialog();
                                    if (error instanceof TimeoutError) {
                                        UserInfoActivity.this.showToast("网络不给力，请稍后刷新");
                                    } else {
                                        UserInfoActivity.this.showToast("删除操作已提交,请稍候刷新查看");
                                    }
                                }
                            });
            UserInfoActivity.this.performRequest(request);
        }

        /**
         * 取消点赞处理
         */
        private void cancelPraise(String rid, final int position,
                                  final TextView textView) {
            // Sends a DELETE to PRAISE_URL with rid and the viewer uid in the query string. On
            // result "0" it patches the row locally instead of reloading: the count is parsed,
            // decremented and written back, and ispraise becomes "N". Example: praisenum "12"
            // becomes "11". The server message is shown whatever the result.
            UserInfoActivity.this.showProgressDialog("处理中", false);
            // The praise view is made unclickable while the request is queued and made clickable
            // again once performRequest returns.
            textView.setClickable(false);
            Map<String, String> params = new HashMap<>();
            params.put("rid", rid);
            params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
            RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);
            GsonRequest<BaseResponseWrapper.SimpleResponse> request =
                    new GsonRequest<BaseResponseWrapper.SimpleResponse>(Request.Method.DELETE,
                            ApiUrls.PRAISE_URL + "?" + wrapper.getParamsString(),
                            new TypeToken<BaseResponseWrapper.SimpleResponse>() {
                            }.getType(),
                            new Response.Listener<BaseResponseWrapper.SimpleResponse>() {
                                @Override
                                public void onResponse(BaseResponseWrapper.SimpleResponse response) {
                                    UserInfoActivity.this.removeProgressDialog();
                                    if ("0".equals(response.getResult())) {
                                        // 更新取消点赞的操作
                                        CircleMassage item = adapter.getItem(position);
                                        // praisenum must be a decimal integer string, or parseInt
                                        // throws NumberFormatException.
                                        int prasiesrc = Integer.parseInt(item
                                                .getPraisenum());
                                        int result = prasiesrc - 1;
                                        item.setPraisenum(result + "");
                                        item.setIspraise("N");
                                        CircleMassageAdapter.this
                                                .notifyDataSetChanged();
                                    }
                                    UserInfoActivity.this.showToast(response.getResultdesc());
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    if (error instanceof TimeoutError) {
                                        UserInfoActivity.this.showToast("网络不给力，请稍后再试");
                                    } else {
                                        UserInfoActivity.this.showToast("点赞提交失败,请重试");
                                    }
                                    UserInfoActivity.this.removeProgressDialog();
                                }
                            });
            UserInfoActivity.this.performRequest(request);
            textView.setClickable(true);
        }

        /**
         * 点赞处理
         */
        private void praiseCircle(final String rid, final int position,
                                  final TextView textView) {
            // Mirrors cancelPraise but as a form POST, with rid and uid sent through getParams. On
            // result "0" the count goes up by one and ispraise becomes "Y", so "12" becomes "13",
            // and the server message is shown in every case.
            UserInfoActivity.this.showProgressDialog("处理中", false);
            textView.setClickable(false);
            GsonRequest<BaseResponseWrapper.SimpleResponse> request =
                    new GsonRequest<BaseResponseWrapper.SimpleResponse>(Request.Method.POST,
                            ApiUrls.PRAISE_URL,
                            new TypeToken<BaseResponseWrapper.SimpleResponse>() {
                            }.getType(),
                            new Response.Listener<BaseResponseWrapper.SimpleResponse>() {
                                @Override
                                public void onResponse(BaseResponseWrapper.SimpleResponse response) {
                                    UserInfoActivity.this.removeProgressDialog();
                                    if ("0".equals(response.getResult())) {
                                        // 更新点赞数据
                                        CircleMassage item = adapter.getItem(position);
                                        int prasiesrc = Integer.parseInt(item
                                                .getPraisenum());
                                        int result = prasiesrc + 1;
                                        item.setPraisenum(result + "");
                                        item.setIspraise("Y");
                                        CircleMassageAdapter.this
                                                .notifyDataSetChanged();
                                    }
                                    UserInfoActivity.this.showToast(response.getResultdesc());
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (error instanceof TimeoutError) {
                                UserInfoActivity.this.showToast("网络不给力，请稍后再试");
                            } else {
                                UserInfoActivity.this.showToast("点赞提交失败,请重试");
                            }
                            UserInfoActivity.this.removeProgressDialog();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("rid", rid);
                            params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
                            return params;
                        }
                    };
            UserInfoActivity.this.performRequest(request);
            textView.setClickable(true);
        }

        /**
         * 取消关注
         */
        private void cancelAttention(String uid, String oid,
                                     int position) {
            // Sends a DELETE with uid and oid in the query string. On result "0" the first page is
            // reloaded, so the header and every row by that user pick up the new state. The server
            // message is shown whatever the result.
            UserInfoActivity.this.showProgressDialog("处理中");

            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("oid", oid);
            RequestParamsWrapper wrapper = new RequestParamsWrapper(params, false);
            GsonRequest<BaseResponseWrapper.SimpleResponse> request =
                    new GsonRequest<BaseResponseWrapper.SimpleResponse>(Request.Method.DELETE,
                            ApiUrls.ATTENTION_URL + "?" + wrapper.getParamsString(),
                            new TypeToken<BaseResponseWrapper.SimpleResponse>() {
                            }.getType(),
                            new Response.Listener<BaseResponseWrapper.SimpleResponse>() {
                                @Override
                                public void onResponse(BaseResponseWrapper.SimpleResponse response) {
                                    UserInfoActivity.this.removeProgressDialog();
                                    if ("0".equals(response.getResult())) {
                                        loadFirstPage();
                                    }
                                    UserInfoActivity.this.showToast(response.getResultdesc());
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    if (error instanceof TimeoutError) {
                                        UserInfoActivity.this.showToast("网络不给力，请稍后再试");
                                    } else {
                                        UserInfoActivity.this.showToast("关注提交失败,请重试");
                                    }
                                    UserInfoActivity.this.removeProgressDialog();
                                }
                            });
            UserInfoActivity.this.performRequest(request);
        }

        /**
         * 添加关注
         */
        final void addAttention(final String uid, final String oid, int position) {
            // Form POST of uid and oid through getParams. On "0" the first page is reloaded
            // without a toast; otherwise the server message is shown. Timeouts and other errors
            // each get their own message.
            UserInfoActivity.this.showProgressDialog("处理中");

            GsonRequest<BaseResponseWrapper.SimpleResponse> request =
                    new GsonRequest<BaseResponseWrapper.SimpleResponse>(Request.Method.POST,
                            ApiUrls.ATTENTION_URL,
                            new TypeToken<BaseResponseWrapper.SimpleResponse>() {
                            }.getType(),
                            new Response.Listener<BaseResponseWrapper.SimpleResponse>() {
                                @Override
                                public void onResponse(BaseResponseWrapper.SimpleResponse response) {
                                    UserInfoActivity.this.removeProgressDialog();
                                    if ("0".equals(response.getResult())) {
                                        loadFirstPage();
                                    } else {
                                        showToast(response.getResultdesc());
                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            UserInfoActivity.this.removeProgressDialog();
                            if (error instanceof TimeoutError) {
                                UserInfoActivity.this
                                        .showToast("网络不给力，请稍后再试");
                            } else {
                                UserInfoActivity.this
                                        .showToast("关注提交失败,请重试");
                            }
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("uid", uid);
                            params.put("oid", oid);
                            return params;
                        }
                    };
            UserInfoActivity.this.performRequest(request);
        }

        /**
         * Empty paths still produce a bean, and every description is set to the empty string. The
         * result is an ArrayList, which the callers cast to before putting it in the Bundle as a
         * Serializable.
         */
        final List<ImageBean> toImageBeans(List<String> attach) {
            // This builds one ImageBean per path, in the same order, so a grid or photo position
            // can be used as "select" in ViewPagerActivity.
            List<ImageBean> images = new ArrayList<>();
            for (int i = 0; i < attach.size(); i++) {
                ImageBean b = new ImageBean();
                b.setPholist(attach.get(i));
                b.setPholistdesc("");
                images.add(b);
            }
            return images;
        }

        /**
         * One listener instance serves the detail text, the three comment previews, the
         * more-comments view and the comment counter of every row.
         */
        OnClickListener itemClickListener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserInfoActivity.this, CircleDetailActivity.class);
                // The tag must be the Integer row index set while binding. The entity and index go
                // to CircleDetailActivity under REQUEST_CODE_EDIT, so onActivityResult can write
                // the edit back to the same row.
                int index = (Integer) view.getTag();
                intent.putExtra("rid", adapter.getData().get(index).getRid());
                intent.putExtra("entity", (android.os.Parcelable) adapter.getData().get(index));
                intent.putExtra("position", index);
                startActivityForResult(intent, REQUEST_CODE_EDIT);
            }
        };

    }

    /**
     * Builds a new adapter over the given list and attaches it to the list view; a null list
     * leaves the current adapter in place.
     */
    final void showCircleList(List<CircleMassage> up) {
        if (up != null) {
            adapter = new CircleMassageAdapter(up, mContext);
            mListView.setAdapter(adapter);
        }
    }

    /**
     * A bottom pull asks for the next 20 rows, using the last normal row's rid as the cursor. With
     * no rows yet it repeats the first-page request instead, which also shows the loading dialog.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            if (circleMessages != null && circleMessages.size() > 0) {
                String rid = findCursorRid(circleMessages, "load");
                loadCircleList("load", "20", rid);
            } else {
                loadCircleList("first", "20", pageCursor);
            }
        }
    }

    /**
     * 加载朋友圈数据
     */
    private void loadCircleList(final String target, String num, String rid) {
        // target decides how the response is merged: "first" replaces the list and adapter, "load"
        // appends after removing tips rows, and "refresh" prepends or replaces. Only "first" shows
        // the loading dialog.
        if ("first".equals(target)) {
            showProgressDialog("正在加载", true);
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        params.put("target", target);
        params.put("num", num);
        params.put("rid", rid);
        // The URL is CIRCLE_URL + "/" + userId + "?" + query, where the query holds the viewer
        // uid, target, num and cursor rid. Example: userId "7", target "load" and rid "r9" ask for
        // up to 20 rows of user 7 with "r9" as the cursor.
        String extUrl = ApiUrls.CIRCLE_URL.concat("/").concat(userId).concat("?").concat(new RequestParamsWrapper(params, true).getParamsString());
        GsonRequest<CircleMassageResponse> request = new GsonRequest<>(extUrl,
                CircleMassageResponse.class, new Response.Listener<CircleMassageResponse>() {

            @Override
            public void onResponse(CircleMassageResponse response) {
                removeProgressDialog();
                // Result "0" counts as success; any other result only shows the server message and
                // stops the spinner.
                if ("0".equals(response.getResult())) {
                    // 更新个人基本信息数据
                    if (response.getReqner() != null) {
                        ImageLoader.getInstance().displayImage(ApiUrls.IMAGE_BASE_URL + response.getReqner().getUserphoto(), avatarView);
                    }
                    if (response.getRequser() != null) {
                        corporateNameView.setText(response.getRequser().getUserposition());
                        businessView.setText(response.getRequser().getUserbusiness());
                        circleNumView.setText(response.getRequser().getRedcnm());
                        friendsNumView.setText(response.getRequser().getUserfri());
                        updateFollowButton(response.getRequser().getRelation());

                    }

                    CircleMassage tempCircle;
                    List<CircleMassage> originCircles = response.getRedcarr();
                    if (originCircles != null && originCircles.size() > 0) {
                        if ("first".equals(target)) {
                            // The response list itself becomes circleMessages and is given to the
                            // new adapter.
                            circleMessages = originCircles;
                            showCircleList(originCircles);
                        } else if ("load".equals(target)) {
                            // 先清空上拉加载的提示项
                            for (int i = circleMessages.size() - 1; i >= 0; i--) {
                                tempCircle = circleMessages.get(i);
                                if ("tips".equals(tempCircle.getType())) {
                                    circleMessages.remove(i);
                                }
                            }

                            // 添加数据
                            if (originCircles.size() > 0) {
                                circleMessages.addAll(originCircles);
                            }

                            // 更新数据
                            adapter.setData(circleMessages);

                        } else if ("refresh".equals(target)) {
                            boolean isRefreshed = false;
                            // 先清空下拉加载的提示项
                            for (int i = circleMessages.size() - 1; i >= 0; i--) {
                                tempCircle = circleMessages.get(i);
                                if ("tips".equals(tempCircle.getType())) {
                                    circleMessages.remove(i);
                                }
                            }
                            // isRefreshed becomes true when the rid remembered from the last
                            // refresh appears in the new page; the code treats that as overlap
                            // with what is shown.
                            for (CircleMassage item : originCircles) {
                                if (lastRid != null && lastRid.equals(item.getRid())) {
                                    isRefreshed = true;
                                }
                            }
                            // A full page of 20, or no overlap, replaces the list. Otherwise the
                            // response's last row is dropped and the rest go in front of the
                            // current rows. Example: lastRid "r5" and response [r8, r7, r6, r5]
                            // drop r5 and insert [r8, r7, r6] at index 0.
                            if (!isRefreshed || originCircles.size() == 20) {
                                // 如果没有刷新数据，即没有上次下拉刷新的记录，后台已清除
                                // 如果返回的记录数等于要求数目
                                circleMessages.clear();
                                circleMessages = originCircles;
                            } else {
                                originCircles.remove(originCircles.size() - 1);
                                circleMessages.addAll(0, originCircles);
                            }

                            adapter.setData(circleMessages);
                        }
                    } else if (originCircles != null) {
                        // 返回值为空的情况。
                        showToast("没有更多信息了");
                    } else {
                        // 如果没有查询到相关信息
                        showToast("登陆用户不存在");
                    }

                    // Runs after every successful response, empty or not, so the pull can be used
                    // again.
                    refreshLayout.setEnabled(true);
                    refreshLayout.setRefreshing(false);
                    // 保存上次刷新数据。

                    if (circleMessages != null && circleMessages.size() > 0 && "refresh".equals(target)) {
                        // Only a non-empty "refresh" result remembers its last row's rid. Any
                        // other success clears lastRid, so the overlap check only looks at the
                        // result of the refresh just before.
                        lastRid = circleMessages.get(circleMessages.size() - 1)
                                .getRid();
                    } else {
                        lastRid = null;
                    }
                } else {
                    showToast(response.getResultdesc());
                    refreshLayout.setEnabled(true);
                    refreshLayout.setRefreshing(false);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors dismiss the dialog and stop the spinner, leaving the list as it was.
                removeProgressDialog();
                if (error instanceof TimeoutError) {
                    showToast("网络不给力，请稍后再试");
                } else {
                    showToast("您的操作已提交,请稍候刷新查看");
                }

                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);
            }
        });

        performRequest(request);
    }

    /**
     * 设置头像
     */
    public void loadAvatar(WebCircleImageView imageView, String result) {
        // An empty result leaves the image view untouched. Otherwise the default avatar is set as
        // the fallback, and the URL is IMAGE_BASE_URL followed by result.
        if (!TextUtils.isEmpty(result)) {
            String url = ApiUrls.IMAGE_BASE_URL + result;
            imageView.setDefaultImageResId(R.drawable.default_user_avatar);
            imageView.setImageUrl(url);
        }

    }

    @Override
    public String setTag() {
        return TAG;
    }


    /**
     * 【功能说明】调用此方法，根据不同的关系类型，设置不同的关注按钮状态
     */
    final void updateFollowButton(String relation) {
        // Relations "0", "1" and "2" each set a matching Integer tag and background; any other
        // value, including null, leaves the button as it was. Tag 0 is the only state in which a
        // tap on the button sends a follow request.
        if ("2".equals(relation)) {
            followView.setTag(2);
            followView.setBackgroundResource(R.drawable.moments_message_yes);
        } else if ("1".equals(relation)) {
            followView.setTag(1);
            followView.setBackgroundResource(R.drawable.moments_message_no_send);
        } else if ("0".equals(relation)) {
            followView.setTag(0);
            followView.setBackgroundResource(R.drawable.moments_message_no);
        }
    }
}
