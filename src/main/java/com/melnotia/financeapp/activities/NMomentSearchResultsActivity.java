/*
 * Shows the feed rows that match a search keyword and lets the user tap through to posts,
 * profiles, links and photos. The keyword comes from the "input" extra; it fills the search box,
 * and addTextColor paints every match red in post text. Rows come from the list held by the shared
 * MomentsManager and are drawn by CircleAdapter. Its getView picks one of three layouts: a person
 * strip for row 0 while MomentsManager.from is above zero, a large ad card for "ad" rows, and
 * otherwise a normal post built by fillBaseInfo, fillAttachment and fillComment in that order. The
 * condition icon opens a popup of categories whose checked entry is also stored in MomentsManager.
 */
package com.melnotia.financeapp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.adapter.CircleChildAdapter;
import com.melnotia.financeapp.activities.common.WebActivity;
import com.melnotia.financeapp.activities.moments.CircleDetailActivity;
import com.melnotia.financeapp.activities.moments.MomentsManager;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.activities.moments.ViewPagerActivity;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.emoji.EmojiParser;
import com.melnotia.financeapp.emoji.SmileyParser;
import com.melnotia.financeapp.entities.AttachEntity;
import com.melnotia.financeapp.entities.CircleComments;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.ImageBean;
import com.melnotia.financeapp.entities.LinkAttachEntity;
import com.melnotia.financeapp.entities.ShareCircleEntity;
import com.melnotia.financeapp.share.ShareUtil;
import com.melnotia.financeapp.utils.DensityUtil;
import com.melnotia.financeapp.utils.StringUtils;
import com.melnotia.financeapp.views.MyGridView;
import com.melnotia.financeapp.util.NoScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the screen width for sizing the photo grid and the keyword for highlighting; the adapters
 * read both through the enclosing instance.
 */
public class NMomentSearchResultsActivity extends XTActionBarActivity {
	MomentsManager mMomentsManager;
	SwipyRefreshLayout mSwipeRefresh;
	private CircleAdapter mCircleAdapter;
	private ConditionAdapter mConditionAdapter;
	private ImageView mConditionView;
	private PopupWindow mSelectConditionWindow;
	private ListView mResultLists;
	private ImageView noData;
	/**
	 * Pixel width of the default display, read once in onCreate; fillAttachment derives the grid
	 * width from it.
	 */
	private int mScreenWidth = 0;
	/**
	 * Value of the "input" extra; it may be null, and then nothing is prefilled or highlighted.
	 */
	private String inputKey;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = this.getWindowManager();
		mScreenWidth = wm.getDefaultDisplay().getWidth();
		mMomentsManager = MomentsManager.getInstance();
		inputKey = getIntent().getStringExtra("input");
		// Raised before initViews, so the adapter's first draw sees the new value; getView uses
		// from > 0 to replace row 0 with the person strip, and SearchPersonsAdapter caps its cell
		// count with it.
		mMomentsManager.from++;
		hideXTActionBar();
		setXTContentView(R.layout.nmoments_search_result_layout);
		initViews();
	}
private void initViews(){
	mConditionView = (ImageView)findViewById(R.id.condition_show);
	// Each tap rebuilds the popup content and anchors it under this icon.
	mConditionView.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			initFirstPopWindow(arg0);
		}
	});
	mSwipeRefresh = (SwipyRefreshLayout) findViewById(R.id.swipy_refresh_layout);
	// BOTTOM makes the pull start at the end of the list; onRefresh loads nothing and only clears
	// the spinner after 1500 ms.
	mSwipeRefresh.setOnRefreshListener(onRefresh);
	mSwipeRefresh.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
	mResultLists = (ListView)findViewById(R.id.all_campaign);
	// The adapter is given the list returned by getCircleLists, so the rows show whatever the
	// manager holds.
	mCircleAdapter = new CircleAdapter(mMomentsManager.getCircleLists(),NMomentSearchResultsActivity.this);
	mResultLists.setAdapter(mCircleAdapter);
	findViewById(R.id.cancel_market).setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
	});
	
	noData = (ImageView)findViewById(R.id.nodata);
	// Moves the refresh layout to the top of its parent's drawing order, so it stays above
	// overlapping siblings such as the nodata image.
	mSwipeRefresh.bringToFront();
	input_search_key = (EditText)findViewById(R.id.input_search_key);
	// Prefills the box and puts the cursor after the last character; skipped when the extra is
	// null or empty. This runs before the TextWatcher is added, so it does not change clear2.
	if(!TextUtils.isEmpty(inputKey)){
		input_search_key.setText(inputKey);
		input_search_key.setSelection(inputKey.length());
	}
	clear2 = (ImageView)findViewById(R.id.clear2);
	// While focused, clear2 is shown only if the box has text; it is always hidden once focus is
	// lost.
	input_search_key.setOnFocusChangeListener(new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View arg0, boolean arg1) {
			if(arg1){
				if(!TextUtils.isEmpty(input_search_key.getText())){
					clear2.setVisibility(View.VISIBLE);
				}else{
					clear2.setVisibility(View.INVISIBLE);
				}
			}else{
				clear2.setVisibility(View.INVISIBLE);
			}
		}
	});
	clear2.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// Emptying the box fires onTextChanged below, which hides clear2 while the box is
			// focused.
			input_search_key.setText("");
		}
	});
	input_search_key.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			// Hides clear2 only for empty text in a focused box; any other change, including one
			// made while unfocused, shows it.
			if(TextUtils.isEmpty(arg0)&&input_search_key.isFocused()){
				clear2.setVisibility(View.INVISIBLE);
			}else{
				clear2.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
			
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
			
		}
	});
}
	/**
	 * Pull-to-refresh handler; it posts a single delayed runnable that ends the refresh animation
	 * after 1500 ms.
	 */
	private SwipyRefreshLayout.OnRefreshListener onRefresh = new SwipyRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(SwipyRefreshLayoutDirection direction) {
			mSwipeRefresh.postDelayed(new Runnable() {

				@Override
				public void run() {
					mSwipeRefresh.setRefreshing(false);
				}
			}, 1500);
		}
	};

	/**
	 * Row holder for ConditionAdapter; inside CircleAdapter the nested ViewHolder of the same name
	 * hides this one.
	 */
	class ViewHolder {
		CheckedTextView name;
	}
	/**
	 * Both views are assigned in initViews and read by its listeners.
	 */
	EditText input_search_key;
	ImageView clear2;
	/**
	 * The content view is inflated anew on every call, while the adapter and the PopupWindow are
	 * created once and reused. The item click listener is empty; selection is made by each row's
	 * own click listener in ConditionAdapter. Focus plus a background drawable let a touch outside
	 * the popup dismiss it. The height fits three 53-dp rows and the width is 140 dp, both
	 * converted by DensityUtil.dip2px, and the drop-down is shifted 20 px up over the anchor.
	 */
	final void initFirstPopWindow(View view) {
		View contentView = getLayoutInflater().inflate(R.layout.nmoment_list_window_layout, null);
		ListView industryList = (ListView) contentView.findViewById(R.id.industry_list);
		if (mConditionAdapter == null) {
			mConditionAdapter = new ConditionAdapter();
		}
		industryList.setAdapter(mConditionAdapter);
		industryList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
			}
		});
		if (mSelectConditionWindow == null) {
			mSelectConditionWindow = new PopupWindow(this);
		}
		mSelectConditionWindow.setFocusable(true);
		ColorDrawable cd = new ColorDrawable();
		cd.setColor(getResources().getColor(android.R.color.transparent));
		mSelectConditionWindow.setBackgroundDrawable(cd);
		mSelectConditionWindow.setHeight(DensityUtil.dip2px(this,53) * 3);
		mSelectConditionWindow.setWidth(DensityUtil.dip2px(this,140));
		mSelectConditionWindow.setContentView(contentView);
		mSelectConditionWindow.showAsDropDown(view, 0, -20);
	}
	/**
	 * Binds MomentsManager rows. The adapter-wide flags needCLICK and isClick are shared by every
	 * row's click handlers.
	 */
	public class CircleAdapter extends AdapterBase<CircleMassage> {
		/**
		 * REQUEST_CODE_VIEW_CIRCLE_DETAIL is the request code for the detail screen; CONSTANT_YES
		 * and CONSTANT_NO are compared with the isattention and ispraise strings.
		 */
		public static final int REQUEST_CODE_ADD_CIRCLE = 101;
		public static final int REQUEST_CODE_VIEW_CIRCLE_DETAIL = 102;
		public static final String CONSTANT_YES = "Y";
		public static final String CONSTANT_NO = "N";
		boolean needCLICK = true;
		/**
		 * Reassigned by each fillComment call, so it refers to the praise view of the last bound
		 * row.
		 */
		TextView praise_num;
		public CircleAdapter(List<CircleMassage> mDatas, Context mContext) {
			super(mDatas, mContext);
		}

		@Override
		public View getView(int position, View cv, ViewGroup parent) {
			// A null item returns convertView unchanged.
			CircleMassage data = getItem(position);
			if (data != null) {
				// While from is above zero, position 0 always shows the person strip, so the
				// message stored at index 0 is not drawn as a post.
				if(position == 0&&mMomentsManager.from > 0){
					// This condition holds for every call at position 0, so the strip is inflated
					// fresh each time and never recycled.
					if(cv==null||(cv!=null&&position==0)){
						cv = LayoutInflater.from(getContext()).inflate(R.layout.moment_search_person_item_layout, parent,false);
					}
					MyGridView search_persons = obtainViewFromViewHolder(cv, R.id.search_persons);
					// Each bind creates a new SearchPersonsAdapter, which reads its cell count
					// from MomentsManager.from.
					search_persons.setAdapter(new SearchPersonsAdapter());
				}else{
					// Rows other than 0 are inflated fresh on every call, so a recycled strip view
					// is never reused for a post row.
					if(cv==null||(cv!=null&&position!=0)){
					cv = LayoutInflater.from(getContext()).inflate(R.layout.moment_search_item_layout, parent,false);
				}
				CircleMassage 	massage = data;
				LinearLayout ly1  = obtainViewFromViewHolder(cv, R.id.ly1);
				LinearLayout ly2  = obtainViewFromViewHolder(cv, R.id.ly2);
				LinearLayout comment_layout  = obtainViewFromViewHolder(cv, R.id.comment_layout);
				// "ad" rows use only the ly2 card; every other type uses ly1 and the comment area,
				// which the fill methods then populate.
				if(!StringUtils.isBlank(massage.getType())&&"ad".equals(massage.getType())){
					ly2.setVisibility(View.VISIBLE);
					comment_layout.setVisibility(View.GONE);
					ly1.setVisibility(View.GONE);
					// 最大的广告。需要展示单独的图。
					fillBiginfo( cv,   massage,   position);
				}else{
					comment_layout.setVisibility(View.VISIBLE);
					ly1.setVisibility(View.VISIBLE);
					ly2.setVisibility(View.GONE);
					fillBaseInfo( cv,   massage,   position);
					fillAttachment( cv,   massage, position);
					fillComment( cv,   massage,   position);
				}
				}
			}
			return cv;
		}

		/**
		 * Fills the header of a post: avatar, name, title, company, time, location, body text and
		 * the follow button.
		 */
		private void fillBaseInfo(View cv, CircleMassage massage, int position) {
			ImageView user_avatar = obtainViewFromViewHolder(cv, R.id.user_avatar);
			TextView user_name = obtainViewFromViewHolder(cv, R.id.name);
			TextView positional_titles = obtainViewFromViewHolder(cv, R.id.positional_titles);
			TextView positional_company = obtainViewFromViewHolder(cv, R.id.positional_company);
			TextView time = obtainViewFromViewHolder(cv, R.id.time);
			ImageView attention = obtainViewFromViewHolder(cv, R.id.attention);
			TextView msg_title = obtainViewFromViewHolder(cv, R.id.msg_title);
			TextView user_location = obtainViewFromViewHolder(cv, R.id.user_location_info);
			msg_title.setVisibility(View.VISIBLE);
			// Location has three cases. The user's own post shows only currcity. Someone else's
			// post with a blank city shows only friendship. Otherwise it shows friendship, a
			// full-width comma, then currcity.
			if(StringUtils.isBlank(massage.getCurrcity())&&!massage.getNickname().equals(MyApplication.getInstance().getCurrentUserInfo().getName())){
				user_location.setText(massage.getFriendship());
			}else if(massage.getNickname().equals(MyApplication.getInstance().getCurrentUserInfo().getName())){
				user_location.setText(massage.getCurrcity());
			}else{
				user_location.setText(massage.getFriendship()+"，"+massage.getCurrcity());
			}
			// Only "pc" posts make the location open pcurl in WebActivity; other types get no
			// click listener on it.
			if("pc".equals(massage.getType()))
			user_location.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				 Intent i = new Intent(mContext,WebActivity.class);
				 i.putExtra("url", massage.getPcurl());
				 i.putExtra("title", "动态详情");
				 mContext.startActivity(i);
				}
			});
			else{
				user_location.setOnClickListener(null);
			}
			// Logs the location text, pcurl and type at error level on every bind.
			Log.e("Error", "User  info = "+user_location.getText()+"   url "+massage.getPcurl()+"  type  "+massage.getType());
			// The default avatar is set first, so it stays when potname is empty and shows until
			// the loader replaces it.
			user_avatar.setImageResource(R.drawable.default_user_avatar);
			// The badge shows only when userstatus is exactly the string "true".
			if(!StringUtils.isBlank(massage.getUserstatus())&&massage.getUserstatus().equals("true"))
			obtainViewFromViewHolder(cv, R.id.user_avatar_v).setVisibility(View.VISIBLE);
			else
				obtainViewFromViewHolder(cv, R.id.user_avatar_v).setVisibility(View.GONE);	
			if(!TextUtils.isEmpty(massage.getPotname())){
				String url = BizConstants.IMG_URL.concat(massage.getPotname());
				ImageLoader.getInstance().displayImage(url, user_avatar);
			}
			// The position tag is how gotoOtherCircleListener finds the message; the name view
			// below uses the same tag and listener.
			user_avatar.setTag(position);
			user_avatar.setOnClickListener(gotoOtherCircleListener);
			// Titles and nicknames keep four characters and companies six before "..." is added;
			// for example, a six-character title "ABCDEF" shows as "ABCD...".
			if (massage.getTitle().length() <= 4) {
				positional_titles.setText(massage.getTitle());
			} else {
				positional_titles.setText(massage.getTitle().substring(0, 4) + "...");
			}
			if (massage.getCompany().length() <= 6) {
				positional_company.setText(massage.getCompany());
			} else {
				positional_company.setText(massage.getCompany().substring(0, 6) + "...");
			}
			if (massage.getNickname().length() <= 4) {
				user_name.setText(massage.getNickname());
			} else {
				user_name.setText(massage.getNickname().substring(0, 4) + "...");
			}
			user_name.setTag(position);
			user_name.setOnClickListener(gotoOtherCircleListener);
			time.setText(massage.getPublishdate().trim());
			if (TextUtils.isEmpty(massage.getDetail())) {
				msg_title.setVisibility(View.GONE);
			} else {
				msg_title.setVisibility(View.VISIBLE);
				// Body text runs through emoji parsing, smiley spans and keyword colouring.
				// LinkMovementMethod makes clickable spans in it respond to taps.
				String content = EmojiParser.getInstance(NMomentSearchResultsActivity.this).parseEmoji(massage.getDetail());
				SpannableStringBuilder s = SmileyParser.getInstance().addSmileySpans(content);
				SpannableStringBuilder spannableStringBuilder = addTextColor(s);
				msg_title.setText(spannableStringBuilder);
				msg_title.setLinksClickable(true);
				msg_title.setMovementMethod(LinkMovementMethod.getInstance());
				msg_title.setTag(position);
				// Unlike gotoCircleDetailListener, this starts CircleDetailActivity without a
				// request code, so no result is delivered for this tap.
				msg_title.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// needCLICK is one flag shared by every row and by
						// gotoCircleDetailListener; a tap opens the detail unless it was cleared.
						if (!needCLICK) {
							needCLICK = true;
						} else {
							final int pos = (Integer) v.getTag();
							MobclickAgent.onEvent(NMomentSearchResultsActivity.this,"CircleDetailViewController","onclick");
							String rid = getItem(pos).getRid();
							Intent intent = new Intent(getContext(), CircleDetailActivity.class);
							intent.putExtra("rid", rid);
							intent.putExtra("position", pos);
							startActivity(intent);
						}
						
					}
				});
			}
			// The follow button is hidden on the user's own posts and on posts whose userid is
			// "-2".
			if(!MyApplication.getInstance().getCurrentUserInfo().getUid().equals(massage.getUserid())&&!massage.getUserid().equals("-2")){
			attention.setVisibility(View.VISIBLE);
			// The icon shows the followed state only when isattention is "Y"; any other value,
			// null included, shows the unfollowed icon.
			if (CONSTANT_YES.equals(massage.getIsattention())) {
				attention.setImageResource(R.drawable.moments_attention_yes);
			} else {
				attention.setImageResource(R.drawable.moments_attention_no);
			}
			attention.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// isClick is shared with the praise buttons. Each tap clears it before the
					// request method is called, so any later follow or praise tap is ignored while
					// it stays false.
					if(isClick){
						
						if (CONSTANT_YES.equals(massage.getIsattention())) {
							isClick = false;
							AddActionOperator.addAction("dynamic_indexAttention",massage.getUserid()); 
							cancelAttention(MyApplication.getInstance().getCurrentUserInfo().getUid(), massage.getUserid(), position);
							MobclickAgent.onEvent(NMomentSearchResultsActivity.this,"ActionAttentionClickedFalse","onclick");
						} else {
							AddActionOperator.addAction("dynamic_indexAttention",massage.getUserid()); 
							MobclickAgent.onEvent(NMomentSearchResultsActivity.this,"ActionAttentionClicked","onclick");
							isClick = false;
							addAttention(MyApplication.getInstance().getCurrentUserInfo().getUid(), massage.getUserid(), position);
						}
					}
				}
			});
			}else{
				attention.setVisibility(View.GONE);
			}


			// new_ly is hidden for every post row; fillBiginfo does the same for ad cards.
			obtainViewFromViewHolder(cv, R.id.new_ly).setVisibility(View.GONE);

		}
		/**
		 * Ad cards show the detail with smiley spans but without emoji parsing or keyword
		 * colouring. The image is the first attachment, prefixed with IMG_URL.
		 */
		private void fillBiginfo(View cv, final CircleMassage massage, final int position) {
			TextView big_title = obtainViewFromViewHolder(cv, R.id.big_title);
			TextView big_time = obtainViewFromViewHolder(cv, R.id.big_time);
			big_title.setText(SmileyParser.getInstance().addSmileySpans(massage.getDetail()));
			big_title.setTextSize(16);
			ImageView big_img = obtainViewFromViewHolder(cv, R.id.big_img);
			// A non-empty attach list is expected here; with no attachments the image view is
			// hidden.
			if(massage.getAttach().size()>0){
				big_img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(BizConstants.IMG_URL+massage.getAttach().get(0), big_img);
			}else{
				big_img.setVisibility(View.GONE);
			}
			// Dates of ten characters or more are cut to their first ten, so a nineteen-character
			// timestamp keeps only its leading ten; shorter strings are shown whole.
			if(massage.getPublishdate().length()<10){
			big_time.setText(massage.getPublishdate());
			}else{
				big_time.setText(massage.getPublishdate().substring(0,10));
			}
			// The tag lets gotoCircleDetailListener look up this row when feedhtml is blank.
			obtainViewFromViewHolder(cv, R.id.ly2).setTag(position);
			// A blank feedhtml opens the circle detail screen. Otherwise the feed page opens in
			// WebActivity, and the share title falls back to a fixed label when sharetitle is
			// empty.
			if(StringUtils.isBlank(massage.getFeedhtml()))
			obtainViewFromViewHolder(cv, R.id.ly2).setOnClickListener(gotoCircleDetailListener);
			else{
				obtainViewFromViewHolder(cv, R.id.ly2).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(NMomentSearchResultsActivity.this, WebActivity.class);
						// WebActivity receives isShow "1", the rid, the share title as "nick", the
						// feed URL, the detail text and a fixed page title.
						i.putExtra("isShow", "1");
						i.putExtra("rid", massage.getRid());
						String sharetitle = "大牛圈推广";
						if(!TextUtils.isEmpty(massage.getSharetitle())){
							sharetitle = massage.getSharetitle();
						}
						Log.e("-----------", "title = "+massage.getTitle()+" - detail "+" "+massage.getDetail() );
						i.putExtra("nick", sharetitle);
						i.putExtra("url", massage.getFeedhtml());
						i.putExtra("detail", massage.getDetail());
						i.putExtra("title", "详情");
						startActivity(i);
					}
				});
			}
			obtainViewFromViewHolder(cv, R.id.new_ly).setVisibility(View.GONE);
		}
		/**
		 * Adapter-wide gate for the follow and praise buttons; it starts true.
		 */
		boolean isClick = true;
		/**
		 * Called from the follow button with the current user's uid as other and the post author's
		 * id as motion.
		 */
		final void addAttention(String other, String motion, int position) {

		}

		final void cancelAttention(String other, String motion, int position) {

		}
		/**
		 * 将搜索关键字在内容中标红
		 */
		private SpannableStringBuilder  addTextColor(SpannableStringBuilder content){
				// Pattern.quote treats the keyword literally, so "a.b" matches only those three
				// characters. Matching is case-sensitive, and every non-overlapping match gets its
				// own red span on the builder passed in, which is then returned.
				if(!TextUtils.isEmpty(inputKey)){
					Pattern p = Pattern.compile(Pattern.quote(inputKey));
				    Matcher m = p.matcher(content);
				    while(m.find()){
				    	Log.e("---------", "begin   to  check  data");
				       content.setSpan(new ForegroundColorSpan(Color.RED), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				       
				       
				    }
				}
		
			return content;
		}
		/**
		 * Reads the row position from the tag and opens that author's UserInfo1Activity with the
		 * userid as "rid"; it also records the user action and sends an analytics event.
		 */
		OnClickListener gotoOtherCircleListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				final int pos = (Integer) v.getTag();
				CircleMassage data = getItem(pos);
				// 添加用户行为
				AddActionOperator.addAction("personalDynamic_index", data.getUserid()); 
				MobclickAgent.onEvent(NMomentSearchResultsActivity.this,"CircleSomeOneViewController","onclick");
				Intent intent = new Intent(getContext(), UserInfo1Activity.class);
				intent.putExtra("rid", data.getUserid());
				intent.putExtra("nickname", data.getNickname());
				startActivity(intent);
				return;
			}
		};


		/**
		 * 显示评论
		 * 
		 * @param view
		 */

		private void fillComment(View view, CircleMassage massage, int position) {
			// Every comment-area view is looked up from the row view before the message's counts
			// and comments are applied.
			praise_num = obtainViewFromViewHolder(view, R.id.praise_num);
			TextView comments_num = obtainViewFromViewHolder(view, R.id.comments_num);
			TextView share_num = obtainViewFromViewHolder(view, R.id.share_num);
			View comment_layout = obtainViewFromViewHolder(view, R.id.comment_layout);
			TextView content_review_one = obtainViewFromViewHolder(view, R.id.content_review_one);
			TextView content_review_two = obtainViewFromViewHolder(view, R.id.content_review_two);
			TextView content_review_three = obtainViewFromViewHolder(view, R.id.content_review_three);

			TextView show_more = obtainViewFromViewHolder(view, R.id.show_more);

			// Both views start hidden and are shown again only when the message has comments.
			comment_layout.setVisibility(View.GONE);
			show_more.setVisibility(View.GONE);

			praise_num.setText(massage.getPraisenum());
			comments_num.setText(massage.getCmmtnum());
			share_num.setText(massage.getSharenum());
			
			// setCompoundDrawables uses the drawable's bounds as given, so they are set to its
			// minimum size first or the icon would not appear at its size.
			if (CONSTANT_YES.equals(massage.getIspraise())) {
				Drawable	drawable = getResources().getDrawable(R.drawable.moments_praise_yes);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				praise_num.setCompoundDrawables(drawable, null, null, null);
				
			} else {
					Drawable	drawable = getResources().getDrawable(R.drawable.moments_praise);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					praise_num.setCompoundDrawables(drawable, null, null, null);
			}
			show_more.setTag(position);
			show_more.setOnClickListener(gotoCircleDetailListener);
			List<CircleComments> mCircleCommentarys = massage.getComments();
			if (mCircleCommentarys != null && mCircleCommentarys.size() > 0) {
				comment_layout.setVisibility(View.VISIBLE);
				// cmmtnum is parsed as an int; for example, "5" shows the more link with 5 in its
				// label, while 3 or fewer keeps it hidden.
				if (Integer.parseInt(massage.getCmmtnum()) > 3) {
					show_more.setVisibility(View.VISIBLE);
					show_more.setText("查看全部" + Integer.parseInt(massage.getCmmtnum()) + "条动态");
				}
				// stack counts comments from 1. Only the first three fill a slot, and each slot
				// hides the ones after it, so two comments show slots one and two and leave three
				// hidden. Later comments match no branch.
				int stack = 1;
				for (CircleComments circlecomment : mCircleCommentarys) {
					if (stack == 1) {
						content_review_one.setVisibility(View.VISIBLE);
						content_review_one.setTag(position);
						content_review_one.setOnClickListener(gotoCircleDetailListener);
						content_review_two.setVisibility(View.GONE);
						content_review_three.setVisibility(View.GONE);
						formatCommentsStr(circlecomment, content_review_one, stack);
					}
					if (stack == 2) {
						content_review_two.setVisibility(View.VISIBLE);
						content_review_two.setTag(position);
						content_review_two.setOnClickListener(gotoCircleDetailListener);
						content_review_three.setVisibility(View.GONE);
						formatCommentsStr(circlecomment, content_review_two, stack);
					}
					if (stack == 3) {
						content_review_three.setVisibility(View.VISIBLE);
						content_review_three.setTag(position);
						content_review_three.setOnClickListener(gotoCircleDetailListener);
						formatCommentsStr(circlecomment, content_review_three, stack);
					}
					stack++;
				}

			} else {
				comment_layout.setVisibility(View.GONE);
				content_review_one.setVisibility(View.GONE);
				content_review_two.setVisibility(View.GONE);
				content_review_three.setVisibility(View.GONE);
				show_more.setVisibility(View.GONE);
			}
			praise_num.setTag(position);
			praise_num.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only ispraise "N" sends a praise; any other value, null included, takes the
					// unpraise path, although the icon above shows the praised state only for "Y".
					if (isClick) {

						if (CONSTANT_NO.equals(massage.getIspraise())) {
							isClick = false;
							MobclickAgent.onEvent(NMomentSearchResultsActivity.this,"ActionPraiseClicked_On","onclick");
							praisesend(massage.getRid(), position, (TextView) v);
						} else {
							
							isClick = false;
							MobclickAgent.onEvent(NMomentSearchResultsActivity.this,"ActionPraiseClicked_Off","onclick");
							unPraisesend(massage.getRid(), position, (TextView) v);
						}

					}
				}
			});

			comments_num.setTag(position);
			comments_num.setOnClickListener(gotoCircleDetailListener);

			// Builds the share payload from the message and the current uid, dims the window to
			// half alpha, then opens the share board.
			share_num.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(NMomentSearchResultsActivity.this,"ActionShareClicked","onclick");
					final ShareCircleEntity share = new ShareCircleEntity();
					share.setRid(massage.getRid());
					share.setUid(MyApplication.getInstance().getCurrentUserInfo().getUid());
					share.setOther(massage.getUserid());
					share.setMessage(massage.getDetail());
					share.setNickname(massage.getNickname());
					backgroundAlpha(0.5F);
					ShareUtil.openShareBoard(NMomentSearchResultsActivity.this, share,PreferenceUtils.getInstance().getUserLocation(), false, "dynamic",true);
				}
			});
		}
		
		/**
		 * Sets the alpha of the activity window; 1.0 is fully opaque and 0.5 is used while
		 * sharing.
		 */
		public void backgroundAlpha(float bgAlpha) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = bgAlpha;
			getWindow().setAttributes(lp);
		}

		/**
		 * All three attachment views start hidden. A "link" type shows the link card. Any other
		 * non-empty type shows one photo view for a single attachment and a grid for more.
		 */
		private void fillAttachment(View view, CircleMassage massage, int position) {
			NoScrollGridView photos = obtainViewFromViewHolder(view, R.id.photos);
			RelativeLayout link_container = obtainViewFromViewHolder(view, R.id.link_container);
			ImageView link_thumbnail = obtainViewFromViewHolder(view, R.id.link_thumbnail);
			TextView link_title = obtainViewFromViewHolder(view, R.id.link_title);
			TextView link_desc = obtainViewFromViewHolder(view, R.id.link_desc);
			ImageView photo = obtainViewFromViewHolder(view, R.id.photo);
			photo.setVisibility(View.GONE);
			link_container.setVisibility(View.GONE);
			photos.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(massage.getAttachtype())) {
				if ("link".equals(massage.getAttachtype())) {
					link_container.setVisibility(View.VISIBLE);
					final LinkAttachEntity link = massage.getLink();
					link_title.setText(link.getTitle());
					// An empty description falls back to a fixed label.
					link_desc.setText(TextUtils.isEmpty(link.getDesc()) ? "点击查看相关视频" : link.getDesc());
					ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + link.getThumbnail(), link_thumbnail);
					link_container.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Bundle mBundle = WebActivity.buildParams(link.getLink(), link.getTitle());
							Intent intent = new Intent(NMomentSearchResultsActivity.this, WebActivity.class);
							intent.putExtras(mBundle);
							startActivity(intent);
						}
					});
				} else {
					// Empty paths are skipped, so the grid can hold fewer cells than the attach
					// list has entries.
					List<AttachEntity> mAttachEntitys = new ArrayList<AttachEntity>();
					if (massage.getAttach() != null && massage.getAttach().size() > 0) {
						photos.setVisibility(View.VISIBLE);
						for (String p : massage.getAttach()) {
							if (!TextUtils.isEmpty(p)) {
								AttachEntity attachEntity = new AttachEntity();
								attachEntity.setAttachPath(p);
								attachEntity.setAttachType(massage.getAttachtype());
								attachEntity.setThumbnail(massage.getThumbnail());
								mAttachEntitys.add(attachEntity);
							}
						}

						// The single-photo and grid choices below use the size of the raw attach
						// list, empty entries included.
						if (massage.getAttach().size() == 1) {
							photos.setVisibility(View.GONE);
							photo.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + massage.getAttach().get(0), photo);
							photo.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent i = new Intent(NMomentSearchResultsActivity.this, ViewPagerActivity.class);
									i.putExtra("select", 0);
									// The pager opens at index 0 with the full attach list
									// converted by switchPhotoList.
									i.putExtra("ibs", (Serializable) switchPhotoList(massage.getAttach()));
									startActivity(i);
								}
							});
						} else if (massage.getAttach().size() > 1) {
							// The column count comes from the remainder of size divided by 3. For
							// 5 or 6 photos (remainder 2 or 0) the grid has 3 columns and the
							// screen width less 20 dp. For 4 or 7 (remainder 1) it has 2 columns
							// and two thirds of the screen; on a 1080-px screen that is 1080 / 3 *
							// 2 = 720 px.
							int num = massage.getAttach().size() % 3;
							if (num == 0 || num == 2) {
								photos.setNumColumns(3);
								LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) photos.getLayoutParams();
								linearParams.width = mScreenWidth - DensityUtil.dip2px(NMomentSearchResultsActivity.this,20);
								photos.setLayoutParams(linearParams);
							} else {
								photos.setNumColumns(2);
								LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) photos.getLayoutParams();
								linearParams.width = mScreenWidth / 3 * 2;
								photos.setLayoutParams(linearParams);
							}

						}
						if (massage.getAttach().size() > 1) {
							CircleChildAdapter mCCA = new CircleChildAdapter(mAttachEntitys, LayoutInflater.from(getContext()), getContext());
							photos.setVisibility(View.VISIBLE);
							photos.setAdapter(mCCA);
							photos.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// Each cell's type was copied from the message's attachtype,
									// so all cells in one grid share it. "photo" opens the pager
									// at the tapped index, "video" does nothing, and any other
									// type shows a toast.
									String attachType = ((AttachEntity) parent.getItemAtPosition(position)).getAttachType();
									if ("photo".equals(attachType)) {
										Intent i = new Intent(NMomentSearchResultsActivity.this, ViewPagerActivity.class);
										i.putExtra("select", position);
										i.putExtra("ibs", (Serializable) switchPhotoList(massage.getAttach()));
										startActivity(i);
									} else if ("video".equals(attachType)) {
										// 视频附件的点击事件
									} else {
										// The toast is skipped when the adapter has no context.
										if (getContext() != null) {
											Toast.makeText(getContext(), "未知的附件类型", Toast.LENGTH_SHORT).show();
										}
									}
								}
							});
						}
					}
				}
			}
		}

		/**
		 * 格式化评论的显示
		 * 
		 * @param mCircleComments
		 * @param view
		 * @param position
		 */
		private void formatCommentsStr(CircleComments mCircleComments, TextView view, int position) {
			if (!TextUtils.isEmpty(mCircleComments.getRnickname())) {
				String content = mCircleComments.getCnickname() + "回复" + mCircleComments.getRnickname() + ": "
						+ EmojiParser.getInstance(this.mContext).parseEmoji(mCircleComments.getCdetail());
				view.setText(addRightData(SmileyParser.getInstance().addSmileySpans(content), 0, mCircleComments.getCnickname().length(), mCircleComments
						.getCnickname().length() + 2, mCircleComments.getCnickname().length() + 2 + mCircleComments.getRnickname().length() + 1, position));
			} else {
				String content = mCircleComments.getCnickname() + ": "
						+ EmojiParser.getInstance(this.mContext).parseEmoji(mCircleComments.getCdetail());
				view.setText(getRightInners(SmileyParser.getInstance().addSmileySpans(content), 0, mCircleComments.getCnickname().length() + 1, position));
			}
		}

		/**
		 * Colours [stackStar, stackEnd) with common_color and the rest with the comment text
		 * colour; empty text gets no spans. EXCLUSIVE_INCLUSIVE lets each span grow over text
		 * inserted at its end.
		 */
		private SpannableStringBuilder getRightInners(CharSequence text, int stackStar, int stackEnd, int position) {
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			if (!TextUtils.isEmpty(text)) {
				int length = text.length();
				style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_color)), stackStar, stackEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.market_comments_textcolor)), stackEnd, length,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			return style;
		}

		/**
		 * Like getRightInners, but it colours two ranges with common_color; the text between them
		 * keeps the view's default colour.
		 */
		private SpannableStringBuilder addRightData(CharSequence text, int stackStar, int stackEnd, int stackFinishedStar, int stackFinishedEnd, int position) {
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			if (!TextUtils.isEmpty(text)) {
				int length = text.length();
				style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_color)), stackStar, stackEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_color)), stackFinishedStar, stackFinishedEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.market_comments_textcolor)), stackFinishedEnd, length,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			return style;
		}

		/**
		 * Called by the praise button with the post rid, the row position and the tapped count
		 * view.
		 */
		final void praisesend(String rid, int i, TextView v){
			
		}
		final void  unPraisesend(String rid, int i, TextView v){
			
		}
		private void deleteCircle(final CircleMassage massage, final String rid, final String pos) {
			
		}
		

		/**
		 * Shared by comment lines, the comment count, the more link and ad cards without feedhtml.
		 * It reads the row from the view tag and starts the detail with
		 * REQUEST_CODE_VIEW_CIRCLE_DETAIL so a result can come back. When needCLICK was cleared,
		 * the tap only sets it back.
		 */
		OnClickListener gotoCircleDetailListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!needCLICK) {
					needCLICK = true;
				} else {
					final int pos = (Integer) v.getTag();
					MobclickAgent.onEvent(NMomentSearchResultsActivity.this,"CircleDetailViewController","onclick");
					String rid = getItem(pos).getRid();
					Intent intent = new Intent(getContext(), CircleDetailActivity.class);
					intent.putExtra("rid", rid);
					intent.putExtra("position", pos);
					startActivityForResult(intent, REQUEST_CODE_VIEW_CIRCLE_DETAIL);
					
					SystemClock.uptimeMillis();
					SystemClock.elapsedRealtime();
				}

			}
		};
		
		
		
		
		
		
		
		/**
		 * Wraps each path in an ImageBean with an empty description and keeps the order; an empty
		 * list gives an empty result.
		 */
		final List<ImageBean> switchPhotoList(List<String> photo) {
			List<ImageBean> ibs = new ArrayList<ImageBean>();
			for (int i = 0; i < photo.size(); i++) {
				ImageBean ib = new ImageBean();
				ib.setPholist(photo.get(i));
				ib.setPholistdesc("");
				ibs.add(ib);
			}
			return ibs;
		}

		 /**
		  * Person cells for the strip; the count is from when it is 3 or less and 4 otherwise, so
		  * from = 2 gives two cells and from = 7 gives four.
		  */
		 class SearchPersonsAdapter extends BaseAdapter{

			private SearchPersonsAdapter() {
			}

			@Override
			public int getCount() {
				return mMomentsManager.from>3?4:mMomentsManager.from;
			}

			@Override
			public Object getItem(int arg0) {
				return null;
			}

			@Override
			public long getItemId(int arg0) {
				return 0;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// This resolves to CircleAdapter's nested ViewHolder, whose fields match the views
				// found below.
				ViewHolder mHolder;
				if(convertView==null){
					mHolder = new ViewHolder();
					convertView = LayoutInflater.from(NMomentSearchResultsActivity.this).inflate(R.layout.moment_persons_item_layout,null);
					mHolder.logoImageView = (ImageView)convertView.findViewById(R.id.round_logo);
					mHolder.stausV = (ImageView)convertView.findViewById(R.id.user_avatar_v);
					mHolder.persons_name = (TextView)convertView.findViewById(R.id.persons_name);
					convertView.setTag(mHolder);
				}else{
					mHolder = (ViewHolder) convertView.getTag();
				}
				// Index 3, which exists only when the count is 4, is the "more" cell; cells 0 to 2
				// show a fixed label, the badge and the splash drawable.
				if(position==3){
					mHolder.persons_name.setText("更多");
					mHolder.stausV.setVisibility(View.GONE);
					mHolder.logoImageView.setImageResource(R.drawable.default_person_search_bg);
				}else{
					mHolder.stausV.setVisibility(View.VISIBLE);
					mHolder.persons_name.setText("测试仪");
					mHolder.logoImageView.setImageResource(R.drawable.splash);
				}
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// The more cell opens FriendsSearchDetailActivity; the others open
						// UserInfo1Activity for the current token's uid with a fixed nickname.
						if(position==3){
							Intent mIntent = new Intent(NMomentSearchResultsActivity.this,FriendsSearchDetailActivity.class);
							startActivity(mIntent);
						}else{
							Intent intent  = new Intent(getContext(),UserInfo1Activity.class);
							intent.putExtra("rid", MyApplication.getInstance().getUserToken().getUid());
							intent.putExtra("nickname", "示例用户");
							startActivity(intent);
						}
					}
				});
				return convertView;
			}
			
		}
		class ViewHolder{
			ImageView logoImageView;
			ImageView stausV;
			TextView persons_name;
		}
	}
	

	/**
	 * Lists MomentsManager.mCategories and marks the entry at getCatelogsPos as checked.
	 */
	class ConditionAdapter extends BaseAdapter {

		private ConditionAdapter() {
		}

		@Override
		public int getCount() {

			return mMomentsManager.mCategories.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.moment_hot_search_text, null);
				holder.name = (CheckedTextView) convertView.findViewById(R.id.label_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(mMomentsManager.mCategories.get(position));
			// Exactly one row is checked, the one whose index equals the stored position; if that
			// position is out of range, none is.
			if (mMomentsManager.getCatelogsPos() == position)
				holder.name.setChecked(true);
			else
				holder.name.setChecked(false);
			holder.name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores the choice in the manager and redraws the list so the check mark
					// moves; the popup stays open.
					mMomentsManager.setCatelogPos(position);
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

	}

	/**
	 * Returns this screen's fixed name through the setTag override required by
	 * XTActionBarActivity.
	 */
	@Override
	public String setTag() {
		return "NMomentSearchResultsActivity";
	}

}
