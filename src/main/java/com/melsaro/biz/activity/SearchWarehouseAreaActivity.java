/*
 * Lets the user pick a warehouse sub-area for one goods line and submit a quantity to the server,
 * which records a stock-in, a barcode add or an outbound move. onCreate reads the intent extras
 * that fix the mode. toType "ShowGoodActivity" means a barcode add; otherwise fSum and rSum bound
 * the quantity, and a non-empty item_id selects outbound instead of warehousing. Areas are paged
 * into merchantRecodeList, which the adapter shares, either unfiltered or by keyword, and an area
 * is chosen by tapping a row or by a scanner broadcast. alert_edit then stores the quantity in
 * snum and calls inWarehouse or inWarehouse1, whose replies go through isInWarehouse to pick the
 * next dialog or screen, while the isInWarehouse flag blocks a second submit in flight.
 */
package com.melsaro.biz.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.shinichi.sherlockutillibrary.utility.ui.ToastUtil;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.adapter.WarehouseAreaAdapter;
import com.melsaro.biz.domain.WarehouseAreaBean;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.DialogUtil;
import com.melsaro.biz.utils.JsonUtil;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.widget.ScrollerListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row taps arrive through onItemClick, and the list's pull-to-refresh and load-more gestures
 * arrive through the IXListViewListener methods onRefresh and onLoadMore.
 */
public class SearchWarehouseAreaActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener {
    private static final int TYPE_Area = 1;
    /**
     * Built once with the activity. onResume registers it for the scanner action and onPause
     * unregisters it, so scans only reach it while this screen is in the foreground.
     */
    private SearchWarehouseAreaReceiver mainReceiver = new SearchWarehouseAreaReceiver();
    /**
     * Holds the latest confirm dialog so that its own button callbacks, and finishStorage and
     * continueStorage, can dismiss it after the local variable that created it is out of scope.
     */
    private Dialog mDialog;
    /**
     * Reused for the one-button follow-up prompt that several failure callbacks show after
     * dismissing mDialog.
     */
    private Dialog dialog;

    private ScrollerListView selectArea_lv;
    /**
     * The same list instance passed to the adapter in initView. The load callbacks clear it on
     * page 1, append to it on later pages, and then notify the adapter.
     */
    private List<WarehouseAreaBean> merchantRecodeList;
    private WarehouseAreaAdapter adapter;

    private EditText et_search;
    private ImageView iv_back;
    private TextView tv_search;
    private TextView to_mine;
    private LinearLayout empty_view;
    private LinearLayout line_head, line_footer;
    private LinearLayout ll_merchant_empty_not;
    /**
     * Set together with area_id by a row tap or a scanned area code. alert_edit reads it for its
     * title, and the submit requests send area_id.
     */
    private String area_name;
    private String area_id;
    /**
     * Quantity parsed in alert_edit and sent as "number". When a warehousing reply starts with
     * '4', it is added to rSum.
     */
    private int snum;
    /**
     * Chooses the mode. "ShowGoodActivity" skips the quantity ceiling and sends a barcode to the
     * add-goods endpoint, and any other value (default "") uses the shipment extras.
     */
    private String toType;
    private Dialog dialog1;
    private String TAG = "SearchWarehouseAreaActivity";
    /**
     * Page currently shown. Refresh and search reset it to 1, onLoadMore increments it before the
     * request, and a failed request steps it back when above 1.
     */
    private int curpage;
    /**
     * Last text from the search box. While it is non-empty, refresh and load-more go to
     * showSomeRepos with it as the keyword instead of LoadData.
     */
    private String str_search;
    private String goodsId = "";
    /**
     * fSum is the total quantity for this line and rSum the part already handled. Their difference
     * is the ceiling shown and checked in alert_edit, for example 20 - 5 = 15.
     */
    private int fSum = 0;
    private int rSum = 0;
    private String shipmentId = "";
    private String orderType;
    /**
     * True after a search with text. An empty search then reloads once with an empty keyword and
     * clears it, so repeated empty searches do not re-request.
     */
    private Boolean searchApplied = false;
    /**
     * Sent only when not empty and not the literal string "null", which the extras may carry for
     * an absent value.
     */
    private String secondId = "";
    private String item_id = "";
    private String barcode = "";
    /**
     * Defaults to "0". Only "1" lets alert_edit open the year-week dialog before stock-in.
     */
    String toAction;
    /**
     * In-flight guard for the submit methods. It is set before a request is built and cleared in
     * every success and failure callback, so a second tap while waiting only shows a toast.
     */
    boolean isInWarehouse = false;

    // 加载完成总数量
    boolean[] loading_bools = new boolean[6];// 总数量与需要判断的界面相等

    /**
     * 扫描到数据接收的Action
     */
    final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    /**
     * 条码数据倍广播识别码
     */
    final String DATA = "data";


    /**
     * The launching intent must carry extras, because getExtras returns null without any and the
     * next read would then throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_area);
        Bundle extras = getIntent().getExtras();
        goodsId = extras.getString("goods_Id");
        toType = extras.getString("toType", "");
        // toType defaults to "", so this equals call never sees null, and only a caller that is
        // not the goods screen supplies the shipment fields.
        if (!toType.equals("ShowGoodActivity")) {
            // fSum and rSum come in as strings. A missing extra falls back to "", and parseInt of
            // "" throws NumberFormatException, so callers in this mode must pass both as integer
            // text.
            fSum = Integer.parseInt(extras.getString("fSum", ""));
            rSum = Integer.parseInt(extras.getString("rSum", ""));
            shipmentId = extras.getString("shipmentId", "");
            // orderType stays null when absent. alert_edit treats null like "1" when deciding on
            // the year-week dialog.
            orderType = extras.getString("orderType", null);
            toAction = extras.getString("toAction", "0");
            item_id = extras.getString("item_id", "");
            secondId = extras.getString("secondId", "");
        } else {
            // In goods-screen mode only the barcode matters. fSum and rSum stay 0, so no ceiling
            // is applied later.
            barcode = extras.getString("barcode", "");
        }

        initView();
    }


    @Override
    public void initView() {
        // Colours the status bar with the app colour through the BaseActivity helper before the
        // views are bound.
        setColorStatu(R.color.app_color, false, 18);
        iv_back = findViewById(R.id.iv_back);
        tv_search = findViewById(R.id.tv_search);
        et_search = findViewById(R.id.et_search);
        to_mine = findViewById(R.id.to_mine);
        // The shortcut to the mine screen is hidden on this page.
        to_mine.setVisibility(View.GONE);

        selectArea_lv = findViewById(R.id.selectArea_lv);
        line_head = findViewById(R.id.line_head);
        line_footer = findViewById(R.id.line_footer);

        empty_view = findViewById(R.id.ll_merchant_empty_not);
        // A fresh empty list is shared with the adapter here. The load callbacks fill it in place
        // and call notifyDataSetChanged.
        merchantRecodeList = new ArrayList<WarehouseAreaBean>();
        adapter = new WarehouseAreaAdapter(this, merchantRecodeList, "SearchWarehouseAreaActivity");
        selectArea_lv.setAdapter(adapter);

        selectArea_lv.setOnItemClickListener(this);

        // Turns on the load-more footer. Together with the listener on the next line, scrolling to
        // the end calls onLoadMore and pulling down calls onRefresh.
        selectArea_lv.setPullLoadEnable(true);// 上拉加载
        selectArea_lv.setXListViewListener(this);
        // The back arrow and the search label both route to this activity's onClick switch.
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        // Loads page 1 before the TextWatcher is attached, so the first list is unfiltered because
        // str_search is still null.
        onRefresh();
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("输入前确认执行该方法", "开始输入");
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("输入过程中执行该方法", "文字变化");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("输入结束执行该方法", "输入结束");
                // Each completed edit stores the new text and reloads page 1, so typing sends one
                // request per change. Clearing the box switches back to the unfiltered LoadData
                // list.
                str_search = s.toString();
                SearchWarehouseAreaActivity.this.onRefresh();
            }
        });

    }


    /**
     * Requests page cur of rows areas that hold goods ("hasGoods" = "1") for goodsId. On page 1
     * the reply replaces the shared list, and on later pages it is appended.
     */
    private void LoadData(int cur, int rows) {
        SharedPreferences sp = this.getSharedPreferences("SP", MODE_PRIVATE);
        sp.edit();
        // The identity type from App is sent as "type". The preference reads around it do not feed
        // the request.
        String type = App.getIdentify();
        sp.getBoolean("state", false);
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getStoreUserId());
        params.put("page", cur + "");
        params.put("row", rows + "");
        params.put("type", type);
        params.put("hasGoods", "1");
        params.put("goodsId", goodsId);
        params.put("orderType", orderType);
        params.put("warehouseType", "1");
        new BaseClient().otherHttpRequest("http://203.0.113.1:8605/purchase1/showArea",
                params, new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            // Only reply code "0" touches the list. Any other code falls through,
                            // and the refresh and load-more indicators are still stopped below.
                            if ("0".equals(JsonUtil.getCode(t.toString()))) {

                                Log.e(TAG, "过了提示进入获取入库商品的方法onSuccess" + t);
                                // Extracts the "response" object, and getRootBodyList then parses
                                // its body into WarehouseAreaBean items.
                                String info = JsonUtil.getRootValueByAction(t.toString(), "response").toString().toString();
                                List<WarehouseAreaBean> merchantRecodeList_New = JsonUtil.getRootBodyList(info, new TypeToken<List<WarehouseAreaBean>>() {
                                });
                                if (merchantRecodeList_New != null) {
                                    empty_view.setVisibility(View.GONE);
                                    // Page 1 clears the old rows first, so a refresh or a new
                                    // query does not leave stale areas above the new ones.
                                    if (cur == 1) {
                                        merchantRecodeList.clear();
                                    }
                                    merchantRecodeList.addAll(merchantRecodeList_New);
                                    adapter.notifyDataSetChanged();

                                    //查看 加载更多
                                    if (merchantRecodeList_New.size() < 10) {
                                        selectArea_lv.hideFoort();
                                        line_head.setVisibility(View.GONE);
                                        line_footer.setVisibility(View.GONE);
                                    } else {
                                        selectArea_lv.showFoort();
                                        line_head.setVisibility(View.GONE);
                                        line_footer.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (merchantRecodeList == null) {
                                        empty_view.setVisibility(View.VISIBLE);
                                    }
                                    // A null body on page 1 empties the shown list. On a later
                                    // page the rows already loaded stay and only the footer is
                                    // hidden.
                                    if (cur == 1) {
                                        selectArea_lv.hideFoort();
                                        merchantRecodeList.clear();
                                        adapter.notifyDataSetChanged();
                                        line_head.setVisibility(View.GONE);
                                        line_footer.setVisibility(View.GONE);
                                    } else {
                                        selectArea_lv.hideFoort();
                                        line_head.setVisibility(View.GONE);
                                        line_footer.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //下载完成
                        selectArea_lv.stopRefresh();
                        selectArea_lv.stopLoadMore();
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Rolls back the increment made by onLoadMore, so the next load-more asks
                        // for the same page again. For example, a failed page 3 sets curpage to 2
                        // and the next scroll requests 3.
                        if (curpage > 1) {
                            curpage--;
                        }
                        selectArea_lv.stopRefresh();
                        selectArea_lv.stopLoadMore();
                        ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, arg1);
                    }
                });

    }


    @Override
    public void onClick(View v) {

        // Handles the back arrow and the search label, the two views registered with this listener
        // in initView.
        switch (v.getId()) {
            case R.id.iv_back:

                finish();
                break;
            case R.id.tv_search:
                // Search uses the trimmed box text and always restarts at page 1.
                str_search = et_search.getText().toString().trim();
                curpage = 1;
                // An empty query only toasts. If a keyword search is showing, it reloads the
                // keyword endpoint once with "" and clears searchApplied.
                if (str_search.length() == 0) {
                    ToastUtil.getInstance()._short(this, "请输入搜索内容");
                    if (searchApplied) {
                        showSomeRepos(curpage, 10, str_search);
                        searchApplied = false;
                    }
                }
                //有输入内容
                else {
                    // A non-empty query goes to showSomeRepos and marks a search as applied, so a
                    // later empty search can undo it.
                    showSomeRepos(curpage, 10, str_search);
                    searchApplied = true;
                }

                //将键盘加隐藏
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Name and id are read from the tapped row's text views, so the values are whatever the
        // adapter rendered for that row.
        TextView v_name = view.findViewById(R.id.warehouse_area_name);
        TextView v_id = view.findViewById(R.id.warehouse_area_id);
        area_name = v_name.getText().toString();
        area_id = v_id.getText().toString();
        //弹出数量输入框，确认并跳入仓库
        alert_edit();
    }

    /**
     * Builds the year-week input dialog that alert_edit opens before stock-in when toAction is
     * "1". Confirm hands the text and this dialog to inWarehouse1.
     */
    public void showInWeeksDialog() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = View.inflate(this, R.layout.dialog_input_in_weeks, null);// 加载自定义的xml文件

        final EditText editTextInput = view.findViewById(R.id.editTextInput);
        //将输入类型设为电话号码类型
        editTextInput.setInputType(InputType.TYPE_CLASS_PHONE);
        TextView tv_dialog_title = view.findViewById(R.id.textView1);

        TextView tv_yes = view.findViewById(R.id.txt_yes);
        TextView tv_no = view.findViewById(R.id.txt_no);
        // This listener is replaced at the end of the method by one that only dismisses the
        // dialog.
        tv_no.setOnClickListener(this);

        // Touches outside do not close it, so only the two buttons end the dialog.
        dialog.setCanceledOnTouchOutside(false);
        // The content is 90% of the screen width, for example 1080 * 9 / 10 = 972 px on a 1080 px
        // wide screen.
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                metrics.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String strInWeeks = editTextInput.getText().toString().trim();
                // An empty entry only toasts and leaves the dialog open for another try.
                if (strInWeeks.isEmpty()){
                    ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, "请输入年周号");
                } else {
                    // The dialog is passed along so that the add-goods success callback can
                    // dismiss it once the server answers.
                    inWarehouse1(strInWeeks, dialog);
                }
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    //这是添加数量与确认数量的

    public void alert_edit() {
        // Asks for the quantity for the chosen area and starts the submit. Outside goods-screen
        // mode the title states the ceiling fSum - rSum and larger entries are refused.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = View.inflate(this, R.layout.dialog_inputnum, null);// 加载自定义的xml文件

        final EditText editTextInput = view.findViewById(R.id.editTextInput);
        //将输入类型设为电话号码类型
        editTextInput.setInputType(InputType.TYPE_CLASS_PHONE);
        TextView tv_dialog_title = view.findViewById(R.id.textView1);

        TextView tv_yes = view.findViewById(R.id.txt_yes);
        TextView tv_no = view.findViewById(R.id.txt_no);
        // This listener is replaced at the end of the method by one that only dismisses the
        // dialog.
        tv_no.setOnClickListener(this);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                metrics.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));
        // Remaining quantity for the title. With fSum 20 and rSum 5 it shows 15.
        int fSum1 = fSum - rSum;
        if (!"ShowGoodActivity".equals(toType)) {
            tv_dialog_title.setText("你选择了" + area_name + "库区，请输入数量,最大数量为：" + fSum1);
            dialog.show();
            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before parsing, so an invalid or too large number
                    // ends with a toast and the user must pick an area again to re-enter it.
                    final String str = editTextInput.getText().toString();
                    if (!str.equals("")) {
                        dialog.dismiss();
                        try {
                            snum = Integer.parseInt(editTextInput.getText().toString());
                            // Compares against the live fSum - rSum, which already counts earlier
                            // partial stock-ins from this screen.
                            if (snum > fSum - rSum) {
                                ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, "检查输入的合法的数量");
                            } else {
                                SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
                                sp.edit();
                                Boolean state = sp.getBoolean("state", false);
                                // The year-week dialog appears only when toAction is "1", the
                                // "state" preference is false, and orderType is absent or "1".
                                // Every other case submits straight away without a year-week
                                // value.
                                if ("1".equals(toAction) && !state && (orderType == null || "1".equals(orderType))) {
                                    showInWeeksDialog();
                                } else {
                                    inWarehouse();
                                }
                            }
                        } catch (Exception e) {
                            ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, "检查输入的合法的数量");
                        }
                    } else {
                        ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, "请输入数量");
                    }
                }
            });
        } else {

            // Goods-screen mode has no ceiling, so any parsable number is submitted.
            tv_dialog_title.setText("你选择了" + area_name + "库区，请输入数量");
            dialog.show();
            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String str = editTextInput.getText().toString();
                    if (!str.equals("")) {
                        dialog.dismiss();
                        try {
                            snum = Integer.parseInt(editTextInput.getText().toString());
                            inWarehouse();

                        } catch (Exception e) {
                            ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, "检查输入的合法的数量");
                        }
                    } else {
                        ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, "请输入数量");
                    }
                }
            });
        }
        // Cancel only closes the quantity dialog. The chosen area stays in the fields.
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 确认录入年周号入库
     * @param strInWeeks
     */
    public boolean inWarehouse1(String strInWeeks, Dialog inWeeksDialog) {
        // Submit guard: a second call while a request is pending toasts and returns false without
        // sending anything.
        if (isInWarehouse) {
            ToastUtil.getInstance()._short(this, "正在请求，请勿重新点击！");
            return false;
        } else {
            isInWarehouse = true;
        }
        // The "state" preference decides below whether the warehousing request carries
        // warehouseType "1".
        SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
        sp.edit();
        Boolean state = sp.getBoolean("state", false);
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // snum is sent as decimal text.
        params.put("number", snum + "".trim());//商品数量
        params.put("userId", App.user.getStoreUserId());//操作用户

        // Goods-screen mode posts the barcode and area to the add-goods endpoint instead of
        // touching any shipment.
        if (toType.equals("ShowGoodActivity")) {
            isInWarehouse = true;
            params.put("warehouseChildId", area_id);//子仓库ID
            params.put("barcode", barcode);
            new BaseClient().otherHttpRequest(
                    "http://203.0.113.1:8605/purchase1/addGoods", params, new Response() {
                        @Override
                        public void onSuccess(Object t) {
                            // The year-week dialog is dismissed only once the server replies. On a
                            // network failure it stays open so the user can confirm again.
                            inWeeksDialog.dismiss();
                            isInWarehouse = false;
                            setLoadingOk(1);
                            Log.e(TAG, "onSuccessString" + t);
                            try {
                                JSONObject jsonObject = new JSONObject(t.toString());
                                String message = jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                // This endpoint reports success with code "1". On success, one
                                // dialog sends the user to InWarehouseActivity and closes this
                                // screen.
                                if ("1".equals(code)) {
                                    Dialog dialog = DialogUtil.sysMessageConfirm(SearchWarehouseAreaActivity.this, "", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent();
                                            intent.setClass(SearchWarehouseAreaActivity.this, InWarehouseActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    TextView txt_message_dialog_content = dialog.findViewById(R.id.txt_message_dialog_content);
                                    txt_message_dialog_content.setText("入库成功,请返回");
                                    dialog.show();
                                } else {
                                    // On failure, the first action leaves for InWarehouseActivity
                                    // and the second keeps the user here with a prompt to pick
                                    // another area.
                                    mDialog = DialogUtil.confirmDialog(SearchWarehouseAreaActivity.this, "入库失败" + message + "是否重新选择？", "重选库区", "退出", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mDialog.dismiss();
                                            Intent intent = new Intent();
                                            intent.setClass(SearchWarehouseAreaActivity.this, InWarehouseActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mDialog.dismiss();
                                            dialog = DialogUtil.confirm(SearchWarehouseAreaActivity.this, "请继续选择库区进行操作", "", "确定");
                                            dialog.show();
                                        }
                                    });
                                    mDialog.show();
                                }
                            } catch (JSONException e) {
                                // An unparsable reply is shown raw in a toast and the year-week
                                // dialog is closed.
                                ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, t.toString());
                                inWeeksDialog.dismiss();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            setLoadingOk(1);
                            isInWarehouse = false;
                            ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, "入库失败，请联系客服");
                        }
                    });
        } else {
            // A non-empty item_id turns the submit into an outbound move of that item from the
            // chosen area. The reply's code and msg go to isInWarehouse.
            if (item_id != null && !item_id.equals("")) {//返回调货单出库
                params.put("warehouseChildId", area_id);//子仓库ID
                params.put("itemId", item_id);
                new BaseClient().otherHttpRequest(
                        "http://203.0.113.1:8605/outWarehouse/outOfWarehouse_merchant", params, new Response() {
                            @Override
                            public void onSuccess(Object t) {
                                isInWarehouse = false;
                                setLoadingOk(1);
                                Log.e(TAG, "onSuccessString" + t);
                                try {
                                    String code = JsonUtil.getRootValueByAction(t.toString(), "code").toString();
                                    String msg = JsonUtil.getRootValueByAction(t.toString(), "msg").toString();
                                    isInWarehouse(code, msg);
                                } catch (JSONException e) {
                                    ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, t.toString());
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                setLoadingOk(1);
                                isInWarehouse = false;
                                ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, "数据异常");
                            }
                        });
            } else {//进行入库
                // Warehousing sends the goods, shipment, order type, sub-area and year-week
                // number. userId is put again with the same value as above.
                params.put("userId", App.user.getStoreUserId());
                params.put("goodsId", goodsId);//商品Id
                params.put("shipmentId", shipmentId);//货单ID
                params.put("orderType", orderType);
                params.put("subWarehouseId", area_id);//子仓库ID
                // secondId is added only when it holds a real value, using the same rule as
                // updateInWarehouseState.
                if (secondId != null && !"".equals(secondId) && !"null".equals(secondId)) {
                    params.put("secondId", secondId);
                }
                params.put("inWeeks", strInWeeks);

                // warehouseType is sent here only when the "state" preference is true.
                if (state) {
                    params.put("warehouseType", "1");
                }
                new BaseClient().otherHttpRequest(
                        "http://203.0.113.1:8605/purchase1/warehousing", params, new Response() {
                            @Override
                            public void onSuccess(Object t) {
                                isInWarehouse = false;
                                setLoadingOk(1);
                                Log.e(TAG, "onSuccessString" + t);
                                try {
                                    String info = JsonUtil.getRootValueByAction(t.toString(), "response").toString();
                                    String body = JsonUtil.getRootValueByAction(info, "body").toString();
                                    Log.e(TAG, "过了提示进入入库方法response：" + info);
                                    // The literal "code" is passed as the code, so isInWarehouse
                                    // takes its last branch and decides by the first character of
                                    // the body. For example, a body starting with '4' counts as a
                                    // partial stock-in.
                                    isInWarehouse("code", body);
                                } catch (JSONException e) {
                                    ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, t.toString());
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                setLoadingOk(1);
                                isInWarehouse = false;
                                ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, "数据异常");
                            }
                        });
            }
        }
        // Returns true once the request is queued. The outcome arrives later in the callbacks.
        return true;
    }
    /**
     * Same three submit paths as inWarehouse1, but with no year-week value and no dialog to close.
     * The warehousing request here carries warehouseType "1" whatever the preference says.
     */
    public boolean inWarehouse() {
        // Submit guard: a second call while a request is pending toasts and returns false without
        // sending anything.
        if (isInWarehouse) {
            ToastUtil.getInstance()._short(this, "正在请求，请勿重新点击！");
            return false;
        } else {
            isInWarehouse = true;
        }
        SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
        sp.edit();
        sp.getBoolean("state", false);
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("number", snum + "".trim());//商品数量
        // Concatenating with "" turns the user id into a String before it is put.
        params.put("userId", App.user.getStoreUserId()+"");//操作用户

        // Goods-screen mode posts the barcode and area to the add-goods endpoint instead of
        // touching any shipment.
        if (toType.equals("ShowGoodActivity")) {
            isInWarehouse = true;
            params.put("warehouseChildId", area_id);//子仓库ID
            params.put("barcode", barcode);
            new BaseClient().otherHttpRequest(
                    "http://203.0.113.1:8605/purchase1/addGoods", params, new Response() {
                        @Override
                        public void onSuccess(Object t) {
                            isInWarehouse = false;
                            setLoadingOk(1);
                            Log.e(TAG, "onSuccessString" + t);
                            try {
                                JSONObject jsonObject = new JSONObject(t.toString());
                                String message = jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                // Code "1" means the goods were added. Any other code opens a
                                // two-choice dialog whose message includes the server msg.
                                if ("1".equals(code)) {
                                    Dialog dialog = DialogUtil.sysMessageConfirm(SearchWarehouseAreaActivity.this, "", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent();
                                            intent.setClass(SearchWarehouseAreaActivity.this, InWarehouseActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    TextView txt_message_dialog_content = dialog.findViewById(R.id.txt_message_dialog_content);
                                    txt_message_dialog_content.setText("入库成功,请返回");
                                    dialog.show();
                                } else {
                                    mDialog = DialogUtil.confirmDialog(SearchWarehouseAreaActivity.this, "入库失败" + message + "是否重新选择？", "重选库区", "退出", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mDialog.dismiss();
                                            Intent intent = new Intent();
                                            intent.setClass(SearchWarehouseAreaActivity.this, InWarehouseActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mDialog.dismiss();
                                            dialog = DialogUtil.confirm(SearchWarehouseAreaActivity.this, "请继续选择库区进行操作", "", "确定");
                                            dialog.show();
                                        }
                                    });
                                    mDialog.show();
                                }
                            } catch (JSONException e) {
                                // An unparsable reply is shown raw in a toast.
                                ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, t.toString());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            setLoadingOk(1);
                            isInWarehouse = false;
                            ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, "入库失败，请联系客服");
                        }
                    });
        } else {
            // A non-empty item_id turns the submit into an outbound move of that item from the
            // chosen area. The reply's code and msg go to isInWarehouse.
            if (item_id != null && !item_id.equals("")) {//返回调货单出库
                params.put("warehouseChildId", area_id);//子仓库ID
                params.put("itemId", item_id);
                new BaseClient().otherHttpRequest(
                        "http://203.0.113.1:8605/outWarehouse/outOfWarehouse_merchant", params, new Response() {
                            @Override
                            public void onSuccess(Object t) {
                                isInWarehouse = false;
                                setLoadingOk(1);
                                Log.e(TAG, "onSuccessString" + t);
                                try {
                                    String code = JsonUtil.getRootValueByAction(t.toString(), "code").toString();
                                    String msg = JsonUtil.getRootValueByAction(t.toString(), "msg").toString();
                                    isInWarehouse(code, msg);
                                } catch (JSONException e) {
                                    ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, t.toString());
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                setLoadingOk(1);
                                isInWarehouse = false;
                                ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, "数据异常");
                            }
                        });
            } else {//进行入库
                params.put("userId", App.user.getStoreUserId());
                params.put("goodsId", goodsId);//商品Id
                params.put("shipmentId", shipmentId);//货单ID
                params.put("orderType", orderType);
                params.put("subWarehouseId", area_id);//子仓库ID
                if (secondId != null && !"".equals(secondId) && !"null".equals(secondId)) {
                    params.put("secondId", secondId);
                }
                // warehouseType "1" is sent here unconditionally.
                params.put("warehouseType", "1");
                new BaseClient().otherHttpRequest(
                        "http://203.0.113.1:8605/purchase1/warehousing", params, new Response() {
                            @Override
                            public void onSuccess(Object t) {
                                isInWarehouse = false;
                                setLoadingOk(1);
                                Log.e(TAG, "onSuccessString" + t);
                                try {
                                    String info = JsonUtil.getRootValueByAction(t.toString(), "response").toString();
                                    String body = JsonUtil.getRootValueByAction(info, "body").toString();
                                    Log.e(TAG, "过了提示进入入库方法response：" + info);
                                    // As in inWarehouse1, the literal "code" routes the reply to
                                    // the first-character branch of isInWarehouse.
                                    isInWarehouse("code", body);
                                } catch (JSONException e) {
                                    ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, t.toString());
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                setLoadingOk(1);
                                isInWarehouse = false;
                                ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, "数据异常");
                            }
                        });
            }
        }
        return true;
    }

    /**
     * Turns a submit reply into the next dialog. Code "0" and code "1" carry outbound results. Any
     * other code, including the literal "code" passed by warehousing, is read by the first
     * character of message: '4' partial, '5' goods done, '6' shipment done, and anything else an
     * error.
     */
    public void isInWarehouse(String code, String message) {
        if (code.equals("0")) {
            // These three outbound messages let the user either re-enter a quantity for the same
            // area through alert_edit or close the dialog and pick another area. The ceiling is
            // shown with them.
            if (message.equals("出库数量太小") || message.equals("出库数量太大") || message.equals("订单已出库")) {
                mDialog = DialogUtil.confirmDialog(SearchWarehouseAreaActivity.this, message + ",最大数量为" + (fSum - rSum), "重新选择库区", "修改数量", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        alert_edit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        dialog = DialogUtil.confirm(SearchWarehouseAreaActivity.this, "请重新选择库区进行操作", "", "确定");
                        dialog.show();
                    }
                });
                mDialog.show();
            } else {
                // Any other code "0" message is shown, and confirming opens the order details for
                // this shipment and closes this screen.
                Dialog dialog = DialogUtil.sysMessageConfirm(SearchWarehouseAreaActivity.this, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(SearchWarehouseAreaActivity.this, WarehouseOrderDetailsActivity.class);
                        intent.putExtra("shipmentId", shipmentId);
                        intent.putExtra("orderType", orderType);
                        startActivity(intent);
                        finish();
                    }
                });
                TextView txt_message_dialog_content = dialog.findViewById(R.id.txt_message_dialog_content);
                txt_message_dialog_content.setText(message);
                dialog.show();
            }
        } else if (code.equals("1")) {
            // Only these two exact outbound success messages produce a dialog, and either one
            // closes the screen on confirm. Any other message with code "1" shows nothing.
            if (message.equals("出库成功,订单未处理完")) {
                Dialog dialog = DialogUtil.sysMessageConfirm(SearchWarehouseAreaActivity.this, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                TextView txt_message_dialog_content = dialog.findViewById(R.id.txt_message_dialog_content);
                txt_message_dialog_content.setText("出库成功,订单未处理完");
                dialog.show();
            } else if (message.equals("出库成功,订单已处理完")) {

                Dialog dialog = DialogUtil.sysMessageConfirm(SearchWarehouseAreaActivity.this, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                TextView txt_message_dialog_content = dialog.findViewById(R.id.txt_message_dialog_content);
                txt_message_dialog_content.setText("出库成功,订单已处理完");
                dialog.show();
            }
        } else {
            // message must be non-empty here, because charAt(0) throws
            // StringIndexOutOfBoundsException on an empty string.
            if (message.charAt(0) == '4') {
                // A partial stock-in raises the handled count before the next quantity prompt.
                // With rSum 5 and snum 3, rSum becomes 8 and the ceiling drops from 15 to 12 when
                // fSum is 20.
                rSum = snum + rSum;
                // The storage dialog offers finishing this goods line (finishStorage) or
                // continuing with more areas (continueStorage). It stays in mDialog so that those
                // prompts can close it.
                mDialog = DialogUtil.storageOk(SearchWarehouseAreaActivity.this, snum + "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//完成本商品入库
                        finishStorage();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//继续入库
                        continueStorage();
                    }
                });
                mDialog.show();
            } else if (message.charAt(0) == '5') {
                // '5': this goods line is fully stored. Confirming reopens the order details with
                // FLAG_ACTIVITY_CLEAR_TOP, so an existing instance above this one in the task is
                // brought forward rather than stacked again.
                Dialog dialog1 = DialogUtil.sysMessageConfirm(
                        SearchWarehouseAreaActivity.this, "",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(SearchWarehouseAreaActivity.this,
                                        WarehouseOrderDetailsActivity.class);
                                //复制并清空返回栈
                                intent.putExtra("shipmentId", shipmentId);
                                intent.putExtra("orderType", orderType);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();

                                Dialog dialog = null;
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                TextView txt_message_dialog_content = dialog1
                        .findViewById(R.id.txt_message_dialog_content);
                txt_message_dialog_content.setText("该商品已完全入库");
                dialog1.show();
            } else if (message.charAt(0) == '6') {
                // '6': the whole shipment is stored, so confirming returns to InWarehouseActivity.
                Dialog dialog1 = DialogUtil.sysMessageConfirm(
                        SearchWarehouseAreaActivity.this, "",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(SearchWarehouseAreaActivity.this,
                                        InWarehouseActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                TextView txt_message_dialog_content = dialog1
                        .findViewById(R.id.txt_message_dialog_content);
                txt_message_dialog_content.setText("该货单商品已完全入库");
                dialog1.show();
            } else {
                // Any other first character is an error. The whole message is shown with the
                // current ceiling, and the user can re-enter a quantity or pick another area.
                int maxNum = fSum - rSum;
                mDialog = DialogUtil.confirmDialog(SearchWarehouseAreaActivity.this, message.substring(0, message.length()) + ",最大数量为" + maxNum, "重新选择库区", "修改数量", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        alert_edit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        dialog = DialogUtil.confirm(SearchWarehouseAreaActivity.this, "请重新选择库区进行入库", "", "确定");
                        dialog.show();
                    }
                });
                mDialog.show();
            }
            // Clearing the search box fires the TextWatcher, which resets str_search and reloads
            // the unfiltered page 1. This happens only for replies outside codes "0" and "1".
            et_search.setText("");
        }
    }

    /**
     * Confirms that no more of this goods line will be stored. The first listener closes both this
     * prompt and the partial-storage dialog in mDialog and then asks the server to mark the goods
     * done, while the second closes only this prompt and leaves the storage choice open.
     */
    private void finishStorage() {
        dialog1 = DialogUtil.confirmDialog(SearchWarehouseAreaActivity.this,
                "确认本操作后\n该商品将无法再继续入库", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        dialog1.dismiss();
                        updateInWarehouseState();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();

                    }
                });
        dialog1.show();
    }

    /**
     * Confirms storing more of this line in another area. The first listener closes both dialogs
     * and shows a reminder to pick an area, while the second closes only this prompt.
     */
    private void continueStorage() {
        dialog1 = DialogUtil.confirmDialog(SearchWarehouseAreaActivity.this,
                "确认继续入库？", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        dialog1.dismiss();
                        Dialog dialog = DialogUtil.confirm(SearchWarehouseAreaActivity.this, "请继续选择库区进行操作", "", "确定");
                        dialog.show();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();

                    }
                });
        dialog1.show();
    }

    //查询该商品是否全部入库，若全部入库，改变商品状态
    public boolean updateInWarehouseState() {
        // The "state" preference adds warehouseType "1" below. secondId follows the same rule as
        // the warehousing request.
        SharedPreferences sp = this.getSharedPreferences("SP", MODE_PRIVATE);
        sp.edit();
        Boolean state = sp.getBoolean("state", false);
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("shipmentId", shipmentId);//订单Id
        params.put("orderType", orderType);
        params.put("goodsId", goodsId);//商品Id
        if (secondId != null && !"".equals(secondId) && !"null".equals(secondId)) {
            params.put("secondId", secondId);
        }
        if (state) {
            params.put("warehouseType", "1");
        }
        new BaseClient().otherHttpRequest(
                "http://203.0.113.1:8605/purchase1/updateShipmentGoodsState", params, new Response() {
                    @Override
                    public void onSuccess(Object t) {

                        setLoadingOk(1);
                        Log.e(TAG, "onSuccessString" + t);
                        try {
                            String code = JsonUtil.getCode(t.toString());
                            Log.e(TAG, "code：" + code);
                            // This endpoint reports success with code "1". Any other code shows an
                            // empty toast and leaves the screen as it is.
                            if (code.equals("1")) {
                                String info = JsonUtil.getRootValueByAction(t.toString(), "response").toString();
                                String msg = JsonUtil.getRootValueByAction(t.toString(), "msg").toString();
                                String body = JsonUtil.getRootValueByAction(info, "body").toString();
                                // Body "1" toasts msg and opens the order details for this
                                // shipment. Body "2" shows msg in a dialog that returns to
                                // InWarehouseActivity. Any other body only toasts msg.
                                if (body.equals("1") || body.equals("2")) {
                                    Log.e(TAG, "改变商品状态成功了");
                                    if (body.equals("1")) {
                                        Intent intent = new Intent();
                                        intent.setClass(SearchWarehouseAreaActivity.this, WarehouseOrderDetailsActivity.class);
                                        ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, msg);
                                        intent.putExtra("shipmentId", shipmentId);
                                        intent.putExtra("orderType", orderType);
                                        startActivity(intent);
                                        finish();
                                    } else if (body.equals("2")) {
                                        Dialog dialog = DialogUtil.sysMessageConfirm(SearchWarehouseAreaActivity.this, "", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent();
                                                intent.setClass(SearchWarehouseAreaActivity.this, InWarehouseActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                        TextView txt_message_dialog_content = dialog.findViewById(R.id.txt_message_dialog_content);
                                        txt_message_dialog_content.setText(msg);
                                        dialog.show();
                                    }
                                } else {
                                    ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, msg);
                                }
                            } else {
                                ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, "");
                            }
                        } catch (JSONException e) {
                            // An unparsable reply is shown raw in a toast.
                            ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, t.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        setLoadingOk(1);
                        ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, "数据异常");
                    }
                });
        // Returns true as soon as the request is queued, whatever the server later answers.
        return true;
    }


    /**
     * Keyword version of LoadData. It sends search_str as "keyword" with "hasGoods" "0" to the
     * search endpoint, and the reply handling matches LoadData step for step: page 1 replaces,
     * later pages append, and a short page hides the footer.
     */
    private void showSomeRepos(int cur, int rows, String search_str) {
        SharedPreferences sp = this.getSharedPreferences("SP", MODE_PRIVATE);
        sp.edit();
        String type = App.getIdentify();
        sp.getBoolean("state", false);
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", App.user.getStoreUserId());
        params.put("page", cur + "");
        params.put("row", rows + "");
        params.put("type", type);
        params.put("keyword", search_str);
        params.put("hasGoods", "0");
        params.put("goodsId", goodsId);
        params.put("orderType", orderType);
        params.put("warehouseType", "1");
        new BaseClient().otherHttpRequest("http://203.0.113.1:8605/purchase1/showSomeRepos",
                params, new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            // Only reply code "0" touches the list. Other codes still stop the
                            // spinners below.
                            if ("0".equals(JsonUtil.getCode(t.toString()))) {

                                Log.e(TAG, "过了提示进入获取入库商品的方法onSuccess" + t);
                                String info = JsonUtil.getRootValueByAction(t.toString(), "response").toString().toString();
                                List<WarehouseAreaBean> merchantRecodeList_New = JsonUtil.getRootBodyList(info, new TypeToken<List<WarehouseAreaBean>>() {
                                });
                                if (merchantRecodeList_New != null) {
                                    empty_view.setVisibility(View.GONE);
                                    if (cur == 1) {
                                        merchantRecodeList.clear();
                                    }
                                    merchantRecodeList.addAll(merchantRecodeList_New);
                                    adapter.notifyDataSetChanged();

                                    //查看 加载更多
                                    if (merchantRecodeList_New.size() < 10) {
                                        selectArea_lv.hideFoort();
                                        line_head.setVisibility(View.GONE);
                                        line_footer.setVisibility(View.GONE);
                                    } else {
                                        selectArea_lv.showFoort();
                                        line_head.setVisibility(View.GONE);
                                        line_footer.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (merchantRecodeList == null) {
                                        empty_view.setVisibility(View.VISIBLE);
                                    }
                                    if (cur == 1) {
                                        selectArea_lv.hideFoort();
                                        merchantRecodeList.clear();
                                        adapter.notifyDataSetChanged();
                                        line_head.setVisibility(View.GONE);
                                        line_footer.setVisibility(View.GONE);
                                    } else {
                                        selectArea_lv.hideFoort();
                                        line_head.setVisibility(View.GONE);
                                        line_footer.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //下载完成
                        selectArea_lv.stopRefresh();
                        selectArea_lv.stopLoadMore();
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Steps curpage back after a failed load-more, so retrying asks for the
                        // same page.
                        if (curpage > 1) {
                            curpage--;
                        }
                        selectArea_lv.stopRefresh();
                        selectArea_lv.stopLoadMore();
                        ToastUtil.getInstance()._short(SearchWarehouseAreaActivity.this, arg1);
                    }
                });

    }

    /**
     * Asks the server how many goods of this shipment are still unstored. Zero leads to
     * upOrderState, and any other count opens the order details and closes this screen.
     */
    private void DataIsOver() {

        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        SharedPreferences sp = this.getSharedPreferences("SP", MODE_PRIVATE);
        sp.edit();
        Boolean state = sp.getBoolean("state", false);
        params.put("shipmentId", shipmentId);
        if (state) {
            params.put("warehouseType", "1");
        }
        new BaseClient().otherHttpRequest("http://203.0.113.1:8605/purchase1/getWarehousingGoodsCount",
                params, new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            // Only code "0" is acted on. Other codes and network failures leave
                            // the screen unchanged with no message.
                            if ("0".equals(JsonUtil.getCode(t.toString()))) {
                                Log.e(TAG, "过了提示进入获取入库商品的方法onSuccess" + t);
                                String info = JsonUtil.getRootValueByAction(t.toString(), "response").toString();
                                String body = JsonUtil.getRootValueByAction(info, "body：").toString().trim();
                                Log.e(TAG, "判断该订单下是否全部入库body;" + body);
                                if (body.equals("0")) {
                                    Log.e(TAG, "判断该订单下是否全部入库body;" + body);
                                    upOrderState();
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(SearchWarehouseAreaActivity.this, WarehouseOrderDetailsActivity.class);
                                    intent.putExtra("shipmentId", shipmentId);
                                    startActivity(intent);
                                    finish();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }
                });

    }


    /**
     * 若本商品已全部入库，还需将订单状态改变
     */
    private void upOrderState() {
        // Asks the server to update this shipment's order state. Body "1" or the already-recorded
        // message shows a fully-stored dialog that returns to InWarehouseActivity, and any other
        // body or code does nothing visible.
        SharedPreferences sp = this.getSharedPreferences("SP", MODE_PRIVATE);
        sp.edit();
        Boolean state = sp.getBoolean("state", false);
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("shipmentId", shipmentId);
        if (state) {
            params.put("warehouseType", "1");
        }
        new BaseClient().otherHttpRequest("http://203.0.113.1:8605/purchase1/updateShipmentOrderState",
                params, new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            if ("0".equals(JsonUtil.getCode(t.toString()))) {
                                Log.e(TAG, "改变订单状态onSuccess" + t);
                                String info = JsonUtil.getRootValueByAction(t.toString(), "response").toString();
                                String body = JsonUtil.getRootValueByAction(info, "body").toString();

                                if (body.equals("已有该出货单记录") || body.equals("1")) {
                                    Dialog dialog = DialogUtil.sysMessageConfirm(
                                            SearchWarehouseAreaActivity.this, "已有该出货单记录",
                                            new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(SearchWarehouseAreaActivity.this,
                                                            InWarehouseActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });
                                    TextView txt_message_dialog_content = dialog
                                            .findViewById(R.id.txt_message_dialog_content);
                                    txt_message_dialog_content.setText("该货单商品已完全入库");
                                    dialog.show();


                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }
                });

    }


    /**
     * Marks slot pos of loading_bools as finished. pos must lie in 0..5, since the array has six
     * slots and any other index throws ArrayIndexOutOfBoundsException.
     */
    void setLoadingOk(int pos) {
        loading_bools[pos] = true;
        for (int i = 0; i < loading_bools.length; i++) {
            if (!loading_bools[pos]) {
                return;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so each resume registers
        // mainReceiver exactly once and each pause removes it.
        if (mainReceiver != null) {
            unregisterReceiver(mainReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on every resume, so scans work again after returning from another
        // screen.
        registerReceiver();
    }


    /**
     * Turns a scanner broadcast into an area choice, the same way a row tap does, and then opens
     * the quantity dialog.
     */
    private class SearchWarehouseAreaReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The scanned text is read from the DATA extra. Null or empty scans are ignored
            // without a message.
            String code = intent.getStringExtra(DATA);
            if (code != null && !code.isEmpty()) {
                Log.e("barcode", code);
                try {
                    // Area codes are JSON with "number" and "id". For example,
                    // {"number":"A01","id":"7"} sets area_name to A01 and area_id to 7.
                    JSONObject jsonObject = new JSONObject(code);
                    area_name = jsonObject.getString("number");
                    area_id = jsonObject.getString("id");
                    //弹出数量输入框，确认并跳入仓库
                    alert_edit();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Text that is not that JSON, such as a goods barcode, only toasts a request
                    // to scan an area code.
                    ToastUtil.getInstance()._short(context, "请扫描库位二维码");
                }
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-down always restarts at page 1 and picks the endpoint by whether a search text is
        // set.
        curpage = 1;
        if (str_search != null && str_search.length() != 0) {
            showSomeRepos(curpage, 10, str_search);
        } else {
            LoadData(curpage, 10);
        }
    }

    @Override
    public void onLoadMore() {
        // The page counter moves before the request. The failure callbacks step it back, so a
        // failed page is not skipped.
        curpage++;
        // Shows the footer while loading. The success callback then hides it when a page comes
        // back with fewer than 10 rows.
        selectArea_lv.showFoort();

        if (str_search != null && str_search.length() != 0) {
            showSomeRepos(curpage, 10, str_search);
        } else {
            LoadData(curpage, 10);
        }
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // Listens only for the scanner's data action. The receiver then reads the scanned text
        // from the DATA extra.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DATA_CODE_RECEIVED);
        this.registerReceiver(mainReceiver, intentFilter);
    }
}
