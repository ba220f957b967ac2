/*
 * Runs the goods search screen. Shoppers search by typed keyword, a history tag or a spoken
 * phrase, then narrow results with sort buttons, warehouse chips and a filter drawer. Every entry
 * point ends in initData, which rejects an empty keyword, or in getGoodsList, which builds POST
 * parameters from shared state: search_key, sortType, priceSort, adapter1 check flags,
 * filterBeanList selections and the price boxes. It pages the parsed SupplyItem list into the
 * pull-to-refresh list. The first successful response also builds the filter groups from its body1
 * section. Voice input feeds mAudioRecorder audio to NativeNui, previews partial text in the popup
 * and searches on the final result.
 */
package com.talletia.business.supply;

import android.Manifest;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.BaseInitData;
import com.melsaro.biz.domain.WarehouseBody;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.ILstItemVisibleListener;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.ToastManager;
import com.melsaro.biz.utils.ViewUtil;
import com.melsaro.biz.utils.nui.Auth;
import com.melsaro.biz.utils.nui.Utils;
import com.melsaro.biz.widget.EptyLayout;
import com.melsaro.biz.widget.MyPullToRefreshView;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.screen.BandAdapter;
import com.talletia.business.screen.Body1DTO;
import com.talletia.business.screen.FieldListDTO;
import com.talletia.business.screen.HeaderItemVo;
import com.talletia.business.screen.MultiItemEntity;
import com.talletia.business.screen.PriceRangeAdapter;
import com.talletia.business.screen.PriceRangeDTO;
import com.talletia.business.screen.ScreenAdapter;
import com.talletia.business.screen.ScreenConditionVo;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyItem;
import com.talletia.business.widget.TagsLayout;
import com.rennotia.activity.MyOrderActivity;
import com.rennotia.adapter.GoodsFilterAdapter;
import com.rennotia.bean.FilterBean;
import com.rennotia.bean.FilterItemBean;
import com.rennotia.bean.TypeBean;
import com.rennotia.utils.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen activity; also acts as click, editor-action and NativeNui callback receiver, so all those
 * events arrive at the methods of this one object.
 */
public class SupplyItemSearchActivity extends BaseActivity implements BaseInitData,View.OnClickListener, INativeNuiCallback, TextView.OnEditorActionListener {
    /**
     * Same text as the pseudo warehouse entry appended by setRecylerViewData; resetWarehouseStr
     * and isCheckAvailable compare against the literal, not this constant, so both must change
     * together.
     */
    public static final String PLATFORM = "入驻商户";
    MyPullToRefreshView listview;
    TextView tv_search;//搜索
    EditText et_search;//搜索框
    View back;
    SupplyItemAdapter adapter;
    BaseClient client;
    List<SupplyItem> items;
    View shopcart_layout;
    FrameLayout anilayout;
    View btn1;
    View btn4;
    TextView cart_count;
    TagsLayout imageViewGroup;
    View old_search_layout;
    TextView cart_price;
    EptyLayout eptyLayout;
    ImageView iv_voice_inquiry;

    LinearLayout iv_filter_supply;
    EditText ed_start_price;
    EditText ed_end_price;
    PriceRangeAdapter priceRangeAdapter;//价格对象
    DrawerLayout drawer_supply;
    TextView tv_reset_sf;
    TextView tv_ok_sf;
    /**
     * Mirrors the drawer's open state and is written only by the drawer listener; back() and the
     * filter button branch on it.
     */
    private boolean isOpen = false;
    ArrayList<MultiItemEntity> list;
    ScreenAdapter screenAdapter;
    private String startPrice = "";
    private String endPrice = "";
    private String conditionsInfo = "";
    private String warehouseId = "";
    View clearBtn;
    /**
     * Clear-text button bound from R.id.et_r; the search box watcher shows it only while the
     * trimmed text is non-empty.
     */
    View et_x = null;

    /**
     * Capture rate for mAudioRecorder; genInitParams sends the same rate to NativeNui as a string,
     * so the two must stay equal.
     */
    public static final int SAMPLE_RATE = 16000;

    /**
     * Category ids from the launching intent, read with getIntExtra and widened to long; 0 when
     * the extra is absent, and sent on every request.
     */
    long firstItemTypeId = 0L;
    long secondItemTypeId = 0L;
    long preType;
    /**
     * Sent as sortValue; priceBtnUp sets 0 and priceBtnDown sets 1.
     */
    int priceSort = 0;
    int falgLoad = 1;
    /**品牌列表收起时显示的最大数量*/
    public static final int minValue = 9;
    LinearLayout supply_type_btn;
    TextView supply_type_txt;
    ImageView supply_type_img;
    LinearLayout supply_price_btn;
    TextView supply_price_txt;
    ImageView supply_price_img;
    LinearLayout supply_sale_btn;
    TextView supply_sale_txt;
    ImageView supply_sale_img;
    RecyclerView mRecyclerView;

    /**
     * Server sort code, kept in pairs per button: 5/6 type, 1/2 price, 3/4 sales. The first of
     * each pair shows the descending icon and the second the ascending one. The starting value is
     * 5.
     */
    private int sortType = 5;

    /**
     * The brand whose id string equals this value starts out selected when parseData builds the
     * brand group.
     */
    private  String brand_id = "";
    RecyclerView rv_warehouse_layout;
    /**
     * Warehouse chip adapter; its items' check flags are read on every request by isCheckAvailable
     * and resetWarehouseStr.
     */
    BaseQuickAdapter adapter1;
    private GoodsFilterAdapter filterAdapter;
    LinearLayout ll_sssssssss_supply;
    LinearLayout ll_warehouse;
    /**
     * True until a filter adapter is built. getGoodsList calls parseData only while it is true,
     * and setFilterAdapter and setAdapterFilter clear it, so the filter groups are appended once
     * per activity.
     */
    private boolean isResetFilter = true;
    /**
     * Set by the voice popup's cancel button and consumed by the first final ASR result, so each
     * cancel triggers at most one voice search.
     */
    private boolean isNeedSearch = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back routes through back(). The method returns false without calling super, so the
        // default back handling of the superclass does not run here.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            back();
        }
        return false;
    }

    /**
     * With the drawer open, back only closes it, and the drawer's onDrawerClosed then reloads page
     * 0; otherwise the activity finishes.
     */
    private void back() {
        if(isOpen){//控制抽屉
            drawer_supply.closeDrawer(Gravity.END);
        }else {
            finish();
        }
    }


    /**
     * Four-column grid of warehouse chips. A checked chip gets the highlighted background and text
     * colour, and an unchecked chip gets the plain ones.
     */
    private void initRecylcerView(){
        rv_warehouse_layout.setLayoutManager(new GridLayoutManager(this, 4));
        adapter1 = new BaseQuickAdapter<WarehouseBody, BaseViewHolder>(R.layout.warehouse_name_item) {
            @Override
            protected void convert(BaseViewHolder helper, WarehouseBody item) {
                helper.setText(R.id.tv_warehouse_name, item.getAbbreviation());
                if (item.isCheck()){
                    helper.setBackgroundRes(
                            R.id.tv_warehouse_name, R.drawable.warehouse_name_bg_check);
                    helper.setTextColor(R.id.tv_warehouse_name,
                            ContextCompat.getColor(SupplyItemSearchActivity.this, R.color.color_fca671));
                }else {
                    helper.setBackgroundRes(
                            R.id.tv_warehouse_name, R.drawable.warehouse_name_bg);
                    helper.setTextColor(R.id.tv_warehouse_name,
                            ContextCompat.getColor(SupplyItemSearchActivity.this, R.color.font_color_33));
                }
            }
        };
        // A tap toggles the chip, redraws only that row and refetches at once through
        // getGoodsList, bypassing initData's empty-keyword check.
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            WarehouseBody warehouseBody = (WarehouseBody) adapter.getData().get(position);
            warehouseBody.setCheck(!warehouseBody.isCheck());
            adapter.notifyItemChanged(position);
            getGoodsList("down");
        });
        rv_warehouse_layout.setAdapter(adapter1);
    }

    /**
     * Clears every check flag and appends the pseudo entry with id "1". The list passed in is
     * mutated and returned, so it must be mutable. Example: three warehouses in gives four
     * unchecked entries out.
     */
    private List<WarehouseBody> setRecylerViewData(List<WarehouseBody> list){
        if (!list.isEmpty()){
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheck(false);
            }
        }
        list.add(new WarehouseBody("1","入驻商户",false));
        return list;
    }

    /**
     * Marks price sorting as ascending (priceSort 0) and highlights the price label.
     */
    private void priceBtnUp(){
        this.priceSort = 0;
        supply_price_txt.setTextColor(getResources().getColor(R.color.color_fca671));
        supply_price_img.setImageResource(R.mipmap.asce_chek);
    }

    /**
     * Marks price sorting as descending (priceSort 1) and highlights the price label.
     */
    private void priceBtnDown(){
        this.priceSort = 1;
        supply_price_txt.setTextColor(getResources().getColor(R.color.color_fca671));
        supply_price_img.setImageResource(R.mipmap.desc_check);
    }


    @Override
    public void initView() {
        try{
            setColorTitleBar(R.color.blue_color, false);
            initRecylcerView();

            mRecyclerView = findViewById(R.id.rv);

            firstItemTypeId = getIntent().getLongExtra("firstItemTypeId",getIntent().getIntExtra("firstItemTypeId",0));
            secondItemTypeId = getIntent().getLongExtra("secondItemTypeId",getIntent().getIntExtra("secondItemTypeId",0));

            et_x.setVisibility(View.INVISIBLE);
            et_search.setHint("请输入商品名称");
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Emptying the box hides the empty and loading states, brings back the history
                    // block and hides the clear button. No request is made here.
                    if(s.toString().trim().length()<1){
                        eptyLayout.hibeAll();
                        old_search_layout.setVisibility(View.VISIBLE);
                        et_x.setVisibility(View.INVISIBLE);
                    }else{
                        et_x.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            iv_filter_supply.setOnClickListener(this);
            tv_reset_sf.setOnClickListener(this);
            tv_ok_sf.setOnClickListener(this);
            iv_voice_inquiry.setOnClickListener(this);
            back.setOnClickListener(SupplyItemSearchActivity.this);
            tv_search.setOnClickListener(SupplyItemSearchActivity.this);
            btn1.setOnClickListener(SupplyItemSearchActivity.this);
            btn4.setOnClickListener(SupplyItemSearchActivity.this);
            clearBtn.setOnClickListener(SupplyItemSearchActivity.this);
            et_x.setOnClickListener(this);
            supply_type_btn.setOnClickListener(this);
            supply_price_btn.setOnClickListener(this);
            supply_sale_btn.setOnClickListener(this);
            et_search.setOnEditorActionListener(this);

            // The adapter is created over the shared items list before the refresh listeners that
            // use it are attached.
            items = new ArrayList<>();
            adapter = new SupplyItemAdapter(SupplyItemSearchActivity.this,
                    items,shopcart_layout,anilayout,ViewUtil.dip2px(SupplyItemSearchActivity.this,0));
            adapter.itemDetailsEventName = "搜索页_查看详情";
            adapter.selectOkEventName = "搜索页_选好了";
            listview.setAdapter(adapter);
            listview.addFooter();

            // Pull-to-refresh resets the page start to 0 and goes through initData, so an empty
            // keyword shows the toast instead of loading.
            listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    listview.setStart(0);
                    initData("down");
                }
            });
            // Reaching the last row hands this list to the base listener's onLastItemVisible2.
            listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
                @Override
                public void onLastItemVisible() {
                    super.onLastItemVisible2(listview);
                }
            });
            client = new BaseClient();
            // Built after the adapter because it wraps listview; hibeAll keeps all state views
            // hidden until a search runs.
            eptyLayout = new EptyLayout(this, listview,SupplyItemSearchActivity.this);
            eptyLayout.hibeAll();
            drawer_supply.setDrawerListener(new DrawerLayout.DrawerListener() {

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    isOpen = true;
                }

                // Every close, including the one from the OK button, restarts from page 0 with the
                // current filter selections. This is the only point where drawer choices take
                // effect.
                @Override
                public void onDrawerClosed(View drawerView) {
                    isOpen = false;
                    listview.setStart(0);
                    eptyLayout.showLoading();
                    initData("down");
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
            getHistoryData();
        }catch (Exception e){

        }
    }

    private static final String SAVE_SEARCH_KEY = "search_key";

    /**
     * Reads the stored history string, splits it on "_" and adds one tag per entry from last to
     * first, so the newest shows first. Example: "a_b_c" gives tags c, b, a. Every tag shares the
     * ocl listener.
     */
    private void getHistoryData(){
        try{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams vlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int minus = (int)ViewUtil.dip2px(SupplyItemSearchActivity.this, 10);
                    String searchStr = App.getData(SAVE_SEARCH_KEY);
                    if(searchStr!=null&&searchStr.trim().length()>0){

                        String[] searchArr = searchStr.split("_");
                        for(int i=0;i<searchArr.length;i++){
                            TextView textView = new TextView(SupplyItemSearchActivity.this);
                            textView.setText(searchArr[(searchArr.length-1)-i]);
                            textView.setPadding(minus,minus,minus,minus);
                            textView.setTextColor(0xff666666);
                            textView.setBackgroundResource(R.drawable.btn_address_label_white);

                            textView.setOnClickListener(ocl);
                            imageViewGroup.addView(textView,vlp);
                        }
                    }
                }

            });
        }catch (Exception e){

        }
    }

    /**
     * Tapping a history tag copies its text into the box, searches, and saves it again, which
     * moves it to the newest position.
     */
    View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setSearch(view);
            search();
            saveSearchData();
        }
    };

    /**
     * Trimmed keyword captured by initData and sent as the keyword parameter; getGoodsList reads
     * it even when called directly from a warehouse chip tap.
     */
    String search_key;

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the sort buttons all follow the same reset, toggle and reload
        // sequence.
        int i = v.getId();
        if (i == R.id.iv_filter_supply) {
            if(isOpen){//控制抽屉
                drawer_supply.closeDrawer(Gravity.END);
            }else {
                drawer_supply.openDrawer(Gravity.END);
            }
        } else if (i == R.id.tv_reset_sf) {//重置
            // Clears the price boxes and every filter selection. Nothing is fetched until the
            // drawer closes.
            ed_start_price.setText("");
            ed_end_price.setText("");
            resetFilterData();
        } else if (i == R.id.tv_ok_sf) {
            drawer_supply.closeDrawer(Gravity.END);
            KeyboardUtils.hideSoftkeyboard(this);//点击完成按鈕、需隐藏键盘
        } else if (i == R.id.tv_search) {
            search();
            saveSearchData();
        } else if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.btn1) {
            setSearch(v);
            search();
            saveSearchData();
        } else if (i == R.id.btn4) {
            setSearch(v);
            search();
            saveSearchData();
        } else if (i == R.id.clearBtn) {
            // Clears the in-memory list, the stored string and the tag views together, so the
            // three stay consistent.
            search_keys.clear();
            App.saveData(SAVE_SEARCH_KEY, "");
            imageViewGroup.removeAllViews();
        } else if (i == R.id.et_r) {
            et_search.setText("");

        }else if (i == R.id.iv_voice_inquiry) {
            // Hides the keyboard before showing the voice popup, then starts recognition on the
            // handler thread.
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0); //强制隐藏键盘
            key = null;
            showPopView();
            startDialog();
        }else if (i == R.id.supply_type_btn) {
            // setSortView greys all three buttons first, then this one is highlighted. Tracing
            // from the start value 5: the first tap gives 6 (ascending), the next gives 5. From
            // any other sort, the first tap gives 5 (descending).
            setSortView();
            supply_type_txt.setTextColor(getResources().getColor(R.color.color_fca671));
            if(sortType==5){
                sortType = 6;
                supply_type_img.setImageResource(R.mipmap.asce_chek);
            }else{
                sortType = 5;
                supply_type_img.setImageResource(R.mipmap.desc_check);
            }
            supply_type_img.setVisibility(View.VISIBLE);
            listview.setStart(0);
            eptyLayout.showLoading();
            initData("down");
        } else if (i == R.id.supply_price_btn) {
            setSortView();
            supply_price_txt.setTextColor(getResources().getColor(R.color.color_fca671));
            if(sortType==1){
                sortType = 2;
                supply_price_img.setImageResource(R.mipmap.asce_chek);
            }else{
                sortType = 1;
                supply_price_img.setImageResource(R.mipmap.desc_check);
            }
            supply_price_img.setVisibility(View.VISIBLE);
            listview.setStart(0);
            eptyLayout.showLoading();
            initData("down");
        } else if (i == R.id.supply_sale_btn) {
            setSortView();
            supply_sale_txt.setTextColor(getResources().getColor(R.color.color_fca671));
            if(sortType==3){
                sortType = 4;
                supply_sale_img.setImageResource(R.mipmap.asce_chek);
            }else{
                sortType = 3;
                supply_sale_img.setImageResource(R.mipmap.desc_check);
            }
            supply_sale_img.setVisibility(View.VISIBLE);
            listview.setStart(0);
            eptyLayout.showLoading();
            initData("down");

        }
    }

    /**
     * Runs on the UI thread and clears the select flag of every item in every filter group. The
     * adapter is refreshed only if it has been built.
     */
    private void resetFilterData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < filterBeanList.size(); i++) {
                    List<FilterItemBean> itemBean = filterBeanList.get(i).getItemBean();
                    for (int j = 0; j < itemBean.size(); j++) {
                        itemBean.get(j).setSelect(false);
                    }
                }
                if (filterAdapter != null)
                    filterAdapter.updateAdapter(filterBeanList);
            }
        });
    }

    /**
     * Greys all three sort labels and hides their arrows, so that only the button just tapped
     * shows as active.
     */
    private void setSortView(){
        supply_type_txt.setTextColor(getResources().getColor(R.color.black_gray_color));
        supply_sale_txt.setTextColor(getResources().getColor(R.color.black_gray_color));
        supply_price_txt.setTextColor(getResources().getColor(R.color.black_gray_color));
        supply_type_img.setVisibility(View.GONE);
        supply_sale_img.setVisibility(View.GONE);
        supply_price_img.setVisibility(View.GONE);
    }
    private TextView tv_content_voice;
    private TextView tv_tip_voice_anim;
    private CustomPopWindow popwindow;

    /**
     * Inflates the voice popup and shows it below the back view. A dismiss for any reason nulls
     * popwindow and stops recognition.
     */
    private void showPopView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_voice_animation_layout, null);
        handleLogic(contentView);
        tv_content_voice = contentView.findViewById(R.id.tv_content_voice);
        tv_tip_voice_anim = contentView.findViewById(R.id.tv_tip_voice_anim);
        /**
         * 随机选一条示例语句显示
         */
        double number = Math.random() * 10;
        // Math.random() * 10 truncates to 0–9. With ten phrases in speek every index is in range,
        // and the fallback covers a shorter array.
        int tenprandomtInt = (int) number;
        if (tenprandomtInt >= 0 && tenprandomtInt < speek.length) {
            tv_content_voice.setText("“" + speek[tenprandomtInt] + "”");
        } else {
            tv_content_voice.setText("“" + "轮胎" + "”");
        }

        //处理popWindow 显示内容
        popwindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.9f) // 控制亮度
                .setFocusable(true)
                .setOutsideTouchable(false)//是否PopupWindow 以外触摸dissmiss
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//自适应布局大小
                .enableOutsideTouchableDissmiss(true)//点击外部消失
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popwindow = null;
                        stopDialog();
                    }
                })
                //创建PopupWindow
                .create()
                //显示PopupWindow
                .showAsDropDown(back, 0, 0);
    }

    /**
     * 处理弹出显示内容、点击事件等逻辑
     */
    private void handleLogic(View contentView) {

        // Cancel sets isNeedSearch before dismissing, so the final result that follows stopDialog
        // runs a search; dismissing by touching outside leaves it false.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel_voice_anim:
                        isNeedSearch = true;
                        popwindow.dissmiss();
                        break;
                    default:
                        break;
                }
            }
        };

        contentView.findViewById(R.id.tv_cancel_voice_anim).setOnClickListener(listener);
    }

    /**
     * Puts the tag's text in the search box and moves the cursor to its end. The view must be a
     * TextView.
     */
    void setSearch(View v){
        String s = ((TextView) v).getText().toString();
        et_search.setText(s);
        CharSequence text = et_search.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable)text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * Hides the keyboard, the history block and the warehouse row, shows the sort bar and a
     * loading state, then loads the first page through initData.
     */
    void search(){
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_search.getWindowToken(),0);
        old_search_layout.setVisibility(View.GONE);
        ll_warehouse.setVisibility(View.GONE);
        ll_sssssssss_supply.setVisibility(View.VISIBLE);
        eptyLayout.showLoading();
        initData("down");
    }

    private void saveSearchData(){
        // The list is emptied first because addToOldSearch reloads it from storage; without this,
        // entries would be duplicated.
        search_keys.clear();
        addToOldSearch();
    }

    List<String> search_keys = new ArrayList<String>();
    StringBuilder sb = new StringBuilder();
    boolean userStore = false;

    /**
     * Merges the current box text into the stored history: an equal stored entry (compared after
     * trimming) is removed and the text is appended as newest. Example: stored "a_b" and text "a"
     * saves "b_a".
     */
    private void addToOldSearch(){
        String lastWord = App.getData("search_key");
        if(lastWord!=null&&lastWord.trim().length()>0){
            String[] lastWordArr = lastWord.split("_");
            for(int i=0;i<lastWordArr.length;i++){
                search_keys.add(lastWordArr[i]);
            }
        }
        String s = et_search.getText().toString();

        // size is the count of stored entries before the new text is added, and the trim below
        // uses that count.
        int size = search_keys==null?0:search_keys.size();
        if(size>0){
            boolean isContain = false;
            int index = -1;
            for(int i = 0;i<size;i++){
                if(search_keys.get(i).trim().equals(s)){
                    index = i;
                    isContain = true;
                    break;
                }
            }
            if(isContain&&index>=0&&index<size){
                search_keys.remove(index);
            }
            search_keys.add(s);
        }else{
            search_keys.add(s);
        }
            // Example: with 7 stored entries and a new distinct word, the list holds 8 and 2 are
            // removed from the front, leaving 6.
            if(size>5){
                for(int i = 0;i<size-5;i++){
                    search_keys.remove(0);
                }
            }
            StringBuilder sb = new StringBuilder();
            for(int i = 0;i<search_keys.size();i++){
                sb.append(search_keys.get(i));
                if(i<search_keys.size()-1){
                    sb.append("_");
                }
            }

            App.saveData(SAVE_SEARCH_KEY, sb.toString());

    }


    @Override
    public void initData(Object object) {

        search_key = et_search.getText().toString().trim();
        if (search_key == null || "".equals(search_key)||search_key.length()<1){
            ToastUtil.show(this,"请输入关键字",false);
            listview.notifyDataSetChange("down", null, adapter, eptyLayout);
            return;
        }

        getGoodsList(object);
    }

    /**拼接已选仓库的id（排除“入驻商户”），逗号分隔*/
    private String resetWarehouseStr(List<WarehouseBody> list){
        List<WarehouseBody> warehouList = null;
        if (list!=null){
            warehouList = new ArrayList<>();
            for (int i=0;i<list.size();i++){
                WarehouseBody w = list.get(i);
                if (w.isCheck()&&!"入驻商户".equals(w.getAbbreviation()))
                    warehouList.add(w);
            }
        }

        // Example: checked warehouses with ids 3 and 7 give "3,7"; none checked gives "".
        StringBuilder builder = new StringBuilder();
        if (warehouList!=null&&warehouList.size()>0){
            for (int i=0;i<warehouList.size();i++){
                if (i<warehouList.size()-1){
                    builder.append(warehouList.get(i)
                            .getWarehouseId()+",");
                }else {
                    builder.append(warehouList.get(i)
                            .getWarehouseId());
                }
            }
        }
        return builder.toString();
    }

    /**设置是否仅展示有库存的商品*/
    private boolean isCheckAvailable(List<WarehouseBody> list){
        boolean isCheck = false;
        if (list!=null){
            for (int i=0;i<list.size();i++){
                WarehouseBody w = list.get(i);
                // The pseudo entry counts only through its abbreviation. When it is checked,
                // getGoodsList adds inStock=1.
                if (w.isCheck()&&"入驻商户".equals(w.getAbbreviation()))
                    isCheck = true;
            }
        }
        return isCheck;
    }

    private void getGoodsList(final Object object){
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // The list's start is zero-based and the server page is one-based. Example: start 0 asks
        // for page 1 with 20 rows.
        int start = listview.getStart(object);
        int page = start +1;
        params.put("userId", App.user.getUserId());
        params.put("firstItemTypeId", firstItemTypeId);
        params.put("secondItemTypeId", secondItemTypeId);

        params.put("sortType", sortType);
        params.put("sortValue",priceSort);
        params.put("keyword", search_key);

        params.put("page", page);
        params.put("row", 20);

        //品牌
        String brandId = createResult(0);
        if (brandId!=null&&!brandId.isEmpty()&&!"".equals(brandId)&&brandId.length()>0)
        params.put("brandId", brandId);

        //是否仅展示有库存的商品
        if (isCheckAvailable(adapter1.getData())){
            params.put("inStock", 1);
        }

        //仓库id
        params.put("warehouseIds", resetWarehouseStr(adapter1.getData()));

        //条件筛选
        if (conditionsInfo!=null&&!conditionsInfo.isEmpty())
        params.put("conditionsInfo",conditionsInfo);

        //价格区间
        params.put("startPrice", ed_start_price.getText().toString());
        params.put("endPrice", ed_end_price.getText().toString());

        params.put("conditionsInfo",conditionsInfo);

        //规格
        String productId = createResult(1);
        if (productId!=null&&!productId.isEmpty()&&!"".equals(productId)&&productId.length()>0)
        params.put("productId", productId);

        String formulaType = createResult(2);
        if (formulaType!=null&&!formulaType.isEmpty()&&!"".equals(formulaType)&&formulaType.length()>0)
        params.put("formulaType", formulaType);

        //适用轮位和运距，多个时中间用逗号隔开
        String relationshipIds = relationshipIds();
        if (relationshipIds!=null&&!relationshipIds.isEmpty()&&!"".equals(relationshipIds)&&relationshipIds.length()>0)
        params.put("relationshipIds",relationshipIds);

        client.otherHttpRequest(HttpRequest.HttpMethod.POST
                , "http://203.0.113.10:8605/merchantPurchase/pageGoodsByDriver", params, new Response() {
            @Override
            public void onSuccess(Object t) {
                try {
                    // Only code 1 counts as success. "body" holds the result rows, and "body1"
                    // holds the filter data, which replaces body1DTO on every success.
                    JSONObject object1 = new JSONObject((String) t);
                    if(object1.optInt("code")==1){
                        JSONObject res = object1.optJSONObject("response");
                        Gson gson = new Gson();
                        List<SupplyItem> list = gson.fromJson(res.optString("body"),new TypeToken<List<SupplyItem>>(){}.getType());
                         body1DTO = gson.fromJson(res.optString("body1"),new TypeToken<Body1DTO>(){}.getType());
                        // Filter groups are appended, not replaced, so they are built only while
                        // isResetFilter is still true.
                        if (isResetFilter)
                            parseData();
                        for(int i=list.size()-1;i>-1;i--){
                            SupplyItem suppItem = list.get(i);
                            suppItem.changeName();
                        }
                        listview.notifyDataSetChange(object,list,adapter,eptyLayout,Integer.MAX_VALUE);
                        // Checked after the merge, so the empty message appears only when the list
                        // holds no rows at all.
                        if(adapter.getCount()<1){
                            eptyLayout.showEmptyBySupply("抱歉，还没有找到您想要的商品");
                        }
                    }else {
                        // A non-success code shows the server's msg text in the empty view.
                        eptyLayout.showEmptyBySupply(object1.optString("msg"));
                    }
                }
                catch (Exception e){
                    // Any parsing error, including a missing "response" object, falls back to the
                    // plain empty view.
                    e.printStackTrace();
                    eptyLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure shows the error state for this list and page, plus a debug
                // toast with the message.
                eptyLayout.showError(listview,object);
                ToastUtil.showDebug(SupplyItemSearchActivity.this,"获取商品列表失败，"+msg);
            }
        });
    }

    /**
     * Joins the ids of selected items in filter group index (found by its title). Each id is written after a comma, and
     * the first comma is then deleted. Example: ids 12 and 40 give ",12,40" and then "12,40". An
     * index out of range, no selection or any exception gives "".
     */
    private String createResult(int index) {
        try{
            if (index >=0&&index<SupplyActivity.FILTER_TITLES.length){
                FilterBean filterBean = SupplyActivity.filterGroup(filterBeanList, index);
                if (null!=filterBean){
                    List<FilterItemBean> itemBeanList = filterBean.getItemBean();
                    if (null!=itemBeanList&&!itemBeanList.isEmpty()&&itemBeanList.size()>0){
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0;i<itemBeanList.size();i++){
                            FilterItemBean itemBean = itemBeanList.get(i);
                            if (itemBean.isSelect()){
                                builder.append("" + ",");
                                builder.append("" + itemBean.getId());
                            }
                        }
                        if (builder.toString().length()>0){
                            builder.deleteCharAt(0);
                            return builder.toString();
                        }
                    }
                }
            }
            return "";
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Joins the wheel-position group (3) and the distance group (4). Example: "5" and "9" give
     * "5,9"; "5" and "" give "5"; both empty give "".
     */
    private String relationshipIds(){
        try{
            String res = createResult(3);
            String res1 = createResult(4);
            if (res!=null&&!res.isEmpty()&&!"".equals(res)&&res.length()>0){
                if (res1!=null&&!res1.isEmpty()&&!"".equals(res1)&&res1.length()>0){
                    return res+","+res1;
                }else {
                    return res;
                }
            }else {
                return res1;
            }
        }catch (Exception e){
            return "";
        }
    }
    /**筛选字段值*/
    private  List<FilterBean> filterBeanList = new ArrayList<>();
    /**品牌、规格、花纹类型、适用轮位、运距*/
    private void parseData() {
        // Does nothing until a response has filled body1DTO. The groups are built on the UI thread
        // because the adapter is created here.
        if (null!=body1DTO){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<TypeBean> brandList = body1DTO.getBrandList();
                    if (null!=brandList&&!brandList.isEmpty()&&brandList.size()>0){
                        List<FilterItemBean> itemBeanList = new ArrayList<>();
                        for (int i = 0;i<brandList.size();i++){
                            TypeBean typeBean = brandList.get(i);
                            // Brand ids are compared as strings, so brand_id must hold the decimal
                            // form of getBrandId().
                            String id = typeBean.getBrandId()+"";
                            if (brand_id.equals(id)){
                                itemBeanList.add(new FilterItemBean(typeBean.getName(),id,true));
                            }else {
                                itemBeanList.add(new FilterItemBean(typeBean.getName(),id,false));
                            }
                        }
                        filterBeanList.add(new FilterBean("品牌",3,itemBeanList));
                    }

                    List<String> productIdListByDriver = body1DTO.getProductIdListByDriver();
                    if (null!=productIdListByDriver&&!productIdListByDriver.isEmpty()&&productIdListByDriver.size()>0){
                        List<FilterItemBean> itemBeanList = new ArrayList<>();
                        for (int i = 0;i<productIdListByDriver.size();i++){
                            String productId = productIdListByDriver.get(i);
                            itemBeanList.add(new FilterItemBean(productId,productId,false));
                        }
                        filterBeanList.add(new FilterBean("规格",2,itemBeanList));
                    }

                    List<String> formulaTypeListByDriver = body1DTO.getFormulaTypeListByDriver();
                    if (null!=formulaTypeListByDriver&&!formulaTypeListByDriver.isEmpty()&&formulaTypeListByDriver.size()>0){
                        List<FilterItemBean> itemBeanList = new ArrayList<>();
                        for (int i = 0;i<formulaTypeListByDriver.size();i++){
                            String formulaType = formulaTypeListByDriver.get(i);
                            itemBeanList.add(new FilterItemBean(formulaType,formulaType,false));
                        }
                        filterBeanList.add(new FilterBean("花纹类型",3,itemBeanList));
                    }

                    List<TypeBean> sylw = body1DTO.getSylw();
                    if (null!=sylw&&!sylw.isEmpty()&&sylw.size()>0){
                        List<FilterItemBean> itemBeanList = new ArrayList<>();
                        for (int i = 0;i<sylw.size();i++){
                            TypeBean typeBean = sylw.get(i);
                            itemBeanList.add(new FilterItemBean(typeBean.getName(),""+typeBean.getId(),false));
                        }
                        filterBeanList.add(new FilterBean("适用轮位",2,itemBeanList));
                    }

                    List<TypeBean> yj = body1DTO.getYj();
                    if (null!=yj&&!yj.isEmpty()&&yj.size()>0){
                        List<FilterItemBean> itemBeanList = new ArrayList<>();
                        for (int i = 0;i<yj.size();i++){
                            TypeBean typeBean = yj.get(i);
                            itemBeanList.add(new FilterItemBean(typeBean.getName(),""+typeBean.getId(),false));
                        }
                        filterBeanList.add(new FilterBean("运距",3,itemBeanList));
                    }
                    // The filter adapter is created only when at least one group was added.
                    if (null!=filterBeanList&&!filterBeanList.isEmpty()&&filterBeanList.size()>0){
                        setFilterAdapter();
                    }
                }
            });
        }
    }

    /**
     * Shows the groups as a vertical list. A tap flips the tapped item's select flag and refreshes
     * the whole adapter. Clearing isResetFilter stops later responses from appending the groups
     * again.
     */
    private void setFilterAdapter(){
        filterAdapter = new GoodsFilterAdapter(this, filterBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener(new GoodsFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FilterItemBean filterItemBean, int position, int item) {
                // Both indexes are range-checked, so a stale click position is ignored.
                if (position>=0&&position<filterBeanList.size()){
                    List<FilterItemBean> filterBeans = filterBeanList.get(position).getItemBean();
                    if (item>=0&&item<filterBeans.size()){
                        FilterItemBean itemBean = filterBeans.get(item);
                        boolean b = !itemBean.isSelect();
                        itemBean.setSelect(b);
                        filterBeanList.get(position).getItemBean().set(item,itemBean);
                        if (null!=filterAdapter){
                            filterAdapter.updateAdapter(filterBeanList);
                        }
                    }
                }
            }
        });
        isResetFilter = false;
    }

    /**
     * Latest "body1" section from the server, read by parseData and the header builders.
     */
    Body1DTO body1DTO;


    @Override
    protected void onResume() {
        super.onResume();
        isVisibilityView = true;
        cart_price.setText("¥ "+ShopCart.getCartPrice());
        cart_count.setText("共"+ShopCart.getCartCount()+"件");
        // Reads this class's static flag but clears both it and SupplyActivity's, then opens the
        // order list with type 1 and first tab. Otherwise the first page is reloaded, which goes
        // through initData's empty-keyword check.
        if (show_my_orders) {
            SupplyActivity.show_my_orders = false;
            Intent intent = new Intent(this, MyOrderActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("currentItem", 0);
            startActivity(intent);
            show_my_orders = false;
        } else {
            listview.setStart(0);
            eptyLayout.showLoading();
            initData("down");
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard with the decor view's token before closing. peekDecorView can return
        // null if the window was never created.
        View view = getWindow().peekDecorView();
        if (null !=view) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause so a final ASR result that arrives while the screen is hidden does not
        // run a search.
        isVisibilityView = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static ShopCart when this screen is destroyed.
        ShopCart.removeAll();
        if (mHanderThread != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mInit)
                        NativeNui.GetInstance().release();
                }
            });
            mHanderThread.quitSafely();
        }
    }

    /**
     * Static request to jump to the order list on the next onResume; set from outside the shown
     * code.
     */
    public static boolean show_my_orders = false;
    private boolean isVisibilityView = false;

    @Override
    public void onNuiEventCallback(Constants.NuiEvent nuiEvent, int resultCode, int arg2, KwsResult kwsResult, final AsrResult asrResult) {
        if (nuiEvent == Constants.NuiEvent.EVENT_ASR_RESULT){
            if (isNeedSearch&&isVisibilityView){
                isNeedSearch = false;
                Log.e("result",asrResult.asrResult);
                parseSpeekResult(asrResult.asrResult);
            }
        } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            parseSpeekResult1(asrResult.asrResult);
        }else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_ERROR){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(SupplyItemSearchActivity.this,"语音识别错误");
                    if (null!=popwindow)
                        popwindow.dissmiss();
                }
            });
        }else if (nuiEvent == Constants.NuiEvent.EVENT_MIC_ERROR){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(SupplyItemSearchActivity.this,"录音错误");
                    if (null!=popwindow)
                        popwindow.dissmiss();
                }
            });
        }
    }

    /**
     * Frame size in bytes; the recorder buffer in doInit is four frames, 2560 bytes.
     */
    static final int WAVE_FRAM_SIZE = 640;

    @Override
    public int onNuiNeedAudioData(byte[] bytes, int len) {
        if (mAudioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e("TAG", "audio recorder not init");
            return -1;
        }

        return mAudioRecorder.read(bytes, 0, len);
    }

    @Override
    public void onNuiAudioStateChanged(Constants.AudioState audioState) {
        Log.i("TAG", "onNuiAudioStateChanged");
        if (audioState == Constants.AudioState.STATE_OPEN) {
            Log.i("TAG", "audio recorder start");
            mAudioRecorder.startRecording();
            Log.i("TAG", "audio recorder start done");
        } else if (audioState == Constants.AudioState.STATE_CLOSE) {
            Log.i("TAG", "audio recorder close");
            mAudioRecorder.release();
        } else if (audioState == Constants.AudioState.STATE_PAUSE) {
            Log.i("TAG", "audio recorder pause");
            mAudioRecorder.stop();
        }
    }

    @Override
    public void onNuiAudioRMSChanged(float v) {

    }

    @Override
    public void onNuiVprEventCallback(Constants.NuiVprEvent nuiVprEvent) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action searches; an empty keyword shows a toast. The method returns
        // true for every action, so all editor actions count as handled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = et_search.getText().toString().trim();
            if (keyword==null||keyword.isEmpty()||"".equals(keyword)){
                ToastManager.showShortText(this,"请输入关键字搜索");
            }else {
                search();
                saveSearchData();
            }
        }
        return true;
    }

    /**
     * Unselects every price range and clears both price boxes.
     */
    private void clearPriceRangeState(){
        List<PriceRangeDTO> list = priceRangeAdapter.getData();
        for (PriceRangeDTO rangeDTO : list){
            rangeDTO.setSelet(false);
        }
        priceRangeAdapter.notifyDataSetChanged();
        ed_start_price.setText("");
        ed_end_price.setText("");
    }

    /**
     * Builds the price header. It rebinds ed_start_price and ed_end_price to the header's boxes,
     * so requests from then on read those boxes instead of the ones the view binder bound.
     */
    private void setHeaderView(View view, Body1DTO body1DTO){
        RecyclerView headerRecycle = view.findViewById(R.id.rv_price_layout);
        ImageView ivShrink = view.findViewById(R.id.iv_shrink_type);
        ivShrink.setVisibility(View.GONE);
        TextView title = view.findViewById(R.id.title);
        title.setText(getString(R.string.price_check));
        ed_start_price = view.findViewById(R.id.ed_start_price);
        ed_end_price = view.findViewById(R.id.ed_end_price);
        ed_start_price.addTextChangedListener(new NewTextWatcher(ed_start_price));
        ed_end_price.addTextChangedListener(new NewTextWatcher(ed_end_price));

        headerRecycle.setLayoutManager(new GridLayoutManager(this,3));
        priceRangeAdapter = new PriceRangeAdapter(R.layout.item_content_layout);
        headerRecycle.setAdapter(priceRangeAdapter);

        // Uses the server's price ranges directly; getPriceRange returns its argument unchanged.
        priceRangeAdapter.setNewData(getPriceRange(body1DTO.getPriceRange()));
        priceRangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PriceRangeDTO priceRangeDTO = (PriceRangeDTO) adapter.getItem(position);
                priceRangeDTO.setSelet(!priceRangeDTO.isSelet());
                priceRangeAdapter.refreshData(position);
                PriceRangeDTO seletPrice = getSeletPrice(adapter.getData());
                // With no range left selected, both boxes are cleared. Otherwise they take the
                // start and end of the range just tapped.
                if (seletPrice==null){
                    ed_start_price.setText("");
                    ed_end_price.setText("");
                }else {
                    ed_start_price.setText(priceRangeDTO.getStartPrice());
                    ed_end_price.setText(priceRangeDTO.getEndPrice());
                }
            }
        });
    }

    /**
     * Returns the first selected range in list order, or null for a null or empty list or no
     * selection.
     */
    private PriceRangeDTO getSeletPrice(List<PriceRangeDTO> data) {
        PriceRangeDTO priceRangeDTO = null;
        if (data!=null&&!data.isEmpty()){
            for (PriceRangeDTO rangeDTO : data){
                if (rangeDTO.isSelet()){
                    priceRangeDTO = rangeDTO;
                    return priceRangeDTO;
                }
            }
        }
        return priceRangeDTO;
    }

    /**获取品牌*/
    private List<TypeBean> getBand(List<TypeBean> bandList){
        return bandList;
    }

    private List<PriceRangeDTO> getPriceRange(List<PriceRangeDTO> priceRangeDTOList){
        return priceRangeDTOList;
    }

    class NewTextWatcher implements TextWatcher {
     private EditText editText;
     public NewTextWatcher(EditText editText){
        this.editText = editText;
     }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            getSeletPrice(priceRangeAdapter.getData());
        }
    }

    /**
     * Unselects every brand in the adapter's current data and clears the summary text.
     */
    private void clearBandState(){
        List<TypeBean> data = bandAdapter.getData();
        for (TypeBean bandDTO : data){
            bandDTO.setSelet(false);
        }
        bandAdapter.notifyDataSetChanged();
        check_data_value.setText("");
    }

    boolean isOpenBand;
    TextView check_data_value;
    BandAdapter bandAdapter;

    /**
     * Builds the brand header. While collapsed it shows at most minValue brands; tapping the title
     * toggles between the full list and that prefix. Example: 12 brands show 9, then 12 after one
     * tap.
     */
    private void setAddHeaderView1(View view, Body1DTO body1DTO) {
        List<TypeBean> data = getBand(body1DTO.getBrandList());
        RecyclerView headerRecycle = view.findViewById(R.id.rv_band_layout);
        ImageView ivShrink = view.findViewById(R.id.iv_shrink_type);
        check_data_value = view.findViewById(R.id.check_data_value);
        LinearLayout linearLayout = view.findViewById(R.id.ll_band_title);
        //展开/收起品牌列表
        linearLayout.setOnClickListener(v -> {
            isOpenBand = !isOpenBand;
            if (isOpenBand) {
                ivShrink.setImageDrawable(ContextCompat.getDrawable(SupplyItemSearchActivity.this, R.mipmap.asce_chek));
                bandAdapter.setNewData(data);
            } else {
                ivShrink.setImageDrawable(ContextCompat.getDrawable(SupplyItemSearchActivity.this, R.mipmap.desc_check));
                // With exactly 9 brands, subList(0, 9) is the whole list; with fewer, the full
                // list is used to avoid an index error.
                if (minValue > data.size()) {
                    bandAdapter.setNewData(data);
                } else {
                    // subList is a view over data, so selection flags set while collapsed stay on
                    // the same TypeBean objects.
                    bandAdapter.setNewData(data.subList(0, minValue));
                }
            }
        });

        headerRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        bandAdapter = new BandAdapter(R.layout.item_content_layout);
        headerRecycle.setAdapter(bandAdapter);
        if (isSubBandList(data)) {
            bandAdapter.setNewData(data.subList(0, minValue));
        } else {
            bandAdapter.setNewData(data);
        }
        bandAdapter.setOnItemClickListener((adapter, view12, position) -> {
            TypeBean item = (TypeBean) adapter.getItem(position);
            item.setSelet(!item.isSelet());
            bandAdapter.refreshData(position);
        });
    }

    /**
     * Returns the first selected brand's name; "" when none is selected, and null for a null or
     * empty list.
     */
    private String getSeletBand(List<TypeBean> data) {
        if (data != null && !data.isEmpty()) {
            for (TypeBean bandDTO : data) {
                if (bandDTO.isSelet()) {
                    return bandDTO.getName();
                }
            }
            return "";
        }
        return null;
    }

    /**
     * 获取当前品牌拼接id
     */
    private String getSeletBandId(List<TypeBean> data) {
        StringBuilder seletBand = new StringBuilder();
        if (data != null && data.size() > 0 && !data.isEmpty()) {
            for (TypeBean bandDTO : data) {
                if (bandDTO.isSelet()) {
                    seletBand.append(bandDTO.getBrandId());
                    seletBand.append(",");
                }
            }
            if (seletBand.toString().length() > 0) {
                seletBand.deleteCharAt(seletBand.toString().length() - 1);
            } else return "";
        } else return "";
        return seletBand.toString();
    }

    private boolean isSubBandList(List<TypeBean> data) {
        // A null or empty list counts as size 0, so it never needs trimming.
        if (data == null || data.isEmpty()) data = new ArrayList<>();
        return data.size() > minValue;
    }

    private ArrayList<MultiItemEntity> generateData1(List<TypeBean> bandList) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < bandList.size(); i++) {
            HeaderItemVo headerItemVo = new HeaderItemVo("品牌", "");
            for (int j = 0; j < bandList.size(); j++) {
                TypeBean typeBean = bandList.get(j);
                headerItemVo.addSubItem(new ScreenConditionVo(typeBean.getName(), headerItemVo));
            }
            res.add(headerItemVo);
        }
        return res;
    }

    /**
     * Unchecks conditions both as list rows and inside each header, and blanks every header's
     * summary, so nothing stays checked whatever shape the adapter data has.
     */
    private void clearScreenState() {
        for (MultiItemEntity entity : screenAdapter.getData()) {
            if (entity instanceof ScreenConditionVo) {
                ((ScreenConditionVo) entity).setCheck(false);
            } else if (entity instanceof HeaderItemVo) {
                HeaderItemVo headerItemVo = (HeaderItemVo) entity;
                headerItemVo.subTitle = "";
                for (ScreenConditionVo conditionVo : headerItemVo.getSubItems()) {
                    conditionVo.setCheck(false);
                }
            }
        }
        screenAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the condition grid from body1DTO's field list, with the price and brand headers on
     * top. It needs both body1DTO and its field list, and clears isResetFilter once built.
     */
    private void setAdapterFilter() {
        if (body1DTO != null && body1DTO.getFieldList() != null) {
            list = generateData(body1DTO.getFieldList());
            screenAdapter = new ScreenAdapter(list);
            final GridLayoutManager manager = new GridLayoutManager(this, 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: a view type 1 condition takes 1 of the 3 columns; headers and every
                    // other type take the full row.
                    return screenAdapter.getItemViewType(position) != 1 ? manager.getSpanCount() : 1;
                }
            });
            View priceHeader = View.inflate(this, R.layout.sscreen_price_header_layout, null);
            setHeaderView(priceHeader, body1DTO);
            screenAdapter.addHeaderView(priceHeader);
            View bandHeader = View.inflate(this, R.layout.sscreen_band_header_layout, null);
            setAddHeaderView1(bandHeader, body1DTO);
            screenAdapter.addHeaderView(bandHeader);
            mRecyclerView.setAdapter(screenAdapter);
            mRecyclerView.setLayoutManager(manager);
            screenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
                    if (item instanceof ScreenConditionVo) {
                        ScreenConditionVo conditionVo = (ScreenConditionVo) item;
                        conditionVo.setCheck(!conditionVo.isCheck());
                        HeaderItemVo headerItemVo = conditionVo.getT();
                        headerItemVo.subTitle = getSelectedSubJoin(headerItemVo);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            isResetFilter = false;
        }
    }

    /**拼接该分组下已选条件的内容，逗号分隔*/
    private String getSelectedSubJoin(HeaderItemVo headerItemVo) {
        List<ScreenConditionVo> subItems = headerItemVo.getSubItems();
        List<ScreenConditionVo> checkedList = null;
        if (subItems != null) {
            checkedList = new ArrayList<>();
            for (int i = 0; i < subItems.size(); i++) {
                ScreenConditionVo conditionVo = subItems.get(i);
                if (conditionVo.isCheck())
                    checkedList.add(conditionVo);
            }
        }

        // Example: checked conditions "A" and "C" give "A,C"; none checked gives "".
        StringBuilder builder = new StringBuilder();
        if (checkedList != null && checkedList.size() > 0) {
            for (int i = 0; i < checkedList.size(); i++) {
                if (i < checkedList.size() - 1) {
                    builder.append(checkedList.get(i).getContent() + ",");
                } else {
                    builder.append(checkedList.get(i).getContent());
                }
            }
        }
        return builder.toString();
    }

    /**
     * Produces one header per server field, titled with its notes. fieldName is kept for building
     * the JSON in restScreenGson, and each condition is cast to String.
     */
    private ArrayList<MultiItemEntity> generateData(List<FieldListDTO> fieldList) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < fieldList.size(); i++) {
            FieldListDTO fieldListDTO = fieldList.get(i);
            HeaderItemVo headerItemVo = new HeaderItemVo(fieldListDTO.getFieldNotes(), "");
            headerItemVo.fieldName = fieldListDTO.getFieldName();
            List conditions = fieldListDTO.getConditions();
            for (int j = 0; j < conditions.size(); j++) {
                headerItemVo.addSubItem(new ScreenConditionVo((String) conditions.get(j), headerItemVo));
            }
            res.add(headerItemVo);
        }
        return res;
    }

    /**
     * Created in doInit, read by onNuiNeedAudioData, and started, stopped or released by
     * onNuiAudioStateChanged.
     */
    public  AudioRecord mAudioRecorder;
    /**
     * Sample phrases shown in the voice popup; showPopView picks one with an index from 0 to 9.
     */
    private String[] speek = {"轮胎", "森麒麟2455018", "米乐奇0214038", "米其林3053020",  "双钱2555519", "回力2156016", "马牌2454520", "朝阳2055017", "普利司通2254517", "玛吉斯2657016"};

    /**
     * Parses the final result into key through parseSpeekResult1, then searches with key. On the
     * UI thread it fills the box, saves history, hides the history block and loads page 0. The
     * popup is then dismissed.
     */
    private void parseSpeekResult(final String result) {
        parseSpeekResult1(result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != key) {
                    et_search.setText(key);
                    et_search.setSelection(key.length());
                    saveSearchData();
                    old_search_layout.setVisibility(View.GONE);
                    listview.setStart(0);
                    initData("down");
                }
                if (null!=popwindow)
                    popwindow.dissmiss();
            }
        });
    }

    /**
     * Latest recognition text of the current voice session after digit mapping; written from the
     * SDK callback and read in posted UI runnables.
     */
    private String key;

    private void parseSpeekResult1(String result) {

        // Only results that contain "payload" are parsed, and payload.result is taken as the text.
        // An empty text returns before key is changed further.
        if (result.contains("payload")) {
            try {
                JSONObject asrObject = new JSONObject(result);
                key = asrObject.getJSONObject("payload").getString("result");

                if (null == key || "".equals(key))
                    return;
                // Maps spoken numeral characters one by one to ASCII digits. Example: "二五五"
                // becomes "255". Both "一" and "幺" map to 1.
                key = key.replace("零", "0");
                key = key.replace("一", "1");
                key = key.replace("幺", "1");
                key = key.replace("二", "2");
                key = key.replace("三", "3");
                key = key.replace("四", "4");
                key = key.replace("五", "5");
                key = key.replace("六", "6");
                key = key.replace("七", "7");
                key = key.replace("八", "8");
                key = key.replace("九", "9");
                // On the UI thread, hides the tip and shows the recognized text in quotes. Both
                // views may be null before the popup has been shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null!=tv_tip_voice_anim)
                            tv_tip_voice_anim.setVisibility(View.GONE);
                        if (null!=tv_content_voice)
                            tv_content_voice.setText("“" + key + "”");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 对外暴露的结果：将当前已选筛选条件组装成 {fieldName: "a,b"} 的 json
     */
    private String restScreenGson() {
        // Returns JSON for the first header that has any checked condition, for example
        // {"size":"A,B"}; later headers are not included. "" when nothing is checked.
        List<MultiItemEntity> data = screenAdapter != null ? screenAdapter.getData() : null;
        if (data != null) {
            for (MultiItemEntity entity : data) {
                if (entity instanceof ScreenConditionVo) {
                    continue;
                }
                if (entity instanceof HeaderItemVo) {
                    HeaderItemVo headerItemVo = (HeaderItemVo) entity;
                    List<ScreenConditionVo> subItems = headerItemVo.getSubItems();
                    List<ScreenConditionVo> checkedList = null;
                    // The stream filter runs only on API 24 and above. Below that, checkedList
                    // stays null and the method returns "".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && subItems != null) {
                        checkedList = subItems.stream().filter(conditionVo -> conditionVo.isCheck()).collect(Collectors.toList());
                    }
                    StringBuilder builder = new StringBuilder();
                    if (checkedList != null && checkedList.size() > 0) {
                        for (int i = 0; i < checkedList.size(); i++) {
                            if (i < checkedList.size() - 1) {
                                builder.append(checkedList.get(i).getContent() + ",");
                            } else {
                                builder.append(checkedList.get(i).getContent());
                            }
                        }
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty(headerItemVo.fieldName, builder.toString());
                        return jsonObject.toString();
                    }
                }
            }
        }
        return "";
    }

    private String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO};

    /**
     * startDialog and stopDialog post their NativeNui calls through this handler.
     */
    private Handler mHandler;
    private HandlerThread mHanderThread;
    private AtomicBoolean vadMode = new AtomicBoolean(false);
    /**
     * Set only when NativeNui.initialize returns 0; stopDialog checks it through
     * checkNotInitToast.
     */
    private boolean mInit = false;
    private MediaPlayer mp;

    /**
     * 语音识别
     */
    private void startDialog() {
        if (mHandler == null) {
            mHanderThread = new HandlerThread("nui");
            mHanderThread.start();
            mHandler = new Handler(mHanderThread.getLooper());
            doInit();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("TAG", "start done with " + NativeNui.GetInstance().startDialog(Constants.VadMode.TYPE_P2T, genDialogParams()));
            }
        });
    }

    /**
     * Serializes an empty parameter object, which yields "{}".
     */
    private String genDialogParams() {
        String res = "";
        try {
            com.alibaba.fastjson.JSONObject parameters = new com.alibaba.fastjson.JSONObject();
            res = parameters.toString();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }

        Log.i("TAG", "dialog params: " + res);
        return res;
    }

    /**
     * Shows the init-failure toast and does nothing else when the SDK is not initialized.
     * Otherwise it posts stopDialog to the handler thread.
     */
    private void stopDialog() {
        if (!checkNotInitToast()) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                long ret = NativeNui.GetInstance().stopDialog();
                Log.i("TAG", "cancel dialog " + ret + " end");
            }
        });
    }

    /**
     * Returns true when initialized. Otherwise it posts a toast to the UI thread and returns
     * false.
     */
    private boolean checkNotInitToast() {
        if (!mInit) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(SupplyItemSearchActivity.this, "初始化失败");
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Creates the recorder, initializes NativeNui with a model path and a new timestamped debug
     * directory, then applies runtime parameters. setParams runs even when initialize fails. Any
     * exception hides the voice button.
     */
    private void doInit() {
        try {
            String modelPath = CommonUtils.getModelPath(SupplyItemSearchActivity.this);
            // getExternalCacheDir() can return null; the resulting exception is caught below and
            // the voice button is hidden.
            String debugPath = this.getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
            Utils.createDir(debugPath);

            // Mono 16-bit PCM at SAMPLE_RATE with a buffer of WAVE_FRAM_SIZE * 4 bytes, recorded
            // from the CAMCORDER source.
            mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, WAVE_FRAM_SIZE * 4);

            int ret = NativeNui.GetInstance().initialize(this,
                    genInitParams(modelPath, debugPath), Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
            if (ret == 0) {
                mInit = true;

            }

            NativeNui.GetInstance().setParams(genParams());
        } catch (Exception e) {
            iv_voice_inquiry.setVisibility(View.GONE);
        }
    }

    /**
     * Starts from the ticket object returned by Auth and adds the workspace, debug path, sample
     * rate and format. Any exception, including a null ticket, returns "".
     */
    private String genInitParams(String workPath, String debugPath) {
        String str = "";
        try {
            com.alibaba.fastjson.JSONObject object = Auth.getAliYunTicket();
            object.put("workspace", workPath);
            object.put("debug_path", debugPath);
            object.put("sample_rate", "16000");
            object.put("format", "opus");
            str = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Turns on intermediate results. Without this, no EVENT_ASR_PARTIAL_RESULT arrives and no
     * text is previewed in the popup.
     */
    private String genParams() {
        String params = "";
        try {
            com.alibaba.fastjson.JSONObject nls_config = new com.alibaba.fastjson.JSONObject();
            nls_config.put("enable_intermediate_result", true);
            com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
            object.put("nls_config", nls_config);
            object.put("service_type", 0);
            params = object.toString();

        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_search;
    }

}
