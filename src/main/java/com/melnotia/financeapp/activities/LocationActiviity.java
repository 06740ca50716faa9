/*
 * Lets the user pick a location in two levels, shown in the same activity in two modes chosen by
 * the int "location" extra. Mode 0 loads provinces from the bundled db_weather.db on a background
 * thread. Mode 1 loads the cities of one province the same way. A province tap either ends the
 * choice (for the four names in mSpecialLocation) or opens a mode-1 copy of this activity for
 * result 2000. That copy returns the city with result 2000, and onActivityResult here rewraps it
 * as result 999 for the caller.
 */
package com.melnotia.financeapp.activities;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.login.PerfectInfoActivity;
import com.melnotia.financeapp.base.AssetsDatabaseManager;
import com.melnotia.financeapp.base.XTActionBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationActiviity extends XTActionBarActivity{
    public final static String TAG = "LocationActiviity";
    AssetsDatabaseManager mDataBase;
    /**
     * Province names that count as a final choice: tapping one returns it at once instead of
     * opening its city list.
     */
    List<String> mSpecialLocation = new ArrayList<String>();
    /**
     * True in province mode and false in city mode; it decides whether the GPS row shows and which
     * result code a tap sends.
     */
    boolean isShow = true;
    String mLocation;
    int pro_id;
    List<String> mAllLocation = new ArrayList<String>();
    /**
     * Filled off the main thread by the loaders; mAllLocation, which the adapter reads, is only
     * replaced from it on the UI thread.
     */
    List<String> mTempAllLocation = new ArrayList<String>();
    /**
     * Province name to its "_id" column as a string, filled only in province mode and read when a
     * non-special province is tapped.
     */
    Map<String, String> mMapData = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSpecialLocation.add("北京");
        mSpecialLocation.add("上海");
        mSpecialLocation.add("天津");
        mSpecialLocation.add("重庆");
        Intent data = getIntent();
        // Defaults to 0 when the extra is absent, so a plain launch is province mode; any value
        // other than 0 or 1 starts no load and leaves the list empty.
        int loca = data.getIntExtra("location", 0);
        mLocation = data.getStringExtra("los");
        if (loca == 0) {
            isShow = true;
            new Thread(loadData).start();
        } else if (loca == 1) {
            isShow = false;
            pro_id = data.getIntExtra("province", 0);
            new Thread(getAllCity).start();
        }
        // The loaders post their results with runOnUiThread, and those posted runnables run after
        // onCreate returns, so mAdapter already exists when they call notifyDataSetChanged.
        setXTContentView(R.layout.location_layout);
        initView();
    }

    /**
     * Runs on the getAllCity thread and appends the names of every "citys" row whose province_id
     * equals pro to mTempAllLocation.
     */
    public void getCitSet(int pro) {
        AssetsDatabaseManager.initManager(LocationActiviity.this);
        mDataBase = AssetsDatabaseManager.getManager();
        SQLiteDatabase db = mDataBase.getDatabase("db_weather.db");

//        获取对应的citys
        Cursor cursor = db.query("citys", null, "province_id=" + pro, null, null, null, null);
        while (cursor.moveToNext()) {
            String cName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            // Rows whose name contains a dot are dropped from the list.
            if (cName.contains(".")){
                continue;
            }
            mTempAllLocation.add(cName);
        }
        cursor.close();
    }

    private Runnable loadData = new Runnable() {
        @Override
        public void run() {
            AssetsDatabaseManager.initManager(LocationActiviity.this);
            mDataBase = AssetsDatabaseManager.getManager();
            SQLiteDatabase db = mDataBase.getDatabase("db_weather.db");

//        获取全部provinces
            if (db != null) {
                Cursor pcursor = db.query("provinces", null, null, null, null, null, null);
                while (pcursor.moveToNext()) {
                    String pName = pcursor.getString(pcursor.getColumnIndexOrThrow("name"));
                    String id = pcursor.getString(pcursor.getColumnIndex("_id"));
                    mTempAllLocation.add(pName);
                    mMapData.put(pName, id);
                }
                pcursor.close();
            }
            // The list swap and notify happen together on the UI thread so the ListView never sees
            // the list change without a matching notify.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAllLocation.clear();
                    mAllLocation.addAll(mTempAllLocation);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    private Runnable getAllCity = new Runnable() {
        @Override
        public void run() {
            getCitSet(pro_id);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAllLocation.clear();
                    mAllLocation.addAll(mTempAllLocation);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 111:

                    break;
            }

        }
    };

    class LocationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAllLocation == null ? 0 : mAllLocation.size();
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
            // Final copy of the row position for the click listener below.
            final int i = position;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.location_item_layout, null);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.logo = (ImageView) convertView.findViewById(R.id.show_citis);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The arrow icon is shown on every row in both modes.
            holder.logo.setVisibility(View.VISIBLE);
            holder.title.setText(mAllLocation.get(position));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShow) {
                        if (mSpecialLocation.contains(mAllLocation.get(i))) {
                            Intent data = new Intent(LocationActiviity.this, PerfectInfoActivity.class);
                            data.putExtra("location", mAllLocation.get(i));
                            setResult(999, data);
                            finish();
                        } else {
                            Intent data = new Intent(LocationActiviity.this, LocationActiviity.class);
                            data.putExtra("location", 1);
                            data.putExtra("los", mLocation);
                            // Passes the tapped province's stored id minus one, e.g. an "_id" of
                            // "5" opens the city screen with province 4, which then queries
                            // province_id=4.
                            data.putExtra("province", Integer.parseInt(mMapData.get(mAllLocation.get(i))) - 1);
                            // The child answers with result code 2000, which onActivityResult
                            // turns into this screen's own 999 result.
                            startActivityForResult(data, 2000);
                        }
                    } else {
                        // City mode: hands the city name, now a String under "location", back to
                        // the province screen with result 2000.
                        Intent data = new Intent(LocationActiviity.this, LocationActiviity.class);
                        data.putExtra("location", mAllLocation.get(i));
                        setResult(2000, data);
                        finish();
                    }
                }
            });
            return convertView;
        }
    }

    static class ViewHolder {
        TextView title;
        ImageView logo;
    }

    private LinearLayout mGpsLayout;
    private TextView mGpsPos;
    private TextView mShowLocation;
    private ListView mListLocation;

    LocationAdapter mAdapter;

    private void initView() {
        getXTActionBar().setTitleText("选择城市");
        getXTActionBar().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGpsLayout = (LinearLayout) findViewById(R.id.gps_location_layout);
        mGpsPos = (TextView) findViewById(R.id.gps_pos);
        mShowLocation = (TextView) findViewById(R.id.location_data);
        mListLocation = (ListView) findViewById(R.id.show_location_data);
        // The GPS row appears only on the province screen.
        if (!isShow) {
            mGpsLayout.setVisibility(View.GONE);
        } else {
            mGpsLayout.setVisibility(View.VISIBLE);
        }
        mAdapter = new LocationAdapter();
        mListLocation.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // mLocation comes from the "los" extra and is passed on to the city screen unchanged.
        mShowLocation.setText(mLocation);
        // Tapping the GPS text returns mLocation in place of a list choice, with the same result
        // codes as a list tap in each mode.
        mGpsPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    Intent data = new Intent(LocationActiviity.this, PerfectInfoActivity.class);
                    data.putExtra("location", mLocation);
                    setResult(999, data);
                    finish();
                } else {
                    Intent data = new Intent(LocationActiviity.this, LocationActiviity.class);
                    data.putExtra("location", mLocation);
                    setResult(2000, data);
                    finish();
                }
            }
        });
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2000) {
            String city = data.getStringExtra("location");
            Intent intent = new Intent(this, PerfectInfoActivity.class);
            intent.putExtra("location", city);
            setResult(999, intent);
            finish();
        }
    }
}
