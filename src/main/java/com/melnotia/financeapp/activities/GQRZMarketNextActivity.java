/*
 * Second step of a form that publishes a new equity-financing listing or edits an existing one.
 * Values from the earlier step arrive as intent extras. The form is filled either from a
 * carried-over GQRZBean or, in edit mode, from a BusinessResponse. A photo taken or picked is
 * compressed into a temp file on a worker thread and handed back to the UI thread through
 * notifyImageHandler, which records it in entityTemp and tmpFileUri. On publish, display labels
 * are mapped to server keys, any pending local image is uploaded first, and the fields are then
 * posted to the save or modify endpoint; isNeedUpload, photos and bean's photo decide which path
 * runs and which photo name is sent.
 */
package com.melnotia.financeapp.activities;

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
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.common.CommonCharacter;
import com.melnotia.financeapp.activities.picimage.ImageUtil;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.entities.BusinessResponse;
import com.melnotia.financeapp.entities.CommitCampagin;
import com.melnotia.financeapp.entities.UploadImageEntity;
import com.melnotia.financeapp.entities.UploadImgEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.entities.market.GQRZBean;
import com.melnotia.financeapp.laborer.CommonDialog;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.UploadFileHelper;

import org.apache.http.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener itself, so one onClick switch serves the photo placeholder, the three
 * year options and the publish button.
 */
public class GQRZMarketNextActivity extends XTActionBarActivity implements View.OnClickListener {

    /**
     * Used as the log tag and returned from setTag.
     */
    static final String TAG = GQRZMarketNextActivity.class.getSimpleName();
    CheckBox delegate_button;
    ImageView mUploadImage;
    EditText moneyData;
    private CheckedTextView three;
    private CheckedTextView morethanthree;
    private CheckedTextView five;
    EditText market_description;
    LinearLayout have_photos;

    /**
     * Text of the checked year option, or "" when none is checked; goToPublish turns it into a key
     * with valueToKey.
     */
    String yearDes = "";
    Button publish;
    /**
     * True only while the shown image is a local file not yet uploaded; false when the image came
     * from the server by name or there is no image.
     */
    boolean isNeedUpload = false;
    int page = 0;
    /**
     * Non-null means edit mode: the button reads "完成" instead of "发布", and modifyMarket is used
     * instead of publishMarket.
     */
    BusinessResponse businessResponse = null;
    GQRZBean bean = null;

    /**
     * Server-side photo name passed to publishMarket; set from businessResponse or from the upload
     * reply, and cleared by the delete dialog.
     */
    String photos = "";
    /**
     * Built during construction on the main thread with no Looper argument, so it runs on the main
     * Looper and may touch views even though photoProcess posts to it from a worker thread.
     */
    Handler notifyImageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // what 0 carries the UploadImageEntity built by photoProcess; storing it and
                // setting isNeedUpload makes goToPublish upload it before posting.
                case 0:
                    removeProgressDialog();
                    UploadImageEntity entity = (UploadImageEntity) msg.obj;
                    Log.d(TAG, "notifyImageHandler resp:" + entity.getImageBitmap());
                    mUploadImage.setVisibility(View.VISIBLE);
                    have_photos.setVisibility(View.GONE);
                    try {
                        // getImageBitmap holds a file path here, not a Bitmap; if compressing
                        // fails the image stays blank, but the entity is still recorded below and
                        // will be uploaded.
                        mUploadImage.setImageBitmap(ImageUtil.compressBitmap(entity.getImageBitmap(), 720f, 1280f));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isNeedUpload = true;
                    entityTemp = entity;
                    tmpFileUri = entity.getImageUri();
                    break;
                // what 1 is sent when photoProcess throws; no state changes, so any earlier image
                // stays as it was.
                case 1:
                    removeProgressDialog();
                    showToast("图片处理失败", 0);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing
            // here.
            return false;

        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id.
        setXTContentView(R.layout.guquannext);
        initView();
    }

    private void initView() {
        hideXTActionBar();
        // Extras may hold "business" (edit mode), "bean" (form state carried over) and
        // "entityTemp" (a pending local image); any of them may be absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            businessResponse = (BusinessResponse) bundle.getSerializable("business");
            bean = (GQRZBean) bundle.getSerializable("bean");
            entityTemp = (UploadImageEntity) bundle.getParcelable("entityTemp");
        }
        page = getIntent().getExtras().getInt("page", 0);
        delegate_button = (CheckBox) findViewById(R.id.delegate_button);
        mUploadImage = (ImageView) findViewById(R.id.choose_image);
        moneyData = (EditText) findViewById(R.id.money);

        three = (CheckedTextView) findViewById(R.id.three);
        morethanthree = (CheckedTextView) findViewById(R.id.morethanthree);
        five = (CheckedTextView) findViewById(R.id.five);
        market_description = (EditText) findViewById(R.id.market_description);
        have_photos = (LinearLayout) findViewById(R.id.have_photos);
        delegate_button = (CheckBox) findViewById(R.id.delegate_button);
        publish = (Button) findViewById(R.id.publish);
        // The candidate value is the current text followed by the inserted text, whatever the
        // insert position. Example: "10" plus "5" gives 105, which is over 100, so a toast shows
        // and the insert is dropped. Non-numeric input or a value too big for int fails to parse
        // and is also dropped. On a deletion the source is empty, so every branch returns "" and
        // the deletion goes through.
        moneyData.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = dest.toString() + source;
                if (!TextUtils.isEmpty(text)) {
                    int number = 0;
                    try {
                        number = Integer.parseInt(text);
                        if (number <= 100) {
                            return source;
                        }
                        Toast.makeText(GQRZMarketNextActivity.this, "抱歉，您输入的数字不可超过100", Toast.LENGTH_SHORT).show();
                        source = "";
                    } catch (Exception e) {
                        source = "";
                    }
                    return source;
                } else {
                    return source;
                }
            }
        }});
        moneyData.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Values below 5 only shake the field while it has focus; the value is kept.
                // Typing "30" shakes once at "3" and not at "30".
                if (moneyData.hasFocus()) {
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        if (Integer.parseInt(s.toString().trim()) < 5) {
                            moneyData.startAnimation(AnimationUtils.loadAnimation(GQRZMarketNextActivity.this, R.anim.stock_edit_shake));
                        }
                    }
                }

            }
        });

        // Repeats the below-5 shake when focus leaves, since afterTextChanged checks nothing
        // without focus.
        moneyData.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(moneyData.getText().toString().trim())) {
                        if (Integer.parseInt(moneyData.getText().toString().trim()) < 5) {
                            moneyData.startAnimation(AnimationUtils.loadAnimation(GQRZMarketNextActivity.this, R.anim.stock_edit_shake));
                        }
                    }
                }
            }
        });
        if (businessResponse != null) {
            publish.setText("完成");
        } else {
            publish.setText("发布");
        }

        // With no carried-over bean, a fresh one is made; in edit mode it is then filled from
        // businessResponse, otherwise the form stays empty.
        if (bean == null) {
            bean = new GQRZBean();
            if (businessResponse != null) {
                // Any non-empty anonymous value other than "0" checks the box; empty or "0" leaves
                // it unchecked.
                if (!TextUtils.isEmpty(businessResponse.getAnonymous()) && !"0".equals(businessResponse.getAnonymous())) {
                    delegate_button.setChecked(true);
                } else {
                    delegate_button.setChecked(false);
                }
                moneyData.setText(businessResponse.getTotalshareRate());
                // Each option's label is compared with the stored text; the match is checked and
                // copied into yearDes. If none match, nothing is checked and yearDes stays "".
                if (three.getText().toString().equals(businessResponse.getShortestquitYears())) {
                    three.setChecked(true);
                    yearDes = three.getText().toString();
                }
                if (morethanthree.getText().toString().equals(businessResponse.getShortestquitYears())) {
                    morethanthree.setChecked(true);
                    yearDes = morethanthree.getText().toString();
                }
                if (five.getText().toString().equals(businessResponse.getShortestquitYears())) {
                    five.setChecked(true);
                    yearDes = five.getText().toString();
                }
                market_description.setText(businessResponse.getDetail());
                // An empty photo shows the add-photo placeholder and clears any local image. A
                // photo name is loaded from IMG_URL plus the name and kept in photos and bean, so
                // an unchanged edit resends the same name without uploading.
                if (TextUtils.isEmpty(businessResponse.getPhoto())) {
                    mUploadImage.setVisibility(View.GONE);
                    have_photos.setVisibility(View.VISIBLE);
                    tmpFileUri = null;
                    entityTemp = null;
                    bean.setPhoto("");
                } else {
                    mUploadImage.setVisibility(View.VISIBLE);
                    have_photos.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(businessResponse.getPhoto()), mUploadImage);
                    isNeedUpload = false;
                    photos = businessResponse.getPhoto();
                    bean.setPhoto(businessResponse.getPhoto());
                }
            }
        } else {
            // Same restore as the edit branch, reading from the carried-over bean instead of the
            // server record.
            if (!TextUtils.isEmpty(bean.getAnonymous()) && !"0".equals(bean.getAnonymous())) {
                delegate_button.setChecked(true);
            } else {
                delegate_button.setChecked(false);
            }
            moneyData.setText(bean.getTotalshareRate());

            if (three.getText().toString().equals(bean.getShortestquitYears())) {
                three.setChecked(true);
                yearDes = three.getText().toString();
            }
            if (morethanthree.getText().toString().equals(bean.getShortestquitYears())) {
                morethanthree.setChecked(true);
                yearDes = morethanthree.getText().toString();
            }
            if (five.getText().toString().equals(bean.getShortestquitYears())) {
                five.setChecked(true);
                yearDes = five.getText().toString();
            }
            market_description.setText(bean.getDetail());
            // No server photo but a pending local image from the earlier step: show it and mark it
            // for upload, as notifyImageHandler does for a new pick.
            if (TextUtils.isEmpty(bean.getPhoto())) {
                if (entityTemp != null) {
                    mUploadImage.setVisibility(View.VISIBLE);
                    have_photos.setVisibility(View.GONE);
                    try {
                        mUploadImage.setImageBitmap(ImageUtil.compressBitmap(entityTemp.getImageBitmap(), 720f, 1280f));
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
                // A server photo in the bean is shown by name and not re-uploaded.
                mUploadImage.setVisibility(View.VISIBLE);
                have_photos.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(BizConstants.IMG_URL.concat(bean.getPhoto()), mUploadImage);
                isNeedUpload = false;
            }
        }


        have_photos.setOnClickListener(this);
        three.setOnClickListener(this);
        morethanthree.setOnClickListener(this);
        five.setOnClickListener(this);
        publish.setOnClickListener(this);
        // Tapping this area only hides the soft keyboard.
        findViewById(R.id.out_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        // A long press offers to delete the image; returning false does not mark the long click as
        // consumed.
        mUploadImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialogs();
                return false;
            }
        });
    }

    /**
     * Confirming removes the pending local image so a new one can be chosen.
     */
    final void showDialogs() {
        // On confirm both the local image (tmpFileUri, entityTemp) and the server name (photos,
        // bean) are cleared. With entityTemp null the placeholder opens the picker again and
        // goToPublish skips the upload, so the next post sends an empty photo.
        new CommonDialog(GQRZMarketNextActivity.this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // CommonDialog reports the second button ("sure") as what 1.
                if (msg.what == 1) {
                    mUploadImage.setVisibility(View.GONE);
                    have_photos.setVisibility(View.VISIBLE);
                    tmpFileUri = null;
                    entityTemp = null;
                    photos = "";
                    bean.setPhoto("");
                }
            }
        }).setTitle("提示")
                .setContent(getString(R.string.delete_images) + "？")
                .setButtonText(getString(R.string.cancle_btn), getString(R.string.sure_btn)).show();


    }


    /**
     * Clearing passes the InputFilter: the source is empty, so the filter returns "" and the text
     * empties.
     */
    public void clearmoney(View v) {
        moneyData.setText("");
    }

    /**
     * Created once in showPopMenu and reused; its content view is replaced with a freshly inflated
     * one each time.
     */
    PopupWindow mPopupWindow;

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The picker opens only when no local image is pending; otherwise a toast asks the
            // user to delete the current one first.
            case R.id.have_photos:// 添加照片按钮
                if (entityTemp == null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    showPopMenu();
                } else {
                    Toast.makeText(GQRZMarketNextActivity.this, "请先删除再选择新照片", Toast.LENGTH_LONG).show();
                }

                break;
            // The three options act as a radio group that can be unset: tapping the checked one
            // unchecks it and clears yearDes, and the other two are always unchecked.
            case R.id.three:
                if (!three.isChecked()) {
                    three.setChecked(true);
                    yearDes = three.getText().toString();
                } else {
                    three.setChecked(false);
                    yearDes = "";
                }

                morethanthree.setChecked(false);
                five.setChecked(false);

                break;
            case R.id.morethanthree:
                three.setChecked(false);
                if (!morethanthree.isChecked()) {
                    yearDes = morethanthree.getText().toString();
                    morethanthree.setChecked(true);
                } else {
                    morethanthree.setChecked(false);
                    yearDes = "";
                }

                five.setChecked(false);
                break;
            case R.id.five:
                three.setChecked(false);
                morethanthree.setChecked(false);
                if (!five.isChecked()) {
                    five.setChecked(true);
                    yearDes = five.getText().toString();
                } else {
                    five.setChecked(false);
                    yearDes = "";
                }

                break;
            case R.id.publish:
                // Clicks are blocked while a post is in flight; the failure branches in
                // goToPublish, upload, publishMarket and modifyMarket re-enable the button, and so
                // does a reply from the server.
                publish.setClickable(false);
                goToPublish();
                break;
            default:
                break;
        }
    }

    private void showPopMenu() {
        View parent = View.inflate(getApplicationContext(), R.layout.take_photo_popwindow, null);
        Button takePhoto = (Button) parent.findViewById(R.id.take_photo_btn);
        Button pickPhoto = (Button) parent.findViewById(R.id.pick_photo_btn);
        Button cancel = (Button) parent.findViewById(R.id.cancel_btn);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // 拍照结果写入临时文件，onActivityResult 中按 tmpFileUri 处理
                try {
                    // If no temp file can be made, the exception is only logged and the camera is
                    // not started.
                    File targetFile = CommonUtil.getAppTmpFile(CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_TMP));
                    if (targetFile == null) {
                        throw new RuntimeException("photo cannot be created.");
                    }
                    tmpFileUri = Uri.fromFile(targetFile);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpFileUri);
                    startActivityForResult(intent, CommonCharacter.REQ_CODE_TAKE_PHOTO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // The picked image's content Uri comes back in onActivityResult and is handled by
                // processPickPhoto.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, CommonCharacter.REQ_CODE_PICK_PHOTO);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // The backdrop fades in while the button list slides up from the bottom.
        parent.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        LinearLayout ll_pop = (LinearLayout) parent.findViewById(R.id.pop_window_list_lay);
        ll_pop.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_push_bottom_in));

        // Size, background and focus are set only on first creation, since the window is reused.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(this);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 需要设置一下此参数，点击外边可消失
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gl_layout_bg_color_alpha)));
            // 设置此参数获得焦点，否则无法点击
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(false);
        }

        mPopupWindow.setContentView(parent);
        // Shown full screen at the bottom, anchored to the placeholder view's window.
        mPopupWindow.showAtLocation((View) findViewById(R.id.have_photos), Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();
    }

    private void goToPublish() {
        // The description is the only field checked here; an empty one re-enables the button and
        // stops.
        if (TextUtils.isEmpty(market_description.getText())) {
            Toast.makeText(GQRZMarketNextActivity.this, "请填写业务说明", Toast.LENGTH_SHORT).show();
            publish.setClickable(true);
        } else {


            // The extras are read without a null check, so the previous step must supply them.
            Bundle bundle = getIntent().getExtras();
            // industrylist and idustry_key are read as parallel arrays: each selected label is
            // found in industrylist and replaced by the key at the same index.
            String[] hangye = getResources().getStringArray(R.array.industrylist);
            String[] hangye_value = getResources().getStringArray(R.array.idustry_key);

            ArrayList<String> industryShows = bundle.getStringArrayList("industryShow");
            ArrayList<String> keyFinger = valueToKey(industryShows, hangye_value, hangye);
            // A ";" is added after each key unless it is the same String object as the last key,
            // compared by reference. Example: keys a, b, c become "a;", "b;", "c", and formatList
            // joins them into "a;b;c".
            ArrayList<StringBuffer> buffers = new ArrayList<StringBuffer>();
            if (keyFinger != null && keyFinger.size() != 0) {
                for (String i : keyFinger) {
                    StringBuffer buffer = new StringBuffer(i);
                    if (i != keyFinger.get(keyFinger.size() - 1)) {
                        buffer.append(";");
                    }
                    buffers.add(buffer);
                }
            }
            String buffer = formatList(buffers);
            Log.i("---------->",buffer);

            String name = bundle.getString("name");
            String rongzi = bundle.getString("rongzi");

            // The financing stage text is looked up in rongzi_value and replaced by the rongzi_key
            // entry at the same index; if it is not found it passes through unchanged.
            String[] rongzi_value = getResources().getStringArray(R.array.rongzi_value);
            String[] rongzi_key = getResources().getStringArray(R.array.rongzi_key);
            rongzi = valueToKey(rongzi, rongzi_key, rongzi_value);
            Log.d("-------->",rongzi);
            String investAmount = bundle.getString("investAmount");
            String phone = bundle.getString("phone");
            String adress = bundle.getString("area");


            // The checked year label is looked up in year_value and replaced by the year_key entry
            // at the same index; unmatched text passes through unchanged.
            String[] shunx_key = getResources().getStringArray(R.array.year_key);
            String[] shunx_value = getResources().getStringArray(R.array.year_value);
            String yearKey = valueToKey(yearDes, shunx_key, shunx_value);
            Log.d("-----------》",yearKey);
            // A pending local image is uploaded first, and upload then calls publishMarket or
            // modifyMarket. Otherwise the post runs now: a new listing sends photos, while an edit
            // sends bean's photo.
            if (entityTemp != null && isNeedUpload) {
                upload( name,  adress,  market_description.getText().toString(),  phone,  rongzi,  buffer,  investAmount, yearKey, moneyData.getText().toString());
            } else {
                if (businessResponse == null) {
                    publishMarket(photos, name, adress, market_description.getText().toString(), phone, rongzi, buffer, investAmount, yearKey, moneyData.getText().toString());
                } else {
                    modifyMarket(bean.getPhoto(), name, adress, market_description.getText().toString(), phone, rongzi, buffer, investAmount, yearKey, moneyData.getText().toString());
                }
            }
        }
    }
    /**
     * For each selected value in order, every index where objName equals it adds objKey at that
     * index. Values with no match are dropped, and a value listed twice in objName yields two
     * keys. The two arrays must be the same length.
     */
    public ArrayList<String> valueToKey(ArrayList<String> obj, String[] objKey, String[] objName){
        // 此方法是通过value，转成key
        ArrayList<String>  strings = new ArrayList<String>();
        // 循环出多选的内容
        for(int i = 0; i<  obj.size();i++ ){
            // 循环出所有的value值
            for(int x=0; x <objName.length; x++){
                if(  obj.get(i).equals(objName[x])){
                    strings.add(objKey[x]);
                }
            }
        }
        return strings;
    }

    /**
     * The first match wins because of the break; with no match obj itself is returned.
     */
    public String  valueToKey(String  obj, String[] objKey, String[] objName){
        // 此方法是通过value，转成key；找不到时原样返回
        String string = obj;

        // 循环出所有的value值
        for(int x=0; x <objName.length; x++){
            if(obj.equals(objName[x])){
               string = objKey[x];
                break;
            }
        }
        return string;
    }

    /**
     * Joins each element's toString with no separator; an empty list gives "".
     */
    public String formatList(List<?> objs){
        StringBuilder builder = new StringBuilder();
        for(Object obj : objs){
            builder.append(obj);
        }
        return builder.toString();
    }

    /**
     * Parameters are positional: title is the name, loc the area, account the invest amount,
     * uploadtime the year key and guquan the share text. The progress dialog shown here stays open
     * into publishMarket or modifyMarket, which only show one if none is showing.
     */
    private void upload(final String title, final String loc, final String description, final String phone,
                        final String financing, final String industry, final String account, final String uploadtime, final String guquan) {
        showProgressDialog("创建业务中...", false);
        UploadFileHelper.uploadFile(Constants.FileType.FILE_TYPE_MARKET_IMAGE, entityTemp.getImageBitmap(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                removeProgressDialog();
                publish.setClickable(true);
                showToast("图片上传失败", 0);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d(TAG, "PassMessageActivity onSuccess :" + responseString);
                BaseResponseWrapper<UploadImgEntity> responseWrapper = new BaseResponseWrapper<>();
                UploadImgEntity result = responseWrapper.parse(responseString, UploadImgEntity.class);
                // Only code "000" counts as success. If the reply lists no names, photos keeps its
                // previous value.
                if ("000".equals(responseWrapper.getCode())) {
                    if (result.getPname() != null && result.getPname().size() > 0)
                        photos = result.getPname().get(0);
                    bean.setPhoto(photos);
                    if (businessResponse == null) {
                        publishMarket(photos, title, loc, description, phone, financing, industry, account, uploadtime, guquan);
                    } else {
                        modifyMarket(photos, title, loc, description, phone, financing, industry, account, uploadtime, guquan);
                    }
                    // Runs right after the post is queued, before its reply, so the local file and
                    // entityTemp are gone whatever the post's outcome.
                    deleteLastTmpFile();
                } else {
                    removeProgressDialog();
                    showToast("图片上传失败", 0);
                    publish.setEnabled(true);
                    publish.setClickable(true);
                }
            }
        });
    }

    /**
     * getImageBitmap holds the temp file's path. Clearing entityTemp makes a second call, as after
     * a successful post, do nothing.
     */
    final void deleteLastTmpFile() {
        if (entityTemp != null) {
            File f = new File(entityTemp.getImageBitmap());
            if (f.exists()) {
                Log.d(TAG, "PassMassageActivity deleteLastTmpFile :" + f.getPath());
                f.delete();
            }
            entityTemp = null;
        }
    }


    /**
     * Every field goes into the query string of a POST built by RequestParamsWrapper. anonymous is
     * sent as "1" or "0" from the checkbox, and uid is the current user's.
     */
    final void publishMarket(String photo, final String title, String loc, String description, String phone,
                             String financing, String industry, String account, String uploadtime, String guquan) {
        if (!isProgressDialogShowing()) {
            showProgressDialog("业务发布中...", false);
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        params.put("title", title);
        params.put("type", "equityfinancing");
        if (delegate_button.isChecked()) {
            params.put("anonymous", "1");
        } else {
            params.put("anonymous", "0");
        }

        params.put("photo", photo);
        params.put("area", loc);
        params.put("detail", description);
        params.put("contact", phone);
        params.put("financingStage", financing);
        params.put("industry", industry);
        params.put("investAmount", account);//融资额度
        params.put("shortestquitYears", uploadtime);
        params.put("totalshareRate", guquan);
        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, false);
        GsonRequest<CommitCampagin> request = new GsonRequest<CommitCampagin>(Request.Method.POST, BizConstants.SAVE_MARKET_FIVE + "?" + wrapper.getParamsString(), new TypeToken<CommitCampagin>() {
        }.getType(), new Response.Listener<CommitCampagin>() {
            @Override
            public void onResponse(CommitCampagin response) {
                publish.setClickable(true);
                if (BizConstants.NET_SUCCESS_CODE.equals(response.getCode())) {
                    showToast("" + response.getMsg(), 0);
                    // The caller gets RESULT_OK with the same intent plus isBusinessRefresh true.
                    // finish only ends the screen later, so deleteLastTmpFile still runs.
                    setResult(RESULT_OK, getIntent().putExtra("isBusinessRefresh", true));
                    finish();
                    deleteLastTmpFile();
                } else {
                    if (bean != null) {
                        MobclickAgent.onEvent(GQRZMarketNextActivity.this, "ShOperationVenture", "股权发布失败");
                    } else {
                        MobclickAgent.onEvent(GQRZMarketNextActivity.this, "ShOperationVenture", "股权修改失败");
                    }
                    removeProgressDialog();
                    showToast("" + response.getMsg(), 0);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                showToast("网络错误", 0);
                publish.setClickable(true);
            }
        });
        performRequest(request);
    }

    /**
     * Same request as publishMarket plus businessId, sent to MODIFY_MARKET. businessResponse must
     * be non-null, which holds on every call path shown.
     */
    final void modifyMarket(String photo, final String title, String loc, String description, String phone,
                            String financing, String industry, String account, String uploadtime, String guquan) {
        if (!isProgressDialogShowing()) {
            showProgressDialog("业务发布中...", false);
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        params.put("title", title);
        params.put("type", "equityfinancing");
        if (delegate_button.isChecked()) {
            params.put("anonymous", "1");
        } else {
            params.put("anonymous", "0");
        }
        params.put("businessId", businessResponse.getBusinessId());
        params.put("photo", photo);
        params.put("area", loc);
        params.put("detail", description);
        params.put("contact", phone);
        params.put("financingStage", financing);
        params.put("industry", industry);
        params.put("investAmount", account);//融资额度
        params.put("shortestquitYears", uploadtime);
        params.put("totalshareRate", guquan);
        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, false);
        GsonRequest<CommitCampagin> request = new GsonRequest<CommitCampagin>(Request.Method.POST, BizConstants.MODIFY_MARKET + "?" + wrapper.getParamsString(), new TypeToken<CommitCampagin>() {
        }.getType(), new Response.Listener<CommitCampagin>() {
            @Override
            public void onResponse(CommitCampagin response) {
                publish.setClickable(true);
                if (BizConstants.NET_SUCCESS_CODE.equals(response.getCode())) {
                    showToast("" + response.getMsg(), 0);
                    setResult(RESULT_OK, getIntent().putExtra("isBusinessRefresh", true));
                    finish();
                    deleteLastTmpFile();
                } else {
                    MobclickAgent.onEvent(GQRZMarketNextActivity.this, "ShOperationVenture", "股权修改失败");
                    removeProgressDialog();
                    showToast("" + response.getMsg(), 0);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                showToast("网络错误", 0);
                publish.setClickable(true);
            }
        });
        performRequest(request);
    }


    private void processPickPhoto(Intent data) {
        // The picked image is decoded from its content Uri and written into a new temp file, so
        // the gallery's own file is left untouched.
        Uri uri = data.getData();
        String fileName = CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_TMP);
        try {
            File targetFile = CommonUtil.getAppTmpFile(fileName);
            if (targetFile != null) {
                photoProcess(targetFile, uri);
            } else {
                throw new RuntimeException("photo cannot be created.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * tmpFileUri is set just before the camera starts. If it is null the photo cannot be
     * processed and a failure toast is shown.
     */
    private void processTakePhoto() {
        if (tmpFileUri != null) {
            // The camera wrote to the file behind tmpFileUri, so that file is both the source and
            // the target and is rewritten in place.
            File f = new File(tmpFileUri.getPath());
            photoProcess(f, tmpFileUri);
        } else {
            showToast("图片处理失败", 0);
        }
    }

    private void photoProcess(final File targetFile, final Uri uri) {
        // The dialog opened here is closed by notifyImageHandler in both outcomes.
        showProgressDialog("正在处理", false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = ImageUtil.getBitmapByPath(GQRZMarketNextActivity.this, targetFile.getAbsolutePath(), uri);
                    bitmap = ImageUtil.compressBitmap(bitmap, 720f, 1280f);
                    ImageUtil.compressImageToFile(bitmap, targetFile.getPath(), 30);
                    UploadImageEntity entity = new UploadImageEntity();
                    entity.setImageBitmap(targetFile.getPath());
                    entity.setImageUri(Uri.parse("file://" + targetFile.getPath()));
                    notifyImageHandler.sendMessage(notifyImageHandler.obtainMessage(0, entity));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including a null from the image helpers, sends what 1 so the
                    // dialog still closes.
                    notifyImageHandler.sendMessage(notifyImageHandler.obtainMessage(1));
                }
            }
        }).start();
    }

    /**
     * The pending local image; its getImageBitmap is a file path. It is set by notifyImageHandler
     * or the intent extras and cleared by the delete dialog or after upload.
     */
    UploadImageEntity entityTemp;
    /**
     * Set before the camera starts so processTakePhoto can find the output file; it is also set
     * from each processed image.
     */
    Uri tmpFileUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. A gallery pick also needs data, because the Uri arrives
        // only through it, while the camera result uses tmpFileUri.
        switch (requestCode) {
            case CommonCharacter.REQ_CODE_TAKE_PHOTO: // 拍照
                if (resultCode == RESULT_OK) {
                    processTakePhoto();
                }
                break;
            case CommonCharacter.REQ_CODE_PICK_PHOTO: // 相册选图
                if (resultCode == RESULT_OK && data != null) {
                    processPickPhoto(data);
                }
                break;
            default:
                break;
        }
    }
}
