/*
 * A vertical search-and-list panel built entirely in code: a search bar (text field plus clear
 * button) sits above a one-pixel divider and a ListView wrapped in a SwipyRefreshLayout. Typing
 * filters the paged full lists locally through the adapter's filter. Pressing the keyboard's
 * search action instead enters search mode and hands the query to the registered onSearchListener,
 * whose results come back through setDataToView into a separate pair of lists. Every data method
 * repoints the adapter's friendsList and copyFriendsList at one pair or the other. The view must
 * be created with an Activity context, because init casts it and uses the activity's window.
 */
package com.melnotia.financeapp.activities.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.entities.SecondFriendEntity;
import com.melnotia.financeapp.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SecondFriendsView extends LinearLayout {

	private ListView mSecondFriendsListView;
	private SwipyRefreshLayout mRefreshLayout;
	/**
	 * Cast from the constructor's context in init, so a non-Activity context fails there with a
	 * ClassCastException.
	 */
	Activity activity;
	private ImageButton clearSearch;
	EditText query;
	InputMethodManager inputMethodManager;

	/**
	 * The full data set, kept as two lists that setDataList and addDataToBottom fill with the same
	 * items.
	 */
	List<SecondFriendEntity> secondFriendsList;
	List<SecondFriendEntity> secondFriendsListCopy;
	/**
	 * Results of a remote search, filled by setDataToView and emptied when a new search starts or
	 * when typing outside search mode.
	 */
	protected List<SecondFriendEntity> mSearchLists = new ArrayList<SecondFriendEntity>();

	protected List<SecondFriendEntity> mCopySearchLists = new ArrayList<SecondFriendEntity>();

    /**
     * Set true by the keyboard search action; set false again by the clear button or by emptying
     * the text. While it is true, typing does not refilter, so the remote results stay on screen.
     */
    public boolean isSearchMode = false;

	SecondFriendAdapter adapter;
	
	public SecondFriendsView(Context context) {
		super(context);
		init();
	}
	
	public interface onSearchListener{
		void onFailed();
		void onStartSearch(String type,int status,String nickname);
	}

	onSearchListener monSearchListener;

    /**
     * Replaces any earlier listener. Null is accepted, because the search action checks for null
     * before calling it.
     */
    public void setOnSearchListneer(onSearchListener _monSearchListener){
        monSearchListener = _monSearchListener;
    }
	
	@SuppressLint("NewApi")
	private void init() {
		inputMethodManager=(InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		activity=(Activity) getContext();
		// -1 is MATCH_PARENT, so the panel fills its parent in both directions.
		setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
		setOrientation(LinearLayout.VERTICAL);

		// Layout for the clear button: pinned to the right edge, vertically centred, with a 6dp
		// right margin.
		RelativeLayout.LayoutParams lparam  = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lparam.rightMargin = DensityUtil.dip2px(getContext(), 6);
		lparam.addRule(RelativeLayout.CENTER_VERTICAL);
		lparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		// Layout for the text field: full width minus 8dp on each side, so the clear button, added
		// later, is drawn over its right end.
		RelativeLayout.LayoutParams namelparam  = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		namelparam.setMargins(DensityUtil.dip2px(getContext(), 8), 0,DensityUtil.dip2px(getContext(), 8), 0);
		namelparam.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout searchFrame=new RelativeLayout(getContext());
		searchFrame.setPadding(DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 7), DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 7));
		searchFrame.setBackgroundColor(getResources().getColor(R.color.gl_layout_bg_color));

		// The lists are created before any listener can fire, since setDataList calls addAll on
		// them without a null check.
		initContactList();

		query=new EditText(getContext());
		int padding=DensityUtil.dip2px(getContext(), 8);
		query.setPadding(DensityUtil.dip2px(getContext(), 7), padding, DensityUtil.dip2px(getContext(), 7), padding);
		query.setFocusable(true);
		query.setFocusableInTouchMode(true);
		query.setHintTextColor(getResources().getColor(R.color.gl_hint_color));
		query.setTextSize(15);
		query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		query.setInputType(InputType.TYPE_CLASS_TEXT);
		query.setSingleLine(true);

		// setBackground exists only from API 16, so older devices use the deprecated
		// setBackgroundDrawable.
		if(Build.VERSION.SDK_INT>=16) {
			query.setBackground(getResources().getDrawable(R.drawable.search_bar_bg));
		} else {
            query.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bar_bg));
		}
		query.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit_text_search, 0, 0, 0);
		query.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 5));
		query.setHint("请输入姓名/公司/职位");
		// adapter and clearSearch are assigned later in init, so no text may be set on query
		// before init finishes.
		query.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Shows the clear button only when there is text. Outside search mode each edit drops
			// the remote results, points the adapter back at the full lists and filters them by
			// the current text.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				clearSearch.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
				if(TextUtils.isEmpty(s) && isSearchMode){
                    isSearchMode = false;
				}

                if(!isSearchMode){
                    mCopySearchLists.clear();
                    mSearchLists.clear();
                    adapter.copyFriendsList = secondFriendsListCopy;
                    adapter.friendsList     = secondFriendsList;
                    adapter.getFilter().filter(s);
                }
			}

			public void afterTextChanged(Editable s) {
			}
		});

		query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// An empty query only shows a toast. Otherwise old results are cleared, the
				// keyboard is hidden, search mode starts and the listener gets "first", 1 and the
				// query. Returning true consumes the action; any other action returns false and
				// keeps its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String s = query.getText().toString();
					if (TextUtils.isEmpty(s)) {
						Toast.makeText(getContext(), "请输入查询内容", Toast.LENGTH_SHORT).show();
						return true;
					}

					mCopySearchLists.clear();
				    mSearchLists.clear();

					hideSoftKeyboard();

	                isSearchMode = true;

					if (monSearchListener!=null)
						monSearchListener.onStartSearch("first",1,s);
					return true;
				}
				return false;
			}
		});
		
		clearSearch=new ImageButton(getContext());
		clearSearch.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		int i1 = DensityUtil.dip2px(getContext(), 6);
		clearSearch.setPadding(i1,i1,i1,i1);
		clearSearch.setImageResource(R.drawable.ic_edit_delete);
		clearSearch.setVisibility(View.INVISIBLE);
		// Clearing the text runs onTextChanged with an empty string while isSearchMode may still
		// be true. That callback turns search mode off and restores the unfiltered full list, so
		// the full list is back before the next line runs.
		clearSearch.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v) {
			    query.getText().clear();
			    hideSoftKeyboard();
				isSearchMode = false;
			  }
			});
		searchFrame.addView(query,namelparam);
		searchFrame.addView(clearSearch,lparam);

		mSecondFriendsListView = new ListView(getContext());

		mSecondFriendsListView.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		mSecondFriendsListView.setCacheColorHint(getResources().getColor(
				android.R.color.transparent));
		mSecondFriendsListView.setFastScrollEnabled(false);

		// FOCUS_AFTER_DESCENDANTS lets focusable views inside rows take focus before the list
		// itself.
		mSecondFriendsListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

		loadContactList();

		mSecondFriendsListView.setDividerHeight(0);
		adapter = new SecondFriendAdapter(getContext(), R.layout.secondfriends_list_item);
		mSecondFriendsListView.setAdapter(adapter);
		mSecondFriendsListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
			                        int i, long l) {

			}
		});
		// Returns false, so the list still scrolls and handles clicks after the keyboard is
		// hidden.
		mSecondFriendsListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// hide the soft keyboard while the list is touched
				if(activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
					if( activity.getCurrentFocus()!=null)
						inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}

				return false;
			}
		});

		// Callers reach this layout through getRefreshLayout to hook up pull-to-refresh and
		// load-more.
		mRefreshLayout = new SwipyRefreshLayout(getContext());
		mRefreshLayout.addView(mSecondFriendsListView, new ViewGroup.LayoutParams(-1, -1));
		addView(searchFrame);
		// A divider 1 pixel high (not dp) and full width, between the search bar and the list.
		LinearLayout lin=new LinearLayout(activity);
		lin.setLayoutParams(new LayoutParams(-1,1));
		lin.setBackgroundResource(R.color.gl_listview_divider_color2);
		addView(lin);
		// The refresh layout gets the display width in pixels rather than MATCH_PARENT.
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();

        addView(mRefreshLayout,new LayoutParams(width, -1));
	}
	
	/**
	 * Results are appended, so later pages of the same search build up until the next search
	 * action clears both lists.
	 */
	public void setDataToView(List<SecondFriendEntity> friends) {
		mSearchLists.addAll(friends);
		mCopySearchLists.addAll(friends);

		adapter.clear();
		adapter.friendsList = mCopySearchLists ;
		adapter.copyFriendsList = mSearchLists;
		adapter.notifyDataSetChanged();
	}
    
    public void notifyDataSetChanged() {
    	adapter.notifyDataSetChanged();
    }
	
	public void setOnContactListViewItemClickListener(
			AdapterView.OnItemClickListener itemClickListener) {
		mSecondFriendsListView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * Appends the page to both full lists, then reapplies a local filter if the user has typed
	 * text outside search mode.
	 */
	public void setDataList(List<SecondFriendEntity> _secondFriendsList) {

		secondFriendsList.addAll(_secondFriendsList);
		secondFriendsListCopy.addAll(_secondFriendsList);
		
		adapter.clear();
		adapter.friendsList = secondFriendsList;
		adapter.copyFriendsList = secondFriendsListCopy;
		if (!isSearchMode && !TextUtils.isEmpty(query.getText())) {
			adapter.getFilter().filter(query.getText());
		}
	}
	
	/**
	 * Also works before initContactList, because the full lists are created here if they are
	 * missing. A null or empty page still repoints and refreshes the adapter.
	 */
	public void addDataToBottom(List<SecondFriendEntity> _secondFriendsList) {

		if(secondFriendsList == null){
			secondFriendsList = new ArrayList<SecondFriendEntity>();
			secondFriendsListCopy = new ArrayList<SecondFriendEntity>();
		}
		
		if(_secondFriendsList != null && _secondFriendsList.size() > 0){
			List<SecondFriendEntity> tmpData = new ArrayList<SecondFriendEntity>();
			for (SecondFriendEntity SecondFriendEntity : _secondFriendsList) {
				tmpData.add(SecondFriendEntity);
			}
			// Both lists get the same items. They go at the end of the full copy, and an active
			// local filter is applied again below.
			int length = secondFriendsListCopy.size();
			secondFriendsList.addAll(tmpData);
			secondFriendsListCopy.addAll(length, tmpData);
		}
		
		adapter.clear();
		adapter.friendsList = secondFriendsList;
		adapter.copyFriendsList = secondFriendsListCopy;
		
		adapter.notifyDataSetChanged();
		// Without this refilter, a page added while a local filter is active would show unfiltered
		// rows.
		if (!isSearchMode && !TextUtils.isEmpty(query.getText())) {
			adapter.getFilter().filter(query.getText());
		}
	}
	
	public SecondFriendAdapter getAdapter() {
		return adapter;
	}
	
    public SwipyRefreshLayout getRefreshLayout() {
		return mRefreshLayout;
	}
    
	private void getContactList() {
		
	}

	public void refreshSecondFriends() {
		getContactList();
		adapter.notifyDataSetChanged();
	}

	private void initContactList() {
		
		secondFriendsList = new ArrayList<SecondFriendEntity>();
		secondFriendsListCopy = new ArrayList<SecondFriendEntity>();
	}
	
	private void loadContactList() {
		getContactList();
	}

	/**
	 * Does nothing when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN, or when no
	 * view has focus to supply a window token. HIDE_NOT_ALWAYS leaves a keyboard open if it was
	 * shown explicitly.
	 */
	void hideSoftKeyboard() {
		if(activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
			if( activity.getCurrentFocus()!=null)
				inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
