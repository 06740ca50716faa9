/*
 * Shows a search box and a grid of hot search words fetched through the shared MarketManager
 * singleton. The screen registers a hot-words callback, asks MarketManager for the words, and
 * fills the grid when the callback delivers them. Typing a word and pressing send or Enter, or
 * tapping a grid word, opens BusinessSearchResultActivity with that word as "key". On destroy it
 * clears its callbacks and search state on MarketManager.
 */
package com.melnotia.financeapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.market.BusinessSearchResultActivity;
import com.melnotia.financeapp.activities.market.MarketManager;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.HotSearchWords;

import java.util.ArrayList;
import java.util.List;

public class MarketHotSearchActivity extends XTActionBarActivity {
    private static final String TAG = "MarketHotSearchActivity";
    private GridView second_recommend_layout;
    private TextView more_market, cancel_market;
    EditText input_search_key;
    GridAdapter mGridAdapter;
    /**
     * Hot words shown in the grid; filled once by onHotReturn and read directly by GridAdapter.
     */
    List<String> mHotTypes = new ArrayList<String>();

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.market_search_hot_layout);
        hideXTActionBar();
        // The callback is set before the request so the answer has somewhere to go.
        MarketManager.getInstance().setHotCallBack(hotLists);
        MarketManager.getInstance().getHotRecommendTypes();
        // If the words arrive before this runs, mGridAdapter is still null and no notify happens,
        // but the new adapter reads the already filled mHotTypes.
        initData();
    }

    private MarketManager.hotLists hotLists = new MarketManager.hotLists() {
        @Override
        public void onHotReturn(HotSearchWords words) {
            if (words != null) {
                // Words are added only while the list is empty, so a repeated callback does not
                // duplicate the grid.
                if (words.getHotwords() != null && mHotTypes.isEmpty()) {
                    mHotTypes.addAll(words.getHotwords());
                }
                if (mGridAdapter != null) {
                    mGridAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private void initData() {
        second_recommend_layout = (GridView) findViewById(R.id.second_recommend_layout);
        input_search_key = (EditText) findViewById(R.id.input_search_key);
        input_search_key.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mGridAdapter = new GridAdapter();
        second_recommend_layout.setAdapter(mGridAdapter);
        mGridAdapter.notifyDataSetChanged();
        cancel_market = (TextView) findViewById(R.id.cancel_market);
        more_market = (TextView) findViewById(R.id.more_market);
        cancel_market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        input_search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView username_text, int i, KeyEvent keyEvent) {
                boolean bln = false;
                // Accepts the IME send action or a hardware Enter key-down; returning true
                // consumes the event.
                if ((i == EditorInfo.IME_ACTION_SEND) || ((keyEvent != null) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN))) {
                    final String key = input_search_key.getText().toString();
                    // Empty input only shows a toast and keeps the screen open.
                    if (TextUtils.isEmpty(key)) {
                        Toast.makeText(MarketHotSearchActivity.this, "请输入需要查询的内容", Toast.LENGTH_SHORT).show();
                        bln = true;
                    } else {
                        // A typed search is recorded with AddActionOperator, the keyboard is
                        // hidden, then the results screen opens with the word.
                        AddActionOperator.addAction("business_search_word", key);
                        hide();
                        Intent intent = new Intent(MarketHotSearchActivity.this, BusinessSearchResultActivity.class);
                        intent.putExtra("key", key);
                        startActivity(intent);
                        bln = true;
                    }
                }
                return bln;
            }
        });
        more_market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Hides the soft keyboard using the window token of the currently focused view.
     */
    final void hide() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mHotTypes.size();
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
                convertView = getLayoutInflater().inflate(R.layout.market_label_item_layout, null);
                holder.name = (CheckedTextView) convertView.findViewById(R.id.label_check);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(mHotTypes.get(position));
            // A tapped hot word opens the same results screen but, unlike a typed search, records
            // no action.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MarketHotSearchActivity.this, BusinessSearchResultActivity.class);
                    intent.putExtra("key", mHotTypes.get(position));
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    class ViewHolder {
        CheckedTextView name;
    }

    /**
     * Dropping the callbacks keeps the shared MarketManager from holding or calling back into this
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears this screen's search condition, search callback and hot-words callback on the
        // shared MarketManager instance.
        MarketManager.getInstance().mMarketSearchConditionState = null;
        MarketManager.getInstance().setSearchCallBack(null);
        MarketManager.getInstance().setHotCallBack(null);
    }
}
