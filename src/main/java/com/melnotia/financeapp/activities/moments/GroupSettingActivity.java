/*
 * Shows the settings screen for one chat group, whose id comes from the "groupId" intent extra.
 * The screen has two rows: one blocks or unblocks the group's messages, and the other turns push
 * notifications for the group on or off. onCreate loads the group, initView sets the indicators
 * from the block state and the SDK's no-notify list, and setOnClick attaches the listeners. The
 * package-private fields are shared state that the listeners, tasks and UI-thread runnables read
 * and write directly.
 */
package com.melnotia.financeapp.activities.moments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;

import java.util.List;

public class GroupSettingActivity extends XTActionBarActivity{

    private static final String TAG = GroupSettingActivity.class.getSimpleName();


    @Override
    public String setTag() {
        return TAG;
    }

    String groupId;

    private RelativeLayout rl_switch_block_groupmsg;

    /**
     * Created lazily by BlockClickListener and reused on later clicks; the block and unblock
     * result runnables dismiss it.
     */
    ProgressDialog progressDialog;

    ImageView iv_switch_block_groupmsg;

    ImageView iv_switch_unblock_groupmsg;

    ImageView iv_switch_unremain_groupmsg;

    ImageView iv_switch_remain_groupmsg;

    RelativeLayout r2_switch_block_groupmsg;

    /**
     * True while the group receives push notifications. initView clears it when groupId is in ids,
     * the Mark runnables set it after each toggle, and RemainTask reads it to choose the
     * direction.
     */
    boolean isMainPush=true;

    EMGroup group;

    //不接收推送通知的群列表
    List<String> ids;

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.group_setting);
        getXTActionBar().setTitleText("群设置");
        groupId=this.getIntent().getStringExtra("groupId");
        // initView calls isMsgBlocked and getOwner on this group without a null check, so the
        // group manager must know groupId.
        group=EMGroupManager.getInstance().getGroup(groupId);
        initView();
        setOnClick();
    }

    private void initView() {
        rl_switch_block_groupmsg=(RelativeLayout) findViewById(R.id.rl_switch_block_groupmsg);

        iv_switch_block_groupmsg=(ImageView) findViewById(R.id.iv_switch_block_groupmsg);

        iv_switch_unblock_groupmsg=(ImageView) findViewById(R.id.iv_switch_unblock_groupmsg);

        r2_switch_block_groupmsg=(RelativeLayout) findViewById(R.id.r2_switch_block_groupmsg);

        iv_switch_remain_groupmsg=(ImageView) findViewById(R.id.iv_switch_remain_groupmsg);

        iv_switch_unremain_groupmsg=(ImageView) findViewById(R.id.iv_switch_unremain_groupmsg);

        ids= EMChatManager.getInstance().getChatOptions()
                .getReceiveNoNotifyGroup();


        // A blocked group hides the push row, so the push indicators are only set in the else
        // branch.
        if(group.isMsgBlocked()){//若群是被屏蔽消息，则设置相对应的标志
            iv_switch_unblock_groupmsg.setVisibility(View.GONE);
            iv_switch_block_groupmsg.setVisibility(View.VISIBLE);
            r2_switch_block_groupmsg.setVisibility(View.GONE);
        }else{
            iv_switch_unblock_groupmsg.setVisibility(View.VISIBLE);
            iv_switch_block_groupmsg.setVisibility(View.GONE);
            r2_switch_block_groupmsg.setVisibility(View.VISIBLE);

            //若该群出现在不接收推送通知的列表中，则设置相对应的标志
            if(ids!=null&&!ids.isEmpty()){
                // Linear scan for groupId; a match means the group is excluded from notifications.
                // For example, ids = [a, g1] with groupId g1 clears isMainPush at index 1.
                for(int i=0;i<ids.size();i++){
                    if(groupId.equals(ids.get(i))){
                        isMainPush=false;
                        break;
                    }
                }
                if(isMainPush){
                    iv_switch_remain_groupmsg.setVisibility(View.VISIBLE);
                    iv_switch_unremain_groupmsg.setVisibility(View.GONE);
                }else{
                    iv_switch_remain_groupmsg.setVisibility(View.GONE);
                    iv_switch_unremain_groupmsg.setVisibility(View.VISIBLE);
                }
            }else{
                // A null or empty list means no group is excluded, so push is shown as on.
                iv_switch_remain_groupmsg.setVisibility(View.VISIBLE);
                iv_switch_unremain_groupmsg.setVisibility(View.GONE);
            }
        }

        //群主不能屏蔽消息
        if(MyApplication.getInstance().getUserToken().getUid().equals(group.getOwner()))
            rl_switch_block_groupmsg.setVisibility(View.GONE);
        else
            rl_switch_block_groupmsg.setVisibility(View.VISIBLE);
    }

    private void setOnClick() {
        // Each listener holds this activity and reaches its fields directly.
        rl_switch_block_groupmsg.setOnClickListener(new BlockClickListener(this));
        r2_switch_block_groupmsg.setOnClickListener(new RemainClickListener(this));
    }
}
