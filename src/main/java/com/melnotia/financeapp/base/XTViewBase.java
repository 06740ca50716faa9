package com.melnotia.financeapp.base;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;

/**
 * What XTBaseActivity and XTBaseFragment share: content view, requests and dialogs.
 */
public interface XTViewBase {

    /**
     * 设置内容布局
     */
    void setXTContentView(int layoutResId);

    /**
     * 设置内容布局
     */
    void setXTContentView(View view);

    /**
     * 开始发起http请求
     */
    void performRequest(Request<?>... requests);

    /**
     * 展示进度Dialog
     */
    void showProgressDialog();

    void showProgressDialog(int messageResId);

    void showProgressDialog(String message);

    void showProgressDialog(String message, boolean cancelable);

    /**
     * 移除进度Dialog
     */
    void removeProgressDialog();

    /**
     * 显示Alert信息
     */
    void showAlertDialog(String title, String message);

    void showAlertDialog(String title);

    void showAlertDialog(String title, String message, int alertType);

    /**
     * 展示Prompt信息
     */
    void showPromptDialog(String title, String message, String confirmBtnTxt,
                          SweetAlertDialog.OnSweetClickListener listener);
}
