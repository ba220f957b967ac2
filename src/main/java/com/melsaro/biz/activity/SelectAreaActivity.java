/*
 * Lets the user pick an area from a two-level list and return it to the caller. initView shows a
 * loading dialog and posts a request. On success, the reply's province list fills the left
 * RecyclerView and the first province's cities fill the right one. Tapping another province swaps
 * the right list and clears the choice; tapping a city records its id and name. The title bar's
 * right button returns those two values as extras with RESULT_OK and finishes, but only once a
 * city has been chosen.
 */
package com.melsaro.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.rennotia.adapter.LeftAreaAdapter;
import com.rennotia.adapter.RightAreaAdapter;
import com.rennotia.bean.ProvinceBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectAreaActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Bound by SelectAreaActivity$$ViewBinder before initView uses them.
     */
    RecyclerView rcv_left_data_area,rcv_right_data_area;

    /**
     * Replaced by the parsed list on success; the left adapter is built on that new list.
     */
    private List<ProvinceBean> province_list = new ArrayList<>();
    private LeftAreaAdapter left_adapter;
    private RightAreaAdapter right_adapter;
    private BaseClient client;
    private Dialog dialog;


    /**
     * Zero id and empty name mean nothing chosen; onClick refuses to finish in that state.
     */
    private int area_id = 0;
    private String area_name = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_area;
    }

    @Override
    public void initView() {
        try {
            setTraditionalTitleBar();
            setLeftBack();
            setTitle("区域选择");
            setRightTxt("确定");
            setRightListener(this);
            // The dialog is created before getData, so every response path can dismiss it.
            dialog = DialogUtil.createLoadingDialog(SelectAreaActivity.this,"请稍后...");
            client = new BaseClient();
            dialog.show();
            getData();
        }catch (Exception e){

        }
    }



    private void  getData(){

        try{

            BaseClient.NetRequestParams requestParams = new BaseClient.NetRequestParams();
            // Empty params; the reply arrives asynchronously in Response, and both onFailure and
            // onSuccess dismiss the dialog first.
            client.postHttpRequest("http://203.0.113.10:8605/ownerController/getOrgIdAndName", requestParams,new Response(){

                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    ToastUtil.show(SelectAreaActivity.this,"获取区域数据失败");
                }

                @Override
                public void onSuccess(Object data) {

                    dialog.dismiss();

                    Log.e("区域",data.toString());
                    try {
                        // Expected shape: code, msg and response.body.province; code "1" means
                        // success, otherwise msg is shown.
                        JSONObject object = new JSONObject(data.toString());
                        String code = object.getString("code");
                        if("1".equals(code)){
                            JSONObject response = object.getJSONObject("response");
                            JSONObject body = response.getJSONObject("body");

                            // The result may be null; the next check treats null like an empty
                            // list.
                            province_list = JsonUtil.getList(body.toString(),"province",new TypeToken<List<ProvinceBean>>(){});
                            if(province_list!=null && province_list.size() > 0){

                                setLeftAdapter();
                                // The right list starts out with the first province's cities.
                                setRightAdapter(province_list.get(0).getCity());
                            }else{
                                ToastUtil.show(SelectAreaActivity.this,"暂无区域数据");
                            }

                        }else{
                            ToastUtil.show(SelectAreaActivity.this,object.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(SelectAreaActivity.this,"获取区域数据失败");
                    }
                }
            });


        }catch (Exception e){
            // Reached only by errors thrown while sending; dismissing here keeps the dialog from
            // staying up.
            dialog.dismiss();
            ToastUtil.show(this,"获取区域数据失败");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_right:

                // Example: after tapping a city with id 12, both checks pass and area_id 12 plus
                // its name go back to the caller.
                if(area_id!=0 && area_name!=null && !"".equals(area_name)){
                    Intent intent = new Intent();
                    intent.putExtra("area_id",area_id);
                    intent.putExtra("area_name",area_name);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    ToastUtil.show(this,"请选择区域！");
                }

                break;

        }
    }


    private void  setLeftAdapter(){
        // Builds a fresh adapter on the current province_list each time a load succeeds.
        left_adapter = new LeftAreaAdapter(this, province_list);
        final LinearLayoutManager layoutManager;

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rcv_left_data_area.setLayoutManager(layoutManager);
        rcv_left_data_area.setAdapter(left_adapter);

        left_adapter.setOnItemClickListener(new LeftAreaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProvinceBean bean, int position) {

                // Re-tapping the marked province does nothing. Another province is marked, any
                // city mark is cleared with -1 and the choice is reset, so a city from the old
                // province cannot be returned.
                if(position!=left_adapter.getFlag()){
                    left_adapter.setFlag(position);
                    right_adapter.setFlag(-1);
                    area_id = 0;
                    area_name = "";
                    setRightAdapter(bean.getCity());
                }


            }
        });
    }

    private void  setRightAdapter(List<ProvinceBean.CityBean> list){

        // The first call creates and attaches the adapter; later calls only swap its data through
        // updataList.
        if(right_adapter  ==  null){
            right_adapter = new RightAreaAdapter(this, list);
            final LinearLayoutManager layoutManager;

            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            rcv_right_data_area.setLayoutManager(layoutManager);
            rcv_right_data_area.setAdapter(right_adapter);
        }else{
            right_adapter.updataList(list);
        }


        // Runs on every call, not just the first, so the adapter always carries this handler.
        right_adapter.setOnItemClickListener(new RightAreaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProvinceBean.CityBean bean, int position) {

                // Re-tapping the marked city changes nothing; otherwise that city's id and name
                // become the pending choice.
                if(position!=right_adapter.getFlag()){
                    right_adapter.setFlag(position);
                    area_id = bean.getId();
                    area_name = bean.getOrg_name();
                }

            }
        });
    }




}
