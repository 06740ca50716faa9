/*
 * Runs a product search as the user types. Each text change interrupts the running SearchThread
 * and starts a new one. The new thread waits for its predecessor to end and measures a pause from
 * the shared lastSearchTime stamp, then asks the server for up to 20 products matching the
 * keyword. Results replace the list shown through the inner adapter, and a status text reports no
 * matches, an empty keyword or an error. Tapping a result opens ProductDetailsActivity with that
 * product, and the back button hides the keyboard before finishing.
 */
package com.melnotia.financeapp.activities.product;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.api.ApiUrls;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.base.BaseListAdapter;
import com.melnotia.financeapp.entities.ProductListEntity;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description  搜索框
 */
public class ProductSearchActivity extends XTActionBarActivity implements SwipyRefreshLayout
        .OnRefreshListener {

    static final String TAG = ProductSearchActivity.class.getSimpleName();

    private UserInfoEntity currentUser;

    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * Most recent search thread; each text change interrupts it and replaces it with a new one.
     */
    ProductSearchActivity.SearchThread searchThread;

    private boolean searchInterrupted;

    /**
     * Debounce reference time. Each thread copies it once the previous thread has ended, and it is
     * rewritten on every 500 ms tick and whenever a thread ends.
     */
    private volatile long lastSearchTime;


    InputMethodManager inputMethodManager;
    SwipyRefreshLayout refreshLayout;

    ListView mListView;

    EditText searchInput;
    ProductListAdapter adapter;

    /**
     * The adapter is built on this list, and later results change this same list before
     * notifyDataSetChanged is called.
     */
    List<ProductListEntity> productList = new ArrayList<>();

    int pageIndex = 0;

    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        setXTContentView(R.layout.product_search_activity);
        initView();
        bindViews();
    }

    private void bindViews() {
        currentUser = MyApplication.getInstance().getCurrentUserInfo();
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        searchInput = (EditText) findViewById(R.id.product_search);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        emptyText = (TextView) findViewById(R.id.no_text);
        // 请求获取焦点
        searchInput.requestFocus();
        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.search_refresh_layout);


        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        refreshLayout.setOnRefreshListener(this);

        mListView = (ListView) findViewById(R.id.search_list_view);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Only the product is passed on, so ProductDetailsActivity reads its position as
                // 0.
                ProductListEntity product = (ProductListEntity) parent.getItemAtPosition
                        (position);
                Log.d(TAG, "position:" + position + " id:" + id + " item:" + product);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProductDetailsActivity.EXTRA_ITEM, product);
                startActivity(ProductDetailsActivity.class, bundle);
            }
        });

        // The 500 ms delay gives the window time to focus the input before the keyboard is
        // requested. inputMethodManager is assigned inside that timer task, or by back() if it
        // runs first.
        showSoftInputDelayed();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the status text until the next search result or message shows it
                // again.
                ProductSearchActivity.this.emptyText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 先移除掉
                if (searchThread != null) {
                    // Interrupting ends the old thread's wait or sleep. The new thread's previous
                    // field is set while searchThread still refers to the old thread, so it can
                    // join that thread before searchThread is reassigned below.
                    searchThread.interrupt();
                }
                searchThread = new SearchThread();
                searchThread.setKeyword(s.toString());
                searchThread.start();
            }
        });
    }

    /**
     * Called on a search thread, so view changes are posted with runOnUiThread. Empty name or time
     * values are left out of the query. target "first" clears the list before the results are
     * added, and any other target appends to it. num asks for 20 items.
     */
    private void searchProducts(String name, final String target, String time) {
        Log.d(TAG, "getSearchListFromServer start...");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProductSearchActivity.this.searchInterrupted = false;
                ProductSearchActivity.this.emptyText.setVisibility(View.GONE);
            }
        });

        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }

        if (!TextUtils.isEmpty(time)) {
            params.put("time", time);
        }

        params.put("target", target);
        params.put("num", "20");
        RequestParamsWrapper params1 = new RequestParamsWrapper(params, true);
        GsonRequest<List<ProductListEntity>> gsonRequest = new GsonRequest<List<ProductListEntity>>(ApiUrls
                .productUrl + "?" + params1.getParamsString(),
                new TypeToken<List<ProductListEntity>>
                        () {
                }.getType(), new Response.Listener<List<ProductListEntity>>() {
            @Override
            public void onResponse(List<ProductListEntity> response) {
                Log.d(TAG, "get product list response:" + response);
                if ("first".equals(target)) {
                    productList.clear();
                }

                // With target "first", a null or empty reply leaves the list cleared and shows the
                // no-match message.
                if (response == null || response.size() == 0) {
                    ProductSearchActivity.this.emptyText.setVisibility(View.VISIBLE);
                    ProductSearchActivity.this.emptyText.setText("抱歉，没有相匹配的数据");
                } else {
                    productList.addAll(response);
                }

                // The adapter is created on the first reply. Later replies only notify it, because
                // it already holds productList.
                if (adapter == null) {
                    adapter = new ProductListAdapter(productList, ProductSearchActivity.this);
                    mListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "get product list error:" + error.getMessage());
                ProductSearchActivity.this.emptyText.setVisibility(View.VISIBLE);
                ProductSearchActivity.this.emptyText.setText("搜索出错");
            }
        });
        performRequest(gsonRequest);
    }

    private void showSoftInputDelayed() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread after 500 ms. Cancelling the timer inside the
                // task lets that thread end after this single run.
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(searchInput, 0);
                timer.cancel();
            }
        }, 500);
    }

    /**
     * Debounce worker: it joins the thread it replaced, takes lastSearchTime as its start point,
     * then wakes every 500 ms and stamps the current time. It searches once a tick falls more than
     * 1000 ms after that start point.
     */
    class SearchThread extends Thread {

        String keyword;

        // The thread this one replaces, read while searchThread still refers to it.
        Thread previous = searchThread;

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void run() {
            Log.d(TAG, "SearchThread start run :" +
                    keyword);
            long now;
            try {
                // Wait for the previous thread to end so its end stamp is seen.
                if (previous != null) {
                    previous.join();
                }
                // now stays fixed for the whole loop. On the very first search lastSearchTime is
                // still 0, so the first tick is far past 1000 ms and the search fires after about
                // 500 ms.
                now = lastSearchTime;
                while (true) {
                    // An interrupt that arrives outside sleep is caught here. The return still
                    // passes through finally, which stamps lastSearchTime.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    Log.d(TAG, "SearchThread running...");
                    Thread.sleep(500);
                    long time = System.currentTimeMillis();
                    lastSearchTime = time;
                    // When now is the moment the predecessor ended, ticks come at about +500 and
                    // +1000 ms. Because the test is strict, the search fires on the second tick if
                    // it lands just past 1000 ms, otherwise on the third.
                    if (time - now > 1000) {
                        Log.d(TAG, "SearchThread break...");
                        // A cleared field sends no request; instead the empty-keyword message is
                        // posted to the UI thread.
                        if (!TextUtils.isEmpty(keyword)) {
                            searchProducts(keyword, "first", null);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    emptyText.setVisibility(View.VISIBLE);
                                    emptyText.setText("关键字为空");
                                }
                            });
                        }
                        break;
                    }
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "SearchThread InterruptedException", e);
                ProductSearchActivity.this.searchInterrupted = true;
            } finally {
                // The end stamp becomes the next thread's start point. Clearing previous drops the
                // reference to the finished thread, so a chain of old threads is not kept alive.
                lastSearchTime = System.currentTimeMillis();
                previous = null;
            }
        }

    }

    private void initView() {
        hideXTActionBar();
        setStatusBarResource(android.R.color.white);

    }

    final void back() {
        // The timer task may not have run yet, so the service is fetched here if needed.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        finish();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            refreshLayout.setRefreshing(false);
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            refreshLayout.setRefreshing(false);
        }
    }

    class ProductListAdapter extends BaseListAdapter<ProductListEntity> {

        public ProductListAdapter(List<ProductListEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.product_list_view, parent,
                        false);
            }
            TextView titleView = (TextView) convertView.findViewById(R.id.desc_title);
            TextView desc_01 = (TextView) convertView.findViewById(R.id.desc_01);
            TextView desc_02 = (TextView) convertView.findViewById(R.id.desc_02);
            TextView desc_04 = (TextView) convertView.findViewById(R.id.desc_04);
            TextView desc_05 = (TextView) convertView.findViewById(R.id.desc_05);
            TextView crateView = (TextView) convertView.findViewById(R.id.desc_06);
            ImageView isHotView = (ImageView) convertView.findViewById(R.id.is_hot);
            ProductListEntity item = null;
            if (getItem(position) != null) {
                item = (ProductListEntity) getItem(position);
            }

            if (item != null) {
                // Any ishot value other than "1" hides the badge with INVISIBLE, which keeps its
                // space so rows stay aligned.
                if (!item.getIshot().equals("1")) {
                    isHotView.setVisibility(View.INVISIBLE);
                } else {
                    isHotView.setVisibility(View.VISIBLE);
                }
                titleView.setText(item.getName());
                desc_01.setText(item.getCharacter1());
                desc_02.setText(item.getCharacter2());
                desc_04.setText(item.getCharacter3());
                desc_05.setText(item.getCharacter4());
                // The rate is shown as a percentage only when the current user's state is "1";
                // other users see a placeholder saying it becomes visible after verification.
                if (currentUser.getState().equals("1")) {
                    crateView.setText(item.getCrate() + "%");
                } else {
                    crateView.setText("认证可见");
                }
            }

            return convertView;
        }
    }

}
