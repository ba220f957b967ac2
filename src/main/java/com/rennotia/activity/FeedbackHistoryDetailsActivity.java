/*
 * Shows one submitted feedback record as read-only, reusing the feedback-entry layout. initView
 * reads the FeedbackBean from the intent extra "feedbackBean" and fills the name, phone, content
 * and reply fields. It maps the status code t to a label and text color, checks the radio button
 * matching type_id and disables the other two, and hides the submit button. The img field, a
 * bracketed and quoted list of URLs, is flattened into itemList, which backs a thumbnail grid.
 * Tapping a thumbnail opens FeedBigImageActivity with that URL.
 */
package com.rennotia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.feedback.FeedBigImageActivity;
import com.melsaro.biz.adapter.common.CommonAdapter;
import com.melsaro.biz.adapter.common.ViewHolder;
import com.talletia.business.base.BaseActivity;
import com.rennotia.bean.FeedbackBean;

import java.util.ArrayList;
import java.util.List;

//反馈历史详情
public class FeedbackHistoryDetailsActivity extends BaseActivity {

    private TextView feedBack_name;
    private TextView feedBack_phone;
    private TextView tv_info;
    private TextView add_image_txt;
    private TextView add_image_txt1;
    private LinearLayout feedback_code_ll;
    private LinearLayout feedback_code_content_ll;
    private LinearLayout ll_img_feedback;
    private TextView feedback_code;
    private TextView feedback_code_content;
    private RadioGroup problem_group;
    private RadioButton problem_1;
    private RadioButton problem_2;
    private RadioButton problem_3;
    private GridView gride_view;
    private Button submit;
    private String problem = "1";
    String TAG = "FeedbackActivity";
    /**
     * Image URLs parsed from the record's img string. The grid adapter displays them, and the
     * click handler looks one up by position.
     */
    private List<String> itemList = new ArrayList<String>();
    private String photoPath = "";
    public CommonAdapter commonAdapter = null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("反馈详情");
        setLeftBack();
        // Requires the "feedbackBean" extra. The code below calls methods on it, and on its t,
        // type_id and img strings, without null checks.
        FeedbackBean feedback = (FeedbackBean) getIntent().getSerializableExtra("feedbackBean");
        String feedback_name = feedback.getBack_name();
        String feedback_tel = feedback.getBack_tel();

        feedback_code_ll = findViewById(R.id.feedback_code_ll);
        feedback_code = findViewById(R.id.feedback_code);

        feedback_code_ll.setVisibility(View.VISIBLE);
        // The status code is trimmed first, so " 1" still matches. Codes 0 to 3 each get their own
        // label and text color, and any other value hides the whole status row.
        String t = feedback.getT().trim();
        if ("0".equals(t)) {
            feedback_code.setText("未处理");
            feedback_code.setTextColor(getResources().getColor(R.color.red));
        } else if ("1".equals(t)){
            feedback_code.setText("已处理");
            feedback_code.setTextColor(0xff2aa173);
        } else if ("2".equals(t)){
            feedback_code.setText("已分配");
            feedback_code.setTextColor(0xfff55f37);
        } else if ("3".equals(t)){
            feedback_code.setText("已完毕");
            feedback_code.setTextColor(0xff29a1f7);
        } else {
            feedback_code_ll.setVisibility(View.GONE);
        }

        feedback_code_content_ll = findViewById(R.id.feedback_code_content_ll);
        feedback_code_content = findViewById(R.id.feedback_code_content);
        // The reply row is forced visible because it is only shown in the detail screen.
        feedback_code_content_ll.setVisibility(View.VISIBLE);
        feedback_code_content.setText(feedback.getC_content());

        add_image_txt = findViewById(R.id.add_image_txt);
        add_image_txt1 = findViewById(R.id.add_image_txt1);
        ll_img_feedback = findViewById(R.id.ll_img_feedback);
        // Relabels the image section of the shared layout for viewing instead of adding images.
        add_image_txt.setText("问题图片");
        add_image_txt1.setText("（加载需要时间）");

        feedBack_name = findViewById(R.id.feedback_name);
        feedBack_phone = findViewById(R.id.feedback_phone);
        feedBack_name.setText(feedback_name);
        feedBack_phone.setText(feedback_tel);
        tv_info = findViewById(R.id.tv_info);
        tv_info.setText(feedback.getContent());

        problem_group = findViewById(R.id.problem_group);
        problem_1 = findViewById(R.id.problem_1);
        problem_2 = findViewById(R.id.problem_2);
        problem_3 = findViewById(R.id.problem_3);
        // type_id "1", "2" and "3" map to indexes 0, 1 and 2. Any other value leaves -1, so no
        // case of the next switch runs and the buttons keep their layout state.
        String type_id = feedback.getType_id();
        int problem = -1;
        switch (type_id) {
            case "1":
                problem= 0;
                break;
            case "2":
                problem = 1;
                break;
            case "3":
                problem = 2;
                break;
        }

        // The matching option is checked and the other two are disabled so the category cannot be
        // changed. For example, type_id "2" checks problem_2 and disables problem_1 and problem_3.
        switch (problem) {
            case 0:
                problem_1.setChecked(true);
                problem_2.setChecked(false);
                problem_3.setChecked(false);
                problem_2.setEnabled(false);
                problem_3.setEnabled(false);
                break;
            case 1:
                problem_1.setChecked(false);
                problem_2.setChecked(true);
                problem_3.setChecked(false);
                problem_1.setEnabled(false);
                problem_3.setEnabled(false);
                break;
            case 2:
                problem_1.setChecked(false);
                problem_2.setChecked(false);
                problem_3.setChecked(true);
                problem_1.setEnabled(false);
                problem_2.setEnabled(false);
                break;
        }

        submit = findViewById(R.id.submit);
        // Hidden because this screen only displays an existing record.
        submit.setVisibility(View.GONE);

        gride_view = findViewById(R.id.gride_view);
        // A transparent selector removes the pressed highlight on grid cells.
        gride_view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gride_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes itemList, the same list the grid adapter shows, so the tapped
                // cell and the URL always correspond.
                String url = itemList.get(position);
                //跳转原点图
                Intent intent = new Intent(FeedbackHistoryDetailsActivity.this, FeedBigImageActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isdelete", true);
                startActivity(intent);
            }
        });

        String imgs = feedback.getImg();
        // Strips brackets and double quotes, then drops ",(null)" entries. For example,
        // ["a.jpg","b.jpg",(null)] becomes a.jpg,b.jpg.
        String replace = imgs.replace("[", "").replace("]", "").replace("\"", "")
                .replace(",(null)", "");
        Log.e(TAG, replace);
        // An empty string after stripping hides the image section. Otherwise each comma-separated
        // piece becomes one grid item, in order.
        if ("".equals(replace)) {
            ll_img_feedback.setVisibility(View.GONE);
        } else {
            String[] split = replace.split(",");
            for (int i = 0; i < split.length; i++) {
                itemList.add(split[i]);
            }
            // The adapter is built only after itemList is filled, and only when there is at least
            // one URL.
            setGrideAdapter();
            ll_img_feedback.setVisibility(View.VISIBLE);
        }
    }

    public void setGrideAdapter() {
        commonAdapter = new CommonAdapter<String>(this, itemList, R.layout.item_question_gride, true) {
            @Override
            public void convert(ViewHolder holder, String item) {
                // Each cell hides its delete icon because the images cannot be changed here, and
                // loads the URL through the app-wide image loader.
                ImageView icon_iv = (ImageView) holder.getView(R.id.icon_iv);
                ImageView deleteIv = (ImageView) holder.getView(R.id.delete_iv);
                deleteIv.setVisibility(View.GONE);
                //条目赋值
                App.getImageLoader().displayImage(item, icon_iv);
            }
        };
        gride_view.setAdapter(commonAdapter);

    }
}
