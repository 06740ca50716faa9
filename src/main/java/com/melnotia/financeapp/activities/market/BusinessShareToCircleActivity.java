/*
 * Lets the user write a short caption, with emoji or pasted text, for a market business item and
 * post it to the moments feed. initViews wires the views and reads marketid, type and title from
 * the launching intent. A TextWatcher caps the caption at TITLE_COUNT characters, and both the
 * emoji panel and the paste dialog insert into that same EditText at the cursor. The share button
 * passes the caption through ParseEmojiMsgUtil.convertToMsg and calls shareBusiness. shareBusiness
 * POSTs through the app's Volley queue; when the server returns code "000" it sends two refresh
 * broadcasts, sets result 4444 and finishes.
 */
package com.melnotia.financeapp.activities.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.moments.NMomentsFragment;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.emoji.ParseEmojiMsgUtil;
import com.melnotia.financeapp.emoji.SelectFaceHelper;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.widget.custom.CopyDialogAnimation;

import java.util.HashMap;
import java.util.Map;

public class BusinessShareToCircleActivity extends XTActionBarActivity{
    /**
     * Caption limit in characters, used by the watcher's trimming, by reply()'s cursor placement
     * and in the toast text; the displayed title is cut at 20 separately.
     */
    private static final int TITLE_COUNT = 18;
    private ImageView smail;
    private TextView mMarketTitle;
    String tittle;
    String marketId;
    String typepos;
    /**
     * Endpoint that receives the share POST.
     */
    private String REPLAY_URL = BizConstants.BUSINESS_SHARE_CIRCLE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.share_circle_layout);
        hideXTActionBar();
        initViews();
    }
    private void initViews(){
        findViewById(R.id.maket_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap under the key marketId#typepos, the same composite form that
                // shareBusiness sends as businessId, before opening the detail screen with the raw
                // extras.
                AddActionOperator.addAction("business_detail",marketId+"#"+typepos);
                startActivity(new Intent(BusinessShareToCircleActivity.this,BusinessNewDetailActivity.class).putExtra("marketid",marketId).putExtra("type",typepos));
            }
        });



        smail = (ImageView) findViewById(R.id.smail);
        smail.setOnClickListener(faceClick);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addFaceToolView = findViewById(R.id.add_tool);
        mMsgTxt = (EditText)findViewById(R.id.send_message_edit);
        mMsgTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field closes the emoji panel and resets the flag so the next smiley
                // tap opens it again; returning false lets the EditText still take focus and place
                // the cursor.
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);
                return false;
            }
        });
        mMsgTxt.addTextChangedListener(mInputWatcher);
        findViewById(R.id.url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply();
            }
        });
        findViewById(R.id.moments_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty caption is sent as "" without conversion; otherwise the spans in the
                // Editable go through the emoji converter first.
                if (TextUtils.isEmpty(mMsgTxt.getText().toString())) {
                    shareBusiness("");
                }else {
                    String msg = ParseEmojiMsgUtil.convertToMsg(mMsgTxt.getText(), BusinessShareToCircleActivity.this);
                    shareBusiness(msg);
                }
            }
        });
        // The click listeners above read these fields only when tapped, so assigning them after
        // the wiring is enough.
        marketId = getIntent().getStringExtra("marketid");
        typepos =  getIntent().getStringExtra("type");
        tittle =  getIntent().getStringExtra("title");
        mMarketTitle = (TextView) findViewById(R.id.market_title);

        // Titles over 20 characters are cut to 20 plus "...", so a 25-character title becomes 23
        // characters; this shortened value is also what shareBusiness sends as detail.
        if(tittle!=null&&tittle.length()>20){
            tittle = tittle.substring(0,20).concat("...");
        }
        mMarketTitle.setText("【业务】 "+tittle);
    }

    private TextWatcher mInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // start+count is the end of the changed range, so typing one character at position 18
            // gives 19 > 18 and warns; the actual trimming happens in afterTextChanged.
            if(count+start>TITLE_COUNT){
                Toast.makeText(BusinessShareToCircleActivity.this,"标题最多可输入"+TITLE_COUNT+"个字",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            // For a 21-character text this deletes indices 18 to 21 and puts the cursor at 18; the
            // setText call re-enters the watcher, but the length is then 18, so it does not trim
            // again.
            if(s.length()>TITLE_COUNT){
                s.delete(TITLE_COUNT,s.length());
                mMsgTxt.setText(s);
                mMsgTxt.setSelection(TITLE_COUNT);
            }

        }
    };
     View addFaceToolView;
     EditText mMsgTxt;
     SelectFaceHelper mFaceHelper;
     boolean isVisbilityFace;
    final void shareBusiness(final String content){

        // The progress dialog stays on screen until one of the two listeners dismisses it.
        final SweetAlertDialog dialog = new SweetAlertDialog(this,5);
        dialog.setTitleText("正在分享...");
        dialog.show();
        GsonRequest<BaseResponseWrapper.EmptyEntity> tokenRequest = new GsonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.POST, REPLAY_URL, BaseResponseWrapper.EmptyEntity.class,
                new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
                    @Override
                    public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                        dialog.dismissWithAnimation();
                        String msg = "业务分享失败";
                        // Only code "000" counts as success; any other code or a null response
                        // shows the server's msg, or the default failure text when msg is empty.
                        if (response != null && "000".equals(response.getCode())) {
                            Toast.makeText(BusinessShareToCircleActivity.this, "业务分享成功", Toast.LENGTH_LONG).show();
                            // Two separate broadcasts go out so that feed screens listening for
                            // either action can refresh; result code 4444 tells the caller that a
                            // share was posted.
                            Intent newShare = new Intent(NMomentsFragment.NEW_SHARE);
                            BusinessShareToCircleActivity.this.sendBroadcast(newShare);
                            Intent intent = new Intent("NMomentsFragment_Share_ocunt");
                            BusinessShareToCircleActivity.this.sendBroadcast(intent);
                            setResult(4444);
                            BusinessShareToCircleActivity.this.finish();
                        } else {
                            if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                                msg = response.getMsg();
                            }
                            Toast.makeText(BusinessShareToCircleActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismissWithAnimation();
                Toast.makeText(BusinessShareToCircleActivity.this, "业务分享失败", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it sends the request, so the location and uid are
                // read from preferences at that moment; content is captured from the caller.
                Map<String, String> params = new HashMap<String, String>();
                params.put("currCity", PreferenceUtils.getInstance().getUserGpsLocation());
                params.put("uid", PreferenceUtils.getInstance().getUserToken().getUid());
                params.put("businessId", marketId+"#"+typepos);
                params.put("title",content);
                params.put("detail",tittle);
                return params;
            }
        };
        MyApplication.getInstance().getRequestQueue().add(tokenRequest);
    }
    final void reply() {
        LayoutInflater inflater = getLayoutInflater();
        View popView = inflater.inflate(R.layout.pass_url, null);
        final EditText et_comment = (EditText) popView.findViewById(R.id.comment);
        popView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button send = (Button) popView.findViewById(R.id.send_btn);
        send.setText("确定");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_comment.getText().length() > 0) {
                    // Pasted text goes in at the cursor. With 10 characters and 12 pasted, 22 >
                    // 18: the watcher has already trimmed the text to 18 during insert, so the
                    // cursor goes to 18 rather than past the end.
                    int start = mMsgTxt.getSelectionStart();
                    Editable editable = mMsgTxt.getText();
                    int start_num = editable.length();
                    editable.insert(start, et_comment.getText().toString());
                    if(et_comment.getText().toString().length()+start_num>TITLE_COUNT){
                        mMsgTxt.setSelection(TITLE_COUNT);
                    }else {
                        mMsgTxt.setSelection(start + et_comment.getText().toString().length());
                    }
                    dialog.dismiss();
                } else {
                    // An empty paste field keeps the dialog open and only shows a toast.
                    Toast.makeText(BusinessShareToCircleActivity.this, "您输入的内容不能为空", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The cancel and send listeners read the dialog field when clicked, so they dismiss this
        // newly created dialog even though it is assigned after they are built.
        dialog = new CopyDialogAnimation(this,R.style.dialog,"0");
        dialog.showDialogUrl(popView,0,105,"");
    }
    CopyDialogAnimation dialog;
    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {
        @Override
        public void onFaceSelected(SpannableString spanStr) {
            // The emoji span is inserted at the cursor, and the length watcher still applies to
            // the result.
            if (spanStr != null) {
                int index = mMsgTxt.getSelectionStart();
                Editable edit = mMsgTxt.getText();
                edit.insert(index, spanStr);
            }
        }

        @Override
        public void onFaceDeleted() {
            // Deletes backwards from the cursor. For "ab[x]" with the cursor at 5, the character
            // before it is "]", lastIndexOf finds "[" at 2, and delete(2,5) leaves "ab". With no
            // "[" before the cursor it falls through and removes one character; at position 0
            // nothing happens.
            int selection = mMsgTxt.getSelectionStart();
            String text = mMsgTxt.getText().toString();
            if (selection > 0) {
                String text2 = text.substring(selection - 1, selection);
                if ("]".equals(text2)) {
                    // an emoji is stored as "[...]", so remove it as a whole
                    int start = text.lastIndexOf("[", selection - 1);
                    int end = selection;
                    if (start >= 0) {
                        mMsgTxt.getText().delete(start, end);
                        return;
                    }

                }
                mMsgTxt.getText().delete(selection - 1, selection);
            }
        }
    };
    View.OnClickListener faceClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The helper is created on the first tap, bound to the add_tool view, and its listener
            // is attached only once.
            if (mFaceHelper == null) {
                mFaceHelper = new SelectFaceHelper(BusinessShareToCircleActivity.this, addFaceToolView);
                mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
            }

            // Toggles the panel, and hides the soft keyboard whenever the panel is opened so that
            // the two do not overlap.
            if (isVisbilityFace) {
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);
            } else {
                isVisbilityFace = true;
                addFaceToolView.setVisibility(View.VISIBLE);
                hideInputManager(BusinessShareToCircleActivity.this);
            }
        }
    };
    /*** 隐藏输入法键盘 ***/
    public void hideInputManager(Context ctx) {
        // ctx is cast to Activity, and getCurrentFocus returns null when no view has focus; the
        // empty catch means any such exception is ignored and the method never throws.
        try {
            InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(((Activity) ctx).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    @Override
    public String setTag() {
        return "BusinessShareToCircleActivity";
    }
}
