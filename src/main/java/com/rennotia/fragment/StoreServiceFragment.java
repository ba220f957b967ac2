/*
 * Shows a pull-to-refresh store service list that is filled locally rather than from a server.
 * onCreateView inflates and initialises the view once and triggers the first load. onRefresh
 * resets to page 1 and empties the list, and onLoadMore advances the page; both then call getData.
 * getData appends ten default-constructed StoreServiceBean objects to all_list, which the adapter
 * displays. Each refresh therefore leaves ten rows, and each load-more adds ten more.
 */
package com.rennotia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melsaro.biz.R;
import com.melsaro.biz.widget.ScrollerListView;
import com.rennotia.adapter.StoreServiceAdapter;
import com.rennotia.bean.StoreServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * ****************************************
 * 门店服务
 * ****************************************
 */
public class StoreServiceFragment extends Fragment implements ScrollerListView.IXListViewListener {
    /**
     * Kept across onCreateView calls so inflation, setup and the first load happen once per
     * fragment instance.
     */
    private View view;

    private ScrollerListView slv_list_order_view;
    private StoreServiceAdapter cAdapter;
    private LinearLayout line_head;
    private LinearLayout ll_system_message_not;
    private LinearLayout line_footer;
    private int curpage;// 当前页
    /**
     * Shared with the adapter, so it is changed in place and then notified rather than replaced.
     */
    private List<StoreServiceBean> all_list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view may still be attached to its previous container; removing it first avoids
        // the exception Android throws when a child that already has a parent is added again.
        if(view != null){
            ViewGroup mViewGroup = (ViewGroup) view.getParent();
            if (mViewGroup != null) {
                mViewGroup.removeView(view);
            }
        }else {
            // 加载布局
            view = inflater.inflate(R.layout.fragment_store_service_layout, container, false);
            // 初始化
            initView();
            // 加载数据
            onRefresh();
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
            // 标题
            line_head = view.findViewById(R.id.line_head);

            // 展示服务列表
            slv_list_order_view = view.findViewById(R.id.slv_list_order_view);
            line_footer = view.findViewById(R.id.line_footer);
            // 空
            ll_system_message_not = view.findViewById(R.id.view_empty_ll);

            cAdapter = new StoreServiceAdapter(getActivity(),all_list);
            slv_list_order_view.setAdapter(cAdapter);
            // Pull-up paging calls onLoadMore and pull-down calls onRefresh, both on this
            // fragment.
            slv_list_order_view.setPullLoadEnable(true);
            slv_list_order_view.setXListViewListener(this);

        } catch (Exception e) {
        }
    }

    private void getData() {
        try {
            // Builds ten default-constructed beans on every call; curpage plays no part in what is
            // produced.
            List<StoreServiceBean> bean = new ArrayList<>();
            for(int i = 0;i<10;i++){
                bean.add(new StoreServiceBean());
            }
            if (bean.size() != 0) {
                ll_system_message_not.setVisibility(View.GONE);
                all_list.addAll(bean);
                cAdapter.notifyDataSetChanged();
                // The page-size threshold here is 15, so with ten rows per call the load-more
                // footer is hidden after every load.
                if (bean.size() < 15) {// 没有翻页
                    slv_list_order_view.hideFoort();
                    line_head.setVisibility(View.GONE);
                    line_footer.setVisibility(View.GONE);
                } else {
                    slv_list_order_view.showFoort();
                    line_head.setVisibility(View.GONE);
                    line_footer.setVisibility(View.GONE);
                }
            } else {
                if (all_list.size() == 0) {
                    ll_system_message_not.setVisibility(View.VISIBLE);
                }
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
            // Ends whichever pull indicator, refresh or load-more, started this load.
            slv_list_order_view.stopRefresh();
            slv_list_order_view.stopLoadMore();
        } catch (Exception e) {
        }
    }

    public static StoreServiceFragment newInstance() {
        return new StoreServiceFragment();
    }

    @Override
    public void onRefresh() {
        // Clears the list without notifying the adapter; getData notifies after it appends the new
        // rows.
        curpage = 1;
        all_list.clear();
        getData();
    }

    @Override
    public void onLoadMore() {
        // Only moves the page counter; getData appends another ten rows whatever the page value.
        curpage++;
        getData();
    }
}
