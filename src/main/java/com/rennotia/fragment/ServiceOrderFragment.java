/*
 * Shows the current user's service orders in a paged pull-to-refresh list with three tabs that
 * pick an order state of 0, 1 or 2. onRefresh resets to page 1 and clears the list, and onLoadMore
 * advances the page; both go through getData. getData posts userId, state, page and a page size of
 * 20, then appends the returned rows to all_list, which the adapter displays. A request counter
 * lets only the latest request's reply update the screen, so switching tabs mid-load cannot mix
 * states. Row clicks open invoice application, invoice detail or order detail screens, and the
 * list reloads on every resume.
 */
package com.rennotia.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.activity.ApplyInvoiceActivity;
import com.melsaro.biz.activity.InvoiceDetailActivity;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.ScrollerListView;
import com.rennotia.activity.ServiceOrderDetailActivity;
import com.rennotia.adapter.ServiceOrderAdapter;
import com.rennotia.bean.ServiceOrderBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ****************************************
 * 服务订单
 * ****************************************
 */
public class ServiceOrderFragment extends Fragment implements ScrollerListView.IXListViewListener, View.OnClickListener {
    /**
     * Kept across onCreateView calls so the layout is inflated and initialised once per fragment
     * instance.
     */
    private View view;
    private Dialog dialog;
    private BaseClient client;

    private ScrollerListView slv_list_order_view;
    private ServiceOrderAdapter cAdapter;
    private LinearLayout line_head;
    private LinearLayout ll_system_message_not;
    private LinearLayout line_footer;
    // tab 状态切换
    private RelativeLayout rl_tab1_goods_list,rl_tab2_goods_list,rl_tab3_goods_list;
    private TextView tv_tab1_goods_list,tv_tab2_goods_list,tv_tab3_goods_list;
    private View view_tab1_goods_list,view_tab2_goods_list,view_tab3_goods_list;
    /**
     * The state sent to the server; the tab clicks set it, and it is also passed to the order
     * detail screen.
     */
    private int order_state = 0;
    /**
     * Starts at 0; onRefresh sets it to 1 before the first request goes out.
     */
    private int curpage;// 当前页
    /**
     * Incremented by every getData call; each callback compares its captured copy with this field
     * to drop replies that a newer request has superseded.
     */
    private int requestSeq;// 最近一次请求序号
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<ServiceOrderBean> all_list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view may still be attached to its old container; detaching it avoids the
        // exception Android throws when a view that already has a parent is added again. On first
        // creation the loading dialog is shown, and the fetch that dismisses it comes from
        // onResume.
        if(view != null){
            ViewGroup mViewGroup = (ViewGroup) view.getParent();
            if (mViewGroup != null) {
                mViewGroup.removeView(view);
            }
        }else {
            // 加载布局
            view = inflater.inflate(R.layout.fragment_service_order_layout, container, false);
            // 初始化
            initView();
            // 显示
            dialog.show();
        }

        return view;
    }

    /**
     * ****************************************
     *
     * 初始化
     *
     * ****************************************
     */
    @SuppressLint("InflateParams")
    private void initView() {
        try {
            client = new BaseClient();
            // The loading dialog is created here, before onCreateView calls show on it.
            dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后...");
            // 标题
            line_head = view.findViewById(R.id.line_head);

            // 展示订单列表
            slv_list_order_view = view.findViewById(R.id.slv_list_order_view);
            line_footer = view.findViewById(R.id.line_footer);
            // 空
            ll_system_message_not = view.findViewById(R.id.view_empty_ll);
            // tab 切换
            rl_tab1_goods_list = view.findViewById(R.id.rl_tab1_goods_list);
            rl_tab2_goods_list = view.findViewById(R.id.rl_tab2_goods_list);
            rl_tab3_goods_list = view.findViewById(R.id.rl_tab3_goods_list);
            tv_tab1_goods_list = view.findViewById(R.id.tv_tab1_goods_list);
            tv_tab2_goods_list = view.findViewById(R.id.tv_tab2_goods_list);
            tv_tab3_goods_list = view.findViewById(R.id.tv_tab3_goods_list);
            view_tab1_goods_list = view.findViewById(R.id.view_tab1_goods_list);
            view_tab2_goods_list = view.findViewById(R.id.view_tab2_goods_list);
            view_tab3_goods_list = view.findViewById(R.id.view_tab3_goods_list);

            cAdapter = new ServiceOrderAdapter(getActivity(),all_list);
            slv_list_order_view.setAdapter(cAdapter);
            // Enables pull-up paging, which calls onLoadMore; this fragment is also the pull-down
            // listener that receives onRefresh.
            slv_list_order_view.setPullLoadEnable(true);
            slv_list_order_view.setXListViewListener(this);

            cAdapter.setOnItemClickListener(new ServiceOrderAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ServiceOrderBean bean, int position, int flag) {
                    // The flag chooses the action: 0 opens invoice application with the order's
                    // pay id and payment amount, 1 opens that order's invoice detail, and 2 opens
                    // the order detail with the current tab state. Any other value does nothing.
                    if (flag == 0) {
                        Intent intent = new Intent(getActivity(), ApplyInvoiceActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("orderInvoiceType", 1);
                        intent.putExtra("orderId", bean.getPayId());
                        intent.putExtra("money", bean.getPaymentAmount());
                        startActivity(intent);
                    } else if (flag == 1) {
                        Intent intent = new Intent(getActivity(), InvoiceDetailActivity.class);
                        intent.putExtra("orderInvoiceType", 1);
                        intent.putExtra("orderId", bean.getPayId());
                        startActivity(intent);
                    } else if (flag == 2) {
                        Intent intent = new Intent(getActivity(), ServiceOrderDetailActivity.class);
                        // The pay id is sent as a String here, unlike the invoice screens above.
                        intent.putExtra("payId", bean.getPayId() + "");
                        intent.putExtra("type", bean.getOrderType());
                        intent.putExtra("flag", order_state);
                        startActivity(intent);
                    }
                }
            });

            rl_tab1_goods_list.setOnClickListener(this);
            rl_tab2_goods_list.setOnClickListener(this);
            rl_tab3_goods_list.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    private void getData() {
        try {
            // For example, request 2 is still loading when a tab tap starts request 3; when reply
            // 2 arrives, seq 2 differs from requestSeq 3, so it returns without touching the
            // dialog or the list.
            final int seq = ++requestSeq;
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", App.user.getUserId());
            params.put("state", order_state);
            params.put("page", curpage);
            params.put("row", 20);
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/getServiceOrderList", params, new Response() {

                @Override
                public void onFailure(HttpException error, String strMsg) {
                    if (seq != requestSeq) {
                        return;
                    }
                    dialog.dismiss();
                    // Rolls the page back so the next load-more retries it. If loading page 3
                    // fails, curpage returns to 2 and the next onLoadMore asks for page 3 again;
                    // page 1 is left unchanged.
                    if (curpage > 1) {
                        curpage--;
                    }
                    slv_list_order_view.stopRefresh();
                    slv_list_order_view.stopLoadMore();
                    ToastUtil.show(getActivity(), "获取服务订单数据失败");
                }

                @Override
                public void onSuccess(Object object) {
                    if (seq != requestSeq) {
                        return;
                    }
                    dialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(object.toString());
                        // Only code "1" counts as success; any other code shows the server's msg
                        // and leaves the list unchanged.
                        if ("1".equals(obj.getString("code"))) {
                            List<ServiceOrderBean> beans = JsonUtil.getList(obj.getJSONObject("response").toString(),
                                    "body", new TypeToken<List<ServiceOrderBean>>() {
                                    });
                            if (beans != null && beans.size() != 0) {
                                ll_system_message_not.setVisibility(View.GONE);
                                all_list.addAll(beans);
                                cAdapter.notifyDataSetChanged();
                                // A page shorter than the requested 20 rows is treated as the last
                                // one and hides the load-more footer. Exactly 20 rows keeps the
                                // footer, so one more request that returns empty may follow.
                                if (beans.size() < 20) {// 没有翻页
                                    slv_list_order_view.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                } else {
                                    slv_list_order_view.showFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }
                            } else {
                                // The empty placeholder appears only when nothing has been loaded;
                                // an empty later page keeps the rows already shown.
                                if (all_list.size() == 0) {
                                    ll_system_message_not.setVisibility(View.VISIBLE);
                                }
                                // On page 1, an empty reply also clears the list and refreshes the
                                // adapter.
                                if (curpage == 1) {
                                    slv_list_order_view.hideFoort();
                                    all_list.clear();
                                    cAdapter.notifyDataSetChanged();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                } else {
                                    slv_list_order_view.hideFoort();
                                    line_head.setVisibility(View.GONE);
                                    line_footer.setVisibility(View.GONE);
                                }
                            }
                            slv_list_order_view.stopRefresh();
                            slv_list_order_view.stopLoadMore();
                        } else {
                            ToastUtil.show(getActivity(), obj.getString("msg"));
                            slv_list_order_view.stopRefresh();
                            slv_list_order_view.stopLoadMore();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request still closes the loading dialog.
            dialog.dismiss();
        }
    }

    public static ServiceOrderFragment newInstance() {
        return new ServiceOrderFragment();
    }

    @Override
    public void onRefresh() {
        // Resets paging and empties the shared list before fetching, so a refresh replaces the
        // rows instead of appending to them.
        curpage = 1;
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent; onFailure steps it back.
        curpage++;
        getData();
    }

    @Override
    public void onClick(View view) {
        // Each tab resets all three tab styles, highlights itself, sets its state and reloads from
        // page 1 behind the loading dialog.
        switch (view.getId()){
            case R.id.rl_tab1_goods_list:
                initbgTitleStatus();
                tv_tab1_goods_list.setTextColor(0xff1a81c7);
                view_tab1_goods_list.setVisibility(View.VISIBLE);
                order_state = 0;
                dialog.show();
                onRefresh();
                break;
            case R.id.rl_tab2_goods_list:
                initbgTitleStatus();
                tv_tab2_goods_list.setTextColor(0xff1a81c7);
                view_tab2_goods_list.setVisibility(View.VISIBLE);
                order_state = 1;
                dialog.show();
                onRefresh();
                break;
            case R.id.rl_tab3_goods_list:
                initbgTitleStatus();
                tv_tab3_goods_list.setTextColor(0xff1a81c7);
                view_tab3_goods_list.setVisibility(View.VISIBLE);
                order_state = 2;
                dialog.show();
                onRefresh();
                break;
        }
    }

    //清空背景状态
    private void initbgTitleStatus() {
        // Returns every tab label to the unselected colour and hides every underline, so exactly
        // one tab is highlighted after the caller styles its own.
        tv_tab1_goods_list.setTextColor(0xff3c3c3c);
        tv_tab2_goods_list.setTextColor(0xff3c3c3c);
        tv_tab3_goods_list.setTextColor(0xff3c3c3c);
        view_tab1_goods_list.setVisibility(View.GONE);
        view_tab2_goods_list.setVisibility(View.GONE);
        view_tab3_goods_list.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including the first, which makes the initial fetch;
        // returning from the invoice or detail screens therefore shows fresh data.
        onRefresh();
    }
}
