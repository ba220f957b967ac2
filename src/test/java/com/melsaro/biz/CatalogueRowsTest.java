/*
 * Checks how the catalogue adapters render rows and which values each one hands to its listener,
 * with no backend involved. Each adapter is bound to a RecyclerView laid out in a bare Activity,
 * or asked for a row directly, and then a tap is performed. The listener copies its arguments into
 * got, so one array comparison checks the whole callback, and slots a listener does not fill stay
 * null. The second test binds one row holder twice to show that a group without options leaves no
 * grid adapter behind.
 */
package com.melsaro.biz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsaro.biz.domain.ServiceItemsBean;
import com.rennotia.adapter.GoodsFilterAdapter;
import com.rennotia.adapter.LeftServiceAdapter;
import com.rennotia.adapter.RightServiceAdapter;
import com.rennotia.adapter.ServiceCarAdapter;
import com.rennotia.bean.FilterBean;
import com.rennotia.bean.FilterItemBean;
import com.rennotia.bean.ServiceCarBean;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rows the supply filter, the service catalogue and the service-vehicle list show, in a plain host. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueRowsTest {
    /**
     * JUnit creates a fresh instance for each test, so every test gets its own host and its own
     * record.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds the arguments of the last listener call in order; unused slots are null.
     */
    private final Object[] got = new Object[4];

    @Test
    public void filterCatalogueAndVehicleRowsHandTheirTapsToTheirListeners() {
        // Group 0 has two options, the second already chosen. Group 1 has a null option list.
        FilterBean sizes = new FilterBean("规格", 3, Arrays.asList(new FilterItemBean("11R22.5", "1", false),
                new FilterItemBean("12R22.5", "2", true)));
        GoodsFilterAdapter filter = new GoodsFilterAdapter(host, Arrays.asList(sizes, new FilterBean("花纹", 3, null)));
        filter.setOnItemClickListener((item, group, index) -> record(item.getName(), group, index, null));
        RecyclerView options = bind(filter).getChildAt(0).findViewById(R.id.rcv_content_filter);
        TextView chosen = options.getChildAt(1).findViewById(R.id.tv_name_filter_child);
        // The chosen option is drawn in opaque white.
        assertEquals(0xFFFFFFFF, chosen.getCurrentTextColor());
        options.getChildAt(0).findViewById(R.id.tv_name_filter_child).performClick();
        assertArrayEquals(new Object[]{"11R22.5", 0, 0, null}, got);

        List<ServiceItemsBean> categories = new Gson().fromJson("[{\"serviceName\":\"保养\"},{\"serviceName\":\"轮胎\"}]",
                new TypeToken<List<ServiceItemsBean>>() {
                }.getType());
        LeftServiceAdapter left = new LeftServiceAdapter(host, categories);
        left.setOnItemClickListener((bean, position) -> record(bean.getServiceName(), position, null, null));
        RecyclerView leftList = bind(left);
        leftList.getChildAt(1).performClick();
        assertArrayEquals(new Object[]{"轮胎", 1, null, null}, got);

        List<ServiceItemsBean.SecondBean> items = new Gson().fromJson("[{\"serviceName\":\"补胎\",\"price\":\"80\",\"num\":0},"
                + "{\"serviceName\":\"换胎\",\"price\":\"120.5\",\"num\":2}]", new TypeToken<List<ServiceItemsBean.SecondBean>>() {
        }.getType());
        // The price "80" is shown with two decimals. Subtract is hidden at num 0 and shown at num
        // 2. Both taps report 1 as the second value, matching the 1 given to the constructor, then
        // the position, then 1 for add and 0 for subtract.
        RightServiceAdapter right = new RightServiceAdapter(host, items, 1);
        right.setOnItemClickListener((bean, flag, position, type) -> record(bean.getServiceName(), flag, position, type));
        RecyclerView rightList = bind(right);
        View free = rightList.getChildAt(0);
        View taken = rightList.getChildAt(1);
        assertEquals("¥ 80.00", ((TextView) free.findViewById(R.id.tv_desc_right_mobile)).getText().toString());
        assertEquals(View.GONE, free.findViewById(R.id.tv_sub_right_service).getVisibility());
        assertEquals(View.VISIBLE, taken.findViewById(R.id.tv_sub_right_service).getVisibility());
        free.findViewById(R.id.tv_add_right_service).performClick();
        assertArrayEquals(new Object[]{"补胎", 1, 0, 1}, got);
        taken.findViewById(R.id.tv_sub_right_service).performClick();
        assertArrayEquals(new Object[]{"换胎", 1, 1, 0}, got);

        List<ServiceCarBean> cars = new Gson().fromJson("[{\"name\":\"快修移动服务车\",\"mobile\":\"13900000002\","
                + "\"distance\":\"2.5\",\"img\":\"car.jpg\",\"userId\":201}]", new TypeToken<List<ServiceCarBean>>() {
        }.getType());
        ServiceCarAdapter vehicles = new ServiceCarAdapter(host, cars);
        vehicles.setOnItemClickListener((bean, position, tag) -> record(bean.getName(), position, tag, null));
        // ServiceCarAdapter is a list adapter, so its row is made with getView in a plain parent.
        // The mobile number shows in the address field, and distance "2.5" becomes the km text.
        View car = vehicles.getView(0, null, new FrameLayout(host));
        assertEquals("13900000002", ((TextView) car.findViewById(R.id.tv_address_store_service)).getText().toString());
        assertEquals("距您2.5km", ((TextView) car.findViewById(R.id.tv_distance_store_service)).getText().toString());
        // Reserve reports position 0 and tag 1.
        car.findViewById(R.id.tv_reserve_store_service).performClick();
        assertArrayEquals(new Object[]{"快修移动服务车", 0, 1, null}, got);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aFilterGroupWithoutOptionsClearsTheGridOfTheRowItReuses() {
        FilterBean sizes = new FilterBean("规格", 3, Collections.singletonList(new FilterItemBean("11R22.5", "1", false)));
        GoodsFilterAdapter filter = new GoodsFilterAdapter(host, Arrays.asList(sizes, new FilterBean("花纹", 3, null)));
        // The raw type lets the test call onCreateViewHolder and onBindViewHolder itself, hence
        // the unchecked suppression.
        RecyclerView.Adapter rows = filter;
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(new FrameLayout(host), 0);
        rows.onBindViewHolder(row, 0);
        RecyclerView grid = row.itemView.findViewById(R.id.rcv_content_filter);
        assertEquals(1, grid.getAdapter().getItemCount());
        // Rebinding the same holder to the group with null options removes the grid's adapter, so
        // the previous group's option does not linger.
        rows.onBindViewHolder(row, 1);
        assertNull(grid.getAdapter());
    }

    private void record(Object a, Object b, Object c, Object d) {
        got[0] = a;
        got[1] = b;
        got[2] = c;
        got[3] = d;
    }

    /** A list showing the adapter's rows, laid out in the host. */
    private RecyclerView bind(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // Measuring and laying out at an exact 480 by 800 makes the list create its visible rows
        // now. Without it, getChildAt would find no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }
}
