/*
 * Shows the splash screen and decides the next screen: the guide, the main screen or login.
 * onCreate reads the launch extras and clears the saved user location. It then starts one location
 * fix, loads an optional advert image into the logo, and runs autoLogin. autoLogin either posts a
 * delayed navigation or sends a token-based login request whose callbacks do the navigating. The
 * location path works separately on a background thread and writes the detected city into
 * preferences. It shares latLongString with the login response, which uses it when the server
 * returns no area. The field state carries the guide decision from initdata to the navigation
 * methods, so initdata must run before autoLogin.
 */
package com.melnotia.financeapp.activities;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatui.DemoHXSDKHelper;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.Presenter.AdvertisementPresenter;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.login.LoginOrRegisterActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.campaignmanager.CircleManager;
import com.melnotia.financeapp.commons.Config;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.commons.UserToken;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.guide.GuideActivity;
import com.melnotia.financeapp.listenershow.AdvertisementView;
import com.melnotia.financeapp.util.BitmapCache;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.LocationCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 闪屏页
 */
public class SplashActivity extends FragmentActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    ImageView mLogoImg;
    /**
     * Starts at 2000, the same value as GOTO_MAIN; initdata switches it to GOTO_GUIDE, and each
     * navigation runnable resets it to 0 after starting the next screen.
     */
    int state = 2000; // 引导用户前进的页面
    /**
     * Only read by sleep, which compares it with the time elapsed.
     */
    private final static int sleepTime = 2000;

    private final int GOTO_LOGIN = 1000;
    private final int GOTO_MAIN = 2000;
    private final int GOTO_GUIDE = 3000;

    private MyApplication mApplication = null;

    private RequestQueue mRequestQueue = null;

    private String adUrl = "";
    private AdvertisementPresenter advertisementPresenter;

    /**
     * Holds the detected city name with any trailing "市" removed, not coordinates; it is written
     * on the geocoding thread and read by the login response.
     */
    String latLongString;
    String rid;
    String name;
    String code;

    String isFull;//是否完善信息

    // 定位
    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    /**
     * Counts retries after a null location report, so the client is restarted at most once.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        // These extras are passed to GuideActivity on the guide path; the login and main paths
        // reuse the whole launch intent, so the extras travel with it there too.
        rid = getIntent().getStringExtra("rid");
        code = getIntent().getStringExtra("code");
        name = getIntent().getStringExtra("nickName");
        mApplication = (MyApplication) getApplication();
        mRequestQueue = mApplication.getRequestQueue();
        PreferenceUtils.init(SplashActivity.this);
        // Preloading circle data only matters when an auto-login is about to run.
        if (Config.getInstance(SplashActivity.this).isAutoLogin()) {
            //加载圈子信息
            CircleManager.getInatance().initDynamicCircleLists(
                    "first", "10",
                    CircleManager.getInatance().refreshRid, true);
        }

        // Clears the stored user location before locating starts, because updateWithNewLocation
        // only stores a city when this value is empty; the city detected on this launch can
        // therefore replace last launch's value.
        PreferenceUtils.getInstance().saveUserLocation("");
        loactionStart();
        initView();
        initdata();
        // Must run after initdata, because autoLogin and toMainActivity read the state that
        // initdata sets.
        autoLogin();
    }


    private void initView() {
        mSkipImg = (ImageView) findViewById(R.id.skip);
        mLogoImg = (ImageView) findViewById(R.id.logo);
    }


    private void initdata() {
        PreferenceUtils.init(SplashActivity.this);
        // 判断是否显示向导页
        int currentVersion = PreferenceUtils.getInstance().getCurrVersion();
        int nextVersion = CommonUtil.getVersionCode(SplashActivity.this);

        MyApplication.getInstance().needToShowGuide = false;
        // A stored version of -1, meaning none saved, or one that differs from the APK version
        // code counts as a first run; e.g. stored 5 and APK 6 saves 6 and routes to the guide, and
        // the next launch with 6 and 6 skips it.
        if (currentVersion != -1 && currentVersion == nextVersion) { // 不一致则是安装后第一次运行
        } else {
            // 本地存储的版本号与apk的版本号不一致
            PreferenceUtils.getInstance().saveVersion(nextVersion);
            state = GOTO_GUIDE; // 跳转到新特性引导页
            MyApplication.getInstance().needToShowGuide = true;
        }
        advertisementPresenter = new AdvertisementPresenter(new AdvertisementView() {
            @Override
            public void toShow(String imagePath, String type) {
                // Only advert type "1" replaces the logo image; the splash drawable is shown while
                // loading and again if the load fails.
                if ("1".equals(type)) {
                    ImageLoader imageLoader = new ImageLoader(MyApplication.getInstance().getRequestQueue(), new BitmapCache());
                    ImageLoader.ImageListener listener = ImageLoader.getImageListener(mLogoImg, R.drawable.splash, R.drawable.splash);
                    imageLoader.get(BizConstants.IMG_URL + imagePath, listener);
                }
            }

            @Override
            public void showErro(VolleyError e) {
                Toast.makeText(SplashActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        advertisementPresenter.getadImag();
    }

    private ImageView mSkipImg;

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * With auto-login on, a missing token goes to login and a stored token triggers the server
     * check. With it off, the screen waits 3000 ms before the guide when state is GOTO_GUIDE, or
     * hands off to login otherwise.
     */
    private void autoLogin() {
        if (Config.getInstance(SplashActivity.this).isAutoLogin()) {
            long currTime = System.currentTimeMillis();
            UserToken token = PreferenceUtils.getInstance().getUserToken();
            if (token == null) {
                toLoginActivity(0, currTime);
            } else {
                processAutoLogin(token, currTime);
            }
        } else {

            if (state == GOTO_GUIDE) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(SplashActivity.this,
                                GuideActivity.class);

                        // rid and code are added only together and only when rid is non-empty,
                        // while nickName is always added, possibly as null.
                        if (!TextUtils.isEmpty(rid)){
                            i.putExtra("rid", rid);
                            i.putExtra("code", code);
                        }
                        i.putExtra("nickName", name);
                        startActivity(i);
                        state = 0;
                        finish();
                    }

                }, 3000);

            } else {
                long currTime = System.currentTimeMillis();
                toLoginActivity(0, 1300);
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The client is rebuilt here if needed, because locationStop nulls it after each successful
     * fix.
     */
    public void loactionStart() {

        //加载定位图标
        if (mLocationClient == null) {
            initLocation();
        }
        mLocationClient.start();

    }

    //初始化定位
    public void initLocation() {

        mLocationClient = new LocationClient(SplashActivity.this);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setPriority(2); // 设置定位优先级
        option.setProdName("demo"); // 设置产品线名称
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("gcj02");//设置坐标类型
        // With a 1000 ms scan span the client keeps reporting every second until locationStop is
        // called, which happens after the first usable fix.
        option.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);

    }


    //定位回调函数
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void getValues(final BDLocation bdLocation, final double avg, final double avg2, int numType) {

            // Geocoder lookups can block on network I/O, so the work runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    updateWithNewLocation(bdLocation, avg, avg2);
                }
            }).start();
        }
    };


    /**
     * Resolves a city name by reverse geocoding with at most one result, stripping "市", e.g. "上海市"
     * becomes "上海". If geocoding returns nothing or throws IOException, it falls back to the
     * location's own city, but only when that city contains "市". If no city is found it defaults
     * to "上海". The user location is written only when still empty, while the GPS location is
     * always overwritten.
     */
    final void updateWithNewLocation(BDLocation location, double latitude, double longitude) {

        //下面的places为根据经纬度反编译出来的地址的集合。
        Geocoder gc = new Geocoder(this);
        try {
            List<Address> places = gc.getFromLocation(latitude, longitude, 1);
            if (places != null && places.size() > 0) {
                // Each matching address overwrites latLongString, so the last one wins; with a
                // limit of 1 there is at most one.
                for (int i = 0; i < places.size(); i++) {
                    Address ad = places.get(i);
                    if (ad.getLocality() != null && ad.getLocality().contains("市")) {
                        latLongString = ad.getLocality().replace("市", "");
                    } else if (ad.getLocality() != null) {
                        latLongString = ad.getLocality();
                    }
                }
            } else {
                if (location.getCity() != null && location.getCity().contains("市")) {
                    latLongString = location.getCity().replace("市", "");
                }
            }
        } catch (IOException e) {
            if (location.getCity() != null && location.getCity().contains("市")) {
                latLongString = location.getCity().replace("市", "");
            }
        }

        if (TextUtils.isEmpty(latLongString)){
            latLongString="上海";
        }
        if (TextUtils.isEmpty(PreferenceUtils.getInstance().getUserLocation())) {
            PreferenceUtils.getInstance().saveUserLocation(latLongString);
        }
        PreferenceUtils.getInstance().saveUserGpsLocation(latLongString);
    }


    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                if (count == 0) {
                    count++;
                    mLocationClient.start();
                }

                return;
            }

            if (bdLocation.getLatitude() > 0 || bdLocation.getLongitude() > 0) {

                if (locationCallback != null) {

                    locationCallback.getValues(bdLocation, bdLocation.getLatitude(), bdLocation.getLongitude(), locationCallback.myNumType);// 定位回调,纬度,经度
                }

                locationStop();

            }
        }

    }

    public void locationStop() {

        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * Sends a POST with the stored token, uid, app version name and device model. A non-null
     * response stores the user, prefers the server's area over the detected city for the user
     * location, saves the phone number, loads chat data and goes to the main screen. A null
     * response goes to login. A network or server error goes to login and turns auto-login off, so
     * the next launch skips the server check.
     */
    private void processAutoLogin(final UserToken token, final long currTime) {
        GsonRequest<UserInfoEntity> request = new GsonRequest<UserInfoEntity>(Request.Method.POST, BizConstants.LOGIN_AUTO_URL,
                UserInfoEntity.class,
                new Response.Listener<UserInfoEntity>() {

                    @Override
                    public void onResponse(UserInfoEntity response) {
                        if (response != null) {
                            MyApplication.getInstance().setUserToken(response);
                            MyApplication.getInstance().setCurrentUserInfo(response);
                            if (!TextUtils.isEmpty(response.getArea())) {
                                PreferenceUtils.getInstance().saveUserLocation(response.getArea());
                            } else {
                                if (!TextUtils.isEmpty(latLongString)) {
                                    PreferenceUtils.getInstance().saveUserLocation(latLongString);
                                }
                            }
                            PreferenceUtils.getInstance().savePhone(response.getPhone());
                            isFull = response.getIsfull();
                            processLoginEase();
                            toMainActivity(currTime);
                        } else {
                            toLoginActivity(1, currTime);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        toLoginActivity(1, currTime);
                        Config.getInstance(SplashActivity.this).setAutoLogin(false);
                        Toast.makeText(SplashActivity.this, "登录失败", Toast.LENGTH_SHORT).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>(2);
                params.put("t", token.getToken());
                params.put("uid", token.getUid());
                params.put("appv", CommonUtil.getVersionName(SplashActivity.this));
                params.put("phoneType", Build.MODEL);
                Log.i("------------>", Build.MODEL);
                return params;
            }
        };
        // The tag lets requests from this screen be found in the shared queue, for example by
        // RequestQueue.cancelAll.
        request.setTag("SplashActivity");
        mRequestQueue.add(request);
    }

    /**
     * Loads local chat groups and conversations on a worker thread, and only when the chat helper
     * reports an existing login.
     */
    final void processLoginEase() {
        if (DemoHXSDKHelper.getInstance().isLogined()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // 加载所有本地群和会话
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                }
            }).start();

        }

    }

    /**
     * Sleeps the full sleepTime whenever less than sleepTime has passed since the given start
     * time; e.g. a start 500 ms ago gives 2000 − 500 > 0, so it sleeps 2000 ms.
     */
    private void sleep(long millisecond) {
        long eTime = System.currentTimeMillis() - millisecond;
        if ((sleepTime - eTime) > 0) {
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Navigates after a fixed 2000 ms delay. It reuses the launch intent, so its extras reach
     * LoginOrRegisterActivity, and it adds FLAG_ACTIVITY_NEW_TASK.
     */
    final void toLoginActivity(final int isAutoLogin, long millisecond) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(SplashActivity.this, LoginOrRegisterActivity.class);
                startActivity(intent);
                state = 0;
                finish();
            }

        }, 2000);

    }

    /**
     * Waits 3000 ms, then opens GuideActivity if initdata flagged a first run, otherwise
     * MainActivity; both reuse the launch intent and its extras. The handler is bound to the main
     * looper so the activity switch runs on the UI thread.
     */
    final void toMainActivity(long millisecond) {
        if (state == GOTO_GUIDE) {
            new Handler(SplashActivity.this.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = getIntent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(SplashActivity.this, GuideActivity.class);
                    startActivity(intent);
                    state = 0;
                    finish();
                }

            }, 3000L);

        } else {
            new Handler(SplashActivity.this.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = getIntent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    state = 0;
                    finish();
                }
            }, 3000L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location client so it does not keep reporting to this destroyed activity.
        locationStop();
        if (mMyLocationListener != null) {
            mMyLocationListener = null;
        }
    }
}
