/*
 * Second step of a bond-investment posting form: it collects an amount, guarantee and exit-period
 * choices, an anonymity flag, a description and an optional photo, then combines them with the
 * fields passed in the launching Intent's extras and posts them to the server. initView fills the
 * widgets either from an existing business (editing) or from a draft bean, and onClick keeps two
 * label lists, clarifyingRequire and vestYears, in step with the checked state of the option
 * views. The photo path runs from the camera or gallery through onActivityResult to photoProcess
 * on a worker thread, then to notifyImageHandler on the main thread, which stores the file path in
 * entityTemp and sets isNeedUpload. On publish, goToPublish maps the labels to server keys and
 * uploads the photo first when isNeedUpload is set. It then calls publishMarket for a new posting,
 * or modifyMarket when businessResponse is present.
 */
package com.melnotia.financeapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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
import com.melnotia.financeapp.activities.market.BusinessNewDetailActivity;
import com.melnotia.financeapp.activities.market.MineBusinessActivity;
import com.melnotia.financeapp.activities.picimage.ImageUtil;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.commons.ToastHelper;
import com.melnotia.financeapp.entities.BusinessResponse;
import com.melnotia.financeapp.entities.UploadImageEntity;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.entities.market.GQRZBean;
import com.melnotia.financeapp.entities.market.GQRZResultBase;
import com.melnotia.financeapp.laborer.CommonDialog;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.UploadFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener itself, so one switch in onClick handles the option toggles, the
 * photo chooser and the publish button.
 */
public class ZQTZMarketNextActivity extends XTActionBarActivity implements
        OnClickListener {

    /**
     * Created on the first showPopMenu call and reused afterwards; only its content view is
     * replaced each time.
     */
    PopupWindow mPopupWindow;
    /**
     * Shows the chosen or stored photo in place of have_photos; a long press on it offers deletion
     * only while entityTemp is set.
     */
    ImageView mUploadImage;
    /**
     * Widgets are built and filled before tmpFileUri is restored from the saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setXTContentView(R.layout.issuebondsnext);
        initView();
        // tmpFileUri is restored after initView, so a saved camera target overrides the null that
        // initView assigns when there is no photo to show, and processTakePhoto can still find the
        // camera output if the activity was recreated while the camera was in front.
        if (savedInstanceState != null) {
            tmpFileUri = savedInstanceState.getParcelable("tmpFileUri");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the camera target Uri, which exists only in this field between launching the
        // camera and receiving its result.
        outState.putParcelable("tmpFileUri", tmpFileUri);
    }
    /**
     * unlimited, pledge, pledge_, guarantee and credit form the clarifying group whose checked
     * labels go into clarifyingRequire; unlimited_ is the any choice of the exit-period group
     * declared on the line below.
     */
    private CheckedTextView guarantee, credit, pledge_, unlimited_,pledge,unlimited;
    /**
     * Exit-period options; their checked labels go into vestYears, and toggling any of them
     * unchecks unlimited_.
     */
    private CheckedTextView oneyear, onetothree, overthree;
    /**
     * The checked state is sent as anonymous = 1, unchecked as 0, by both publishMarket and
     * modifyMarket.
     */
    CheckBox delegate_button;
    /**
     * Tappable add-photo area, hidden while a photo is shown in mUploadImage.
     */
    LinearLayout have_photos;
    /**
     * Labelled 完成 when editing an existing business and 发布 otherwise; made unclickable for the
     * duration of a submission.
     */
    Button publish;
    /**
     * moneyData holds the text sent as lowestPaybackRate; market_description is the detail text,
     * the one field goToPublish requires.
     */
    EditText moneyData, market_description;
    /**
     * Display labels of the checked clarifying options, in the order they were checked;
     * goToPublish converts them to server keys and joins them with semicolons.
     */
    ArrayList<String> clarifyingRequire;
    /**
     * Display labels of the checked exit-period options, handled the same way as
     * clarifyingRequire.
     */
    ArrayList<String> vestYears ;
    /**
     * Existing business passed as the business extra; non-null means edit mode, which selects
     * modifyMarket and supplies the businessId.
     */
    BusinessResponse businessResponse;
    /**
     * Draft values passed as the bean extra; when absent an empty bean is created so its photo
     * field can carry a server photo path into modifyMarket.
     */
    GQRZBean bean;
    /**
     * Holds the local file path of a chosen photo; while non-null it blocks choosing another photo
     * until the current one is deleted through showDialogs.
     */
    UploadImageEntity entityTemp;
    /**
     * Read from the extras with a default of 0. The value 2 sends a successful save down the
     * MineBusinessActivity branch and skips the broadcast.
     */
    int page;
    /**
     * Reads the extras, wires the widgets, and fills them from businessResponse when no bean was
     * passed, otherwise from bean; with neither, the form starts empty. The launching Intent must
     * carry extras, since page is read from them without a null check.
     */
    private void initView() {
        hideXTActionBar();
        Bundle bundle = this.getIntent().getExtras();
        if(bundle!=null){
            businessResponse = (BusinessResponse)bundle.getSerializable("business");
            bean = (GQRZBean)bundle.getSerializable("bean");
            entityTemp = (UploadImageEntity)bundle.getParcelable("entityTemp");
        }
        page = getIntent().getExtras().getInt("page", 0);
        // The lists are created here because the prefill below adds labels to them.
        vestYears = new ArrayList<String>();
        clarifyingRequire = new ArrayList<String>();
        delegate_button = (CheckBox) findViewById(R.id.delegate_button);
        mUploadImage = (ImageView)findViewById(R.id.choose_image);
        moneyData = (EditText) findViewById(R.id.money);
        unlimited = (CheckedTextView) findViewById(R.id.unlimited);
        pledge = (CheckedTextView) findViewById(R.id.pledge);
        pledge_ = (CheckedTextView) findViewById(R.id.pledge_);
        guarantee = (CheckedTextView) findViewById(R.id.guarantee);
        credit = (CheckedTextView) findViewById(R.id.credit);
        unlimited_ = (CheckedTextView) findViewById(R.id.unlimited_);
        oneyear = (CheckedTextView) findViewById(R.id.oneyear);
        onetothree = (CheckedTextView) findViewById(R.id.onetothree);
        overthree = (CheckedTextView) findViewById(R.id.overthree);
        market_description = (EditText) findViewById(R.id.market_description);
        have_photos = (LinearLayout) findViewById(R.id.have_photos);
        delegate_button = (CheckBox) findViewById(R.id.delegate_button);
        publish = (Button) findViewById(R.id.publish);
        // Caps the amount text: an insertion is dropped once the field already holds three
        // characters, or once a digit follows a dot. For example 12 accepts one more character,
        // and 1. accepts 5 to give 1.5, after which further typing is ignored. Deletions still
        // apply, because their source is already empty and an empty replacement changes nothing.
        moneyData.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                    Spanned dest, int dstart, int dend) {
                String dValue = dest.toString();
                if(dValue.length()>2){
                    return "";
                }
                // split drops a trailing empty piece, so 1. yields one element and still accepts a
                // digit, while 1.5 yields two and blocks further input.
                String[] le = dValue.split("\\.");
                if(le.length>1){
                    if(le[1].length()>0){
                        return "";
                    }
                }
                return source;
            }
        } });
        moneyData.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // An empty field is centred so the hint sits in the middle; once text is present
                // it is left-aligned and vertically centred.
                String value = moneyData.getText().toString();
                if(value.length() == 0){
                    moneyData.setGravity(Gravity.CENTER);
                }else{
                    moneyData.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
             
            }
        });
        // The format hint is shown only while the field has focus and removed when focus leaves.
        moneyData.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    moneyData.setHint("最大精确到小数点0.（0-9）万元可参考大多数转单年折现值");
                }else{
                    moneyData.setHint(null);
                }
            }
        });
        
        if (businessResponse != null) {
            publish.setText("完成");
        } else {
            publish.setText("发布");
        }
        // A draft bean takes precedence: the existing business is used for prefill only when no
        // bean was passed.
        if (bean == null) {

            bean = new GQRZBean();
            if (businessResponse != null) {

                // An anonymous value that is empty or 0 leaves the checkbox unchecked; any other
                // value checks it.
                if (TextUtils.isEmpty(businessResponse.getAnonymous())
                        || "0".equals(businessResponse.getAnonymous())) {
                    delegate_button.setChecked(false);
                } else {
                    delegate_button.setChecked(true);
                }

                // A clarifying value of exactly 不限 checks only the unlimited option. Otherwise it
                // is split on semicolons and each piece checks the option whose text equals it, so
                // pieces matching no option are ignored. For example A;B, where A is pledge's text
                // and B is credit's, checks both and leaves clarifyingRequire as [A, B].
                if(!TextUtils.isEmpty(businessResponse.getClarifyingWay())){
                    if ("不限".equals(businessResponse
                            .getClarifyingWay())) {
                        unlimited.setChecked(true);
                        clarifyingRequire.add("不限");
                    } else {
                        String[] clarifying = businessResponse
                                .getClarifyingWay().split(";");
                        for (String key : clarifying) {
                            if (pledge.getText().toString().equals(key)) {
                                pledge.setChecked(true);
                                clarifyingRequire.add(pledge.getText().toString());
                            } else if (pledge_.getText().toString().equals(key)) {
                                pledge_.setChecked(true);
                                clarifyingRequire.add(pledge_.getText().toString());
                            } else if (guarantee.getText().toString().equals(key)) {
                                guarantee.setChecked(true);
                                clarifyingRequire.add(guarantee.getText().toString());
                            } else if (credit.getText().toString().equals(key)) {
                                credit.setChecked(true);
                                clarifyingRequire.add(credit.getText().toString());
                            }
                        }
                    }
                }
                // Same matching for exit periods: each semicolon-separated piece checks the option
                // whose text equals it.
                if (!TextUtils.isEmpty(businessResponse
                        .getShortestquitYears())) {
                    String[] vestyears = businessResponse.getShortestquitYears()
                            .split(";");
                    for (String str : vestyears) {
                        if (oneyear.getText().toString().equals(str)) {
                            oneyear.setChecked(true);
                            vestYears.add(oneyear.getText().toString());
                        } else if (onetothree.getText().toString().equals(str)) {
                            onetothree.setChecked(true);
                            vestYears.add(onetothree.getText().toString());
                        } else if (overthree.getText().toString().equals(str)) {
                            overthree.setChecked(true);
                            vestYears.add(overthree.getText().toString());
                        }
                    }
                }
                // The any-period option is checked only when the whole stored value equals its
                // text, not when that text is one piece of a list.
                if (unlimited_.getText().toString()
                        .equals(businessResponse.getShortestquitYears())) {
                    unlimited_.setChecked(true);
                    vestYears.add("不限");
                }
                // setText runs the input filter with an empty destination, so a stored amount
                // longer than three characters is still shown in full.
                moneyData.setText(businessResponse.getTotalshareRate());
                market_description.setText(businessResponse
                        .getDetail());
                // With no server photo the add-photo area is shown and any local image is dropped.
                // With one, its path is copied into bean so modifyMarket resends it, and
                // isNeedUpload is false because nothing local needs sending.
                if(TextUtils.isEmpty(businessResponse.getPhoto())){
                    mUploadImage.setVisibility(View.GONE);
                    have_photos.setVisibility(View.VISIBLE);
                    tmpFileUri = null;
                    entityTemp = null;
                }else{
                    mUploadImage.setVisibility(View.VISIBLE);
                    have_photos.setVisibility(View.GONE);
                    // The stored photo value is a path appended to BizConstants.IMG_URL to form
                    // the address ImageLoader fetches.
                    ImageLoader.getInstance().displayImage(
                            BizConstants.IMG_URL + businessResponse.getPhoto(),
                            mUploadImage);
                    bean.setPhoto(businessResponse.getPhoto());
                    isNeedUpload = false;
                }
            }

        } else {

            // The draft branch mirrors the business branch field by field; only the photo handling
            // differs.
            if (TextUtils.isEmpty(bean.getAnonymous())
                    || "0".equals(bean.getAnonymous())) {
                delegate_button.setChecked(false);
            } else {
                delegate_button.setChecked(true);
            }

            if(!TextUtils.isEmpty(bean.getClarifyingWay())){

                if ("不限".equals(bean.getClarifyingWay())) {
                    unlimited.setChecked(true);
                    clarifyingRequire.add("不限");
                } else {
                    String[] clarifying = bean.getClarifyingWay()
                            .split(";");
                    for (String key : clarifying) {
                        if (pledge.getText().toString().equals(key)) {
                            pledge.setChecked(true);
                            clarifyingRequire.add(pledge.getText().toString());
                        } else if (pledge_.getText().toString().equals(key)) {
                            pledge_.setChecked(true);
                            clarifyingRequire.add(pledge_.getText().toString());
                        } else if (guarantee.getText().toString().equals(key)) {
                            guarantee.setChecked(true);
                            clarifyingRequire.add(guarantee.getText().toString());
                        } else if (credit.getText().toString().equals(key)) {
                            credit.setChecked(true);
                            clarifyingRequire.add(credit.getText().toString());
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(bean.getShortestquitYears())) {
                String[] vestyears = bean.getShortestquitYears().split(";");

                for (String str : vestyears) {
                    if (oneyear.getText().toString().equals(str)) {
                        oneyear.setChecked(true);
                        vestYears.add(oneyear.getText().toString());
                    } else if (onetothree.getText().toString().equals(str)) {
                        onetothree.setChecked(true);
                        vestYears.add(onetothree.getText().toString());
                    } else if (overthree.getText().toString().equals(str)) {
                        overthree.setChecked(true);
                        vestYears.add(overthree.getText().toString());
                    }
                }
            }
            if (unlimited_.getText().toString()
                    .equals(bean.getShortestquitYears())) {
                unlimited_.setChecked(true);
                vestYears.add("不限");
            }
            moneyData.setText(bean.getTotalshareRate());
            market_description.setText(bean.getDetail());
            
            // With no server photo, a local image passed as entityTemp is previewed from its file
            // path and marked for upload; without one the add-photo area is shown. A server photo
            // in the bean wins over any entityTemp and is not uploaded again.
            if (TextUtils.isEmpty(bean.getPhoto())) {
                if(entityTemp!=null){
                    mUploadImage.setVisibility(View.VISIBLE);
                    have_photos.setVisibility(View.GONE);
                    Bitmap bitmap = null;
                    try {
                        // Decoding is bounded to 720 by 1280 pixels; if it throws, the error is
                        // only printed and the preview stays empty, while the photo is still
                        // marked for upload.
                        bitmap = ImageUtil.compressBitmap(entityTemp.getImageBitmap(), 720, 1280);
                        mUploadImage.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isNeedUpload = true;
                }else{
                    mUploadImage.setVisibility(View.GONE);
                    have_photos.setVisibility(View.VISIBLE);
                    tmpFileUri = null;
                    entityTemp = null;
                    isNeedUpload = false;
                }
            } else {
                mUploadImage.setVisibility(View.VISIBLE);
                have_photos.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(
                        BizConstants.IMG_URL + bean.getPhoto(), mUploadImage);
                isNeedUpload = false;
            }

        }

        // Every option view and the publish button route to this activity's onClick.
        have_photos.setOnClickListener(this);
        unlimited.setOnClickListener(this);
        pledge.setOnClickListener(this);
        pledge_.setOnClickListener(this);
        guarantee.setOnClickListener(this);
        credit.setOnClickListener(this);
        unlimited_.setOnClickListener(this);
        oneyear.setOnClickListener(this);
        onetothree.setOnClickListener(this);
        overthree.setOnClickListener(this);
        publish.setOnClickListener(this);
        // The out_image view closes the form without saving anything.
        findViewById(R.id.out_image).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // A long press asks about deletion only when a local image is held; with entityTemp null
        // nothing happens. Returning true consumes the press so no click follows it.
        mUploadImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(entityTemp!=null){
                    showDialogs();
                }
                return true;
            }
        });
    }

    /**
     * Empties the amount; the TextWatcher then re-centres the field so the hint shows in the
     * middle.
     */
    public void clear(View view) {
        moneyData.setText("");
    }

    /**
     * Asks for confirmation before removing the local photo; the dialog reports its buttons to the
     * handler by message, and any message other than what 1 is ignored.
     */
    final void showDialogs() {
        CommonDialog dialog = new CommonDialog(this,
                new Handler() {
                    // Button 2 (what 1) deletes the temp file and clears entityTemp, which unlocks
                    // the have_photos chooser again.
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                        mUploadImage.setImageBitmap(null);
                        deleteLastTmpFile();
                        // bean's photo is blanked so a later modifyMarket sends an empty photo
                        // instead of the previous server path.
                        bean.setPhoto("");
                        have_photos.setVisibility(View.VISIBLE);
                        mUploadImage.setVisibility(View.GONE);
                        }
                    }
                });
        dialog.setTitle("提示")
                .setContent(getString(R.string.delete_images) + "？")
                .setButtonText(getString(R.string.cancle_btn),
                        getString(R.string.sure_btn)).show();
    }

    private void onData() {

    }

    /**
     * Returns the simple class name, which deleteLastTmpFile also uses as its log tag.
     */
    @Override
    public String setTag() {
        return TAG;
    }

    static final String TAG = ZQTZMarketNextActivity.class.getSimpleName();

    /**
     * Dispatches by view id. Each option toggle keeps the matching label list in step with the
     * view's checked state, and inside each group the 不限 option and the specific options exclude
     * each other.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.have_photos:
            // Only one local photo is kept at a time: a new one can be chosen only after the
            // current one is deleted by a long press.
            if (entityTemp != null) {
                Toast.makeText(this, "请先删除再选择新照片", Toast.LENGTH_LONG).show();
            } else {
                // The soft keyboard is hidden before the chooser opens at the bottom of the
                // screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                showPopMenu();
            }
            break;

        case R.id.publish:
            // Blocks repeated taps while a submission is running. goToPublish's validation failure,
            // upload's failure callback and the request's replies turn it back on.
            publish.setClickable(false);
            goToPublish();
            break;
        // Choosing the any-period option resets the list and then toggles: checking leaves only
        // its label, unchecking leaves the list empty. Either way the three specific periods are
        // unchecked. For example, with oneyear and overthree checked, a tap leaves vestYears
        // holding only unlimited_'s label and unchecks both.
        case R.id.unlimited_:
        	vestYears.clear();
            if (!unlimited_.isChecked()) {
                unlimited_.setChecked(true);
                if(vestYears!=null){
                	vestYears.add(unlimited_.getText().toString());
                }
            } else {
            	unlimited_.setChecked(false);
                if(vestYears!=null && vestYears.contains("不限")){
                	vestYears.remove(unlimited_.getText().toString());
                }
            }
            oneyear.setChecked(false);
            onetothree.setChecked(false);
            overthree.setChecked(false);
            break;
            
        // Same rule for the clarifying group: the list is cleared, unlimited toggles, and the four
        // specific options are unchecked.
        case R.id.unlimited:
        	clarifyingRequire.clear();
            if (!unlimited.isChecked()) {
                unlimited.setChecked(true);
                if(clarifyingRequire!=null){
                	clarifyingRequire.add(unlimited.getText().toString());
                }
            } else {
                if(clarifyingRequire!=null && clarifyingRequire.contains(unlimited.getText().toString())){
                	clarifyingRequire.remove(unlimited.getText().toString());
                }
                unlimited.setChecked(false);
            }
            pledge.setChecked(false);
            pledge_.setChecked(false);
            guarantee.setChecked(false);
            credit.setChecked(false);
            
            break;
            
        // Specific options toggle independently; the contains checks keep each label in the list
        // at most once, and the unlimited label is removed because any specific choice cancels it.
        case R.id.pledge:
            if (!pledge.isChecked()) {
                pledge.setChecked(true);
                if(clarifyingRequire !=null && !clarifyingRequire.contains(pledge.getText().toString())){
                	clarifyingRequire.add(pledge.getText().toString());
                }
            } else {
            	pledge.setChecked(false);
                if(clarifyingRequire !=null && clarifyingRequire.contains(pledge.getText().toString())){
                	clarifyingRequire.remove(pledge.getText().toString());
                }
            }
            unlimited.setChecked(false);
            if(clarifyingRequire !=null && clarifyingRequire.contains(unlimited.getText().toString())){
            	clarifyingRequire.remove(unlimited.getText().toString());
            }
            break;
        case R.id.pledge_:
        	if (!pledge_.isChecked()) {
                pledge_.setChecked(true);
                if(clarifyingRequire !=null && !clarifyingRequire.contains(pledge_.getText().toString())){
                	clarifyingRequire.add(pledge_.getText().toString());
                }
            } else {
            	pledge_.setChecked(false);
                if(clarifyingRequire !=null && clarifyingRequire.contains(pledge_.getText().toString())){
                	clarifyingRequire.remove(pledge_.getText().toString());
                }
            }
        	unlimited.setChecked(false);
        	if(clarifyingRequire !=null && clarifyingRequire.contains(unlimited.getText().toString())){
            	clarifyingRequire.remove(unlimited.getText().toString());
            }
            break;
        case R.id.guarantee:
        	if (!guarantee.isChecked()) {
            	guarantee.setChecked(true);
                if(clarifyingRequire !=null && !clarifyingRequire.contains(guarantee.getText().toString())){
                	clarifyingRequire.add(guarantee.getText().toString());
                }
            } else {
            	guarantee.setChecked(false);
                if(clarifyingRequire !=null && clarifyingRequire.contains(guarantee.getText().toString())){
                	clarifyingRequire.remove(guarantee.getText().toString());
                }
            }
            unlimited.setChecked(false);
            if(clarifyingRequire !=null && clarifyingRequire.contains(unlimited.getText().toString())){
            	clarifyingRequire.remove(unlimited.getText().toString());
            }
            break;
        case R.id.credit:
        	if (!credit.isChecked()) {
            	credit.setChecked(true);
                if(clarifyingRequire !=null && !clarifyingRequire.contains(credit.getText().toString())){
                	clarifyingRequire.add(credit.getText().toString());
                }
            } else {
            	credit.setChecked(false);
                if(clarifyingRequire !=null && clarifyingRequire.contains(credit.getText().toString())){
                	clarifyingRequire.remove(credit.getText().toString());
                }
            }
            unlimited.setChecked(false);
            if(clarifyingRequire !=null && clarifyingRequire.contains(unlimited.getText().toString())){
            	clarifyingRequire.remove(unlimited.getText().toString());
            }
            break;
        // Exit periods follow the same pattern, and the 不限 entry is dropped whenever a specific
        // period is toggled.
        case R.id.oneyear:
            if (!oneyear.isChecked()) {
                oneyear.setChecked(true);
                if(vestYears!=null && !vestYears.contains(oneyear.getText().toString())){
                	vestYears.add(oneyear.getText().toString());
                }
            } else {
            	oneyear.setChecked(false);
                if(vestYears!=null && vestYears.contains(oneyear.getText().toString())){
                	vestYears.remove(oneyear.getText().toString());
                }
            }
            unlimited_.setChecked(false);
            if(vestYears!=null && vestYears.contains("不限")){
            	vestYears.remove(unlimited_.getText().toString());
            }
            break;
        case R.id.onetothree:

            if (!onetothree.isChecked()) {
            	onetothree.setChecked(true);
                if(vestYears!=null && !vestYears.contains(onetothree.getText().toString())){
                	vestYears.add(onetothree.getText().toString());
                }
            } else {
            	onetothree.setChecked(false);
                if(vestYears!=null && vestYears.contains(onetothree.getText().toString())){
                	vestYears.remove(onetothree.getText().toString());
                }
            }
            unlimited_.setChecked(false);
            if(vestYears!=null && vestYears.contains("不限")){
            	vestYears.remove(unlimited_.getText().toString());
            }
            break;
        case R.id.overthree:
            if (!overthree.isChecked()) {
            	overthree.setChecked(true);
                if(vestYears!=null && !vestYears.contains(overthree.getText().toString())){
                	vestYears.add(overthree.getText().toString());
                }
            } else {
            	overthree.setChecked(false);
                if(vestYears!=null && vestYears.contains(overthree.getText().toString())){
                	vestYears.remove(overthree.getText().toString());
                }
            }
            unlimited_.setChecked(false);
            if(vestYears!=null && vestYears.contains("不限")){
            	vestYears.remove(unlimited_.getText().toString());
            }
            break;
        }

    }

    /**
     * Builds a fresh chooser view with take, pick and cancel buttons and shows it full-screen over
     * the activity, anchored at the bottom; each button dismisses the popup before acting.
     */
    private void showPopMenu() {
        View menuView = View.inflate(getApplicationContext(),
                R.layout.take_photo_popwindow, null);
        Button mTakePhotoBtn = (Button) menuView
                .findViewById(R.id.take_photo_btn);
        Button mPickPhotoBtn = (Button) menuView
                .findViewById(R.id.pick_photo_btn);
        Button mCancelBtn = (Button) menuView.findViewById(R.id.cancel_btn);
        // 添加图片
        mTakePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // The camera writes to a new temp Uri kept in tmpFileUri, which processTakePhoto
                // reads when the result comes back.
                tmpFileUri = CommonUtil
                        .getTakePhotoFileUri(Constants.FileType.FILE_TYPE_TMP);
                CommonUtil.jumpToSystemTakePhoto(ZQTZMarketNextActivity.this,
                        tmpFileUri);
            }
        });

        mPickPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // The gallery result arrives in onActivityResult under REQ_CODE_PICK_PHOTO, with
                // the picked Uri in the data Intent.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQ_CODE_PICK_PHOTO);
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        // The whole view fades in while the button list slides up from the bottom.
        menuView.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.fade_in));
        LinearLayout popWindowListLay = (LinearLayout) menuView
                .findViewById(R.id.pop_window_list_lay);
        popWindowListLay.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.pop_push_bottom_in));
        // The window is configured once, with a full-screen size and a translucent background
        // colour; focusable so the popup receives input while it is shown.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(ZQTZMarketNextActivity.this);
            mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
                    .getColor(R.color.gl_layout_bg_color_alpha)));
            // 设置SelectPicPopupWindow弹出窗体可点击
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(false);

        }
        // 设置SelectPicPopupWindow的View
        mPopupWindow.setContentView(menuView);
        // 显示SelectPicPopupWindow
        mPopupWindow.showAtLocation((View) findViewById(R.id.have_photos),
                Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();

    }

    /**
     * Validates the description, converts display labels to server keys, and picks one of three
     * paths: upload the photo and then create or modify, create without a new photo, or modify.
     */
    private void goToPublish() {
        // An empty description re-enables publish and stops, since it is the only field validated
        // on this screen.
        if (TextUtils.isEmpty(market_description.getText())) {
            Toast.makeText(this, "请填写业务说明", Toast.LENGTH_SHORT).show();
            publish.setClickable(true);
        } else {
            // The remaining fields come from the previous step through this activity's extras: the
            // industryShow and market_type label lists, the title under name, and investAmount,
            // phone, area and fundSource.
            Bundle bundle = getIntent().getExtras();
            
            String[] indu = getResources().getStringArray(R.array.industrylist);
            String[] indu_key = getResources().getStringArray(R.array.idustry_key);
          ArrayList<String> industry = bundle.getStringArrayList("industryShow");
          // Industry labels are mapped to keys by position and joined; for example labels [L2, L1]
          // whose keys are k2 and k1 give k2;k1.
          String induType = getString(valueToKey(industry,indu_key,indu));
          Log.i("---------->", induType);
            String investType = bundle.getString("name");
            String[] marvalue = getResources().getStringArray(R.array.mark_value);
            String[] markey = getResources().getStringArray(R.array.mark_key);
            ArrayList<String> type = bundle.getStringArrayList("market_type");
            String businessType  = getString(valueToKey(type, markey, marvalue));
            String investAmount = bundle.getString("investAmount");
            String contact = bundle.getString("phone");
            String area = bundle.getString("area");
           
            String[] fundsource_value = getResources().getStringArray(R.array.foundmoney_value);
            String[] fundsource_key = getResources().getStringArray(R.array.foundmoney_key);
            String fundSource = bundle.getString("fundSource");
            // fundSource is a single label, so the String overload returns its key, or the label
            // itself when no entry matches; it must not be null.
            fundSource = valueToKey(fundSource,fundsource_key,fundsource_value);
            Log.i("---------->", fundSource);
            
            String[] clarifying_key = getResources().getStringArray(R.array.zx_key);
            String[] clarifying_value = getResources().getStringArray(R.array.zx_value);
            
            String[] vestingYears_key = getResources().getStringArray(R.array.timekey);
            String[] vestingYears_value = getResources().getStringArray(R.array.timevalue);
            
           // vestYears and clarifyingRequire go through the same mapping, so labels not found in
           // the value arrays are left out of what is sent.
           String vestingYears  = getString(valueToKey(vestYears, vestingYears_key, vestingYears_value));
            Log.i("---------->", vestingYears);
            String clarifying = getString(valueToKey(clarifyingRequire, clarifying_key, clarifying_value));
            Log.i("---------->", clarifying);
            // Sent as the raw text of the amount field, without any numeric parsing.
            String lowestPaybackRate = moneyData.getText().toString();

            // Upload happens only when a local image exists and is not yet sent. Otherwise an edit
            // resends bean's photo path, which may be blank, and a new posting sends an empty
            // photo.
            if (entityTemp!= null && isNeedUpload) {
                upload(investType, area, market_description.getText()
                        .toString(), contact, businessType,induType,
                        investAmount, vestingYears, lowestPaybackRate,
                        fundSource, clarifying);
            } else {
                if (businessResponse == null) {
                    publishMarket("", investType, area,
                            market_description.getText().toString(), contact,
                            businessType,induType, investAmount, vestingYears,
                            lowestPaybackRate, fundSource, clarifying);
                } else {
                    modifyMarket(bean.getPhoto(), investType, area,
                            market_description.getText().toString(), contact,
                            businessType,induType, investAmount, vestingYears,
                            lowestPaybackRate, fundSource, clarifying);
                }
            }
        }
    }
    /**
     * Maps display values to keys by position: for each value, every index j where keys[j] equals
     * it contributes key[j]. Output follows the order of value, values with no match are skipped,
     * and key must be at least as long as keys. Example: keys {A, B}, key {a, b}, value [B, A, C]
     * gives [b, a].
     */
    public ArrayList<String> valueToKey(ArrayList<String> value,String[] key,String[] keys){
        ArrayList<String> key_list = new ArrayList<String>();
        for(int i=0;i<value.size();i++){
            for(int j=0;j<keys.length;j++){
                if(value.get(i).equals(keys[j])){
                    key_list.add(key[j]);
                }
            }
        }
        return key_list;
    }
    /**
     * Single-value form: returns key[j] for the first keys[j] that equals value, or value
     * unchanged when nothing matches; value must not be null.
     */
    public String valueToKey(String value,String[] key,String[] keys){
        for(int j=0;j<keys.length;j++){
            if(value.equals(keys[j])){
                value = key[j];
                break;
            }
        }
        return value;
    }
    /**
     * Joins the list with a semicolon between items, so [a, b, c] gives a;b;c, and a null or empty
     * list gives an empty string. The separator is skipped for any item that is the same object as
     * the last element, because the test compares references rather than calling equals.
     */
    public String getString(ArrayList<String> list){
        ArrayList<StringBuffer> buff = new ArrayList<StringBuffer>();
        if(list!=null && list.size() !=0){
            Iterator<String> interator = list.iterator();
            while(interator.hasNext()){
                String item = interator.next();
                StringBuffer buffer = new StringBuffer(item);
                if(item != list.get(list.size()-1)){
                    buffer.append(";");
                }
                buff.add(buffer);
            }
        }
        return formatList(buff);
    }
    /**
     * Concatenates each element's toString with no separator; an empty list gives an empty string.
     */
    public String formatList(List<?> list)
    {
        StringBuilder ret = new StringBuilder();
        for (Object o : list)
        {
            ret.append(o);
        }
        return ret.toString();
    }

    /*
     * 上传图片
     */
    private void upload(final String title, final String area,
            final String detail, final String contact,
            final String businessType,final String induType, final String investAmount,
            final String vestingYears, final String lowestPaybackRate,
            final String fundSource, final String clarifying) {
        // This dialog stays up through publishMarket or modifyMarket, which show their own only
        // when none is showing.
        showProgressDialog("创建业务中...", false);
        // Uploads the file at entityTemp's stored path. On success, the returned url becomes the
        // photo parameter of publishMarket, or of modifyMarket when editing.
        UploadFileHelper.uploadFile(Constants.FileType.FILE_TYPE_MARKET_IMAGE,
                entityTemp.getImageBitmap(), new UploadFileHelper.uploadCallBack() {

                    // After a successful upload an edit goes to modifyMarket with the new url, and
                    // a new posting goes to publishMarket.
                    @Override
                    public void uploadSuccess(String url) {
                        if (businessResponse != null) {
                            modifyMarket(url, title, area, detail, contact,
                                    businessType, induType,investAmount, vestingYears, lowestPaybackRate,
                                    fundSource, clarifying);
                            return;
                        }
                        publishMarket(url, title, area, detail, contact,
                                businessType, induType,investAmount, vestingYears, lowestPaybackRate,
                                fundSource, clarifying);

                    }

                    // A failed upload stops the flow: the dialog closes and publish is re-enabled
                    // so the user can try again.
                    @Override
                    public void uploadFailure() {
                        ToastHelper.showToast(R.string.business_image_upfile_failed);
                        removeProgressDialog();
                        publish.setClickable(true);
                    }
                });
    }

    /**
     * Deletes the local photo file named by entityTemp if it still exists, then clears entityTemp;
     * does nothing when no local photo is held.
     */
    final void deleteLastTmpFile() {
        if (entityTemp != null) {
            File file = new File(entityTemp.getImageBitmap());
            if (file.exists()) {
                Log.d(TAG, "PassMassageActivity deleteLastTmpFile :"
                        + file.getPath());
                file.delete();
            }
            entityTemp = null;

        }

    }

    /**
     * 创建项目
     * 
     * @param photo
     * @param title
     * @param area
     * @param detail
     * @param contact
     * @param businessType
     * @param industry
     * @param investAmount
     * @param vestingYears
     * @param lowestPaybackRate
     * @param fundSource
     * @param clarifying
     */
    final void publishMarket(String photo, final String title, String area,
            final String detail, String contact, String businessType,String industry,
            String investAmount, String vestingYears, String lowestPaybackRate,
            String fundSource, String clarifying) {
        // Reuses a dialog already opened by upload rather than showing a second one.
        if (!isProgressDialogShowing()) {
            showProgressDialog("业务发布中...", false);
        }
        Map<String, String> params = new HashMap<String, String>();
        // A current user must be logged in, since the uid is read from the application's user
        // info.
        params.put("uid", MyApplication.getInstance().getCurrentUserInfo()
                .getUid());
        params.put("title", title);
        // type and moneysideType are the same fixed values for every posting made from this
        // screen.
        params.put("type", "moneyside");
        params.put("moneysideType", "bondInvest");
        
        if(delegate_button.isChecked()){
        	params.put("anonymous", "1");
        }else{
        	params.put("anonymous", "0");
        }
        
        params.put("photo", photo);
        params.put("area", area);
        params.put("detail", detail);
        params.put("contact", contact);
        params.put("businessType", businessType);
        params.put("industry", industry.toString());
        params.put("fundSource", fundSource);
        params.put("investAmount", investAmount);
        params.put("vestYears", vestingYears);
        params.put("lowestPaybackRate", lowestPaybackRate);
        params.put("clarifyingRequire", clarifying);
        // The parameters travel in the URL query string of a POST, built by RequestParamsWrapper,
        // and the reply is parsed as GQRZResultBase.
        RequestParamsWrapper requestWrapper = new RequestParamsWrapper(params,
                false);

        GsonRequest<GQRZResultBase> request = new GsonRequest<GQRZResultBase>(
                Request.Method.POST, BizConstants.SAVE_MARKET_FIVE + "?"
                        + requestWrapper.getParamsString(),
                new TypeToken<GQRZResultBase>() {
                }.getType(),
                new Response.Listener<GQRZResultBase>() {

                    @Override
                    public void onResponse(GQRZResultBase response) {
                        // Every reply, successful or not, closes the dialog and re-enables publish
                        // before the status is examined.
                        removeProgressDialog();
                        publish.setClickable(true);

                        // A null parsed response ends with a toast.
                        if (response == null) {
                            ToastHelper.showToast("保存失败！");
                            return;
                        }
                        // Status 0 is success; 100, 101 and 42 each show their own toast, and any
                        // other status shows nothing.
                        if ("0".equals(response.getStatus())) {
                            if (page == 2) {
                                Intent intent = new Intent(
                                        ZQTZMarketNextActivity.this,
                                        MineBusinessActivity.class);
                                intent.putExtra("business", "not");
                                // RESULT_OK closes the step-1 form as well.
                                setResult(RESULT_OK);
                                finish();
                                finish();
                                finish();
                            } else {
                                // The new businessId is broadcast under
                                // Constants.NOTIFCATION_ADD_MESSAGE; getInfo is expected to be
                                // present on a successful reply.
                                Intent intent = new Intent(
                                        Constants.NOTIFCATION_ADD_MESSAGE);
                                intent.putExtra("businessId",response.getInfo().getBusinessId());
                                sendBroadcast(intent);
                                ToastHelper.showToast("业务发布成功！");
                                Intent news = new Intent(ZQTZMarketNextActivity.this,BusinessNewDetailActivity.class);
                                news.putExtra("title", title);
                                news.putExtra("detail", detail);
                                // RESULT_OK closes the step-1 form as well.
                                setResult(RESULT_OK);
                                finish();
                                finish();
                                finish();
                            }
                        } else if ("100".equals(response.getStatus())) {
                            ToastHelper.showToast("发布失败");
                        } else if ("101".equals(response.getStatus())) {
                            ToastHelper.showToast("非正常请求,请在APP内请求");
                        } else if ("42".equals(response.getStatus())) {
                            ToastHelper.showToast("创建失败");
                        }
                    }
                }, new Response.ErrorListener() {
                    // Network or parse errors close the dialog, re-enable publish and show a
                    // toast.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        removeProgressDialog();
                        publish.setClickable(true);
                        ToastHelper.showToast("保存失败$$$");
                    }
                });
        performRequest(request);

    }

    /*
     * 修改操作
     */
    final void modifyMarket(String photo, final String title, String area,
            String detail, String contact, String businessType,String industry,
            String investAmount, String vestingYears, String lowestPaybackRate,
            String fundSource, String clarifying) {
        // Same request as publishMarket plus businessId, sent to MODIFY_MARKET. It needs
        // businessResponse, which its callers guarantee before calling it.
        if (!isProgressDialogShowing()) {
            showProgressDialog("业务发布中...", false);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        params.put("title", title);
        params.put("type", "moneyside");
        params.put("moneysideType", "bondInvest");
        
        if(delegate_button.isChecked()){
        	params.put("anonymous", "1");
        }else{
        	params.put("anonymous", "0");
        }
        
        params.put("photo", photo);
        params.put("area", area);
        params.put("detail", detail);
        params.put("contact", contact);
        params.put("businessType", businessType);
        params.put("industry", industry.toString());
        params.put("fundSource", fundSource);
        params.put("investAmount", investAmount);
        params.put("vestYears", vestingYears);
        params.put("lowestPaybackRate", lowestPaybackRate);
        params.put("clarifyingRequire", clarifying);
        // businessId identifies the record to update and is the only parameter that publishMarket
        // does not send.
        params.put("businessId", businessResponse.getBusinessId());
        RequestParamsWrapper requestWrapper = new RequestParamsWrapper(params,
                false);
        Log.i("------>", requestWrapper.toString());
        GsonRequest<GQRZResultBase> request = new GsonRequest<GQRZResultBase>(
                Request.Method.POST, BizConstants.MODIFY_MARKET + "?"
                        + requestWrapper.getParamsString(),
                new TypeToken<GQRZResultBase>() {
                }.getType(),
                new Response.Listener<GQRZResultBase>() {

                    @Override
                    public void onResponse(GQRZResultBase response) {
                        removeProgressDialog();
                        publish.setClickable(true);

                        if (response == null) {
                            ToastHelper.showToast("保存失败！");
                            return;
                        }
                        // Only status 0 is handled here; any other status closes the dialog with
                        // no message.
                        if ("0".equals(response.getStatus())) {
                            ToastHelper.showToast("修改成功！");
                            if (page == 2) {
                                Intent intent = new Intent(
                                        ZQTZMarketNextActivity.this,
                                        MineBusinessActivity.class);
                                intent.putExtra("business", "not");
                                // RESULT_OK closes the step-1 form as well.
                                setResult(RESULT_OK);
                                finish();
                                finish();
                                finish();
                            } else {
                                Intent news = new Intent(ZQTZMarketNextActivity.this,BusinessNewDetailActivity.class);
                                news.putExtra("title", title);
                                // RESULT_OK closes the step-1 form as well.
                                setResult(RESULT_OK);
                                finish();
                                finish();
                                finish();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        removeProgressDialog();
                        publish.setClickable(true);
                        ToastHelper.showToast("保存失败！");
                    }
                });
        performRequest(request);
    }

    /**
     * Request codes for the camera and gallery results handled in onActivityResult.
     */
    public static final int REQ_CODE_TAKE_PHOTO = 1;
    public static final int REQ_CODE_PICK_PHOTO = 2;

    /**
     * Camera output target, set in showPopMenu, saved across recreation and read in
     * processTakePhoto; initView clears it when there is no photo to show.
     */
    Uri tmpFileUri;

    /**
     * Copies the picked image into a new app temp file and processes that copy, so later steps
     * work on a file path rather than the gallery Uri. Any exception, including a null temp file,
     * is only printed, and no progress dialog appears in that case.
     */
    private void processPickPhoto(Intent data) {
        Uri orgUri = data.getData();
        String cropTmpFileName = CommonUtil
                .generateFileName(Constants.FileType.FILE_TYPE_TMP);
        try {
            File cropTmpFile = CommonUtil.getAppTmpFile(cropTmpFileName);

            if (cropTmpFile == null) {
                throw new RuntimeException("photo cannot be created.");
            }
            // photoProcess reads the temp file, so the picked image is written into it first.
            ImageUtil.compressImageToFile(ImageUtil.getBitmapByPath(this, cropTmpFile.getPath(), orgUri), cropTmpFile.getPath(), ImageUtil.QUALITY_DEFAULT);
            photoProcess(cropTmpFile, orgUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera has written into the file behind tmpFileUri; a null Uri throws instead of being
     * processed.
     */
    private void processTakePhoto() {
        Uri orgUri = tmpFileUri;
        if (orgUri == null) {
            throw new RuntimeException("photo cannot be created.");
        }
        File orgFile = new File(tmpFileUri.getPath());
        photoProcess(orgFile, orgUri);
    }

    /**
     * Does the slow image work off the main thread and reports through notifyImageHandler, which
     * also closes the progress dialog shown here.
     */
    private void photoProcess(final File orgFile, Uri orgUri) {
        // 保存为文件, 特意创建缩略图
        showProgressDialog("正在处理", false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Creates a thumbnail file at half of BizConstants' default business image width
                // and height.
                ImageUtil
                        .createSmallImage(
                                orgFile.getAbsolutePath(),
                                BizConstants.DEFAULT_BIZ_IMG_WIDTH / 2,
                                BizConstants.DEFAULT_BIZ_IMG_HEIGHT / 2,
                                Constants.FileType.FILE_TYPE_THUMBNAIL);
                // Decoding the full file checks that it is a readable image: failure posts
                // UPLOAD_ERROR, success posts UPLOAD_OK with the absolute path in obj.
                Bitmap orgBmp = BitmapFactory.decodeFile(orgFile
                        .getAbsolutePath());
                if (orgBmp == null) {
                    notifyImageHandler.sendEmptyMessage(UPLOAD_ERROR);
                } else {
                    Message msg = new Message();
                    msg.what = UPLOAD_OK;
                    msg.obj = orgFile.getAbsolutePath();
                    notifyImageHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Message codes sent by photoProcess to notifyImageHandler to report whether the processed
     * file decoded.
     */
    private static final int UPLOAD_OK = 0x001;
    private static final int UPLOAD_ERROR = 0x002;
    /**
     * True while a local image is selected but not yet sent; set by the image handler and by
     * initView for a passed-in entityTemp, and false for server photos.
     */
    boolean isNeedUpload = false;
    /**
     * Built during field initialisation, so it binds to the looper of the thread constructing the
     * activity, the main thread, and may safely touch the views.
     */
    Handler notifyImageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            removeProgressDialog();
            int what = msg.what;
            switch (what) {
            // Previews the file at 720 by 1280, records its path in entityTemp for upload and
            // later deletion, and marks it for upload.
            case UPLOAD_OK: {
                if (have_photos != null) {
                    have_photos.setVisibility(View.GONE);
                }
                Bitmap thumbnail = null;
                Bitmap bitmap = null;
                try {
                    bitmap = ImageUtil.compressBitmap((String)msg.obj, 720, 1280);
                    thumbnail = ImageUtil.compressBitmap((String)msg.obj, 72, 72);
                    entityTemp = new UploadImageEntity();
                    entityTemp.setImageBitmap((String)msg.obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
              
                if (tmpFileUri != null) {
                    ImageLoader.getInstance().displayImage(tmpFileUri.toString(),
                            mUploadImage);
                }
                if (mUploadImage != null) {
                    mUploadImage.setVisibility(View.VISIBLE);
                    mUploadImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    mUploadImage.setImageBitmap(bitmap);
                }
                isNeedUpload = true;
                break;
            }
            case UPLOAD_ERROR: {
                ToastHelper.showToast("图片上传的处理发生错误，无法正常提交业务。");
                break;
            }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * Dispatches camera and gallery results; cancelled requests and gallery results without data
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQ_CODE_TAKE_PHOTO: {
            if (resultCode == Activity.RESULT_OK) {
                processTakePhoto();
            }
            break;
        }
        case REQ_CODE_PICK_PHOTO: {
            if (resultCode == Activity.RESULT_OK && data != null) {
                processPickPhoto(data);
            }
            break;
        }
        }

    }


   
}
