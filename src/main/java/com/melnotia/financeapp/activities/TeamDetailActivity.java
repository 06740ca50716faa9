/*
 * Shows the partner detail list, titled "合伙人明细", from the static TeamActivity.mAllDatas list,
 * which this screen reads but never fills. initViews checks the list size once at creation and
 * shows either the empty label or the list. The inner adapter renders each entry's name and
 * formatted commission. The list is not reloaded here, so later changes to mAllDatas reach this
 * screen only through the adapter.
 */
package com.melnotia.financeapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.mine.TeamActivity;
import com.melnotia.financeapp.base.AdapterBase;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.entities.TeamEntity;
import com.melnotia.financeapp.views.MyListView;

import java.util.List;

public class TeamDetailActivity extends XTActionBarActivity implements View.OnClickListener {
    private ListView mListView;
    private TeamDetailAdapter mAdapter;
    private TextView mTeamTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.team_activity);
        getXTActionBar().setTitleText("合伙人明细");
        initViews();
    }

    private void initViews() {
        // The view with id empty is the label shown in place of the list when there are no
        // entries.
        mTeamTitle = (TextView) findViewById(R.id.empty);
        mListView = (ListView) findViewById(R.id.team_listView);
        mAdapter = new TeamDetailAdapter(TeamActivity.mAllDatas, this);
        // Visibility is chosen once here; the list is not re-checked if mAllDatas changes while
        // the screen is open.
        if (TeamActivity.mAllDatas.size() == 0) {
            mTeamTitle.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mTeamTitle.bringToFront();
        } else {
            mTeamTitle.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mListView.bringToFront();
        }
        mListView.setAdapter(mAdapter);
    }

    @Override
    public String setTag() {
        return "TeamDetailActivity";
    }

    @Override
    public void onClick(View v) {

    }

    public class TeamDetailAdapter extends AdapterBase<TeamEntity.TeamDetail> {

        protected TeamDetailAdapter(List<TeamEntity.TeamDetail> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (getDataList().size() == 0) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, parent, false);
            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.team_detail_list_item, parent, false);
                }
                TextView tv_name = (TextView) obtainViewFromViewHolder(convertView, R.id.team_member_name);
                TextView tv_commission = (TextView) obtainViewFromViewHolder(convertView, R.id.team_member_commission);
                if (getItem(position) != null) {
                    final TeamEntity.TeamDetail teamDetail = (TeamEntity.TeamDetail) getItem(position);
                    tv_name.setText(teamDetail.getName());
                    tv_commission.setText(TeamDetailActivity.this.getString(R.string.commission_unit_str, teamDetail.getCommission()));
                }
            }

            return convertView;
        }
    }

    class ViewHolder {
        protected TextView tv_name;
        private LinearLayout ll;
        private MyListView lv;
        private RelativeLayout ud;
    }
}
