/*
 * Shows a product catalogue as a pull-to-refresh list below a horizontal row of category titles.
 * On start it fetches the category titles, adds a local hot entry in front, sizes the title grid
 * from the screen width and loads the first page of hot products. Tapping a title clears the list
 * and loads that category. Pulling down or up asks for newer or older items, using the time of the
 * first or last loaded product as a cursor. Tapping a product opens its details for a result, and
 * the returned collection flag is written back into the tapped row.
 */
package com.melnotia.financeapp.activities.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.api.ApiUrls;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.base.BaseListAdapter;
import com.melnotia.financeapp.entities.ProductListEntity;
import com.melnotia.financeapp.entities.ProductTitleEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.widget.imageview.WebImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品模块
 */
public class ProductActivity extends XTActionBarActivity implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * Screen width in pixels, captured in onCreate before any request is sent; setupTitleGrid
     * divides it into title columns.
     */
    public int widthPixels ;
    Context mContext ;
    static final String TAG = ProductActivity.class.getSimpleName();
    private ImageView backImage;

    /**
     * Category titles in grid order: setupTitleGrid puts the local hot entry at index 0, ahead of
     * the titles returned by the server, so a grid position indexes straight into this list.
     */
    List<ProductTitleEntity> titles = new ArrayList<ProductTitleEntity>() ;
    /** 顶部文字 */
    TextView titleText ;
    /** 顶部放大镜 */
    ImageView searchImage ;
    /**
     * Grid position of the current title; 0 is the hot tab, for which onRefresh adds the ishot
     * filter.
     */
    int titleIndex = 0 ;
    /**
     * Products shown in the list; onRefresh reads its first and last entries as time cursors, and
     * item clicks index into it after removing the header offset.
     */
    List<ProductListEntity> products = new ArrayList<ProductListEntity>() ;

    /** grid view*/
    GridView gridView;
    TitleGridAdapter titleAdapter ;

    /** 搜索按钮 */
    Button searchButton ;
    /** 获取详情 */
    private final static int REQUEST_DETAILS = 4 ;

    @Override
    public String setTag() {
        return TAG;
    }
    int pageIndex = 0 ;
    /**
     * Product whose details screen was last opened, so a returned collection flag can be applied
     * to that row; null until a product is tapped.
     */
    ProductListEntity selectedProduct = null ;
    /** 下拉刷新 */
    private SwipyRefreshLayout refreshLayout;
    /**
     * Title whose tcode goes with every refresh and load; setupTitleGrid sets it to the hot entry
     * and the grid listener sets it to the tapped title.
     */
    ProductTitleEntity selectedTitle = null ;

    /**
     * Static, so it outlives this activity instance; bindViews replaces it with a new adapter each
     * time it runs.
     */
    static ProductListAdapter listAdapter;
    /**
     * Request code for the details screen; only a RESULT_OK result is read, and the flag is taken
     * from the extra named coolection.
     */
    private final static int REQUEST_COLLECTION = 3  ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this ;
        setXTContentView(R.layout.product_fragment);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics); // 获取分辨率
        // Must be read before the title request goes out, because its response calls
        // setupTitleGrid, which divides this width into columns.
        widthPixels = metrics.widthPixels;
        initView();
        bindViews();
        // The title request is sent last, so its callbacks find the grid, list and adapter already
        // wired by bindViews.
        loadTitleList();
    }

    /** 用户 */
    UserInfoEntity userInfo ;
    /** list view */
    ListView mListView ;

    /**
     * 界面初始化
     */
    private void bindViews() {
        userInfo = MyApplication.getInstance().getCurrentUserInfo();

        // Any state other than "1" shows the verification prompt; the product adapter applies the
        // same test when deciding whether to show rates.
        if(!userInfo.getState().equals("1")){
            Toast.makeText(mContext,"您还没有认证，请先身份认证！",Toast.LENGTH_LONG).show();
        }

        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipy_refresh_layout);
        // BOTH allows pulling down for newer items and pulling up for older ones; onRefresh tells
        // them apart by direction.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        refreshLayout.setOnRefreshListener(this);

        mListView = (ListView) findViewById(R.id.product_list_view);
        View headView =  LayoutInflater.from(mContext).inflate(R.layout.product_head_view,null);
        // The header holding the title grid is added before setAdapter, which older ListView
        // versions require. It takes list position 0, so every product position is shifted by one.
        mListView.addHeaderView(headView);
        mListView.setAdapter(listAdapter = new ProductListAdapter(products, mContext));
        searchButton = (Button) findViewById(R.id.product_search) ; // 搜索按钮

        titleText = (TextView) findViewById(R.id.titile_bar_text);
        searchImage = (ImageView) findViewById(R.id.search_image) ;
        backImage = (ImageView) findViewById(R.id.product_back) ;

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.product_add_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ProductAddActivity.class));
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header. For example, tapping the first product gives i = 1,
                // which maps to products.get(0).
                if (i > 0) {
                    selectedProduct = products.get(i - 1);
                    Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                    intent.putExtra("item", products.get(i - 1));
                    // Opened for a result so onActivityResult can copy the returned collection
                    // flag onto selectedProduct.
                    startActivityForResult(intent, REQUEST_COLLECTION);
                }
            }
        });

        // The title grid sits inside the list header, so it scrolls away together with the
        // products.
        gridView = (GridView) headView.findViewById(R.id.grid) ;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Switching titles clears the list and loads the first page for that title's
                // tcode, with the ishot filter only for the hot tab at position 0.
                titleIndex = position ;
                // Clearing before the request keeps items of the previous title from mixing with
                // the new page.
                listAdapter.clean();
                selectedTitle = titles.get(position);

                loadProducts( selectedTitle.getTcode() , position == 0 ? "1" : null , "first" , null) ;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(mContext, ProductSearchActivity.class));
            }
        });

        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ProductSearchActivity.class));
            }
        });
    }

    float titleAlpha = 1.0f ;
    float scrollY = 0.0f ;
    float lastScrollY = 0.0f ;
    /**
     * 初始化滚动动画
     */
    final void initScrollAnimation() {
        // 从完全透明到完全可见
        final AlphaAnimation aniInTitle = new AlphaAnimation(0, 1) ;
        aniInTitle.setDuration(500);
        aniInTitle.setFillAfter(true);
        // 从完全可见到完全透明
        final AlphaAnimation aniOutTitle = new AlphaAnimation(1, 0) ;
        aniOutTitle.setDuration(500);
        aniOutTitle.setFillAfter(true);
        // 由不可见到完全透明
        final AlphaAnimation aniZeroTitle = new AlphaAnimation(0.001f, 0) ;
        aniZeroTitle.setDuration(0);
        aniZeroTitle.setFillAfter(true);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 获取listView滚动的距离
     * @param position
     * @return
     */
    public float getScrollDistance(int position) {
        View firstView = mListView.getChildAt(0);
        if(firstView == null){
            return 0.0f;
        } else {
            int  scrollY = -firstView.getTop();
            int firstHeight = firstView.getHeight(); // 第一个可见快的高度
            scrollY += position * firstHeight; //计算高度

            return scrollY ;
        }
    }

    final void setupTitleGrid() {
        ProductTitleEntity hotTitle = new ProductTitleEntity() ;
        hotTitle.setTname("热门");
        // Each call adds a new hot entry, with only its name set, at index 0 and makes it current,
        // so the first tab stands for hot products.
        titles.add(0 , hotTitle);
        selectedTitle = hotTitle;

        int count = titles.size() ;
        // Integer division makes each column a fifth of the screen, so five titles fit across, and
        // the grid is as wide as all its columns together. Example: a 1080 px screen with six
        // server titles plus hot gives count 7, columns of 216 px and a grid of 1512 px, wider
        // than the screen.
        int columnWidth = (int) (widthPixels / 5 );
        int grideWidth = (int) (columnWidth  * count);
        Log.i(TAG,"grid view width :"+ grideWidth);
        Log.i(TAG,"itemWidth :"+ columnWidth);

        android.widget.LinearLayout.LayoutParams params = new android.widget.
                LinearLayout.LayoutParams( grideWidth , LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth( columnWidth );
        gridView.setHorizontalSpacing( 0 );
        // NO_STRETCH keeps every column at exactly columnWidth, and setting numColumns to count
        // puts all titles on a single row.
        gridView.setStretchMode( gridView.NO_STRETCH );
        gridView.setNumColumns( count );
        gridView.setAdapter(titleAdapter = new TitleGridAdapter(titles, mContext));
    }

    /**
     * 加载用户的搜索条件
     */
    final void loadUserTitles() {
        showProgressDialog("正在加载.....");
        final String uid =  MyApplication.getInstance().getCurrentUserInfo().getUid();
        performRequest( new GsonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.POST, ApiUrls.USER_TITLES , null,
                new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
                    @Override
                    public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                        removeProgressDialog();
                        ProductTitleEntity e = new ProductTitleEntity() ;
                        e.setTname("更多");
                        titles.add( e );

                        loadTitleList();
                    }
                },

                new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                setupTitleGrid(); // 搭建gridview
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                return params;
            }
        });
    }

    /** 需要加载的title */
    private void loadTitleList() {
        showProgressDialog("正在加载");
        performRequest(new GsonRequest<List<ProductTitleEntity>>(
                Request.Method.GET , ApiUrls.PRODUCT_TITLES , new TypeToken<List<ProductTitleEntity>>(){}.getType(),
                new Response.Listener<List<ProductTitleEntity>>() {
            @Override
            public void onResponse(List<ProductTitleEntity> response) {
                removeProgressDialog();

                // An empty reply clears titles, leaving only the hot entry that setupTitleGrid
                // adds next; otherwise the server titles are appended in reply order.
                if (response.size() == 0 ) {
                    titles.clear();
                    Log.i(TAG,"没有额外的title");

                } else {
                    for (ProductTitleEntity entity : response ){
                        titles.add( entity ) ;
                    }
                }
                // Loads the first page of hot products with no tcode. setupTitleGrid then runs in
                // the same callback on the main thread, so selectedTitle is set before any refresh
                // can be handled.
                loadProducts(null , "1" , "first" , null );
                setupTitleGrid();
            }
        },
                new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the grid is still built, without server titles, but no products are
                // requested.
                setupTitleGrid();
                removeProgressDialog();
            }
        }));

    }



    /**
     * 加载产品数据
     */
    final void loadProducts(String tcode , String ishot , String target , String time ) {
        // Only a first-page load shows the blocking dialog, because refresh and load rely on the
        // swipe indicator; removeProgressDialog still runs on every outcome.
        if( target.equals("first")) {
            showProgressDialog("正在加载.....");
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        // tcode and time are sent only when non-empty, so the hot entry and first-page loads leave
        // them out; ishot is sent whenever it is non-null, even if it is empty.
        if (!TextUtils.isEmpty(tcode)) {
            paramsMap.put("tcode", tcode);
        }
        if (!TextUtils.isEmpty(time)) {
            paramsMap.put("time", time);
        }

        paramsMap.put("target", target);


        if (ishot != null ) {
            paramsMap.put("ishot", ishot);
        }
        // The page size is fixed at 20 for every target.
        paramsMap.put("num", "20");
        RequestParamsWrapper wrapper = new RequestParamsWrapper(paramsMap, true);
        performRequest( new GsonRequest<List<ProductListEntity>>(ApiUrls.PRODUCT_LIST + "?" + wrapper.getParamsString() , new TypeToken<List<ProductListEntity>>(){}.getType(),
                new Response.Listener<List<ProductListEntity>>() {
            @Override
            public void onResponse(List<ProductListEntity> response) {
                removeProgressDialog();
                // An empty reply leaves the list unchanged, so a pull that finds nothing new keeps
                // the current items.
                if( response.size() > 0 ) {
                    listAdapter.refresh(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                removeProgressDialog();
                onShowErrorMsg(volleyError);
            }
        }));

    }

    private void initView() {
        hideXTActionBar();
        setStatusBarResource(android.R.color.white);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each result is first offered to the Umeng SSO handler registered for this request code,
        // so social sign-in callbacks are delivered before the product checks below.
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode) ;
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        if( requestCode == REQUEST_COLLECTION && resultCode == RESULT_OK ) {
            // The flag is read from the extra key coolection and stored as a string on the tapped
            // product; notifyDataSetChanged then redraws the row.
            String collected = data.getStringExtra("coolection") ;
            if( selectedProduct != null ) {
                selectedProduct.setIscollected(collected);
                listAdapter.notifyDataSetChanged();
            }
        }

        // A REQUEST_DETAILS result carrying "item" opens ProductDetailsActivity
        // (REQUEST_COLLECTION). selectedProduct is looked up again by pid in the current list; the
        // last match wins, and it stays null when no product matches.
        if( requestCode == REQUEST_DETAILS &&  resultCode == RESULT_OK) {
            ProductListEntity item = (ProductListEntity) data.getSerializableExtra("item") ;
            selectedProduct = null ;
            for (ProductListEntity e : products) {
                if( e.getPid().equals(item.getPid())) {
                    selectedProduct = e ;
                }
            }
            // Reopening with REQUEST_COLLECTION sends the next result through the collection
            // branch above, which updates the product matched here.
            Intent intent = new Intent(mContext, ProductDetailsActivity.class);
            intent.putExtra("item", item);
            startActivityForResult(intent, REQUEST_COLLECTION);
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP asks for items newer than the first loaded product with target refresh, and an empty
        // list falls back to a first-page load. The hot tab sends ishot "1" and other titles send
        // none.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            Log.d(TAG, "TOP");

            if( titleIndex == 0 ) {
                if( products.size() > 0 ) {
                    loadProducts( selectedTitle.getTcode() , "1" , "refresh" , products.get(0).getTime() );
                } else {
                    loadProducts(selectedTitle.getTcode() , "1" , "first" , null );
                }

            }  else {
                if( products.size() > 0 ) {
                    loadProducts(selectedTitle.getTcode(), null, "refresh", products.get(0).getTime());
                } else {
                    loadProducts( selectedTitle.getTcode() , null , "first" , null );
                }
            }

            // The indicator is stopped as soon as the request is queued, not when the response
            // arrives.
            refreshLayout.setRefreshing(false);

        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            Log.d(TAG, "BOTTOM");

            if( titleIndex == 0 ) {
                if( products.size() > 0 ) {
                    // BOTTOM pages older items, using the last product's time as the cursor; with
                    // 20 products loaded that is products.get(19).getTime().
                    loadProducts( selectedTitle.getTcode() , "1" , "load" , products.get( products.size() - 1 ).getTime() );
                } else {
                    loadProducts(selectedTitle.getTcode() , "1" , "first" , null );
                }
            } else {
                if( products.size() > 0 ) {
                    loadProducts(selectedTitle.getTcode(), null, "load", products.get(products.size() - 1).getTime());
                } else {
                    loadProducts( selectedTitle.getTcode() , null , "first" , null );
                }
            }

            refreshLayout.setRefreshing(false);
        }
    }

    /** handler */
    private static Handler mHandler = new Handler(new RefreshCallback());

    /**
     * Posts an empty message with what 0 to the static handler built with RefreshCallback, so
     * callers need no instance of this activity.
     */
    public static void sendRefreshMessage() {
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 更多搜索项目
     */
    class TitleGridAdapter extends BaseListAdapter<ProductTitleEntity> {

        public TitleGridAdapter(List<ProductTitleEntity> list, Context context) {
            super(list, context);
        }

        /**
         * Reuses the given view when there is one. Position 0 gets the hot icon and red marker,
         * and a title with a non-null image path then has that image loaded over the icon.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if( view == null) {
                view = getLayoutInflater().inflate(R.layout.product_grid_view, viewGroup,false);
            }

            TextView desc = findHolderView(view , R.id.grid_desc) ;
            View redView = findHolderView(view , R.id.red_view ) ;
            WebImageView image = findHolderView(view , R.id.ItemImage) ;

            ProductTitleEntity e = null ;
            if( getItem(i) != null ) {
                e = getItem(i);
            }

            if( e != null ) {
                // 第一个title 为”热门“
                if (i == 0) {
                    image.setImageResource(R.drawable.title_hot);
                    redView.setVisibility(View.VISIBLE);
                }

                desc.setText( e.getTname() );
                if ( e.getTimg() != null){
                    loadTitleImage( image, e.getTimg() );
                }
            }

            return view;
        }

        /** 加载图片 */
        public void loadTitleImage (WebImageView imgView, String url) {
            // An empty path falls back to a bundled drawable, and a non-empty path is appended to
            // IMAGE_HOST. getView skips null paths, so only an empty string reaches the fallback.
            if (TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage("drawable://2130838096", imgView);
            } else {
                url =  ApiUrls.IMAGE_HOST + url;
                ImageLoader.getInstance().displayImage(url, imgView);
            }
        }
    }


    /**
     * 产品列表adapter
     */
    public static class ProductListAdapter extends BaseListAdapter<ProductListEntity> {

        public ProductListAdapter(List<ProductListEntity> list, Context context) {
            super(list, context);
        }

        /**
         * Binds one product row, reusing the given view when there is one.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.product_list_view, viewGroup, false);
            }

            TextView descTitle = findHolderView(view , R.id.desc_title);
            TextView desc01 = findHolderView(view, R.id.desc_01);
            TextView desc02 = findHolderView(view, R.id.desc_02);
            TextView desc04 = findHolderView(view, R.id.desc_04);
            TextView desc05 = findHolderView(view, R.id.desc_05);
            TextView desc06 = findHolderView(view, R.id.desc_06);
            ImageView isHot = findHolderView(view , R.id.is_hot ) ;

            ProductListEntity e = null;
            if (getItem(i) != null) {
                e = getItem(i);
            }

            if (e != null) {
                // Both branches set the visibility, so a reused row never keeps a stale badge.
                // INVISIBLE rather than GONE keeps the badge's space, so the row text stays
                // aligned.
                if( !e.getIshot().equals("1")) {
                    isHot.setVisibility(View.INVISIBLE);
                } else {
                    isHot.setVisibility(View.VISIBLE);
                }
                descTitle.setText(e.getName());
                desc01.setText(e.getCharacter1());
                desc02.setText(e.getCharacter2());
                desc04.setText(e.getCharacter3());
                desc05.setText(e.getCharacter4());

                // The current user's state is checked on every bind, so a row shows crate with a
                // percent sign only while the state is "1", and shows a prompt to verify
                // otherwise. A change of state appears on the next redraw.
                if( MyApplication.getInstance().getCurrentUserInfo().getState().equals("1")) {
                    desc06.setText(e.getCrate()+"%");
                }else {
                    desc06.setText("认证可见");
                }
            }

            return view;
        }

    }

}
