/*
 * Shows one order's details, looked up by the order id passed in the starting Intent. onCreate
 * runs intTitle, initView and initData in that order, because the response callback in initData
 * writes to views that the first two look up. The callback turns the response data into
 * OrderRequest objects and fills the text views from the last one. It also fills an image grid and
 * two lists of name/value rows, one built from the boiler state JSON object and one from the
 * auxiliaries state JSON object. The title bar has a back action, and a phone icon that opens a
 * call dialog but is shown only for state 2.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v2.SelectDialog;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.OrderSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.BoilersRequest;
import com.melnolor.wisdomboiler.request.OrderRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.ImageAdapter;
import com.melnolor.wisdomboiler.ui.adapter.SeeAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.MyGridView;
import com.melnolor.wisdomboiler.utils.MyListView;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ImageView img_back_title, img_edit_title;
    private LinearLayout ll_boril_break;//返回
    private TextView tv_back_title, tv_title_title, tv_state_details, tv_campany_details, tv_time_details,
            tv_useriphone_details, tv_companyName_details, tv_address_details, tv_iphone_details,
            tv_serviceTtype_details, tv_device_details, tv_remark_details, tv_skr_details, tv_user_details;
    private MyGridView gv_list_img;
    private ImageAdapter adapter;
    private LinearLayout ll_boiler_details, ll_auxiliaries_details;
    private SeeAdapter seeAdapter;
    private MyListView mlv_boiler_list, mlv_auxiliaries_list;
    public String TAG = "OrderDetailsActivity";
    private List<String> imageList = new ArrayList<>();
    private OrderRequest order;
    private String boilerState, auxiliariesState;
    private Integer orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        //获取传递过来的数据
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when the extra is absent, so orderId can stay
            // null, and it is passed to the request as it is.
            orderId = (Integer) intent.getSerializableExtra("order_id");
        }
        System.out.print("data" + orderId);
        intTitle();
        initView();
        initData();
        initListener();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_back_title = findViewById(R.id.tv_back_title);
        img_edit_title = findViewById(R.id.img_edit_title);
        tv_title_title = findViewById(R.id.tv_title_title);
        // The phone icon gets its image here but stays hidden until the response reports state 2.
        img_edit_title.setImageResource(R.drawable.dianhua);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setVisibility(View.VISIBLE);
        img_edit_title.setVisibility(View.INVISIBLE);
        tv_title_title.setText("订单详情");
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_edit_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows the number and two buttons. Its cancel handler is empty, so
                // cancelling only closes the dialog.
                SelectDialog.show(OrderDetailsActivity.this, "客服电话", "0000-00000000", "拨打",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_CALL dials without asking and needs the CALL_PHONE
                                // permission: ask for it first, and the user taps again once granted.
                                if (ContextCompat.checkSelfPermission(OrderDetailsActivity.this,
                                        android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    // Request code 1 is passed, but nothing in this class handles
                                    // the permission result, so no call starts on its own after
                                    // the user grants the permission.
                                    ActivityCompat.requestPermissions(OrderDetailsActivity.this,
                                            new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                String phonenumber = "0000-00000000";
                                intent.setData(Uri.parse("tel:" + phonenumber));
                                startActivity(intent);
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            }
        });
    }

    private void initView() {
        tv_campany_details = findViewById(R.id.tv_campany_details);//顶部公司名称
        tv_useriphone_details = findViewById(R.id.tv_useriphone_details);//顶部手机号码
        tv_time_details = findViewById(R.id.tv_time_details);//顶部时间
        tv_user_details = findViewById(R.id.tv_user_details);//顶部姓名

        tv_companyName_details = findViewById(R.id.tv_companyName_details);//顶部公司全称
        tv_address_details = findViewById(R.id.tv_address_details);//顶部公司地址
        tv_iphone_details = findViewById(R.id.tv_iphone_details);//顶部联系电话
        tv_serviceTtype_details = findViewById(R.id.tv_serviceTtype_details);//顶部服务类型
        tv_device_details = findViewById(R.id.tv_device_details);//顶部设备类型
        tv_remark_details = findViewById(R.id.tv_remark_details);//顶部备注
        tv_state_details = findViewById(R.id.tv_state_details);//顶部状态
        tv_skr_details = findViewById(R.id.tv_skr_details);//顶部其他
        gv_list_img = findViewById(R.id.gv_list_img);
        mlv_boiler_list = findViewById(R.id.mlv_boiler_list);
        mlv_auxiliaries_list = findViewById(R.id.mlv_auxiliaries_list);
        ll_boiler_details = findViewById(R.id.ll_boiler_details);
        ll_auxiliaries_details = findViewById(R.id.ll_auxiliaries_details);
    }

    private void initData() {
        // Only the order id is given. The other four arguments are null.
        OrderSubscribe.getFindOrder(orderId, null, null, null, null, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(HttpResponse response) {
                NLog.d(TAG, response.getData());
                // The data is serialized back to JSON and read as a JsonArray, so it is expected
                // to serialize to a JSON array of orders.
                String json = GsonUtil.toJsonFromBean(response.getData());
                JsonArray jsonArray = GsonUtil.StringToJsonArray(json);
                //可以使用遍历
                Gson gson = new Gson();
                // Each element overwrites order and the two state fields, so only the last one is
                // shown, while images from every element pile up in imageList. An empty array
                // (no such order) leaves order null, and the page keeps its layout defaults.
                for (JsonElement jsonElement : jsonArray) {
                    order = gson.fromJson(jsonElement, OrderRequest.class);
                    String picture = order.getPicture();
                    // Example: "[a.jpg, b.jpg]" loses its spaces to become "[a.jpg,b.jpg]", then
                    // loses its brackets to become "a.jpg,b.jpg", and splits into two URLs. Spaces
                    // inside a URL are removed too.
                    // An order without pictures (a null, empty or "[]" field) adds no URL.
                    String noSpaces = picture == null ? "" : picture.replaceAll(" ", "");//去除空格
                    // The length check keeps substring from getting an end index below its start.
                    // The first and last characters are dropped whatever they are, not only when
                    // they are brackets.
                    String substring = noSpaces.length() < 2 ? "" : noSpaces.substring(1, noSpaces.length() - 1);//去除首尾的[ ]
                    // Without this check, splitting "" would give one empty string and add an
                    // empty URL to the grid.
                    String[] arr = substring.isEmpty() ? new String[0] : substring.split(",");
                    for (int i = 0; i < arr.length; i++) {
                        System.out.println("url:" + arr[i]);
                        imageList.add(arr[i]);
                    }
                    boilerState = order.getBoilerState();
                    auxiliariesState = order.getAuxiliariesState();

                }
                // A null order means the array was empty. The method stops here, before any view
                // is written.
                if (order == null) {
                    return;
                }
                // State 1 hides the company name with INVISIBLE, so its space in the layout is
                // kept. Only state 2 makes the phone icon visible. A state outside 1 to 4 leaves
                // the state text and company name at their layout values but still fills the
                // fields below.
                if (order.getState() == 1) {
                    tv_state_details.setText("未接单");
                    tv_campany_details.setVisibility(View.INVISIBLE);
                } else if (order.getState() == 2) {
                    tv_campany_details.setText(order.getCorporateName());
                    tv_state_details.setText("进行中");
                    img_edit_title.setVisibility(View.VISIBLE);
                    // The staff line is filled only when a name exists, and it is shown as name, a
                    // space, then telephone.
                    if (order.getNames() != null) {
                        tv_user_details.setText(order.getNames() + " " + order.getTelephone());
                    }
                } else if (order.getState() == 3) {
                    tv_campany_details.setText(order.getCorporateName());
                    tv_state_details.setText("已完成");
                    if (order.getNames() != null) {
                        tv_user_details.setText(order.getNames() + " " + order.getTelephone());
                    }
                } else if (order.getState() == 4) {
                    tv_campany_details.setText(order.getCorporateName());
                    tv_state_details.setText("已处理");
                    if (order.getNames() != null) {
                        tv_user_details.setText(order.getNames() + " " + order.getTelephone());
                    }
                }
                tv_time_details.setText(order.getOrderTime());
                tv_useriphone_details.setText(order.getUserName());
                tv_companyName_details.setText(order.getCompanyName());
                tv_address_details.setText(order.getCompanyAddress());
                tv_iphone_details.setText(order.getUserPhone());
                tv_serviceTtype_details.setText(order.getName());
                tv_device_details.setText(order.getEquipmentTypeName());
                tv_remark_details.setText(order.getContent());
                tv_skr_details.setText(order.getRemarks());
                // The adapter is built after the loop, so it gets every URL collected from all
                // elements. imageList is a field that is never cleared, so each successful
                // response adds to what is already there.
                adapter = new ImageAdapter(OrderDetailsActivity.this, imageList);
                gv_list_img.setAdapter(adapter);
                //锅炉列表
                List<BoilersRequest> boilers = new ArrayList<>();
                //辅机列表
                List<BoilersRequest> auxiliaries_list = new ArrayList<>();
                HashMap<String, String> hashMap = new HashMap<>();
                // The boiler section is made visible only when the last order has a boiler state
                // string. Otherwise it keeps the visibility set in the layout.
                if (boilerState != null) {
                    ll_boiler_details.setVisibility(View.VISIBLE);
                    //把json字符串转换成map集合
                    HashMap<String, String> hashMap1 = gson.fromJson(boilerState,
                            new TypeToken<HashMap<String, String>>() {}.getType());
                    // Each key becomes a row name and its value becomes the row's vname. For
                    // example, {"temp":"80"} gives one row with name "temp" and vname "80".
                    for (String key : hashMap1.keySet()) {
                        BoilersRequest boilersRequest = new BoilersRequest();
                        boilersRequest.setName(key);
                        boilersRequest.setVname(hashMap1.get(key));
                        boilers.add(boilersRequest);
                    }
                }
                HashMap<String, String> hashMap2 = new HashMap<>();
                if (auxiliariesState != null) {
                    ll_auxiliaries_details.setVisibility(View.VISIBLE);
                    // Same conversion as the boiler map: each value is read as its text (numbers and
                    // true/false too), and rows follow HashMap key order.
                    HashMap<String, String> hashMap3 = gson.fromJson(auxiliariesState,
                            new TypeToken<HashMap<String, String>>() {}.getType());
                    for (String key1 : hashMap3.keySet()) {
                        BoilersRequest boilersRequest1 = new BoilersRequest();
                        boilersRequest1.setName(key1);
                        boilersRequest1.setVname(hashMap3.get(key1));
                        auxiliaries_list.add(boilersRequest1);
                    }
                }

                // Adapters are set only for sections that have data. When both sections exist, the
                // seeAdapter field ends up pointing to the auxiliaries adapter.
                if (boilerState != null) {
                    seeAdapter = new SeeAdapter(boilers, OrderDetailsActivity.this);
                    mlv_boiler_list.setAdapter(seeAdapter);
                }
                if (auxiliariesState != null) {
                    seeAdapter = new SeeAdapter(auxiliaries_list, OrderDetailsActivity.this);
                    mlv_auxiliaries_list.setAdapter(seeAdapter);
                }

            }

            @Override
            public void onFault(String errorMsg) {
                // On failure only a toast is shown, and every view keeps its layout defaults.
                NToast.shortToast(OrderDetailsActivity.this, errorMsg);
            }
        }, OrderDetailsActivity.this, true));
    }

    private void initListener() {

    }
}
