/*
 * Lists the merchant's enquiries with state 0 in pages of 10 rows and lets the user stop one or
 * open its details. onVisible, when a user is logged in, shows loading, resets listview's start
 * and loads with "down"; a pull does the same reset, and reaching the last item hands listview to
 * onLastItemVisible2 of ILstItemVisibleListener. getData posts the request and gives each result
 * list to listview.notifyDataSetChange together with the tag, adapter and eptyLayout. Item clicks
 * of type 1 ask for confirmation in stopBuying and then call cancelEnquiry, which on success
 * removes the row from all_list and refreshes the adapter.
 */
package com.rennotia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.adapter.QuotedAdapter;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.BaseInitData;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.ILstItemVisibleListener;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.EptyLayout;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.talletia.business.base.BaseFragment;
import com.rennotia.activity.InquiryOrderDetailsActivity;
import com.rennotia.bean.QuotedBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.TextParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待报价
 * <p>
 */
public class NotQuotedFragment extends BaseFragment implements BaseInitData {

    MyPullToRefreshView listview;

    private QuotedAdapter adapter;
    private Dialog dialog;
    private BaseClient client;
    private EptyLayout eptyLayout;

    /**
     * Shared with the adapter; cancelEnquiry removes from it by the position the adapter reported,
     * so those positions must index this list.
     */
    private List<QuotedBean> all_list = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_quoted_layout;
    }

    @Override
    public void initView() {
        // The cancelEnquiry callbacks dismiss this loading dialog on both success and failure.
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
        adapter = new QuotedAdapter(getActivity(), all_list, 1);

        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets listview's start before the load, as onVisible does.
                listview.setStart(0);
                initData("down");
            }
        });
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });

        eptyLayout = new EptyLayout(getActivity(), listview, this);
        adapter.setOnItemClickListener(new QuotedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuotedBean data, int position, int type) {
                // Type 1 stops the enquiry after confirmation, and type 3 opens the details screen
                // with the bean as a Serializable extra under "bean"; other types do nothing.
                if (type == 1) {
                    stopBuying(data.getId(), position);
                } else if (type == 3) {
                    Intent intent = new Intent(getActivity(), InquiryOrderDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", data);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // getData and cancelEnquiry use this client, so neither may run before initView.
        client = new BaseClient();
    }

    /**
     * 获取数据
     *
     * @param object
     */
    private void getData(Object object) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("state", 0);
        // The page sent is listview.getStart(object) plus one, so the request depends on the start
        // that onVisible and the pull listener reset.
        params.put("page", listview.getStart(object) + 1);
        params.put("row", 10);

        final Object obj = object;
        String url = "http://203.0.113.10:8088/enquiry/listMerchantEnquiry.do";
        client.postHttpRequest(url, params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                eptyLayout.showError(listview, obj);
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject json = new JSONObject(result.toString());
                    String code = json.optString("code");
                    // Only code "1" counts as success; the rows are read from the body list inside
                    // the response object.
                    if ("1".equals(code)) {
                        List<QuotedBean> yiList = JsonUtil.getList(json.optJSONObject("response").toString(), "body", new TypeToken<List<QuotedBean>>() {
                        });

                        listview.notifyDataSetChange(obj, yiList, adapter, eptyLayout);
                        // Checks the adapter's total after the new rows are applied, so the empty
                        // text appears only when no rows are shown at all.
                        if (adapter.getCount() < 1) {
                            eptyLayout.showEmptyBySupply("暂无询价单");
                        }
                    } else {
                        // Any other code shows the server's msg text in the empty view.
                        eptyLayout.showEmptyBySupply(json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure shows the empty view only when the start is 0; otherwise the
                    // rows already shown stay.
                    if (listview.getStart(obj) == 0) {
                        eptyLayout.showEmpty();
                    }
                }
            }
        });
    }

    /**
     * 停止求购
     *
     * @param id
     * @param position
     */
    private void stopBuying(int id, final int position) {
        // Copied into a final local so the anonymous confirm listener can read it.
        final int finalId = id;
        // The dialog cannot be dismissed by touching outside or by back, so the user must pick one
        // of the two buttons; only the positive one sends a request.
        new CircleDialog.Builder()
                .setTitle("停止求购")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setText("是否需要取消求购")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.padding = new int[]{100, 0, 100, 50};
                    }
                })
                .setNegative("取消", null)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelEnquiry(finalId, position);
                    }
                })
                .show(getActivity().getSupportFragmentManager());

    }

    /**
     * 同意停止求购
     *
     * @param enquiry_id
     * @param position
     */
    private void cancelEnquiry(int enquiry_id, final int position) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        params.put("enquiryId", enquiry_id);

        String url = "http://203.0.113.10:8088/enquiry/cancelEnquiry.do";
        client.postHttpRequest(url, params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(getActivity(), "停止求购失败");
            }

            @Override
            public void onSuccess(Object result) {
                //关闭等待框
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String code = jsonObject.getString("code");
                    if ("1".equals(code)) {
                        ToastUtil.show(getActivity(), "已停止求购");
                        // Removes the row locally rather than reloading, using the position
                        // captured when the item was tapped.
                        all_list.remove(position);
                        adapter.updataList(all_list);
                    } else {
                        // getString throws if msg is absent; the catch then only prints the stack
                        // trace, so no toast appears.
                        ToastUtil.show(getActivity(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initData(Object object) {
        // The tag is only passed on to getData.
        getData(object);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Skipped when no user is logged in, since getData reads App.user.getUserId().
        if (App.user != null) {
            eptyLayout.showLoading();
            listview.setStart(0);
            initData("down");
        }
    }
}
