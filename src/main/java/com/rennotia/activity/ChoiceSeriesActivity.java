/*
 * Lets the user pick a model year and then a sales name, within a brand, series and hosts code
 * passed in by intent. initView checks the three extras, prepares the right-hand list and fetches
 * the years. The reply fills the left list and preselects its first year. Choosing another year
 * swaps the right list, and tapping a sales name opens CarTypeDetailActivity with the selected
 * year.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.rennotia.adapter.LeftSeriesAdapter;
import com.rennotia.adapter.RightSeriesAdapter;
import com.rennotia.bean.ParagraphSalesNameBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceSeriesActivity extends BaseActivity {

    //左侧年份列表
    private RecyclerView rcv_left_series;

    //右侧销售名称列表
    private RecyclerView rcv_right_series;

    BaseClient client = new BaseClient();

    //右侧销售列表适配器
    private RightSeriesAdapter adapter;
    //品牌名称
    private String brand = "";
    //排量系列、基本型号
    private String series = "";
    //年份
    private String year = "";
    //段位code
    private String hosts = "";

    //加载对话框
    private Dialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_choice_series;
    }

    @Override
    public void initView() {
        dialog = DialogUtil.createLoadingDialog(this,"请稍后...");

        //标题
        setTraditionalTitleBar();
        setCenterTxt("选择车系");
        setLeftBack();

        rcv_left_series = findViewById(R.id.rcv_left_series);
        rcv_right_series = findViewById(R.id.rcv_right_series);


        Intent intent = getIntent();
        series = intent.getStringExtra("series");
        hosts = intent.getStringExtra("hosts");
        brand = intent.getStringExtra("brand");

        // All three extras must be non-empty because each is sent to the server; otherwise the
        // screen closes before any request.
        if (series == null || "".equals(series) ||
                hosts == null || "".equals(hosts) ||
                brand == null || "".equals(brand)){

            finish();
            return;
        }

        // The right adapter must exist before getData, since the success path calls setRightData,
        // which updates it.
        setRightAdapter();
        dialog.show();
        getData();

    }


    /**
     * 根据车系、段位获取年份列表
     */
    private void getData(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("models",series);
        params.put("brand",brand);
        params.put("hosts",hosts);

        client.postHttpRequest("http://203.0.113.10:8605/leonBeautyController/getParagraphSalesName.do?",params,new Response(){
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(ChoiceSeriesActivity.this,"获取数据失败");
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject object = new JSONObject(obj.toString());
                    // Success is read from a boolean success field, treated as false when absent;
                    // on failure the server's message is shown.
                    if (object.optBoolean("success",false)){//成功
                        List<ParagraphSalesNameBean> list = JsonUtil.getList(object.toString(),"paragraphSalesName",
                                new TypeToken<List<ParagraphSalesNameBean>>(){});

                        if (list != null && list.size() > 0){
                            setLeftSeriesAdapter(list);

                            // The first year is selected by default: its year is kept for the
                            // detail screen and its sales names fill the right list.
                            ParagraphSalesNameBean nameBean = list.get(0);
                            year = nameBean.getYear_production();
                            setRightData(nameBean.getSales_name());
                        }else{
                            dialog.dismiss();
                            ToastUtil.show(ChoiceSeriesActivity.this,"暂无数据");
                            // Returns early, so this branch dismisses the dialog itself instead of
                            // relying on the dismiss below.
                            return;
                        }
                    }else{
                        ToastUtil.show(ChoiceSeriesActivity.this, object.getString("message"));
                    }
                    // Closes the loading dialog for both the filled-list and server-failure paths;
                    // parse errors dismiss it in the catch.
                    dialog.dismiss();
                }catch (JSONException e){
                    e.printStackTrace();
                    dialog.dismiss();
                }

            }
        });
    }


    /**
     * 左侧年份适配器
     */
    private void setLeftSeriesAdapter(List<ParagraphSalesNameBean> list){
        // This local adapter shadows the field holding the right-side adapter; the click listener
        // reads this left one's flag.
        final LeftSeriesAdapter adapter = new LeftSeriesAdapter(this,list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_left_series.setLayoutManager(linearLayoutManager);
        rcv_left_series.setAdapter(adapter);
        adapter.setOnItemClickListener(new LeftSeriesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ParagraphSalesNameBean bean,int position) {

                // Clicking the year already marked by the flag does nothing; otherwise the flag
                // moves, the year is remembered and its sales names replace the right list.
                if (position != adapter.getFlag()){
                    adapter.setFlag(position);
                    year = bean.getYear_production();
                    setRightData(bean.getSales_name());
                }
            }
        });
    }

    /**
     * 右侧销售适配器
     */
    private void setRightAdapter(){
        adapter = new RightSeriesAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_right_series.setLayoutManager(linearLayoutManager);
        rcv_right_series.setAdapter(adapter);
        adapter.setOnItemClickListener(new RightSeriesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String data,int position) {
                // Builds the detail request from the chosen sales name plus the year and hosts
                // held in fields, with type fixed at 1.
                Intent intent = new Intent(ChoiceSeriesActivity.this,CarTypeDetailActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("year",year);
                intent.putExtra("sale",data);
                intent.putExtra("hosts",hosts);
                startActivity(intent);
            }
        });
    }


    private void setRightData(List<String> list){
        // Scrolls back to the top so a newly chosen year's list starts at its first entry.
        rcv_right_series.scrollToPosition(0);
        adapter.updataAdapter(list);
    }


}
