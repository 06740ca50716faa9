package com.melnotia.financeapp.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.util.NoScrollGridView;
import com.melnotia.financeapp.utils.DensityUtil;

/**
 * The face panel: a grid of SmileyParser's faces followed by a delete key. A tapped face is handed
 * to the listener as its code drawn as an image; the delete key asks the listener to remove the
 * character or face before the cursor. The panel either fills a container of the screen (the
 * screen shows and hides that container) or pops up over the bottom of the window for an input
 * box.
 */
public class SelectFaceHelper {

    private static final String TAG = SelectFaceHelper.class.getSimpleName();

    private static final int COLUMNS = 7;
    private static final int CELL_HEIGHT_DP = 40;

    private static SelectFaceHelper sSingleton;

    private Activity mActivity;
    private EditText mEditText;
    private GridView mFaceView;
    private PopupWindow mPopupWindow;
    private OnFaceOprateListener mOnFaceOprateListener;

    public interface OnFaceOprateListener {
        void onFaceSelected(SpannableString spanEmojiStr);

        void onFaceDeleted();

        /**
         * The panel was hidden.
         */
        default void onFaceOprateFinish() {
        }
    }

    /**
     * Builds the panel into toolView, which must be a ViewGroup.
     */
    public SelectFaceHelper(Activity activity, View toolView) {
        attach(activity, toolView);
    }

    /**
     * Pop-up panel for editText; see showSmileyPopup.
     */
    public SelectFaceHelper(EditText editText, Activity activity) {
        mActivity = activity;
        mEditText = editText;
    }

    private SelectFaceHelper() {
    }

    public static synchronized SelectFaceHelper getSingleton() {
        if (sSingleton == null) {
            sSingleton = new SelectFaceHelper();
        }
        return sSingleton;
    }

    /**
     * Builds the panel into the face container (R.id.add_tool) found under root.
     */
    public void initFaceLayout(Activity activity, View root) {
        attach(activity, root.findViewById(R.id.add_tool));
    }

    private void attach(Activity activity, View container) {
        mActivity = activity;
        mFaceView = createFaceView(activity);
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(mFaceView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            Log.e(TAG, "no container for the face panel: " + container);
        }
    }

    private GridView createFaceView(final Context context) {
        final int cellHeight = DensityUtil.dip2px(context, CELL_HEIGHT_DP);
        final int faces = SmileyParser.CODES.length;
        GridView grid = new NoScrollGridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setBackgroundColor(Color.rgb(0xf4, 0xf4, 0xf4));
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return faces + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < faces ? SmileyParser.CODES[position] : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(context);
                    view.setScaleType(ImageView.ScaleType.CENTER);
                    view.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
                }
                if (position < faces) {
                    view.setImageDrawable(SmileyParser.getInstance().getFaceDrawable(position));
                } else {
                    view.setImageResource(android.R.drawable.ic_input_delete);
                }
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnFaceOprateListener == null) {
                    return;
                }
                if (position < faces) {
                    mOnFaceOprateListener.onFaceSelected(SmileyParser.getInstance().getFaceText(position));
                } else {
                    mOnFaceOprateListener.onFaceDeleted();
                }
            }
        });
        return grid;
    }

    public void setFaceOpreateListener(OnFaceOprateListener listener) {
        mOnFaceOprateListener = listener;
    }

    public void setFaceOprateListener(OnFaceOprateListener listener) {
        mOnFaceOprateListener = listener;
    }

    public void setmOnFaceOprateListener(OnFaceOprateListener listener) {
        mOnFaceOprateListener = listener;
    }

    public void showFaceView() {
        mFaceView.setVisibility(View.VISIBLE);
    }

    public void hideFaceView() {
        mFaceView.setVisibility(View.GONE);
        if (mOnFaceOprateListener != null) {
            mOnFaceOprateListener.onFaceOprateFinish();
        }
    }

    /**
     * Shows the pop-up panel over the bottom of the window.
     */
    public void showSmileyPopup() {
        if (mPopupWindow == null) {
            LinearLayout content = new LinearLayout(mActivity);
            mFaceView = createFaceView(mActivity);
            content.addView(mFaceView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Hides the pop-up panel; with showKeyboard the soft keyboard comes up for the input box.
     */
    public void hideSmileyPopup(boolean showKeyboard) {
        if (isShow()) {
            mPopupWindow.dismiss();
            if (mOnFaceOprateListener != null) {
                mOnFaceOprateListener.onFaceOprateFinish();
            }
        }
        if (showKeyboard) {
            mEditText.requestFocus();
            getInputMethodManager().showSoftInput(mEditText, 0);
        }
    }

    public boolean isShow() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * True when the soft keyboard takes more than a quarter of the window's height.
     */
    public boolean isKeyBoardShow() {
        View root = mActivity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int hidden = root.getHeight() - visible.bottom;
        return root.getHeight() > 0 && hidden > root.getHeight() / 4;
    }

    public void hideKeyBoard() {
        getInputMethodManager().hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
