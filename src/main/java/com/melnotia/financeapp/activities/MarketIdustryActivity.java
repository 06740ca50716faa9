/*
 * Shows a grid of industry names taken from a string-array resource, lets the user tick entries,
 * and returns the ticked names as the activity result. onData must run before initView, because
 * the adapter and the back icon read industryList, industryArray and FLAG, and all three are set
 * from the launching intent. Each tap in the grid edits industryList in place and refreshes the
 * icon. The back button then hands that same list back under CommonCharacter.INDUSTRY_CODE. FLAG
 * decides both the selection mode and which screen class is named in the result intent: modes 0
 * and 3 allow a single choice, and the others allow several choices with an exclusive first entry.
 */
package com.melnotia.financeapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.common.CommonCharacter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * description ：行业选择界面
 */
public class MarketIdustryActivity extends Activity {
    private static final String TAG = MarketIdustryActivity.class.getSimpleName();
    private GridView industryGrid;

    /**
     * Names currently ticked. The list starts as the caller's "industrylist" extra, or as an empty
     * list, and is the list returned on exit; cells match it by string equality against
     * industryArray entries.
     */
    ArrayList<String> industryList;
    String[] industryArray;
    ImageView back;
    /**
     * Caller-supplied mode, defaulting to 0 when the "flag" extra is absent. Only values 0 to 4
     * have a branch in the back handler.
     */
    int FLAG = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.industry_layout);
        onData();
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.delete);
        // The icon shows gou when at least one name is ticked and industry_delete otherwise; the
        // grid click handler applies the same rule again after every tap.
        if (industryList != null && industryList.size() != 0) {
            back.setImageResource(R.drawable.gou);
        } else {
            back.setImageResource(R.drawable.industry_delete);
        }
        industryGrid = (GridView) findViewById(R.id.idustry_grid);
        industryGrid.setAdapter(new Myadapter());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every branch returns the same list with the same result code, and only the
                // intent's target class differs by FLAG. For a FLAG outside 0 to 4 no branch
                // matches, so no result is set and the activity stays open.
                switch (FLAG) {
                    case 0:
                        Intent intent0 = new Intent(MarketIdustryActivity.this, GQRZMarketNextActivity.class);
                        intent0.putStringArrayListExtra("industrylist", industryList);
                        MarketIdustryActivity.this.setResult(CommonCharacter.INDUSTRY_CODE, intent0);
                        finish();
                        break;
                    case 1:
                        Intent intent1 = new Intent(MarketIdustryActivity.this, GQTZMarketActivity.class);
                        intent1.putStringArrayListExtra("industrylist", industryList);
                        MarketIdustryActivity.this.setResult(CommonCharacter.INDUSTRY_CODE, intent1);
                        finish();
                        break;
                    case 2:
                        Intent intent2 = new Intent(MarketIdustryActivity.this, ZQTZMarketActivity.class);
                        intent2.putStringArrayListExtra("industrylist", industryList);
                        MarketIdustryActivity.this.setResult(CommonCharacter.INDUSTRY_CODE, intent2);
                        finish();
                        break;
                    case 3:
                        Intent intent3 = new Intent(MarketIdustryActivity.this, ZQRZMarketActivity.class);
                        intent3.putStringArrayListExtra("industrylist", industryList);
                        MarketIdustryActivity.this.setResult(CommonCharacter.INDUSTRY_CODE, intent3);
                        finish();
                        break;
                    case 4:
                        Intent intent4 = new Intent(MarketIdustryActivity.this, TYHYMarketActivity.class);
                        intent4.putStringArrayListExtra("industrylist", industryList);
                        MarketIdustryActivity.this.setResult(CommonCharacter.INDUSTRY_CODE, intent4);
                        finish();
                        break;
                }
            }
        });
    }

    private void onData() {
        industryList = getIntent().getStringArrayListExtra("industrylist");
        FLAG = getIntent().getIntExtra("flag", 0);
        if (industryList == null) {
            industryList = new ArrayList<String>();
        }
        industryArray = getResources().getStringArray(R.array.industrylist);
        // For modes 0 and 3 the first resource entry is dropped, so a 10-entry array becomes 9 and
        // grid position 0 shows what was resource index 1.
        if (FLAG == 0 || FLAG == 3) {
            List<String> lis = new ArrayList<>();
            Collections.addAll(lis, industryArray);
            lis.remove(0);
            industryArray = new String[lis.size()];
            for (int i = 0; i < lis.size(); i++) {
                industryArray[i] = lis.get(i);
            }
        }
    }

    /**
     * Cells are read straight from industryArray by position, and each cell's checked state is
     * worked out from industryList on every bind.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return industryArray.length;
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
                convertView = getLayoutInflater().inflate(R.layout.industry_label_item_layout, null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The text view is looked up on every bind, recycled views included, so the holder
            // always points at the current cell's view.
            holder.name = (CheckedTextView) convertView.findViewById(R.id.label_check);
            holder.name.setText(industryArray[position]);
            // With an empty list nothing is checked, also in a recycled view.
            if (!industryList.isEmpty()) {
                if (industryList.contains(industryArray[position])) {
                    holder.name.setChecked(true);
                } else {
                    holder.name.setChecked(false);
                }
            } else {
                holder.name.setChecked(false);
            }

            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single-choice mode: ticking a cell clears the list and then adds its name,
                    // so at most one name is held, while unticking just removes it.
                    // notifyDataSetChanged redraws the grid so the cell that was ticked before
                    // loses its check.
                    if (FLAG == 0 || FLAG == 3) {
                        if (holder.name.isChecked()) {
                            holder.name.setChecked(false);
                            if (industryList.contains(industryArray[position])) {
                                industryList.remove(industryArray[position]);
                            }
                        } else {
                            holder.name.setChecked(true);
                            industryList.clear();
                            if (!industryList.contains(industryArray[position])) {
                                industryList.add(industryArray[position]);
                            }
                            notifyDataSetChanged();
                        }
                    } else {
                        // Multi-choice mode in which the first entry excludes all others: ticking
                        // position 0 clears the list before adding it, and ticking any other cell
                        // later drops the first entry.
                        if (holder.name.isChecked()) {
                            holder.name.setChecked(false);
                            if (industryList.contains(industryArray[position])) {
                                industryList.remove(industryArray[position]);
                            }
                        } else {
                            if (position == 0) {
                                industryList.clear();
                            }
                            holder.name.setChecked(true);
                            if (!industryList.contains(industryArray[position])) {
                                industryList.add(industryArray[position]);
                            }
                            notifyDataSetChanged();
                        }
                        // Example: the list holds only the first entry and the user ticks position
                        // 2. Nothing is cleared, entry 2 is added, and this check then removes the
                        // first entry, leaving just entry 2.
                        if (position != 0 && industryList.contains(industryArray[0])) {
                            industryList.remove(industryArray[0]);
                            notifyDataSetChanged();
                        }
                    }
                    if (industryList != null && industryList.size() != 0) {
                        back.setImageResource(R.drawable.gou);
                    } else {
                        back.setImageResource(R.drawable.industry_delete);
                    }
                }
            });
            return convertView;
        }
    }

    class ViewHolder {
        CheckedTextView name;
    }
}
