/*
 * Runs the supply goods screen: a paged pull-to-refresh list of goods loaded over HTTP, three sort
 * buttons, a warehouse chip grid, a category drop-down made of two linked lists, and a right-hand
 * drawer with filter groups and price inputs. initView reads the starting categories, brand and
 * series from the launching Intent, builds adapters and listeners, and starts the first load.
 * onResume refreshes the cart totals and reloads. Reloads end in getGoodsList, which turns the
 * sort, category, warehouse, price and filter state kept in fields into request parameters. The
 * first successful response also carries filter options, which parseData turns into drawer groups,
 * and closing the drawer applies the selections with a reload.
 */
package com.talletia.business.supply;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.biz.App;
import com.melsaro.biz.R;
import com.melsaro.biz.common.ToastUtil;
import com.melsaro.biz.domain.BaseInitData;
import com.melsaro.biz.domain.WarehouseBody;
import com.melsaro.biz.utils.BaseClient;
import com.melsaro.biz.utils.ILstItemVisibleListener;
import com.melsaro.biz.utils.Response;
import com.melsaro.biz.utils.ViewUtil;
import com.melsaro.biz.widget.EptyLayout;
import com.melsaro.biz.widget.MyPullToRefreshView;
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
import com.talletia.business.supply.bean.SupplyItemType;
import com.talletia.business.supply.newui.SupplyItemTypeCache;
import com.rennotia.activity.MyOrderActivity;
import com.rennotia.adapter.GoodsFilterAdapter;
import com.rennotia.bean.FilterBean;
import com.rennotia.bean.FilterItemBean;
import com.rennotia.bean.TypeBean;
import com.rennotia.utils.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;

public class SupplyActivity extends BaseActivity implements View.OnClickListener, BaseInitData, SupplyItemTypeCache.LoasTypeCallback {
    /**
     * Holds the same label that the warehouse code compares against, although resetWarehouseStr
     * and isCheckAvailable compare the literal string rather than this constant.
     */
    public static final String PLATFORM = "工厂直供";
    public static final String mPageName = "supply";
    public static boolean refresh_address;

    MyPullToRefreshView listview;
    LinearLayout supply_type_btn;
    TextView supply_type_txt;
    ImageView supply_type_img;
    LinearLayout supply_price_btn;
    TextView supply_price_txt;
    ImageView supply_price_img;
    LinearLayout supply_sale_btn;
    TextView supply_sale_txt;
    ImageView supply_sale_img;

    View viewMaskBg;
    ListView leftListView;
    ListView rightListView;
    View list_layout;
    View shopcart_layout;
    FrameLayout anilayout;
    LinearLayout ll_sssssssss_supply;
    DrawerLayout drawer_supply;
    EditText ed_start_price, ed_end_price;
    TextView cart_price;
    TextView cart_count;
    View iv_back;
    View tv_search;
    LinearLayout iv_filter_supply;
    LinearLayout top_titlebar;//title 标题栏
    BaseClient client;//网络请求
    EptyLayout eptyLayout;//空布局
    List<SupplyItem> items;
    SupplyItemAdapter adapter;
    SupplyItemTypeAdapter typeLeftAdapter;
    List<SupplyItemType> typeLeftList;
    SupplyItemTypeAdapter typeRightAdapter;
    List<SupplyItemType> typeRightList;
    SupplyItemType leftSelectItemType;//左菜单选中类型
    SupplyItemType rightSelectItemType;//右菜单选中类型
    TextView tv_reset_sf;
    TextView tv_ok_sf;
    private GoodsFilterAdapter filterAdapter;
    /**
     * Kept in step by the DrawerListener callbacks. The filter button and the back key read it to
     * choose between opening the drawer, closing it, or finishing.
     */
    private boolean isOpen = false;
    /**
     * Taken from the Intent's int extra as text, so an Intent without the extra gives "0".
     * parseData pre-selects the brand with this id, brandId() merges it into the request, and
     * closing the drawer sets it to "".
     */
    private String brand_id = "";//现在品牌
    private String startPrice = "";
    private String endPrice = "";
    private String conditionsInfo = "";
    private String productSeries = "";
    /**
     * Stays true until the drawer groups have been built. While it is true, every successful load
     * calls parseData, and setFilterAdapter sets it to false so later responses leave the user's
     * selections alone.
     */
    private boolean isResetFilter = true;//首次过滤 解析数据
    /**
     * Drawer filter groups in the order parseData added them. createResult finds a group by its
     * title, not by its position.
     */
    private List<FilterBean> filterBeanList = new ArrayList<>();//过滤item数据
    boolean typeBtnUp = false;//点击筛选up
    boolean priceBtnUp = false;
    int falgLoad;//ｌｏａｄＳａｔｕｓ
    int panelHeight;//height
    int selectTypeId = 0;
    int priceSort = 0;//价格排序 0 asc 1desc
    /**
     * Sent as sortType. Each sort button switches between its own pair of codes (type 5/6, price
     * 1/2, sales 3/4). Because it starts at 5, the first tap on the type button moves to 6, while
     * the first tap on price moves to 1.
     */
    int sortType = 5;//sort 1 价格高到底 2价格地到高 3销量高到底 4销量地到高
    /**
     * Set when the Intent carried a first- or second-level category id. itemTypeLoadedCall then
     * runs refreshJump to select those categories instead of defaulting to the leading
     * all-categories entry.
     */
    boolean intoFlag = false;
    String search_key = "";

    public static int updown_count = 5;
    /**
     * Number of brands shown while the brand header is collapsed. A longer brand list is cut to
     * its first 9 entries until the header is expanded.
     */
    public static final int minValue = 9;
    boolean isOpenBand;
    boolean type_init_bool = false;
    RecyclerView mRecyclerView;
    /**
     * Compared with 2 in itemTypeLoadedCall. While it is not 2, a self-created store that entered
     * with preset categories keeps intoFlag set, and refreshJump does not run.
     */
    int location_run_type = 0;
    PriceRangeAdapter priceRangeAdapter;
    public static boolean show_my_orders;
    boolean userStore = false;
    /**
     * Adapter for the warehouse chips. getGoodsList reads the check flags of its data on every
     * request.
     */
    BaseQuickAdapter adapter1;
    RecyclerView rv_warehouse_layout;

    /**
     * Lays the warehouse chips out four per row, and each chip's background and text color follow
     * its check flag. A tap flips that one chip and reloads at once, so several warehouses can be
     * selected together.
     */
    private void initRecylcerView() {
        rv_warehouse_layout.setLayoutManager(new GridLayoutManager(this, 4));
        adapter1 = new BaseQuickAdapter<WarehouseBody, BaseViewHolder>(R.layout.warehouse_name_item) {
            @Override
            protected void convert(BaseViewHolder helper, WarehouseBody warehouseBody) {
                helper.setText(R.id.tv_warehouse_name, warehouseBody.getAbbreviation());
                if (warehouseBody.isCheck()) {
                    helper.setBackgroundRes(R.id.tv_warehouse_name, R.drawable.warehouse_name_bg_check);
                    helper.setTextColor(R.id.tv_warehouse_name, ContextCompat.getColor(SupplyActivity.this, R.color.color_fca671));
                } else {
                    helper.setBackgroundRes(R.id.tv_warehouse_name, R.drawable.warehouse_name_bg);
                    helper.setTextColor(R.id.tv_warehouse_name, ContextCompat.getColor(SupplyActivity.this, R.color.font_color_33));
                }

            }
        };
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            WarehouseBody item = (WarehouseBody) adapter.getData().get(position);
            //多选
            item.setCheck(!item.isCheck());
            // Only the tapped row is redrawn. getGoodsList then reads the new flag through
            // isCheckAvailable and resetWarehouseStr.
            adapter.notifyItemChanged(position);
            getGoodsList("down");
        });
        rv_warehouse_layout.setAdapter(adapter1);

    }

    /**
     * Sets every incoming warehouse to unchecked, then appends an unchecked "工厂直供" entry to the
     * same list and returns it. An empty input therefore comes back holding only that entry. When
     * checked, that entry becomes inStock=1 in the request rather than a warehouse id.
     */
    private List<WarehouseBody> setRecylerViewData(List<WarehouseBody> data) {
        if (!data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {//将所有数据设置未选中状态
                WarehouseBody item = data.get(i);
                item.setCheck(false);
            }
        }
        data.add(new WarehouseBody("1", "工厂直供", false));
        return data;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply1;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white, true);
        initRecylcerView();
        // Read once per screen creation. It decides in itemTypeLoadedCall whether the preset
        // categories from the Intent are applied.
        userStore = App.user.isSelfCreator();
        mRecyclerView = findViewById(R.id.rv);
        anilayout.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // A missing category id defaults to 0. getGoodsList sends 0 as-is, and refreshJump treats
        // 0 as no preselection.
        firstItemTypeId = intent.getLongExtra("firstItemTypeId", 0L);
        secondItemTypeId = intent.getLongExtra("secondItemTypeId", 0L);
        // With no preType in the Intent, the user's profession type is parsed instead. A missing
        // or non-numeric value falls into the catch and leaves 0.
        preType = intent.getLongExtra("preType", 0);
        brand_id = "" + intent.getIntExtra("brandId", 0);
        // May be null when the extra is absent. isEmpty treats null as empty, so productSeries is
        // then left out of the request.
        productSeries = intent.getStringExtra("productSeries");
        if (preType == 0L) {//如果没有传值,就使用用户的职业类型
            try {
                preType = Long.parseLong(App.user.getProfessionType());
            } catch (Exception ex) {
                preType = 0L;
            }
        }
        // A non-zero first- or second-level id means the caller asked for a specific category,
        // which refreshJump applies once the type list has loaded.
        if ((firstItemTypeId != 0L) || (secondItemTypeId != 0L)) {
            intoFlag = true;
        }
        items = new ArrayList<SupplyItem>();
        // The list adapter is given the cart bar and the overlay layout made visible above, along
        // with a 0 dp value converted to pixels.
        adapter = new SupplyItemAdapter(this, items, shopcart_layout, anilayout, ViewUtil.dip2px(this, 0.0F));
        adapter.itemDetailsEventName = "列表页_查看详情";
        adapter.selectOkEventName = "列表页_选好了";
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down resets the paging start before reloading with "down", so the
                        // request begins again from the first page.
                        listview.setStart(0);
                        initData("down");
                    }
                });
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {
            @Override
            public void onLastItemVisible() {
                // Reaching the last row hands paging over to the helper's onLastItemVisible2 with
                // this list.
                super.onLastItemVisible2(listview);
            }
        });

        initFilter();
        // client and eptyLayout must exist before the first initData, because getGoodsList sends
        // through client and its callbacks report through eptyLayout.
        client = new BaseClient();
        eptyLayout = new EptyLayout(this, listview, this);
        // Locked closed, so the drawer cannot be swiped open. It opens only through the filter
        // button, which calls openDrawer.
        drawer_supply.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁用滑动功能，你只能通过点击打开他
        eptyLayout.showLoading();
        initData("down");
        falgLoad = 1;

        drawer_supply.setDrawerListener(new DrawerLayout.DrawerListener() {
            /**
             * 当一个抽屉被完全打开的时候被调用
             */
            @Override
            public void onDrawerOpened(View arg0) {
                isOpen = true;
            }

            /**
             * 当一个抽屉完全关闭的时候调用此方法
             */
            @Override
            public void onDrawerClosed(View arg0) {
                // Closing the drawer is where filter choices take effect. It drops the Intent
                // brand, resets paging and reloads, so from then on getGoodsList reads only the
                // drawer selections. tv_ok_sf only closes the drawer and relies on this.
                isOpen = false;
                brand_id = "";
                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
            }

            /**
             * 当抽屉被滑动的时候调用此方法
             * arg1 表示 滑动的幅度（0-1）
             */
            @Override
            public void onDrawerSlide(View arg0, float arg1) {
            }

            /**
             * 当抽屉滑动状态改变的时候被调用
             */
            @Override
            public void onDrawerStateChanged(int status) {
            }
        });
        iv_back.setOnClickListener(this);
        iv_filter_supply.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_reset_sf.setOnClickListener(this);
        tv_ok_sf.setOnClickListener(this);
    }


    //初始化filter，设置adapter，listener
    private void initFilter() {
        // Both category lists start empty. The left one is filled by itemTypeLoadedCall, and the
        // right one is rebuilt from the selected left entry's sub-types.
        typeLeftList = new ArrayList<SupplyItemType>();
        typeRightList = new ArrayList<SupplyItemType>();
        typeLeftAdapter = new SupplyItemTypeAdapter(this, typeLeftList, 0);
        typeRightAdapter = new SupplyItemTypeAdapter(this, typeRightList, 1);
        leftListView.setAdapter(typeLeftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long id) {
                // Clears the previous pick's flag before replacing it, so at most one left entry
                // is drawn as selected.
                if (leftSelectItemType != null) {
                    leftSelectItemType.setSelect(false);
                }
                leftSelectItemType = typeLeftList.get(pos);
                firstItemTypeId = leftSelectItemType.getId();
                clickLeft();
            }

        });
        rightListView.setAdapter(typeRightAdapter);
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long id) {
                // Same single-selection rule for the right list. clickRight then sets the new
                // entry's flag and applies it.
                if (rightSelectItemType != null) {
                    rightSelectItemType.setSelect(false);
                }
                rightSelectItemType = typeRightList.get(pos);
                secondItemTypeId = rightSelectItemType.getId();
                clickRight();
            }

        });
        // The drop-down panel and its dimming mask start hidden; show makes them visible.
        viewMaskBg.setVisibility(View.GONE);
        list_layout.setVisibility(View.GONE);
        supply_type_btn.setOnClickListener(this);
        supply_price_btn.setOnClickListener(this);
        supply_sale_btn.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);
    }

    //类型按钮选中
    private void typeBtnUp() {
        typeBtnUp = true;
        supply_type_txt.setTextColor(getResources().getColor(R.color.color_fca671));
        supply_type_img.setImageResource(R.mipmap.asce_chek);
    }

    //类型按钮恢复默认
    private void typeBtnDown() {
        typeBtnUp = false;
        supply_type_txt.setTextColor(getResources().getColor(R.color.black_gray_color));
        supply_type_img.setImageResource(R.mipmap.desc_check);
    }

    //价格升序
    private void priceBtnUp() {
        priceSort = 0;//默认asc
        supply_price_txt.setTextColor(getResources().getColor(R.color.color_fca671));
        supply_price_img.setImageResource(R.mipmap.asce_chek);
    }

    //价格降序
    private void priceBtnDown() {
        priceSort = 1;
        supply_price_txt.setTextColor(getResources().getColor(R.color.color_fca671));
        supply_price_img.setImageResource(R.mipmap.desc_check);
    }

    //销量按钮取消选中
    private void saleBtnDown() {
        supply_sale_img.setVisibility(View.GONE);
        supply_sale_txt.setTextColor(getResources().getColor(R.color.black_gray_color));
    }

    //销量按钮选中
    private void saleBtnUp() {
        supply_sale_txt.setTextColor(getResources().getColor(R.color.color_fca671));
        supply_sale_img.setVisibility(View.VISIBLE);
    }

    //显示下拉框
    private void show() {
        // Toggles the category drop-down. When it is open it closes it. Otherwise it shows the
        // mask and panel, then waits for a layout pass so the panel's measured height is known
        // before sliding it from -height to 0 over 200 ms.
        if (typeBtnUp) {
            typeBtnDown();
            hide();
        } else {
            typeBtnUp();
            viewMaskBg.setVisibility(View.VISIBLE);
            list_layout.setVisibility(View.VISIBLE);
            final ViewTreeObserver vto = list_layout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener
                    (new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed on the first call, so the slide runs once per opening rather
                            // than on every later layout change.
                            list_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            //height是内容的高度
                            panelHeight = list_layout.getHeight();
                            Log.e("cqjf", "panelHeight=" + panelHeight);
                            ObjectAnimator.ofFloat(list_layout, "translationY", -panelHeight, 0).setDuration(200).
                                    start();
                        }
                    });
        }
    }

    //隐藏下拉框
    private void hide() {
        // Slides the panel up by the height measured in show. If show's layout pass has not run
        // yet, panelHeight still holds the previous value, which is 0 at first.
        viewMaskBg.setVisibility(View.GONE);
        ObjectAnimator.ofFloat(list_layout, "translationY", 0, -panelHeight).setDuration(200).start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the title action and the search view open the search screen with the current
            // category ids.
            case R.id.title_right:
            case R.id.tv_search:
                Intent intent = new Intent(this, SupplyItemSearchActivity.class);
                intent.putExtra("firstItemTypeId", firstItemTypeId);
                intent.putExtra("secondItemTypeId", secondItemTypeId);
                startActivity(intent);
                break;
            // Clears the typed price range and every filter item's selection. Nothing reloads
            // until the drawer closes.
            case R.id.tv_reset_sf:
                ed_start_price.setText("");
                ed_end_price.setText("");
                resetFilterData();
                break;
            // Only closes the drawer and the keyboard; the reload comes from onDrawerClosed.
            case R.id.tv_ok_sf:
                drawer_supply.closeDrawer(Gravity.END);
                KeyboardUtils.hideSoftkeyboard(this);

                break;
            case R.id.iv_back:
                finish();
                break;
            // isOpen follows the drawer callbacks, so this toggles the drawer from whatever state
            // it has actually reached.
            case R.id.iv_filter_supply:
                if (isOpen) {
                    drawer_supply.closeDrawer(Gravity.END);
                } else {
                    drawer_supply.openDrawer(Gravity.END);
                }
                break;
            // Sort buttons share one pattern. setSortView greys all three and hides their arrows,
            // then the tapped button is highlighted and switches between its two codes, showing
            // desc_check for the first code (5, 1, 3) and asce_chek for the second (6, 2, 4). Each
            // tap reloads from the first page.
            case R.id.supply_type_btn:
                setSortView();
                supply_type_txt.setTextColor(getResources().getColor(R.color.color_fca671));
                if (sortType == 5) {
                    sortType = 6;
                    supply_type_img.setImageResource(R.mipmap.asce_chek);
                } else {
                    sortType = 5;
                    supply_type_img.setImageResource(R.mipmap.desc_check);
                }
                supply_type_img.setVisibility(View.VISIBLE);
                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;
            case R.id.supply_price_btn:
                setSortView();
                supply_price_txt.setTextColor(getResources().getColor(R.color.color_fca671));
                if (sortType == 1) {
                    sortType = 2;
                    supply_price_img.setImageResource(R.mipmap.asce_chek);
                } else {
                    sortType = 1;
                    supply_price_img.setImageResource(R.mipmap.desc_check);
                }
                supply_price_img.setVisibility(View.VISIBLE);
                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;
            case R.id.supply_sale_btn:
                setSortView();
                supply_sale_txt.setTextColor(getResources().getColor(R.color.color_fca671));
                if (sortType == 3) {
                    sortType = 4;
                    supply_sale_img.setImageResource(R.mipmap.asce_chek);
                } else {
                    sortType = 3;
                    supply_sale_img.setImageResource(R.mipmap.desc_check);
                }
                supply_sale_img.setVisibility(View.VISIBLE);

                listview.setStart(0);
                eptyLayout.showLoading();
                initData("down");
                break;
            // Tapping the dimmed mask closes the drop-down the same way a second tap on the type
            // button would.
            case R.id.view_mask_bg:
                typeBtnDown();
                hide();
                break;
            default:
                break;
        }
    }

    //重置过滤ui
    private void resetFilterData() {
        // Runs on the main thread because it ends by refreshing the adapter. filterAdapter stays
        // null until a response has produced at least one group, which is why the refresh is
        // guarded.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < filterBeanList.size(); i++) {
                    FilterBean filterBean = filterBeanList.get(i);
                    List<FilterItemBean> itemBean = filterBean.getItemBean();
                    for (int j = 0; j < itemBean.size(); j++) {
                        FilterItemBean filterItemBean = itemBean.get(j);
                        filterItemBean.setSelect(false);
                    }
                }
                if (filterAdapter != null)
                    filterAdapter.updateAdapter(filterBeanList);
            }
        });
    }


    /**
     * Puts all three sort buttons back to grey with hidden arrows, so that only the one tapped
     * next is highlighted.
     */
    private void setSortView() {
        supply_type_txt.setTextColor(getResources().getColor(R.color.black_gray_color));
        supply_sale_txt.setTextColor(getResources().getColor(R.color.black_gray_color));
        supply_price_txt.setTextColor(getResources().getColor(R.color.black_gray_color));
        supply_type_img.setVisibility(View.GONE);
        supply_sale_img.setVisibility(View.GONE);
        supply_price_img.setVisibility(View.GONE);

    }


    /**
     * Asks for RECORD_AUDIO with request code 100. When it is already granted, search opens
     * straight away; otherwise onRequestPermissionsResult opens it once granted.
     */
    private void checkPermi() {
        int recordAudioStatus = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (recordAudioStatus != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 100);
        } else {
            Intent intent = new Intent(this, SupplyItemSearchActivity.class);
            intent.putExtra("firstItemTypeId", firstItemTypeId);
            intent.putExtra("secondItemTypeId", secondItemTypeId);
            startActivity(intent);
        }
    }

    /**
     * Required by BaseInitData. The load type ("down" in every call here) goes on to getGoodsList,
     * which passes it to the list's paging and to the result and error handling.
     */
    @Override
    public void initData(Object loadType) {
        getGoodsList(loadType);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Cart totals are read from ShopCart each time the screen comes back, so changes made on
        // other screens show up. Count example: 3 items gives "共3件".
        if (cart_price != null) {
            cart_price.setText("¥ " + ShopCart.getCartPrice());
        }
        if (cart_count != null) {
            cart_count.setText("共" + ShopCart.getCartCount() + "件");
        }
        // A pending request to show orders wins over reloading. Both this class's flag and the
        // search screen's flag are cleared first so the order screen opens only once, and the
        // method returns without reloading the list.
        if (show_my_orders) {
            SupplyItemSearchActivity.show_my_orders = false;
            Intent intent = new Intent(this, MyOrderActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("currentItem", 0);
            startActivity(intent);
            show_my_orders = false;
            return;
        }
        // Every return to the screen reloads from the first page with the current filters.
        listview.setStart(0);
        eptyLayout.showLoading();
        initData("down");
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Back closes an open drawer, or otherwise finishes the screen. Every key, back included,
     * returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // grantResults can be empty if the request was interrupted, hence the length check
                // before the first result is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, SupplyItemSearchActivity.class);
                    intent.putExtra("firstItemTypeId", firstItemTypeId);
                    intent.putExtra("secondItemTypeId", secondItemTypeId);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, "请打开录音权限");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by SupplyItemTypeCache with the category tree. A null or empty list is ignored.
     * Otherwise every flag is cleared, and the left list is rebuilt with a leading "全部品类" entry of
     * id 0 followed by the loaded types.
     */
    @Override
    public void itemTypeLoadedCall(List<SupplyItemType> itemTypeList) {
        if (itemTypeList == null) {
            return;
        }
        if (itemTypeList.size() < 1) {
            return;
        }
        for (int i = 0; i < itemTypeList.size(); i++) {
            itemTypeList.get(i).setSelect(false);
        }
        typeLeftList.clear();
        typeLeftList.add(SupplyItemType.createAllSupplyItemType("全部品类", 0L));
        typeLeftList.addAll(itemTypeList);
        type_init_bool = true;
        if (intoFlag) {
            // A self-created store with location_run_type other than 2 returns here with intoFlag
            // still set, so the preset categories are not applied.
            if ((userStore) && (location_run_type != 2)) {
                return;
            } else {
                intoFlag = false;
                refreshJump();
                return;
            }
        } else {
            // Without a preset, the leading all-categories entry becomes the left selection,
            // although its flag is not set here.
            leftSelectItemType = typeLeftList.get(0);
        }
    }

    long preType;
    long firstItemTypeId = 0L;

    /**
     * Rebuilds both selections from firstItemTypeId and secondItemTypeId. Example: first id 12 is
     * found, but second id 99 is not among its sub-types. The right list becomes "全部" plus those
     * sub-types, "全部" (id 0) is selected, and secondItemTypeId is rewritten to 0 at the end.
     */
    void refreshJump() {
        leftSelectItemType = null;
        rightSelectItemType = null;
        // The matching left entry is flagged and scrolled into view. A first id with no match
        // leaves leftSelectItemType null for the fallback below.
        if (firstItemTypeId != 0L) {
            for (int i = 0; i < typeLeftList.size(); i++) {
                SupplyItemType type = typeLeftList.get(i);
                if (type.getId() == firstItemTypeId) {
                    leftSelectItemType = type;
                    leftSelectItemType.setSelect(true);
                    leftListView.setSelection(i);
                    break;
                }
            }
        }

        if (secondItemTypeId != 0L) {
            if (leftSelectItemType != null) {
                List<SupplyItemType> rightTypeList = leftSelectItemType.getSubItemTypes();
                if ((rightTypeList != null) && (rightTypeList.size() > 0)) {
                    for (int i = 0; i < rightTypeList.size(); i++) {
                        SupplyItemType type = rightTypeList.get(i);
                        type.setSelect(false);
                        if (secondItemTypeId == type.getId()) {
                            // The right list is filled only once the match is found. If the loop
                            // ends without a match, the list stays as it was and the fallback
                            // below takes over.
                            typeRightList.add(SupplyItemType.createAllSupplyItemType("全部", 0L));
                            typeRightList.addAll(rightTypeList);
                            rightSelectItemType = type;
                            rightSelectItemType.setSelect(true);
                            typeRightAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
        // No right selection yet. If the left entry has sub-types, "全部" plus those sub-types are
        // shown with "全部" selected. If no left entry matched, the first left entry is used, and
        // its sub-types may be null.
        if (rightSelectItemType == null) {
            if (leftSelectItemType != null) {
                List<SupplyItemType> rightTypeList = leftSelectItemType.getSubItemTypes();
                if ((rightTypeList != null) && (rightTypeList.size() > 0)) {
                    SupplyItemType type = SupplyItemType.createAllSupplyItemType("全部", 0L);
                    typeRightList.add(type);
                    typeRightList.addAll(leftSelectItemType.getSubItemTypes());
                    rightSelectItemType = type;
                    rightSelectItemType.setSelect(true);
                }
            } else {
                if (typeLeftList.size() > 0) {
                    leftSelectItemType = typeLeftList.get(0);
                    List<SupplyItemType> rightTypeList = leftSelectItemType.getSubItemTypes();
                    SupplyItemType type = SupplyItemType.createAllSupplyItemType("全部", 0L);
                    typeRightList.add(type);
                    if (rightTypeList != null) typeRightList.addAll(rightTypeList);
                    rightSelectItemType = type;
                    rightSelectItemType.setSelect(true);
                }
            }
        }
        // The label shows the sub-type's name unless "全部" (id 0) is chosen, in which case it shows
        // the left entry's name.
        if (rightSelectItemType != null && rightSelectItemType.getId() != 0L) {
            setShowTypeTxt(rightSelectItemType.getName());
        } else {
            if (leftSelectItemType != null) {
                setShowTypeTxt(leftSelectItemType.getName());
            }
        }
        // Keeps secondItemTypeId in step with what is actually selected, so an unmatched or
        // missing right selection sends 0.
        secondItemTypeId = rightSelectItemType != null ? rightSelectItemType.getId() : 0L;
        typeLeftAdapter.notifyDataSetChanged();
        typeRightAdapter.notifyDataSetChanged();
    }

    long secondItemTypeId = 0L;

    void setShowTypeTxt(String content) {
    }

    //点击左边
    void clickLeft() {

        typeRightList.clear();
        leftSelectItemType.setSelect(true);
        typeLeftAdapter.notifyDataSetChanged();
        List<SupplyItemType> rightTypeList = leftSelectItemType.getSubItemTypes();
        firstItemTypeId = leftSelectItemType.getId();
        if ((rightTypeList != null) && (rightTypeList.size() > 0)) {
            for (int i = 0; i < rightTypeList.size(); i++) {
                SupplyItemType type = rightTypeList.get(i);
                type.setSelect(false);
            }
            typeRightList.add(SupplyItemType.createAllSupplyItemType("全部", 0L));
            typeRightList.addAll(rightTypeList);
        } else {
            secondItemTypeId = 0L;
            setShowTypeTxt(leftSelectItemType.getName());
            typeBtnDown();
            hide();
            eptyLayout.showLoading();
            initData("down");
        }
        typeRightAdapter.notifyDataSetChanged();

    }


    //点击右边
    void clickRight() {
        // Applies the right choice. "全部" (id 0) clears secondItemTypeId so only the first-level id
        // filters; any other entry sets it. The drop-down then closes and the list reloads.
        typeBtnDown();
        if (rightSelectItemType != null) {
            rightSelectItemType.setSelect(true);
            if (rightSelectItemType.getId() != 0L) {
                secondItemTypeId = rightSelectItemType.getId();
                setShowTypeTxt(rightSelectItemType.getName());
            } else {
                secondItemTypeId = 0L;
                setShowTypeTxt(leftSelectItemType.getName());
            }
        }
        typeRightAdapter.notifyDataSetChanged();
        hide();
        eptyLayout.showLoading();
        initData("down");
    }

    /**
     * 获取goods列表数据
     */
    private void getGoodsList(Object type) {
        //网络请求参数
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Page sent is the list's start for this load type plus 1, with 20 rows per page.
        int start = listview.getStart(type) + 1;

        params.put("userId", App.user.getUserId());
        params.put("firstItemTypeId", firstItemTypeId);
        params.put("secondItemTypeId", secondItemTypeId);
        params.put("sortType", sortType);
        // The search text goes out under both searchKeyValue and keyword.
        params.put("searchKeyValue", search_key);
        params.put("keyword", search_key);
        // brandId, productId, formulaType, relationshipIds, conditionsInfo and productSeries are
        // added only when non-empty. warehouseIds and both prices are always sent, even as "".
        String brands = brandId();
        if (!isEmpty(brands)) {
            params.put("brandId", brands);
        }
        params.put("page", start);
        params.put("row", 20);
        // inStock=1 is added only while the "工厂直供" chip is checked. resetWarehouseStr keeps that
        // chip out of warehouseIds.
        if (isCheckAvailable(adapter1.getData())) {
            params.put("inStock", 1);
        }
        params.put("warehouseIds", resetWarehouseStr(adapter1.getData()));
        // Both prices are sent as typed, untrimmed, from whichever EditText the fields currently
        // point to.
        params.put("startPrice", ed_start_price.getText().toString());//价格开始
        params.put("endPrice", ed_end_price.getText().toString());//价格结束
        if (!isEmpty(conditionsInfo)) {
            params.put("conditionsInfo", conditionsInfo);
        }

        // createResult indexes follow FILTER_TITLES: 1 gives productId, 2 gives formulaType, and 3
        // and 4 are combined by relationshipIds.
        String productId = createResult(1);//规格
        if (!isEmpty(productId)) {
            params.put("productId", productId);
        }
        String formulaType = createResult(2);//花纹类型
        if (!isEmpty(formulaType)) {
            params.put("formulaType", formulaType);
        }
        String relationshipIds = relationshipIds();//适用轮位、运距
        if (!isEmpty(relationshipIds)) {
            params.put("relationshipIds", relationshipIds);
        }
        if (!isEmpty(productSeries)) {
            params.put("productSeries", productSeries);
        }
        client.otherHttpRequest(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8605/merchantPurchase/pageGoodsByDriver", params, new Response() {
            @Override
            public void onSuccess(Object t) {

                try {
                    JSONObject json = new JSONObject((String) t);
                    // Only code 1 counts as success. body1 carries the filter options and is
                    // parsed on every success, but it becomes drawer groups only while
                    // isResetFilter is true. body carries this page's goods.
                    if (json.optInt("code") == 1) {
                        JSONObject response = json.optJSONObject("response");
                        Gson gson = new Gson();
                        body1DTO = gson.fromJson(response.optString("body1"), new TypeToken<Body1DTO>() {
                        }.getType());
                        if (isResetFilter) {
                            parseData();//解析filter数据
                        }

                        List<SupplyItem> itemList = gson.fromJson(response.optString("body"), new TypeToken<List<SupplyItem>>() {
                        }.getType());
                        // The page is merged into the adapter according to the load type. The
                        // empty check below runs on the merged count, so a later empty page does
                        // not blank a list that already has rows.
                        listview.notifyDataSetChange(type, itemList, adapter, eptyLayout, Integer.MAX_VALUE);
                        if (adapter.getCount() < 1) {
                            eptyLayout.showEmptyBySupply("抱歉，还没有可供购买的商品");
                        }

                    } else {
                        // For any other code, the server's msg text is shown as the empty message.
                        eptyLayout.showEmptyBySupply(json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    eptyLayout.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException t, String strMsg) {
                // Network failure hands the load type to the error view and shows the message only
                // as a debug toast.
                eptyLayout.showError(listview, type);
                ToastUtil.showDebug(SupplyActivity.this, strMsg);
            }
        });
    }

    //拼接选中仓库的id，以逗号分隔
    private String resetWarehouseStr(List<WarehouseBody> data) {
        List<WarehouseBody> filterWarehouse = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                WarehouseBody body = data.get(i);
                if (body.isCheck() && !"工厂直供".equals(body.getAbbreviation())) {
                    filterWarehouse.add(body);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        if (filterWarehouse != null && filterWarehouse.size() > 0) {
            for (int i = 0; i < filterWarehouse.size(); i++) {
                if (i < filterWarehouse.size() - 1) {
                    sb.append(filterWarehouse.get(i).getWarehouseId() + ",");
                } else {
                    sb.append(filterWarehouse.get(i).getWarehouseId());
                }
            }
        }
        return sb.toString();
    }

    /**
     * True only when the "工厂直供" chip is checked. Checking other warehouses alone does not set
     * inStock.
     */
    private boolean isCheckAvailable(List<WarehouseBody> data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                WarehouseBody body = data.get(i);
                if (body.isCheck()) {
                    if ("工厂直供".equals(body.getAbbreviation())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Merges the drawer's brand selections with brand_id without duplicates. Example: selected
     * "4,9" with brand_id "9" becomes ",4,9," containing ",9,", so the result is "4,9". brand_id
     * "2" gives "4,9,2". The commas keep "1" from matching inside "12". Nothing selected returns
     * brand_id alone, and both empty return "".
     */
    private String brandId() {
        try {
            String result = createResult(0);
            if (!isEmpty(result)) {
                if (!isEmpty(brand_id)) {
                    if (("," + result + ",").contains("," + brand_id + ",")) {
                        return result;
                    } else {
                        return result + "," + brand_id;
                    }
                }
                return result;
            } else {
                if (!isEmpty(brand_id)) {
                    return brand_id;
                }
            }
            return "";
        } catch (Exception ex) {

        }
        return "";
    }

    /**
     * True for null or zero length. Whitespace-only text counts as non-empty.
     */
    private boolean isEmpty(String content) {
        try {
            if (content != null && !content.isEmpty() && !"".equals(content) && content.length() > 0) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            return true;
        }
    }

    //品牌0，规格1，花纹类型2，适用轮位3，运距4：parseData adds a group only when it has options, so they are found by title
    static final String[] FILTER_TITLES = {"品牌", "规格", "花纹类型", "适用轮位", "运距"};

    /** The group of groups titled FILTER_TITLES[i] (the last one of that title); null when there is none. */
    static FilterBean filterGroup(List<FilterBean> groups, int i) {
        FilterBean filterBean = null;
        for (FilterBean group : groups) {
            if (FILTER_TITLES[i].equals(group.getTitle())) filterBean = group;
        }
        return filterBean;
    }

    /**
     * Joins the ids of selected items in the group titled FILTER_TITLES[i] with commas. Each id is
     * preceded by a comma, and the first comma is dropped. Example: selected "A" and "C" give
     * ",A,C", which becomes "A,C". An out-of-range index, a missing or empty group, or no
     * selection all give "".
     */
    private String createResult(int i) {
        try {
            StringBuilder sb = new StringBuilder();
            if (i >= 0 && i < FILTER_TITLES.length) {
                FilterBean filterBean = filterGroup(filterBeanList, i);
                if (filterBean != null) {
                    List<FilterItemBean> itemBean = filterBean.getItemBean();
                    if (itemBean == null || itemBean.isEmpty() || itemBean.size() <= 0) {
                        return "";
                    }
                    for (int j = 0; j < itemBean.size(); j++) {
                        FilterItemBean filterItemBean = itemBean.get(j);
                        if (filterItemBean.isSelect()) {
                            sb.append(",");
                            sb.append(filterItemBean.getId());
                        }
                    }
                    if (sb.toString().length() > 0) {
                        sb.deleteCharAt(0);
                        return sb.toString();
                    }
                }
            }
            return "";
        } catch (Exception ex) {

        }
        return "";
    }
    //适用轮位与运距
    private String relationshipIds() {
        try {
            String item = createResult(3);
            String yj = createResult(4);
            if (!isEmpty(item)) {
                if (!isEmpty(yj)) {
                    return item + "," + yj;
                }
                return item;
            }
            return yj;
        } catch (Exception ex) {

        }
        return "";
    }

    /**
     * The back key closes an open drawer first, so a second back press is needed to leave the
     * screen.
     */
    private void back() {
        if (isOpen) {
            drawer_supply.closeDrawer(Gravity.END);
        } else {
            finish();
        }
    }

    /**
     * Builds drawer groups from body1DTO in a fixed order: brand, spec, pattern type, wheel
     * position, distance. Sources that are null or empty are skipped, so positions vary and
     * lookups go by title. The runnable reads body1DTO when it runs, that is, from the latest
     * parsed response. The adapter is built only if at least one group exists; otherwise
     * isResetFilter stays true and the next response tries again.
     */
    private void parseData() {
        if (body1DTO == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<TypeBean> brandList = body1DTO.getBrandList();//品牌
                if (brandList != null && !brandList.isEmpty() && brandList.size() > 0) {
                    List<FilterItemBean> itemBean1 = new ArrayList<>();
                    for (int i = 0; i < brandList.size(); i++) {
                        TypeBean typeBean = brandList.get(i);
                        String brandId = typeBean.getBrandId() + "";
                        // Brand items whose id equals the Intent's brand_id start selected, so the
                        // drawer matches the brand already applied through brandId().
                        if (brand_id.equals(brandId)) {
                            FilterItemBean filterItemBean = new FilterItemBean(typeBean.getName(), brandId, true);
                            itemBean1.add(filterItemBean);
                        } else {
                            FilterItemBean filterItemBean = new FilterItemBean(typeBean.getName(), brandId, false);
                            itemBean1.add(filterItemBean);
                        }
                    }
                    FilterBean filterBean = new FilterBean("品牌", 3, itemBean1);
                    filterBeanList.add(filterBean);
                }
                List<String> productIdListByDriver = body1DTO.getProductIdListByDriver();//规格
                if (productIdListByDriver != null && !productIdListByDriver.isEmpty() && productIdListByDriver.size() > 0) {
                    List<FilterItemBean> itemBean = new ArrayList<>();
                    for (int i = 0; i < productIdListByDriver.size(); i++) {
                        String productId = productIdListByDriver.get(i);
                        // Spec and pattern values are plain strings, used as both the label and
                        // the id sent back.
                        FilterItemBean filterItemBean = new FilterItemBean(productId, productId, false);
                        itemBean.add(filterItemBean);
                    }
                    FilterBean filterBean = new FilterBean("规格", 2, itemBean);
                    filterBeanList.add(filterBean);
                }
                List<String> formulaTypeListByDriver = body1DTO.getFormulaTypeListByDriver();//花纹类型
                if (formulaTypeListByDriver != null && !formulaTypeListByDriver.isEmpty() && formulaTypeListByDriver.size() > 0) {
                    List<FilterItemBean> itemBean = new ArrayList<>();
                    for (int i = 0; i < formulaTypeListByDriver.size(); i++) {
                        String type = formulaTypeListByDriver.get(i);
                        FilterItemBean filterItemBean = new FilterItemBean(type, type, false);
                        itemBean.add(filterItemBean);
                    }
                    FilterBean filterBean = new FilterBean("花纹类型", 3, itemBean);
                    filterBeanList.add(filterBean);
                }
                List<TypeBean> sylwList = body1DTO.getSylw();//适用轮位
                if (sylwList != null && !sylwList.isEmpty() && sylwList.size() > 0) {
                    List<FilterItemBean> itemBean = new ArrayList<>();
                    for (int i = 0; i < sylwList.size(); i++) {
                        TypeBean typeBean = sylwList.get(i);
                        FilterItemBean filterItemBean = new FilterItemBean(typeBean.getName(), typeBean.getId() + "", false);
                        itemBean.add(filterItemBean);
                    }
                    FilterBean filterBean = new FilterBean("适用轮位", 2, itemBean);
                    filterBeanList.add(filterBean);
                }
                List<TypeBean> yjList = body1DTO.getYj();//运距
                if (yjList != null && !yjList.isEmpty() && yjList.size() > 0) {
                    List<FilterItemBean> itemBean = new ArrayList<>();
                    for (int i = 0; i < yjList.size(); i++) {
                        TypeBean typeBean = yjList.get(i);
                        FilterItemBean filterItemBean = new FilterItemBean(typeBean.getName(), typeBean.getId() + "", false);
                        itemBean.add(filterItemBean);
                    }
                    FilterBean filterBean = new FilterBean("运距", 3, itemBean);
                    filterBeanList.add(filterBean);
                }

                if (filterBeanList != null && !filterBeanList.isEmpty() && filterBeanList.size() > 0) {
                    setFilterAdapter();
                }
            }
        });

    }

    //新筛选
    ArrayList<MultiItemEntity> list;
    ScreenAdapter screenAdapter;
    BandAdapter bandAdapter;
    /**
     * Filter options from the most recent successful response's body1, replaced on every success.
     */
    Body1DTO body1DTO;


    /**
     * Shows the groups as a vertical list. A tap toggles one item in place and redraws the whole
     * list. Setting isResetFilter to false afterwards stops later responses from rebuilding the
     * groups and losing the selections.
     */
    private void setFilterAdapter() {
        filterAdapter = new GoodsFilterAdapter(this, filterBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener(new GoodsFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FilterItemBean filterItemBean, int itemPosition, int position) {
                // Positions outside the current groups or items are ignored rather than indexed,
                // so a stale tap cannot throw.
                if (!(itemPosition >= 0 && itemPosition < filterBeanList.size())) {
                    return;
                }
                FilterBean filterBean = filterBeanList.get(itemPosition);
                List<FilterItemBean> itemBean = filterBean.getItemBean();
                if (!(position >= 0 && position < itemBean.size())) {
                    return;
                }
                FilterItemBean filterItemBean_new = itemBean.get(position);
                filterItemBean_new.setSelect(!filterItemBean_new.isSelect());
                filterBeanList.get(itemPosition).getItemBean().set(position, filterItemBean_new);
                if (filterAdapter != null) {
                    filterAdapter.updateAdapter(filterBeanList);
                }
            }
        });
        isResetFilter = false;
    }

    /**
     * Alternate filter layout built from body1DTO's field list in a 3-column grid. A price header
     * and a brand header are added above the conditions. Does nothing when body1DTO or its field
     * list is null.
     */
    private void setAdapterFilter() {
        if (body1DTO != null) {
            if (body1DTO.getFieldList() != null) {
                list = generateData(body1DTO.getFieldList());
                screenAdapter = new ScreenAdapter(list);
                GridLayoutManager manager = new GridLayoutManager(this, 3);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Condition cells (view type 1) take one column; headers and every other
                        // type span the full row of 3.
                        return screenAdapter.getItemViewType(position) != 1 ? manager.getSpanCount() : 1;
                    }
                });

                View header = View.inflate(this, R.layout.sscreen_price_header_layout, null);
                setHeaderView(header, body1DTO);
                screenAdapter.addHeaderView(header);


                View header1 = View.inflate(this, R.layout.sscreen_band_header_layout, null);
                setAddHeaderView1(header1, body1DTO);
                screenAdapter.addHeaderView(header1);


                mRecyclerView.setAdapter(screenAdapter);
                mRecyclerView.setLayoutManager(manager);

                screenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);

                        // Only condition cells react. A tap flips the cell and rewrites its
                        // group's subtitle to the joined names of that group's checked conditions.
                        if (item instanceof ScreenConditionVo) {
                            ScreenConditionVo screenConditionVo = (ScreenConditionVo) item;
                            screenConditionVo.setCheck(!screenConditionVo.isCheck());
                            HeaderItemVo headerItemVo = screenConditionVo.getT();
                            String subJoin = getSelectedSubJoin(headerItemVo);
                            headerItemVo.subTitle = subJoin;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                isResetFilter = false;
            }
        }
    }

    /**
     * Joins the content of the group's checked conditions with commas. Example: "A" and "C"
     * checked give "A,C". Null sub-items or nothing checked give "".
     */
    private String getSelectedSubJoin(HeaderItemVo vo) {
        List<ScreenConditionVo> subItems = null;
        subItems = vo.getSubItems();
        List<ScreenConditionVo> result = null;
        StringBuilder sb = new StringBuilder();
        if (subItems != null) {
            result = new ArrayList<>();
            for (int i = 0; i < subItems.size(); i++) {
                ScreenConditionVo conditionVo = subItems.get(i);
                if (conditionVo.isCheck()) {
                    result.add(conditionVo);
                }
            }
        }
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                if (i < result.size() - 1) {
                    sb.append(result.get(i).getContent() + ",");
                } else {
                    sb.append(result.get(i).getContent());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Makes one header per field, titled with its notes, and keeps its fieldName for
     * restScreenGson. Each condition is cast to String, so any non-string condition throws.
     */
    private ArrayList<MultiItemEntity> generateData(List<FieldListDTO> data) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            FieldListDTO fieldListDTO = data.get(i);
            HeaderItemVo lv0 = new HeaderItemVo(fieldListDTO.getFieldNotes(), "");
            lv0.fieldName = fieldListDTO.getFieldName();
            List<?> conditions = fieldListDTO.getConditions();
            for (int j = 0; j < conditions.size(); j++) {
                lv0.addSubItem(new ScreenConditionVo((String) conditions.get(j), lv0));
            }
            res.add(lv0);
        }
        return res;
    }

    private ArrayList<MultiItemEntity> generateData1(List<TypeBean> data) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int j = 0; j < data.size(); j++) {
            HeaderItemVo lv0 = new HeaderItemVo("品牌", "");
            for (int i = 0; i < data.size(); i++) {
                TypeBean itemBean = data.get(i);
                lv0.addSubItem(new ScreenConditionVo(itemBean.getName(), lv0));
            }
            res.add(lv0);
        }

        return res;
    }

    /**
     * Clears checks on condition rows in the flat list and, through each header, on sub-items that
     * are not in the list. Every group subtitle is reset as well. Requires setAdapterFilter to
     * have run.
     */
    private void clearScreenState() {
        List<MultiItemEntity> data = screenAdapter.getData();
        for (MultiItemEntity item : data) {
            if (item instanceof ScreenConditionVo) {
                ScreenConditionVo screenConditionVo = (ScreenConditionVo) item;
                screenConditionVo.setCheck(false);
            } else if (item instanceof HeaderItemVo) {
                HeaderItemVo vo = (HeaderItemVo) item;
                vo.subTitle = "";
                List<ScreenConditionVo> list = vo.getSubItems();
                for (ScreenConditionVo v : list) {
                    v.setCheck(false);
                }
            }
        }
        screenAdapter.notifyDataSetChanged();
    }

    //把第一个有选中条件的分组转成 {fieldName: "条件1,条件2"} 的json
    private String restScreenGson() {
        // The filtering below needs java.util.stream, so below Android N the result stays null and
        // the method returns "". Example: a group with fieldName f and checks on "A" and "B" gives
        // {"f":"A,B"}.
        List<MultiItemEntity> data = null;
        if (screenAdapter != null) {
            data = screenAdapter.getData();
        }
        if (data != null) {
            for (MultiItemEntity item : data) {
                if (item instanceof ScreenConditionVo) {
                    continue;
                }
                if (item instanceof HeaderItemVo) {
                    HeaderItemVo vo = (HeaderItemVo) item;
                    List<ScreenConditionVo> subItems = vo.getSubItems();
                    List<ScreenConditionVo> result = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && subItems != null) {
                        result = subItems.stream().filter(x -> x.isCheck()).collect(Collectors.toList());
                    }
                    StringBuilder sb = new StringBuilder();
                    if (result != null && result.size() > 0) {
                        for (int i = 0; i < result.size(); i++) {
                            if (i < result.size() - 1) {
                                sb.append(result.get(i).getContent() + ",");
                            } else {
                                sb.append(result.get(i).getContent());
                            }
                        }
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty(vo.fieldName, sb.toString());
                        return jsonObject.toString();
                    }
                }
            }
        }
        return "";
    }


    private List<PriceRangeDTO> getPriceRange(List<PriceRangeDTO> priceRangeDTOS) {
        return priceRangeDTOS;
    }


    private void clearPriceRangeState() {
        // Requires setHeaderView to have created priceRangeAdapter. Clears every range chip and
        // both price inputs.
        List<PriceRangeDTO> data = priceRangeAdapter.getData();
        for (PriceRangeDTO item : data) {
            item.setSelet(false);
        }
        priceRangeAdapter.notifyDataSetChanged();
        ed_start_price.setText("");
        ed_end_price.setText("");
    }

    /**
     * Attached to both price inputs by setHeaderView. After each edit it looks up the selected
     * range chip and, if there is one, reads the trimmed input text.
     */
    class NewTextWatcher implements TextWatcher {
        private EditText editText;

        public NewTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            PriceRangeDTO seletPrice = SupplyActivity.this.getSeletPrice(priceRangeAdapter.getData());
            if (seletPrice != null) {
                String start_price = ed_start_price.getText().toString().trim();
                String end_price = ed_end_price.getText().toString().trim();
            }
        }
    }

    /**
     * Builds the price header. It points ed_start_price and ed_end_price at this header's inputs,
     * so getGoodsList reads them from then on. The server's price ranges are shown three per row.
     */
    private void setHeaderView(View header, Body1DTO body1DTO) {
        RecyclerView price_list = header.findViewById(R.id.rv_price_layout);
        ImageView view = header.findViewById(R.id.iv_shrink_type);
        view.setVisibility(View.GONE);
        TextView title = header.findViewById(R.id.title);
        title.setText(getString(R.string.price_check));
        ed_start_price = header.findViewById(R.id.ed_start_price);
        ed_end_price = header.findViewById(R.id.ed_end_price);
        ed_start_price.addTextChangedListener(new NewTextWatcher(ed_start_price));
        ed_end_price.addTextChangedListener(new NewTextWatcher(ed_end_price));
        price_list.setLayoutManager(new GridLayoutManager(this, 3));
        priceRangeAdapter = new PriceRangeAdapter(R.layout.item_content_layout);
        List<PriceRangeDTO> priceRange = body1DTO.getPriceRange();
        price_list.setAdapter(priceRangeAdapter);
        priceRangeAdapter.setNewData(getPriceRange(priceRange));
        priceRangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PriceRangeDTO item = (PriceRangeDTO) adapter.getItem(position);
                item.setSelet(!item.isSelet());
                priceRangeAdapter.refreshData(position);
                // After the toggle, if any chip is still selected, the inputs take the tapped
                // chip's bounds. If none remain selected, both inputs are cleared.
                PriceRangeDTO seletPrice = getSeletPrice(adapter.getData());
                if (seletPrice == null) {
                    ed_start_price.setText("");
                    ed_end_price.setText("");
                } else {
                    ed_start_price.setText(item.getStartPrice());
                    ed_end_price.setText(item.getEndPrice());
                }
            }
        });
    }

    /**
     * Returns the first selected range, or null for null, empty or no selection.
     */
    private PriceRangeDTO getSeletPrice(List<PriceRangeDTO> data) {
        if (data != null) {
            if (!data.isEmpty()) {
                for (PriceRangeDTO item : data) {
                    if (item.isSelet) {
                        return item;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Requires setAddHeaderView1 to have created bandAdapter and check_data_value. Clears every
     * brand check and the shown value.
     */
    private void clearBandState() {
        List<TypeBean> data = bandAdapter.getData();
        for (TypeBean item : data) {
            item.setSelet(false);
        }
        bandAdapter.notifyDataSetChanged();
        check_data_value.setText("");
    }

    /**
     * Assigned by setAddHeaderView1 and cleared by clearBandState.
     */
    TextView check_data_value;

    /**
     * Builds the brand header. Collapsed, it shows at most 9 brands; tapping the title switches
     * between the full list and the first 9, along with the arrow icon. Example: 12 brands show 9
     * collapsed and 12 expanded, while 5 brands show 5 either way. A null brand list gives the
     * adapter null data.
     */
    private void setAddHeaderView1(View header, Body1DTO body1DTO) {
        List<TypeBean> oldBand = body1DTO.getBrandList();
        List<TypeBean> band = getBand(oldBand);
        RecyclerView band_list = header.findViewById(R.id.rv_band_layout);
        ImageView view = header.findViewById(R.id.iv_shrink_type);
        check_data_value = header.findViewById(R.id.check_data_value);
        LinearLayout ll_band_title = header.findViewById(R.id.ll_band_title);
        ll_band_title.setOnClickListener(v -> {
            isOpenBand = !isOpenBand;
            if (isOpenBand) {
                Drawable asce_chek = ContextCompat.getDrawable(this, R.mipmap.asce_chek);
                view.setImageDrawable(asce_chek);
                bandAdapter.setNewData(band);
            } else {
                Drawable desc_check = ContextCompat.getDrawable(this, R.mipmap.desc_check);
                view.setImageDrawable(desc_check);
                if (minValue > band.size()) {
                    bandAdapter.setNewData(band);
                } else {
                    bandAdapter.setNewData(band.subList(0, minValue));
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        band_list.setLayoutManager(gridLayoutManager);
        bandAdapter = new BandAdapter(R.layout.item_content_layout);
        band_list.setAdapter(bandAdapter);

        List<TypeBean> subBandList = null;
        if (isSubBandList(band)) {
            subBandList = band.subList(0, minValue);
        } else {
            subBandList = band;
        }
        bandAdapter.setNewData(subBandList);
        bandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A brand tap only flips that item and redraws its cell. getSeletBandId reads the
                // flags later.
                TypeBean item = (TypeBean) adapter.getItem(position);
                item.setSelet(!item.isSelet());
                bandAdapter.refreshData(position);
            }
        });
    }

    private List<TypeBean> getBand(List<TypeBean> oldBand) {
        return oldBand;
    }

    /**
     * Name of the first selected brand. Returns "" when the list has items but none is selected,
     * and null for a null or empty list.
     */
    private String getSeletBand(List<TypeBean> data) {
        if (data != null) {
            if (!data.isEmpty()) {
                for (TypeBean item : data) {
                    if (item.isSelet) {
                        return item.getName();
                    }
                }
                return "";
            }
        }
        return null;
    }

    /**
     * Joins selected brand ids, removing the trailing comma. Example: 4 and 9 selected give "4,9,"
     * and then "4,9". Returns "" for none selected or a null list.
     */
    private String getSeletBandId(List<TypeBean> data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            if (data.size() > 0 && !data.isEmpty()) {
                for (TypeBean item : data) {
                    if (item.isSelet) {
                        sb.append(item.getBrandId());
                        sb.append(",");
                    }
                }
                if (sb.toString().length() > 0) {
                    sb.deleteCharAt(sb.toString().length() - 1);
                    return sb.toString();
                }
            }
        }
        return "";
    }

    /**
     * True only for more than 9 brands. Null is treated as empty.
     */
    private boolean isSubBandList(List<TypeBean> band) {
        if (band == null) {
            band = new ArrayList<>();
        } else if (band.isEmpty()) {
            band = new ArrayList<>();
        }
        return band.size() > minValue;
    }
}
