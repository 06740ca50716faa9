/*
 * Dialog that shows labels in a grid of checkable cells, lets the user pick up to three, then
 * reports the picks through the onClick callback. Each Label's isCheck value, 1 for checked and 0
 * otherwise, is the selection state: cell taps set it and confirm reads it back. currSelectCount
 * runs alongside it, starting from the count the caller passes and moving by one per tap, and it
 * alone enforces the limit. addAll copies references, so the Label objects are shared with the
 * caller's list and check changes are visible there too.
 */
package com.melnotia.financeapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.entities.Label;

import java.util.ArrayList;
import java.util.List;

public class ChooseLabelDialog extends Dialog implements View.OnClickListener {

    private GridView mLabelGrids;

    private Button mCancelBtn;

    /**
     * Number of checked labels as far as the limit check knows; it is never recomputed from the
     * labels, so the caller must pass a count that matches their isCheck values.
     */
    int currSelectCount = 0;

    private Button mConfirmBtn;

    /** The follow / my-group tabs above the grid; callers restyle them. */
    public TextView mBtnFollow, mBtnMyGroup;

    /** Status a label callback reports for a finished choice. */
    public static final int ACTION_NIGHASH = 1;

    List<Label> mAllLabels = new ArrayList<Label>();

    Activity mContext;


    /** Callers implement either form; confirm reports both. */
    public interface onClick {
        default void confirm(String labels, List<Label> selectedLabels) {}
        default void labelOnClick(int status, List<Label> selectedLabels) {}
    }

    private onClick mClick;

    public void setCallBack(onClick onClick) {
        this.mClick = onClick;
    }

    public ChooseLabelDialog(Context context, int theme) {
        super(context, theme);
        // The cast means the context must be an Activity; the adapter uses it for its layout
        // inflater.
        this.mContext = (Activity) context;
    }

    public ChooseLabelDialog(Context context, List<Label> items, int m) {
        this(context, R.style.labelDialog);
        this.mAllLabels.addAll(items);
        setCanceledOnTouchOutside(true);
        currSelectCount = m;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_label_layout);

        initViews();
        initSubViews();
        initClick();
    }

    private void initSubViews() {
        CommonLabelsAdapter adapter = new CommonLabelsAdapter();

        mLabelGrids.setAdapter(adapter);
    }

    private void initClick() {
        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
    }

    private void initViews() {
        mLabelGrids = (GridView) findViewById(R.id.show_labels);
        mBtnFollow = (TextView) findViewById(R.id.tv_follow_lable);
        mBtnMyGroup = (TextView) findViewById(R.id.tv_mygroup_label);
        mConfirmBtn = (Button) findViewById(R.id.cancel);
        mCancelBtn = (Button) findViewById(R.id.confirm);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, so the layout ids confirm and cancel decide the
        // behaviour, not the field a button is stored in.
        switch (v.getId()) {
            case R.id.confirm:
                int size = mAllLabels.size();
                List<Label> list = new ArrayList<Label>();
                StringBuffer labels = new StringBuffer();
                boolean isCheck = false;

                // Collects checked labels in list order and appends each tag id followed by a
                // comma.
                for (int i = 0; i < size; i++) {
                    if (mAllLabels.get(i).getisCheck() == 1) {
                        labels.append(mAllLabels.get(i).getTagid());
                        labels.append(",");
                        list.add(mAllLabels.get(i));
                        isCheck = true;
                    }
                }

                // With nothing checked a toast is shown and the dialog stays open.
                if (!isCheck) {
                    Toast.makeText(mContext, "请至少选择一个标签", Toast.LENGTH_LONG).show();
                    return;
                }

                // Confirm never dismisses the dialog itself, and with no callback set it does
                // nothing after the check.
                if (mClick != null) {
                    String LabelStr = labels.toString();

                    // Drops the trailing comma: checked tag ids 3 and 7 give "3,7," and then
                    // "3,7".
                    if (LabelStr.endsWith(",")) LabelStr = LabelStr.substring(0, LabelStr.length()-1);

                    Log.e("Error", "  result " + LabelStr);
                    mClick.confirm(LabelStr, list);
                    mClick.labelOnClick(ACTION_NIGHASH, list);
                }

                break;
            case R.id.cancel:
                dismiss();
                break;

        }
    }

    static class ViewHolder {
        CheckedTextView text;
    }

    class CommonLabelsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAllLabels == null ? 0 : mAllLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mContext.getLayoutInflater().inflate(R.layout.choose_labels_item_layout, null);
                holder.text = (CheckedTextView) convertView.findViewById(R.id.label_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Recycled cells keep the previous label's checked state, so it is reset from the
            // model on every bind.
            holder.text.setText(mAllLabels.get(position).getTagname());

            if (mAllLabels.get(position).getisCheck() == 0) {
                holder.text.setChecked(false);
            } else {
                holder.text.setChecked(true);
            }


            // A new listener is attached on each bind so it captures this position and holder.
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (holder.text.isChecked()) {
                        currSelectCount--;
                        holder.text.setChecked(false);
                        mAllLabels.get(position).setIsCheck(0);
                    } else {
                        // The count is at least 3 here, so a fourth pick is refused: with 3
                        // checked the toast shows and nothing changes, while unchecking one drops
                        // the count to 2 and allows another.
                        if (currSelectCount > 2) {
                            Toast.makeText(mContext, "最多选三项", Toast.LENGTH_SHORT).show();
                        } else {
                            currSelectCount++;
                            holder.text.setChecked(true);
                            mAllLabels.get(position).setIsCheck(1);
                        }
                    }
                }
            });
            return convertView;
        }
    }
}
