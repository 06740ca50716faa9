/*
 * Search screen for moments that shows hot words from the shared MomentsManager in a grid, accepts
 * typed keywords, and opens NMomentSearchResultsActivity with the chosen text in the "input"
 * extra. A typed search fires on the keyboard send action or on Enter, while tapping a hot word
 * sends that word directly. A dropdown popup lists the manager's categories and writes the chosen
 * index back into the manager, so the selection lives in the singleton rather than in this
 * activity. initViews must create and attach mGridAdapter before initDatas refreshes it.
 */
package com.melnotia.financeapp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.moments.MomentsManager;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.utils.DensityUtil;
import com.melnotia.financeapp.views.MyGridView;

public class NMomentsSearchActivity extends XTActionBarActivity {
    private ConditionAdapter mConditionAdapter;
    private ImageView mConditionView;
    ImageView clear2;
    EditText input_search_key;
    private TextView cancel_market;
    /**
     * Singleton that supplies the hot words, the category names and the selected category index.
     */
    MomentsManager mMomentsManager;
    private PopupWindow mSelectConditionWindow;
    private MyGridView second_recommend_layout;
    private GridAdapter mGridAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.nmoment_hot_search_layout);
        // Fetched before initViews, because both adapters read from the manager as soon as they
        // are attached.
        mMomentsManager = MomentsManager.getInstance();
        hideXTActionBar();
        initViews();
        initDatas();
    }

    private void initDatas() {
        // Re-reads the manager's hot-word list, so the grid reflects whatever the manager holds
        // when the screen opens.
        mGridAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        second_recommend_layout = MyGridView. class.cast(findViewById(R.id.second_recommend_layout));
        input_search_key = EditText. class.cast(findViewById(R.id.input_search_key));
        mGridAdapter=new GridAdapter();
        clear2= (ImageView) findViewById(R.id.clear2);
        second_recommend_layout.setAdapter(mGridAdapter);
        mGridAdapter.notifyDataSetChanged();
        cancel_market=(TextView) findViewById(R.id.cancel_market);
        cancel_market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mConditionView = ImageView. class.cast(findViewById(R.id.condition_show));
        mConditionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFirstPopWindow(v);
            }
        });
        clear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input_search_key.setText("");
            }
        });
        input_search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME send action or a hardware Enter key triggers a search.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An Enter key produces both a down event and an up event. Only the down event
                    // goes on; the up event is consumed with true, so one key press starts exactly
                    // one search.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    String inputText = input_search_key.getText().toString();
                    // Empty input shows a toast and launches nothing; true still marks the action
                    // as handled.
                    if (TextUtils.isEmpty(inputText)) {
                        Toast.makeText(NMomentsSearchActivity.this, "请输入需要查询的内容", Toast.LENGTH_SHORT).show();
                        return true;
                    } else {
                        // The keyboard is hidden before the results screen is started.
                        hide();
                        Intent intent = new Intent(NMomentsSearchActivity.this, NMomentSearchResultsActivity. class);
                        intent.putExtra("input", inputText);
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });
        input_search_key.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button is shown only while the field has focus and holds text.
                if (hasFocus && !TextUtils.isEmpty(input_search_key.getText())) {
                    clear2.setVisibility(View.VISIBLE);
                } else {
                    clear2.setVisibility(View.INVISIBLE);
                }
            }
        });
        input_search_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the clear button while the field is focused and shows it
                // otherwise, and any non-empty text shows it.
                if (TextUtils.isEmpty(s)) {
                    if (input_search_key.isFocused()) {
                        clear2.setVisibility(View.INVISIBLE);
                            } else {

                        clear2.setVisibility(View.VISIBLE);
                            }
                    return;
                } else {
                    clear2.setVisibility(View.VISIBLE);
                        }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    final void hide() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the focused view to dismiss the soft keyboard.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    final void initFirstPopWindow(View pView) {
        // A new content view is inflated on each call, while the adapter and the PopupWindow are
        // created once and reused, so the shown category check carries over between openings.
        View contentView = getLayoutInflater().inflate(R.layout.nmoment_list_window_layout, null);
        ListView mList = ListView. class.cast(contentView.findViewById(R.id.industry_list));
        if (mConditionAdapter == null) {
            mConditionAdapter = new ConditionAdapter();
        }
        mList.setAdapter(mConditionAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        if (mSelectConditionWindow == null) {
            mSelectConditionWindow = new PopupWindow(this);
        }
        mSelectConditionWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        dw.setColor(getResources().getColor(android.R.color.transparent));
        mSelectConditionWindow.setBackgroundDrawable(dw);
        // Height fits three 53dp rows and the width is 140dp, both converted to pixels; the
        // drop-down is shifted up 20 pixels so it overlaps its anchor.
        mSelectConditionWindow.setHeight(DensityUtil.dip2px(this, 53.0F) * 3);
        mSelectConditionWindow.setWidth(DensityUtil.dip2px(this, 140.0F));
        mSelectConditionWindow.setContentView(contentView);
        mSelectConditionWindow.showAsDropDown(pView, 0, -20);
    }

    @Override
    public String setTag() {
        return "NMomentsSearchActivity";
    }

    /**
     * Holder shared by both adapters, since each row is a single CheckedTextView.
     */
    class ViewHolder {
        CheckedTextView name;
    }

    /**
     * Category list for the popup. The checked row is whichever index getCatelogsPos returns, not
     * a field of this adapter.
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
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.moment_hot_search_text, null);
                holder.name = CheckedTextView. class.cast(convertView.findViewById(R.id.label_check));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(mMomentsManager.mCategories.get(position));
            if (mMomentsManager.getCatelogsPos() == position) {
                holder.name.setChecked(true);
            } else {
                holder.name.setChecked(false);
            }
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the tapped index in the manager and then redraws, so only the new row
                    // is checked; for example, tapping row 2 while row 0 was checked moves the
                    // tick to row 2.
                    mMomentsManager.setCatelogPos(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
    /**
     * Hot-word grid whose entries are read from getMomentHotWords by position and cast to
     * CharSequence for display.
     */
    class GridAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mMomentsManager.getMomentHotWords().size();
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
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.market_label_item_layout, null);
                holder.name = CheckedTextView. class.cast(convertView.findViewById(R.id.label_check));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText((CharSequence) mMomentsManager.getMomentHotWords().get(position));
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NMomentsSearchActivity.this, NMomentSearchResultsActivity. class);
                    // Sends the tapped view's own text, so the query is exactly the label shown
                    // and never passes through the input field.
                    intent.putExtra("input", ((TextView) v).getText().toString());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
