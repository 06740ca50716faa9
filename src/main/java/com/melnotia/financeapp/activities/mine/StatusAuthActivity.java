/*
 * Collects an industry, a city and a business-card photo for identity verification, then passes
 * them to a business licence screen and closes when that screen reports success. On creation it
 * restores pending camera uris, fetches banner flags and the current verification record, and
 * starts a location client whose first usable fix is turned into a city name for the area label.
 * Two parallel photo flows, one for the card and one for the avatar, share a popup layout and
 * launch camera or gallery activities. Each copies the picked image on a worker thread and resumes
 * in onActivityResult according to its request code. Temporary files tracked in four uri fields
 * are deleted after each successful copy and again in finish.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.LocationActiviity;
import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.activities.moments.ImageShowerActivity;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.commons.MobileConstants;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.commons.UserManager;
import com.melnotia.financeapp.dialog.ChooseIndustryDialog;
import com.melnotia.financeapp.entities.UploadImgEntity;
import com.melnotia.financeapp.entities.UserAuditEntity;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.LocationCallback;
import com.melnotia.financeapp.utils.UploadFileHelper;
import com.melnotia.financeapp.views.RoundedImageView;

import org.apache.http.Header;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StatusAuthActivity extends XTActionBarActivity implements View.OnClickListener {

    /**
     * Returned by setTag and used as the prefix of every log line from this screen.
     */
    static final String TAG = StatusAuthActivity.class.getSimpleName();

    private static final int REQ_CODE_TAKE_PHOTO = 0x01;
    private static final int REQ_CODE_PICK_PHOTO = 0x02;
    /**
     * Used to launch the image viewer after a card copy; onActivityResult has no case for it, so
     * returning from the viewer changes nothing here.
     */
    private static final int REQ_CODE_CROP_PHOTO = 0x03;

    ImageView mCardImage;
    RoundedImageView mUploadImgBtn;
    TextView mStatusTextView;
    Button mCheckSubmitBtn;
    LinearLayout mAuthLayout;
    RelativeLayout mUnAuthLayout;
    LinearLayout topper_show_info_ly;

    TextView mTipsTextView;
    TextView mShowDustry;
    TextView area_label;//地区
    ImageView userLogo;
    LinearLayout mComeback;

    String mStatus;

    /**
     * Camera output targets for the card flow and the avatar flow. Both are saved in
     * onSaveInstanceState, so the result handlers can still find the file if the activity is
     * recreated while the camera app is in front.
     */
    Uri tmpFileUri,tmpFileUriUser;
    /**
     * Source uri of the previous successful card copy, removed by deleteLastTmpFile on the next
     * copy or in finish.
     */
    Uri lastTmpFileUri;
    private Uri lastTmpFileUriUser;
    /**
     * Either the absolute path of a local copy made by photoProcess, or the server-relative
     * card_image path filled in by loadState. submit only checks that it is non-empty and forwards
     * it as-is.
     */
    String mLocalPhotoPath;
    private String mLocalPhotoPathUser;

    /**
     * Each popup is created once, on first show, and then reused; every show gives it a freshly
     * inflated content view.
     */
    PopupWindow mPopupWindow,mUserPopupWindow;

    ChooseIndustryDialog mChooseDialog;
    /**
     * A value from R.array.industry_code, set either by the industry dialog or by the server
     * record; submit refuses to continue while it is empty.
     */
    String mIndustryCode;
    TextView backreason;//退回提示原因

    private ImageView mClearImg;
    /**
     * Read from the "flag" intent extra; only the value "loaderror" lets loadState show the
     * server's deny message.
     */
    private String flag = "";

    ChooseIndustryDialog.onIndustryReturn mDatReturn=new ChooseIndustryDialog.onIndustryReturn() {
        @Override
        public void onIndustry(int position, String industry) {
            // The dialog returns the row index of industry_name, which is parallel to
            // industry_code.
            mIndustryCode =findIndustryByPosition(position);
            // Converting the code back through findIndustryByCode makes the label show the
            // industry_name entry at that same index.
            mShowDustry.setText(findIndustryByCode(mIndustryCode));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are restored before anything else because, after a process restart during a camera
        // shot, onActivityResult runs after this onCreate, and processTakePhoto and
        // processTakePhotoUser throw when their uri is null.
        if (savedInstanceState != null) {
            tmpFileUri = savedInstanceState.getParcelable("tmpFileUri");
            tmpFileUriUser = savedInstanceState.getParcelable("tmpFileUriUser");
        }
        setXTContentView(R.layout.status_auth_new_layout);
        // When the extra is missing, flag stays "", so no deny reason is ever shown.
        if(getIntent().getExtras() != null) {
            flag = getIntent().getExtras().getString("flag","");
        }
        // Used only by setWebImageViewAvatar, so the avatar shows the default picture while
        // loading, for an empty uri and on failure.
        options_Small = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_user_avatar) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_user_avatar) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_user_avatar) //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build();//构建完成

        // initView also fires loadUserInfo. Location is then started and loadState requests the
        // record, so loadState and the location fix both write area_label, and whichever finishes
        // last wins.
        initView();
        //初始化百度定位
        loactionStart();

        loadState(flag);
    }
    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera targets survive recreation; the last-copy uris and the photo paths start
        // empty again, and loadState refills mLocalPhotoPath from the server.
        outState.putParcelable("tmpFileUri", tmpFileUri);
        outState.putParcelable("tmpFileUriUser", tmpFileUriUser);
    }

    /**
     * Looks up the views and wires their handlers. The three card views share the activity's
     * onClick, while the other views use inline listeners.
     */
    private void initView() {
        backreason = (TextView)findViewById(R.id.fauilreason);
        mComeback = (LinearLayout) findViewById(R.id.comebackbaby);
        getXTActionBar().setTitleText(R.string.status_auth_activity_title);
        getXTActionBar().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        mStatusTextView = (TextView) findViewById(R.id.user_status);
        mUploadImgBtn = (RoundedImageView) findViewById(R.id.card_tip_text);
        mCardImage = (ImageView) findViewById(R.id.card_image);
        mCheckSubmitBtn = (Button) findViewById(R.id.check_submit_btn);
        mTipsTextView = (TextView) findViewById(R.id.tips_tv);
        mAuthLayout = (LinearLayout) findViewById(R.id.normal_authed);
        mUnAuthLayout = (RelativeLayout) findViewById(R.id.normal_unauth);

        mUploadImgBtn.setOnClickListener(this);
        mCheckSubmitBtn.setOnClickListener(this);
        mCardImage.setOnClickListener(this);

        mUploadImgBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The preview opens only for a local copy that exists on disk. A server-relative
                // path from loadState fails the exists check, so nothing opens, yet the long click
                // is still consumed by returning true.
                if (!TextUtils.isEmpty(mLocalPhotoPath)) {
                    File file = new File(mLocalPhotoPath);
                    if (file.exists()) {
                        String DISPALY_URI = "file://" + mLocalPhotoPath;
                        Intent showPhoto = new Intent(StatusAuthActivity.this, ImageShowerActivity.class);
                        showPhoto.putExtra("DISPALY_URI", DISPALY_URI);
                        startActivity(showPhoto);
                    }
                }
                return true;
            }
        });
        mShowDustry = (TextView) findViewById(R.id.industry_label);
        mShowDustry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap; the chosen row comes back through
                // mDatReturn.
                mChooseDialog = new ChooseIndustryDialog(StatusAuthActivity.this);
                mChooseDialog.setReturn(mDatReturn);
                mChooseDialog.show();
            }
        });
        area_label = (TextView) findViewById(R.id.area_label);
        area_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent citys = new Intent(StatusAuthActivity.this, LocationActiviity.class);
                // The current label is passed as "los". The picker's answer is matched by result
                // code 999 in onActivityResult rather than by this request code.
                citys.putExtra("los", area_label.getText().toString());
                startActivityForResult(citys, 999);
            }
        });

        userLogo = (ImageView) findViewById(R.id.user_logo);
        userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenuUser();
            }
        });
        topper_show_info_ly = (LinearLayout) findViewById(R.id.topper_show_info_ly);
        mClearImg = (ImageView) findViewById(R.id.clear);
        // Hiding the banner here affects only this screen; the server's topper_show_info flag
        // stored by loadUserInfo is left unchanged.
        mClearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topper_show_info_ly.setVisibility(View.GONE);
            }
        });
        loadUserInfo();
    }

    /**
     * Sends a GET with the app version, stores public_msg and topper_show_info in preferences, and
     * shows the banner unless topper_show_info is 0. For example, a value of 1 or 2 shows it.
     */
    private void loadUserInfo() {
        PreferenceUtils.init(this);
        HashMap<String, String> DataInfo = new HashMap<String, String>();
        DataInfo.put("version", CommonUtil.getVersionName(this));
        RequestParamsWrapper wrapper = new RequestParamsWrapper(DataInfo, true);
        GsonRequest<UserInfoEntity> gsonReq = new GsonRequest<UserInfoEntity>(BizConstants.USER_INFO_URL + "?" + wrapper.getParamsString(), UserInfoEntity.class, new Listener<UserInfoEntity>() {
            @Override
            public void onResponse(UserInfoEntity userInfoEntity) {
                // A null response is ignored silently, while a non-success code shows the generic
                // error toast.
                if (userInfoEntity == null) return;
                if (Constants.ResultCode.SUCCESS.equals(userInfoEntity.getCode())) {
                    UserInfoEntity userData = userInfoEntity.getData();
                    PreferenceUtils.setPrefString(StatusAuthActivity.this, MobileConstants.PUBLICMSG, userData.getPublic_msg());
                    PreferenceUtils.setPrefInt(StatusAuthActivity.this, MobileConstants.ISSHOW, userData.getTopper_show_info());
                    if (userData.getTopper_show_info() == 0) {
                        //不显示
                        topper_show_info_ly.setVisibility(View.GONE);
                    } else {
                        topper_show_info_ly.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(R.string.common_error_tip, 0);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(R.string.common_error_tip, 0);
            }
        });
        performRequest(gsonReq);

    }

    /**
     * position must be a valid index into industry_code; an out-of-range value throws
     * ArrayIndexOutOfBoundsException.
     */
    final String findIndustryByPosition(int position){
        String[] industry_code=getResources().getStringArray(R.array.industry_code);
        return industry_code[position];
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Both card views open the same card-photo popup.
            case R.id.card_tip_text:
                showPopMenu();
                break;
            case R.id.check_submit_btn:
                submit();
                break;
            case R.id.card_image:
                showPopMenu();
                break;
        }
    }

    /**
     * Checks industry, then area, then photo, and stops at the first one missing with a toast.
     * When all three are present, they go to BusinessLicenceActivity under request code 4444. That
     * screen's result code 4444 is what finally closes this one in onActivityResult.
     */
    private void submit() {
        if (TextUtils.isEmpty(mIndustryCode)) {
            showToast("请选择行业", 0);
            return;
        }
        if (TextUtils.isEmpty(area_label.getText().toString())) {
            showToast("请选择地区", 0);
            return;
        }
        if (TextUtils.isEmpty(mLocalPhotoPath)) {
            showToast("请上传您的名片", 0);
            return;
        }
        Intent businessintent=new Intent(StatusAuthActivity.this, BusinessLicenceActivity.class);
        businessintent.putExtra("image", mLocalPhotoPath);
        businessintent.putExtra("area", area_label.getText().toString());
        businessintent.putExtra("industry", mIndustryCode);
        startActivityForResult(businessintent, 4444);
    }

    /**
     * Uploads the file at mLocalPhotoPath. On code "000", the first returned name goes to
     * commitData. A "000" reply with a null or empty pname list removes the dialog and does
     * nothing more.
     */
    private void upload() {

        showProgressDialog("正在上传图片", false);

        UploadFileHelper.uploadFile(Constants.FileType.FILE_TYPE_IMAGE, mLocalPhotoPath, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

                        removeProgressDialog();
                        showToast("图片上传失败", 0);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {

                        MobclickAgent.onEvent(StatusAuthActivity.this, "VerifyIdentityViewController", "onclick");

                        removeProgressDialog();

                        Log.d(TAG, "StatusAuthActivity onSuccess :"
                                + responseString);
                        BaseResponseWrapper<UploadImgEntity> wrapper = new BaseResponseWrapper<UploadImgEntity>();
                        UploadImgEntity data = wrapper.parse(responseString,
                                UploadImgEntity.class);
                        String code = wrapper.getCode();
                        if ("000".equals(code)) {
                            if (data.getPname() != null && data.getPname().size() > 0) {
                                String imgPath = data.getPname().get(0);
                                commitData(imgPath);
                            }
                        } else {
                            showToast("图片上传失败", 0);
                        }
                    }
                }
        );

    }

    /**
     * Sends a PUT with industry_code and card_img. On success it stores the returned status under
     * KEY_VERIFY_STATUS, opens MainActivity and closes this screen; any other code or a network
     * error shows a toast.
     */
    final void commitData(final String imgPath) {
        showProgressDialog("正在提交审核数据", false);
        //请求成功
        Listener<UserAuditEntity> checkSuccess = new Listener<UserAuditEntity>() {

            public void onResponse(UserAuditEntity data) {
                removeProgressDialog();
                String code = data.getCode();
                if (Constants.ResultCode.SUCCESS.equals(code)) {
                    int state = data.getData().getStatus();
                    PreferenceUtils.setPrefInt(
                            StatusAuthActivity.this,
                            MobileConstants.KEY_VERIFY_STATUS, state);
                    Intent main = new Intent(StatusAuthActivity.this,
                            MainActivity.class);
                    startActivity(main);
                    finish();
                } else {

                    showToast("图片上传失败", 0);
                }

            }
        };

        ErrorListener checkFailure = new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                showToast("图片上传失败", 0);
            }
        };

        GsonRequest<UserAuditEntity> request = new GsonRequest<UserAuditEntity>(Request.Method.PUT, BizConstants.USER_IDENTITY_AUTH_URL, UserAuditEntity.class, checkSuccess, checkFailure) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                HashMap<String, String> dataMap = new HashMap<String, String>(2);
                dataMap.put("industry_code", mIndustryCode);
                dataMap.put("card_img", imgPath);
                RequestParamsWrapper wrapper = new RequestParamsWrapper(dataMap, true);
                // String.getBytes with no argument encodes with the platform default charset.
                return wrapper.getParamsString().getBytes();
            }
        };

        performRequest(request);
    }

    /**
     * Fetches the stored verification record. Status 1 shows the authed layout, and status 0 or 2
     * shows the unauthed one; both branches fill the photo, industry, city and tips from the
     * record. Any other status leaves both layouts as inflated but still applies the deny-message
     * rule below.
     */
    private void loadState(final String flag) {
        showProgressDialog("获取中");
        HashMap<String, String> params = new HashMap<String, String>(1);
        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, true);
        String url = BizConstants.GET_USER_IDENTITY_URL + "?" + wrapper.getParamsString();
        GsonRequest<UserAuditEntity> request = new GsonRequest<UserAuditEntity>(url, UserAuditEntity.class, new Listener<UserAuditEntity>() {
            @Override
            public void onResponse(UserAuditEntity data) {
                removeProgressDialog();
                int status = data.getData().getStatus();
                if(1 == status) {
                    mAuthLayout.setVisibility(View.VISIBLE);
                    mUnAuthLayout.setVisibility(View.GONE);
                    // Taking the server path here lets submit's photo check pass without a new
                    // photo, because it only tests for a non-empty path.
                    mLocalPhotoPath = data.getData().getCard_image();

                    String imgURL = BizConstants.IMG_URL + mLocalPhotoPath;
                    ImageLoader.getInstance().displayImage(imgURL,
                            mCardImage);
                    mIndustryCode = data.getData().getIndustry_code();
                    mShowDustry.setText(findIndustryByCode(data.getData().getIndustry_code()));
                    area_label.setText(data.getData().getCity());
                    if (mTipsTextView != null && data.getData().getMessage() != null) {
                        mTipsTextView.setText(data.getData().getMessage());
                    }
                } else if(0 == status || 2 == status){
                    mAuthLayout.setVisibility(View.GONE);
                    mUnAuthLayout.setVisibility(View.VISIBLE);
                    mLocalPhotoPath = data.getData().getCard_image();
                    ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + mLocalPhotoPath,
                            mCardImage);

                    mIndustryCode = data.getData().getIndustry_code();
                    mShowDustry.setText(findIndustryByCode(data.getData().getIndustry_code()));
                    area_label.setText(data.getData().getCity());
                    if (mTipsTextView != null && data.getData().getMessage() != null) {
                        mTipsTextView.setText(data.getData().getMessage());
                    }
                }
                // The return reason appears only when deny_msg is non-empty and the screen was
                // opened with flag "loaderror". For example, status 2 with a deny message and flag
                // "" shows the unauthed layout with mComeback hidden.
                if(!TextUtils.isEmpty(data.getData().getDeny_msg())){
                    if(null != mComeback&&"loaderror".equals(flag)){
                        //显示退回原因
                        mComeback.setVisibility(View.VISIBLE);
                        backreason.setText(data.getData().getDeny_msg());
                    }else{
                        mComeback.setVisibility(View.GONE);
                    }
                }else{
                    mComeback.setVisibility(View.GONE);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                showToast("获取信息失败", 0);
            }
        });
        performRequest(request);

    }


    /**
     * Avatar counterpart of showPopMenu. The camera writes to tmpFileUriUser under request 1000
     * and the gallery uses 2000. Unlike the card popup, it dims the window to 0.5 and restores it
     * through poponDismissListener.
     */
    final void showPopMenuUser() {
        View view = View.inflate(this, R.layout.take_photo_popwindow, null);

        Button takePhotoBtn = (Button) view.findViewById(R.id.take_photo_btn);
        Button pickPhotoBtn = (Button) view.findViewById(R.id.pick_photo_btn);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 拍照
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // A new file name is generated for each shot, and the uri is kept in the field
                // because the camera result carries no data and processTakePhotoUser finds the
                // file through this field.
                tmpFileUriUser = Uri.fromFile(new File(
                        CommonUtil
                                .getAppTmpDir(),
                        CommonUtil
                                .generateFileName(Constants.FileType.FILE_TYPE_TMP)));
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        tmpFileUriUser);

                startActivityForResult(intent, 1000);
                // Dismissing also fires poponDismissListener, which brings the window alpha back
                // to 1.
                mUserPopupWindow.dismiss();

            }
        });

        pickPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 从相册选择
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");

                startActivityForResult(intent, 2000);
                mUserPopupWindow.dismiss();

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mUserPopupWindow.dismiss();
            }
        });
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        LinearLayout edit_pop_star = (LinearLayout) view
                .findViewById(R.id.pop_window_list_lay);
        edit_pop_star.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.pop_push_bottom_in));
        // This configuration runs only when the popup is first built: full screen, translucent
        // background, focusable so it receives the back key, and not dismissed by outside touches.
        if (mUserPopupWindow == null) {
            mUserPopupWindow = new PopupWindow(this);
            mUserPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mUserPopupWindow
                    .setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            mUserPopupWindow.setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(
                            R.color.gl_layout_bg_color_alpha)));
            mUserPopupWindow.setFocusable(true);

            mUserPopupWindow.setOutsideTouchable(false);
        }
        /**
         * 设置popupWindow消失时候的背景
         */
        mUserPopupWindow
                .setOnDismissListener(new poponDismissListener());
        mUserPopupWindow.setContentView(view);
        backgroundAlpha(0.5f);
        // 显示popupWindow
        mUserPopupWindow.showAtLocation((View) findViewById(R.id.auth_root_layout),
                Gravity.BOTTOM, 0, 0);
        mUserPopupWindow.update();
    }

    /**
     * Sets the whole activity window's alpha: 0.5 while the avatar popup is open and 1 after it
     * closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

    //根据行业代码找到对应的行业名字
    final String findIndustryByCode(String code){
        String industryName="";
        if(TextUtils.isEmpty(code)){

        }else{
            String[] industry_name = getResources().getStringArray(R.array.industry_name);
            List<String> industry_code = Arrays.asList(getResources()
                    .getStringArray(R.array.industry_code));
            int position = industry_code.indexOf(code); // 队列中不存在此数据时为-1
            if(position==-1)
                return industryName;
            industryName=industry_name[position];
        }
        return industryName;
    }




    /**
     * Restores full window opacity when the avatar popup closes; only showPopMenuUser installs it.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * Card-photo popup: the camera writes to tmpFileUri under REQ_CODE_TAKE_PHOTO and the gallery
     * uses REQ_CODE_PICK_PHOTO. It neither dims the window nor sets a dismiss listener.
     */
    private void showPopMenu() {

        View view = View.inflate(getApplicationContext(), R.layout.take_photo_popwindow, null);

        Button takePhotoBtn = (Button) view.findViewById(R.id.take_photo_btn);

        Button pickPhotoBtn = (Button) view.findViewById(R.id.pick_photo_btn);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 拍照
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The uri is kept in the field because a camera result returns no data;
                // processTakePhoto reads the file from this uri.
                tmpFileUri = Uri.fromFile(new File(
                        CommonUtil
                                .getAppTmpDir(),
                        CommonUtil
                                .generateFileName(Constants.FileType.FILE_TYPE_TMP)));
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        tmpFileUri);

                startActivityForResult(intent,
                        REQ_CODE_TAKE_PHOTO);
                mPopupWindow.dismiss();
            }
        });

        pickPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 从相册选择
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                startActivityForResult(intent,
                        REQ_CODE_PICK_PHOTO);
                mPopupWindow.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
            }
        });
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        LinearLayout edit_pop_star = (LinearLayout) view
                .findViewById(R.id.pop_window_list_lay);
        edit_pop_star.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.pop_push_bottom_in));
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(this);
            mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mPopupWindow
                    .setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(
                            R.color.gl_layout_bg_color_alpha)));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(false);
        }
        mPopupWindow.setContentView(view);

        mPopupWindow.showAtLocation((View) findViewById(R.id.auth_root_layout),
                Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back goes through back(), and returning true keeps the default handling from finishing
        // the activity a second time without the 3010 result.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Card photos use request codes 1 and 2. The avatar flow uses 1000 for capture, 2000 for
        // picking and 3000 for the CropImageActivity result, so these values must stay distinct
        // from one another.
        switch (requestCode) {
            case REQ_CODE_TAKE_PHOTO:
                // A camera result carries no data; the image is already at the uri saved when the
                // camera was launched.
                if (resultCode == RESULT_OK) {
                    processTakePhoto();
                }
                break;

            case REQ_CODE_PICK_PHOTO:
                // Gallery results need data, because the picked image's uri comes from
                // data.getData().
                if (resultCode == RESULT_OK && data != null) {
                    processPickPhoto(data);
                }
                break;
            case 1000:
                if (resultCode == RESULT_OK) {
                    processTakePhotoUser();
                }
                break;
            case 1000 + 1000:
                if (resultCode == RESULT_OK && data != null) {
                    processPickPhotoUser(data);
                }
                break;

            case 2000 + 1000:

                if (resultCode == RESULT_OK && null != data) {
                    // The crop screen returns a path under "crop_bitmap", which
                    // setWebImageViewAvatar appends to IMG_URL before loading it with the avatar
                    // options.
                    String bitmappath = data.getStringExtra("crop_bitmap");
                    setWebImageViewAvatar(userLogo, bitmappath);
                }
                break;
        }
        // The city picker is matched by result code, not by its request code 999.
        // LocationActiviity therefore finishes with result code 999 and a "location" extra. A
        // missing or empty extra leaves the label unchanged.
        if (resultCode == 999) {
            if (data == null || data.getStringExtra("location") == null || "".equals(data.getStringExtra("location"))) {

            } else {
                area_label.setText(data.getStringExtra("location"));
            }
        }
        // These result-code checks run after the switch whatever the request code was. A 4444 from
        // the licence screen is passed on to this screen's caller before closing.
        if (resultCode == 4444) {
            showToast("提交成功，我们将在一个工作日内通知您认证结果", 1);
            setResult(4444);
            finish();
        }
    }

    /**
     * Built in onCreate; it must exist before any crop result arrives, which holds because
     * onCreate always runs first.
     */
    private DisplayImageOptions options_Small;
    public void setWebImageViewAvatar(ImageView sourceView, String urlStr) {
        String Url = BizConstants.IMG_URL + urlStr;
        ImageLoader.getInstance().displayImage(Url, sourceView, options_Small);
    }

    /**
     * The camera already wrote into tmpFileUri's file, so photoProcess receives the same path as
     * both source and destination.
     */
    private void processTakePhoto() {
        if (tmpFileUri != null) {
            File photoFile = new File(tmpFileUri.getPath());
            photoProcess(photoFile,tmpFileUri);
        } else {
            throw new RuntimeException("photo cannot be created.");
        }
    }

    private void processTakePhotoUser() {
        if (tmpFileUriUser != null) {
            File photoFile = new File(tmpFileUriUser.getPath());
            photoProcessUser(photoFile, tmpFileUriUser);
        } else {
            throw new RuntimeException("photo cannot be created.");
        }
    }

    /**
     * Copies the gallery image into a newly named temp file. A null file shows a creation-failure
     * toast, and any exception is reported as missing external storage.
     */
    private void processPickPhoto(Intent data) {
        Uri pickTmpFileUri = data.getData();
        String fileName = CommonUtil
                .generateFileName(Constants.FileType.FILE_TYPE_TMP);

        try {
            File photoFile = CommonUtil
                    .getAppTmpFile(fileName);
            if (null == photoFile) {
                showToast("文件创建失败", Toast.LENGTH_SHORT);
            } else {
                photoProcess(photoFile,pickTmpFileUri);

            }
        } catch (Exception e) {
            Log.e(TAG,
                    "StatusAuthActivity processPickPhoto" + e.getMessage(), e);
            showToast("未检测到sdcard，请先插入sdcard", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Avatar counterpart of processPickPhoto, with the same file creation and the same error
     * handling.
     */
    private void processPickPhotoUser(Intent data) {
        Uri uri = data.getData();
        String fileName = CommonUtil
                .generateFileName(Constants.FileType.FILE_TYPE_TMP);

        try {
            File photoFile = CommonUtil
                    .getAppTmpFile(fileName);
            if (null == photoFile) {
                showToast("文件创建失败", Toast.LENGTH_SHORT);
            } else {
                photoProcessUser(photoFile, uri);

            }
        } catch (Exception e) {
            Log.e(TAG,
                    "StatusAuthActivity processPickPhoto" + e.getMessage(), e);
            showToast("未检测到sdcard，请先插入sdcard", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Copies on a worker thread so the UI thread is not blocked. On success it records the new
     * paths and opens the viewer. The progress dialog is removed on the UI thread whether or not
     * the copy succeeded, and a failed copy leaves the previous mLocalPhotoPath in place.
     */
    private void photoProcess(final File photoFile,final Uri uri ) {
        showProgressDialog("正在处理", false);
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                if (CommonUtil.copyImageFile(StatusAuthActivity.this, photoFile, uri)) {
                    // 删除上一次存留的图片
                    deleteLastTmpFile();
                    // This remembers the source uri, not the copy, and nothing when the source is
                    // the copy itself. The copy stays at
                    // mLocalPhotoPath and is what submit sends. deleteLastTmpFile, which clears
                    // both the card and the avatar leftovers, removes this source on the next
                    // successful copy in either flow or on finish.
                    lastTmpFileUri = photoFile.getPath().equals(uri.getPath()) ? null : uri;
                    mLocalPhotoPath = photoFile.getAbsolutePath();

                    Intent photoViewIntent = new Intent(StatusAuthActivity.this,
                            ImageShowerActivity.class);
                    photoViewIntent.putExtra("DISPALY_URI",
                            "file://" + photoFile.getAbsolutePath());
                    // 启动图片查看界面
                    startActivityForResult(photoViewIntent, REQ_CODE_CROP_PHOTO);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        removeProgressDialog();
                    }
                });
            }
        });
        th.start();
    }

    /**
     * Same steps as photoProcess, but it opens CropImageActivity on the copy under request 3000
     * and records the avatar fields.
     */
    private void photoProcessUser(final File photoFile,final Uri uri) {

        showProgressDialog("正在处理", false);
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                if (CommonUtil.copyImageFile(StatusAuthActivity.this, photoFile, uri)) {
                    // 删除上一次存留的图片
                    deleteLastTmpFile();
                    // Unlike the card flow, this stores uri unconditionally, so after a camera
                    // shot it records the copy itself, which the next successful copy in either
                    // flow deletes.
                    lastTmpFileUriUser = uri;
                    mLocalPhotoPathUser = photoFile.getAbsolutePath();

                    Intent photoViewIntent = new Intent(StatusAuthActivity.this, CropImageActivity.class);
                    // Only the avatar flow crops and uploads; its result returns under request
                    // code 3000.
                    photoViewIntent.putExtra("userDefinison","1111");
                    photoViewIntent.putExtras(CropImageActivity.buildParams(Uri.fromFile(photoFile)));
                    // 启动图片查看界面
                    startActivityForResult(photoViewIntent, 2000 + 1000);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        removeProgressDialog();
                    }
                });
            }
        });
        th.start();
    }

    /**
     * Deletes both remembered leftovers when they exist on disk. The fields are not cleared, so a
     * later call only skips files that are already gone.
     */
    final void deleteLastTmpFile() {
        if (lastTmpFileUri != null) {
            File file = new File(lastTmpFileUri.getPath());
            if (file.exists()) {
                Log.d(TAG, "StatusAuthActivity deleteLastTmpFile :" + file.getPath());
                file.delete();
            }
        }
        if (lastTmpFileUriUser != null) {

            File file = new File(lastTmpFileUriUser.getPath());
            if (file.exists()) {
                Log.d(TAG, "StatusAuthActivity deleteLastTmpFile :" + file.getPath());
                file.delete();
            }
        }
    }

    /**
     * Deletes the camera target files. For camera shots these are also where the copies live, so
     * finishing removes them as well. It is called only from finish.
     */
    private void deleteCurrentTmpFile() {
        if (tmpFileUri != null) {
            File file = new File(tmpFileUri.getPath());
            if (file.exists()) {
                Log.d(TAG, "StatusAuthActivity deleteCurrentTmpFile :" + file.getPath());
                file.delete();
            }
        }
        if (tmpFileUriUser != null) {

            File file = new File(tmpFileUriUser.getPath());
            if (file.exists()) {
                Log.d(TAG, "StatusAuthActivity deleteCurrentTmpFile :" + file.getPath());
                file.delete();
            }
        }
    }

    /**
     * Reports result code 3010 to the caller, both for the action bar's left button and for the
     * back key.
     */
    final void back() {
        setResult(3010);
        finish();
    }

    @Override
    public void finish() {
        // super.finish runs first; the temp-file cleanup still runs within this call, after the
        // activity has been marked as finishing.
        super.finish();
        Log.d(TAG, "StatusAuthActivity finish");
        // 删除退出当前界面时存留的图片
        deleteLastTmpFile();
        deleteCurrentTmpFile();
    }

    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;

    /**
     * Overwrites whatever loadState or the city picker put in the label; it runs on the UI thread.
     */
    final void setLocationToView(String city) {
        area_label.setText(city);
    }


    /**
     * 开始定位
     */
    public void loactionStart() {
        if (mLocationClient == null) {
            initLocation();
        }
        mLocationClient.start();
    }

    /**
     * Configures a high-accuracy GPS client with gcj02 coordinates and address data. The listener
     * calls locationStop after the first usable fix.
     */
    public void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
        mMyLocationListener = new MyLocationListener();

        mLocationClient.registerLocationListener(mMyLocationListener); //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setPriority(2);
        option.setProdName("demo");
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("gcj02");//设置返回的坐标类型
        option.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix triggers one retry. count only ever grows in this class, so a second null
            // in the activity's lifetime shows the failure text as a hint instead. The label text
            // stays as it was, so submit's area check still asks for a city when it is empty.
            if (location == null) {
                if (count == 0) {
                    count++;
                    mLocationClient.start();
                } else {
                    area_label.setHint("未定位到您的位置");
                }
            } else {
                // A fix counts as usable when either coordinate is positive. For example, latitude
                // 31.2 and longitude 121.5 pass, while a fix at 0,0 is ignored and the client
                // keeps running.
                if (location.getLatitude() > 0 || location.getLongitude() > 0) {
                    if (locationCallback != null) {
                        // Latitude and longitude are passed in that order; getValues acts only
                        // when myNumType is 1.
                        locationCallback.getValues(location, location.getLatitude(), location.getLongitude(), locationCallback.myNumType);
                    }
                    locationStop();
                }
            }

        }

    }

    /**
     * Counts null fixes; it is never reset, so only one retry is made per activity instance.
     */
    private int count = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared UserManager fields when this screen is destroyed.
        UserManager.url = "";
        UserManager.isShow = true;
        // Stops the client and unregisters the listener so no further fixes reach the destroyed
        // activity.
        locationStop();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
        }
    }

    private LocationCallback locationCallback = new LocationCallback() {

        @Override
        public void getValues(BDLocation addressRes, double altitude, double latitude, int myNumType) {
            switch (myNumType) {
                case 1:

                    updateWithNewLocation(addressRes, altitude, latitude);

                    break;
            }
        }

    };

    /**
     * Here addressRes holds the latitude and altitude holds the longitude. The Geocoder's locality
     * is preferred, with every 市 removed; for example, "上海市" becomes "上海", and a locality without
     * 市 is used as-is. If the Geocoder returns nothing or throws IOException, the SDK's city is
     * used, but only when it contains 市. Otherwise the label is set to "".
     */
    final void updateWithNewLocation(BDLocation location, double addressRes, double altitude) {
        String addressName = "";
        Geocoder gc = new Geocoder(this);
        try {
            List<Address> lstAddress = gc.getFromLocation(addressRes, altitude, 1);
            if (lstAddress != null && lstAddress.size() > 0) {
                // At most one address is requested, so this loop runs once at most.
                for (int i = 0; i < lstAddress.size(); i++) {
                    Address adsLocation = lstAddress.get(i);
                    // String.replace removes every occurrence of 市, not just a trailing one.
                    if (adsLocation.getLocality() != null && adsLocation.getLocality().contains("市")) {
                        String city = adsLocation.getLocality().replace("市", "");
                        addressName = city;
                    } else addressName = adsLocation.getLocality();
                }
            } else {
                if (location.getCity().contains("市")) {
                    String city = location.getCity().replace("市", "");
                    addressName = city;
                }
            }
        } catch (IOException e) {
            if (location.getCity().contains("市")) {
                String city = location.getCity().replace("市", "");
                addressName = city;
            }
        }
        // Copied into a final local so the Runnable can capture it; the label is then updated on
        // the UI thread.
        final String mCity = addressName;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLocationToView(mCity);
            }

        });
    }

    /**
     * 停止定位
     */
    public void locationStop() {
        // Null-safe, so it can be called from onDestroy even when location was never initialised.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }
}
