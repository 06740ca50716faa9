/*
 * Lets the user crop a picked image to a square and uploads it. The upload then either becomes the
 * profile head image or is returned to the caller. onCreate reads the image Uri, the "isIn" marker
 * and the screen size, all of which initView needs to load a scaled bitmap into the CropImageView.
 * Confirm runs crop on a worker thread; crop writes a shrunken copy to a temp file and posts
 * upload back to the UI thread. The upload handler finishes with the server path when isIn is
 * "PerfectInfoActivity". Otherwise it sends a profile update whose success listener refreshes the
 * cached user info before finishing.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.edmodo.cropper.CropImageView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.picimage.ImageUtil;
import com.melnotia.financeapp.base.XTBaseActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.entities.UploadImgEntity;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.DensityUtil;
import com.melnotia.financeapp.utils.UploadFileHelper;

import org.apache.http.Header;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CropImageActivity extends XTBaseActivity
  implements View.OnClickListener
{
  private static final String ARG_BITMAP = "arg_bitmap";
  private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
  private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
  private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
  private static final int ROTATE_NINETY_DEGREES = 90;
  static final String TAG = CropImageActivity.class.getSimpleName();
  public static final String TAG_IS_IN = "isIn";
  private TextView cancel;
  private TextView confirm;
  private CropImageView cropImageView;
  /**
   * Screen width in pixels, read in onCreate together with height and used as the bound when
   * decoding the source image.
   */
  int height;
  /**
   * Caller marker from the "isIn" extra; only the value "PerfectInfoActivity" changes what happens
   * after upload.
   */
  String isIn;
  /**
   * Path of the temp file written by crop; upload reads it, so crop must have run first.
   */
  private String localPath;
  private int mAspectRatioX = 10;
  private int mAspectRatioY = 10;
  private Uri uri;
  int width;

  private void initView()
  {
    this.cancel = ((TextView)findViewById(R.id.cancel));
    this.confirm = ((TextView)findViewById(R.id.confirm));
    this.cropImageView = ((CropImageView)findViewById(R.id.CropImageView));
    // Fixes the crop frame to a 10:10 ratio, a square, so the user can only resize it
    // proportionally.
    this.cropImageView.setAspectRatio(10, 10);
    this.cropImageView.setFixedAspectRatio(true);
    this.cropImageView.setGuidelines(1);
    this.cancel.setOnClickListener(this);
    this.confirm.setOnClickListener(this);
    // Decodes the source scaled against the screen size rather than at full resolution. If reading
    // the Exif data throws IOException, it is only printed and the view gets no image.
    Bitmap bitmap = ImageUtil.compBitmapByScale(this.uri.getPath(), this.width, this.height);
    getContentResolver();
    try
    {
      this.cropImageView.setImageBitmap(bitmap, new ExifInterface(this.uri.getPath()));
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  private void process()
  {
    showProgressDialog("正在处理图片", false);
    // Runs crop on a new worker thread behind the progress dialog; CropTask removes the dialog
    // whether crop returns or fails.
    new Thread(new CropTask(this)).start();
  }

  /**
   * Builds the extras onCreate expects, with the image Uri under "arg_bitmap".
   */
  public static Bundle buildParams(Uri uri)
  {
    Bundle bundle = new Bundle();
    bundle.putParcelable("arg_bitmap", uri);
    return bundle;
  }

  final void crop()
    throws Exception
  {
    // Runs on the worker thread. It scales the cropped bitmap to an 80 dp square, converted to
    // pixels for the device density, and writes it to a new temp file. Any failure, including a
    // null temp file, is logged, shown as a missing sdcard toast and rethrown, so nothing is
    // uploaded.
    Bitmap croppedImage = this.cropImageView.getCroppedImage();
    String fileName = CommonUtil.generateFileName(Constants.FileType.FILE_TYPE_TMP);
    try
    {
      File tmpFile = CommonUtil.getAppTmpFile(fileName);
      if (tmpFile == null)
      {
        Toast.makeText(this, "文件创建失败", 0).show();
        throw new Exception("");
      }
      ImageUtil.writeToSdcard(ImageUtil.compBitmapByScale(croppedImage, DensityUtil.dip2px(this, 80.0F), DensityUtil.dip2px(this, 80.0F), 256), tmpFile);
      this.localPath = tmpFile.getPath();
      // Hands the upload to the UI thread through UploadTask, since this method runs on the worker
      // thread.
      runOnUiThread(new UploadTask(this));
      return;
    }
    catch (Exception e)
    {
      Log.e(TAG, e.getMessage(), e);
      Toast.makeText(this, "未检测到sdcard，请先插入sdcard", 0).show();
      throw new Exception(e);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle extras = getIntent().getExtras();
    // The extras must hold "arg_bitmap" (see buildParams), because initView reads the path from
    // this Uri.
    this.uri = ((Uri)extras.getParcelable("arg_bitmap"));
    this.isIn = extras.getString("isIn");
    setXTContentView(R.layout.crop_image_activity);
    WindowManager windowManager = (WindowManager)getSystemService("window");
    this.width = windowManager.getDefaultDisplay().getWidth();
    this.height = windowManager.getDefaultDisplay().getHeight();
    initView();
  }

  @Override
  protected void onNetStateChanged(boolean connected)
  {
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
    this.mAspectRatioX = savedInstanceState.getInt("ASPECT_RATIO_X");
    this.mAspectRatioY = savedInstanceState.getInt("ASPECT_RATIO_Y");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putInt("ASPECT_RATIO_X", this.mAspectRatioX);
    outState.putInt("ASPECT_RATIO_Y", this.mAspectRatioY);
  }

  final void updateUserInfo(String uploadPhotoPath)
  {
    showProgressDialog("正在更新头像", false);
    performRequest(new ModifyHeadImageRequest(this, 2, BizConstants.MODIFY_USER_INFO_URL, BaseResponseWrapper.EmptyEntity.class, new ModifyResponseListener(this, uploadPhotoPath), new ModifyErrorListener(this), uploadPhotoPath));
  }

  final void upload()
  {
    showProgressDialog("正在上传图片", false);
    UploadFileHelper.uploadFile(Constants.FileType.FILE_TYPE_IMAGE, this.localPath, new UploadResponseHandler(this));
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.confirm:
      process();
      break;
    case R.id.cancel:
      finish();
      break;
    default:
      break;
    }
  }

  @Override
  public String setTag()
  {
    return TAG;
  }

  private static class CropTask implements Runnable
  {
    final CropImageActivity activity;

    CropTask(CropImageActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void run()
    {
      try
      {
        this.activity.crop();
        return;
      }
      catch (Exception e)
      {
        return;
      }
      finally
      {
        this.activity.removeProgressDialog();
      }
    }
  }

  private static class UploadTask implements Runnable
  {
    final CropImageActivity activity;

    UploadTask(CropImageActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void run()
    {
      this.activity.upload();
    }
  }

  private static class UploadResponseHandler extends TextHttpResponseHandler
  {
    final CropImageActivity activity;

    UploadResponseHandler(CropImageActivity activity)
    {
      super();
      this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
    {
      this.activity.removeProgressDialog();
      this.activity.showToast("图片上传失败", 0);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString)
    {
      this.activity.removeProgressDialog();
      Log.d(CropImageActivity.TAG, "CropImageActivity onSuccess :" + responseString);
      BaseResponseWrapper wrapper = new BaseResponseWrapper<>();
      UploadImgEntity uploadImgEntity = (UploadImgEntity)wrapper.parse(responseString, UploadImgEntity.class);
      // "000" is the success code; any other code shows the failure toast. A success with no
      // returned names does nothing and leaves the screen open.
      if ("000".equals(wrapper.getCode()))
      {
        if ((uploadImgEntity.getPname() != null) && (uploadImgEntity.getPname().size() > 0))
        {
          // Only the first returned name is used as the photo path.
          String photoPath = (String)uploadImgEntity.getPname().get(0);
          // Callers other than PerfectInfoActivity get the profile updated first;
          // PerfectInfoActivity gets the path back without a profile change.
          if (!"PerfectInfoActivity".equals(this.activity.isIn))
          {
            this.activity.updateUserInfo(photoPath);
          }
          else
          {
            Intent intent = new Intent();
            intent.putExtra("crop_bitmap", photoPath);
            // -1 is Activity.RESULT_OK, and the path travels under "crop_bitmap".
            this.activity.setResult(-1, intent);
            this.activity.finish();
          }
        }
      }
      else
      {
        this.activity.showToast("图片上传失败", 0);
      }
    }
  }

  private static class ModifyResponseListener implements Response.Listener<BaseResponseWrapper.EmptyEntity>
  {
    final CropImageActivity activity;
    final String uploadPhotoPath;

    ModifyResponseListener(CropImageActivity activity, String uploadPhotoPath)
    {
      this.activity = activity;
      this.uploadPhotoPath = uploadPhotoPath;
    }

    @Override
    public void onResponse(BaseResponseWrapper.EmptyEntity emptyEntity)
    {
      this.activity.removeProgressDialog();
      // Only a non-null response counts as success. It then writes the new path into the cached
      // user info, stores it back, and sets needRefreash before returning the path.
      if (emptyEntity != null)
      {
        Intent intent = new Intent();
        intent.putExtra("crop_bitmap", this.uploadPhotoPath);
        UserInfoEntity userInfo = MyApplication.getInstance().getCurrentUserInfo();
        userInfo.setHead_img(this.uploadPhotoPath);
        MyApplication.getInstance().setCurrentUserInfo(userInfo);
        MyApplication.needRefreash = true;
        this.activity.setResult(-1, intent);
        this.activity.finish();
      }
    }
  }

  private static class ModifyErrorListener implements Response.ErrorListener
  {
    final CropImageActivity activity;

    ModifyErrorListener(CropImageActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
      // Only the dialog is dismissed; the activity stays open so the user can confirm again.
      this.activity.removeProgressDialog();
    }
  }

  private static class ModifyHeadImageRequest extends GsonRequest<BaseResponseWrapper.EmptyEntity>
  {
    final CropImageActivity activity;
    final String uploadPhotoPath;

    ModifyHeadImageRequest(CropImageActivity activity, int method, String url, Type type, Response.Listener listener, Response.ErrorListener errorListener, String uploadPhotoPath)
    {
      super(method, url, type, listener, errorListener);
      this.activity = activity;
      this.uploadPhotoPath = uploadPhotoPath;
    }

    @Override
    protected Map<String, String> getParams()
      throws AuthFailureError
    {
      // Form parameters for the profile update: "type" names the field being changed and "value"
      // holds the uploaded path, with title and company sent empty. RequestParamsWrapper then
      // builds the final map.
      Map<String, String> params = new HashMap<>(2);
      params.put("type", "headimage");
      params.put("value", this.uploadPhotoPath);
      params.put("title", "");
      params.put("company", "");
      RequestParamsWrapper paramsWrapper = new RequestParamsWrapper(params, true);
      return paramsWrapper.getParams();
    }
  }
}
