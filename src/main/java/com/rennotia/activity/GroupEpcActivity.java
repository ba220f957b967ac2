/*
 * Fetches a list of group entries for the keys passed in the launching Intent, shows them as a
 * two-column grid, and opens EpcActivity with the tapped entry's keys. initView reads the extras,
 * shows a loading dialog and calls getData, whose POST reply is parsed into all_list. Only a
 * non-empty list reaches setDataList, which builds the grid and wires the click handler. brand and
 * carImg are never sent to the server and are only forwarded to the next screen.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.talletia.business.base.BaseActivity;
import com.rennotia.adapter.GroupEpcAdapter;
import com.rennotia.bean.GroupEpcBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupEpcActivity extends BaseActivity {
    RecyclerView rcv_list_group_epc;

    private BaseClient client;
    private Dialog dialog;
    /**
     * All start as empty strings, but initView overwrites them with getStringExtra, which yields
     * null for any extra the caller did not set.
     */
    private String mcid = "", brandcode = "", vin = "", num = "", brand = "", carImg = "";
    private List<GroupEpcBean> all_list = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_group_epc;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();

        // The dialog is created before getData runs because both response callbacks dismiss it.
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        client = new BaseClient();

        final Intent intent = getIntent();
        setCenterTxt(intent.getStringExtra("title"));
        mcid = intent.getStringExtra("mcid");
        brandcode = intent.getStringExtra("brandcode");
        vin = intent.getStringExtra("vin");
        num = intent.getStringExtra("num");
        brand = intent.getStringExtra("brand");
        carImg = intent.getStringExtra("carImg");

        dialog.show();
        getData();
    }

    private void getData() {
        final BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("mcid", mcid);
        params.put("brandcode", brandcode);
        params.put("num", num);
        // vin is optional: it is left out when it is missing, empty, or the text "null", which is
        // what string concatenation yields for a null value.
        if (vin != null && !"".equals(vin) && !"null".equals(vin))
            params.put("vin", vin);

        client.postHttpRequest("http://203.0.113.21:8605/zeroZeroSteamController/api/cars/structure", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(GroupEpcActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object responseInfo) {
                // Dismissed first so the dialog closes on every outcome, including the JSON error
                // path below.
                dialog.dismiss();
                try {
                    JSONObject joResult = new JSONObject(responseInfo.toString());
                    if (joResult.getBoolean("success")) {
                        // Replaces the empty initial list; the check below treats null and empty
                        // alike, and only then is the grid built.
                        all_list = JsonUtil.getList(responseInfo.toString(), "list", new TypeToken<List<GroupEpcBean>>() {
                        });

                        if (all_list != null && all_list.size() > 0) {
                            setDataList();
                        } else {
                            ToastUtil.show(GroupEpcActivity.this, "暂无分组数据");
                        }
                    } else {
                        ToastUtil.show(GroupEpcActivity.this, joResult.getString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing "success" key ends here with the same toast as
                    // a failed request, leaving the grid empty.
                    e.printStackTrace();
                    ToastUtil.show(GroupEpcActivity.this, "获取数据失败");
                }
            }
        });
    }

    private void setDataList() {
        GroupEpcAdapter adapter = new GroupEpcAdapter(this, all_list);
        // Two columns, filled row by row from top to bottom.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rcv_list_group_epc.setLayoutManager(layoutManager);
        rcv_list_group_epc.setAdapter(adapter);
        adapter.setOnItemClickListener(new GroupEpcAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GroupEpcBean bean, int position) {
                final Intent intent = new Intent(GroupEpcActivity.this, EpcActivity.class);
                // Prefixing with "" turns each getter result into a String whatever its type, so a
                // null value arrives as the text "null" rather than as a missing extra.
                intent.putExtra("brandcode", "" + bean.getBrandcode());
                intent.putExtra("mcid", "" + bean.getMcid());
                intent.putExtra("num", "" + bean.getNum());
                intent.putExtra("mid", "" + bean.getMid());
                intent.putExtra("subgroup", "" + bean.getSubgroup());
                intent.putExtra("vin", "" + bean.getVin());
                // brand and carImg come from this screen's own Intent, not from the tapped item.
                intent.putExtra("brand", brand);
                intent.putExtra("name", bean.getName());
                intent.putExtra("carImg", carImg);
                startActivity(intent);
            }
        });
    }
}
