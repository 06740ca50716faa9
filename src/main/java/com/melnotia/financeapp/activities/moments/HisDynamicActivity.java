/*
 * Shows one user's posts in a ListView, fetched from the server ten at a time, with a bottom swipe
 * that loads the next page. onCreate reads the user id and nickname from the launching Intent,
 * measures the screen width and calls initView before the first load, because initView builds the
 * adapter and the row layout uses that width. CircleAdapter draws each post (header, attachments,
 * counters, up to three comment previews) and sends the praise, follow and delete requests. Their
 * callbacks edit the adapter's list and redraw it. A share broadcast raises the count of the row
 * in sharePosition, and the detail screen's result comes back through onActivityResult.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.adapter.CircleChildAdapter;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.emoji.EmojiParser;
import com.melnotia.financeapp.emoji.SmileyParser;
import com.melnotia.financeapp.entities.AttachEntity;
import com.melnotia.financeapp.entities.AttentionFriendEntity;
import com.melnotia.financeapp.entities.CircleComments;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.CircleMassageResponse;
import com.melnotia.financeapp.entities.ImageBean;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.LinkAttachEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.DensityUtil;
import com.melnotia.financeapp.utils.StringUtils;
import com.melnotia.financeapp.util.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 他人动态
 */
public class HisDynamicActivity extends XTActionBarActivity implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * Returned by setTag below and used by the base activity as this screen's tag.
     */
    static final String TAG = UserInfo1Activity.class.getSimpleName();

    /**
     * Flag values compared with a post's isattention and ispraise fields, and written back into
     * them after a successful request.
     */
    public static final String CONSTANT_NO = "N";
    public static final String CONSTANT_YES = "Y";

    /**
     * Request code for CircleDetailActivity, so that onActivityResult can tell its result apart.
     */
    private static final int REQUEST_CODE_VIEW_CIRCLE_DETAIL = 101;

    /**
     * 此刻
     */
    CircleAdapter circleAdapter;
    /**
     * Paging cursor sent as the "rid" request parameter. It starts at "0", is recomputed by
     * getRefreshRid after each successful load and reset to "0" in onAttentionChange.
     */
    String refreshRid = "0";
    SwipyRefreshLayout mSwipyRefreshLayout;

    /**
     * Broadcast action that RefreshListShareCountReciver listens for. It is registered in initView
     * and unregistered in onDestroy.
     */
    public static final String NOTIFY_LIST_SHARE_COUNT = "NMomentsFragment_Share_ocunt";
    private RefreshListShareCountReciver mReFreashRecever;

    private ListView mListView;
    /**
     * Posts on screen. initView hands it to CircleAdapter. The load callback clears it or appends
     * to it, and click handlers index into it by row position.
     */
    List<CircleMassage> mListmasg;
    /**
     * Set to the activity in onCreate before initView, so the adapter inflates rows and starts
     * intents with it.
     */
    Context mContext;

    /**
     * Id of the user whose posts are shown. It comes from the "rid" extra (default "1"), goes into
     * the list URL path, and choosing the title depends on it.
     */
    private String mUserId;
    private String mNickName;
    /**
     * Placeholder image that initAllCircle shows when the list is empty and hides otherwise.
     */
    private ImageView nodata;// if datalist null show photo

    private DisplayImageOptions options_Small;

    /**
     * 他的动态
     */
    public class CircleAdapter extends AdapterBase<CircleMassage> {

        final HisDynamicActivity activity = HisDynamicActivity.this;

        /**
         * The list and context go to AdapterBase; getDataList is read later by every request
         * callback.
         */
        public CircleAdapter(List<CircleMassage> list, Context context) {
            super(list, context);
        }

        /**
         * A row view is inflated only when no recycled view is offered, then filled in three
         * passes for the same post. A recycled row still holds the last post's visibility, images
         * and listeners, so each fill method first resets what it may change.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.moment_item_layout, parent, false);
            }
            if (getItem(position) != null) {
                CircleMassage entity = (CircleMassage) getItem(position);
                fillBaseInfo(convertView, entity, position);
                fillAttachment(convertView, entity, position);
                fillComment(convertView, entity, position);
            }

            return convertView;
        }

        /**
         * Fills the row header: avatar, verified badge, name, job title, company, time, location
         * label, quoted title, post text, business block and follow button.
         */
        private void fillBaseInfo(View convertView, CircleMassage entity, final int position) {

            ImageView user_avatar = obtainViewFromViewHolder(convertView, R.id.user_avatar);
            TextView name = obtainViewFromViewHolder(convertView, R.id.name);
            TextView position_titles = obtainViewFromViewHolder(convertView, R.id.positional_titles);
            TextView positional_company = obtainViewFromViewHolder(convertView, R.id.positional_company);
            TextView time = obtainViewFromViewHolder(convertView, R.id.time);
            ImageView iv_attention = obtainViewFromViewHolder(convertView, R.id.attention);
            TextView msg_title = obtainViewFromViewHolder(convertView, R.id.msg_title);
            TextView user_location_info = obtainViewFromViewHolder(convertView, R.id.user_location_info);

            msg_title.setVisibility(View.VISIBLE);
            // Resets the avatar first, so a recycled row does not keep the previous user's face
            // when potname is empty or while the image loads.
            user_avatar.setImageResource(R.drawable.default_user_avatar);
            final LinearLayout maket_layout = obtainViewFromViewHolder(convertView, R.id.maket_layout);
            final TextView market_title = obtainViewFromViewHolder(convertView, R.id.market_title);
            final TextView noment_title = obtainViewFromViewHolder(convertView, R.id.noment_title);
            // The quoted title is hidden when empty. Otherwise it is cut to 20 characters plus
            // "..." (a 25-character title keeps its first 20), run through the emoji parser and
            // given smiley spans.
            if (TextUtils.isEmpty(entity.getGroupposttitle())) {
                noment_title.setVisibility(View.GONE);
            } else {
                noment_title.setVisibility(View.VISIBLE);
                msg_title.setLinksClickable(true);
                msg_title.setMovementMethod(LinkMovementMethod.getInstance());

                String momentStr = entity.getGroupposttitle();

                if (momentStr.length() > 20) {
                    momentStr = momentStr.substring(0, 20) + "...";
                }

                noment_title.setText(SmileyParser.getInstance().addSmileySpans(EmojiParser.getInstance(getContext()).parseEmoji(momentStr)));
            }

            maket_layout.setOnClickListener(new HisDynamicActivity$CircleAdapter$3(this, entity));

            // Opens the post detail with QUOTE_TITLE set to true. The post is read from mListmasg
            // at tap time using the bound position, not from the entity captured here.
            noment_title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CircleDetailActivity.class);
                    intent.putExtra("rid", mListmasg.get(position).getRid());
                    intent.putExtra("bean", (android.os.Parcelable) mListmasg.get(position));
                    intent.putExtra("QUOTE_TITLE", true);
                    startActivityForResult(intent, REQUEST_CODE_VIEW_CIRCLE_DETAIL);
                }
            });

            // The avatar URL is IMG_URL followed by potname. When potname is empty, the default
            // set above stays.
            if (!TextUtils.isEmpty(entity.getPotname())) {
                ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + entity.getPotname(), user_avatar);
            }

            // The verified badge shows only when userstatus is exactly "true". A blank or any
            // other value hides it.
            if (StringUtils.isBlank(entity.getUserstatus()) || !entity.getUserstatus().equals("true")) {
                obtainViewFromViewHolder(convertView, R.id.user_avatar_v).setVisibility(View.GONE);
            } else {
                obtainViewFromViewHolder(convertView, R.id.user_avatar_v).setVisibility(View.VISIBLE);
            }

            // Decides the location line. A post whose nickname equals the current user's name
            // shows the city alone. Any other post gets a prefix chosen from friendship ("一度",
            // "二度" or any other value), and ", city" is added only when currcity is not empty.
            if (StringUtils.isBlank(entity.getCurrcity())
                    && !entity.getNickname().equals(MyApplication.getInstance().getCurrentUserInfo().getName())) {
                if (entity.getFriendship().equals("一度")) {
                    user_location_info.setText(!TextUtils.isEmpty(entity.getCurrcity()) ? "一度人脉，" + entity.getCurrcity() : "一度人脉");
                } else if (entity.getFriendship().equals("二度")) {
                    user_location_info.setText(!TextUtils.isEmpty(entity.getCurrcity()) ? "二度人脉，" + entity.getCurrcity() : "二度人脉");

                } else {
                    user_location_info.setText(!TextUtils.isEmpty(entity.getCurrcity()) ? "可能感兴趣，" + entity.getCurrcity() : "可能感兴趣");

                }
            } else if (entity.getNickname().equals(MyApplication.getInstance().getCurrentUserInfo().getName())) {
                user_location_info.setText(entity.getCurrcity());
            } else {
                if (entity.getFriendship().equals("一度")) {
                    user_location_info.setText(!TextUtils.isEmpty(entity.getCurrcity()) ? "一度人脉，" + entity.getCurrcity() : "一度人脉");
                } else if (entity.getFriendship().equals("二度")) {
                    user_location_info.setText(!TextUtils.isEmpty(entity.getCurrcity()) ? "二度人脉，" + entity.getCurrcity() : "二度人脉");

                } else {
                    user_location_info.setText(!TextUtils.isEmpty(entity.getCurrcity()) ? "可能感兴趣，" + entity.getCurrcity() : "可能感兴趣");

                }
            }
            // 姓名
            if (entity.getNickname().length() <= 4) {
                name.setText(entity.getNickname());
            } else {
                name.setText(entity.getNickname().substring(0, 4) + "...");
            }

            // Turns off clicks, focus and background on the name so it does not react to touch in
            // this list.
            name.setFocusableInTouchMode(false);
            name.setClickable(false);
            name.setBackgroundResource(0);
            // 职位
            if (entity.getTitle().length() <= 4) {
                position_titles.setText(entity.getTitle());
            } else {
                position_titles.setText(entity.getTitle().substring(0, 4) + "...");
            }

            // 公司
            if (entity.getCompany().length() <= 6) {
                positional_company.setText(entity.getCompany());
            } else {
                positional_company.setText(entity.getCompany().substring(0, 6) + "...");
            }

            time.setText(entity.getPublishdate().trim());

            // When the post has no text, msg_title is hidden. Otherwise the text goes through the
            // emoji and smiley parsers. The row position is stored as the tag, because the shared
            // gotoCircleDetailListener1 reads it to find the post.
            if (TextUtils.isEmpty(entity.getDetail())) {
                msg_title.setVisibility(View.GONE);
            } else {
                String momentStr = entity.getDetail();

                Context ctx = HisDynamicActivity.this;
                EmojiParser parser = EmojiParser.getInstance(ctx);
                momentStr = parser.parseEmoji(momentStr);

                msg_title.setText(SmileyParser.getInstance().addSmileySpans(momentStr));

                msg_title.setTag(position);
                msg_title.setOnClickListener(gotoCircleDetailListener1);
            }
            // [业务]
            if ("business".equals(entity.getType())) {
                maket_layout.setVisibility(View.VISIBLE);
                market_title.setVisibility(View.VISIBLE);

                String detail = entity.getDetail();
                detail = "【业务】 " + (!TextUtils.isEmpty(detail) && detail.length() > 20 ? detail.substring(0, 20) + "..." : detail);
                market_title.setText(detail);
                msg_title.setVisibility(View.GONE);
            } else {
                maket_layout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(entity.getDetail()))
                    msg_title.setVisibility(View.VISIBLE);
            }
            // [pc]
            if ("pc".equals(entity.getType())) {
                user_location_info.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // Url 就是你要打开的网址
                        intent.setData(Uri.parse(entity.getCurrcity()));
                        // 注意此处的判断intent.resolveActivity()可以返回显示该Intent的Activity对应的组件名
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(intent, "请选择浏览器"));
                        } else {
                            Toast.makeText(HisDynamicActivity.this, "请下载浏览器", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                user_location_info.setOnClickListener(null);
            }

            // 关注Btn
            if ((MyApplication.getInstance().getCurrentUserInfo().getUid().equals(entity.getUserid()))
                    || entity.getUserid().equals("-2")) {
                iv_attention.setVisibility(View.GONE);
            } else {
                iv_attention.setVisibility(View.VISIBLE);
                if (CONSTANT_YES.equals(entity.getIsattention())) {
                    iv_attention.setImageResource(R.drawable.moments_attention_yes);
                } else {
                    iv_attention.setImageResource(R.drawable.moments_attention_no);
                }
                iv_attention.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (CONSTANT_YES.equals(entity.getIsattention())) {
                            cancelAttention(entity, MyApplication.getInstance().getCurrentUserInfo().getUid(),
                                    entity.getUserid(), position);
                        } else {
                            addAttention(entity, MyApplication.getInstance().getCurrentUserInfo().getUid(),
                                    entity.getUserid(), position);
                        }

                    }
                });
            }

        }

        /**
         * Shows at most one attachment style per row: a link card, a single image or an image
         * grid. All three start hidden so that a recycled row drops its old attachment. Nothing
         * shows when attachtype is empty.
         */
        private void fillAttachment(View convertView, CircleMassage entity, final int position) {
            // 图片（单张和多张）
            NoScrollGridView photos_gv = obtainViewFromViewHolder(convertView, R.id.photos);
            // 图文
            RelativeLayout link_container = obtainViewFromViewHolder(convertView, R.id.link_container);
            ImageView link_thumbnail = obtainViewFromViewHolder(convertView, R.id.link_thumbnail);
            TextView link_title = obtainViewFromViewHolder(convertView, R.id.link_title);
            TextView link_desc = obtainViewFromViewHolder(convertView, R.id.link_desc);

            ImageView photo = obtainViewFromViewHolder(convertView, R.id.photo);
            photo.setVisibility(View.GONE);
            link_container.setVisibility(View.GONE);
            photos_gv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.getAttachtype())) {
                // 图文
                if ("link".equals(entity.getAttachtype())) {
                    link_container.setVisibility(View.VISIBLE);
                    // Link card: title, description (a fixed prompt is used when empty) and a
                    // thumbnail loaded from IMG_URL plus its path. Tapping opens the link in a
                    // browser chooser, or shows a toast when nothing can open it.
                    final LinkAttachEntity attachEntity = entity.getLink();
                    link_title.setText(attachEntity.getTitle());
                    link_desc.setText(TextUtils.isEmpty(attachEntity.getDesc()) ? "点击查看相关视频" : attachEntity.getDesc());
                    ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + attachEntity.getThumbnail(), link_thumbnail);

                    link_container.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(attachEntity.getLink()));
                            // 注意此处的判断intent.resolveActivity()可以返回显示该Intent的Activity对应的组件名
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(Intent.createChooser(intent, "请选择浏览器"));
                            } else {
                                Toast.makeText(HisDynamicActivity.this, "请下载浏览器", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // Builds grid items only from non-empty paths, each carrying the post's attach
                    // type and thumbnail. The size checks below count every entry in getAttach,
                    // empty ones included.
                    List<AttachEntity> attachEntities = new ArrayList<>();
                    // 图文以外的附件
                    if (entity.getAttach() != null && entity.getAttach().size() > 0) {
                        photos_gv.setVisibility(View.VISIBLE);

                        for (String path : entity.getAttach()) {
                            if (!TextUtils.isEmpty(path)) {
                                AttachEntity attachEntity = new AttachEntity();
                                attachEntity.setAttachPath(path);
                                attachEntity.setAttachType(entity.getAttachtype());
                                attachEntity.setThumbnail(entity.getThumbnail());
                                attachEntities.add(attachEntity);
                            }
                        }

                        int picWidth = DensityUtil.dip2px(getContext(), 90);
                        int padding = DensityUtil.dip2px(getContext(), 2);
                        // One attachment uses the large single ImageView instead of the grid.
                        // Tapping it opens ViewPagerActivity with every path and no "select"
                        // extra.
                        if (entity.getAttach().size() == 1) { // 单张图片

                            photos_gv.setVisibility(View.GONE);
                            photo.setVisibility(View.VISIBLE);

                            ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + entity.getAttach().get(0), photo);

                            photo.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArrayList<ImageBean> listEntities = (ArrayList<ImageBean>) switchPhotoList(entity.getAttach());
                                    Intent intent = new Intent(mContext, ViewPagerActivity.class);
                                    intent.putExtra("ibs", listEntities);
                                    mContext.startActivity(intent);
                                }
                            });
                        } else if (entity.getAttach().size() > 1) {
                            // Grid layout: a count divisible by 3, or exactly 2, uses 3 columns
                            // across the screen width minus 20dp. Other counts (4, 5, 7…) use 2
                            // columns across two thirds of the screen. The division is done first,
                            // so a width of 1000px gives 333 * 2 = 666px.
                            if (entity.getAttach().size() % 3 == 0 || entity.getAttach().size() == 2) {
                                photos_gv.setNumColumns(3);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) photos_gv.getLayoutParams();
                                layoutParams.width = mScreenWidth - DensityUtil.dip2px(HisDynamicActivity.this, 20);
                                photos_gv.setLayoutParams(layoutParams);
                            } else {
                                photos_gv.setNumColumns(2);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) photos_gv.getLayoutParams();
                                layoutParams.width = mScreenWidth / 3 * 2;
                                photos_gv.setLayoutParams(layoutParams);
                            }
                        }
                        // With two or more images, the grid gets a CircleChildAdapter over the
                        // filtered items, and a tap opens the pager at the tapped index.
                        if (entity.getAttach().size() > 1) {
                            final CircleChildAdapter adapter = new CircleChildAdapter(attachEntities, LayoutInflater.from(getContext()), getContext());
                            photos_gv.setVisibility(View.VISIBLE);
                            photos_gv.setAdapter(adapter);
                            photos_gv.setOnItemClickListener(new OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    ArrayList<ImageBean> listEntities = (ArrayList<ImageBean>) switchPhotoList(entity.getAttach());
                                    Intent intent = new Intent(mContext, ViewPagerActivity.class);
                                    intent.putExtra("ibs", listEntities);
                                    // The tapped index opens the pager at that image. The
                                    // single-image path starts at the first.
                                    intent.putExtra("select", position);
                                    mContext.startActivity(intent);

                                }
                            });
                        }
                    }
                }
            }
        }

        /**
         * Reassigned for every row bound, so it refers to whichever row was filled last. The
         * praise handlers use the view passed to onClick instead.
         */
        TextView praise_num;

        /**
         * Fills the counters and the comment area: praise, comment and share counts, a delete
         * button on the user's own posts, the praise icon and up to three comment previews. It
         * also wires the click handlers for all of them.
         */
        private void fillComment(View convertView, CircleMassage entity, final int position) {
            // 点赞数，评论数，分享数
            praise_num = obtainViewFromViewHolder(convertView, R.id.praise_num);
            TextView comments_num = obtainViewFromViewHolder(convertView, R.id.comments_num);
            TextView share_num = obtainViewFromViewHolder(convertView, R.id.share_num);
            TextView delete_circle_btn = obtainViewFromViewHolder(convertView, R.id.delete_circle_btn);
            View comment_layout = obtainViewFromViewHolder(convertView, R.id.comment_layout);
            TextView content_review_one = obtainViewFromViewHolder(convertView, R.id.content_review_one);
            TextView content_review_two = obtainViewFromViewHolder(convertView, R.id.content_review_two);
            TextView content_review_three = obtainViewFromViewHolder(convertView, R.id.content_review_three);
            TextView show_more = obtainViewFromViewHolder(convertView, R.id.show_more);

            // 默认隐藏
            delete_circle_btn.setVisibility(View.GONE);
            comment_layout.setVisibility(View.GONE);
            show_more.setVisibility(View.GONE);

            praise_num.setText(entity.getPraisenum());
            comments_num.setText(entity.getCmmtnum());
            share_num.setText(entity.getSharenum());

            // Delete is offered only when the post's userid equals the current uid. The position
            // tag is read back at tap time to find the post in mListmasg.
            if (entity.getUserid().equals(MyApplication.getInstance().getCurrentUserInfo().getUid())) {
                delete_circle_btn.setTag(position);
                delete_circle_btn.setVisibility(View.VISIBLE);
                delete_circle_btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (Integer) v.getTag();
                        deleteCircle(mListmasg.get(index), mListmasg.get(index).getRid(), MyApplication.getInstance().getCurrentUserInfo().getUid());
                    }
                });
            }

            if (CONSTANT_YES.equals(entity.getIspraise())) {
                Drawable drawable = getResources().getDrawable(R.drawable.moments_praise_yes);
                // / 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                praise_num.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.moments_praise);
                // / 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                praise_num.setCompoundDrawables(drawable, null, null, null);
            }

            // show_more, the comment previews and comments_num all share gotoCircleDetailListener,
            // which finds the post through the position tag set on each view.
            show_more.setTag(position);
            show_more.setOnClickListener(gotoCircleDetailListener);
            List<CircleComments> commentsList = entity.getComments();
            // 根据评论数量判断
            if (commentsList != null && commentsList.size() > 0) {

                comment_layout.setVisibility(View.VISIBLE);

                // 3条以上「查看所有XX条评论」
                if (Integer.parseInt(entity.getCmmtnum()) > 3) {
                    show_more.setVisibility(View.VISIBLE);
                    show_more.setText("查看全部" + Integer.parseInt(entity.getCmmtnum()) + "条评论");
                }

                int i = 1;
                for (CircleComments comment : commentsList) {
                    if (i == 1) {
                        content_review_one.setVisibility(View.VISIBLE);
                        content_review_one.setTag(position);
                        content_review_one.setOnClickListener(gotoCircleDetailListener);
                        content_review_two.setVisibility(View.GONE);
                        content_review_three.setVisibility(View.GONE);
                        formatCommentsStr(comment, content_review_one);
                    }
                    if (i == 2) {
                        content_review_two.setVisibility(View.VISIBLE);
                        content_review_two.setTag(position);
                        content_review_two.setOnClickListener(gotoCircleDetailListener);
                        content_review_three.setVisibility(View.GONE);
                        formatCommentsStr(comment, content_review_two);
                    }
                    if (i == 3) {
                        content_review_three.setVisibility(View.VISIBLE);
                        content_review_three.setTag(position);
                        content_review_three.setOnClickListener(gotoCircleDetailListener);
                        formatCommentsStr(comment, content_review_three);
                    }
                    i++;
                }
            } else {
                // 没有就隐藏评论列表
                comment_layout.setVisibility(View.GONE);
                content_review_one.setVisibility(View.GONE);
                content_review_two.setVisibility(View.GONE);
                content_review_three.setVisibility(View.GONE);
                show_more.setVisibility(View.GONE);
            }

            praise_num.setTag(position);
            // Whether to send a praise or an unpraise depends on ispraise as it was when the row
            // was bound. The tapped TextView is passed on so the request can disable it until a
            // reply arrives.
            praise_num.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CONSTANT_YES.equals(entity.getIspraise())) {
                        unPraisesend(mListmasg.get(position), mListmasg.get(position).getRid(), position, (TextView) v);
                    } else {
                        praisesend(mListmasg.get(position), mListmasg.get(position).getRid(), position, (TextView) v);
                    }

                }
            });

            comments_num.setTag(position);
            comments_num.setOnClickListener(gotoCircleDetailListener);

            // Remembers the shared row in sharePosition so that RefreshListShareCountReciver can
            // raise its count later. It then sends the post text as a plain-text share through a
            // chooser titled with the activity title.
            share_num.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePosition = position;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, entity.getDetail());
                    intent.putExtra(Intent.EXTRA_TEXT, entity.getDetail());
                    intent.putExtra("entity", (android.os.Parcelable) entity);
                    startActivity(Intent.createChooser(intent, getTitle()));
                }
            });

        }

        /**
         * Colours the author names. Reply form "A回复B: text": A covers [0, len(A)), and B starts
         * after the two-character "回复" and runs one character further to take in the colon. For
         * example, A = "Li" and B = "Wang" in "Li回复Wang: hi" give the spans [0,2) and [4,9). Plain
         * form "A: text" colours [0, len(A)+1), so "Li: hi" gets [0,3).
         */
        private void formatCommentsStr(CircleComments comment, TextView content_review) {
            if (!TextUtils.isEmpty(comment.getRnickname())) {
                Spannable sp = new SpannableString(comment.getCnickname() + "回复" + comment.getRnickname() + ": " + comment.getCdetail());
                sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_color)), 0, comment.getCnickname().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_color)), comment.getCnickname().length() + 2,
                    comment.getCnickname().length() + 2 + comment.getRnickname().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                content_review.setText(sp);
            } else {
                Spannable sp = new SpannableString(comment.getCnickname() + ": " + comment.getCdetail());
                sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_color)), 0, comment.getCnickname().length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                content_review.setText(sp);
            }
        }

        /**
         * 删除此刻
         */
        final void deleteCircle(final CircleMassage bean, String arid, String auid) {
            // Sends a DELETE to the circle list URL with rid, uid and version in the query string.
            // On success it removes the post object, not an index, from the adapter's list and
            // confirms. A failure code shows the server message. A network error only dismisses
            // the dialog.
            showProgressDialog("正在删除");
            // 封装请求的参数
            Map<String, String> params = new HashMap<String, String>();
            params.put("rid", arid);
            params.put("uid", auid);

            params.put("version", CommonUtil.getVersionName(HisDynamicActivity.this));

            RequestParamsWrapper wrapper = new RequestParamsWrapper(params, false);
            String queryUrl = BizConstants.CIRCLE_LIST_URL + "?" + wrapper.getParamsString();
            GsonRequest request = new GsonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.DELETE, queryUrl,
                BaseResponseWrapper.EmptyEntity.class, new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
                @Override
                public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                    removeProgressDialog();
                    if (BaseResponseWrapper.FAILED_CODE != response.getResultCode()) {
                        circleAdapter.getDataList().remove(bean);
                        circleAdapter.notifyDataSetChanged();
                        showAlertDialog("成功", "删除成功");
                    } else {
                        showAlertDialog("错误", response.getResultMsg());
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    removeProgressDialog();
                }
            });
            HisDynamicActivity.this.performRequest(request);
        }

        final void unPraisesend(final CircleMassage bean, String crid, final int position, final TextView praise_num) {
            // Disables the tapped counter while the DELETE is pending, so repeated taps cannot
            // send a second request. Both callbacks enable it again.
            showProgressDialog("处理中", false);
            praise_num.setClickable(false);
            // 封装请求的参数
            Map<String, String> params = new HashMap<String, String>();
            params.put("rid", crid);
            params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());

            RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);
            String queryUrl = BizConstants.USER_PRAISSEND_URL + "?" + wrapper.getParamsString();

            GsonRequest request = new GsonRequest(Request.Method.DELETE, queryUrl, new TypeToken<BaseResponseWrapper<String>>() {
            }.getType(), new Response.Listener<BaseResponseWrapper<String>>() {
                @Override
                public void onResponse(BaseResponseWrapper<String> response) {
                    // 改为白色的赞状图片
                    if (response.getResultCode() != BaseResponseWrapper.FAILED_CODE) {
                        // Uses the position captured when the row was bound. On success it sets
                        // ispraise to "N" and lowers the count by one, so "5" becomes "4".
                        CircleMassage item = circleAdapter.getDataList().get(position);
                        item.setIspraise(CONSTANT_NO);
                        item.setPraisenum(String.valueOf(Integer.parseInt(item.getPraisenum()) - 1));
                        circleAdapter.notifyDataSetChanged();
                    }
                    // 防止二次点击
                    removeProgressDialog();
                    praise_num.setClickable(true);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    removeProgressDialog();
                    praise_num.setClickable(true);
                }
            });
            HisDynamicActivity.this.performRequest(request);
        }

        final void praisesend(final CircleMassage bean, final String rid, final int position, final TextView praise_num) {
            // Same flow as unPraisesend, but sends a POST with rid and uid as form parameters from
            // getParams. On success it sets ispraise to "Y" and raises the count, so "4" becomes
            // "5".
            showProgressDialog("处理中", false);
            praise_num.setClickable(false);
            GsonRequest request = new GsonRequest<BaseResponseWrapper<String>>(Request.Method.POST, BizConstants.USER_PRAISSEND_URL,
                new TypeToken<BaseResponseWrapper<String>>() {
                }.getType(), new Response.Listener<BaseResponseWrapper<String>>() {
                @Override
                public void onResponse(BaseResponseWrapper<String> response) {
                    if (response.getResultCode() != BaseResponseWrapper.FAILED_CODE) {
                        CircleMassage item = circleAdapter.getDataList().get(position);
                        item.setIspraise(CONSTANT_YES);
                        item.setPraisenum(String.valueOf(Integer.parseInt(item.getPraisenum()) + 1));
                        circleAdapter.notifyDataSetChanged();
                    }
                    // 防止二次点击
                    removeProgressDialog();
                    praise_num.setClickable(true);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    removeProgressDialog();
                    praise_num.setClickable(true);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("rid", rid);
                    params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
                    return params;
                }
            };
            HisDynamicActivity.this.performRequest(request);
        }

        final void cancelAttention(final CircleMassage bean, String currentUserId, String usrId, final int position) {
            // Sends a DELETE with uid (the viewer) and oid (the post's author) in the query
            // string.
            showProgressDialog("处理中");
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", currentUserId);
            params.put("oid", usrId);
            RequestParamsWrapper wrapper = new RequestParamsWrapper(params, false);
            String queryUrl = BizConstants.USER_ATTENTION_URL + "?" + wrapper.getParamsString();

            GsonRequest request = new GsonRequest(Request.Method.DELETE, queryUrl, new TypeToken<BaseResponseWrapper<String>>() {
            }.getType(), new Response.Listener<BaseResponseWrapper<String>>() {
                @Override
                public void onResponse(BaseResponseWrapper<String> response) {
                    // The flag is cleared on every loaded post by the same userid, so all of that
                    // person's rows show the same button. A failure code calls initAllCircle,
                    // which redraws the rows from their unchanged flags.
                    if (response.getResultCode() != BaseResponseWrapper.FAILED_CODE) {
                        CircleMassage item = circleAdapter.getDataList().get(position);
                        item.setIsattention(CONSTANT_NO);
                        // 同一个人的所有动态都要更新
                        String targetId = item.getUserid();
                        List<CircleMassage> data = circleAdapter.getDataList();
                        for (CircleMassage dymic : data) {
                            if (targetId.equals(dymic.getUserid())) {
                                dymic.setIsattention(CONSTANT_NO);
                            }
                        }
                        circleAdapter.notifyDataSetChanged();
                    } else {
                        initAllCircle(circleAdapter.getDataList());
                    }
                    removeProgressDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    removeProgressDialog();
                }
            });
            HisDynamicActivity.this.performRequest(request);

        }

        final void addAttention(final CircleMassage bean, final String uId, final String oid, final int position) {
            // Mirror of cancelAttention using a POST whose uid and oid go in the form body. On
            // success it sets "Y" on every post by that author.
            showProgressDialog("处理中");
            GsonRequest request = new GsonRequest<BaseResponseWrapper<String>>(Request.Method.POST, BizConstants.USER_ATTENTION_URL,
                new TypeToken<BaseResponseWrapper<String>>() {
                }.getType(), new Response.Listener<BaseResponseWrapper<String>>() {
                @Override
                public void onResponse(BaseResponseWrapper<String> response) {
                    if (response.getResultCode() != BaseResponseWrapper.FAILED_CODE) {
                        CircleMassage item = circleAdapter.getDataList().get(position);
                        item.setIsattention(CONSTANT_YES);
                        // 同一个人的所有动态都要更新
                        String targetId = item.getUserid();
                        List<CircleMassage> data = circleAdapter.getDataList();
                        for (CircleMassage dymic : data) {
                            if (targetId.equals(dymic.getUserid())) {
                                dymic.setIsattention(CONSTANT_YES);
                            }
                        }
                        circleAdapter.notifyDataSetChanged();
                    } else {
                        initAllCircle(circleAdapter.getDataList());
                    }

                    removeProgressDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    removeProgressDialog();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("uid", uId);
                    params.put("oid", oid);
                    return params;
                }
            };
            HisDynamicActivity.this.performRequest(request);

        }

        /**
         * Wraps each path in an ImageBean with an empty description, in the same order, so the
         * "select" index from the grid points at the same image in the pager.
         */
        final List<ImageBean> switchPhotoList(List<String> paths) {
            ArrayList<ImageBean> temp = new ArrayList<ImageBean>();
            // 条目
            for (int i = 0; i < paths.size(); i++) {
                ImageBean bean = new ImageBean();
                bean.setPholist(paths.get(i));
                bean.setPholistdesc("");
                temp.add(bean);
            }
            return temp;
        }

        /**
         * Opens the detail screen for the post whose position is stored in the tapped view's tag.
         * The result returns to onActivityResult.
         */
        View.OnClickListener gotoCircleDetailListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                Intent intent = new Intent(mContext, CircleDetailActivity.class);
                intent.putExtra("rid", mListmasg.get(position).getRid());
                intent.putExtra("bean", (android.os.Parcelable) mListmasg.get(position));
                startActivityForResult(intent, REQUEST_CODE_VIEW_CIRCLE_DETAIL);
            }
        };

        /**
         * Attached to msg_title and starts the same detail intent as gotoCircleDetailListener,
         * using the tag set in fillBaseInfo.
         */
        View.OnClickListener gotoCircleDetailListener1 = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                Intent intent = new Intent(mContext, CircleDetailActivity.class);
                intent.putExtra("rid", mListmasg.get(position).getRid());
                intent.putExtra("bean", (android.os.Parcelable) mListmasg.get(position));
                startActivityForResult(intent, REQUEST_CODE_VIEW_CIRCLE_DETAIL);
            }
        };

    }

    /**
     * Raises the share count of the row in sharePosition each time the share broadcast arrives. A
     * count that cannot be parsed is treated as 0, so it becomes "1".
     */
    public class RefreshListShareCountReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            CircleMassage bean = circleAdapter.getDataList().get(sharePosition);
            int shareNum = 0;
            try {
                shareNum = Integer.parseInt(bean.getSharenum());
            } catch (Exception e) {

            }
            shareNum++;
            bean.setSharenum(String.valueOf(shareNum));
            circleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Row index of the last share tap. It stays 0 until a share button is pressed.
     */
    int sharePosition = 0;

    /**
     * onCreate 逻辑
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mContext must be set before initView builds the adapter, because rows inflate with it.
        mContext = this;
        getAuthStatus();
        setXTContentView(R.layout.user_circle_view);
        // A missing "rid" falls back to "1" and a missing nickname to an empty string, so the URL
        // and the title never receive null here.
        mUserId = getIntent().getStringExtra("rid") == null ? "1" : getIntent().getStringExtra("rid");
        mNickName = getIntent().getStringExtra("nickname") == null ? "" : getIntent().getStringExtra("nickname");

        options_Small = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.perfect_info_default)
            .showImageForEmptyUri(R.drawable.perfect_info_default)
            .showImageOnFail(R.drawable.perfect_info_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

        // Screen width in pixels, which fillAttachment reads to size multi-image grids. It is set
        // before initView and the first load so rows never see 0.
        mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        initView();
        loadMomentsDataFromServer();
    }

    /**
     * Handles results from the detail screen. With isRefresh set, the list is reloaded from the
     * server. Otherwise the returned "entity" replaces the row at "position", and its isattention
     * value is copied to every post by the same user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_VIEW_CIRCLE_DETAIL: {

                if (resultCode == RESULT_OK) {
                    if (data.getExtras().getBoolean("isRefresh")) {

                        loadMomentsDataFromServer();
                    } else {
                        CircleMassage bean = data.getExtras().getParcelable("entity");
                        if (bean != null) {
                            int position = data.getExtras().getInt("position");

                            circleAdapter.getDataList().set(position, bean);

                            String targetId = bean.getUserid();
                            List<CircleMassage> dataList = circleAdapter.getDataList();
                            for (CircleMassage dymic : dataList) {
                                if (targetId.equals(dymic.getUserid())) {
                                    dymic.setIsattention(bean.getIsattention());
                                }
                            }

                            circleAdapter.notifyDataSetChanged();
                        }
                    }
                }

                break;
            }
            default:
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when a new Intent reaches this activity. It reads the new user and nickname without
        // the defaults used in onCreate, resets the title and reloads the list.
        super.onNewIntent(intent);

        mUserId = intent.getStringExtra("rid");
        mNickName = intent.getStringExtra("nickname");
        if (MyApplication.getInstance().getCurrentUserInfo().getUid().equals(mUserId)) {
            getXTActionBar().setTitleText("我的" + getString(R.string.his_label_moments));
        } else {
            getXTActionBar().setTitleText(mNickName + "的" + getString(R.string.his_label_moments));
        }
        loadMomentsDataFromServer();
    }

    private int mScreenWidth = 0;

    /**
     * Picks the paging cursor. For "refresh" it is the rid of the first "normal" post. For "load"
     * it is the rid of the last post whose type is normal, weibo or pc, searching from the end.
     * Any other target, or no match, gives "0". For example, types [normal r9, business r8, pc r7]
     * with "load" give "r7", and "first" gives "0".
     */
    final String getRefreshRid(List<CircleMassage> data, String refreshType) {
        String rid = "0";
        // 下拉刷新---->获取最新一条数据的RID
        if ("refresh".equals(refreshType)) {
            for (CircleMassage entity : data) {
                if ("normal".equals(entity.getType())) {
                    rid = entity.getRid();
                    break;
                }
            }
        } else if ("load".equals(refreshType)) {
            for (int i = data.size() - 1; i >= 0; i--) {
                String whatType = data.get(i).getType();
                if ("normal".equals(whatType) || "weibo".equals(whatType) || "pc".equals(whatType)) {
                    rid = data.get(i).getRid();
                    break;
                }
            }
        }

        return rid;
    }

    /**
     * Reloads from the top: target "first", 10 items, and the current cursor.
     */
    public void loadMomentsDataFromServer() {
        myCircleMessageHandle("first", "10", refreshRid);
    }

    private void initView() {
        this.nodata = (ImageView) findViewById(R.id.nodata);
        // The title reads "我的…" when viewing your own uid and uses the nickname otherwise;
        // onNewIntent repeats the same choice.
        if (MyApplication.getInstance().getCurrentUserInfo().getUid().equals(mUserId)) {
            getXTActionBar().setTitleText("我的" + getString(R.string.his_label_moments));
        } else {
            getXTActionBar().setTitleText(mNickName + "的" + getString(R.string.his_label_moments));
        }
        mListView = (ListView) findViewById(R.id.userinfo_listView);
        mSwipyRefreshLayout = (SwipyRefreshLayout) this.findViewById(R.id.swipy_refresh_layout);
        // Only the bottom swipe is enabled, so onRefresh always means "load more".
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        if (mListmasg == null) {
            mListmasg = new ArrayList<>();
        }
        // 此刻
        circleAdapter = new CircleAdapter(mListmasg, mContext);
        mListView.setAdapter(circleAdapter);
        // The share receiver is created and registered here, and onDestroy unregisters it.
        this.mReFreashRecever = new RefreshListShareCountReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NOTIFY_LIST_SHARE_COUNT);
        registerReceiver(mReFreashRecever, filter);
    }

    /**
     * 关注
     */
    private void addFollow(final String currentUserId, final String userId) {
        showProgressDialog("外理中...");
        GsonRequest request = new GsonRequest<AttentionFriendEntity>(Request.Method.POST, BizConstants.USER_ATTENTION_URL,
            AttentionFriendEntity.class, new Response.Listener<AttentionFriendEntity>() {
            @Override
            public void onResponse(AttentionFriendEntity response) {
                if (BaseResponseWrapper.FAILED_CODE == response.getResultCode()) {
                    showAlertDialog("错误", response.getResultMsg());
                }
                removeProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", currentUserId);
                params.put("oid", userId);
                return params;
            }
        };
        HisDynamicActivity.this.performRequest(request);

    }

    /**
     * All circle
     */
    final void initAllCircle(List<CircleMassage> data) {
        // Hides the placeholder and redraws the rows when there is data, and shows the placeholder
        // when the list is null or empty.
        if (data != null && data.size() != 0) {
            nodata.setVisibility(View.GONE);
            circleAdapter.notifyDataSetChanged();
        } else {
            nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // For a bottom swipe, a non-empty list loads the next 10 after the last pageable post. An
        // empty list falls back to a "first" load.
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            if (this.mListmasg != null && this.mListmasg.size() > 0)
                myCircleMessageHandle("load", "10", getRefreshRid(mListmasg, "load"));
            else
                myCircleMessageHandle("first", "10", refreshRid);
        }
    }

    /**
     * 按 target（first / refresh / load）从服务器加载该用户的动态
     */
    private void myCircleMessageHandle(final String target, String num, String refreshRid) {

        // The blocking progress dialog appears only for "first". Swipe loads rely on the swipe
        // spinner, which both callbacks stop.
        if ("first".equals(target)) {
            showProgressDialog("正在加载", true);
        }

        Map<String, String> params = new HashMap<String, String>();

        // uid is the viewer, while mUserId, the viewed user, goes into the URL path as
        // CIRCLE_LISTBYID/<id>?<query>.
        params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        params.put("target", target);
        params.put("num", num);
        params.put("rid", refreshRid);

        params.put("version", CommonUtil.getVersionName(this));

        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);
        String queryUrl = BizConstants.CIRCLE_LISTBYID.concat("/").concat(mUserId).concat("?").concat(wrapper.getParamsString());
        GsonRequest request = new GsonRequest<>(queryUrl, CircleMassageResponse.class,
            // 成功回调
            new Response.Listener<CircleMassageResponse>() {

                @Override
                public void onResponse(CircleMassageResponse response) {
                    if (BaseResponseWrapper.FAILED_CODE != response.getResultCode()) {
                        List<CircleMassage> data = response.getData();
                        if (data != null) {
                            // "refresh" and "first" replace the list contents, and "load" appends
                            // the new page after the existing posts.
                            if ("refresh".equals(target)) {
                                // 下拉刷新获取服务器最新数据
                                if (mListmasg != null)
                                    mListmasg.clear();
                                mListmasg.addAll(data);
                            } else {
                                // 第一次进入网络加载的数据
                                if ("first".equals(target)) {
                                    if (mListmasg != null)
                                        mListmasg.clear();
                                    mListmasg.addAll(data);
                                } else {
                                    // 上拉加载数据
                                    mListmasg.addAll(data);
                                }
                            }
                            // The cursor is recomputed from the whole list for this target, so
                            // after a "first" load it goes back to "0". After a "load", it becomes
                            // the rid of the last pageable post.
                            HisDynamicActivity.this.refreshRid = getRefreshRid(mListmasg, target);
                            initAllCircle(mListmasg);
                        } else {
                            // A success code with no data list is shown as an error dialog using
                            // the server message.
                            showAlertDialog("错误", response.getResultMsg());
                        }
                    }

                    removeProgressDialog();
                    mSwipyRefreshLayout.setRefreshing(false);
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                mSwipyRefreshLayout.setRefreshing(false);
            }
        });
        HisDynamicActivity.this.performRequest(request);

    }

    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * Static, so its value is shared by every instance of this activity and outlives any one of
     * them.
     */
    static boolean isAuth;

    /**
     * Posts the current uid to ISAUTH. On a success code it stores the parsed argument
     * (Boolean.valueOf is true only for "true", ignoring case) and opens StatusAuthActivity when
     * that is false. The method returns the field as it stood when the request was queued.
     */
    public boolean isAuth(final String isAuth) {
        final String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
        GsonRequest request = new GsonRequest<IsAuth>(Request.Method.POST, BizConstants.ISAUTH, IsAuth.class, new Response.Listener<IsAuth>() {
            @Override
            public void onResponse(IsAuth response) {
                removeProgressDialog();
                if (BaseResponseWrapper.FAILED_CODE != response.getResultCode()) {
                    HisDynamicActivity.isAuth = Boolean.valueOf(isAuth);
                    if (!HisDynamicActivity.isAuth) {
                        HisDynamicActivity.this.gotoAuth();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                return params;
            }
        };
        HisDynamicActivity.this.performRequest(request);
        return HisDynamicActivity.isAuth;
    }

    public void gotoAuth() {
        Intent intent = new Intent(HisDynamicActivity.this, StatusAuthActivity.class);
        startActivity(intent);
    }

    /**
     * Posts the current uid to ISAUTH from onCreate. Both callbacks only dismiss the progress
     * dialog.
     */
    private void getAuthStatus() {
        final String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();

        GsonRequest request = new GsonRequest<IsAuth>(Request.Method.POST, BizConstants.ISAUTH, IsAuth.class, new Response.Listener<IsAuth>() {
            @Override
            public void onResponse(IsAuth response) {
                removeProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                return params;
            }
        };
        HisDynamicActivity.this.performRequest(request);

    }

    @Override
    protected void onAttentionChange(boolean changed) {
        super.onAttentionChange(changed);
        // When the base class reports false, the cursor is reset and the first page is loaded
        // again.
        if (!changed) {
            refreshRid = "0";
            myCircleMessageHandle("first", "10", refreshRid);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset mean a second call never unregisters the same receiver twice.
        if (mReFreashRecever != null) {
            unregisterReceiver(mReFreashRecever);
            mReFreashRecever = null;
        }
    }

}
