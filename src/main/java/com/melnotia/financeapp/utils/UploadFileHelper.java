package com.melnotia.financeapp.utils;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.entities.UploadImgEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.network.FileUploader;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Uploads a local image as a multipart POST to the upload URL for its file type. The server
 * answers with the usual envelope whose data is an UploadImgEntity: pname holds the stored
 * paths. Callers take the raw TextHttpResponseHandler or one of the callbacks below.
 */
public class UploadFileHelper {

    /** Returns the stored path, or null when the upload failed. */
    public interface FileUploadFinishCallback {
        void onUploadFinish(String filePath);
    }

    /** error is "" on success, else the reason; fileNames holds the stored paths. */
    public interface UploadFileListener {
        void onUploadComplete(String error, String... fileNames);
    }

    public interface UploadListener {
        void onStart();

        void onProgress(long total, long current);

        void onSuccess(String remotePath);

        void onError(int errCode, String errMsg);
    }

    public interface uploadCallBack {
        void uploadSuccess(String url);

        void uploadFailure();
    }

    private static String getUploadUrl(Constants.FileType fileType) {
        switch (fileType) {
            case FILE_TYPE_MARKET_IMAGE:
                return BizConstants.UPLOAD_BUSINESS_IMG_URL;
            case FILE_IAMGE_LICENSE:
                return BizConstants.UPLOAD_LICENSE_IMG_URL;
            case FILE_TYPE_THUMBNAIL:
                return BizConstants.UPLOAD_MARKET_IMG_URL;
            default:
                return BizConstants.UPLOAD_BASE_IMG_URL;
        }
    }

    /**
     * Posts the file at localPath as the part "file". A missing file fails at once through
     * handler.onFailure.
     */
    public static void uploadFile(Constants.FileType fileType, String localPath, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        try {
            params.put("file", new File(localPath));
        } catch (FileNotFoundException e) {
            handler.onFailure(0, null, (String) null, e);
            return;
        }
        FileUploader.post(getUploadUrl(fileType), params, handler);
    }

    /**
     * The stored paths from a response, or null when its code is not "000" or it holds none.
     */
    private static List<String> parseNames(String responseString) {
        BaseResponseWrapper<UploadImgEntity> wrapper = new BaseResponseWrapper<UploadImgEntity>();
        UploadImgEntity entity = wrapper.parse(responseString, UploadImgEntity.class);
        if (!"000".equals(wrapper.getCode()) || entity == null || entity.getPname() == null
                || entity.getPname().isEmpty()) {
            return null;
        }
        return entity.getPname();
    }

    public static void uploadFile(Constants.FileType fileType, String localPath, final FileUploadFinishCallback callback) {
        uploadFile(fileType, localPath, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callback.onUploadFinish(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                List<String> names = parseNames(responseString);
                callback.onUploadFinish(names == null ? null : names.get(0));
            }
        });
    }

    public static void uploadFile(Constants.FileType fileType, String localPath, final UploadFileListener listener) {
        uploadFile(fileType, localPath, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onUploadComplete(String.valueOf(throwable));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                List<String> names = parseNames(responseString);
                if (names == null) {
                    listener.onUploadComplete("upload refused: " + responseString);
                } else {
                    listener.onUploadComplete("", names.toArray(new String[names.size()]));
                }
            }
        });
    }

    public static void uploadFile(Constants.FileType fileType, String localPath, final UploadListener listener) {
        uploadFile(fileType, localPath, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                listener.onProgress(totalSize, bytesWritten);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                listener.onError(statusCode, String.valueOf(throwable));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                List<String> names = parseNames(responseString);
                if (names == null) {
                    listener.onError(statusCode, responseString);
                } else {
                    listener.onSuccess(names.get(0));
                }
            }
        });
    }

    public static void uploadFile(Constants.FileType fileType, String localPath, final uploadCallBack callBack) {
        uploadFile(fileType, localPath, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callBack.uploadFailure();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                List<String> names = parseNames(responseString);
                if (names == null) {
                    callBack.uploadFailure();
                } else {
                    callBack.uploadSuccess(names.get(0));
                }
            }
        });
    }
}
