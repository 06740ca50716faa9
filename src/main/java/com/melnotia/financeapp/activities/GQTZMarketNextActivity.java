/*
 * Second page of an equity-investment market posting: it collects fund source, total share rate,
 * exit-year choices, description, anonymity and an optional photo, then sends them together with
 * the first page's values taken from the intent extras. initView fills the form from a GQRZBean
 * when one is passed, otherwise from a BusinessResponse of an existing business, and onClick keeps
 * the fund-source and exit-year choices mirrored in moneyComefrom and yearDes. A chosen photo
 * travels through onActivityResult, photoProcess on a worker thread and notifyImageHandler, which
 * leave a compressed local file in entityTemp and set isNeedUpload. On publish, goToPublish
 * validates the form, maps display labels to server keys and either uploads the image first or
 * calls publishMarket or modifyMarket directly. Success returns RESULT_OK and finishes; every
 * failure path re-enables the publish button.
 */
package com.melnotia.financeapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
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
import com.melnotia.financeapp.activities.picimage.FileItemInfo;
import com.melnotia.financeapp.activities.picimage.ImageUtil;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.entities.BusinessResponse;
import com.melnotia.financeapp.entities.BusinessResponseWrapper;
import com.melnotia.financeapp.entities.UploadImageEntity;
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
 * 股权投资发布市场（第二页）
 */
public class GQTZMarketNextActivity extends XTActionBarActivity implements View.OnClickListener {
    /**
     * Fund-source options. onClick keeps at most one of them checked and copies the checked one's
     * text into moneyComefrom.
     */
    private CheckedTextView person_money, enterprise_money, financial_money;
    /**
     * Exit-year options. unlimited_ excludes the other three, which can be combined, and yearDes
     * mirrors the labels of the checked ones.
     */
    private CheckedTextView unlimited_, three, morethanthree, five;
    EditText moneyData;
    LinearLayout have_photos;
    EditText market_description;
    CheckBox delegate_button;
    Button publish;
    /**
     * Preview of the chosen or stored photo. It is shown in place of have_photos, and a long press
     * offers deletion.
     */
    ImageView mUploadImage;
    /**
     * Created once in showPopMenu and reused; its content view is replaced each time the sheet is
     * shown.
     */
    PopupWindow mPopupWindow;
    public static final int REQ_CODE_TAKE_PHOTO = 1;
    public static final int REQ_CODE_PICK_PHOTO = 2;
    static final String TAG = GQRZMarketNextActivity.class.getSimpleName();
    /**
     * File Uri the camera writes to. It is saved in onSaveInstanceState so processTakePhoto can
     * still find the capture if the activity is recreated while the camera is open.
     */
    Uri tmpFileUri;
    /**
     * Display labels of the checked exit-year options, in click order. goToPublish converts them
     * to keys with valueToKey.
     */
    ArrayList<String> yearDes = null;
    /**
     * Display text of the checked fund source, not its key. An empty value means none is chosen,
     * and goToPublish refuses to continue.
     */
    String moneyComefrom = "";//资金来源
    int page;
    /**
     * True only while entityTemp holds a processed local image that has not been uploaded.
     * goToPublish uploads first in that case.
     */
    boolean isNeedUpload = false;

    /**
     * Non-null when an existing business is being edited. It makes goToPublish and upload call
     * modifyMarket instead of publishMarket and supplies the businessId.
     */
    BusinessResponse businessResponse = null;// 修改带回
    /**
     * Form values passed in the extras. When none are passed, a new empty bean is created and only
     * its photo may be filled from businessResponse.
     */
    GQRZBean bean = null;
    /**
     * Its getImageBitmap value is used as a file path, not a bitmap. While it is non-null, the
     * picker refuses a new photo until this one is deleted.
     */
    UploadImageEntity entityTemp;// 保留图片本地路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.guquantouzinext);
        initView();
        // tmpFileUri is restored after initView, so a camera result delivered to a recreated
        // activity still points to the capture file.
        if (savedInstanceState != null) {
            tmpFileUri = savedInstanceState.getParcelable("tmpFileUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("tmpFileUri", tmpFileUri);
    }

    /**
     * Reads the extras, binds the views and listeners, and installs the amount filter and hint
     * logic. It then fills the form from bean if one was passed, otherwise from businessResponse,
     * and finally wires the close button and the long-press delete.
     */
    private void initView() {
        hideXTActionBar();
        if (null != getIntent().getExtras()) {
            businessResponse = (BusinessResponse) getIntent().getExtras()
                    .getSerializable("business");
            bean = (GQRZBean) getIntent().getExtras().getSerializable("bean");
            entityTemp = getIntent().getExtras().getParcelable("entityTemp");
        }
        page = getIntent().getExtras().getInt("page", 0);

        yearDes = new ArrayList<String>();
        delegate_button = (CheckBox) findViewById(R.id.delegate_button);
        mUploadImage = (ImageView) findViewById(R.id.choose_image);
        moneyData = (EditText) findViewById(R.id.money);
        person_money = (CheckedTextView) findViewById(R.id.person_money);
        enterprise_money = (CheckedTextView) findViewById(R.id.enterprise_money);
        financial_money = (CheckedTextView) findViewById(R.id.financial_money);
        unlimited_ = (CheckedTextView) findViewById(R.id.unlimited_);
        three = (CheckedTextView) findViewById(R.id.one);
        morethanthree = (CheckedTextView) findViewById(R.id.two);
        five = (CheckedTextView) findViewById(R.id.three);
        market_description = (EditText) findViewById(R.id.market_description);
        have_photos = (LinearLayout) findViewById(R.id.have_photos);
        delegate_button = (CheckBox) findViewById(R.id.delegate_button);
        publish = (Button) findViewById(R.id.publish);
        have_photos.setOnClickListener(this);
        unlimited_.setOnClickListener(this);
        three.setOnClickListener(this);
        morethanthree.setOnClickListener(this);
        five.setOnClickListener(this);
        person_money.setOnClickListener(this);
        financial_money.setOnClickListener(this);
        enterprise_money.setOnClickListener(this);
        publish.setOnClickListener(this);

        // 最多输入小数点后两位，小数点前输入无效。
        moneyData.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // A first keystroke of "." or "0" into an empty field is dropped, so the amount
                // cannot start with a dot or a zero.
                if (TextUtils.isEmpty(dest)
                        && (TextUtils.equals(source, ".") || TextUtils.equals(source, "0"))) {
                    return "";
                }
                // 控制小数点后为两位数
                String dValue = dest.toString();
                // The limit looks only at the current text, not at the cursor position. Example:
                // dest "1.5" gives dotValue "5" and diff 0, so the input is accepted. With dest
                // "1.55", diff is 1 and a one-character source is cut to end-1 = start, so nothing
                // is inserted. Text without a dot splits into one part and is not limited.
                String[] splitArray = dValue.split("\\.");
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    int diff = dotValue.length() + 1 - 2;
                    if (diff > 0) {
                        return source.subSequence(start, end - diff);
                    }
                }
                return null;
            }
        }});
        moneyData.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Puts the "输入" hint back when the field is emptied while it has focus and no hint
                // is set.
                if (TextUtils.isEmpty(s) && TextUtils.isEmpty(moneyData.getHint()) && moneyData.hasFocus() && moneyData.isFocused()) {
                    moneyData.setHint("输入");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        moneyData.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus restores the same hint if it was cleared.
                if (TextUtils.isEmpty(moneyData.getHint()) && moneyData.hasFocus() && moneyData.isFocused() && v.isFocused()) {
                    moneyData.setHint("输入");
                }
            }
        });

        // No bean was passed, so the form is filled from businessResponse when editing. If that is
        // also null, the form stays blank and backed by a new empty bean.
        if (bean == null) {
            bean = new GQRZBean();
            if (businessResponse != null) {
                // An empty or "0" anonymous flag leaves delegate_button unchecked; any other value
                // checks it.
                if (TextUtils.isEmpty(businessResponse.getAnonymous()) || "0".equals(businessResponse.getAnonymous())) {
                    delegate_button.setChecked(false);
                } else {
                    delegate_button.setChecked(true);
                }
                // The stored fund source is compared with each option's displayed text. A match
                // checks that option and copies its text into moneyComefrom.
                if (person_money.getText().toString()
                        .equals(businessResponse.getFundSource())) {
                    person_money.setChecked(true);
                    moneyComefrom = person_money.getText().toString();
                }
                if (enterprise_money.getText().toString()
                        .equals(businessResponse.getFundSource())) {
                    enterprise_money.setChecked(true);
                    moneyComefrom = enterprise_money.getText().toString();
                }
                if (financial_money.getText().toString()
                        .equals(businessResponse.getFundSource())) {
                    financial_money.setChecked(true);
                    moneyComefrom = financial_money.getText().toString();
                }
                moneyData.setText(businessResponse.getTotalshareRate());
                if (!TextUtils.isEmpty(businessResponse.getShortestquitYears())) {
                    // Stored exit years are a ";"-joined list of labels, and each part equal to
                    // one of the three labels checks that box. Example: "A;B", where A and B are
                    // two option labels, checks both boxes and yearDes becomes [A, B].
                    String[] daa = businessResponse.getShortestquitYears().split(";");
                    for (String str : daa) {
                        if (three.getText().toString().equals(str)) {
                            three.setChecked(true);
                            yearDes.add(three.getText().toString());
                        } else if (morethanthree.getText().toString().equals(str)) {
                            morethanthree.setChecked(true);
                            yearDes.add(morethanthree.getText().toString());
                        } else if (five.getText().toString().equals(str)) {
                            five.setChecked(true);
                            yearDes.add(five.getText().toString());
                        }
                    }
                    // Unlimited is matched only when the whole stored string equals its label,
                    // since it is never combined with the other options.
                    if (unlimited_.getText().toString().equals(businessResponse.getShortestquitYears())) {// 不限
                        unlimited_.setChecked(true);
                        yearDes.add("不限");
                    }
                    // The button text depends only on whether exit years were stored: "完成" when
                    // they were, "发布" otherwise.
                    publish.setText("完成");
                } else {
                    publish.setText("发布");
                }
                market_description.setText(businessResponse.getDetail());
                // With no server photo, the picker is shown and any local image is dropped.
                // Otherwise the remote image is displayed, its name is kept in bean for
                // modifyMarket, and nothing is marked for upload.
                if (TextUtils.isEmpty(businessResponse.getPhoto())) {
                    mUploadImage.setVisibility(View.GONE);
                    have_photos.setVisibility(View.VISIBLE);
                    tmpFileUri = null;
                    entityTemp = null;
                } else {
                    mUploadImage.setVisibility(View.VISIBLE);
                    have_photos.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(businessResponse.getPhoto()), mUploadImage);
                    bean.setPhoto(businessResponse.getPhoto());
                    isNeedUpload = false;
                }
            }
        } else {
            // A bean was passed, so the same restore as above runs but reads from bean.
            if (TextUtils.isEmpty(bean.getAnonymous()) || "0".equals(bean.getAnonymous())) {
                delegate_button.setChecked(false);
            } else {
                delegate_button.setChecked(true);
            }
            if (person_money.getText().toString().equals(bean.getFundSource())) {
                person_money.setChecked(true);
                moneyComefrom = person_money.getText().toString();
            }
            if (enterprise_money.getText().toString().equals(bean.getFundSource())) {
                enterprise_money.setChecked(true);
                moneyComefrom = enterprise_money.getText().toString();
            }
            if (financial_money.getText().toString().equals(bean.getFundSource())) {
                financial_money.setChecked(true);
                moneyComefrom = financial_money.getText().toString();
            }
            moneyData.setText(bean.getTotalshareRate());
            if (!TextUtils.isEmpty(bean.getShortestquitYears())) {
                String[] daa = bean.getShortestquitYears().split(";");
                for (String str : daa) {
                    if (three.getText().toString().equals(str)) {
                        three.setChecked(true);
                        yearDes.add(three.getText().toString());
                    } else if (morethanthree.getText().toString().equals(str)) {
                        morethanthree.setChecked(true);
                        yearDes.add(morethanthree.getText().toString());
                    } else if (five.getText().toString().equals(str)) {
                        five.setChecked(true);
                        yearDes.add(five.getText().toString());
                    }
                }
                if (unlimited_.getText().toString().equals(bean.getShortestquitYears())) {// 不限
                    unlimited_.setChecked(true);
                    yearDes.add("不限");
                }
                publish.setText("完成");
            } else {
                publish.setText("发布");
            }
            market_description.setText(bean.getDetail());

            if (TextUtils.isEmpty(bean.getPhoto())) {
                // A local image chosen earlier but not yet uploaded is shown again and flagged for
                // upload. A compression failure only prints the trace, and the preview stays
                // visible.
                if (entityTemp != null) {
                    mUploadImage.setVisibility(View.VISIBLE);
                    have_photos.setVisibility(View.GONE);
                    try {
                        mUploadImage.setImageBitmap(ImageUtil.compressBitmap(entityTemp.getImageBitmap(), 720, 1280));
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
                // bean already holds an uploaded photo name, so the image is only displayed and is
                // not uploaded again.
                mUploadImage.setVisibility(View.VISIBLE);
                have_photos.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(bean.getPhoto()), mUploadImage);
                isNeedUpload = false;
            }
        }
        findViewById(R.id.out_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A long press on the preview asks whether to delete the photo.
        mUploadImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialogs();
                return true;
            }
        });

    }

    /**
     * Empties the amount field; the text watcher then restores the hint if the field has focus.
     */
    public void clearmoney(View view) {
        moneyData.setText("");
    }

    final void showDialogs() {
        // CommonDialog reports which button was pressed through this Handler.
        new CommonDialog(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // On confirm (the second button, what 1), the local file is deleted and entityTemp
                // cleared, which allows picking again through have_photos.
                if (msg.what == 1) {
                    mUploadImage.setVisibility(View.GONE);
                    have_photos.setVisibility(View.VISIBLE);
                    deleteLastTmpFile();
                    // Clearing the stored name makes the modify path send an empty photo instead
                    // of the previous server image.
                    bean.setPhoto("");
                }
            }
        }).setTitle("提示").setContent(getString(R.string.delete_images) + "？")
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
            case R.id.have_photos:
                // Only one local image is allowed at a time: while entityTemp exists, the user
                // must delete it first. The keyboard is hidden so it does not cover the popup.
                if (entityTemp == null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    showPopMenu();
                } else {
                    Toast.makeText(this, "请先删除再选择新照片", Toast.LENGTH_LONG).show();
                }
                break;
            // The three fund sources act as radio buttons that can also be unchecked. Clicking the
            // checked one empties moneyComefrom, and the other two are always cleared.
            case R.id.person_money:
                if (!person_money.isChecked()) {
                    person_money.setChecked(true);
                    moneyComefrom = person_money.getText().toString();
                } else {
                    person_money.setChecked(false);
                    moneyComefrom = "";
                }
                enterprise_money.setChecked(false);
                financial_money.setChecked(false);
                break;
            case R.id.enterprise_money:
                person_money.setChecked(false);
                financial_money.setChecked(false);
                if (!enterprise_money.isChecked()) {
                    enterprise_money.setChecked(true);
                    moneyComefrom = enterprise_money.getText().toString();
                } else {
                    enterprise_money.setChecked(false);
                    moneyComefrom = "";
                }
                break;
            case R.id.financial_money:
                person_money.setChecked(false);
                if (!financial_money.isChecked()) {
                    financial_money.setChecked(true);
                    moneyComefrom = financial_money.getText().toString();
                } else {
                    financial_money.setChecked(false);
                    moneyComefrom = "";
                }
                enterprise_money.setChecked(false);
                break;
            case R.id.unlimited_:
                // Unlimited resets the list first. After toggling it on, yearDes holds only its
                // label; after toggling it off, yearDes is empty. The three specific options are
                // unchecked either way.
                yearDes.clear();
                if (!unlimited_.isChecked()) {
                    unlimited_.setChecked(true);
                    if (yearDes != null && !yearDes.contains(unlimited_.getText().toString())) {
                        yearDes.add(unlimited_.getText().toString());
                    }
                } else {
                    unlimited_.setChecked(false);
                    if (yearDes != null && yearDes.contains(unlimited_.getText().toString())) {
                        yearDes.remove(unlimited_.getText().toString());
                    }
                }
                three.setChecked(false);
                morethanthree.setChecked(false);
                five.setChecked(false);
                break;
            // Each specific option toggles its own label in yearDes and drops unlimited. Example:
            // with unlimited checked, clicking this option changes yearDes from [unlimited label]
            // to [this label].
            case R.id.one:
                if (!three.isChecked()) {
                    three.setChecked(true);
                    if (yearDes != null && !yearDes.contains(three.getText().toString())) {
                        yearDes.add(three.getText().toString());
                    }
                } else {
                    three.setChecked(false);
                    if (yearDes != null && yearDes.contains(three.getText().toString())) {
                        yearDes.remove(three.getText().toString());
                    }
                }
                unlimited_.setChecked(false);
                if (yearDes != null && yearDes.contains(unlimited_.getText().toString())) {
                    yearDes.remove(unlimited_.getText().toString());
                }
                break;
            case R.id.two:
                if (!morethanthree.isChecked()) {
                    morethanthree.setChecked(true);
                    if (yearDes != null && !yearDes.contains(morethanthree.getText().toString())) {
                        yearDes.add(morethanthree.getText().toString());
                    }
                } else {
                    morethanthree.setChecked(false);
                    if (yearDes != null && yearDes.contains(morethanthree.getText().toString())) {
                        yearDes.remove(morethanthree.getText().toString());
                    }
                }
                unlimited_.setChecked(false);
                if (yearDes != null && yearDes.contains(unlimited_.getText().toString())) {
                    yearDes.remove(unlimited_.getText().toString());
                }
                break;
            case R.id.three:
                if (!five.isChecked()) {
                    five.setChecked(true);
                    if (yearDes != null && !yearDes.contains(five.getText().toString())) {
                        yearDes.add(five.getText().toString());
                    }
                } else {
                    five.setChecked(false);
                    if (yearDes != null && yearDes.contains(five.getText().toString())) {
                        yearDes.remove(five.getText().toString());
                    }
                }
                unlimited_.setChecked(false);
                if (yearDes != null && yearDes.contains(unlimited_.getText().toString())) {
                    yearDes.remove(unlimited_.getText().toString());
                }
                break;
            case R.id.publish:
                // Publish stays unclickable until a check in goToPublish, the upload or the
                // request fails and re-enables it.
                // Success finishes the activity, so this blocks double submission.
                publish.setClickable(false);
                goToPublish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the camera, gallery and cancel sheet. Both actions return through onActivityResult
     * with their request codes.
     */
    private void showPopMenu() {
        View popupView = View.inflate(getApplicationContext(),
                R.layout.take_photo_popwindow, null);
        Button take_photo_btn, pick_photo_btn, cancel_btn;
        take_photo_btn = (Button) popupView.findViewById(R.id.take_photo_btn);
        pick_photo_btn = (Button) popupView.findViewById(R.id.pick_photo_btn);
        cancel_btn = (Button) popupView.findViewById(R.id.cancel_btn);

        take_photo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用拍照，照片保存到临时文件
                try {
                    // A fresh temp file is created for each capture, and the camera is not started
                    // if it cannot be created. processTakePhoto later reads the image from this
                    // Uri rather than from the result intent.
                    File tmpFile = CommonUtil.getAppTmpFile(CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_TMP));
                    if (tmpFile != null) {
                        tmpFileUri = Uri.fromFile(tmpFile);
                        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, tmpFileUri);
                        startActivityForResult(takePhotoIntent, REQ_CODE_TAKE_PHOTO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pick_photo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery pick; the chosen item's Uri arrives as the result intent's data.
                Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhotoIntent, REQ_CODE_PICK_PHOTO);
            }
        });
        cancel_btn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the sheet; the window object is kept for reuse.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);
        popupView.startAnimation(animation);//popupwindow背景渐变动画
        Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.pop_push_bottom_in);
        LinearLayout linearLayout = (LinearLayout) popupView.findViewById(R.id.pop_window_list_lay);
        linearLayout.startAnimation(animation1);//popupwindow内容动画
        // The window is configured only on first use, and later calls reuse these settings. It
        // fills the screen, takes focus, has a translucent background and is not dismissed by
        // outside touches.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(this);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gl_layout_bg_color_alpha)));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(false);
        }
        mPopupWindow.setContentView(popupView);
        mPopupWindow.showAtLocation((View) findViewById(R.id.have_photos), Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();

    }

    /**
     * Requires a fund source and a description; each failed check shows a toast and re-enables
     * publish. It then collects the first page's values from the intent extras, maps labels to
     * server keys and chooses between upload, publish and modify.
     */
    private void goToPublish() {
        if (TextUtils.isEmpty(moneyComefrom)) {
            Toast.makeText(GQTZMarketNextActivity.this, "请填写资金来源", Toast.LENGTH_SHORT).show();
            publish.setClickable(true);
        } else if (TextUtils.isEmpty(market_description.getText())) {
            Toast.makeText(GQTZMarketNextActivity.this, "请填写业务说明", Toast.LENGTH_SHORT).show();
            publish.setClickable(true);
        } else {
            Bundle bundle = getIntent().getExtras();
            // Industry labels from the "industryShow" extra are mapped through the parallel arrays
            // industrylist and idustry_key.
            String[] industry_values = getResources().getStringArray(R.array.industrylist);
            String[] industry_keys = getResources().getStringArray(R.array.idustry_key);
            ArrayList<String> list = valueToKey(bundle.getStringArrayList("industryShow"), industry_keys, industry_values);
            Log.i("--------->", list.toString());
            ArrayList<StringBuffer> array = new ArrayList<StringBuffer>();
            if (list != null && list.size() != 0) {
                for (String str : list) {
                    StringBuffer sd = new StringBuffer(str);
                    // Every key except the last gets a trailing ";", so formatList produces
                    // "k1;k2;k3". An empty list gives "".
                    if (str != list.get(list.size() - 1)) {
                        sd.append(";");
                    }
                    array.add(sd);
                }
            }
            String industry = formatList(array);
            Log.i("---------->", industry);

            String name = bundle.getString("name");
            String[] investmentstage_values = getResources().getStringArray(R.array.touzi_value);
            String[] investmentstage_keys = getResources().getStringArray(R.array.touzi_key);
            // The financing stages from the "rongziNmae" extra are mapped and joined the same way.
            ArrayList<String> finance = valueToKey(bundle.getStringArrayList("rongziNmae"), investmentstage_keys, investmentstage_values);
            Log.i("--------->", finance.toString());
            ArrayList<StringBuffer> array2 = new ArrayList<StringBuffer>();
            if (finance != null && finance.size() != 0) {
                for (String str : finance) {
                    StringBuffer sd = new StringBuffer(str);
                    if (str != finance.get(finance.size() - 1)) {
                        sd.append(";");
                    }
                    array2.add(sd);
                }
            }
            String financingstage = formatList(array2);
            Log.i("--------->", financingstage.toString());
            String[] vestyears_values = getResources().getStringArray(R.array.data_value);
            String[] vestyears_keys = getResources().getStringArray(R.array.data_key);
            // Exit years come from yearDes, and the key order follows the order of yearDes.
            ArrayList<String> vestyears = valueToKey(yearDes, vestyears_keys, vestyears_values);
            Log.i("--------->", vestyears.toString());
            ArrayList<StringBuffer> array1 = new ArrayList<StringBuffer>();
            if (vestyears != null && vestyears.size() != 0) {
                for (String str : vestyears) {
                    StringBuffer sd = new StringBuffer(str);
                    if (str != vestyears.get(vestyears.size() - 1)) {
                        sd.append(";");
                    }
                    array1.add(sd);
                }
            }
            String vestyears1 = formatList(array1);
            Log.i("--------->", vestyears1.toString());
            String[] fundsource_values = getResources().getStringArray(R.array.foundmoney_value);
            String[] fundsource_keys = getResources().getStringArray(R.array.foundmoney_key);
            // A fund source whose label is not in the array is sent as the label itself.
            String fundSource = valueToKey(moneyComefrom, fundsource_keys, fundsource_values);
            Log.i("--------->", fundSource.toString());
            String investAmount = bundle.getString("investAmount");
            String phone = bundle.getString("phone");
            String area = bundle.getString("area");


            // An upload happens only for a new local image. Otherwise the existing photo name, or
            // "" for a new posting, is sent as it is.
            if (null != entityTemp && isNeedUpload) {
                upload(name, area, market_description.getText().toString(), phone, financingstage, industry, investAmount, vestyears1, moneyData.getText().toString(), fundSource);
            } else {
                if (null == businessResponse) {// 1、发布业务 2、无图修改操作 3、有图不修改操作，bean中带入的是上一个业务的图片值，取出来再传回后台
                    publishMarket("", name, area, market_description.getText().toString(), phone, financingstage, industry, investAmount, vestyears1, moneyData.getText().toString(), fundSource);
                } else {
                    modifyMarket(bean.getPhoto(), name, area, market_description.getText().toString(), phone, financingstage, industry, investAmount, vestyears1, moneyData.getText().toString(), fundSource);
                }
            }
        }
    }

    /**
     * Concatenates each element's toString() with no separator, so any separators must already be
     * inside the elements.
     */
    public String formatList(List<?> list) {
        /**
         * 循环取出集合中的值.
         */
        StringBuilder sb = new StringBuilder();
        for (Object object : list) {
            sb.append(object);
        }
        return sb.toString();
    }


    private void upload(final String name, final String area, final String description, final String phone, final String financingstage, final String industry, final String investAmount,
                        final String vestyears1, final String moneyData, final String fundSource) {
        // The dialog opened here stays up through the following publishMarket or modifyMarket
        // call, which do not open a second one while it is showing.
        showProgressDialog("创建业务中...", false);
        UploadFileHelper.uploadFile(Constants.FileType.FILE_TYPE_MARKET_IMAGE, entityTemp.getImageBitmap(), new UploadFileHelper.UploadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long total, long current) {

            }

            @Override
            public void onSuccess(String remotePath) {
                // Once the server holds the image, the local file is deleted and entityTemp
                // cleared. remotePath is then sent as the photo.
                deleteLastTmpFile();
                if (businessResponse == null) {
                    publishMarket(remotePath, name, area, description, phone, financingstage, industry, investAmount, vestyears1, moneyData, fundSource);
                } else {
                    modifyMarket(remotePath, name, area, description, phone, financingstage, industry, investAmount, vestyears1, moneyData, fundSource);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // An upload failure keeps entityTemp and isNeedUpload, so pressing publish again
                // retries the upload.
                removeProgressDialog();
                publish.setClickable(true);
                Toast.makeText(GQTZMarketNextActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 删除临时保存路径
     */
    final void deleteLastTmpFile() {
        // Deletes the file named by entityTemp and clears the field; it does nothing when
        // entityTemp is null. Callers are the delete dialog, a successful upload and photoProcess
        // before it stores a new image.
        if (null != entityTemp) {
            File tmpFile = new File(entityTemp.getImageBitmap());
            if (tmpFile.exists()) {
                Log.d(TAG, "PassMassageActivity deleteLastTmpFile :" + tmpFile.getPath());
                tmpFile.delete();
            }
            entityTemp = null;
        }
    }

    /**
     * 将value转换为对应的key
     */
    public ArrayList<String> valueToKey(ArrayList<String> list, String[] k, String[] v) {
        // k and v are parallel arrays. Each list entry adds the key at every index where v matches
        // it, and entries that match nothing are dropped. Example: list [b], v [a, b] and k [x, y]
        // give [y].
        ArrayList<String> arrayList = new ArrayList<String>();

        for (int i = 0; i < list.size(); i++) {

            for (int z = 0; z < v.length; z++) {

                if (list.get(i).equals(v[z])) {

                    arrayList.add(k[z]);

                }
            }
        }
        return arrayList;
    }

    /**
     * 将value转换为对应的key
     */
    public String valueToKey(String value, String[] k, String[] v) {

        // Returns the key at the first matching index, or the input unchanged when nothing
        // matches.
        for (int i = 0; i < v.length; i++) {

            if (value.equals(v[i])) {

                value = k[i];
                break;

            }
        }
        return value;
    }

    /**
     * 发布市场(股权投资）
     *
     * @param photoPath         图片地址
     * @param titlename         标题名称
     * @param area              意向地区
     * @param detaildescription 详细说明
     * @param contact           联系方式
     * @param financingstage    投资阶段
     * @param industry          行业
     * @param investAmount      投资金额
     * @param vestyears         退出体系
     * @param totalshareRate    总股份
     * @param fundSource        资金来源
     */
    final void publishMarket(String photoPath, final String titlename, final String area, final String detaildescription,
                             String contact, String financingstage, String industry, String investAmount, String vestyears, String totalshareRate,
                             String fundSource) {
        // No second dialog is opened when this is reached from upload's success path, because that
        // dialog is still showing.
        if (!isProgressDialogShowing()) {
            showProgressDialog("业务发布中...", false);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        params.put("title", titlename);
        // These fixed type values mark the request as a money-side equity-investment posting.
        params.put("type", "moneyside");
        params.put("moneysideType", "equityInvest");
        // Anonymity is read from the checkbox at send time, not from the stored bean or
        // businessResponse.
        if (delegate_button.isChecked()) {
            params.put("anonymous", "1");
        } else {
            params.put("anonymous", "0");
        }
        params.put("photo", photoPath);
        params.put("area", area);
        params.put("detail", detaildescription);
        params.put("contact", contact);
        params.put("financingStage", financingstage);
        params.put("industry", industry);
        params.put("fundSource", fundSource);
        params.put("investAmount", investAmount);
        params.put("vestYears", vestyears);
        params.put("totalshareRate", totalshareRate);
        RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(params, false);
        // The parameters go in the query string of the POST URL, built by RequestParamsWrapper.
        String url = BizConstants.SAVE_MARKET_FIVE + "?" + requestParamsWrapper.getParamsString();
        GsonRequest<BusinessResponseWrapper> requestSend = new GsonRequest<BusinessResponseWrapper>(Request.Method.POST, url, new TypeToken<BusinessResponseWrapper>() {
        }.getType(), new Response.Listener<BusinessResponseWrapper>() {
            @Override
            public void onResponse(BusinessResponseWrapper response) {
                // On success, the title and description go back to the caller with RESULT_OK and
                // the activity finishes. A null response, an unsuccessful one or a network error
                // hides the dialog, re-enables publish and shows the server message or "发布失败".
                if (null != response) {
                    if (response.isSuccess()) {
                        removeProgressDialog();
                        Intent intent = new Intent(GQTZMarketNextActivity.this, GQTZMarketActivity.class);
                        intent.putExtra("result", true);
                        intent.putExtra("titlename", titlename);
                        intent.putExtra("detaildescription", detaildescription);

                        GQTZMarketNextActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        removeProgressDialog();
                        publish.setClickable(true);
                        if (response.getMessage() != null) {
                            Toast.makeText(GQTZMarketNextActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GQTZMarketNextActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    removeProgressDialog();
                    publish.setClickable(true);
                    Toast.makeText(GQTZMarketNextActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                publish.setClickable(true);
                Toast.makeText(GQTZMarketNextActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }
        }) {
        };
        performRequest(requestSend);
    }

    /**
     * 修改市场
     */
    final void modifyMarket(String photoPath, final String titlename, final String area, final String detaildescription,
                            String contact, String financingstage, String industry, String investAmount, String vestyears, String totalshareRate,
                            String fundSource) {
        // The dialog check mirrors publishMarket, so the upload path keeps a single progress
        // dialog.
        if (!isProgressDialogShowing()) {
            showProgressDialog("业务发布中...", false);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        params.put("title", titlename);
        params.put("type", "moneyside");
        params.put("moneysideType", "equityInvest");
        if (delegate_button.isChecked()) {
            params.put("anonymous", "1");
        } else {
            params.put("anonymous", "0");
        }
        params.put("photo", photoPath);
        params.put("area", area);
        params.put("detail", detaildescription);
        params.put("contact", contact);
        params.put("financingStage", financingstage);
        params.put("industry", industry);
        params.put("fundSource", fundSource);
        params.put("investAmount", investAmount);
        params.put("vestYears", vestyears);
        params.put("totalshareRate", totalshareRate);
        // This is reached only with businessResponse non-null, because goToPublish and upload's
        // onSuccess both check it before calling here.
        params.put("businessId", businessResponse.getBusinessId());
        RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(params, false);
        String url = BizConstants.MODIFY_MARKET + "?" + requestParamsWrapper.getParamsString();
        GsonRequest<BusinessResponseWrapper> requestSend = new GsonRequest<BusinessResponseWrapper>(Request.Method.POST, url, new TypeToken<BusinessResponseWrapper>() {
        }.getType(), new Response.Listener<BusinessResponseWrapper>() {
            @Override
            public void onResponse(BusinessResponseWrapper response) {
                if (null != response) {
                    if (response.isSuccess()) {
                        removeProgressDialog();
                        Intent intent = new Intent(GQTZMarketNextActivity.this, GQTZMarketActivity.class);
                        intent.putExtra("result", true);
                        intent.putExtra("titlename", titlename);
                        // The result extras differ from publishMarket: there is no description,
                        // and a "userList" marker is added.
                        intent.putExtra("userList", "userList");
                        GQTZMarketNextActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        removeProgressDialog();
                        publish.setClickable(true);
                        if (response.getMessage() != null) {
                            Toast.makeText(GQTZMarketNextActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GQTZMarketNextActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    removeProgressDialog();
                    publish.setClickable(true);
                    Toast.makeText(GQTZMarketNextActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                publish.setClickable(true);
                Toast.makeText(GQTZMarketNextActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }
        }) {
        };
        performRequest(requestSend);
    }

    /**
     * 处理从相册选取的照片
     */
    private void processPickPhoto(Intent intent) {
        // A new empty temp file is passed as srcFile together with the gallery Uri, and
        // photoProcess deletes that temp file afterwards. If the temp file cannot be created, the
        // exception is caught here and no processing starts.
        Uri sourceUri = intent.getData();
        String fileName = CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_TMP);

        try {
            File tempfile = CommonUtil.getAppTmpFile(fileName);
            if (null == tempfile) {
                throw new RuntimeException("photo cannot be created.");
            }
            photoProcess(tempfile, sourceUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍照成功后的处理
     */
    private void processTakePhoto() {
        // The camera wrote to tmpFileUri, so it serves as both the file and the Uri. Without a
        // recorded Uri this throws, and nothing here catches it.
        if (null == tmpFileUri) {
            throw new RuntimeException("photo cannot be created.");
        }
        photoProcess(new File(tmpFileUri.getPath()), tmpFileUri);
    }

    /**
     * 照片处理
     * 1、压缩
     * 2、回显
     */
    private void photoProcess(final File srcFile, final Uri sourceUri) {
        // Decoding and compression run off the main thread, and the progress dialog stays up until
        // notifyImageHandler removes it.
        showProgressDialog("正在处理", false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File destFile = CommonUtil.getAppFile(CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_IMAGE));
                if (destFile != null) {
                    FileItemInfo sourceFileInfo = new FileItemInfo(srcFile, sourceUri);
                    // The image is decoded within 720x1280 bounds and written at quality 75 to a
                    // new app image file. The previous local image is deleted before entityTemp
                    // points at the new one.
                    Bitmap bitmap = ImageUtil.decodeBitmapByFileInfo(sourceFileInfo, 720f, 1280f);
                    if (null != bitmap) {
                        ImageUtil.compressImageToFile(bitmap, destFile.getAbsolutePath(), 75);
                        bitmap.recycle();
                        deleteLastTmpFile();
                        entityTemp = new UploadImageEntity();
                        entityTemp.setImageBitmap(destFile.getAbsolutePath());
                    }
                }
                // handle srcFile
                if (srcFile.exists()) {
                    srcFile.delete();
                }
                // Hands control back to the main thread, where the entityTemp assigned above is
                // read.
                notifyImageHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * The handler is created with the activity, so it runs on the main thread. It always swaps in
     * the preview area, but sets isNeedUpload only if processing produced entityTemp, then closes
     * the sheet and the dialog.
     */
    Handler notifyImageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mUploadImage.setVisibility(View.VISIBLE);
            have_photos.setVisibility(View.GONE);
            if (null != entityTemp) {
                try {
                    mUploadImage.setImageBitmap(ImageUtil.compressBitmap(entityTemp.getImageBitmap(), 720, 1280));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isNeedUpload = true;
            }
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            removeProgressDialog();
            return true;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and a gallery pick also needs result data.
        switch (requestCode) {
            case REQ_CODE_TAKE_PHOTO:
                if (Activity.RESULT_OK == resultCode) {
                    processTakePhoto();
                }
                break;

            case REQ_CODE_PICK_PHOTO:
                if (Activity.RESULT_OK == resultCode && null != data) {
                    processPickPhoto(data);
                }
                break;
        }
    }
}
