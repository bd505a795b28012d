/*
 * Shows a two-level menu of academy topics read from a fixed JSON string: a left list of
 * categories and a right list of the chosen category's items. At start an intro image and button
 * are shown under a white header. Tapping the button hides them, shows the content layout and
 * switches the header to blue and black. initData parses the JSON once into classAllList, selects
 * the first category and fills studentList with its items. Each category tap refills that same
 * list and refreshes the right-hand adapter.
 */
package com.melnolor.wisdomboiler.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.app.BaseActivity;
import com.melnolor.wisdomboiler.bean.ClassModel;
import com.melnolor.wisdomboiler.bean.StudentModel;
import com.melnolor.wisdomboiler.ui.adapter.ClassAdapter;
import com.melnolor.wisdomboiler.ui.adapter.StudentAdapter;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class CollegeActivity extends BaseActivity {

    public String TAG = "CollegeActivity";
    private Toolbar toolbar;
    private ImageView img_back_title,iv_img, iv_img_btn;
    private LinearLayout ll_boril_break, ll_layout_content;
    private RelativeLayout rl_layout_college;
    private TextView tv_back_title, tv_title_title;
    private MMKV kv;
    /**
     * Left list of categories and right list of the selected category's items.
     */
    private RecyclerView mRvClass, mRvStudent;

    private ClassAdapter classAdapter;
    private StudentAdapter studentAdapter;
    /**
     * The list object StudentAdapter was built with. It is cleared and refilled in place rather
     * than replaced, and notifyDataSetChanged then redraws it.
     */
    private List<StudentModel> studentList;
    /**
     * Categories in JSON order. Click positions index straight into this list, so it must stay in
     * the order ClassAdapter shows.
     */
    private List<ClassModel> classAllList;

    /**
     * 学院分类及其条目的静态数据
     */
    private String jsonData = "[{\"id\":1,\"list\":[{\"name\":\"安全运行\",\"content\":\"\"},{\"name\":\"节能环保\",\"content\":\"\"},{\"name\":\"锅炉\",\"content\":\"\"},{\"name\":\"空调\",\"content\":\"\"},{\"name\":\"锅炉\",\"content\":\"\"}," +
            "{\"name\":\"空调\",\"content\":\"\"},{\"name\":\"燃烧器\",\"content\":\"\"},{\"name\":\"电控\",\"content\":\"\"},{\"name\":\"辅机\",\"content\":\"\"},{\"name\":\"文档\",\"content\":\"\"},{\"name\":\"视频\",\"content\":\"\"}," +
            "{\"name\":\"其它\",\"content\":\"\"}],\"name\":\"标准及规范\"},{\"id\":2,\"list\":[{\"name\":\"安全运行\",\"content\":\"\"},{\"name\":\"节能环保\",\"content\":\"\"},{\"name\":\"锅炉\",\"content\":\"\"},{\"name\":\"空调\",\"content\":\"\"},{\"name\":\"锅炉\",\"content\":\"\"}," +
            "{\"name\":\"空调\",\"content\":\"\"},{\"name\":\"燃烧器\",\"content\":\"\"},{\"name\":\"电控\",\"content\":\"\"},{\"name\":\"辅机\",\"content\":\"\"},{\"name\":\"文档\",\"content\":\"\"},{\"name\":\"视频\",\"content\":\"\"}," +
            "{\"name\":\"其它\",\"content\":\"\"}],\"name\":\"图书馆\"},{\"id\":2,\"list\":[{\"name\":\"安全运行\",\"content\":\"\"},{\"name\":\"节能环保\",\"content\":\"\"},{\"name\":\"锅炉\",\"content\":\"\"},{\"name\":\"空调\",\"content\":\"\"},{\"name\":\"锅炉\",\"content\":\"\"}," +
            "{\"name\":\"空调\",\"content\":\"\"},{\"name\":\"燃烧器\",\"content\":\"\"},{\"name\":\"电控\",\"content\":\"\"},{\"name\":\"辅机\",\"content\":\"\"},{\"name\":\"文档\",\"content\":\"\"},{\"name\":\"视频\",\"content\":\"\"}," +
            "{\"name\":\"其它\",\"content\":\"\"}],\"name\":\"学术论坛\"},{\"id\":2,\"list\":[{\"name\":\"安全运行\",\"content\":\"\"},{\"name\":\"节能环保\",\"content\":\"\"},{\"name\":\"锅炉\",\"content\":\"\"},{\"name\":\"空调\",\"content\":\"\"},{\"name\":\"锅炉\",\"content\":\"\"}," +
            "{\"name\":\"空调\",\"content\":\"\"},{\"name\":\"燃烧器\",\"content\":\"\"},{\"name\":\"电控\",\"content\":\"\"},{\"name\":\"辅机\",\"content\":\"\"},{\"name\":\"文档\",\"content\":\"\"},{\"name\":\"视频\",\"content\":\"\"}," +
            "{\"name\":\"其它\",\"content\":\"\"}],\"name\":\"故障解答\"},{\"id\":2,\"list\":[{\"name\":\"司炉工评级\"},{\"name\":\"司炉工评级\"},{\"name\":\"服务机构评级\"},{\"name\":\"集团客户评级\"}],\"name\":\"测试评定\"}]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college);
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
        tv_back_title.setVisibility(View.VISIBLE);
        tv_title_title = findViewById(R.id.tv_title_title);
        tv_title_title.setVisibility(View.VISIBLE);
        tv_title_title.setText("热家学院");
        // The white header colors go with the intro image. The button handler in initListener
        // replaces them once the content is shown.
        tv_back_title.setTextColor(getResources().getColor(R.color.white));
        img_back_title.setImageResource(R.drawable.back_white);
        tv_title_title.setTextColor(getResources().getColor(R.color.white));
        ll_boril_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollegeActivity.this.finish();
            }
        });
    }

    private void initView() {
        mRvClass = findViewById(R.id.rv_class);
        mRvStudent = findViewById(R.id.rv_student);
        iv_img = findViewById(R.id.iv_img);
        iv_img_btn = findViewById(R.id.iv_img_btn);
        ll_layout_content = findViewById(R.id.ll_layout_content);
    }

    private void initData() {
        // The intro image and its button are made visible so they appear before the content.
        iv_img.setVisibility(View.VISIBLE);
        iv_img_btn.setVisibility(View.VISIBLE);
        studentList = new ArrayList<>();
        // Each top-level object becomes a ClassModel, whose getList gives that category's items.
        classAllList = JSON.parseArray(jsonData, ClassModel.class);
        studentList.clear();
        // The right list starts with the first category's items, matching setSelection(0) below.
        // Because it reads element 0, the JSON must hold at least one category.
        studentList.addAll(classAllList.get(0).getList());
        classAdapter = new ClassAdapter(R.layout.class_layout, classAllList);
        mRvClass.setLayoutManager(new LinearLayoutManager(this));
        mRvClass.setAdapter(classAdapter);
        classAdapter.setSelection(0);

        studentAdapter = new StudentAdapter(R.layout.student_layout, studentList);
        mRvStudent.setLayoutManager(new LinearLayoutManager(this));
        mRvStudent.setAdapter(studentAdapter);

        // A tap marks the row as selected, swaps the right list's contents for that category's
        // items and redraws it.
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                classAdapter.setSelection(position);
                studentList.clear();
                studentList.addAll(classAllList.get(position).getList());
                studentAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initListener() {
        // Hides the intro, shows the content and changes the header to a blue back arrow and label
        // and a black title, reversing the white colors set in intTitle.
        iv_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_img.setVisibility(View.GONE);
                iv_img_btn.setVisibility(View.GONE);
                ll_layout_content.setVisibility(View.VISIBLE);
                tv_back_title.setTextColor(getResources().getColor(R.color.title_blue_back));
                img_back_title.setImageResource(R.drawable.back_blue);
                tv_title_title.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }
}
