/*
 * Handles broadcasts from the Getui push SDK, branching on the integer "action" extra. For action
 * 10001 it acknowledges the message through PushManager and appends the decoded payload to a
 * shared buffer. It then parses the payload as JSON and dispatches on its "code" field. Most codes
 * open a detail screen when the process is running with a loaded user; otherwise SplashActivity is
 * launched, usually with the identifiers received. Codes 3001, 3002 and the logged-in case of 1009
 * send in-app broadcasts instead. For action 10002 it uploads the client id with a Volley PUT
 * queued on the application's request queue.
 */
package com.melnotia.financeapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.igexin.sdk.PushManager;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.activities.common.WebActivity;
import com.melnotia.financeapp.activities.SplashActivity;
import com.melnotia.financeapp.activities.market.BusinessNewDetailActivity;
import com.melnotia.financeapp.activities.market.MineBusinessActivity;
import com.melnotia.financeapp.activities.message.GoodMarketRecommendingActivity;
import com.melnotia.financeapp.activities.message.NotifyDetailActivity;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;
import com.melnotia.financeapp.activities.moments.CircleDetailActivity;
import com.melnotia.financeapp.activities.moments.NMomentsFragment;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.commons.Config;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送模块
 */
public class PushDemoReceiver extends BroadcastReceiver {

    /**
     * Collects every decoded payload, each followed by a newline, for the life of the process. It
     * is static and public, so all receiver instances and any other class share this one buffer,
     * and nothing in this class ever clears it.
     */
    public static StringBuilder payloadData = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Depending on the kind of event, the SDK's extras carry the event kind under "action" and
        // either the payload bytes with task and message ids, or the client id.
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        Log.d("ccc", "bundle.getInt(action)==" + bundle.getInt("action"));
        // Only 10001 (pass-through payload) and 10002 (client id) are handled; any other action
        // value reaches default and is ignored.
        switch (bundle.getInt("action")) {
            case 10001: // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid,
                        90001);
                // The acknowledgement result is only printed and logged, so the payload is
                // processed the same way whether the feedback call succeeded or failed.
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
                Log.i("ccc", "bundle.getInt(action)==第三方回执接口调用" + (result ? "成功" : "失败"));
                Log.i("ccc", "result=====" + result);

                // A missing payload skips everything below. An empty one is still appended to
                // payloadData but is not parsed.
                if (payload != null) {
                    // Bytes are decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    String data = new String(payload);

                    Log.d("GetuiSdkDemo", "receiver payload : " + data);
                    Log.i("ccc", "data" + data);

                    payloadData.append(data);
                    payloadData.append("\n");
                    Log.i("ccc", "payloadData" + payloadData);
                    if (!TextUtils.isEmpty(data)) {
                        try {

                            // Malformed JSON, or a getString on a key the message lacks, throws
                            // JSONException, which is caught at the bottom. In every branch the
                            // fields are read before any screen is started or broadcast sent, so a
                            // missing key abandons the branch with no side effect.
                            JSONObject json = new JSONObject(data);
                            // code stays null when the key is absent or JSON null, so no branch
                            // below matches and the message is dropped after logging.
                            String code = null;

                            if (!json.isNull("code")) {
                                code = json.getString("code");
                            }
                            // Codes 1002, 1003, 1007 and 1008 share one route keyed by rid, and
                            // the code itself is forwarded as an extra next to it.
                            if ("1002".equals(code)
                                    || "1003".equals(code)
                                    || "1007".equals(code)
                                    || "1008".equals(code)
                                    ) { // 跳转到圈子详情
                                String rid = json.getString("rid");
                                Log.i("ccc", "rid==" + rid);

                                // Opening a screen directly needs the process running, the
                                // application singleton created and a current user loaded. If any
                                // of these is missing, SplashActivity is started instead, carrying
                                // the same rid and code extras.
                                if (CommonUtil.isRunning(context, context.getPackageName())
                                        && MyApplication.getInstance() != null
                                        && MyApplication.getInstance().getCurrentUserInfo() != null) {
                                    // Even with a loaded user, the circle screen opens directly
                                    // only when auto-login is set. Otherwise the message goes
                                    // through SplashActivity with rid and code as plain extras.
                                    if (Config.getInstance(context).isAutoLogin()){
                                        Intent intent1 = new Intent(context, CircleDetailActivity.class);
                                        // Here rid travels in a separate Bundle merged in by
                                        // putExtras, while code is set as a direct extra; both end
                                        // up in the same extras of the intent.
                                        Bundle pushBundle = new Bundle();
                                        pushBundle.putString("rid", rid);
                                        intent1.putExtra("code", code);
                                        intent1.putExtras(pushBundle);
                                        // FLAG_ACTIVITY_NEW_TASK is needed on every launch in this
                                        // receiver because its context is not an Activity, and
                                        // startActivity throws without it.
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent1);
                                    }else {
                                        Intent intent1 = new Intent(context, SplashActivity.class);
                                        intent1.putExtra("rid", rid);
                                        intent1.putExtra("code", code);
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent1);
                                    }
                                } else {
                                    Intent intent1 = new Intent(context, SplashActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1.putExtra("rid", rid);
                                    intent1.putExtra("code", code);
                                    context.startActivity(intent1);
                                }
                            } else if ("1004".equals(code)) {
                                //C了我，跳转到c了我的详情页
                                String uid = json.getString("uid");//被c人的id
                                String uname = json.getString("uname");//被c人的名字


                                // For 1004 the uid from the message is passed under the "rid" key
                                // and uname under "nickname". The fallback launch carries no
                                // extras, so that user is not forwarded to SplashActivity.
                                if (CommonUtil.isRunning(context, context.getPackageName())
                                        && MyApplication.getInstance() != null
                                        && MyApplication.getInstance().getCurrentUserInfo() != null) {
                                    Intent intent1 = new Intent(context, UserInfo1Activity.class);
                                    intent1.putExtra("rid", uid);
                                    intent1.putExtra("nickname", uname);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                } else {
                                    Intent intent1 = new Intent(context, SplashActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                }
                            } else if ("1005".equals(code) || "1006".equals(code)) {
                                // 跳转到身份认证页
                                if (CommonUtil.isRunning(context, context.getPackageName())
                                        && MyApplication.getInstance() != null) {
                                    // Codes 1005 and 1006 check only that the process runs and the
                                    // application exists. Unlike the circle and user routes, they
                                    // do not require a current user.
                                    Intent intent1 = new Intent(context, StatusAuthActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                } else {
                                    Intent intent1 = new Intent(context, SplashActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                }
                            } else if ("1001".equals(code)) {

                                // 跳转到通知消息
                                if (CommonUtil.isRunning(context, context.getPackageName())
                                        && MyApplication.getInstance() != null) {
                                    // 1001 opens the notice screen with no extras, so nothing from
                                    // the message is passed on; it uses the same lighter check as
                                    // 1005 and 1006.
                                    Intent intent1 = new Intent(context, NotifyDetailActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                } else {
                                    Intent intent1 = new Intent(context, SplashActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                }
                            } else if ("1009".equals(code)) {
                                // 广播新好友添加
                                String rowid = json.getString("rowid");
                                // With a logged-in user, 1009 does not open a screen. It
                                // rebroadcasts rowid and relaName as "rid" and "name" under
                                // NMomentsFragment.NEW_FRIEND_ADD for any receiver registered on
                                // that action.
                                String relaName = json.getString("relaName"); // 对应的人脉圈的name
                                if (CommonUtil.isRunning(context, context.getPackageName())
                                        && MyApplication.getInstance() != null
                                        && MyApplication.getInstance().getCurrentUserInfo() != null) {
                                    Intent intent1 = new Intent();
                                    intent1.putExtra("rid", rowid);
                                    intent1.putExtra("name", relaName);
                                    intent1.setAction(NMomentsFragment.NEW_FRIEND_ADD);
                                    context.sendBroadcast(intent1);
                                } else {
                                    Intent intent1 = new Intent(context, SplashActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                }
                            } else if("1014".equals(code)||"1015".equals(code)){//点击直接跳转到详情，1014是补推消息，1015是修改交易规则推送消息
                                if (CommonUtil.isRunning(context, context.getPackageName())
                                        && MyApplication.getInstance() != null
                                        && MyApplication.getInstance().getCurrentUserInfo() != null) {
                                    // Unlike most routes, the lookups of rid and businessType sit
                                    // inside each branch, but in both they still come before the
                                    // launch.
                                    String rid = json.getString("rid"); // 交易规则id
                                    String type = json.getString("businessType"); // 交易规则type
                                    // Records a business_search action whose value joins id and
                                    // type with '#'. For example, rid "42" and businessType "3"
                                    // give "42#3".
                                    AddActionOperator.addAction("business_search", rid+"#"+type);
                                    Intent intent1 = new Intent(context, BusinessNewDetailActivity.class);
                                    intent1.putExtra("marketid", rid);
                                    intent1.putExtra("type", type);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                } else {
                                    Intent intent1 = new Intent(context, SplashActivity.class);
                                    String rid = json.getString("rid"); // 交易规则id
                                    String type = json.getString("businessType");
                                    intent1.putExtra("code", code);
                                    intent1.putExtra("rid", rid);
                                    // In the fallback the business type travels under "nickName"
                                    // rather than "type", next to code and rid.
                                    intent1.putExtra("nickName", type);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                }
                            } else if ("1013".equals(code)) {
                                // 跳转到自动采集的详情页

                                if (CommonUtil.isRunning(context, context.getPackageName())
                                        && MyApplication.getInstance() != null
                                        && MyApplication.getInstance().getCurrentUserInfo() != null) {
                                    // For 1013 the feedHtml value is used both as "rid" and as
                                    // "url". nickName fills "nick" and "detail", and is replaced
                                    // by a fixed default title when it is empty.
                                    String rid = json.getString("feedHtml"); // url链接
                                    String name = json.getString("nickName"); // 推广位的名称
                                    Intent intent1 = new Intent(context, WebActivity.class);
                                    intent1.putExtra("isShow", "1");
                                    intent1.putExtra("rid", rid);
                                    if (TextUtils.isEmpty(name)) {
                                        name = "大牛圈推广";
                                    }
                                    intent1.putExtra("nick", name);
                                    intent1.putExtra("url", rid);
                                    intent1.putExtra("detail", name);
                                    intent1.putExtra("title", "详情");
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                } else {
                                    // The fallback passes feedHtml as rid and the raw nickName,
                                    // without the default-title substitution.
                                    Intent intent1 = new Intent(context, SplashActivity.class);
                                    String rid = json.getString("feedHtml"); // url链接
                                    String name = json.getString("nickName"); // 推广位的名称
                                    intent1.putExtra("code", code);
                                    intent1.putExtra("rid", rid);
                                    intent1.putExtra("nickName", name);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                }
                            } else if ("3001".equals(code)) {
                                // 3001 is handled whether or not the app is running. It broadcasts
                                // NMomentsFragment_NEED_FREASH with operator 2000 and a
                                // CircleMassage that carries only the rid, stored as a Parcelable
                                // under the key "rid".
                                Intent intent1 = new Intent();
                                Bundle b = new Bundle();
                                b.putInt("operator", 2000);
                                CircleMassage e = new CircleMassage();
                                e.setRid(json.getString("rid"));
                                b.putParcelable("rid", e);
                                intent1.putExtras(b);
                                intent1.setAction("NMomentsFragment_NEED_FREASH");
                                context.sendBroadcast(intent1);
                            } else if ("3002".equals(code)) {
                                // 3002 also broadcasts regardless of app state, on
                                // action_delete_market, with firstCatalogId and secondCatalogId
                                // renamed to the extras firstId and secondId.
                                Intent intent1 = new Intent();
                                String marketId = json.getString("marketId");
                                String firstCatalogId = json.getString("firstCatalogId");
                                String secondCatalogId = json.getString("secondCatalogId");
                                intent1.setAction("action_delete_market");
                                intent1.putExtra("marketId", marketId);
                                intent1.putExtra("firstId", firstCatalogId);
                                intent1.putExtra("secondId", secondCatalogId);
                                context.sendBroadcast(intent1);
                            } else if ("1017".equals(code)) {//进入交易规则主页
                                // 1017 reads no fields from the message, and its fallback forwards
                                // only the code.
                                if (CommonUtil.isRunning(context, context.getPackageName())
                                        && MyApplication.getInstance() != null
                                        && MyApplication.getInstance().getCurrentUserInfo() != null) {
                                    Intent intent1 = new Intent(context, MineBusinessActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                } else {
                                    Intent intent1 = new Intent(context, SplashActivity.class);
                                    intent1.putExtra("code", code);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                }


                            } else if ("1016".equals(code)) {
                                if (CommonUtil.isRunning(context, context.getPackageName())
                                        && MyApplication.getInstance() != null
                                        && MyApplication.getInstance().getCurrentUserInfo() != null) {

                                    // For 1016 all three fields are read before the launch in both
                                    // branches, so a missing key aborts without starting anything.
                                    String rid = json.getString("rid"); // 交易规则id
                                    String time = json.getString("time"); // 更新的时间
                                    String bizType = json.getString("businessType"); // 交易规则type

                                    Intent intent1 = new Intent(context, GoodMarketRecommendingActivity.class);
                                    intent1.putExtra("marketid", rid);
                                    // Keeps only the first 10 characters of a longer value. A time
                                    // laid out as yyyy-MM-dd HH:mm:ss (19 characters) becomes its
                                    // yyyy-MM-dd part, while values of 10 or fewer characters pass
                                    // unchanged. The fallback below forwards the untrimmed time.
                                    if(time.length()>10){
                                        time = time.substring(0,10);//服务器返回的消息，只取日期。
                                    }
                                    intent1.putExtra("time", time);
                                    intent1.putExtra("type", bizType);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                } else {
                                    Intent intent1 = new Intent(context, SplashActivity.class);
                                    String rid = json.getString("rid"); // 交易规则id
                                    String bizType = json.getString("businessType"); // 交易规则type
                                    String time = json.getString("time"); // 更新的时间
                                    intent1.putExtra("code", code);
                                    intent1.putExtra("marketid", rid);
                                    intent1.putExtra("time", time);
                                    intent1.putExtra("type", bizType);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                }


                            }

                        } catch (JSONException e) {

                            // Parse failures are only printed. By this point the payload has
                            // already been acknowledged and appended to payloadData.
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case 10002:
                // 获取ClientID(CID)，上传到服务器
                String cid = bundle.getString("clientid");
                Log.i("ccc", "Got ClientID:" + cid);
                // The client id is uploaded each time the SDK reports it. The request runs
                // asynchronously, so onReceive returns before the server answers.
                updateChannelId(context, cid, MyApplication.getInstance().getUserName());
                break;
            default:
                break;
        }
    }

    /**
     * Builds a Volley PUT to BizConstants.BAIDU_PUSH_URL whose parameters are the channel id and a
     * fixed channeluid of "getui". GsonRequest maps the response to an empty entity, and both
     * success and failure are only logged.
     */
    private void updateChannelId(final Context context, final String channelid, final String mUID) {
        GsonRequest<BaseResponseWrapper.EmptyEntity> request = new GsonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.PUT,
                BizConstants.BAIDU_PUSH_URL,
                BaseResponseWrapper.EmptyEntity.class, new Response.Listener<BaseResponseWrapper.EmptyEntity>() {

            @Override
            public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                Log.i("ccc", "BDPushMessageReceiver onResponse success");
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("ccc", "BDPushMessageReceiver onErrorResponse " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("channelid", channelid);
                params.put("channeluid", "getui");
                return new RequestParamsWrapper(params, true).getParams();
            }
        };

        // The request joins the application's shared queue, which runs the network call off the
        // main thread and delivers the listener callbacks later.
        MyApplication.getInstance().getRequestQueue().add(request);
    }

}
