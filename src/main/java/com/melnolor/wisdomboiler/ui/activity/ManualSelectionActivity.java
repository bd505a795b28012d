/*
 * Lets the user pick one workshop of the stored company and open InspectionDetailsActivity for it.
 * initData fetches the workshops by the MMKV "CompanyId" and fills workshopList. Only after that
 * does it create the adapter. The item listener keeps at most one entry of that shared list
 * checked and records its third id and name. The submit button refuses to continue until a third
 * id is set, then passes both values on and finishes.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.netsubscribe.BoilerSubscribe;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultListener;
import com.melnolor.wisdomboiler.netutils.OnSuccessAndFaultSub;
import com.melnolor.wisdomboiler.request.WorkshopRequest;
import com.melnolor.wisdomboiler.response.HttpResponse;
import com.melnolor.wisdomboiler.ui.adapter.SelectionAdapter;
import com.melnolor.wisdomboiler.utils.GsonUtil;
import com.melnolor.wisdomboiler.utils.NLog;
import com.melnolor.wisdomboiler.utils.NToast;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class ManualSelectionActivity extends AppCompatActivity implements View.OnClickListener {

    public String TAG=ManualSelectionActivity.this.getClass().getSimpleName();

    private ImageView img_back_title;
    private ListView lv_list;
    private TextView tv_title_title, tv_back_title;
    private LinearLayout ll_boril_break;
    private Toolbar toolbar;
    private Button btn_submit_manual_selection;
    private SelectionAdapter selectionAdapter;
    private MMKV kv;
    /**
     * thirdId is null until a row is checked and goes back to null when that row is unchecked;
     * submit relies on it alone to decide whether something is selected.
     */
    private String thirdId,workshopName;

    /**
     * Shared by the adapter and the item listener. The checked flag on each item is the selection
     * state that the adapter draws.
     */
    private List<WorkshopRequest> workshopList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_selection);

        // Must be ready before initData, which reads the company id from it.
        kv = MMKV.defaultMMKV();

        intTitle();
        initView();
        initData();
        initListener();
    }

    private void intTitle() {
        toolbar = findViewById(R.id.toolbar);
        img_back_title = findViewById(R.id.img_back_title);
        ll_boril_break = findViewById(R.id.ll_boril_break);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_back_title = findViewById(R.id.tv_back_title);

        tv_title_title.setVisibility(View.VISIBLE);
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("手动选择");
        // Tapping the title bar's back area simply closes this screen.
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void initView() {
        lv_list = findViewById(R.id.lv_list);
        btn_submit_manual_selection = findViewById(R.id.btn_submit_manual_selection);
    }

    private void initData() {
        // Only the company id is sent and the other filters are null. The reply arrives
        // asynchronously, and until then the list has no adapter and shows no rows.
        BoilerSubscribe.getFindWorkshop(kv.decodeString("CompanyId"), null, null,null,null,null,null,new OnSuccessAndFaultSub(
                new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse) {
                        NLog.d(TAG,httpResponse.getData());

                        String jsonFromBean = GsonUtil.toJsonFromBean(httpResponse.getData());
                        JsonArray jsonArray = GsonUtil.StringToJsonArray(jsonFromBean);
                        Gson gson = new Gson();
                        for (JsonElement jsonElement : jsonArray) {
                            WorkshopRequest workshopRequest = gson.fromJson(jsonElement, WorkshopRequest.class);
                            // Results are appended to the existing list rather than replacing it.
                            workshopList.add(workshopRequest);
                        }
                        // The adapter is built only after the list is filled. Since rows exist
                        // only once it is set, selectionAdapter is non-null whenever the item
                        // listener runs.
                        selectionAdapter = new SelectionAdapter(workshopList, ManualSelectionActivity.this);
                        lv_list.setAdapter(selectionAdapter);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        NToast.shortToast(ManualSelectionActivity.this,errorMsg);

                    }
                }, this, true));
    }

    private void initListener() {
        btn_submit_manual_selection.setOnClickListener(this);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The index of the checked row, or -1 when none is checked. It lives in this listener,
            // so it persists between taps.
            int currentNum = -1;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every flag is cleared first, so at most one item can end up checked.
                for (WorkshopRequest workshopRequest : workshopList) {
                    workshopRequest.setChecked(false);
                }

                // Trace: with nothing selected, a tap on row 2 checks it and currentNum becomes 2.
                // Tapping row 2 again clears everything and sets -1. Tapping row 4 then checks
                // only row 4 and sets currentNum to 4.
                if (currentNum == -1) {
                    workshopList.get(i).setChecked(true);
                    currentNum = i;
                } else if (currentNum == i) {

                    for (WorkshopRequest workshopRequest : workshopList) {
                        workshopRequest.setChecked(false);
                    }
                    currentNum = -1;
                } else if (currentNum != i) {
                    for (WorkshopRequest workshopRequest : workshopList) {
                        workshopRequest.setChecked(false);
                    }
                    workshopList.get(i).setChecked(true);
                    currentNum = i;
                }
                thirdId =currentNum == -1 ? null : workshopList.get(i).getThirdId();//取消选中则无选择
                // This is updated from the tapped row on every tap, including a tap that unchecks
                // it.
                workshopName =workshopList.get(i).getWorkshopName();
                // Redraws the rows so the changed checked flags show.
                selectionAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_manual_selection:
                // Blocks submission when no row is checked; isEmpty also rejects an empty third id
                // from the server.
                if (TextUtils.isEmpty(thirdId)) {
                    NToast.shortToast(ManualSelectionActivity.this, "请选择");
                    return;
                }

                Intent intent=new Intent(ManualSelectionActivity.this, InspectionDetailsActivity.class);
                // The chosen third id goes under the "ScanData" key and the workshop name under
                // "workName". The screen then finishes, so Back from the details screen skips this
                // one.
                intent.putExtra("ScanData",thirdId);
                intent.putExtra("workName",workshopName);
                startActivity(intent);
                finish();

                break;
        }

    }

}
