/*
 * Builds row adapters straight from beans parsed out of inline JSON. Each is hosted in a bare
 * RecyclerView or ListView set as the content of one plain activity, and the list is laid out at a
 * fixed size so rows exist as children to read and tap. Every click listener writes into one
 * four-slot array through record. Each check compares that array whole, so a listener must be set
 * before its tap and unused slots stay null. The default zone is set to GMT+08:00 before each test
 * and put back after it, so rows that format timestamps give fixed text.
 */
package com.melsaro.biz;

import static com.melsaro.biz.BackendTestCase.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennotia.activity.EngineAfterSaleRecordDetailActivity;
import com.rennotia.adapter.AccessoriesAdapter;
import com.rennotia.adapter.AddAccessAdapter;
import com.rennotia.adapter.AddAccessorierAdapter;
import com.rennotia.adapter.BrandFullAdapter;
import com.rennotia.adapter.EngineAfterSaleRecordAdapter;
import com.rennotia.adapter.FilterSupplyAdapter;
import com.rennotia.adapter.FitCarAdapter;
import com.rennotia.adapter.GoodTypeAdapter;
import com.rennotia.adapter.GoodsRecommendAdapter;
import com.rennotia.adapter.HostsAdapter;
import com.rennotia.adapter.HotCarInquiryAdapter;
import com.rennotia.adapter.InquiryCarAdapter;
import com.rennotia.adapter.LeftStructureAdapter;
import com.rennotia.adapter.ModelInquiryAdapter;
import com.rennotia.adapter.MoreModelAdapter;
import com.rennotia.adapter.RecommendGoodsDetailAdapter;
import com.rennotia.adapter.RightStructureAdapter;
import com.rennotia.adapter.RightTypeSupplyAdapter;
import com.rennotia.adapter.SaleReturnOrderAdapter;
import com.rennotia.adapter.SaleReturnOrderHistoryAdapter;
import com.rennotia.adapter.SearchHisAdapter;
import com.rennotia.adapter.ShopWelfareAdapter;
import com.rennotia.adapter.SizeParAdapter;
import com.rennotia.adapter.SpecialPriceMainAdapter;
import com.rennotia.adapter.SpikeGoodsAdapter;
import com.rennotia.adapter.WarrantyAdapter;
import com.rennotia.bean.AccessoriesBean;
import com.rennotia.bean.EngineAfterSaleRecordBean;
import com.rennotia.bean.FieldListBean;
import com.rennotia.bean.FitCarBean;
import com.rennotia.bean.GoodsTypeBean;
import com.rennotia.bean.HostBean;
import com.rennotia.bean.InquiryBean;
import com.rennotia.bean.ModelInquiryBean;
import com.rennotia.bean.MoreModelBean;
import com.rennotia.bean.PurchaseBean;
import com.rennotia.bean.RecommendBean;
import com.rennotia.bean.SaleReturnHistoryBean;
import com.rennotia.bean.SpecialGoodsBean;
import com.rennotia.bean.SpikeBean;
import com.rennotia.bean.StructureBean;
import com.rennotia.bean.TypeBean;
import com.rennotia.bean.WarrantyBean;
import com.rennotia.car.view.CarSortModel;
import com.talletia.business.supply.bean.GoodTypeBean;
import com.talletia.business.supply.bean.NewIndustryItemTypeChild;
import com.talletia.business.supply.bean.SupplyOrder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The row adapters no screen builds yet, each hosted in a plain list. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRowsTest {
    /**
     * The zone in force before the test, put back afterwards so the change does not leak into
     * other test classes run in the same process.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * A plain activity, created once per test instance, hosts every bound list and is the context
     * passed to the adapters.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The last listener call's values. Each record overwrites all four slots, so a comparison
     * never sees values left from an earlier tap.
     */
    private final Object[] got = new Object[4];

    /** The times shown are in the device's zone: the tests take China's. */
    @Before
    public void chinaZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void partRowsHideMinusAtOneReportEachControlAndRedraw() {
        // The first part has a count of 1 and the second a count of 3, so the first row hides the
        // minus control and the second shows it.
        List<PurchaseBean> parts = beans("[{\"name\":\"机油滤清器\",\"num\":1,\"oe\":\"OE-1\"},"
                + "{\"name\":\"空气滤清器\",\"num\":3,\"oe\":\"OE-2\"}]", PurchaseBean.class);
        AccessoriesAdapter adapter = new AccessoriesAdapter(host, parts);
        adapter.setOnItemClickListener((bean, position, type) -> record(bean.getName(), position, type, null));
        RecyclerView list = bind(adapter);
        View one = list.getChildAt(0);
        View three = list.getChildAt(1);
        assertEquals("OE-2", text(three, R.id.tv_oe_accessories));
        assertEquals("3", text(three, R.id.tv_num_accessories));
        assertEquals(View.GONE, one.findViewById(R.id.iv_sub_accessories).getVisibility());
        assertEquals(View.VISIBLE, three.findViewById(R.id.iv_sub_accessories).getVisibility());
        int[] controls = {R.id.iv_sub_accessories, R.id.iv_add_accessories, R.id.iv_del_accessories,
                R.id.tv_oe_accessories, R.id.tv_num_accessories};
        // Each control reports its index in this array as the click type, so the loop expects
        // types 0 to 4 from the second row, with that row's name and position 1.
        for (int type = 0; type < controls.length; type++) {
            three.findViewById(controls[type]).performClick();
            assertArrayEquals(new Object[]{"空气滤清器", 1, type, null}, got);
        }

        // Replacing the data with a single bean and laying out again leaves one row, showing that
        // the update both swaps the list and redraws.
        adapter.updataAdapter(Collections.singletonList(parts.get(1)));
        layout(list);
        assertEquals(1, list.getChildCount());
        assertEquals("空气滤清器", text(list.getChildAt(0), R.id.tv_name_accessories));
    }

    @Test
    public void searchHistoryShowsTheNewestFirstAndDeleteReportsTheListIndex() {
        // The keys are shown in reverse: the last one given is the top row and the first one given
        // is the third.
        SearchHisAdapter adapter = new SearchHisAdapter(host, Arrays.asList("轮胎", "机油", "刹车片"));
        adapter.setOnItemClickListener((key, position, tag) -> record(key, position, tag, null));
        RecyclerView list = bind(adapter);
        assertEquals("轮胎", text(list.getChildAt(2), R.id.tv_search_key_ish));
        // A tap on the key reports type 1 with on-screen position 0. The delete control reports
        // type 0 with the key's index in the given list, here 2.
        list.getChildAt(0).findViewById(R.id.tv_search_key_ish).performClick();
        assertArrayEquals(new Object[]{"刹车片", 0, 1, null}, got);
        list.getChildAt(0).findViewById(R.id.iv_del_ish).performClick();
        assertArrayEquals(new Object[]{"刹车片", 2, 0, null}, got);
    }

    @Test
    public void brandListsHeadTheFirstBrandOfEachLetter() {
        // The brands are already in letter order. A row heads its letter only when it is the first
        // with that letter, so the second B brand gets no title.
        List<CarSortModel> brands = beans("[{\"name\":\"奥迪\",\"sortLetters\":\"A\"},{\"name\":\"宝马\",\"sortLetters\":\"B\"},"
                + "{\"name\":\"奔驰\",\"sortLetters\":\"B\"},{\"name\":\"大众\",\"sortLetters\":\"D\"}]", CarSortModel.class);
        BrandFullAdapter full = new BrandFullAdapter(host, brands);
        full.setOnItemClickListener((bean, position) -> record(bean.getName(), position, null, null));
        RecyclerView list = bind(full);
        assertEquals("B", text(list.getChildAt(1), R.id.tv_title_full_brand));
        // A row that shows its letter hides its divider, and a row without a letter shows the
        // divider.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.view_full_brand).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.tv_title_full_brand).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.view_full_brand).getVisibility());
        // getPositionForSection returns the first row with that letter: for D it is 3, the fourth
        // brand.
        assertEquals(3, full.getPositionForSection('D'));
        list.getChildAt(2).findViewById(R.id.tv_name_full_brand).performClick();
        assertArrayEquals(new Object[]{"奔驰", 2, null, null}, got);

        List<InquiryBean> cars = beans("[{\"brand\":\"奥迪\",\"acronym\":\"A\",\"brandImg\":\"a.png \"},"
                + "{\"brand\":\"宝马\",\"acronym\":\"B\",\"brandImg\":\"b.png\"},{\"brand\":\"奔驰\",\"acronym\":\"B\",\"brandImg\":\"c.png\"}]",
                InquiryBean.class);
        ListView inquiry = bind(new InquiryCarAdapter(host, cars));
        // This adapter has no listener of its own, so the tap goes through the ListView's item
        // click and the listener reads the bean back from the adapter.
        inquiry.setOnItemClickListener((parent, view, position, id) ->
                record(((InquiryBean) parent.getItemAtPosition(position)).getBrand(), position, null, null));
        assertEquals("B", text(inquiry.getChildAt(1), R.id.tv_catagory));
        assertEquals(View.GONE, inquiry.getChildAt(2).findViewById(R.id.tv_catagory).getVisibility());
        assertEquals(1, ((InquiryCarAdapter) inquiry.getAdapter()).getPositionForSection('B'));
        // performItemClick is given the third row view, position 2 and id 2, and the listener
        // reports the third brand at position 2.
        inquiry.performItemClick(inquiry.getChildAt(2), 2, 2);
        assertArrayEquals(new Object[]{"奔驰", 2, null, null}, got);
    }

    @Test
    public void engineRepairRecordRowShowsTheRecordAndOpensItsDetailWithItsId() {
        // The create time is epoch milliseconds: 1765850400000 is 02:00 UTC on 2025-12-16, shown
        // as 10:00 in GMT+08:00, which is why the zone is fixed.
        List<EngineAfterSaleRecordBean> records = beans("[{\"id\":\"31\",\"logId\":\"WX20261201\",\"name\":\"张三\","
                + "\"plateNum\":\"浙A12345\",\"createTime\":1765850400000}]", EngineAfterSaleRecordBean.class);
        ListView list = bind(new EngineAfterSaleRecordAdapter(host, records));
        View row = list.getChildAt(0);
        assertEquals("维修工单号：WX20261201", text(row, R.id.tv_engine_after_sale_record_logid));
        assertEquals("车牌号：浙A12345", text(row, R.id.tv_engine_after_sale_record_carnumber));
        assertEquals("维修时间：2025-12-16 10:00", text(row, R.id.tv_engine_after_sale_record_time));
        // Tapping the row starts the detail screen from the host, and the record's id string
        // travels as the id extra.
        row.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(EngineAfterSaleRecordDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", next.getStringExtra("id"));
    }

    @Test
    public void warrantyRowsShowTheDateAndTheLabelsOfTheirState() {
        // state is a string code, and 1, 2 and 3 each give their own label. rtime is epoch
        // milliseconds in a string, shown as a date in GMT+08:00.
        List<WarrantyBean> claims = beans("[{\"repairNumber\":\"BX001\",\"state\":\"1\",\"licensePlate\":\"浙A12345\","
                + "\"name\":\"张三\",\"rtime\":\"1765850400000\"},{\"repairNumber\":\"BX002\",\"state\":\"2\",\"rtime\":\"0\"},"
                + "{\"repairNumber\":\"BX003\",\"state\":\"3\",\"rtime\":\"0\"}]", WarrantyBean.class);
        WarrantyAdapter adapter = new WarrantyAdapter(host, claims);
        // getView is given a throwaway ListView as parent, so the row is inflated without being
        // attached anywhere.
        View first = adapter.getView(0, null, list());
        assertEquals("2025-12-16", text(first, R.id.time_text));
        assertEquals("缸体缸盖问题", text(first, R.id.warranty_type));
        assertEquals("待处理", text(first, R.id.warranty_state));
        assertEquals("已派单", text(adapter.getView(1, null, list()), R.id.warranty_state));
        assertEquals("处理完成", text(adapter.getView(2, null, list()), R.id.warranty_state));
    }

    @Test
    public void saleReturnRowsListTheirGoodsReusingLineViewsAndCountTheTotal() {
        // The first order has two goods lines of 2 and 3 items, so its total counts five; the
        // second order has a single line.
        List<SupplyOrder> orders = beans("[{\"supplyMerchantName\":\"杭州轮胎仓\",\"payId\":\"P1001\",\"createTime\":\"2026-12-01\","
                + "\"origin\":\"520.00\",\"deliveryFee\":\"10\",\"orderDetail\":[{\"goodsName\":\"轮胎\",\"jfcode\":\"JF1\","
                + "\"price\":\"200\",\"goodsNum\":\"2\"},{\"goodsName\":\"机油\",\"jfcode\":\"JF2\",\"price\":\"40\",\"goodsNum\":\"3\"}]},"
                + "{\"payId\":\"P1002\",\"origin\":\"30.00\",\"deliveryFee\":\"0\",\"orderDetail\":[{\"goodsName\":\"雨刮\",\"price\":\"30\",\"goodsNum\":\"1\"}]}]",
                SupplyOrder.class);
        SaleReturnOrderAdapter returns = new SaleReturnOrderAdapter(host, orders);
        View row = returns.getView(0, null, list());
        // items_view holds one view per goods line; the second line shows its count after an x,
        // along with its code.
        ViewGroup lines = row.findViewById(R.id.items_view);
        assertEquals("该订单的供应商为：杭州轮胎仓", text(row, R.id.tv_supply_name));
        assertEquals("x3", text(lines.getChildAt(1), R.id.tv_count));
        assertEquals("JF2", text(lines.getChildAt(1), R.id.tv_goods_jfcode));
        // The total is the line after the goods lines, which carry their own tv_price.
        TextView total = (TextView) ((ViewGroup) row).getChildAt(((ViewGroup) row).indexOfChild(lines) + 1);
        // The count is the sum of the goods numbers, 2 + 3 = 5, and the amount and fee are the
        // order's origin and deliveryFee as given.
        assertEquals("共5件商品  合计 ¥520.00 (运费:¥10)", total.getText().toString());
        // Binding the same row view to the shorter order reuses its line views. The first line is
        // rewritten, the spare second line is hidden rather than removed, and the total line
        // changes in place.
        returns.getView(1, row, list());
        assertEquals("雨刮", text(lines.getChildAt(0), R.id.tv_name));
        assertEquals(View.GONE, lines.getChildAt(1).getVisibility());
        assertEquals("共1件商品  合计 ¥30.00 (运费:¥0)", total.getText().toString());

        // A history entry nests its main record and its detail lines. State -1 shows the refusal
        // label together with the refusal reason.
        List<SaleReturnHistoryBean> history = beans("[{\"saleReturnHistoryMainBean\":{\"id\":88,\"state\":\"-1\","
                + "\"refuseReason\":\"已过退货期\"},\"saleReturnHistoryDetailBeans\":[{\"itemTemplateName\":\"轮胎\","
                + "\"itemTemplateJfcode\":\"JF1\",\"sellPrice\":\"200\",\"quantity\":2}]}]", SaleReturnHistoryBean.class);
        View done = new SaleReturnOrderHistoryAdapter(host, history).getView(0, null, list());
        assertEquals("服务单号：88", text(done, R.id.tv_code));
        assertEquals("拒绝退货", text(done, R.id.tv_state));
        assertEquals("已过退货期", text(done, R.id.tv_refuseReason));
        // Detail lines show the sell price after a yuan sign and a space.
        assertEquals("¥ 200", text(((ViewGroup) done.findViewById(R.id.items_view)).getChildAt(0), R.id.tv_price));
    }

    @Test
    public void modelInquiryRowsShowAValueOrChipsThatReportTheirIndex() {
        // This adapter gets its beans through updataAdapter, not the constructor.
        ModelInquiryAdapter adapter = new ModelInquiryAdapter(host);
        adapter.setOnItemClickListener((bean, position, index, type) -> record(bean.getTitle(), position, index, type));
        // A row with a value shows it and hides the chip layout. A row with an empty value gets
        // one chip per model structure.
        adapter.updataAdapter(beans("[{\"title\":\"排量\",\"value\":\"2.0T\"},{\"title\":\"车型\",\"value\":\"\","
                + "\"modelStructures\":[{\"name\":\"三厢\"},{\"name\":\"两厢\"}]}]", ModelInquiryBean.class));
        RecyclerView list = bind(adapter);
        // The title is shown with a full-width colon appended.
        assertEquals("排量：", text(list.getChildAt(0), R.id.tv_title_model_inquiry));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ll_model_layout).getVisibility());
        ViewGroup chips = list.getChildAt(1).findViewById(R.id.ll_model_layout);
        assertEquals(2, chips.getChildCount());
        // A chip reports its index in the chip layout with type 0, while a tap on the row reports
        // index 0 with type 1; both carry row position 1.
        chips.getChildAt(1).performClick();
        assertArrayEquals(new Object[]{"车型", 1, 1, 0}, got);
        list.getChildAt(1).performClick();
        assertArrayEquals(new Object[]{"车型", 1, 0, 1}, got);
    }

    @Test
    public void rowsThatOnlyShowBindTheirBeanReportATapAndKeepTheChosenRow() {
        // From here each adapter is bound, tapped once and checked through tap, which expects the
        // listener's first two values and nulls after them.
        AddAccessAdapter subs = new AddAccessAdapter(host, beans("[{\"name\":\"机滤\",\"choose\":true}]",
                AccessoriesBean.ChildrenBean.class));
        subs.setOnItemClickListener((bean, position) -> record(bean.getName(), position, null, null));
        tap(bind(subs).getChildAt(0), "机滤", 0);

        AddAccessorierAdapter kinds = new AddAccessorierAdapter(host, beans("[{\"name\":\"保养件\"}]", AccessoriesBean.class));
        kinds.setOnItemClickListener((bean, position) -> record(bean.getName(), position, null, null));
        // This adapter is a BaseAdapter whose row comes from getView, and its listener sits on the
        // name view, not the row.
        tap(kinds.getView(0, null, list()).findViewById(R.id.tv_name_add_access), "保养件", 0);

        // The constructor's last argument marks the chosen row. With 1, the first row is not
        // chosen and shows no selection background until setFlag(0) and a fresh layout.
        FilterSupplyAdapter supplies = new FilterSupplyAdapter(host, beans("[{\"name\":\"米其林\",\"logo\":\"null\"},"
                + "{\"name\":\"固特异\",\"logo\":\"g.png\"}]", TypeBean.class), 1);
        supplies.setOnItemClickListener(position -> record(position, null, null, null));
        RecyclerView supplyList = bind(supplies);
        assertEquals(View.GONE, supplyList.getChildAt(0).findViewById(R.id.view_bg_select).getVisibility());
        // This listener takes only a position, so the position fills the first slot and the second
        // stays null.
        tap(supplyList.getChildAt(0).findViewById(R.id.ll_root_parent_ifsl), 0, null);
        supplies.setFlag(0);
        layout(supplyList);
        assertEquals(View.VISIBLE, supplyList.getChildAt(0).findViewById(R.id.view_bg_select).getVisibility());
        assertEquals(0, supplies.getFlag());

        // car_type holds models separated by semicolons, and the literal null entry does not
        // appear in the text shown.
        RecyclerView fits = bind(new FitCarAdapter(host, beans("[{\"brand\":\"宝马\",\"car_type\":\"null;X5;X3\"}]",
                FitCarBean.class)));
        assertEquals("X5;X3", text(fits.getChildAt(0), R.id.tv_desc_ifcl));

        GoodTypeAdapter types = new GoodTypeAdapter(host, beans("[{\"name\":\"轮胎\"},{\"name\":\"机油\"}]",
                GoodTypeBean.class), 0);
        types.setOnItemClickListener((bean, position) -> record(bean.getName(), position, null, null));
        RecyclerView typeList = bind(types);
        tap(typeList.getChildAt(1).findViewById(R.id.tv_type_value_igtl), "机油", 1);
        // updataFlag moves the chosen row; after a fresh layout the chosen row's name is drawn in
        // 0xFF1A81C7.
        types.updataFlag(1);
        layout(typeList);
        assertEquals(0xFF1A81C7, ((TextView) typeList.getChildAt(1).findViewById(R.id.tv_type_value_igtl)).getCurrentTextColor());
        assertEquals(1, types.getFlag());

        // The same JSON feeds both recommendation adapters, which format prices differently. The
        // card shows the list price with two decimals between spaces, and the detail cell shows
        // the current price with two decimals.
        String goods = "[{\"name\":\"全钢轮胎\",\"cprice\":\"99.5\",\"yprice\":\"120\",\"img\":\"t.png\"}]";
        GoodsRecommendAdapter recommended = new GoodsRecommendAdapter(host);
        recommended.setOnItemClickListener((bean, position) -> record(bean.getName(), position, null, null));
        recommended.updataAdapter(beans(goods, RecommendBean.class));
        View card = bind(recommended).getChildAt(0);
        assertEquals(" ¥120.00 ", text(card, R.id.tv_old_price));
        tap(card.findViewById(R.id.ll_root_parent_recommend_main), "全钢轮胎", 0);

        RecommendGoodsDetailAdapter detail = new RecommendGoodsDetailAdapter(host);
        detail.setOnItemClickListener((bean, position) -> record(bean.getName(), position, null, null));
        detail.updataAdapter(beans(goods, RecommendBean.class));
        View cell = bind(detail).getChildAt(0);
        assertEquals("99.50", text(cell, R.id.tv_price_recommend_goods_detail));
        tap(cell.findViewById(R.id.ll_root_parent_recommend_goods_detail), "全钢轮胎", 0);

        HostsAdapter hosts = new HostsAdapter(host, beans("[{\"hosts\":\"解放J6\"}]", HostBean.class));
        hosts.setOnItemClickListener((bean, position) -> record(bean.getHosts(), position, null, null));
        tap(bind(hosts).getChildAt(0), "解放J6", 0);

        // This adapter takes its row layout as an argument, and it binds the brand name into the
        // view with id tv_city.
        HotCarInquiryAdapter hot = new HotCarInquiryAdapter(host, R.layout.item_hot_car_inquiry,
                beans("[{\"brand\":\"东风\",\"brandImg\":\" d.png\",\"acronym\":\"D\"}]", InquiryBean.class));
        assertEquals("东风", text(hot.getView(0, null, list()), R.id.tv_city));

        LeftStructureAdapter groups = new LeftStructureAdapter(host, beans("[{\"category_name1\":\"发动机\"},"
                + "{\"category_name1\":\"底盘\"}]", StructureBean.class));
        groups.setOnItemClickListener((bean, position) -> record(bean.getCategory_name1(), position, null, null));
        RecyclerView groupList = bind(groups);
        tap(groupList.getChildAt(1), "底盘", 1);
        // The chosen group's colour is read from the row itself, since the row is a TextView.
        groups.setFlag(1);
        layout(groupList);
        assertEquals(0xFF333333, ((TextView) groupList.getChildAt(1)).getCurrentTextColor());
        assertEquals(1, groups.getFlag());

        // The key "15" passed in matches this bean's displacementKey, and the chip is already in
        // the chosen colour after the first layout.
        MoreModelAdapter models = new MoreModelAdapter(host, beans("[{\"displacementKey\":15,\"carType\":\"1.5L\"}]",
                MoreModelBean.class), "15");
        models.setOnItemClickListener((bean, position) -> record(bean.getCarType(), position, null, null));
        View chip = bind(models).getChildAt(0);
        assertEquals(0xFF108EE9, ((TextView) chip).getCurrentTextColor());
        tap(chip, "1.5L", 0);

        RightStructureAdapter parts = new RightStructureAdapter(host);
        parts.setOnItemClickListener((bean, position) -> record(bean.getCategory_name2(), position, null, null));
        parts.updataAdapter(beans("[{\"category_name2\":\"活塞\",\"smallImg\":\"p.png\"}]", StructureBean.ListBean.class));
        tap(bind(parts).getChildAt(0), "活塞", 0);

        RightTypeSupplyAdapter children = new RightTypeSupplyAdapter(host);
        // This listener also gets the parent id passed to updataAdapter, here 7, boxed as a Long,
        // so the expected array holds 7L; an Integer 7 would not be equal.
        children.setOnItemClickListener((bean, parent, position) -> record(bean.getName(), parent, position, null));
        children.updataAdapter(beans("[{\"name\":\"全钢胎\",\"pic\":\"q.png\"}]", NewIndustryItemTypeChild.class), 7);
        bind(children).getChildAt(0).performClick();
        assertArrayEquals(new Object[]{"全钢胎", 7L, 0, null}, got);

        // This adapter takes only a layout id and gets its data through setNewData. Its listener
        // is handed the adapter and reads the bean back by position.
        ShopWelfareAdapter welfare = new ShopWelfareAdapter(R.layout.item_shop_welfare);
        welfare.setNewData(beans("[{\"img\":\"w.png\"}]", GoodsTypeBean.class));
        welfare.setOnItemClickListener((adapter, view, position) ->
                record(((GoodsTypeBean) adapter.getItem(position)).getImg(), position, null, null));
        tap(bind(welfare).getChildAt(0), "w.png", 0);

        View size = bind(new SizeParAdapter(host, beans("[{\"fieldNotes\":\"宽度\",\"value\":\"295mm\"}]",
                FieldListBean.class))).getChildAt(0);
        assertEquals("宽度", text(size, R.id.tv_name_size));
        assertEquals("295mm", text(size, R.id.tv_value_size));

        SpecialPriceMainAdapter special = new SpecialPriceMainAdapter(host);
        special.setOnItemClickListener((bean, position) -> record(bean.getGoods_name(), position, null, null));
        special.updataAdapter(beans("[{\"goods_name\":\"轮胎\",\"goods_ttxt\":\"899\",\"goods_ytxt\":\"999\"}]",
                SpecialGoodsBean.class));
        View offer = bind(special).getChildAt(0);
        assertEquals("原价：999元", text(offer, R.id.tv_old_price_main));
        tap(offer, "轮胎", 0);

        // This listener passes a state rather than a position, and only the name is recorded, so
        // tap expects null for the position. The price 59.9 is shown with two decimals.
        SpikeGoodsAdapter spike = new SpikeGoodsAdapter(host, beans("[{\"name\":\"机油\",\"price\":\"59.9\","
                + "\"imgurl\":\"o.png\"}]", SpikeBean.GoodsBean.class), 2);
        spike.setOnItemClickListener((bean, state) -> record(bean.getName(), null, null, null));
        View sale = bind(spike).getChildAt(0);
        assertEquals("¥59.90", text(sale, R.id.tv_price_spike_goods));
        tap(sale, "机油", null);
    }

    /**
     * Stores one listener call's values in order. Callers pass null for slots their listener
     * lacks, so the whole-array comparisons stay exact.
     */
    void record(Object a, Object b, Object c, Object d) {
        got[0] = a;
        got[1] = b;
        got[2] = c;
        got[3] = d;
    }

    /** Taps the view and checks what its listener was told first. */
    void tap(View view, Object what, Object position) {
        view.performClick();
        assertArrayEquals(new Object[]{what, position, null, null}, got);
    }

    /**
     * Gson needs the parameterised List type at runtime. TypeToken.getParameterized builds it from
     * the element class, so each test can parse a JSON array into beans of its own type.
     */
    static <T> List<T> beans(String json, Class<T> type) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    /**
     * A fresh, unattached ListView used as the parent when a BaseAdapter row is inflated through
     * getView.
     */
    private ListView list() {
        return new ListView(host);
    }

    /** A list showing the adapter's rows, laid out in the host. */
    RecyclerView bind(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        // A RecyclerView lays out no children until it has a layout manager.
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // Each bind replaces the host's content, so only the last bound list is shown. Views of
        // earlier lists keep working for reads and taps.
        host.setContentView(list);
        layout(list);
        return list;
    }

    /**
     * The ListView counterpart of bind, for adapters that extend BaseAdapter.
     */
    ListView bind(BaseAdapter adapter) {
        ListView list = list();
        list.setAdapter(adapter);
        host.setContentView(list);
        layout(list);
        return list;
    }

    /**
     * Measures and lays out the list at exactly 480 by 1600 pixels, so child views exist without a
     * real layout pass. It is called again after an adapter's data or flag changes so the rows are
     * rebound.
     */
    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }
}
