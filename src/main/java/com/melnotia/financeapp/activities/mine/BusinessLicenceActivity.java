package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.entities.UserAuditEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.UploadFileHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Last step of identity verification. StatusAuthActivity passes the card photo ("image": a local
 * file, or the stored path of an earlier card), the area ("area") and the industry code
 * ("industry"). The user adds a photo of the business licence; the card (when local) and the
 * licence are uploaded, the verification is submitted, and the screen finishes with 4444.
 */
public class BusinessLicenceActivity extends XTActionBarActivity implements View.OnClickListener {

    static final String TAG = BusinessLicenceActivity.class.getSimpleName();
    private static final int REQ_CODE_PICK_PHOTO = 1;

    ImageView mLicenceImage;
    String mCardPath;
    String mArea;
    String mIndustryCode;
    /** Local copy of the picked licence photo. */
    String mLicencePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.business_licence_layout);
        getXTActionBar().setTitleText("营业执照");
        getXTActionBar().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCardPath = getIntent().getStringExtra("image");
        mArea = getIntent().getStringExtra("area");
        mIndustryCode = getIntent().getStringExtra("industry");
        ((TextView) findViewById(R.id.licence_info)).setText("地区：" + (mArea == null ? "" : mArea)
                + "\n行业：" + industryName(mIndustryCode));
        mLicenceImage = (ImageView) findViewById(R.id.licence_image);
        mLicenceImage.setOnClickListener(this);
        findViewById(R.id.licence_submit).setOnClickListener(this);
    }

    private String industryName(String code) {
        List<String> codes = Arrays.asList(getResources().getStringArray(R.array.industry_code));
        int position = codes.indexOf(code);
        return position < 0 ? "" : getResources().getStringArray(R.array.industry_name)[position];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.licence_image:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQ_CODE_PICK_PHOTO);
                break;
            case R.id.licence_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            final Uri uri = data.getData();
            showProgressDialog("正在处理", false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = null;
                    try {
                        file = CommonUtil.getAppTmpFile(CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_TMP));
                    } catch (Exception e) {
                        // no storage: reported below
                    }
                    final File copy = file != null && CommonUtil.copyImageFile(BusinessLicenceActivity.this, file, uri) ? file : null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            removeProgressDialog();
                            if (copy == null) {
                                showToast("图片读取失败", 0);
                                return;
                            }
                            mLicencePath = copy.getAbsolutePath();
                            ImageLoader.getInstance().displayImage(Uri.fromFile(copy).toString(), mLicenceImage);
                        }
                    });
                }
            }).start();
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(mLicencePath)) {
            showToast("请上传营业执照", 0);
            return;
        }
        showProgressDialog("正在上传图片", false);
        if (!TextUtils.isEmpty(mCardPath) && new File(mCardPath).exists()) {
            UploadFileHelper.uploadFile(Constants.FileType.FILE_TYPE_IMAGE, mCardPath, new UploadFileHelper.FileUploadFinishCallback() {
                @Override
                public void onUploadFinish(String filePath) {
                    if (filePath == null) {
                        uploadFailed();
                    } else {
                        uploadLicence(filePath);
                    }
                }
            });
        } else {
            // an earlier card already on the server
            uploadLicence(mCardPath);
        }
    }

    final void uploadLicence(final String cardImg) {
        UploadFileHelper.uploadFile(Constants.FileType.FILE_IAMGE_LICENSE, mLicencePath, new UploadFileHelper.FileUploadFinishCallback() {
            @Override
            public void onUploadFinish(String filePath) {
                if (filePath == null) {
                    uploadFailed();
                } else {
                    commit(cardImg, filePath);
                }
            }
        });
    }

    final void uploadFailed() {
        removeProgressDialog();
        showToast("图片上传失败", 0);
    }

    /**
     * The same raw form body as StatusAuthActivity.commitData, plus the area and the licence.
     */
    final void commit(final String cardImg, final String licenceImg) {
        showProgressDialog("正在提交审核数据", false);
        performRequest(new GsonRequest<UserAuditEntity>(Request.Method.PUT, BizConstants.USER_IDENTITY_AUTH_URL,
                UserAuditEntity.class, new Response.Listener<UserAuditEntity>() {
            @Override
            public void onResponse(UserAuditEntity data) {
                removeProgressDialog();
                if (data != null && Constants.ResultCode.SUCCESS.equals(data.getCode())) {
                    setResult(4444);
                    finish();
                } else {
                    showToast(data == null || TextUtils.isEmpty(data.getMessage()) ? "提交失败" : data.getMessage(), 0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                onShowErrorMsg(error);
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                HashMap<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("industry_code", mIndustryCode);
                dataMap.put("card_img", cardImg);
                dataMap.put("city", mArea);
                dataMap.put("business_license", licenceImg);
                return new RequestParamsWrapper(dataMap, true).getParamsString().getBytes();
            }
        });
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
