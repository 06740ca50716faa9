/*
 * Shows a sharing screen for one business listing and sends it to WeChat, WeChat Moments, QQ, SMS,
 * the in-app circle or a chat friend. onCreate registers the social SDK platforms, reads the
 * listing from the intent extras, builds the share URL and messages, and then gives each platform
 * its share content. Clicks go through onClick to the matching share path. Most paths close the
 * screen when they finish, and paths that count as a share broadcast "com.refresh_share".
 */
package com.melnotia.financeapp.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.market.BusinessShareToCircleActivity;
import com.melnotia.financeapp.activities.message.FriendPickActivity;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.laborer.CancelEditDialog;

import java.util.HashMap;
import java.util.Map;

public class BusinessShareActivity extends XTActionBarActivity implements
		View.OnClickListener {
	/**
	 * Built in initViews from the trimmed detail and the final targetUrl, so it is null until
	 * initViews has run.
	 */
	private ShareContent             shareContent;
	private String                   mDetail   = "";
	private String                   marketId;
	/**
	 * Starts as the bare share URL, and initViews appends the query string to it exactly once.
	 */
	String                           targetUrl = BizConstants.MARKET_SHARE_URL;
	private String                   callbackUrl;
	private String                   friendMesage;
	private String smsMessage;
	private String                   tittle;
	private String                   typepos;
	private UMSocialService          mController;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The market id is added later in initViews, after the intent extras are read.
		callbackUrl = BizConstants.MARKET_SHARE_CALLBACK_URL + "?marketId=";
		mController = UMServiceFactory
				.getUMSocialService("com.melnotia.financeapp");
		loadConfig();
		setXTContentView(R.layout.business_share_layout);
		hideXTActionBar();
		initViews();
		// Must follow initViews, because setShareContent reads shareContent, which initViews
		// creates. Swapping the two calls would throw a NullPointerException.
		setShareContent();
	}
	/**
	 * Decides in onClick whether posting to the circle goes straight ahead or first shows the
	 * verification dialog.
	 */
	public boolean isAuth =true;
	private void loadConfig() {
		// Turns off the SDK's own toasts, so the only feedback the user sees is the toasts shown
		// in performShare.
		mController.getConfig().closeToast();
		addQQPlatform();
		addWXPlatform();
	}
	
	/**
	 * Gives the WeChat, Moments and QQ content objects to mController, which picks the one that
	 * matches the platform passed to postShare.
	 */
	private void setShareContent() {
		postShareToWechat();
		postShareToWechatCircle();
		postShareToQQ();
		postShareToSMS();
	}
	
	
	private void postShareToWechat() {
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareContent.getShareContent());
		weixinContent.setTitle(shareContent.getShareTitle());
		weixinContent.setTargetUrl(shareContent.getShareUrl());
		weixinContent.setShareImage(shareContent.getShareImage());
		mController.setShareMedia(weixinContent);
	}
	
	private void postShareToSMS() {
		SmsShareContent smsShareContent = new SmsShareContent();
		smsShareContent.setShareContent(shareContent.getFeedMessage());
	}
	
	private void postShareToQQ() {
		QQShareContent qqShareContent = new QQShareContent();

		qqShareContent.setShareContent(shareContent.getShareContent());
		qqShareContent.setTitle(shareContent.getShareTitle());
		qqShareContent.setShareImage(shareContent.getShareImage());
		qqShareContent.setTargetUrl(shareContent.getShareUrl());
		mController.setShareMedia(qqShareContent);
	}
	
	private void postShareToWechatCircle() {
		CircleShareContent circleShareContent = new CircleShareContent();

		// Moments uses its own text field rather than the general share content. initViews fills
		// both with the same trimmed detail.
		circleShareContent.setShareContent(shareContent.getWXCircleContent());
		circleShareContent.setTitle(shareContent.getShareTitle());
		circleShareContent.setTargetUrl(shareContent.getShareUrl());
		circleShareContent.setShareImage(shareContent.getShareImage());
		mController.setShareMedia(circleShareContent);
	}
	
	private void addQQPlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		qqSsoHandler.addToSocialSDK();
	}
	
	/**
	 * Registers two WeChat handlers with the same credentials. The second has setToCircle(true),
	 * which makes it serve WEIXIN_CIRCLE, while the first serves WEIXIN.
	 */
	private void addWXPlatform() {
		String appId = "YOUR_WECHAT_APP_ID";
		String appSecret = "YOUR_WECHAT_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(MyApplication.getInstance(),
				appId, appSecret);
		wxHandler.showCompressToast(true);
		wxHandler.addToSocialSDK();

		UMWXHandler wxCircleHandler = new UMWXHandler(MyApplication.getInstance(),
				appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}
	
	private void initViews() {
		// When the activity starts without extras, marketId and typepos stay null. String
		// concatenation then writes the literal "null" into both URLs.
		final Bundle bundle = getIntent().getExtras();
		
		if (bundle != null) {
			marketId = bundle.getString("marketId");
			typepos = bundle.getString("typepos");
			tittle = bundle.getString("tittle");
			mDetail = bundle.getString("detail");
		}
		
		
		callbackUrl += marketId;
		// For marketId "42", the result is the base URL followed by
		// "?rowId=42&uid=<uid>&businessType=<typepos>".
		targetUrl += "?rowId=" + marketId;
		targetUrl += "&uid=" + MyApplication.getInstance().getUserToken().getUid();
		targetUrl += "&businessType=" + typepos;
		
		// The SMS and friend messages use the full detail, because they are built before it is cut
		// down below.
		smsMessage="Hi，我在金融大牛圈上发布了一个非常棒的业务，关于\""+mDetail+"\"，赶快下载大牛圈查看吧！http://www.app-download.example/api/downloadapp.html";
		
		friendMesage="Hi，我发布了一个非常棒的业务，关于\""+mDetail+"\"，赶快去业务版块查看吧！"+targetUrl;
				
		findViewById(R.id.wechat).setOnClickListener(this);
		
		findViewById(R.id.wechat_circle).setOnClickListener(this);
		findViewById(R.id.qq).setOnClickListener(this);
		findViewById(R.id.message).setOnClickListener(this);
		findViewById(R.id.circle).setOnClickListener(this);
		findViewById(R.id.circle_hot).setOnClickListener(this);

		findViewById(R.id.back).setOnClickListener(this);
		
		// For example, a 20-character detail becomes its first 15 characters plus "...", which is
		// 18 characters. A null or empty detail is left as it is and gets only the prefix.
		if(!TextUtils.isEmpty(mDetail) && mDetail.length()>15){
			mDetail=mDetail.substring(0, 15).concat("...");
		}
		
		mDetail = "【业务】 " + mDetail;

		shareContent = new ShareContent.Builder(this).setFeedMessage(mDetail)
				.setShareContent(mDetail).setFriendMessage(mDetail)
				.setTitle(tittle).setTargetUrl(targetUrl)
				.setWXCircleContent(mDetail).create();
	}

	public String setTag() {
		return "BusinessShareActivity";
	}
	
	private void doFinish() {
		// onClick runs on the UI thread, so this Handler posts to the main looper and finish runs
		// there.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 500);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle:
			if (isAuth) {
				shareToCircle();
				
			}else{
				
				// The dialog reports the user's choice through msg.what. A value of 0 records the
				// cancel action. A value of 1 records the verify action and opens the verification
				// screen. Any other value is ignored.
				CancelEditDialog dialog=new CancelEditDialog(this, new Handler(){
				            public void handleMessage(android.os.Message msg) {
				        		
				        		switch (msg.what) {
								case 0:
									// 取消编辑
									AddActionOperator.addAction("dynamic_identity_cancel","");
									break;
								case 1:
									AddActionOperator.addAction("dynamic_identity","");
									gotoAuth();
									break;
								default:
									break;
								}
				        		
				            }
				        });
				 dialog.setMessage("认证后才能分享动态哦~");
				 dialog.show();
				
			}
			break;
		case R.id.circle_hot:
			
			shareToFriends();
			break;
		case R.id.wechat:
			performShare(SHARE_MEDIA.WEIXIN);
			doFinish();
			break;
		case R.id.qq:
			performShare(SHARE_MEDIA.QQ);
			break;

		case R.id.wechat_circle:
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			doFinish();
			break;
		case R.id.message:
			sendSMS(smsMessage);
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
	public void gotoAuth() {
		Intent intent = new Intent(this, StatusAuthActivity.class);
		startActivity(intent);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// This checks the result code, not the request code. Any child activity that returns 4444
		// closes this screen, including BusinessShareToCircleActivity, which is started with that
		// number.
		if (resultCode == 4444) {
			finish();
		}

	}
	
	private void sendSMS(String message) {
		// "smsto:" with no number opens the SMS composer with no recipient and the body already
		// filled in.
		Uri uri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", message);
		startActivity(intent);
		
		// The refresh broadcast goes out as soon as the composer opens, whether or not the message
		// is ever sent.
		sendBroadcast(new Intent("com.refresh_share"));
		
	}
	public void performShare(SHARE_MEDIA platform) {
		 mController.postShare(this, platform,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						// Only code 200 counts as success: it shows a toast, broadcasts the
						// refresh and closes the screen. Any other code shows a toast with the
						// code, and the screen stays open so the user can try again.
						if (eCode == 200) {
							Intent intent = new Intent("com.refresh_share");
							Toast.makeText(BusinessShareActivity.this,
									"分享成功", Toast.LENGTH_SHORT).show();
							sendBroadcast(intent);
							finish();
						} else {
							Toast.makeText(BusinessShareActivity.this,
									"分享失败: " + eCode, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	private void shareToCircle() {

		Intent intent = new Intent(this, BusinessShareToCircleActivity.class);
		intent.putExtra("marketid", marketId);
		intent.putExtra("type", typepos);
		intent.putExtra("title", tittle);
		// 4444 is the request code here and also the result code that onActivityResult checks
		// before closing.
		startActivityForResult(intent, 4444);
	}
	
	private void shareToFriends() {
		Intent intent1 = new Intent(this, FriendPickActivity.class);

		// The friend picker receives action "0" and the prepared message. This screen closes right
		// away, without waiting for a result.
		intent1.putExtra("action", "0");
		intent1.putExtra("message", friendMesage);
		startActivity(intent1);

		finish();
	}
	
	/**
	 * Sends a Volley POST to the given URL with the current user's uid and token as form
	 * parameters. Both the response and any error are ignored.
	 */
	private void postShareCallBack(String callbackUrl) {
		GsonRequest<BaseResponseWrapper.EmptyEntity> request = new GsonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.POST, callbackUrl,
				BaseResponseWrapper.EmptyEntity.class, new Response.Listener<BaseResponseWrapper.EmptyEntity>() {

					public void onResponse(BaseResponseWrapper.EmptyEntity response) {
					}

				}, new Response.ErrorListener() {

					public void onErrorResponse(VolleyError error) {
					}
				}) {

			protected Map<String, String> getParams() throws AuthFailureError {
				// getParams is called when Volley builds the request body, so it uses whoever is
				// logged in at send time.
				UserInfoEntity userInfo = MyApplication.getInstance()
						.getCurrentUserInfo();
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", userInfo.getUid());
				params.put("token", userInfo.getToken());
				return params;
			}
		};

		MyApplication.getInstance().getRequestQueue().add(request);
	}

}
