/*
 * Shows a paged list of the current user's past feedback records, fetched from the server ten rows
 * at a time into a pull-to-refresh list. initView wires the list view, adapter and listener, then
 * calls onRefresh, which resets curpage to 1. onLoadMore raises curpage by one, and both go
 * through LoadData. LoadData posts userId, page and row, parses response.body into Feedback1Bean
 * objects and merges them into feedbackRecodeList, the same list instance the adapter holds. Page
 * 1 replaces the rows and later pages append, and each change is followed by notifyDataSetChanged.
 */
package com.rennotia.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.GsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.ScrollerListView;
import com.talletia.business.base.BaseActivity;
import com.rennotia.adapter.FeedbackAdapter;
import com.rennotia.bean.Feedback1Bean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//反馈历史
public class FeedbackHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener {
    /**
     * Page number of the latest request: set to 1 by a refresh, raised by one per load-more, and
     * sent as the page parameter.
     */
    private int curpage;
    private FeedbackAdapter adapter;
    /**
     * Backing list given to the adapter in initView; LoadData only clears and fills this same
     * instance, so the adapter always sees the current rows.
     */
    private List<Feedback1Bean> feedbackRecodeList;
    private ScrollerListView feedback_lv;
    private LinearLayout empty_view;
    private LinearLayout line_head;
    private LinearLayout line_footer;
    String TAG = "FeedbackHistoryActivity";

    BaseClient client = new BaseClient();

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("反馈记录");
        setLeftBack();

        feedback_lv = findViewById(R.id.feedback_lv);
        line_head = findViewById(R.id.line_head);
        line_footer = findViewById(R.id.line_footer);
        empty_view = findViewById(R.id.view_empty_ll);
        feedbackRecodeList = new ArrayList<Feedback1Bean>();
        // The adapter receives this list instance, and the later clear and addAll calls in
        // LoadData depend on it being the one the adapter displays.
        adapter = new FeedbackAdapter(this, feedbackRecodeList);
        feedback_lv.setAdapter(adapter);
        feedback_lv.setOnItemClickListener(this);
        // Turns on the load-more gesture that calls onLoadMore.
        feedback_lv.setPullLoadEnable(true);
        feedback_lv.setXListViewListener(this);
        // Starts the first load at page 1 as soon as the views are wired.
        onRefresh();
    }
    /**
     * row is the page size, and every caller passes 10, which matches the size < 10 test below.
     * page is final because the callback reads it to choose between replacing and appending.
     */
    private void LoadData(final int page, int row) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", ""+ App.user.getUserId());
        params.put("page", page + "");
        params.put("row", row + "");
        client.postHttpRequest("http://203.0.113.1:8604/feedback/getFeedbackLog.do", params, new Response() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject json = new JSONObject(response.toString());
                    String msg = json.getString("msg");
                    // getString and getJSONObject throw JSONException when a key is missing, which
                    // jumps to the catch before any view is touched; optString below returns an
                    // empty string instead of throwing.
                    JSONObject recod = json.getJSONObject("response");
                    String feedbackRecodDetail = recod.optString("body");
                    List<Feedback1Bean> list = (List<Feedback1Bean>) GsonUtil.fromJson(feedbackRecodDetail, new TypeToken<List<Feedback1Bean>>() {
                    }.getType());
                    // A non-empty page hides the empty view, and page 1 clears the old rows first
                    // so a refresh replaces the list instead of growing it.
                    if (list!=null && list.size()!= 0) {
                        empty_view.setVisibility(View.GONE);
                        if (page == 1) {
                            feedbackRecodeList.clear();
                        }
                        feedbackRecodeList.addAll(list);
                        adapter.notifyDataSetChanged();
                        // Fewer than 10 rows marks the last page. For example, 23 records arrive
                        // as pages of 10, 10 and 3, and only the third hides the load-more footer.
                        if (list.size() < 10) {
                            feedback_lv.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            feedback_lv.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    } else {
                        // On an empty result the empty view appears only if no rows remain on
                        // screen, so an empty later page leaves the existing rows on screen.
                        if (feedbackRecodeList.size() == 0) {
                            empty_view.setVisibility(View.VISIBLE);
                        }
                        if (page == 1) {
                            feedback_lv.hideFoort();
                            feedbackRecodeList.clear();
                            empty_view.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            feedback_lv.hideFoort();
                            // On a later page the server's msg text is shown as a toast.
                            ToastUtil.show(FeedbackHistoryActivity.this, msg);
                            rollbackPage(page);
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    }
                    // Ends both indicators, whether the request came from a pull-to-refresh or a
                    // load-more.
                    feedback_lv.stopRefresh();
                    feedback_lv.stopLoadMore();
                } catch (JSONException e) {

                    e.printStackTrace();
                    rollbackPage(page);
                    feedback_lv.stopRefresh();
                    feedback_lv.stopLoadMore();
                    ToastUtil.show(FeedbackHistoryActivity.this, "加载失败");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                rollbackPage(page);
                feedback_lv.stopRefresh();
                feedback_lv.stopLoadMore();
                ToastUtil.show(FeedbackHistoryActivity.this, "加载失败");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes LoadData replace the list instead of appending to it.
        curpage = 1;
        LoadData(curpage, 10);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the next unseen page number is sent.
        curpage++;
        feedback_lv.showFoort();
        LoadData(curpage, 10);
    }

    private void rollbackPage(int page) {
        if (page > 1 && curpage == page) {
            curpage = page - 1;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback_history;
    }

}
