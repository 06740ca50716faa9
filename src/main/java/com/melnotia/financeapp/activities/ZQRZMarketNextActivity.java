/*
 * Runs the second step of a form that publishes or edits a bond-financing business listing. It
 * reads earlier-step fields from the intent extras, plus either a BusinessResponse (edit of a
 * saved listing) or a GQRZBean (restored draft), and uses them to pre-fill credit-enhancement
 * choices, a term, a rate, a description and an optional photo. A photo from the camera or gallery
 * is scaled and re-encoded as JPEG on a worker thread, kept in entityTemp and shown through
 * notifyImageHandler. On publish, goToPublish validates the choices, maps displayed texts to keys
 * from string-array resources, uploads a pending photo first if there is one, and then posts to
 * the save or modify endpoint.
 */
package com.melnotia.financeapp.activities;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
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
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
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
import com.melnotia.financeapp.entities.BusinessResponse;
import com.melnotia.financeapp.entities.UploadImageEntity;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.entities.market.GQRZBean;
import com.melnotia.financeapp.laborer.CommonDialog;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.UploadFileHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZQRZMarketNextActivity extends XTActionBarActivity implements View.OnClickListener{
	/**
	 * Returned by setTag and used as the log tag in deleteLastTmpFile.
	 */
	static final String TAG = ZQRZMarketNextActivity.class.getSimpleName();

    /**
     * Request codes sent with the camera and gallery intents; onActivityResult switches on them.
     */
    public static final int REQ_CODE_TAKE_PHOTO = 1;
    public static final int REQ_CODE_PICK_PHOTO = 2;
    
	/**
	 * The four credit-enhancement views toggle independently and mirror their checked state into
	 * clarifyingWay by displayed text; onClick keeps the three term views below mutually exclusive
	 * and stores the chosen one's text in yearDes.
	 */
	private CheckedTextView pledge;      //抵押
	private CheckedTextView pledge_;     //质押
	private CheckedTextView guarantee;   //担保
	private CheckedTextView credit;      //信用
	private CheckedTextView oneyear;	 //一年以下
	private CheckedTextView onetothree;  //一到三年
	private CheckedTextView overthree;   //超过三年
	EditText highestRate;
	EditText market_description;
	Button publish;
	LinearLayout have_photos;
	/**
	 * Holds displayed texts, not keys; goToPublish maps them to keys through the zengxin arrays
	 * before sending.
	 */
	ArrayList<String> clarifyingWay;
	CheckBox delegate_button;
	ImageView mUploadImage;
	/**
	 * Empty means no term is chosen, which goToPublish rejects.
	 */
	String yearDes="";
	
	PopupWindow mPopupWindow;
	/**
	 * Set just before the camera is launched, because the result arrives later in onActivityResult
	 * and processTakePhoto reads the picture from this URI.
	 */
	Uri tmpFileUri;
	/**
	 * The processed local photo, whose getImageBitmap returns a file path. While it is non-null,
	 * the add-photo tile refuses a new pick, and goToPublish uploads it when isNeedUpload is set.
	 */
	UploadImageEntity entityTemp;
	/**
	 * True only when a local photo still has to be uploaded. It is false when the photo is already
	 * a server path shown through ImageLoader.
	 */
	boolean isNeedUpload = false;
	/**
	 * Read by modifyMarket to choose where to go after a successful edit.
	 */
	int page=0;
	/**
	 * Non-null means this screen edits an existing business: the button reads "完成" and goToPublish
	 * calls modifyMarket instead of publishMarket.
	 */
	BusinessResponse businessResponse=null;
	/**
	 * After initView this is never null: a new bean is created when none is passed in.
	 */
	GQRZBean bean=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.zqrznext);
		initView();
	}
	/**
	 * Emptying the field re-enters the rate watcher. Text "" has i = 0 and no '%', so it becomes
	 * "%" with the cursor at 0, and the next pass leaves it alone.
	 */
	public void clear(View v){
		highestRate.setText("");
	}
	@SuppressWarnings("unchecked")
	private void initView(){
		hideXTActionBar();
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			businessResponse=(BusinessResponse) bundle.getSerializable("business");
			bean=(GQRZBean) bundle.getSerializable("bean");
			entityTemp = bundle.getParcelable("entityTemp");
		}
		// A missing "page" extra yields 0, so after an edit only the step-1 screen is returned to.
		page=getIntent().getExtras().getInt("page",0);
		clarifyingWay = new ArrayList<String>();
		delegate_button = (CheckBox) findViewById(R.id.delegate_button);
		mUploadImage = (ImageView) findViewById(R.id.choose_image);
		highestRate = (EditText) findViewById(R.id.money);
		pledge = (CheckedTextView) findViewById(R.id.pledge);
		pledge_ = (CheckedTextView) findViewById(R.id.pledge_);
		guarantee = (CheckedTextView) findViewById(R.id.guarantee);
		credit = (CheckedTextView) findViewById(R.id.credit);
		
		oneyear = (CheckedTextView) findViewById(R.id.oneyear);
		onetothree = (CheckedTextView) findViewById(R.id.onetothree);
		overthree = (CheckedTextView) findViewById(R.id.overthree);
		
		market_description = (EditText) findViewById(R.id.market_description);
		have_photos = (LinearLayout) findViewById(R.id.have_photos);
		delegate_button = (CheckBox) findViewById(R.id.delegate_button);
		publish = (Button) findViewById(R.id.publish);
		
		// The anonymous NumberInputFilter subclass reports through setCanInput: it passes false
		// with a toast when the current text starts with "0" or when lastDotRegix fires, and
		// passes true otherwise.
		highestRate.setFilters(new InputFilter[]{new NumberInputFilter(this){
			@Override
			public void filterRegix(Spanned dest) {
				if (dest.toString().startsWith("0")) {
					Toast.makeText(getContext(), "最高年化不能以“0”开头哦！", Toast.LENGTH_SHORT).show();
					setCanInput(false);
				}else {
					setCanInput(true);
				}
			}
			@Override
			public void lastDotRegix(CharSequence source, Spanned dest) {
				Toast.makeText(getContext(), "小数点后不能输入多余的小数", Toast.LENGTH_SHORT).show();
				setCanInput(false);
			}
		}});
		highestRate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Re-formats the rate as it is typed. Any setText here re-enters this watcher, so
				// each branch must leave text that the next pass accepts unchanged. i counts the
				// characters before the '%'.
				int i = s.toString().replace("%", "").length();
				// Worked pass: "5555%" gives i = 4. The text is not all digits, so isLength stays
				// true, and with no '.' it is cut to "555%". Restored text "1234" is all digits
				// with four non-zero characters, so it is cut to "123" either way.
				if(i>3){
					//判断如果只包含数字，则限制其输入字数必须为3
					int digits = 0;
					boolean isLength = true;
					// All-digit text only occurs before a '%' is added, for example when setText
					// restores a saved rate. Only characters above '0' are counted, so "1000"
					// gives digits = 1.
					if(s.toString().matches("^\\d+$")){ //^\d+$包含数字
						char a[] = s.toString().toCharArray();
						for(int j=0;j<a.length;j++){
							if( a[j] > '0') digits++;
						}
						if (digits>3)
							isLength = false;
					}					
					// With more than 3 characters and no '.', the text is cut to its first 3
					// characters, keeping a trailing '%'. Without one, the re-entered pass appends
					// it.
					if(isLength){
						if(!s.toString().contains(".")){
							highestRate.setText(s.delete(3, i));
						}
					}else{
						highestRate.setText(s.delete(3, i));
					}
				}
				// Once the text contains a '.', no '%' is appended. For example, "12.5" stays as
				// typed and "12.55%" is left untouched.
				if(!s.toString().endsWith("%")){
					if(!s.toString().contains(".")){
						highestRate.setText(s+"%");
						Editable etable = highestRate.getText();
						// Because i counts the characters before the '%', the cursor lands just in
						// front of the appended '%'.
						Selection.setSelection(etable, i);
					}
				}
			}
		});
		highestRate.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// Puts the cursor before the last character, normally the '%', or at 0 when
					// the field is empty.
					highestRate.setSelection(highestRate.getText().toString().length()==0?0:highestRate.getText().toString().length()-1);
				}
			}
		});
		if(businessResponse!=null){
			publish.setText("完成");
		}else{
			publish.setText("发布");
		}
		
		//调取传过来的数据
		if(bean==null){
			bean=new GQRZBean();
			if(businessResponse!=null){
				// Any non-empty anonymous value other than "0" counts as delegated. The same
				// "1"/"0" encoding is sent back in publishMarket and modifyMarket.
				if(!TextUtils.isEmpty(businessResponse.getAnonymous())&&!"0".equals(businessResponse.getAnonymous())){
					delegate_button.setChecked(true);
				}else{
					delegate_button.setChecked(false);
				}
				highestRate.setText(businessResponse.getHighestRate());
				// Each ';'-separated item is compared with the four views' displayed texts. A
				// match checks that view and adds its text to clarifyingWay; an item matching none
				// is dropped.
				String[] bbArray = businessResponse.getClarifyingWay().split(";");
				for(String s : bbArray){
					if(pledge.getText().toString().equals(s)){
						pledge.setChecked(true);
						clarifyingWay.add(pledge.getText().toString());
					}else if(pledge_.getText().toString().equals(s)){
						pledge_.setChecked(true);
						clarifyingWay.add(pledge_.getText().toString());
					}else if(guarantee.getText().toString().equals(s)){
						guarantee.setChecked(true);
						clarifyingWay.add(guarantee.getText().toString());
					}else if(credit.getText().toString().equals(s)){
						credit.setChecked(true);
						clarifyingWay.add(credit.getText().toString());
					}
				}
				// The term is matched by displayed text in three separate tests, so yearDes ends
				// up with the text of the last view that matched.
				if(oneyear.getText().toString().equals(businessResponse.getShortestquitYears())){
					oneyear.setChecked(true);
					yearDes=oneyear.getText().toString();
				}
				if(onetothree.getText().toString().equals(businessResponse.getShortestquitYears())){
					onetothree.setChecked(true);
					yearDes=onetothree.getText().toString();
				}
				if(overthree.getText().toString().equals(businessResponse.getShortestquitYears())){
					overthree.setChecked(true);
					yearDes=overthree.getText().toString();
				}
				market_description.setText(businessResponse.getDetail());
				// With no stored photo, the add tile is shown and any local photo reference is
				// cleared. Otherwise the remote image is shown and its path is kept in bean, so
				// modifyMarket resends it unchanged.
				if(TextUtils.isEmpty(businessResponse.getPhoto())){
					mUploadImage.setVisibility(View.GONE);
					have_photos.setVisibility(View.VISIBLE);
					tmpFileUri = null;
					entityTemp = null;
				}else{
					mUploadImage.setVisibility(View.VISIBLE);
					have_photos.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(BizConstants.IMG_URL+businessResponse.getPhoto(), mUploadImage);
					bean.setPhoto(businessResponse.getPhoto());
					isNeedUpload= false;
				}
			}
		}else{
			// Restores the same fields from the passed draft bean instead of the server record.
			if(!TextUtils.isEmpty(bean.getAnonymous())&&!"0".equals(bean.getAnonymous())){
				delegate_button.setChecked(true);
			}else{
				delegate_button.setChecked(false);
			}
			highestRate.setText(bean.getHighestRate());
			String[] bbArray = bean.getClarifyingWay().split(";");
			for(String s : bbArray){
				if(pledge.getText().toString().equals(s)){
					pledge.setChecked(true);
					clarifyingWay.add(pledge.getText().toString());
				}else if(pledge_.getText().toString().equals(s)){
					pledge_.setChecked(true);
					clarifyingWay.add(pledge_.getText().toString());
				}else if(guarantee.getText().toString().equals(s)){
					guarantee.setChecked(true);
					clarifyingWay.add(guarantee.getText().toString());
				}else if(credit.getText().toString().equals(s)){
					credit.setChecked(true);
					clarifyingWay.add(credit.getText().toString());
				}
			}
			if(oneyear.getText().toString().equals(bean.getShortestquitYears())){
				oneyear.setChecked(true);
				yearDes=oneyear.getText().toString();
			}
			if(onetothree.getText().toString().equals(bean.getShortestquitYears())){
				onetothree.setChecked(true);
				yearDes=onetothree.getText().toString();
			}
			if(overthree.getText().toString().equals(bean.getShortestquitYears())){
				overthree.setChecked(true);
				yearDes=overthree.getText().toString();
			}
			market_description.setText(bean.getDetail());
			// A draft with no server photo may still carry an unsent local photo in entityTemp.
			// That photo is shown and marked for upload; with neither, the add tile is shown.
			if(TextUtils.isEmpty(bean.getPhoto())){
				if(entityTemp!=null){
					mUploadImage.setVisibility(View.VISIBLE);
					have_photos.setVisibility(View.GONE);
					try {
						// Decodes the image from the stored path, scaled toward 720×1280. A
						// failure is only printed, which leaves the image view visible but unset.
						mUploadImage.setImageBitmap(ImageUtil.compressBitmap(entityTemp.getImageBitmap(), 720.0F, 1280.0F));
					} catch (Exception e) {
						e.printStackTrace();
					}
					isNeedUpload=true;
				}else{
					mUploadImage.setVisibility(View.GONE);
					have_photos.setVisibility(View.VISIBLE);
					tmpFileUri = null;
					entityTemp = null;
					isNeedUpload= false;
				}
			}else{
				mUploadImage.setVisibility(View.VISIBLE);
				have_photos.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(BizConstants.IMG_URL+bean.getPhoto(), mUploadImage);
				isNeedUpload= false;
			}
		}
		have_photos.setOnClickListener(this);
		pledge.setOnClickListener(this);
		pledge_.setOnClickListener(this);
		guarantee.setOnClickListener(this);
		credit.setOnClickListener(this);
		publish.setOnClickListener(this);
		oneyear.setOnClickListener(this);
		onetothree.setOnClickListener(this);
		overthree.setOnClickListener(this);
		// Closes the screen without setting a result.
		findViewById(R.id.out_image).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ZQRZMarketNextActivity.this.finish();
			}
		});
		// A long press offers a single "delete photo" item that leads to the confirmation dialog.
		// Returning false leaves the event unconsumed.
		mUploadImage.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Builder builder=new Builder(ZQRZMarketNextActivity.this);
				builder.setItems(new String[]{"删除照片"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showDialogs();
					}
				});
				builder.show();
				return false;
			}
		});
	}
	
	/**
	 * Confirming clears both the local photo and the server path. goToPublish then skips the
	 * upload and, on edit, sends an empty photo.
	 */
	final void showDialogs(){
		new CommonDialog(this,new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// CommonDialog reports the second button ("sure") as what 1.
				if (msg.what == 1) {
					mUploadImage.setVisibility(View.GONE);
					have_photos.setVisibility(View.VISIBLE);
					tmpFileUri = null; 
					entityTemp = null;
					bean.setPhoto("");
				}
			}
		}).setTitle("提示").setContent(getString(R.string.delete_images)+"？").setButtonText(getString(R.string.cancle_btn), getString(R.string.sure_btn)).show();
	}
	
	private void onData(){
		
	}
	
	@Override
	public String setTag() {
		return TAG;
	}
	@Override
	public void onClick(View v) {
		InputMethodManager imm;
		switch (v.getId()) {
		case R.id.have_photos:
			// The keyboard is hidden first so the bottom popup is not covered. A photo that is
			// already chosen must be deleted by long press before another can be picked.
			if(entityTemp==null){
				imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				showPopMenu();
			}else{
				Toast.makeText(this, "请先删除再选择新照片", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.publish:
			publish.setClickable(false);
			goToPublish();
			break;
		case R.id.pledge:
			// The contains checks keep clarifyingWay free of duplicates whatever state the view
			// and the list were restored in.
			if(!pledge.isChecked()){
				pledge.setChecked(true);
				if(clarifyingWay!=null&&!clarifyingWay.contains(pledge.getText().toString())){
					clarifyingWay.add(pledge.getText().toString());
				}
			}else{
				pledge.setChecked(false);
				if(clarifyingWay!=null&&clarifyingWay.contains(pledge.getText().toString())){
					clarifyingWay.remove(pledge.getText().toString());
				}
			}
			break;
		case R.id.pledge_:
			if(!pledge_.isChecked()){
				pledge_.setChecked(true);
				if(clarifyingWay!=null&&!clarifyingWay.contains(pledge_.getText().toString())){
					clarifyingWay.add(pledge_.getText().toString());
				}
			}else{
				pledge_.setChecked(false);
				if(clarifyingWay!=null&&clarifyingWay.contains(pledge_.getText().toString())){
					clarifyingWay.remove(pledge_.getText().toString());
				}
			}
			break;
		case R.id.guarantee:
			if(!guarantee.isChecked()){
				guarantee.setChecked(true);
				if(clarifyingWay!=null&&!clarifyingWay.contains(guarantee.getText().toString())){
					clarifyingWay.add(guarantee.getText().toString());
				}
			}else{
				guarantee.setChecked(false);
				if(clarifyingWay!=null&&clarifyingWay.contains(guarantee.getText().toString())){
					clarifyingWay.remove(guarantee.getText().toString());
				}
			}
			break;
		case R.id.credit:
			if(!credit.isChecked()){
				credit.setChecked(true);
				if(clarifyingWay!=null&&!clarifyingWay.contains(credit.getText().toString())){
					clarifyingWay.add(credit.getText().toString());
				}
			}else{
				credit.setChecked(false);
				if(clarifyingWay!=null&&clarifyingWay.contains(credit.getText().toString())){
					clarifyingWay.remove(credit.getText().toString());
				}
			}
			break;
		// Tapping the checked term clears yearDes; the other two terms are unchecked in every
		// case. The two cases below follow the same rule.
		case R.id.oneyear:
			if(!oneyear.isChecked()){
				oneyear.setChecked(true);
				yearDes=oneyear.getText().toString();
			}else{
				oneyear.setChecked(false);
				yearDes="";
			}
			onetothree.setChecked(false);
			overthree.setChecked(false);
			break;
		case R.id.onetothree:
			oneyear.setChecked(false);
			if(!onetothree.isChecked()){
				onetothree.setChecked(true);
				yearDes=onetothree.getText().toString();
			}else{
				onetothree.setChecked(false);
				yearDes="";
			}
			overthree.setChecked(false);
			break;
		case R.id.overthree:
			oneyear.setChecked(false);
			onetothree.setChecked(false);
			if(!overthree.isChecked()){
				yearDes=overthree.getText().toString();
				overthree.setChecked(true);
			}else{
				overthree.setChecked(false);
				yearDes="";
			}
			break;
		}
	}
	/**
	 * The calls here pass key arrays as labels and displayed texts as values, so this maps each
	 * text to the key at the same index. Example: key ["B"], values ["A","B"], labels ["a","b"]
	 * gives ["b"]. Texts that match nothing are dropped.
	 */
	public ArrayList<String> valueToKey(ArrayList<String> key,String[] labels,String[] values){
		ArrayList<String> result = new ArrayList<String>();
		for(int i=0;i<key.size();i++){
			for(int j=0;j<values.length;j++){
				if(key.get(i).equals(values[j]))
					result.add(labels[j]);
			}		
		}
		return result;
	}
	/**
	 * Returns key unchanged when no value matches. For example, a term text missing from
	 * time_value is sent as typed.
	 */
	public String valueToKey(String key,String[] labels,String[] values){
		for(int j=0;j<values.length;j++){
			if(key.equals(values[j])){
				key = labels[j];
				break;
			}
		}
		return key;
	}
	private void showPopMenu() {
        // The content view is inflated anew on each call. The PopupWindow below is built once and
        // reused with the new content.
        View contentView = View.inflate(getApplicationContext(), R.layout.take_photo_popwindow, null);
        Button takePhotoBtn = (Button) contentView.findViewById(R.id.take_photo_btn);
        Button pickPhotoBtn = (Button) contentView.findViewById(R.id.pick_photo_btn);
        Button cancelBtn = (Button) contentView.findViewById(R.id.cancel_btn);

        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its full-size image to EXTRA_OUTPUT, a file in the app temp
                // directory. When no file name can be generated, the camera is not launched.
                String fileName = CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_TMP);
                if (fileName == null) {
                    showToast("图片创建失败. ");
                    return;
                }
                File f = new File(CommonUtil.getAppTmpDir(), fileName);

                tmpFileUri = Uri.fromFile(f);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpFileUri);
                ZQRZMarketNextActivity.this.startActivityForResult(intent, REQ_CODE_TAKE_PHOTO);
            }
        });
        pickPhotoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
                ZQRZMarketNextActivity.this.startActivityForResult(intent, REQ_CODE_PICK_PHOTO);
            }

        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        contentView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        LinearLayout pop_window_list_lay = (LinearLayout) contentView.findViewById(R.id.pop_window_list_lay);
        pop_window_list_lay.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_push_bottom_in));
        // Built lazily and kept for the activity's life. It fills the screen with a translucent
        // background, takes focus, and is not dismissed by outside touches.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(this);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gl_layout_bg_color_alpha)));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(false);
        }
        mPopupWindow.setContentView(contentView);
        mPopupWindow.showAtLocation((View) findViewById(R.id.have_photos),
                Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();
	}
	
	/**
	 * Concatenates the elements' toString output with no separator. goToPublish puts the ';'
	 * separators into the elements itself.
	 */
	public String formatList(List<?> list) {
		StringBuilder bulider = new StringBuilder();
		for(Object ss : list) {
			bulider.append(ss);
		}
		return bulider.toString();
	}
	
	private void goToPublish(){
		// Checks run in this order: enhancement way, then term, then description. The rate field
		// is not checked. Each failure turns the publish button back on.
		if(clarifyingWay.isEmpty()){
			Toast.makeText(this, "请选择增信方式", Toast.LENGTH_SHORT).show();
			publish.setClickable(true);
		}else if(TextUtils.isEmpty(yearDes)){
			Toast.makeText(this, "请选择期限", Toast.LENGTH_SHORT).show();
			publish.setClickable(true);
		}else if (TextUtils.isEmpty(market_description.getText())) {
			Toast.makeText(this, "请填写业务说明", Toast.LENGTH_SHORT).show();
			publish.setClickable(true);
		}else{
			Bundle extras = getIntent().getExtras();
			
			String[] indusrty = getResources().getStringArray(R.array.industrylist);
			String[] key_industry = getResources().getStringArray(R.array.idustry_key);
			// Maps the industry texts chosen in step 1 to their keys from the idustry_key array.
			ArrayList<String> result = valueToKey(extras.getStringArrayList("industryShow"),key_industry,indusrty);
			Log.i("--------->", result.toString());
			//以“;”拼接行业键值
			ArrayList<StringBuffer> key_value = new ArrayList<StringBuffer>();
			
			if (result != null  && (result.size()!=0)){
			for (String a : result) {
				StringBuffer buffer = new StringBuffer(a);
				// The comparison is by reference, so only the element that is the same object as
				// the last one gets no ';'. Example: ["x","y","z"] becomes "x;", "y;", "z", and
				// formatList joins them to "x;y;z".
				if(a!=result.get(result.size()-1))
					buffer.append(";");
				key_value.add(buffer);
			}
			}
			String industry = formatList(key_value);
			//增信方式
			String[] zengxin_key = getResources().getStringArray(R.array.zengxin_key);
			String[] zengxin_Value = getResources().getStringArray(R.array.zengxin_value);
			ArrayList<String> result1 = valueToKey(clarifyingWay,zengxin_key,zengxin_Value);
			
			ArrayList<StringBuffer> key_value2 = new ArrayList<StringBuffer>();
			
			if (result1 != null  && (result1.size()!=0)){
			for (String a : result1) {
				StringBuffer buffer2 = new StringBuffer(a);
				if(a!=result1.get(result1.size()-1))
					buffer2.append(";");
				key_value2.add(buffer2);
			}
			} 
			// This local String shadows the clarifyingWay field and is the key string that gets
			// sent.
			String clarifyingWay = formatList(key_value2);
			
			Log.i("---------->", industry);
			Log.i("---------->", clarifyingWay);
			String name = extras.getString("name");  //发行主体
			String marketType = valueToKey(extras.getString("marketType"),getResources().getStringArray(R.array.markettype_key),getResources().getStringArray(R.array.markettype_value));  //债权类型
			String investAmount = extras.getString("investAmount");  //融资总额
			String phone = extras.getString("phone");  //联系方式
			String area = extras.getString("area"); 
			String[] time = getResources().getStringArray(R.array.time_key);
			String[] timeValue = getResources().getStringArray(R.array.time_value);
			String yearDes1 = valueToKey(yearDes, time,timeValue);
			Log.i("---------->", yearDes1);
			// With no pending local photo, an edit resends bean's server path (empty after a
			// delete) and a new listing sends an empty photo. Otherwise the photo is uploaded
			// first and the path the server returns is used.
			if(entityTemp==null || isNeedUpload==false){
				if(businessResponse!=null)
					modifyMarket(bean.getPhoto(),name, area, market_description.getText().toString(), phone, marketType,industry, investAmount, highestRate.getText().toString(), yearDes1,clarifyingWay);
				else
					publishMarket("",name, area, market_description.getText().toString(), phone, marketType,industry, investAmount, highestRate.getText().toString(), yearDes1,clarifyingWay);
			}else{
				upload(name, area, market_description.getText().toString(), phone, marketType,industry, investAmount, highestRate.getText().toString(), yearDes1,clarifyingWay);
			}
		}
	}
	
	/**
	 * The progress dialog shown here stays up into publishMarket, which only opens its own when
	 * none is showing. A successful upload continues with modifyMarket when editing, else with
	 * publishMarket, using the returned path.
	 */
	private void upload(final String title,final String area,final String detail,final String contact,final String bondType,final String industry,final String investAmount,final String highestRate,final String fundUseTime,final String clarifyingWay){
		showProgressDialog("创建业务中...", false);
	    
		Constants.FileType fileType = Constants.FileType.FILE_TYPE_MARKET_IMAGE;
	    // The path string from the entity is handed to the uploader. A null filePath in the
	    // callback means the upload failed.
	    String bitmapString = entityTemp.getImageBitmap();
	    UploadFileHelper.uploadFile(fileType, bitmapString, new UploadFileHelper.FileUploadFinishCallback() {
	        @Override
	        public void onUploadFinish(String filePath) {
	            if (filePath != null) {
	            	if (businessResponse != null) {
	            		modifyMarket(filePath, title, area, detail, contact, bondType, industry, investAmount, highestRate, fundUseTime, clarifyingWay);
	            	} else {
	            		publishMarket(filePath, title, area, detail, contact, bondType, industry, investAmount, highestRate, fundUseTime, clarifyingWay);
	            	}
	            }
	            else {
	            	showToast("图片上传失败");
	            	publish.setClickable(true);
	            	removeProgressDialog();
	            }
	        }
	    });
	}
	
	/**
	 * Deletes the temp file behind entityTemp, if it exists, and drops the reference.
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
	
	final void publishMarket(String photo, String title,final String area,final String detail,final String contact,final String bondType,final String industry,final String investAmount,final String highestRate,final String fundUseTime,final String clarifyingWay) {
		// Opens a dialog only when upload has not already left one showing. Every response path
		// below removes it.
		if (!isProgressDialogShowing()) {
            showProgressDialog("业务发布中...", false);
        }
	    Map<String,String> params = new HashMap<String,String>();
	    // The parameters are encoded by RequestParamsWrapper and appended to the URL as a query
	    // string of the POST. "type" is fixed to "bondfinancing".
	    params.put("uid",MyApplication.getInstance().getCurrentUserInfo().getUid());
	    params.put("title", title);
	    params.put("type", "bondfinancing");
	    if(delegate_button.isChecked()){
	    	params.put("anonymous","1");//是否为委托交易
	    }else{
	    	params.put("anonymous","0");
	    }
	    params.put("photo",photo);
	    params.put("area", area);
	    params.put("detail",detail);
	    params.put("contact",contact);
	    params.put("bondType",bondType);
	    params.put("industry", industry.toString());
	    params.put("investAmount",investAmount);
	    params.put("fundUsetime",fundUseTime);
	    params.put("highestRate",highestRate);
	    params.put("clarifyingWay",clarifyingWay);
	    RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(params, false);
	    String url = BizConstants.SAVE_MARKET_FIVE+"?"+requestParamsWrapper.getParamsString();
	    performRequest(new GsonRequest<BusinessResponse>(Request.Method.POST, url, new TypeToken<BusinessResponse>(){}.getType(), new Listener<BusinessResponse>() {
			@Override
			public void onResponse(BusinessResponse response) {
				removeProgressDialog();
				// On success the new business id opens its detail screen, and RESULT_OK tells the
				// previous step that the listing was created. A null response only turns the
				// button back on.
				if(response!=null){
					Bundle b = new Bundle();
					Intent intent = new Intent(ZQRZMarketNextActivity.this, BusinessNewDetailActivity.class);
					b.putString("marketid", response.getBusinessId());
					b.putString("type", "bondfinancing");
					b.putString("businessId", response.getBusinessId());
					b.putString("title", title);
					b.putString("detail", detail);
					intent.putExtras(b);
					startActivity(intent);
					ZQRZMarketNextActivity.this.setResult(RESULT_OK);
					ZQRZMarketNextActivity.this.finish();
				} else {
					publish.setClickable(true);
				}
			}
		},new ErrorListener(){

			@Override
			public void onErrorResponse(VolleyError error) {
				if(error!=null){
					if(error.getMessage()!=null)
						Log.e("error", error.getMessage());
				}
				showToast("请检查网络后重试");
				publish.setClickable(true);
				removeProgressDialog();
			}
			
		}));
	}
	
	final void modifyMarket(String photo,String title,final String area,final String detail,final String contact,final String bondType,final String industry,final String investAmount,final String highestRate,final String fundUseTime,final String clarifyingWay){
		if (!isProgressDialogShowing()) {
            showProgressDialog("业务发布中...", false);
        }
	    Map<String,String> params = new HashMap<String,String>();
	    params.put("uid",MyApplication.getInstance().getCurrentUserInfo().getUid());
	    params.put("title", title);
	    params.put("type", "bondfinancing");
	    // Only called when businessResponse is non-null, so the id of the record being edited is
	    // always available.
	    params.put("businessId", businessResponse.getBusinessId());
	    if(delegate_button.isChecked()){
	    	params.put("anonymous","1");//是否为委托交易
	    }else{
	    	params.put("anonymous","0");
	    }
	    params.put("photo",photo);
	    params.put("area", area);
	    params.put("detail",detail);
	    params.put("contact",contact);
	    params.put("bondType",bondType);
	    params.put("industry", industry.toString());
	    params.put("investAmount",investAmount);
	    params.put("fundUsetime",fundUseTime);
	    params.put("highestRate",highestRate);
	    params.put("clarifyingWay",clarifyingWay);
	    RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(params, false);
	    String url = BizConstants.MODIFY_MARKET+"?"+requestParamsWrapper.getParamsString();
	    performRequest(new GsonRequest<BusinessResponse>(Request.Method.POST, url, new TypeToken<BusinessResponse>(){}.getType(), new Listener<BusinessResponse>() {
			@Override
			public void onResponse(BusinessResponse response) {
				removeProgressDialog();
				if(response!=null){
					Intent intent=new Intent();
					// page comes from the intent extras and defaults to 0. Only 2 returns to
					// MyMarketAllActivity.
					// MineBusinessActivity: the user's own businesses. Otherwise the step-1 form gets
					// RESULT_OK and passes 10045 on, so the detail reloads.
					if(page==2){
						intent.setClass(ZQRZMarketNextActivity.this, MineBusinessActivity.class);
						startActivity(intent);
					}
					ZQRZMarketNextActivity.this.setResult(RESULT_OK);
					ZQRZMarketNextActivity.this.finish();
				} else {
					publish.setClickable(true);
				}
			}
		},new ErrorListener(){

			@Override
			public void onErrorResponse(VolleyError error) {
				showToast("请检查网络后重试");
				publish.setClickable(true);
				removeProgressDialog();
			}
			
		}));
	}
	
	private void processPickPhoto(Intent data) {
        // The gallery original is left as it is: the processed copy goes to a new file in the app
        // temp directory. If that file cannot be made, the thrown exception is only printed and no
        // photo is set.
        Uri originalUri = data.getData();

        String tmpFileName = CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_TMP);
        try {
            File tmpFile = CommonUtil.getAppTmpFile(tmpFileName);
            if (tmpFile == null) {
                throw new RuntimeException("photo cannot be created.");
            } else {
                photoProcess(tmpFile,originalUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processTakePhoto() {
        if(tmpFileUri == null) {
            showToast("图片处理失败");
        } else {
            // The camera file is both source and destination, so it is overwritten by the
            // re-encoded copy.
            photoProcess(new File(tmpFileUri.getPath()),tmpFileUri);
        }
    }

    private void photoProcess(final File tmpFile,final Uri tmpUri) {
        // The progress dialog opens on the UI thread. The worker closes it through runOnUiThread
        // on failure, or through notifyImageHandler on success.
        showProgressDialog("正在处理", false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try  {
                    int photoWidth = Constants.PHOTO_MAX_WIDTH;
                    int photoHeight = Constants.PHOTO_MAX_HEIGHT;
                    int quality = Constants.PHOTO_MAX_QUALITY;
                    long size = Constants.PHOTO_MAX_SIZE;

                    Bitmap decreasePhoto = ImageUtil.optimizeBitmap(getContentResolver(), photoWidth, photoHeight, tmpUri);

                    if (decreasePhoto == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                removeProgressDialog();
                                showToast("图片不存在或已被删除");
                            }
                        });
                        return;
                    }

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    decreasePhoto.compress(Bitmap.CompressFormat.JPEG, quality, baos);

                    // Sizes are compared in whole KB. Each pass scales quality by limit ÷ current
                    // size: for a limit of 100 KB and 300 KB at quality 90, the next quality is
                    // 90·100/300 = 30. The loop stops once the output fits or after a pass at
                    // quality 15 or lower.
                    while ((baos.toByteArray().length / 1024) > size) {
                        quality = (int) (quality * (double) size / (baos.toByteArray().length / 1024));
                        baos.reset();
                        decreasePhoto.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                        if (quality <= 15) {
                            break;
                        }
                    }

                    FileOutputStream out = new FileOutputStream(tmpFile);
                    out.write(baos.toByteArray());
                    out.flush();
                    out.close();

                    // entityTemp and isNeedUpload are set on the worker thread before the message
                    // is sent, so the handler sees the new photo.
                    UploadImageEntity entity = new UploadImageEntity(tmpFile, decreasePhoto);
                    entityTemp = entity;

                    isNeedUpload=true;

                    // The handler was created while the activity was constructed on the main
                    // thread, so its callback runs there.
                    notifyImageHandler.sendMessage(Message.obtain());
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
            case REQ_CODE_TAKE_PHOTO:
                // The camera result needs no data intent, because the image was written to
                // tmpFileUri. A gallery pick needs data for its content URI.
                if (resultCode == RESULT_OK) {
                    processTakePhoto();
                }
                break;
            case REQ_CODE_PICK_PHOTO:
                if (resultCode == RESULT_OK && data != null) {
                    processPickPhoto(data);
                }
                break;
            default:
                break;
        }
	}
	
    /**
     * Closes the progress dialog, swaps the add tile for the image view, and shows the new photo
     * decoded from entityTemp's path at 720×1280.
     */
    Handler notifyImageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            removeProgressDialog();
            mUploadImage.setVisibility(View.VISIBLE);
            have_photos.setVisibility(View.GONE);
            try {
                mUploadImage.setImageBitmap(ImageUtil.compressBitmap(entityTemp.getImageBitmap(), 720.0F, 1280.0F));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });
}
