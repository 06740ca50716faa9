/*
 * Abstract base fragment that builds its entire view tree in code during onCreate. The tree is a
 * white root RelativeLayout holding an action bar and, below it, a FrameLayout that wraps the
 * content RelativeLayout which subclasses fill through setXTContentView. Subclasses supply a tag
 * through setTag. Every request passed to performRequest is stamped with that tag, and onDestroy
 * uses it to cancel all of them on the application-wide Volley queue. The class also offers
 * progress, alert and prompt dialogs, and each one is created only when getActivity() is non-null.
 * The stillAlive flag follows the lifecycle: it is set true in onViewCreated and onResume, and
 * cleared at the end of onCreate and in onCreateView, onPause and onStop.
 */
package com.melnotia.financeapp.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.exception.BizException;
import com.melnotia.financeapp.laborer.CommonProgressDialog;

/**
 * Implements ReloadListener so the loading view created in onCreate reports back to this fragment;
 * both callbacks are empty here and are meant to be overridden.
 */
public abstract class XTBaseFragment extends Fragment implements
        XTLoadingView.ReloadListener, XTViewBase {

    private static final String TAG = XTBaseFragment.class.getSimpleName();
    private LayoutInflater mInflater = null;
    private LinearLayout.LayoutParams mDefaultLayoutParamsMM = null;
    private RelativeLayout mRootLayout;
    private FrameLayout mBaseContentLayout;
    private RelativeLayout mContentLayout;
    private XTActionBar mXTActionBar;
    private FragmentManager mFragmentManager = null;
    private AlertDialogFragment mAlertDialogFragment = null;
    private PromptDialogFragment mPromptDialogFragment = null;

    /**
     * 请求队列
     */
    private RequestQueue mRequestQueue = null;
    /**
     * Holds the setTag() result captured in onCreate. It is the Volley tag on every request this
     * fragment adds and the key onDestroy passes to cancelAll.
     */
    private Object tag;
    /**
     * Http handler
     */
    private Handler mHttpHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * Starts true, but onCreate clears it, so it reads false until onViewCreated and again after
     * each onPause or onStop until onResume.
     */
    protected boolean stillAlive = true;

    private static final String TAG_PROGRESS_DIALOG = "tag_progress_dialog";
    private static final String TAG_ALERT_DIALOG = "tag_alert_dialog";
    private static final String TAG_PROMPT_DIALOG = "tag_prompt_dialog";

    //网络错误页面
    private XTLoadingView loadingView;

    /**
     * 返回Fragment tag
     *
     * @return String
     */
    public abstract String setTag();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The queue is shared by the whole application, so cancelling by tag in onDestroy drops
        // only this fragment's requests.
        mRequestQueue = MyApplication.getInstance().getRequestQueue();
        mFragmentManager = getActivity().getSupportFragmentManager();

        // Save Tag into a member variable for later use
        tag = setTag();

        mInflater = LayoutInflater.from(getActivity());

        mDefaultLayoutParamsMM = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mRootLayout = new RelativeLayout(getActivity());
        mRootLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        // With fitsSystemWindows the root pads itself for system bars, so the action bar is not
        // drawn under the status bar; clipToPadding keeps children inside that padding.
        mRootLayout.setFitsSystemWindows(true);
        mRootLayout.setClipToPadding(true);

        mBaseContentLayout = new FrameLayout(getActivity());
        mBaseContentLayout.setPadding(0, 0, 0, 0);

        mContentLayout = new RelativeLayout(getActivity());
        mContentLayout.setPadding(0, 0, 0, 0);

        mXTActionBar = new XTActionBar(getActivity());
        // The id must be set before the BELOW rule further down is built, because that rule refers
        // to the bar by this id.
        mXTActionBar.setId(R.id.xt_action_bar);
        mXTActionBar.setBackgroundColor(getResources().getColor(R.color.red_top_bg));
        LinearLayout.LayoutParams topBarLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The WRAP_CONTENT height above is replaced by a fixed pixel height taken from the
        // dimension resource.
        topBarLayoutParams.height = getResources().getDimensionPixelSize(
                R.dimen.actionbar_height);

        /**
         * 网络错误页面
         */
        loadingView = new XTLoadingView(getActivity(), null);
        loadingView.setReloadListener(this);

        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mBaseContentLayout.addView(mContentLayout, contentLayoutParams);

        RelativeLayout.LayoutParams baseContentLayoutParamsMM = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Places the content container directly under the action bar instead of letting it start
        // at the top of the root.
        baseContentLayoutParamsMM.addRule(RelativeLayout.BELOW,
                mXTActionBar.getId());
        // Children added later are drawn above earlier ones, so adding the content first puts the
        // bar above it.
        mRootLayout.addView(mBaseContentLayout, baseContentLayoutParamsMM);
        mRootLayout.addView(mXTActionBar, topBarLayoutParams);

        mRootLayout.setLayoutParams(mDefaultLayoutParamsMM);

        // The bar is styled and then hidden by default; subclasses call showXTActionBar to reveal
        // it.
        initLYActionBar();
        hideXTActionBar();
        stillAlive = false;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        stillAlive = false;
        // Returns the tree built once in onCreate instead of inflating anything, so the inflater
        // and container arguments are not used.
        return mRootLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stillAlive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        stillAlive = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any tracked progress dialog so it does not outlive the fragment.
        removeProgressDialog();
        // cancelAll removes every queued or in-flight request carrying this tag, so their
        // listeners receive no response after the fragment is gone; the null checks cover a
        // fragment whose onCreate never set these fields.
        if (mRequestQueue != null && tag != null) {
            Log.d(TAG, "Cancel all request for tag :[" + tag + "]");
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Applies the back icon, theme background, title colour, plain title weight and shadow; it
     * runs once from onCreate before the bar is hidden.
     */
    private void initLYActionBar() {
        mXTActionBar.setLeftImage(R.drawable.ic_back);
        mXTActionBar.setActionBarBackground(R.color.theme_color);
        mXTActionBar.setTitleTextColor(getResources().getColor(R.color.gl_title_color));
        mXTActionBar.setTitleTextBold(false);
        mXTActionBar.enableShadow();
        mXTActionBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    //================================处理Request Http的部分================================

    @Override
    public void onStop() {
        super.onStop();
        stillAlive = false;
    }

    /**
     * 开始发起http请求
     *
     * @param requests
     */
    public void performRequest(Request<?>... requests) {
        // The loading hook runs once per call, before any request is queued, even when requests is
        // null or empty.
        onShowLoadingView();
        if (requests != null) {
            for (int i = 0; i < requests.length; i++) {
                // Requests are tagged and queued in the order given, one per array element.
                addRequest(requests[i]);
            }
        }
    }

    /**
     * Empty hook called at the start of performRequest; subclasses override it to show their own
     * loading state.
     */
    protected void onShowLoadingView() {
    }

    protected void onShowEmptyView() {
    }

    //================================公共方法的实现部分================================

    protected void onShowErrorView(VolleyError volleyError) {
        Bundle data = new Bundle();
        Message msg = null;
        // In Volley, NoConnectionError is a subclass of NetworkError, so it has to be tested first
        // or it would fall into the network branch. A null error matches no instanceof test and
        // takes the final branch.
        if (volleyError instanceof AuthFailureError) {
            msg = this.mHttpHandler.obtainMessage(96,
                    getString(R.string.http_connect_auth_failure_error_msg));
        } else if (volleyError instanceof NoConnectionError) {
            msg = this.mHttpHandler.obtainMessage(98,
                    getString(R.string.http_connect_no_connection_error_msg));
        } else if (volleyError instanceof NetworkError) {
            msg = this.mHttpHandler.obtainMessage(97,
                    getString(R.string.http_connect_network_error_msg));
        } else if (volleyError instanceof ParseError) {
            msg = this.mHttpHandler.obtainMessage(99,
                    getString(R.string.http_connect_parse_error_msg));
        } else if (volleyError instanceof ServerError) {
            msg = this.mHttpHandler.obtainMessage(100,
                    getString(R.string.http_connect_server_error_msg));
        } else if (volleyError instanceof TimeoutError) {
            msg = this.mHttpHandler.obtainMessage(101,
                    getString(R.string.http_connect_timeout_error_msg));
        } else {
            msg = this.mHttpHandler.obtainMessage(81,
                    getString(R.string.http_connect_unknown_error_msg));
        }
        // Posts the message to mHttpHandler's queue, so it is handled later on that handler's
        // thread, not within this call.
        mHttpHandler.sendMessage(msg);
    }

    /**
     * 请求异常时. 显示错误提示
     *
     * @param error
     */
    public void onShowErrorMsg(VolleyError error) {
        String msg = errorMsg(error);
        Log.e("Error", "Msg " + msg);
        // Showing a Toast needs a Context, so it is skipped when the fragment is detached; the log
        // line above still records the message.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The message shown for a failed request, by the kind of error.
     */
    static String errorMsg(VolleyError error) {
        String msg;

        // The same ordering rule applies: NoConnectionError comes before NetworkError. For
        // example, a NoConnectionError returns the network-check text from the second branch.
        // BizException is tested only after the Volley types, and any other type, including null,
        // gets the last fallback text.
        if (error instanceof AuthFailureError) {
            msg = "网络异常";
        } else if (error instanceof NoConnectionError) {
            msg = "网络异常，请检查您的网络";
        } else if (error instanceof NetworkError) {
            msg = "网络异常，请检查您的网络";
        } else if (error instanceof ParseError) {
            msg = "网络异常";
        } else if (error instanceof ServerError) {
            msg = "服务端异常";
        } else if (error instanceof TimeoutError) {
            msg = "网络异常，请检查你的网络";
        } else if (error instanceof BizException) {
            msg = ((BizException) error).getMsg();
        } else {
            msg = "未知错误，请关掉应用，稍后再试";
        }
        return msg;
    }

    /**
     * 每个Request都设置一个TAG, 方便管理
     *
     * @param request
     */
    private void addRequest(Request<?> request) {
        // The tag must be set before add so that cancelAll(tag) in onDestroy can match this
        // request.
        setRequestTag(request);
        getRequestQueue().add(request);
    }

    private void setRequestTag(Request<?> request) {
        request.setTag(tag);
    }

//     ================================封装Fragment使用Dialog的部分================================


    /**
     * 展示进度Dialog
     */

    public void showProgressDialog() {
        // Every overload funnels into the three-argument version; this one passes a null message.
        showProgressDialog(null);
    }

    /**
     * 展示进度Dialog
     *
     * @param messageResId
     */
    public void showProgressDialog(int messageResId) {
        // getResources() is called before the attachment check in the overload it delegates to, so
        // this form needs the fragment to be attached.
        showProgressDialog(getResources().getString(messageResId));
    }

    /**
     * 展示进度Dialog
     *
     * @param message
     */
    public void showProgressDialog(String message) {
        // Defaults to cancelable, so both the back key and outside touches can dismiss the dialog.
        showProgressDialog(message, true);
    }

    /**
     * 展示进度Dialog
     *
     * @param message
     * @param cancelable
     */
    public void showProgressDialog(String message, boolean cancelable) {
        showProgressDialog(message, cancelable, null);
    }

    private CommonProgressDialog mCommonProgressDialog;

    public void showProgressDialog(String message, boolean cancelable, SweetAlertDialog.OnSweetClickListener onCancelListener) {
        if (getActivity() != null) {
            // Any dialog already held is dismissed first, so repeated calls replace the tracked
            // dialog rather than stacking several.
            removeProgressDialog();
            mCommonProgressDialog = new CommonProgressDialog(getActivity(), R.style.AppTheme_DialogProgress);
            mCommonProgressDialog.setCancelable(cancelable);
            // Outside-touch cancelling mirrors the cancelable argument, so a non-cancelable dialog
            // ignores both the back key and outside touches.
            mCommonProgressDialog.setCanceledOnTouchOutside(cancelable);
            mCommonProgressDialog.show();
        }
    }

    /**
     * 移除进度Dialog
     */

    public void removeProgressDialog() {
        // The field is nulled after dismissing, so a second call, such as the one in onDestroy,
        // does nothing.
        if (mCommonProgressDialog != null) {
            mCommonProgressDialog.dismiss();
            mCommonProgressDialog = null;
        }
    }

    /**
     * 显示Alert信息
     *
     * @param title
     * @param message
     */

    public void showAlertDialog(String title, String message) {
        // The alert and prompt dialogs are not kept in a field, so neither removeProgressDialog
        // nor onDestroy dismisses them.
        if (getActivity() != null) {
            new SweetAlertDialog(getActivity())
                    .setTitleText(title)
                    .setContentText(message)
                    .show();
        }
    }

    /**
     * 仅显示Alert的Title
     *
     * @param title
     */
    public void showAlertDialog(String title) {
        if (getActivity() != null) {
            new SweetAlertDialog(getActivity())
                    .setTitleText(title)
                    .show();
        }
    }

    /**
     * 显示alert的类型
     *
     * @param title
     * @param message
     * @param alertType
     */

    public void showAlertDialog(String title, String message, int alertType) {
        if (getActivity() != null) {
            // alertType is passed straight to SweetAlertDialog's constructor as the dialog type.
            new SweetAlertDialog(getActivity(), alertType)
                    .setTitleText(title)
                    .setContentText(message)
                    .show();
        }
    }

    /*
     * 展示Prompt信息
     */

    public void showPromptDialog(String title, String message, String confirmBtnTxt, SweetAlertDialog.OnSweetClickListener listener) {
        if (getActivity() != null) {
            new SweetAlertDialog(getActivity(), 3)
                    .setTitleText(title)
                    .setContentText(message)
                    .setConfirmText(confirmBtnTxt)
                    .setConfirmClickListener(listener)
                    .show();
        }
    }

    /**
     * 显示会话提示
     *
     * @param alertTitle
     * @param content
     * @param sessionTitle
     * @param leftSessionTitle
     * @param onLeftClick
     * @param onRightClick
     */

    public void showPromptDialog(String alertTitle, String content, String sessionTitle,
                                 String leftSessionTitle, SweetAlertDialog.OnSweetClickListener onLeftClick, SweetAlertDialog.OnSweetClickListener onRightClick) {
        if (getActivity() != null) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 0);
            // The left choice is SweetAlertDialog's cancel button and the right choice its confirm
            // button; showCancelButton(true) is what makes the left one visible.
            sweetAlertDialog.setTitleText(alertTitle)
                    .setContentText(content)
                    .setCancelText(leftSessionTitle)
                    .setConfirmText(sessionTitle)
                    .showCancelButton(true)
                    .setCancelClickListener(onLeftClick)
                    .setConfirmClickListener(onRightClick)
                    .show();
        }

    }

    //=============================公共方法的部分=========================================

    /**
     * 返回fragment的tag
     *
     * @return tag
     */

    public String getFTag() {
        // String.valueOf turns a null tag into the text "null" instead of throwing.
        return String.valueOf(tag);
    }

    /**
     * @decrpation 返回请求队列
     */

    public RequestQueue getRequestQueue() {
        // Returns null until onCreate has fetched the application queue.
        return mRequestQueue;
    }

    /**
     * 返回XTActionBar
     *
     * @return
     */
    public XTActionBar getXTActionBar() {
        return mXTActionBar;
    }

    /**
     * 显示XTActionBar
     */
    public void showXTActionBar() {
        mXTActionBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏XTActionBar
     */
    public void hideXTActionBar() {
        mXTActionBar.setVisibility(View.GONE);
    }

    protected View findViewById(int id) {
        // Searches only inside the content container, so the action bar is not found. It returns
        // null before onCreate builds the layout.
        return mContentLayout == null ? null : mContentLayout.findViewById(id);
    }

    @TargetApi(19)
    public void setPadding(int left, int top, int right, int bottom) {
    }

    /**
     * 设置内容布局
     *
     * @param layoutResID
     */

    public void setXTContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's own layout params. The view is
        // added with match-parent params instead, after any earlier content is removed.
        View vContentView = mInflater.inflate(layoutResID, null);
        mContentLayout.removeAllViews();
        mContentLayout.addView(vContentView, mDefaultLayoutParamsMM);
    }

    /**
     * 设置内容布局
     *
     * @param contentView
     */

    public void setXTContentView(View contentView) {
        // Earlier content is replaced. The view must not already have a parent, or addView throws
        // IllegalStateException.
        mContentLayout.removeAllViews();
        mContentLayout.addView(contentView, mDefaultLayoutParamsMM);
    }

    /**
     * 当前SDK的SystemBar 初始化
     *
     * @return
     */
    public SystemBarTintManager getSystemBarTintManager() {
        // Returns the host's tintManager when it is set. An XTBaseActivity host with no manager
        // gets a new one built on each call and not stored, and any other host gets null.
        if (getActivity() != null && getActivity() instanceof XTBaseActivity) {
            if (((XTBaseActivity) getActivity()).tintManager == null) {
                return new SystemBarTintManager(getActivity());
            }
            return ((XTBaseActivity) getActivity()).tintManager;
        }
        return null;
    }

    @TargetApi(19)
    @Override
    public void onReloadData() {
    }

    private void showLoadingView() {
    }

    protected void hideLoadingView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the fragment live again after onPause or onStop cleared the flag.
        stillAlive = true;
    }


    @Override
    public void onNetworkUnusable() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
