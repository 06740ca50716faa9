/*
 * Team summary screen. onCreate binds the views and then sends one GET request whose response
 * fills the team commission, own commission and member count. The member details are stored in the
 * static mAllDatas. The invite button logs an analytics event, opens the share board and dims the
 * window; the teams row opens TeamDetailActivity. Share sign-in results come back through
 * onActivityResult to the matching SSO handler.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.TeamDetailActivity;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.TeamEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.share.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeamActivity extends XTActionBarActivity implements View.OnClickListener{
	private static final String TAG = TeamActivity.class.getSimpleName();

	/**
	 * Static, so it is shared by every instance and outlives the activity. Each load that returns
	 * members replaces it with the response's list.
	 */
	public static List<TeamEntity.TeamDetail> mAllDatas = new ArrayList<TeamEntity.TeamDetail>();

    TextView mTeamCommission;

    TextView mOwnCommission;
	
	TextView mTeamTotal;
	
	private Button mInviteBtn;
	
	private LinearLayout teams;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.team_layout);
        initView();
        loadTeamData();
	}
	
	private void initView() {
		getXTActionBar().setTitleText(R.string.team_activity_title);
		mInviteBtn =  (Button) findViewById(R.id.invite_btn);
		mTeamTotal =  (TextView) findViewById(R.id.team_total);
		mTeamCommission = (TextView)findViewById(R.id.team_commission_show_tv);
		mOwnCommission = (TextView)findViewById(R.id.own_commission_show_tv);
		teams = (LinearLayout) findViewById(R.id.teams);
		teams.setOnClickListener(this);
		mInviteBtn.setOnClickListener(this);

	}

    /**
     * Shows a progress dialog first; both the success and the error listener remove it. The query
     * string comes from RequestParamsWrapper built with an empty map.
     */
    private void loadTeamData() {
        showProgressDialog("正在加载");

        HashMap<String, String> params = new HashMap<String, String>();
        RequestParamsWrapper pw = new RequestParamsWrapper(params, true);
        GsonRequest<TeamEntity> stockSelectionsRequest = new GsonRequest<TeamEntity>(
                BizConstants.TEAM_URL + "?" + pw.getParamsString(),
                TeamEntity.class,
                new Response.Listener<TeamEntity>() {
	                @Override
	                public void onResponse(TeamEntity teamEntity) {
		                removeProgressDialog();
		                if(teamEntity != null){
			                // Both values are formatted through the same commission_unit_str
			                // resource.
			                mTeamCommission.setText(getString(R.string.commission_unit_str,teamEntity.getTeam()));
			                mOwnCommission.setText(getString(R.string.commission_unit_str,teamEntity.getMe()));
			                // A null or empty detail list shows 0 members and leaves mAllDatas
			                // unchanged. For example, 5 members give a total of 5 and replace
			                // mAllDatas.
			                if(teamEntity.getDetail() != null && teamEntity.getDetail().size() > 0){
				                mTeamTotal.setText(getString(R.string.team_total_person,teamEntity.getDetail().size()));
								// The old list object is emptied before the field is pointed at
								// the response's list, so anything still holding the old reference
								// sees an empty list.
								if(mAllDatas != null)
									mAllDatas.clear();
				                mAllDatas = teamEntity.getDetail();
			                }else{
				                mTeamTotal.setText(getString(R.string.team_total_person,0));
			                }
		                }
	                }
                },
                new Response.ErrorListener() {
	                @Override
	                public void onErrorResponse(VolleyError error) {
		                removeProgressDialog();
						onShowErrorMsg(error);
	                }
                });
        performRequest(stockSelectionsRequest);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The handler is looked up by request code and is null when the result does not belong to
		// an SSO sign-in, so other results pass through untouched.
		UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	public String setTag() {
		return TAG;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.invite_btn :
				// Dims the whole window to 0.5 alpha behind the share board.
				MobclickAgent.onEvent(this, "ActionInviteFriend", "onclick");
				ShareUtil.openShareBoard(this, "") ;
				backgroundAlpha(0.5f);
				break;
			case R.id.teams:
				startActivity(new Intent(this, TeamDetailActivity.class));
				break;
		}
	}

	/** 
	 * 设置添加屏幕的背景透明度
	 */  
	public void backgroundAlpha(float bgAlpha){
		// Alpha runs from 0 (transparent) to 1 (opaque). Changing the attributes object only takes
		// effect once it is passed back through setAttributes.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha= bgAlpha;
		getWindow().setAttributes(lp);
	}
}
