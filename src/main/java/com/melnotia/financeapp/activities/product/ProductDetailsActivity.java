/*
 * Shows one product handed over by the caller and lets the user act on it. onCreate reads the
 * serialized product, initView picks the action-bar title from the product's state, and bindViews
 * fills the header fields. bindViews also sets the collection icon from the product's collected
 * flag and, for type "pz", loads a ratio table from the server. Every click goes through onClick,
 * which opens sub-screens with the product id, confirms appointment or phone requests in dialogs,
 * toggles the collection, or shares. The collection flag lives in collectionState, which decides
 * the next toggle request and is passed back to the caller through setResult.
 */
package com.melnotia.financeapp.activities.product;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.api.ApiUrls;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.entities.ProductAppointmentEntity;
import com.melnotia.financeapp.entities.ProductListEntity;
import com.melnotia.financeapp.entities.ProductRatiotermEntity;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.share.ShareHelper;
import com.melnotia.financeapp.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description  产品详情
 *
 */
public class ProductDetailsActivity extends XTActionBarActivity implements View.OnClickListener {
    private static final String TAG = ProductDetailsActivity.class.getSimpleName();

    /**
     * Set in onCreate from EXTRA_ITEM; initView, bindViews, the click handlers and the request
     * builders all read it.
     */
    ProductListEntity product;

    int position;

    private LinearLayout infoLayout,descLayout,processLayout;

    private TextView titleView, character1View, character2View, character3View,
            character4View, crateView, remarkView;

    private TableLayout ratioTable;

    ImageView collectionIcon;

    private ImageView shareIcon;

    private Button firstButton, secondButton;

    private String pageTitle;

    /**
     * Collection flag kept as the server's string: "0" means not collected and "1" collected. It
     * starts as product.getIscollected(), takes the new value after each successful add or delete,
     * and is what the icon tap passes to toggleCollection.
     */
    String collectionState;


    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * ProductSearchActivity fills EXTRA_ITEM with putSerializable; EXTRA_POSITION is read with
     * getInt, which yields 0 when the caller did not put it.
     */
    public static final String EXTRA_ITEM = "item";
    public static final String EXTRA_POSITION = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.product_details_activity);
        Bundle extras = getIntent().getExtras();
        // With no intent extras, the saved-state bundle is searched for the same two keys.
        if(extras == null) {
            extras = savedInstanceState;
        }
        if(extras != null) {
            product = (ProductListEntity) extras.getSerializable(EXTRA_ITEM);
            position = extras.getInt(EXTRA_POSITION);
            Log.d(TAG, product.toString());
        }
        // initView needs only product and the action bar, while bindViews needs the layout set
        // above so that findViewById can find its views.
        initView();
        bindViews();
    }

    private void bindViews() {
        infoLayout = (LinearLayout) findViewById(R.id.product_info);
        descLayout = (LinearLayout) findViewById(R.id.product_desc);
        processLayout = (LinearLayout) findViewById(R.id.product_process);
        infoLayout.setOnClickListener(this);
        descLayout.setOnClickListener(this);
        processLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.details_title);
        character1View = (TextView) findViewById(R.id.details_01);
        character2View = (TextView) findViewById(R.id.details_02);
        character3View = (TextView) findViewById(R.id.details_04);
        character4View = (TextView) findViewById(R.id.details_05);
        crateView = (TextView) findViewById(R.id.details_06);

        collectionIcon = (ImageView) findViewById(R.id.details_collection);
        shareIcon = (ImageView) findViewById(R.id.details_share);

        collectionIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        if (product != null) {
            titleView.setText(product.getName());
            character1View.setText(product.getCharacter1());
            character2View.setText(product.getCharacter2());
            character3View.setText(product.getCharacter3());
            character4View.setText(product.getCharacter4());
            // The rate is shown as a percentage string, e.g. a crate of "8.5" displays as "8.5%".
            crateView.setText(product.getCrate() + "%");
        }

        // Any value other than "0" shows the collected icon; both branches copy the raw flag into
        // collectionState.
        if (product.getIscollected().equals("0")) {
            collectionIcon.setImageResource(R.drawable.ic_collection);
            collectionState = product.getIscollected();
        } else {
            collectionIcon.setImageResource(R.drawable.ic_collection_ok);
            collectionState = product.getIscollected();
        }

        findViewById(R.id.details_mfyy).setOnClickListener(this);

        findViewById(R.id.details_phoneAsk).setOnClickListener(this);

        ratioTable = (TableLayout) findViewById(R.id.layout_view_03);

        // Only type "pz" shows and fills the ratio table. Other types make it INVISIBLE, so its
        // space is still reserved in the layout.
        if(product.getType().equals("pz")){
            ratioTable.setVisibility(View.VISIBLE);
            requestProductDetail();
        }else{
            ratioTable.setVisibility(View.INVISIBLE);
        }
    }

    private void initView() {
        // A null state gets the generic title, and "pz", "xg", "sb" and "dx" each get their own.
        // Any other state leaves the title untouched.
        if (product.getState() == null) {
            getXTActionBar().setTitleText("产品详情");
        } else {
            String productState = product.getState();
            if(productState.equals("pz")) {
                getXTActionBar().setTitleText("配资产品");
            } else if(productState.equals("xg")) {
                getXTActionBar().setTitleText("打新股产品");
            } else if (productState.equals("sb")) {
                getXTActionBar().setTitleText("新三板产品");
            } else if(productState.equals("dx")) {
                getXTActionBar().setTitleText("定向产品");
            }
        }

        // This right-hand icon dials customer service at once, while the details_phoneAsk button
        // asks for confirmation first.
        ImageView imageView = new ImageView(this);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_ask));
        getXTActionBar().addRightView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCustomerService();
            }
        });
    }


    /**
     * Sends the current user's uid and token as query parameters on productDetailUrl/pid, and
     * parses the reply through the TypeToken as a list of ProductRatiotermEntity. The progress
     * dialog opened here is closed on both outcomes; on success the rows are added first.
     */
    private void requestProductDetail() {
        showProgressDialog("正在加载.....", false);
        UserInfoEntity userInfoEntity = MyApplication.getInstance().getCurrentUserInfo();
        Map<String, String> params = new HashMap<>();
        params.put("uid", userInfoEntity.getUid());
        params.put("token", userInfoEntity.getToken());
        RequestParamsWrapper params1 = new RequestParamsWrapper(params, true);
        GsonRequest<List<ProductRatiotermEntity>> gsonRequest = new GsonRequest<List<ProductRatiotermEntity>>(ApiUrls
                .productDetailUrl + "/" +product.getPid()+ "?" + params1.getParamsString(),
                new TypeToken<List<ProductRatiotermEntity>>() {
                }.getType(), new Response.Listener<List<ProductRatiotermEntity>>() {
            @Override
            public void onResponse(List<ProductRatiotermEntity> response) {
                Log.d(TAG, "get product detail response:" + response);
                addRatioRows(response);
                removeProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "get product detail error:" + error.getMessage());
                removeProgressDialog();
                onShowErrorMsg(error);
            }
        });
        // noinspection unchecked
        performRequest(gsonRequest);
    }

    /**
     * Appends one TableRow per entry after any rows the layout already holds, so an empty list
     * adds nothing. Each row has a label cell followed by the entry's three, six, nine and twelve
     * values, in that order.
     */
    final void addRatioRows(List<ProductRatiotermEntity> ratiotermEntities) {
        if (ratiotermEntities.size() > 0) {

            for (int i = 0; i < ratiotermEntities.size(); i++) {
                ProductRatiotermEntity ratiotermEntity = ratiotermEntities.get(i);
                TableRow tableRow = new TableRow(this);
                TextView cell = createTableCell();
                // The label comes from the index: i = 0 gives "1配2" and i = 1 gives "1配3", so
                // entry i is labelled with i + 2.
                cell.setText("1" + "配" + (i + 2));
                tableRow.addView(cell);

                cell = createTableCell();
                cell.setText(ratiotermEntity.getThree());
                tableRow.addView(cell);

                cell = createTableCell();
                cell.setText(ratiotermEntity.getSix());
                tableRow.addView(cell);

                cell = createTableCell();
                cell.setText(ratiotermEntity.getNine());
                tableRow.addView(cell);

                cell = createTableCell();
                cell.setText(ratiotermEntity.getTwelve());
                tableRow.addView(cell);
                ratioTable.addView(tableRow);
            }
        }
    }

    /**
     * Each cell wraps its content, centers its text and has the table background color. It gets 2
     * dp of top and right margin, converted to pixels by DensityUtil.dip2px, which leaves small
     * gaps between neighbouring cells.
     */
    public TextView createTableCell() {
        TextView textView = new TextView(this);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtil.dip2px(this, 2.0F), DensityUtil.dip2px(this, 2.0F),
                0);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(R.color.product_details_table_bg));
        return textView;
    }

    /**
     * whichOne is the current collectionState. "0" POSTs pid and uid to collectionUrl to add the
     * product, "1" sends a DELETE to remove it, and only these two values send a request. On
     * success the flag and icon flip and RESULT_OK carries the new flag under the "coolection"
     * extra. On failure the old flag is written back, so the next tap tries the same action again.
     */
    private void toggleCollection(String whichOne) {
        // Final so that the anonymous getParams below can read it when the request is sent.
        final String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
        showProgressDialog("正在加载.....", false);

        if (whichOne.equals("0")) {
            GsonRequest<Object> addRequest = new GsonRequest<Object>(Request
                    .Method.POST, ApiUrls.collectionUrl, null, new
                    Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object response) {
                            removeProgressDialog();
                            Log.d(TAG, "add collection response: " + response);
                            Toast.makeText(ProductDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            collectionState = "1";
                            collectionIcon.setImageResource(R.drawable.ic_collection_ok);
                            // setResult only records the result; the caller receives it when this
                            // activity finishes.
                            setResult(RESULT_OK, new Intent().putExtra("coolection", collectionState));
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    removeProgressDialog();
                    Log.e(TAG, "add collection response error", error);
                    String typeStr = "收藏";
                    // A null error appends a "no server response" text to the prefix instead of
                    // the error message.
                    if (error != null) {
                        typeStr += error.getMessage();
                    } else {
                        typeStr += "没有收到服务器响应";
                    }
                    Toast.makeText(ProductDetailsActivity.this, typeStr, Toast.LENGTH_LONG).show();
                    collectionState = "0";
                }
            }) {
                // Volley reads getParams to build the form body of the POST, so pid is taken from
                // product when the request is sent.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("pid", product.getPid());
                    params.put("uid", uid);
                    return params;
                }
            };
            performRequest(addRequest);

        } else if (whichOne.equals("1")) {
            Map<String, String> params = new HashMap<>();
            params.put("pid", product.getPid());
            params.put("uid", uid);
            RequestParamsWrapper params1 = new RequestParamsWrapper(params, true);
            // For removal, pid and uid go in the query string through RequestParamsWrapper, not
            // through getParams.
            GsonRequest gsonRequest1 = new GsonRequest(Request.Method.DELETE, ApiUrls.collectionUrl + "?" + params1.getParamsString(), null,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            Log.d(TAG, "delete collection response:" + response);
                            removeProgressDialog();

                            Toast.makeText(ProductDetailsActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                            collectionState = "0";
                            collectionIcon.setImageResource(R.drawable.ic_collection);
                            setResult(RESULT_OK, new Intent().putExtra("coolection", collectionState));
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, "delete collection error :" + error.getMessage(), error);

                    removeProgressDialog();
                    Toast.makeText(ProductDetailsActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                    collectionState = "1";
                }
            });
            performRequest(gsonRequest1);
        }

    }

    /**
     * Every click builds the same bundle with the product id under "pid", which
     * ProductInfoActivity and ProductProcessActivity read back. The appointment and phone dialogs
     * act only on confirm; cancel just dismisses them.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("pid", product.getPid());
        Log.d(TAG, v + "");
        switch (v.getId()) {
            case R.id.product_info:
                startActivity(ProductInfoActivity.class,bundle);
                break;
            case R.id.product_desc:
                startActivity(ProductDescActivity.class,bundle);
                break;
            case R.id.product_process:
                startActivity(ProductProcessActivity.class,bundle);
                break;
            case R.id.details_mfyy:
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示!")
                .setContentText("是否预约该产品?")
                .setConfirmText("是").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        requestAppointments();
                    }
                })
                .setCancelText("否").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }).show();
                break;
            case R.id.details_phoneAsk:
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("提示!")
                        .setContentText("是否向客服拨打电话?")
                        .setConfirmText("是").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        callCustomerService();
                    }
                })
                        .setCancelText("否").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }).show();
                break;
            case R.id.details_collection:
                // Passing the current flag makes the tap add when it is "0" and remove when it is
                // "1".
                toggleCollection(collectionState);
                break;

            case R.id.details_share:
                ShareHelper.share(this, product);
                break;
            default:
                break;
        }
    }

    private void doNothing(){}

    /**
     * POSTs pid and uid as form parameters to appointmentUrl. Both success and error only log and
     * close the progress dialog, so the user sees no result message.
     */
    final void requestAppointments() {
        showProgressDialog("正在加载.....", false);
        final String uid = MyApplication.getInstance().getCurrentUserInfo().getUid();
        GsonRequest<ProductAppointmentEntity> gsonRequest = new GsonRequest<ProductAppointmentEntity>(Request.Method.POST, ApiUrls.appointmentUrl, ProductAppointmentEntity.class, new Response.Listener<ProductAppointmentEntity>() {
            @Override
            public void onResponse(ProductAppointmentEntity response) {
                Log.d(TAG, "get appointments success:" + response);
                removeProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "get appointments error:" + error.getMessage());
                removeProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("pid", product.getPid());
                params.put("uid", uid);
                return params;
            }
        };
        performRequest(gsonRequest);
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which Android allows
     * only when the CALL_PHONE permission is granted.
     */
    final void callCustomerService() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:4000000000"));
        startActivity(intent);
    }
}
