/*
 * Shows a paged list of merchant messages for the logged-in user. The view is inflated once and
 * reused. onResume refreshes whenever App.user is set. onRefresh goes back to page 1, while
 * onLoadMore moves to the next page. Both call initData, which requests that page with a page size
 * of 10 and merges the result into all_list, the list the adapter displays. A failed request rolls
 * the page number back so the same page is asked for again.
 */
package com.rennotia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.Body;
import com.melsaro.biz.domain.ResponseMessage;
import com.melsaro.biz.domain.TradeMsgModel;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.ScrollerListView;
import com.rennotia.adapter.RecentContactAdapter;
import com.rennotia.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment  implements ScrollerListView.IXListViewListener{
    private ScrollerListView slv_visiting_record;
    private RecentContactAdapter adapter;
    private LinearLayout ll_system_message_not,line_head,line_footer;
    String month;
    String summary;
    String title;
    private BaseClient client;
    /**
     * One-based page number. onLoadMore increments it before requesting, and a failure decrements
     * it again.
     */
    private int curpagev=1;
    private View view;
    /**
     * This is the same list instance given to the adapter, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private List<TradeMsgModel> all_list = new ArrayList<>();

    public static ConversationFragment newInstance(String title, String summary) {
        ConversationFragment fragment = new ConversationFragment();
        Bundle bundle=new Bundle();
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view!=null){
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent!=null){
                parent.removeView(view);
            }
        }else {
            view = inflater.inflate(R.layout.activity_msg_detail_list, container, false);
            initView(view);
        }
        // The arguments are read on every onCreateView, including when the cached view is reused.
        Bundle bundle=getArguments();
        if(bundle!=null){
            title=bundle.getString("title");
            summary=bundle.getString("summary");
        }
        return view;
    }

    public void initView(View view){
        client = new BaseClient();
        line_head = view.findViewById(R.id.line_head);
        line_footer = view.findViewById(R.id.line_footer);
        ll_system_message_not = view.findViewById(R.id.ll_system_message_not1);
        slv_visiting_record = view.findViewById(R.id.slv_visiting_record);
        adapter = new RecentContactAdapter(getActivity(), all_list);
        slv_visiting_record.setAdapter(adapter);
        slv_visiting_record.setPullLoadEnable(true);
        slv_visiting_record.setXListViewListener(this);
    }

    private void initData(){
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // Needs App.user to be non-null. onResume refreshes only when it is.
        params.put("userId", App.user.getUserId());
        params.put("page", curpagev);
        params.put("pageSize", 10);
        client.otherHttpRequest("http://203.0.113.10:8604/businessLinkController/getMerchantMessage.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (s != null && !s.isEmpty()) {
                    ToastUtil.show(getActivity(), s);
                } else {
                    ToastUtil.show(getActivity(), "数据获取失败");
                }
                // Page 1 is never decremented. For example, a failed load of page 3 sets the page
                // to 2, so the next load-more asks for page 3 again.
                if (curpagev > 1) {
                    curpagev--;
                }
                slv_visiting_record.stopRefresh();
                slv_visiting_record.stopLoadMore();
            }

            @Override
            public void onSuccess(Object o) {
                ResponseMessage<Body<List<TradeMsgModel>>> responseMessage = JsonUtils.deserialize(o.toString(),
                        new TypeToken<ResponseMessage<Body<List<TradeMsgModel>>>>() {
                        }.getType());
                Body<List<TradeMsgModel>> body = responseMessage.getData();
                List<TradeMsgModel> list = body.getBody();
                // A non-empty page 1 replaces everything shown, and any later page is appended.
                if (list != null && list.size() != 0) {
                    ll_system_message_not.setVisibility(View.GONE);
                    if (curpagev == 1) {
                        all_list.clear();
                    }
                    all_list.addAll(list);
                    adapter.notifyDataSetChanged();
                    // A page with fewer than 10 rows is treated as the last one and hides the
                    // footer. For example, 23 messages arrive as 10, 10 and 3, and the third page
                    // hides the footer. A full page of 10 keeps the footer so another load can be
                    // tried.
                    if (list.size() < 10) {
                        slv_visiting_record.hideFoort();
                        line_head.setVisibility(View.GONE);
                        line_footer.setVisibility(View.GONE);
                    } else {
                        slv_visiting_record.showFoort();
                        line_head.setVisibility(View.GONE);
                        line_footer.setVisibility(View.GONE);
                    }
                }else{
                    // The empty-state view appears only when nothing has been collected so far. An
                    // empty later page just hides the footer and keeps the existing rows.
                    if(all_list.size()==0){
                        ll_system_message_not.setVisibility(View.VISIBLE);
                    }
                    if (curpagev ==1) {
                        slv_visiting_record.hideFoort();
                        all_list.clear();
                        adapter.notifyDataSetChanged();
                        line_head.setVisibility(View.GONE);
                        line_footer.setVisibility(View.GONE);
                    } else {
                        slv_visiting_record.hideFoort();
                        line_head.setVisibility(View.GONE);
                        line_footer.setVisibility(View.GONE);
                    }
                }
                // Both indicators are stopped whatever the result, so the list never stays stuck
                // in a loading state.
                slv_visiting_record.stopRefresh();
                slv_visiting_record.stopLoadMore();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Old rows are cleared immediately, before the page-1 response arrives.
        all_list.clear();
        adapter.notifyDataSetChanged();
        curpagev=1;
        initData();
    }

    @Override
    public void onLoadMore() {
        curpagev++;
        initData();
    }


    @Override
    public void onResume() {
        super.onResume();
        if(App.user!=null){
            onRefresh();
        }
    }
}
