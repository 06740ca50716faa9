/*
 * Shows a province picker with a header that displays the device's reverse-geocoded province,
 * eight groups of selectable labels, and a button that returns the current pick to the caller. The
 * selection lives in currSelectCity: the starting intent seeds it, each label click toggles it,
 * and the button sends it back as the "provice" extra under CommonCharacter.AREA_CODE. Location
 * runs alongside. onStart starts a lazily built LocationClient, and MyLocationListener hands the
 * first fix with a positive coordinate to locationCallback. That callback reverse-geocodes on a
 * worker thread and posts the trimmed province name to the header on the UI thread, and onStop
 * stops the client.
 */
package com.melnotia.financeapp.activities.market;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.GQRZMarketNextActivity;
import com.melnotia.financeapp.activities.GQTZMarketActivity;
import com.melnotia.financeapp.activities.TYHYMarketActivity;
import com.melnotia.financeapp.activities.ZQRZMarketActivity;
import com.melnotia.financeapp.activities.ZQTZMarketActivity;
import com.melnotia.financeapp.activities.common.CommonCharacter;
import com.melnotia.financeapp.util.ProvinceConstants;
import com.melnotia.financeapp.utils.DensityUtil;
import com.melnotia.financeapp.utils.LocationCallback;
import com.melnotia.financeapp.views.MyGridView;

import java.io.IOException;
import java.util.List;

public class ChooseProvinceDialogActivity extends Activity {

    ParentMainAdapter mParentMainAdapter;
    /**
     * Caller selector read from the "flag" extra when the button is pressed; values 0 to 4 choose
     * the result intent's target class.
     */
    int FLAG = 0;
    /**
     * Province name written by the geocoding worker thread and read back inside the runnable it
     * posts to the UI thread.
     */
    String latLongString = "";
    // 记录当前选中的城市
    String currSelectCity = "";
    /**
     * Confirm/cancel button whose image tracks the selection: the plain cancel drawable while
     * nothing is chosen, the tick drawable once a label is picked; initView and every label click
     * keep it in step.
     */
    ImageView cancle;
    TextView mShowPosText;
    private MyLocationListener mMyLocationListener;
    private TextView mGpsPos;
    /**
     * Counts null-location retries; only the first null result restarts the client, and a later
     * one shows the failure text instead.
     */
    private int count = 0;

    /**
     * 定位SDK的核心类
     */
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_province_dialog_layout);
        // The callback already exists here because field initializers run before onCreate;
        // getValues receives this type value but does not use it.
        locationCallback.myNumType = 1;
        initView();

    }

    private ListView mMyListView;


    private void initView() {
        // A null or empty extra means no preselection, so the button starts with the cancel image.
        currSelectCity = getIntent().getStringExtra("provice");
        cancle = (ImageView) findViewById(R.id.cancel);
        if (TextUtils.isEmpty(currSelectCity)) {
            cancle.setImageResource(R.drawable.cancel_choose_province_bg);
        } else {
            cancle.setImageResource(R.drawable.gou);
        }
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time; a value outside 0 to 4 matches no case, so the
                // dialog neither sets a result nor finishes. Every case returns the same "provice"
                // extra with AREA_CODE, and only the intent's component class differs.
                FLAG = getIntent().getIntExtra("flag", 0);
                switch (FLAG) {
                    case 0:
                        Intent intent = new Intent(ChooseProvinceDialogActivity.this, GQRZMarketNextActivity.class);
                        intent.putExtra("provice", currSelectCity);
                        setResult(CommonCharacter.AREA_CODE, intent);
                        finish();

                        break;
                    case 1:
                        Intent intent1 = new Intent(ChooseProvinceDialogActivity.this, GQTZMarketActivity.class);
                        intent1.putExtra("provice", currSelectCity);
                        setResult(CommonCharacter.AREA_CODE, intent1);
                        finish();
                        break;
                    case 2:
                        Intent intent2 = new Intent(ChooseProvinceDialogActivity.this, ZQTZMarketActivity.class);
                        intent2.putExtra("provice", currSelectCity);
                        setResult(CommonCharacter.AREA_CODE, intent2);

                        finish();
                        break;
                    case 3:
                        Intent intent3 = new Intent(ChooseProvinceDialogActivity.this, ZQRZMarketActivity.class);
                        intent3.putExtra("provice", currSelectCity);
                        setResult(CommonCharacter.AREA_CODE, intent3);
                        finish();

                        break;
                    case 4:
                        Intent intent4 = new Intent(ChooseProvinceDialogActivity.this, TYHYMarketActivity.class);
                        intent4.putExtra("provice", currSelectCity);
                        setResult(CommonCharacter.AREA_CODE, intent4);
                        finish();
                        break;
                }
            }
        });
        mMyListView = (ListView) findViewById(R.id.province_parent);
        mParentMainAdapter = new ParentMainAdapter();

        // Header and footer are added before setAdapter, which older ListView versions require;
        // the header holds the tappable locate text and the label for the geocoded province.
        View view = getLayoutInflater().inflate(R.layout.choose_province_top_layout, null);
        mGpsPos = (TextView) view.findViewById(R.id.getlocation);
        mShowPosText = (TextView) view.findViewById(R.id.currentcity);
        mMyListView.addHeaderView(view);

        LinearLayout emptyLayout = new LinearLayout(this);
        // Gray spacer at the end of the list, as wide as the screen in pixels and 75dp tall.
        emptyLayout.setLayoutParams(new AbsListView.LayoutParams(getResources().getDisplayMetrics().widthPixels, DensityUtil.dip2px(this, 75)));
        emptyLayout.setBackgroundColor(getResources().getColor(R.color.gray_text_color));
        mMyListView.addFooterView(emptyLayout);

        mMyListView.setAdapter(mParentMainAdapter);

        // Tapping the locate text restarts the client, reusing the one built on the first start.
        mGpsPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loactionStart();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location starts each time the screen becomes visible; onStop pairs this with a stop so
        // fixes do not keep arriving in the background.
        loactionStart();
    }

    @Override
    protected void onStop() {
        locationStop();
        super.onStop();
    }


    /**
     * 不使用定位
     */
    public void locationStop() {
        // The guard covers a stop before initLocation has ever built the client.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }

    }

    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void getValues(final BDLocation location, final double latitude, final double longitude, int numType) {
            // Geocoder lookups block on I/O, so each forwarded fix is resolved on its own new
            // thread rather than on the caller's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    updateWithNewLocation(location, latitude, longitude);
                }
            }).start();

        }
    };

    final void updateWithNewLocation(BDLocation location, double latitude, double longitude) {

        // Reverse-geocodes with at most one result, and the loop keeps the admin area of the last
        // entry. When the geocoder returns null or an empty list, or throws IOException, the
        // province from the SDK's own address is used instead.
        Geocoder gc = new Geocoder(this);
        List<Address> locationAddress = null;
        try {
            locationAddress = gc.getFromLocation(latitude, longitude, 1);
            if (locationAddress != null && locationAddress.size() > 0) {
                for (int i = 0; i < locationAddress.size(); i++) {
                    latLongString = locationAddress.get(i).getAdminArea();
                }
            } else {
                latLongString = location.getAddress().province;
            }

        } catch (IOException e) {
            latLongString = location.getAddress().province;
        }

        if (!TextUtils.isEmpty(latLongString)) {
            // Drops the last character of the name, so a three-character name keeps its first two;
            // an empty or null name is left as is and leads to the failure text below.
            latLongString = latLongString.substring(0, latLongString.length() - 1);
        }

        // Views may only be touched on the UI thread, so the result is posted there; the runnable
        // reads the shared field at run time, not a local copy.
        runOnUiThread(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(latLongString)) {
                    setLocationToView(latLongString);
                } else {
                    mShowPosText.setText("位置信息获取失败");
                }

            }
        });
    }

    final void setLocationToView(String latLongString) {
        mShowPosText.setText(latLongString);
    }

    public void loactionStart() {
        // The client is built once and reused; later starts only call start on it again.
        if (mLocationClient == null) {
            initLocation();
        }
        mLocationClient.start();
    }

    /**
     * 使用定位
     */
    public void initLocation() {
        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener); // 注册定位监听
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开GPS
        option.setPriority(2); // 设置定位优先级
        option.setProdName("demo"); // 设置产品线名称
        // High-accuracy mode with GPS on, GCJ-02 coordinates and address lookup enabled, so each
        // fix carries the province that the geocoding fallback relies on.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02"); // 地理坐标类型 国测局经纬度
        // Requests a fix every 1000 ms; fixes keep arriving until locationStop, which the listener
        // calls after the first accepted one.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);

        mLocationClient.setLocOption(option);
    }

    /**
     * 定位监听类 监听定位状态
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is retried once by restarting the client; count is never reset, so any
            // later null in this activity goes straight to the failure text.
            if (location == null) {
                if (count == 0) {
                    count++;
                    mLocationClient.start();
                } else {
                    mShowPosText.setText("未定位到您的位置");
                }
            } else {
                // A fix is forwarded only when at least one coordinate is positive; a 0,0 result
                // is skipped and the client keeps polling until a usable fix arrives or onStop
                // stops it.
                if (location.getLatitude() > 0 || location.getLongitude() > 0) {
                    if (locationCallback != null) {
                        locationCallback.getValues(location, location.getLatitude(), location.getLongitude(), locationCallback.myNumType);
                    }

                    // Debug log of the accepted coordinates and both forms of the SDK address.
                    Log.e("xmf", "latitude is:" + location.getLatitude() + ";longitude is:" + location.getLongitude() + " address " + location.getAddress() + "          " + location.getAddrStr());

                    locationStop();
                }


                // This diagnostic dump is built and logged for every non-null fix, accepted or
                // not. GPS fixes add speed, satellite count, address and direction, and network
                // fixes add address and operator.
                StringBuffer buffer = new StringBuffer(256);
                buffer.append("time : ");
                buffer.append(location.getTime());
                buffer.append("\nerror code : ");
                buffer.append(location.getLocType());
                buffer.append("\nlatitude : ");
                buffer.append(location.getLatitude());
                buffer.append("\nlontitude : ");
                buffer.append(location.getLongitude());
                buffer.append("\nradius : ");
                buffer.append(location.getRadius());
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    buffer.append("\nspeed : ");
                    buffer.append(location.getSpeed());
                    buffer.append("\nsatellite : ");
                    buffer.append(location.getSatelliteNumber());
                    buffer.append("\ndirection : ");
                    buffer.append("\naddr : ");
                    buffer.append(location.getAddrStr());
                    buffer.append(location.getDirection());
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    buffer.append("\naddr : ");
                    buffer.append(location.getAddrStr());
                    // 运营商信息
                    buffer.append("\noperationers : ");
                    buffer.append(location.getOperators());
                }
                Log.i("ccc", buffer.toString());
            }

        }

    }

    /**
     * Outer list of exactly eight groups; row i reads ProvinceConstants.mIndexMap entry i, whose
     * element 0 is the group title and whose remaining elements are the selectable labels.
     */
    class ParentMainAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 8;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ProvinceViewHolder holder = null;
            // View-holder pattern: a recycled row reuses its looked-up views, but each bind
            // creates a fresh grid adapter so the ticks reflect the current selection.
            if (convertView == null) {
                holder = new ProvinceViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.choose_province_dialog_item_layout, null
                );
                holder.mAllTitle = (TextView) convertView.findViewById(R.id.province_name);
                holder.spanner = convertView.findViewById(R.id.spanner);
                holder.myGridView = (MyGridView) convertView.findViewById(R.id.show_sub_city);
                convertView.setTag(holder);
            } else {
                holder = (ProvinceViewHolder) convertView.getTag();
            }
            holder.mAllTitle.setText(ProvinceConstants.mIndexMap.get(position)[0]);
            CommonLabelsAdapter adapter = new CommonLabelsAdapter(ProvinceConstants.mIndexMap.get(position));
            holder.myGridView.setAdapter(adapter);

            // 最后一组不显示分隔线
            if (position == 7) {
                holder.spanner.setVisibility(View.GONE);
            } else {
                holder.spanner.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }


    static class ProvinceViewHolder {
        TextView mAllTitle;
        MyGridView myGridView;
        View spanner;
    }

    /**
     * Grid adapter for one group's labels; positions are shifted by one to skip the title, so an
     * array of length 5 shows 4 labels taken from indices 1 to 4, and a null array shows none.
     */
    class CommonLabelsAdapter extends BaseAdapter {

        String[] mAllLabels;

        public CommonLabelsAdapter(String[] collection) {
            this.mAllLabels = collection;
        }

        @Override
        public int getCount() {
            return mAllLabels == null ? 0 : mAllLabels.length - 1;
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
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.business_choose_province_item_layout, null);
                holder.text = (CheckedTextView) convertView.findViewById(R.id.label_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(mAllLabels[position + 1]);
            // The checked state is recomputed from currSelectCity on every bind, so a recycled
            // cell never keeps a stale tick.
            if (TextUtils.equals(currSelectCity, mAllLabels[position + 1])) {
                holder.text.setChecked(true);
            } else {
                holder.text.setChecked(false);

            }
            // The listener is replaced on each bind so the captured position and holder belong to
            // this cell.
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clicking the checked label clears the selection, and clicking any other
                    // label replaces it, so at most one label across all groups is selected.
                    if (holder.text.isChecked()) {
                        holder.text.setChecked(false);
                        currSelectCity = "";
                    } else {
                        currSelectCity = mAllLabels[position + 1];
                        holder.text.setChecked(true);
                    }
                    // Rebinding the outer list rebuilds every grid, which unchecks the previously
                    // selected label in whichever group held it.
                    mParentMainAdapter.notifyDataSetChanged();
                    // The button image follows the new selection state, matching the rule set in
                    // initView.
                    if (TextUtils.isEmpty(currSelectCity)) {
                        cancle.setImageResource(R.drawable.cancel_choose_province_bg);
                    } else {
                        cancle.setImageResource(R.drawable.gou);
                    }
                }
            });
            return convertView;
        }

    }

    static class ViewHolder {
        CheckedTextView text;
    }
}
