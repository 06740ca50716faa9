/*
 * Second step of a form that creates or edits a listing. It takes the fields gathered by the
 * previous screen from the launching intent, adds a description, an anonymous checkbox and at most
 * one photo, and posts them to the server. initView restores state either from an existing
 * business record (edit mode) or from a draft bean and local picture handed back in, and decides
 * whether a picture still needs uploading. Camera or gallery results arrive in onActivityResult,
 * are compressed on a worker thread in photoProcess, and are shown by notifyImageHandler.
 * goToPublish joins the list fields, then either uploads the picture and calls publishMarket or
 * modifyMarket, or calls them directly.
 */
package com.melnotia.financeapp.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.picimage.ImageUtil;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.entities.BusinessResponse;
import com.melnotia.financeapp.entities.CommitCampagin;
import com.melnotia.financeapp.entities.UploadImageEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.entities.market.GQRZBean;
import com.melnotia.financeapp.laborer.CommonDialog;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.UploadFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Three fields decide the mode: businessResponse non-null means editing an existing record, bean
 * carries the draft text, photo path and anonymous flag, and entityTemp holds a local picture that
 * has not been uploaded yet.
 */
public class TYHYMarketNextActivity extends XTActionBarActivity implements View.OnClickListener {

    /**
     * Returned by setTag and used as the log tag in deleteLastTmpFile.
     */
    static final String TAG = TYHYMarketNextActivity.class.getSimpleName();
    /**
     * Request codes that onActivityResult uses to route camera and gallery results.
     */
    public static final int REQ_CODE_TAKE_PHOTO = 1;
    public static final int REQ_CODE_PICK_PHOTO = 2;
    /**
     * 委托代理
     **/
    CheckBox delegate_button;
    ImageView mUploadImage;
    EditText market_description;
    LinearLayout have_photos;
    Button publish;
    /**
     * Local picture waiting for upload; its image field holds a file path (photoProcess stores the
     * tmp file path, deleteLastTmpFile opens it as a File), not a bitmap.
     */
    UploadImageEntity entityTemp;
    /**
     * Built once on the first showPopMenu call and reused; only its content view changes.
     */
    PopupWindow mPopupWindow;
    /**
     * Output file handed to the camera; processTakePhoto reads it back because the camera result
     * intent is not used.
     */
    Uri tmpFileUri;

    /**
     * True only while the shown picture is a local entityTemp file; a server photo sets it false.
     * goToPublish uploads only when this is true and entityTemp is non-null.
     */
    boolean isNeedUpload = false;
    int page = 0;

    /**
     * Non-null in edit mode; it switches the button label, routes to modifyMarket and supplies the
     * businessId.
     */
    BusinessResponse businessResponse = null;
    /**
     * Draft of description, photo path and anonymous flag; it is sent back to the caller and
     * restored when handed in again.
     */
    GQRZBean bean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.tongyenext);
        initView();
    }

    private void initView() {
        hideXTActionBar();
        //获取businessDetail数据
        Bundle bundle = getIntent().getExtras();
        // When the activity is started without extras, all three stay null and the screen opens
        // empty in create mode.
        if (bundle != null) {
            businessResponse = (BusinessResponse) bundle.getSerializable("business");
            bean = (GQRZBean) bundle.getSerializable("bean");
            entityTemp = bundle.getParcelable("entityTemp");
        }
        page = getIntent().getExtras().getInt("page", 0);
        delegate_button = (CheckBox) findViewById(R.id.delegate_button);
        mUploadImage = (ImageView) findViewById(R.id.choose_image);
        market_description = (EditText) findViewById(R.id.market_description);
        have_photos = (LinearLayout) findViewById(R.id.have_photos);
        delegate_button = (CheckBox) findViewById(R.id.delegate_button);
        publish = (Button) findViewById(R.id.publish);
        have_photos.setOnClickListener(this);
        publish.setOnClickListener(this);


        // The button label tells edit mode from create mode.
        if (businessResponse != null) {
            publish.setText("完成");
        } else {
            publish.setText("发布");
        }
        // No draft came in, so a fresh bean is started and, in edit mode, the form is filled from
        // the business record.
        if (bean == null) {
            bean = new GQRZBean();
            if (businessResponse != null) {
                // Any non-empty anonymous value other than "0" checks the box; for example "1"
                // checks it, while "0" or an empty value clears it.
                if (!TextUtils.isEmpty(businessResponse.getAnonymous()) && !"0".equals(businessResponse.getAnonymous())) {
                    delegate_button.setChecked(true);
                } else {
                    delegate_button.setChecked(false);
                }
                market_description.setText(businessResponse.getDetail());
                // The record has no photo, so the add-photo area is shown and no local picture is
                // kept.
                if (TextUtils.isEmpty(businessResponse.getPhoto())) {
                    mUploadImage.setVisibility(View.GONE);
                    have_photos.setVisibility(View.VISIBLE);
                    tmpFileUri = null;
                    entityTemp = null;
                } else {

                    mUploadImage.setVisibility(View.VISIBLE);
                    have_photos.setVisibility(View.GONE);
                    // The stored server path is prefixed with IMG_URL for display and copied into
                    // bean, so modifyMarket resends it when no new picture is uploaded.
                    ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + businessResponse.getPhoto(), mUploadImage);
                    bean.setPhoto(businessResponse.getPhoto());
                    isNeedUpload = false;
                }
            }
        } else {
            // A draft came back in, so the form is restored from bean instead of the business
            // record.
            if (!TextUtils.isEmpty(bean.getAnonymous()) && !"0".equals(bean.getAnonymous())) {
                delegate_button.setChecked(true);
            } else {
                delegate_button.setChecked(false);
            }
            market_description.setText(bean.getDetail());
            if (TextUtils.isEmpty(bean.getPhoto())) {
                // The draft has no server photo but a local picture was handed back in entityTemp;
                // it is shown and marked for upload.
                if (entityTemp != null) {
                    mUploadImage.setVisibility(View.VISIBLE);
                    have_photos.setVisibility(View.GONE);
                    try {
                        // The picture is scaled to fit 720x1280 for display; a failure is only
                        // printed, and the picture is still marked for upload.
                        mUploadImage.setImageBitmap(ImageUtil.compressBitmap(entityTemp.getImageBitmap(), 720,
                                1280));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isNeedUpload = true;
                } else {
                    mUploadImage.setVisibility(View.GONE);
                    have_photos.setVisibility(View.VISIBLE);
                    tmpFileUri = null;
                    entityTemp = null;
                    isNeedUpload = false;
                }
            } else {
                // The draft still points to a server photo, so nothing needs uploading.
                mUploadImage.setVisibility(View.VISIBLE);
                have_photos.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(BizConstants.IMG_URL + bean.getPhoto(), mUploadImage);
                isNeedUpload = false;
            }
        }

        // The close image saves the form into bean and returns bean and entityTemp to the caller
        // with result code 10000, under the same extra keys that initView reads.
        findViewById(R.id.out_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setDetail(market_description.getText().toString());
                // The photo path is reset to the edit record's photo, or to empty in create mode;
                // a local picture travels separately in entityTemp.
                if (businessResponse != null) {
                    bean.setPhoto(businessResponse.getPhoto());
                } else {
                    bean.setPhoto("");
                }
                if (delegate_button.isChecked()) {
                    bean.setAnonymous("1");
                } else {
                    bean.setAnonymous("0");
                }
                Intent intent = new Intent(TYHYMarketNextActivity.this, TYHYMarketActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("entityTemp", entityTemp);
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                TYHYMarketNextActivity.this.setResult(10000, intent);
                finish();
            }
        });
        // Long-pressing the shown picture offers to remove it.
        mUploadImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialogs();
                return true;
            }
        });
    }

    final void showDialogs() {
        // Created on the main thread, so the dialog's reply is handled there and can touch the
        // views.
        Handler listener = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // CommonDialog reports the second button ("sure") as what 1.
                if (msg.what != 1) {
                    return;
                }
                // Confirming removal shows the add-photo area again and drops the local picture
                // and any server photo path.
                mUploadImage.setVisibility(View.GONE);
                have_photos.setVisibility(View.VISIBLE);
                // delete last tmp file if there is one.
                deleteLastTmpFile();
                entityTemp = null;
                // With entityTemp and the photo path cleared, goToPublish skips the upload and the
                // request sends an empty photo.
                bean.setPhoto("");
            }
        };
        CommonDialog dialog = new CommonDialog(this, listener);
        dialog.setTitle("提示").setContent(getString(R.string.delete_images) + "？")
                .setButtonText(getString(R.string.cancle_btn), getString(R.string.sure_btn)).show();

    }

    private void onData() {
    }

    @Override
    public String setTag() {

        return TAG;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only one picture is allowed: a new one can be chosen only after the current local
            // picture is removed.
            case R.id.have_photos:
                if (entityTemp == null) {
                    // The keyboard from the description field is hidden before the popup opens.
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    showPopMenu();
                } else {
                    Toast.makeText(this, "请先删除再选择新照片", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.publish:
                // Publish is made unclickable to block repeat taps while a request runs; the
                // failure branches of goToPublish, upload, publishMarket and modifyMarket make it
                // clickable again.
                publish.setClickable(false);
                goToPublish();
                break;

        }
    }

    /**
     * 弹出选择拍照从图库选择照片
     */
    private void showPopMenu() {
        // A new content view is inflated on each call, while the window itself is reused.
        View viewPop = View.inflate(getApplicationContext(), R.layout.take_photo_popwindow, null);
        Button take_photo_btn = (Button) viewPop.findViewById(R.id.take_photo_btn);
        Button pick_photo_btn = (Button) viewPop.findViewById(R.id.pick_photo_btn);
        Button cancel_btn = (Button) viewPop.findViewById(R.id.cancel_btn);
        take_photo_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tmp file with a generated name is created in the app folder for the camera; if
                // creation fails, the tap does nothing.
                File imageTmpFile = null;
                try {
                    imageTmpFile = CommonUtil
                            .getAppTmpFile(CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_TMP));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (imageTmpFile == null) {
                    return;
                }
                // The camera writes into this file through EXTRA_OUTPUT, and processTakePhoto
                // later reads it from this field.
                tmpFileUri = Uri.fromFile(imageTmpFile);
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpFileUri);
                startActivityForResult(intent, REQ_CODE_TAKE_PHOTO);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        pick_photo_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the gallery; the chosen image's URI comes back through data.getData() in
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQ_CODE_PICK_PHOTO);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        cancel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // The whole popup fades in while the button list slides up from the bottom.
        viewPop.startAnimation(
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        LinearLayout pop_window_list_lay =
                (LinearLayout) viewPop.findViewById(R.id.pop_window_list_lay);
        pop_window_list_lay.startAnimation(
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_push_bottom_in));
        // The window fills the screen over a translucent background, is focusable so it takes key
        // and touch input, and ignores touches outside it.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(this);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow
                    .setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gl_layout_bg_color_alpha)));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(false);
        }
        mPopupWindow.setContentView(viewPop);
        // have_photos serves only as the anchor that supplies the window token; the popup is full
        // screen, aligned to the bottom.
        mPopupWindow.showAtLocation((View) findViewById(R.id.have_photos), Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();
    }
//提交出来


    private void goToPublish() {
        // A description is required; without one, publish is made clickable again and nothing is
        // sent.
        if (TextUtils.isEmpty(market_description.getText())) {
            Toast.makeText(this, "请填写业务说明", Toast.LENGTH_SHORT)
                    .show();
            publish.setClickable(true);
            return;
        }
        //获取上面Group Tyhy传过来的信息
        Bundle bundle = getIntent().getExtras();
        ArrayList<String> industryShow = bundle.getStringArrayList("industryShow");
        String logIndustryShow;
        ArrayList<StringBuffer> logIndustryShowBuf = new ArrayList<StringBuffer>();
        // Each entry except the last gets a trailing comma, so ["A","B","C"] becomes "A,", "B,",
        // "C" and formatList yields "A,B,C"; a missing or empty list gives "".
        if (industryShow != null && industryShow.size() != 0) {
            for (String num : industryShow) {
                StringBuffer bul = new StringBuffer(num);
                // 判断是否是最后一个，不是加逗号拼接
                if (num != industryShow.get(industryShow.size() - 1)) {
                    bul.append(",");
                }
                logIndustryShowBuf.add(bul);
            }
        }
        //行业
        logIndustryShow = formatList(logIndustryShowBuf);
        Log.i("---------->", logIndustryShow);
        String name = bundle.getString("name");
        // Two parallel resource arrays: valueToKey maps each chosen display value to the key at
        // the same index.
        String same_value[] = getResources().getStringArray(R.array.same_value);
        String dif_key[] = getResources().getStringArray(R.array.dif_key);
        ArrayList<String> businessType = bundle.getStringArrayList("businessType");
        ArrayList<String> businessTypes = valueToKey(businessType, dif_key, same_value);
        String logBusinessType;
        ArrayList<StringBuffer> logBusinessTypeBuf = new ArrayList<StringBuffer>();
        Log.i("-------->", businessTypes.toString());
        // The same joining as the industries but with semicolons, so ["k1","k2"] becomes "k1;k2".
        if (businessTypes != null && businessTypes.size() != 0) {
            for (String businessTypesNum : businessTypes) {
                StringBuffer pld = new StringBuffer(businessTypesNum);
                // 判断是否是最后一个，不是分号拼接
                if (businessTypesNum != businessTypes.get(businessTypes.size() - 1)) {
                    pld.append(";");
                }
                logBusinessTypeBuf.add(pld);
            }
        }
        logBusinessType = formatList(logBusinessTypeBuf);
        String investAmount = bundle.getString("investAmount");
        String phone = bundle.getString("phone");
        String area = bundle.getString("area");


        // There are three routes: a pending local picture is uploaded first and its server name is
        // then posted; a new listing without a pending picture always posts an empty photo; an
        // edit without a pending picture resends bean's photo path.
        if (entityTemp != null && isNeedUpload) {
            upload(name, area, market_description.getText().toString(), phone, logBusinessType, logIndustryShow, investAmount);
        } else {
            if (businessResponse == null) {
                publishMarket("", name, area, market_description.getText().toString(), phone, logBusinessType, logIndustryShow, investAmount);
            } else {
                modifyMarket(bean.getPhoto(), name, area, market_description.getText().toString(), phone, logBusinessType, logIndustryShow, investAmount);
            }
        }

    }

    /**
     * 把same_value中的值换成dif_key中同位置的key
     */
    public ArrayList<String> valueToKey(ArrayList<String> copy_string, String[] dif_key, String[] same_value) {
        // For each input value, every index where same_value matches adds dif_key at that index.
        // Values with no match are dropped, and the output keeps input order. For example,
        // same_value {"X","Y"} with dif_key {"1","2"} and input ["Y","Z"] gives ["2"]. dif_key
        // must be at least as long as same_value.
        ArrayList<String> copy = new ArrayList<String>();
        for (int i = 0; i < copy_string.size(); i++) {
            for (int j = 0; j < same_value.length; j++) {
                if (copy_string.get(i).equals(same_value[j])) {
                    copy.add(dif_key[j]);
                }
            }
        }
        return copy;
    }

    /**
     * Concatenates each element's toString with no separator, because the callers have already
     * added the separators; an empty list gives "".
     */
    public String formatList(List<?> elems) {
        StringBuilder sb = new StringBuilder();

        for (Object elem : elems) {
            sb.append(elem);
        }

        return sb.toString();
    }

    /**
     * 上传图片
     */
    private void upload(String name, String area, String description, String phone, String businessType, String industryShow, String investAmount) {
        // The dialog stays up through the follow-up request, since publishMarket and modifyMarket
        // open one only when none is showing.
        showProgressDialog("创建业务中...", false);
        UploadFileHelper.uploadFile(Constants.FileType.FILE_TYPE_MARKET_IMAGE, entityTemp.getImageBitmap(),
                new UploadFileHelper.UploadFileListener() {

                    @Override
                    public void onUploadComplete(String error, String... fileNames) {
                        String img = "";
                        if (fileNames != null && fileNames.length > 0) {
                            img = fileNames[0];
                        }
                        if (!error.isEmpty()) {
                            removeProgressDialog();
                            showToast("上传头像失败！");
                            publish.setClickable(true);
                            return;
                        }
                        // After a successful upload, the request goes to create or edit, depending
                        // on the mode.
                        if (businessResponse == null) {
                            publishMarket(img, name, area, description, phone, businessType, industryShow, investAmount);
                        } else {
                            modifyMarket(img, name, area, description, phone, businessType, industryShow, investAmount);
                        }

                    }
                }
        );
    }

    /**
     * delete the temp file of the current image, if there is one.
     */
    final void deleteLastTmpFile() {
        // The compressed tmp file behind the current picture is deleted, and the picture reference
        // is cleared so it is not uploaded.
        if (entityTemp != null) {
            File lastFile = new File(entityTemp.getImageBitmap());
            if (lastFile.exists()) {
                Log.d(TAG, "PassMassageActivity deleteLastTmpFile :" + lastFile.getPath());
                lastFile.delete();
            }
            entityTemp = null;
        }
    }

    final void publishMarket(String photo, String name, String area, String description, String phone, String businessType, String industryShow, String investAmount) {
        // A dialog may already be showing from upload, so a second one is not opened.
        if (!isProgressDialogShowing())
            showProgressDialog("业务发布中...", false);

        Map<String, String> mapParams = new HashMap<String, String>();
        // All fields, including the current user's uid, go into the query string of a POST to
        // SAVE_MARKET_FIVE.
        mapParams.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        mapParams.put("title", name);
        mapParams.put("type", "trademixed");
        // The anonymous flag is read from the checkbox at send time, not from bean.
        if (delegate_button.isChecked()) {
            mapParams.put("anonymous", "1");
        } else {
            mapParams.put("anonymous", "0");
        }
        mapParams.put("photo", photo);
        mapParams.put("area", area);
        mapParams.put("detail", description);
        mapParams.put("contact", phone);
        mapParams.put("businessType", businessType);
        mapParams.put("industry", industryShow);
        mapParams.put("investAmount", investAmount);

        mapParams.put("version", CommonUtil.getVersionName(MyApplication.getInstance()));
        RequestParamsWrapper wrappedParams = new RequestParamsWrapper(mapParams, false);
        // The anonymous TypeToken subclass keeps the generic type so Gson can parse the body as
        // CommitCampagin.
        TypeToken<CommitCampagin> typeToken = new TypeToken<CommitCampagin>() {
        };

        GsonRequest<CommitCampagin> gubRequest = new GsonRequest<CommitCampagin>(Request.Method.POST,
                BizConstants.SAVE_MARKET_FIVE + "?" + wrappedParams.getParamsString(), typeToken.getType(),

                new Response.Listener<CommitCampagin>() {
                    @Override
                    public void onResponse(CommitCampagin response) {
                        removeProgressDialog();
                        int result = 0;
                        // The result string is parsed as a number; an unparsable value leaves 0,
                        // which counts as failure. For example, "57" succeeds, while "0" or "-1"
                        // fail.
                        try {
                            //尝试转换result，转换出错为存在脏数据
                            result = Integer.parseInt(response.getResult());
                        } catch (Exception e) {

                        }
                        if (response == null || result <= 0) {
                            showToast("发布业务失败");
                            publish.setEnabled(true);
                            publish.setClickable(true);
                        } else {
                            //成功处理
                            showToast("创建业务成功");
                            Intent intent = new Intent(TYHYMarketNextActivity.this,
                                    TYHYMarketActivity.class);
                            Bundle bundle = new Bundle();
                            // The returned result is passed back as marketId, together with the
                            // type and title, under result code 10001.
                            bundle.putString("marketId", response.getResult());
                            bundle.putString("typepos", "trademixed");
                            bundle.putString("tittle", name);
                            intent.putExtras(bundle);
                            setResult(10001, intent);
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        removeProgressDialog();
                        // After a network error, publish is enabled again so the user can retry.
                        onShowErrorMsg(error);
                        publish.setEnabled(true);
                        publish.setClickable(true);
                    }
                }) {
        };
        performRequest(gubRequest);
    }

    /**
     * 修改业务
     */
    final void modifyMarket(String photo, String name, String area, String description, String phone, String businessType, String industryShow, String investAmount) {
        if (!isProgressDialogShowing())
            showProgressDialog("业务发布中...", false);

        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        mapParams.put("title", name);
        mapParams.put("type", "trademixed");
        mapParams.put("businessId", businessResponse.getBusinessId());
        if (delegate_button.isChecked()) {
            mapParams.put("anonymous", "1");
        } else {
            mapParams.put("anonymous", "0");
        }
        mapParams.put("photo", photo);
        mapParams.put("area", area);
        mapParams.put("detail", description);
        mapParams.put("contact", phone);
        mapParams.put("businessType", businessType);
        mapParams.put("industry", industryShow);
        mapParams.put("investAmount", investAmount);

        mapParams.put("version", CommonUtil.getVersionName(MyApplication.getInstance()));
        RequestParamsWrapper wrappedParams = new RequestParamsWrapper(mapParams, false);
        TypeToken<CommitCampagin> typeToken = new TypeToken<CommitCampagin>() {
        };

        GsonRequest<CommitCampagin> gubRequest = new GsonRequest<CommitCampagin>(Request.Method.POST,
                BizConstants.MODIFY_MARKET + "?" + wrappedParams.getParamsString(), typeToken.getType(),

                new Response.Listener<CommitCampagin>() {
                    @Override
                    public void onResponse(CommitCampagin response) {
                        removeProgressDialog();
                        int result = 0;
                        try {
                            //尝试转换result，转换出错为存在脏数据
                            result = Integer.parseInt(response.getResult());
                        } catch (Exception e) {

                        }
                        // The same parse rule as publishMarket: a missing or non-positive result
                        // counts as failure.
                        if (response == null || result <= 0) {
                            Toast.makeText(TYHYMarketNextActivity.this, "发布业务失败", Toast.LENGTH_LONG).show();
                            publish.setEnabled(true);
                            publish.setClickable(true);
                        } else {
                            //成功处理
                            Toast.makeText(TYHYMarketNextActivity.this, "修改业务成功", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(TYHYMarketNextActivity.this,
                                    TYHYMarketActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("marketId", response.getResult());
                            bundle.putString("typepos", "trademixed");
                            bundle.putString("tittle", name);
                            intent.putExtras(bundle);
                            setResult(10045, intent);
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        removeProgressDialog();
                        onShowErrorMsg(error);
                        publish.setEnabled(true);
                        publish.setClickable(true);
                    }
                }) {
        };
        performRequest(gubRequest);
    }

    /**
     * 选择图片缓存
     */
    private void processPickPhoto(Intent data) {

        // The picked image is copied into a fresh tmp file so the later steps work on a file path
        // the app owns; any failure is only printed, and the screen does not change.
        Uri uri = data.getData();
        String newFileName = CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_TMP);
        try {
            File imageTmpFile = CommonUtil.getAppTmpFile(newFileName);
            if (imageTmpFile == null) {
                throw new RuntimeException("photo cannot be created.");
            }
            // photoProcess reads the temp file, so the picked image is written into it first.
            ImageUtil.compressImageToFile(ImageUtil.getBitmapByPath(this, imageTmpFile.getPath(), uri), imageTmpFile.getPath(), ImageUtil.QUALITY_DEFAULT);
            photoProcess(imageTmpFile, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on tmpFileUri set before the camera was launched. Without it there is no file to
     * read, so a failure toast is shown.
     */
    private void processTakePhoto() {
        if (tmpFileUri == null) {
            showToast("图片处理失败");
            return;
        }
        // The camera has already written into this file, so it is compressed in place.
        File imageTmpFile = new File(tmpFileUri.getPath());
        photoProcess(imageTmpFile, tmpFileUri);
    }

    /**
     * Runs on the main thread once photoProcess has built entityTemp: it swaps the add-photo area
     * for the picture and marks it for upload.
     */
    @SuppressLint("HandlerLeak")
    Handler notifyImageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mUploadImage.setVisibility(View.VISIBLE);
            have_photos.setVisibility(View.GONE);

            try {
                mUploadImage.setImageBitmap(ImageUtil.compressBitmap(entityTemp.getImageBitmap(), 720, 1280));
            } catch (Exception e) {
                e.printStackTrace();
            }
            isNeedUpload = true;

            return true;
        }
    });

    /**
     * Compresses the tmp file in place on a worker thread to fit 720x1280. compressImageToSize
     * returns a size string, which is stored in the new entity. The entity is built on the main
     * thread so that entityTemp is only written there. On failure only the dialog is removed, and
     * the previous picture is kept.
     */
    private void photoProcess(final File imageTmpFile, final Uri uri) {

        showProgressDialog("正在处理", false);

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    int targetWidth = 720;
                    int targetHeight = 1280;
                    final String size = ImageUtil.compressImageToSize(imageTmpFile.getPath(), targetWidth, targetHeight,
                            ImageUtil.QUALITY_DEFAULT);
                    // 回到主线程保存图片信息
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            removeProgressDialog();
                            Uri imageUri = Uri.fromFile(imageTmpFile);
                            String path = imageTmpFile.getPath();

                            entityTemp = new UploadImageEntity();

                            entityTemp.setImageBitmap(path);
                            entityTemp.setImageUri(imageUri);
                            entityTemp.setSize(size);
                            // Display goes through notifyImageHandler, which also sets
                            // isNeedUpload.
                            notifyImageHandler.sendEmptyMessage(0);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            removeProgressDialog();
                        }
                    });
                }

            }
        }).start();

    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only the two photo request codes are handled; a cancelled result leaves the state as it
        // was, and a gallery result also needs data.
        switch (reqCode) {
            case REQ_CODE_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    processTakePhoto();
                }
                break;
            case REQ_CODE_PICK_PHOTO:
                if (resultCode == RESULT_OK && data != null) {
                    processPickPhoto(data);
                }
                break;
        }
    }
}
