/*
 * Abstract base for the app's fragment activities. In onCreate it registers the activity with the
 * application's stack manager, restores the saved user info and token into the application
 * singleton, registers a connectivity receiver and tints the status bar; onDestroy undoes the
 * registrations and cancels pending requests. Subclasses supply a request tag through setTag, and
 * each Volley request sent through performRequest or addRequest carries that tag, so onDestroy can
 * cancel the activity's requests. Other helpers wrap toasts, a single progress dialog,
 * SweetAlertDialog alerts and prompts, activity launches and fragment switching on the support
 * FragmentManager. Network changes reach onNetStateChanged only after registerNetStateChanged is
 * called, and notifyNewMessage turns an incoming chat message into a status-bar notification while
 * the app is in the foreground.
 */
package com.melnotia.financeapp.base;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.domain.User;
import com.easemob.chatui.utils.CommonUtils;
import com.easemob.util.EasyUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.ActivityStackManager;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.message.RecentMsgFragment;
import com.melnotia.financeapp.commons.UserToken;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.laborer.CommonProgressDialog;
import com.melnotia.financeapp.utils.NetworkUtil;

/**
 * Subclasses must implement setTag and onNetStateChanged; the methods marked Override here
 * implement the XTViewBase contract for content views, requests and dialogs.
 */
public abstract class XTBaseActivity extends FragmentActivity implements
        XTViewBase {
    /**
     * Bundle keys under which onSaveInstanceState stores the application's current user info and
     * token, read back in onCreate when the activity is recreated.
     */
    public static final String CURRENT_USER_INFO = "currentUserInfo";
    public static final String USER_TOKEN = "userToken";
    private static final String TAG = "LYBaseActivity";
    private static final String TAG_PROGRESS_DIALOG = "tag_progress_dialog";
    private static final String TAG_ALERT_DIALOG = "tag_alert_dialog";
    private static final String TAG_PROMPT_DIALOG = "tag_prompt_dialog";
    private static final int notifiId = 11;
    private MyApplication mApplication = null;

    /**
     * Set in onCreate; the replaceFragment overloads fetch it again if it is still null.
     */
    FragmentManager mFragmentManager = null;
    private ActivityStackManager mActivityStackManager = null;
    /**
     * One Toast is reused, so a new message replaces the one on screen instead of queuing behind
     * it.
     */
    private Toast mToast = null;
    private Toast toast;
    /**
     * The only progress dialog this class shows; showProgressDialog dismisses the previous one
     * before creating a new one, and removeProgressDialog and isProgressDialogShowing read this
     * field.
     */
    private CommonProgressDialog mCommonProgressDialog;
    private SweetAlertDialog mProgressDialog;
    private AlertDialogFragment mAlertDialogFragment = null;
    private PromptDialogFragment mPromptDialogFragment = null;
    protected SystemBarTintManager tintManager;
    /**
     * Used in turnToFragment to post a delayed log; its callback returns false, so any message
     * falls through to the Handler's own handleMessage.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    private RequestQueue mRequestQueue = null;
    /**
     * Value returned by the subclass's setTag in onCreate; getTag converts it to a String for
     * tagging requests, and onDestroy cancels queued requests that carry it.
     */
    private Object tag;
    /**
     * Gate for onNetStateChanged: it is false until a subclass calls registerNetStateChanged, and
     * onDestroy resets it to false. currentConnState records the receiver's last result either
     * way.
     */
    private boolean careNetState = false;
    private boolean currentConnState;
    private ConnectionChangeReceiver mConnectChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is added to the window, so it comes
        // before super.onCreate and any setContentView call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // After the process is recreated, the application singleton may no longer hold the user
        // info and token. The copies saved in onSaveInstanceState are put back here so they are
        // available once this method returns.
        if (savedInstanceState != null && savedInstanceState.getSerializable(CURRENT_USER_INFO) != null) {
            MyApplication.getInstance().setCurrentUserInfo((UserInfoEntity) savedInstanceState.getSerializable(CURRENT_USER_INFO));
        }

        if (savedInstanceState != null && savedInstanceState.getSerializable(USER_TOKEN) != null) {
            MyApplication.getInstance().setUserToken((UserToken) savedInstanceState.getSerializable(USER_TOKEN));
        }

        // Cached here because hideSoftKeyboard, which finish calls, uses it without a null check.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mApplication = (MyApplication) getApplication();
        mRequestQueue = mApplication.getRequestQueue();
        mActivityStackManager = mApplication.getActivityStackManager();
        mFragmentManager = getSupportFragmentManager();
        // Paired with popActivity in onDestroy, so the stack manager holds this activity for its
        // whole lifetime.
        mActivityStackManager.pushActivity(this);
        // setTag is asked only once, so the same object is used both to label requests and to
        // cancel them in onDestroy.
        tag = setTag();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mConnectChangeReceiver = new ConnectionChangeReceiver();
        // Stays registered until onDestroy; the receiver itself decides whether the subclass is
        // told about a change.
        registerReceiver(mConnectChangeReceiver, filter);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            setTranslucentStatus(true);
        }
        setTranslucentStatus(true);

        // The tint manager colours the bar areas left uncovered by the translucent status flag;
        // getStatusBarHeight and the setStatusBar methods rely on this instance.
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintDrawable(new ColorDrawable(getResources().getColor(R.color.red_top_bg)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog so it does not stay attached to a window that is being
        // destroyed.
        removeProgressDialog();
        careNetState = false;
        // Volley's cancelAll matches requests by tag. String.valueOf on a String returns that same
        // object, so the tag that setRequestTag applied matches this one. If setTag returned null,
        // nothing is cancelled here.
        if (mRequestQueue != null && tag != null) {
            Log.d(TAG, "Cancel all request for tag :[" + tag + "]");
            mRequestQueue.cancelAll(tag);
        }
        // Must match the registerReceiver call in onCreate; unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(mConnectChangeReceiver);
        mActivityStackManager.popActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the shared session objects so onCreate can restore them; both must be
        // Serializable, and a null value is skipped on restore.
        outState.putSerializable(CURRENT_USER_INFO, MyApplication.getInstance().getCurrentUserInfo());
        outState.putSerializable(USER_TOKEN, MyApplication.getInstance().getUserToken());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private InputMethodManager inputMethodManager;

    public void finish() {
        super.finish();
        hideSoftKeyboard();
    }

    /**
     * Skipped when the window's soft input mode is STATE_HIDDEN or when no view has focus, because
     * the window token comes from the focused view.
     */
    public void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        win.setAttributes(winParams);
    }

    /**
     * Opts in to onNetStateChanged callbacks; without this call, connectivity changes are tracked
     * but not forwarded.
     */
    protected void registerNetStateChanged() {
        careNetState = true;
    }

    /**
     * String.valueOf turns a null tag into the text "null" instead of throwing.
     */
    public String getTag() {
        return String.valueOf(tag);
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * Updates the shared Toast instead of creating a new one; if its view is on screen it is
     * cancelled first, and the new text and duration are then shown in its place.
     */
    public void showToast(CharSequence message, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(this, message, duration);
        } else {
            mToast.setText(message);
            mToast.setDuration(duration);
        }
        if (mToast.getView() != null && mToast.getView().isShown()) {
            mToast.cancel();
        }
        mToast.show();
    }

    /**
     * Same as the CharSequence version but takes a string resource id.
     */
    protected void showToast(int message, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(this, message, duration);
        } else {
            mToast.setText(message);
            mToast.setDuration(duration);
        }
        if (mToast.getView() != null && mToast.getView().isShown()) {
            mToast.cancel();
        }
        mToast.show();
    }

    /**
     * Called from onPause, so a toast does not stay on screen after the activity leaves the
     * foreground.
     */
    public void cancelToast() {
        if (mToast != null && mToast.getView() != null && mToast.getView().isShown()) {
            mToast.cancel();
        }
    }

    @Override
    public void setXTContentView(int layoutResId) {
        setContentView(layoutResId);
    }

    @Override
    public void setXTContentView(View view) {

        setContentView(view);
    }

    /**
     * The tag is stored once in onCreate and attached to each request sent through addRequest.
     */
    public abstract String setTag();

    /**
     * Called on the main thread from ConnectionChangeReceiver, with true when NetworkUtil reports
     * a network, and only after registerNetStateChanged.
     */
    protected abstract void onNetStateChanged(boolean netState);

    @Override
    public void performRequest(Request<?>... requests) {
        // A null array is ignored; otherwise each request is tagged and queued in the order given.
        if (requests != null) {
            for (int i = 0; i < requests.length; i++) {
                addRequest(requests[i]);
            }
        }
    }

    /**
     * getRequestQueue returns the application's shared queue taken in onCreate, so this must not
     * be called before onCreate.
     */
    protected void addRequest(Request<?> request) {
        setRequestTag(request);
        getRequestQueue().add(request);
    }

    protected void setRequestTag(Request<?> request) {
        request.setTag(getTag());
    }

    /**
     * The overloads chain down to the three-argument version, with defaults of a null message,
     * cancelable true and no listener.
     */
    @Override
    public void showProgressDialog() {
        showProgressDialog(null);
    }

    @Override
    public void showProgressDialog(int messageResouceId) {
        showProgressDialog(getResources().getString(messageResouceId));
    }

    @Override
    public void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    @Override
    public void showProgressDialog(String message, boolean cancelable) {
        showProgressDialog(message, cancelable, null);
    }

    /**
     * Any dialog already showing is dismissed first, so only one is held in mCommonProgressDialog;
     * cancelable controls both back-key and outside-touch dismissal.
     */
    public void showProgressDialog(String message, boolean cancelable,
                                   SweetAlertDialog.OnSweetClickListener onSweetClickListener) {
        removeProgressDialog();
        mCommonProgressDialog = new CommonProgressDialog(this,R.style.AppTheme_DialogProgress);
        mCommonProgressDialog.setCancelable(cancelable);
        mCommonProgressDialog.setCanceledOnTouchOutside(cancelable);
        mCommonProgressDialog.show();
    }

    @Override
    public void removeProgressDialog() {
        if (mCommonProgressDialog != null&&mCommonProgressDialog.isShowing()) {
             mCommonProgressDialog.dismiss();
        }
    }
    
    public boolean isProgressDialogShowing() {
        if(mCommonProgressDialog!= null && mCommonProgressDialog.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public void showAlertDialog(String tittle, String contentText) {
        // Each call builds and shows a new SweetAlertDialog that is not stored, so
        // removeProgressDialog does not affect these dialogs.
        new SweetAlertDialog(this).setTitleText(tittle).setContentText(contentText).show();
    }

    @Override
    public void showAlertDialog(String contentText) {
        // The single text is shown as the title, with no content text.
        new SweetAlertDialog(this).setTitleText(contentText).show();
    }

    @Override
    public void showAlertDialog(String tittle, String contentText,int alertType) {
        new SweetAlertDialog(this, alertType).setTitleText(tittle).setContentText(contentText).show();
    }

    /**
     * contentText becomes the title and promptText the body; message labels the confirm button,
     * whose click runs the listener.
     */
    @Override
    public void showPromptDialog(String contentText, String promptText,
                                 String message, SweetAlertDialog.OnSweetClickListener onSweetClickListener) {
        // 3: warning type
        new SweetAlertDialog(this, 3)
                .setTitleText(contentText).setContentText(promptText).setConfirmText(message).setConfirmClickListener(onSweetClickListener)
                .show();
    }
    
    /**
     * 显示提示框
     */
    public void showPromptDialog(String contentText, String promptText,
            String message,String cancelText, SweetAlertDialog.OnSweetClickListener onSweetClickListener,SweetAlertDialog.OnSweetClickListener onSweetClickListener2) {
        // 0: normal type
        new SweetAlertDialog(this, 0)
                .setTitleText(contentText)
                .setContentText(promptText)
                .setCancelText(cancelText)
                .setConfirmText(message)
                .showCancelButton(true)
                .setCancelClickListener(onSweetClickListener)
                .setConfirmClickListener(onSweetClickListener2).show();
    }

    protected void showLoadingView(String loadingText, boolean cancelable) {

    }

    protected void hideLoadingView() {

    }

    /**
     * Launches cls with the optional extras; a null bundle starts it without extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * The result comes back through onActivityResult with requestCode, as with the platform
     * method.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle,
                                       int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * The count is read once before popping, so each entry present at the start gets one
     * popBackStack request; the FragmentManager queues these pops and applies them later.
     */
    protected void popStackFragment() {
        if (mFragmentManager != null) {
            int backStackCount = mFragmentManager.getBackStackEntryCount();
            for (int i = 0; i < backStackCount; i++) {
                mFragmentManager.popBackStack();
            }
        }
    }

    /**
     * Uses commit, unlike the commitAllowingStateLoss in turnToFragment, so calling this after the
     * state has been saved throws.
     */
    protected void replaceFragment(Fragment fragment, int containerViewId) {
        if (null == mFragmentManager) {
            mFragmentManager = getSupportFragmentManager();
        }
        mFragmentManager.beginTransaction()
                .replace(containerViewId, fragment).commit();
    }

    protected void replaceFragment(Fragment fragment, int containerViewId,
                                   String tag) {
        if (null == mFragmentManager) {
            mFragmentManager = getSupportFragmentManager();
        }
        mFragmentManager.beginTransaction()
                .replace(containerViewId, fragment, tag).commit();
    }

    /**
     * Switches the visible fragment in viewResId by hiding the others and then showing or adding
     * the target, using each class's simple name as its FragmentManager tag. For example, if to is
     * RecentMsgFragment.class, the lookup uses the tag RecentMsgFragment; when nothing is found, a
     * new instance gets bundle as its arguments and is added, otherwise the existing fragment is
     * shown. A null to leaves the transaction uncommitted.
     */
    public void turnToFragment(Class<? extends Fragment> from,
                               Class<? extends Fragment> to, int viewResId, Bundle bundle) {
        String fromFragmentTag = null;
        String toFragmentTag = null;
        Fragment fromFragment = null;
        Fragment toFragment = null;
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();

        // Each managed fragment is hidden first; the show or add below then makes the target the
        // visible one.
        if (mFragmentManager.getFragments() != null) {
            Log.i(TAG, mFragmentManager.getFragments().toString());
            for (int i = 0; i < getSupportFragmentManager().getFragments()
                    .size(); i++) {

                fragmentTransaction.hide(getSupportFragmentManager()
                        .getFragments().get(i));
            }
        }
        if (to != null) {

            if (from != null) {
                fromFragmentTag = from.getSimpleName();
            }

            toFragmentTag = to.getSimpleName();

            // The from lookup is skipped when from is null, so fromFragment stays null.
            if (!TextUtils.isEmpty(fromFragmentTag)) {
                fromFragment = mFragmentManager.findFragmentByTag(fromFragmentTag);
            }

            toFragment = mFragmentManager.findFragmentByTag(toFragmentTag);

            if (toFragment == null) {

                try {
                    toFragment = to.newInstance();
                    toFragment.setArguments(bundle);
                } catch (InstantiationException e) {
                    Log.e(TAG, e.getMessage(), e);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }

            // For an existing fragment, non-empty extras are merged into its current arguments
            // rather than replacing them, so keys that are not in bundle keep their old values.
            if (bundle != null && !bundle.isEmpty()) {
                toFragment.getArguments().putAll(bundle);
            }


            if (fromFragment != null) {
                fragmentTransaction.hide(fromFragment);
                Log.i(TAG, "hide " + fromFragment);
            }

            // Added under its simple-name tag, so the next turnToFragment call finds it with
            // findFragmentByTag instead of creating another instance.
            if (!toFragment.isAdded()) {

                fragmentTransaction.add(viewResId, toFragment, toFragmentTag);
                Log.i(TAG, "add " + toFragment);

            } else {
                fragmentTransaction.show(toFragment);
                Log.i(TAG, "show " + toFragment);
            }


            // commitAllowingStateLoss lets the switch happen even after onSaveInstanceState, but
            // the change is then lost if the activity state is restored.
            fragmentTransaction.commitAllowingStateLoss();

            // Logs each fragment and whether it is visible 100 ms later; it changes no state.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mFragmentManager.getFragments() != null) {
                        for (int i = 0; i < mFragmentManager.getFragments().size(); i++) {

                            Fragment fragment = mFragmentManager.getFragments()
                                    .get(i);

                            Log.i(TAG, fragment.toString() + fragment.isVisible());
                        }
                    }

                }
            }, 100);
        }
    }

    protected boolean isNetWorkAvailable() {
        return NetworkUtil.isNetWorkAvailable(this);
    }

    /**
     * Enables both bar tints and applies the same resource to them.
     */
    @TargetApi(19)
    public void setStatusBarResource(int resid) {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintResource(resid);
    }

    @TargetApi(19)
    public void setStatusBarColor(int color) {
        // Turns on the status bar tint if it is off before setting its colour; the navigation bar
        // tint is left as it is.
        if (!tintManager.isStatusBarTintEnabled()) {
            tintManager.setStatusBarTintEnabled(true);
        }
        tintManager.setStatusBarTintColor(color);
    }

    @TargetApi(19)
    public void setStatusBarDrawable(Drawable drawable) {
        if (!tintManager.isStatusBarTintEnabled()) {
            tintManager.setStatusBarTintEnabled(true);
        }
        tintManager.setStatusBarTintDrawable(drawable);
    }

    @TargetApi(19)
    public void setStatusBarAlpha(int alpha) {
        if (!tintManager.isStatusBarTintEnabled()) {
            tintManager.setStatusBarTintEnabled(true);
        }
        // The int is cast to float and passed on unchanged.
        tintManager.setStatusBarAlpha((float) alpha);
    }


    public int getStatusBarHeight() {
        // Returns 0 if tintManager has not been created yet by onCreate.
        return tintManager != null ? tintManager.getConfig().getStatusBarHeight() : 0;
    }

    public ActivityStackManager getActivityStackManager() {
        return mActivityStackManager;
    }

    public FragmentManager obtainFragmentManager() {
        return mFragmentManager;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume; subclasses that override either method
        // must call super to keep the pair.
        MobclickAgent.onPause(this);
        cancelToast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Tells the chat manager that an activity has resumed each time a subclass comes to the
        // front.
        EMChatManager.getInstance().activityResumed();
    }

    /**
     * A non-static inner class, so it can read careNetState and call the activity's
     * isNetWorkAvailable and onNetStateChanged.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean currentNetState;
            // Any exception from the network check counts as no connection, so the callback still
            // fires, with false.
            try {
                currentNetState =  isNetWorkAvailable();
            } catch (Exception e) {
                currentNetState = false;
            }
            if (careNetState) {
                onNetStateChanged(currentNetState);
            }
            currentConnState = currentNetState;
        }
    }

    //通知用  



    protected NotificationManager mNotificationManager;

    /**
     * 根据消息内容和发信人设置notification文字
     * @param message
     *            消息
     */
    public void notifyNewMessage(EMMessage message) {
        // The notification is built only while EasyUtils reports the app in the foreground;
        // otherwise the call does nothing.
        if (EasyUtils.isAppRunningForeground(this)) {
            // 发送通知
            int notifyID = 11; // 这里使用一个常量，每次都更新这个通知。

            
            int icon = getApplicationInfo().icon;
            long when = System.currentTimeMillis();

            // The ticker starts as the chat library's digest of the message; for text messages,
            // each bracketed token of two or three characters, such as [abc], is replaced by the
            // expression string resource.
            CharSequence ticker = CommonUtils.getMessageDigest(message, this);
            String expression = getResources().getString(R.string.expression);
            if(message.getType() == EMMessage.Type.TXT)
                ticker = ticker.toString().replaceAll("\\[.{2,3}\\]", expression);
            // 设置显示的digest
            User user = MyApplication.getInstance().getContactList().get(message.getFrom());
            // Uses the Notification constructor that takes the app icon, ticker and current time;
            // the custom RemoteViews set below supplies the displayed content.
            Notification mNotification = new Notification(icon, ticker, when);
            //设置自动消除
            mNotification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击 通知栏图标后 自动消失

            RemoteViews recentMsgLayout = new RemoteViews(getPackageName(), R.layout.notificationview);
            recentMsgLayout.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
            // The title is the contact's nickname followed by ": " when the sender is in the
            // contact list with a nickname; otherwise it is the raw sender id, with no separator.
            String contentTittle = "";
            if(user != null && !TextUtils.isEmpty(user.getNick())) {
            	contentTittle = user.getNick() + ": ";
            }else {
            	contentTittle = message.getFrom();
            }
            String contentText = ticker.toString();
            // Text messages show the full body instead of the digest, while image, voice and video
            // messages show the sender name joined to a resource string and clear the title. Any
            // exception, such as a body of an unexpected class, is printed and the digest-based
            // text is kept.
            try {
				if(EMMessage.Type.TXT.equals(message.getType()))
				{
					contentText = ((TextMessageBody)message.getBody()).getMessage();
				}else if(EMMessage.Type.IMAGE.equals(message.getType()))
				{
					contentText = (user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : message.getFrom()) + getResources().getString(R.string.reciver_image);
					contentTittle = "";
				}else if(EMMessage.Type.VOICE.equals(message.getType()))
				{
					contentText = (user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : message.getFrom()) + getResources().getString(R.string.reciver_voice);
					contentTittle = "";
				}else if(EMMessage.Type.VIDEO.equals(message.getType()))
				{
					contentText = (user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : message.getFrom()) + getResources().getString(R.string.reciver_video);
					contentTittle = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
            
            recentMsgLayout.setTextViewText(R.id.tittle, contentTittle);
            recentMsgLayout.setTextViewText(R.id.content,contentText);
            mNotification.contentView = recentMsgLayout;

            // 通知跳转
            Intent defaultIntent = new Intent(this, RecentMsgFragment.class);
            // The fixed id serves as the request code, and FLAG_ONE_SHOT lets this PendingIntent
            // be sent only once.
            PendingIntent contentIntent = PendingIntent.getActivity(this,
                      notifyID,
                      defaultIntent,
                      PendingIntent.FLAG_ONE_SHOT );
            mNotification.contentIntent = contentIntent;

            // 发送通知
          
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Because the id is fixed, each new message replaces the previous notification instead
            // of adding another.
            notificationManager.notify(notifyID, mNotification);
        }
    }
      
}
