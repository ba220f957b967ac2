/*
 * Lets the user pick a city from a list supplied by the server and hands the choice back to the
 * calling screen. getData fetches the whole list once into city_list, and setCityData rebuilds the
 * visible rows from any list. The search button filters city_list into a new list, and clearing
 * the search box redraws the full list. Tapping a row returns the city name and id with RESULT_OK
 * and closes the screen.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.rennotia.bean.CityBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市界面
 */

public class ChooseCityActivity extends BaseActivity implements View.OnClickListener{

    LinearLayout ll_city_layout;//放城市列表的box

    TextView tv_ok_city;//搜索按钮

    EditText et_search_city;//搜索框


    /**
     * Holds the full fetched list; filtering never changes it, so the full list can always be
     * redrawn.
     */
    private List<CityBean> city_list = new ArrayList<>();//城市列表

    private BaseClient client;//http客户端

    private LayoutInflater inflater;


    private Dialog dialog;
    @Override
    public int getContentViewId() {
        return R.layout.activity_choose_city;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("选择城市");
        setLeftBack();
        dialog = DialogUtil.createLoadingDialog(this,"请稍后...");
        client = new BaseClient();
        inflater = LayoutInflater.from(this);

        // The loading dialog is shown before the request, and both callbacks dismiss it.
        dialog.show();
        getData();
        tv_ok_city.setOnClickListener(this);
        et_search_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Only an empty box restores the full list; typing alone does not filter until the
                // button is pressed.
                if ("".equals(editable.toString())){
                    //加载数据到列表
                    setCityData(city_list);

                }
            }
        });
    }

    /**
     * 拉取城市数据
     *
     */
    private void getData(){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        client.postHttpRequest("http://203.0.113.10:8600/orgController.do?getOrgIdAndName", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(ChooseCityActivity.this,"获取城市数据失败");
            }

            @Override
            public void onSuccess(Object obj) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(obj.toString());
                    // getBoolean throws when success is missing, which lands in the JSONException
                    // catch after the dialog is already dismissed.
                    if (object.getBoolean("success")){//拉取数据成功
                        // Replaces the field with the parsed list, so later searches filter this
                        // fetched data.
                        city_list = JsonUtil.getRootList(obj.toString(),"obj",
                                new TypeToken<List<CityBean>>(){});
                        //加载城市列表
                        setCityData(city_list);
                    }else{//拉取数据失败
                        ToastUtil.show(ChooseCityActivity.this, object.getString("msg"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void setCityData(List<CityBean> list){


        // Clears earlier rows first so that repeated calls, such as after a search, do not stack
        // rows.
        ll_city_layout.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            final CityBean city = list.get(i);
           // Inflated with the container as parent for layout parameters but not attached; it is
           // added at the end of the loop.
           View addAccess = inflater.inflate(R.layout.item_add_access_layout, ll_city_layout,false);
            TextView tv_name_add_access = addAccess.findViewById(R.id.tv_name_add_access);
            tv_name_add_access.setText(city.getOrgName());



            tv_name_add_access.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // Returns the chosen city's name and id to the caller through the result
                    // intent.
                    intent.putExtra("city",city.getOrgName());
                    intent.putExtra("city_id",city.getCityId());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
            ll_city_layout.addView(addAccess);
        }
    }

    //搜索城市条件
    private void prrseList(String str){
        List<CityBean> list = new ArrayList<>();
        for (int i = 0; i < city_list.size(); i++) {
            CityBean bean = city_list.get(i);
            // Matches in both directions: searching "ABC" finds a city "ABC North", and searching
            // "ABC North Road" still finds a city "ABC".
            if (bean.getOrgName().contains(str) || str.contains(bean.getOrgName())){
                list.add(bean);
            }
        }

        setCityData(list);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_ok_city:
                // Trimming makes input of only spaces count as empty, so the user is prompted for
                // a city name.
                String str = et_search_city.getText().toString().trim();
                if ( str == null || "".equals(str)){
                    ToastUtil.show(this,"请输入城市名称");
                }else{
                    prrseList(str);
                }
                break;
        }
    }
}
