/*
 * Publishes, edits and deletes a driver's trip, checking the trips map in the backend store after
 * each step. fillTrip fills the form from the main screen. The start comes from the location fix
 * and the end is picked from the address search list. The end date is turned one day past the
 * start and every day is ticked. turnDate and find reach into the open date dialog to move its
 * picker directly. toMain backs out to DriverMainActivity between steps.
 */
package com.valdaria.dada.driver.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.valdaria.dada.server.Trip;

import org.junit.Test;

/** Publish a trip, my trips (edit, delete), the orders matching a trip. */
public class TripJobsTest extends DriverTestBase {

    /** On the main screen: 发布行程 from the located start to the airport, today and tomorrow, every day. */
    private void fillTrip() {
        host.run("tap btn_imgfbxc");
        host.run("wait 2"); // the start comes from the location fix
        host.run("tap et_zhongdian");
        // Typing only searches; the end point must then be picked from the result list, because a
        // typed place is refused.
        host.run("type et_input_address 咸阳国际");
        host.run("tap \"西安咸阳国际机场\"");
        host.run("tap et_time");
        // Accepts the date the picker opens with as the start.
        host.run("tap \"确定\"");
        host.run("tap et_time_end");
        // Moves the end one day past the start, which the form requires.
        turnDate(1);
        host.run("tap \"确定\"");
        host.run("tap cb_ereryday");
    }

    /** Turns the open picker's date wheel by some days, as a person would. */
    private void turnDate(int days) {
        // Searches the top dialog's view tree; it fails if no dialog or DatePicker is open.
        DatePicker p = find(host.topDialog().getWindow().getDecorView(), DatePicker.class);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(p.getYear(), p.getMonth(), p.getDayOfMonth());
        // Calendar handles rollover, e.g. 31 January + 1 gives 1 February and 1 March − 1 gives
        // the last day of February.
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        // Sets the wheel directly, so no taps on the picker are needed.
        p.updateDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /**
     * Depth-first in child order, testing the view itself first; it returns the first match or
     * null if there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private void toMain() {
        // Stops after at most five backs even if the main screen was not reached, so later taps
        // then fail.
        for (int i = 0; i < 5 && !host.top().getClass().getSimpleName().equals("DriverMainActivity"); i++) host.run("back");
    }

    private Trip onlyTrip() {
        // Exactly one trip must exist, which also shows that an edit replaced the trip rather than
        // adding a second one.
        assertEquals(1, host.backend().store().goods.trips.size());
        return host.backend().store().goods.trips.values().iterator().next();
    }

    @Test
    public void publishTripThenTakeAMatchingOrder() throws Exception {
        String id = resultId(placeOrder("咸阳机场", 34.4471, 108.7516, "MBC"));
        dropPushes();
        fillTrip();
        // The start field is filled from the location fix before anything is typed.
        assertEquals("西安市人民政府", ((android.widget.EditText) host.top().findViewById(com.valdaria.dada.driver.R.id.et_qidian)).getText().toString());
        host.run("tap btn_besure");
        host.run("tap tv_sure");
        assertEquals("发布行程成功！", host.lastToast());
        Trip t = onlyTrip();
        assertEquals("西安市人民政府", t.ConsignorKeyWords);
        assertEquals("西安咸阳国际机场", t.CollectKeyWords);
        // The stored end coordinates begin with the airport's longitude.
        assertTrue(t.CollectLonLat, t.CollectLonLat.startsWith("108.75"));
        assertEquals("0", t.TripType);
        // MyReleaseRold opens the orders matching the new trip
        assertEquals("LineMatchOrderActivity", host.top().getClass().getSimpleName());
        assertTrue(host.screenText(), host.screenText().contains("咸阳机场"));
        host.run("tap btn_get_order");
        host.run("tap tv_sure");
        assertEquals("SongHuoListActivity", host.top().getClass().getSimpleName());
        assertEquals(3, host.backend().store().goods.goods.get(Integer.valueOf(id)).GoodsStatus);
    }

    @Test
    public void publishTripMistakes() {
        host.run("tap btn_imgfbxc");
        host.run("wait 2");
        // An empty start is refused before any other check.
        host.run("type et_qidian \"\"");
        host.run("tap btn_besure");
        assertEquals("请输入起点位置", host.lastToast());
        host.run("tap et_time_end");
        // The end time cannot be chosen before a start time is set.
        assertEquals("请先选择开始时间", host.lastToast());
        host.run("tap et_time");
        host.run("tap \"确定\"");
        host.run("tap et_time_end");
        // An end date one day before the start is refused.
        turnDate(-1);
        host.run("tap \"确定\"");
        assertEquals("开始时间不能大于截止时间", host.lastToast());
        host.run("tap et_time_end");
        turnDate(1);
        host.run("tap \"确定\"");
        host.run("type et_qidian 钟楼");
        host.run("type et_zhongdian 咸阳机场"); // typed, not picked from the list
        host.run("tap btn_besure");
        assertEquals("请从列表中选择起点和终点位置", host.lastToast());
        // Leaves the form so that fillTrip starts again from the main screen with a clean form.
        host.run("back");
        fillTrip();
        host.run("tap cb_ereryday"); // neither box
        host.run("tap btn_besure");
        assertEquals("请选择是否设置为常用线路", host.lastToast());
        // None of the refused attempts may have stored a trip.
        assertTrue(host.backend().store().goods.trips.isEmpty());
    }

    @Test
    public void myTripsEditAndDelete() throws Exception {
        fillTrip();
        host.run("tap btn_besure");
        host.run("tap tv_sure");
        toMain();
        host.run("tap btn_imgcyxl");
        assertEquals("MyReleaseRoldActivity", host.top().getClass().getSimpleName());
        assertTrue(host.screenText(), host.screenText().contains("西安咸阳国际机场"));
        // edit: the end point stays the airport (not the start)
        host.run("tap btn_reset_line");
        assertEquals("ReleaseTripActivity", host.top().getClass().getSimpleName());
        // Changes one field so that the edit is actually sent.
        host.run("tap cb_today");
        host.run("tap btn_besure");
        host.run("tap tv_sure");
        Trip t = onlyTrip();
        // The edited trip keeps the airport as its end point.
        assertTrue(t.CollectLonLat, t.CollectLonLat.startsWith("108.75"));
        toMain();
        host.run("tap btn_imgcyxl");
        host.run("tap btn_delete_myline");
        assertTrue(host.screenText().contains("确认删除此行程？"));
        host.run("tap tv_sure");
        // Deleting removes the trip from the store and its row from the list.
        assertTrue(host.backend().store().goods.trips.isEmpty());
        assertFalse(host.screenText().contains("西安咸阳国际机场"));
    }
}
