package com.easemob.chatui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;

/**
 * 新建群组: name, introduction, public or not (a public group may ask for the owner's approval).
 * On success the result is RESULT_FIRST_USER, which makes RecentMsgFragment reload its groups.
 */
public class NewGroupActivity extends XTActionBarActivity {
	private static final String TAG = NewGroupActivity.class.getSimpleName();
	private EditText groupNameEditText;
	private EditText introductionEditText;
	private CheckBox checkBox;
	private CheckBox memberCheckbox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.new_group_activity);
		getXTActionBar().setTitleText("新建群组");
		groupNameEditText = (EditText) findViewById(R.id.edit_group_name);
		introductionEditText = (EditText) findViewById(R.id.edit_group_introduction);
		checkBox = (CheckBox) findViewById(R.id.cb_public);
		memberCheckbox = (CheckBox) findViewById(R.id.cb_member_inviter);
		memberCheckbox.setVisibility(View.GONE);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				memberCheckbox.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		});
		findViewById(R.id.btn_create_group).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		final String groupName = groupNameEditText.getText().toString().trim();
		if (TextUtils.isEmpty(groupName)) {
			showToast("群组名称不能为空");
			return;
		}
		final String desc = introductionEditText.getText().toString();
		final boolean isPublic = checkBox.isChecked();
		final boolean needApproval = memberCheckbox.isChecked();
		showProgressDialog("正在创建群聊...", false);
		new Thread(new Runnable() {
			public void run() {
				try {
					if (isPublic) {
						EMGroupManager.getInstance().createPublicGroup(groupName, desc, new String[0], needApproval);
					} else {
						EMGroupManager.getInstance().createPrivateGroup(groupName, desc, new String[0]);
					}
					runOnUiThread(new Runnable() {
						public void run() {
							removeProgressDialog();
							setResult(RESULT_FIRST_USER);
							finish();
						}
					});
				} catch (final EaseMobException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							removeProgressDialog();
							Toast.makeText(NewGroupActivity.this, "创建群组失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	@Override
	public String setTag() {
		return TAG;
	}
}
