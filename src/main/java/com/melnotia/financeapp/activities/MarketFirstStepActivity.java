package com.melnotia.financeapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.common.CommonCharacter;
import com.melnotia.financeapp.activities.market.ChooseProvinceDialogActivity;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.entities.BusinessResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发布业务第一步：标题、行业、地区、金额、联系方式和各类型的选项，填好后进入对应的 *MarketNextActivity。
 * 带 "business"（BusinessResponse）进入时为编辑已发布的业务。
 * 行业由 MarketIdustryActivity 返回（10055 + industrylist），地区由 ChooseProvinceDialogActivity 返回（10056 + provice），
 * 第二步返回 10000 时保存其表单（bean、entityTemp），返回 RESULT_OK / 10001 / 10045 时本页结束，编辑时以 10045 通知调用方刷新。
 */
public abstract class MarketFirstStepActivity extends XTActionBarActivity implements View.OnClickListener {

    static final int REQUEST_INDUSTRY = 1;
    static final int REQUEST_AREA = 2;
    static final int REQUEST_NEXT = 3;

    /**
     * 一组选项：extra 的键、选项文字数组、是否多选、标题、编辑时取值的 BusinessResponse 字段。
     */
    static class Option {
        final String key;
        final int array;
        final boolean list;
        final String label;
        final String field;
        final List<CheckBox> boxes = new ArrayList<CheckBox>();

        Option(String key, int array, boolean list, String label, String field) {
            this.key = key;
            this.array = array;
            this.list = list;
            this.label = label;
            this.field = field;
        }
    }

    private final int flag;
    private final String typeName;
    private final Class<?> nextClass;
    private final Option[] options;

    EditText mName, mAmount, mPhone;
    TextView mIndustry, mArea;
    ArrayList<String> industryShow = new ArrayList<String>();
    String area = "";
    int page;
    BusinessResponse businessResponse;
    /**
     * 第二步返回的表单内容，再次进入第二步时带回。
     */
    Serializable bean;
    Parcelable entityTemp;

    /**
     * @param flag      MarketIdustryActivity / ChooseProvinceDialogActivity 的 flag
     * @param typeName  业务类型名称
     * @param nextClass 第二步页面
     */
    MarketFirstStepActivity(int flag, String typeName, Class<?> nextClass, Option... options) {
        this.flag = flag;
        this.typeName = typeName;
        this.nextClass = nextClass;
        this.options = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.market_first_step_layout);
        page = getIntent().getIntExtra("page", 0);
        businessResponse = (BusinessResponse) getIntent().getSerializableExtra("business");
        getXTActionBar().setTitleText((businessResponse == null ? "发布" : "编辑") + typeName);

        mName = (EditText) findViewById(R.id.market_name);
        mAmount = (EditText) findViewById(R.id.market_amount);
        mPhone = (EditText) findViewById(R.id.market_phone);
        mIndustry = (TextView) findViewById(R.id.market_industry);
        mArea = (TextView) findViewById(R.id.market_area);
        mIndustry.setOnClickListener(this);
        mArea.setOnClickListener(this);
        findViewById(R.id.market_next).setOnClickListener(this);

        LinearLayout container = (LinearLayout) findViewById(R.id.market_options);
        for (Option option : options) {
            TextView label = new TextView(this);
            label.setText(option.label);
            label.setPadding(0, 16, 0, 8);
            container.addView(label);
            for (String text : getResources().getStringArray(option.array)) {
                CheckBox box = new CheckBox(this);
                box.setText(text);
                container.addView(box);
                option.boxes.add(box);
                if (!option.list) {
                    box.setOnCheckedChangeListener(new SingleChoice(option));
                }
            }
        }

        if (businessResponse != null) {
            mName.setText(businessResponse.getTitle());
            mAmount.setText(businessResponse.getInvestAmount());
            mPhone.setText(businessResponse.getContact());
            area = businessResponse.getArea();
            industryShow.addAll(split(businessResponse.getIndustry()));
            for (Option option : options) {
                List<String> values = split(editValue(option.field));
                for (CheckBox box : option.boxes) {
                    box.setChecked(values.contains(box.getText().toString()));
                }
            }
        }
        showChoices();
    }

    /**
     * 单选：选中一项时取消同组其他项。
     */
    class SingleChoice implements CompoundButton.OnCheckedChangeListener {
        final Option option;

        SingleChoice(Option option) {
            this.option = option;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                for (CheckBox box : option.boxes) {
                    if (box != buttonView) {
                        box.setChecked(false);
                    }
                }
            }
        }
    }

    final String editValue(String field) {
        if ("financingStage".equals(field)) {
            return businessResponse.getFinancingStage();
        } else if ("fundSource".equals(field)) {
            return businessResponse.getFundSource();
        }
        return businessResponse.getBusinessType();
    }

    static List<String> split(String value) {
        if (TextUtils.isEmpty(value)) {
            return new ArrayList<String>();
        }
        return Arrays.asList(value.split("[;,，]"));
    }

    final void showChoices() {
        mIndustry.setText(TextUtils.join("，", industryShow));
        mArea.setText(area);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.market_industry:
                startActivityForResult(new Intent(this, MarketIdustryActivity.class)
                        .putExtra("flag", flag).putStringArrayListExtra("industrylist", industryShow), REQUEST_INDUSTRY);
                break;
            case R.id.market_area:
                startActivityForResult(new Intent(this, ChooseProvinceDialogActivity.class)
                        .putExtra("flag", flag).putExtra("provice", area), REQUEST_AREA);
                break;
            case R.id.market_next:
                gotoNext();
                break;
            default:
                break;
        }
    }

    final void gotoNext() {
        String name = mName.getText().toString().trim();
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请填写业务标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (industryShow.isEmpty()) {
            Toast.makeText(this, "请选择行业", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请填写联系方式", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, nextClass);
        intent.putExtra("page", page);
        intent.putExtra("name", name);
        intent.putStringArrayListExtra("industryShow", industryShow);
        intent.putExtra("area", area);
        intent.putExtra("investAmount", mAmount.getText().toString().trim());
        intent.putExtra("phone", phone);
        for (Option option : options) {
            ArrayList<String> checked = new ArrayList<String>();
            for (CheckBox box : option.boxes) {
                if (box.isChecked()) {
                    checked.add(box.getText().toString());
                }
            }
            if (option.list) {
                intent.putStringArrayListExtra(option.key, checked);
            } else {
                intent.putExtra(option.key, checked.isEmpty() ? "" : checked.get(0));
            }
        }
        if (businessResponse != null) {
            intent.putExtra("business", businessResponse);
        }
        if (bean != null) {
            intent.putExtra("bean", bean);
            intent.putExtra("entityTemp", entityTemp);
        }
        startActivityForResult(intent, REQUEST_NEXT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == CommonCharacter.INDUSTRY_CODE) {
            industryShow.clear();
            if (data.getStringArrayListExtra("industrylist") != null) {
                industryShow.addAll(data.getStringArrayListExtra("industrylist"));
            }
            showChoices();
        } else if (data != null && resultCode == CommonCharacter.AREA_CODE) {
            area = data.getStringExtra("provice") == null ? "" : data.getStringExtra("provice");
            showChoices();
        } else if (requestCode == REQUEST_NEXT) {
            if (resultCode == 10000 && data != null) {
                bean = data.getSerializableExtra("bean");
                entityTemp = data.getParcelableExtra("entityTemp");
            } else if (resultCode == RESULT_OK || resultCode == 10001 || resultCode == 10045) {
                setResult(businessResponse != null ? 10045 : resultCode, data);
                finish();
            }
        }
    }
}
