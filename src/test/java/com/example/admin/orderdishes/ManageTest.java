/*
 * Tests the Manage order list: ten orders a page with the newest first, pull-up paging, opening an
 * order, the delete rules in edit mode, recovery after a failed pull-up, and two deletes in flight
 * at once. Each test creates its orders before opening the screen. rows is the list inside the
 * pull-to-refresh view, and orders() unwraps its adapter from the header wrapper.
 */
package com.example.admin.orderdishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.orderdishes.Manage.Manage;
import com.example.admin.orderdishes.OrderDishes.OrderDetails;
import com.example.admin.orderdishes.Tools.ListAdapter;
import com.example.admin.orderdishes.beans.Order;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManageTest {
    /**
     * Set by open, and read by row and orders, so open must run first.
     */
    private ListView rows;

    private Manage open() throws Exception {
        Manage manage = Ui.open(Manage.class);
        rows = ((PullToRefreshListView) manage.findViewById(R.id.orderList)).getRefreshableView();
        Ui.await(() -> orders().getCount() > 0);
        return manage;
    }

    private ListAdapter orders() {
        return (ListAdapter) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
    }

    private View row(int position) {
        // Turns an adapter position into a child index, counting the headers and subtracting the
        // scroll. With one header and first visible position 5, order 10 is child 6.
        return rows.getChildAt(position + rows.getHeaderViewsCount() - rows.getFirstVisiblePosition());
    }

    /** Scrolls to the last row, then drags the list up and lets go. */
    private void pullUp(PullToRefreshListView list) throws Exception {
        rows.setSelection(rows.getCount() - 2);
        Ui.await(() -> rows.getLastVisiblePosition() >= rows.getCount() - 2);
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 pixels above the bottom edge, moves up 60 pixels ten times at 10 ms
        // steps, and lifts 600 pixels higher at 200 ms.
        float x = list.getWidth() / 2f, y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    @Test
    public void listsTenOrdersAPageAppendsTheNextOnPullUpAndOpensARow() throws Exception {
        String[] ids = new String[11];
        for (int i = 0; i < ids.length; i++) ids[i] = Ui.order("19", "6", "1");
        Manage manage = open();
        assertEquals(10, orders().getCount());
        // Newest first, so ids[10] is at position 0, and ids[0] is what the second page appends at
        // position 10.
        assertEquals(ids[10], ((Order) orders().getItem(0)).id);
        pullUp((PullToRefreshListView) manage.findViewById(R.id.orderList));
        Ui.await(() -> orders().getCount() > 10);
        assertEquals(ids[0], ((Order) orders().getItem(10)).id);

        // Only rows on screen have child views, so the eleventh order is scrolled into view before
        // it is clicked.
        rows.setSelection(rows.getHeaderViewsCount() + 10);
        Ui.await(() -> row(10) != null);
        row(10).performClick();
        Intent details = shadowOf(manage).getNextStartedActivity();
        assertEquals(OrderDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(ids[0], details.getStringExtra("id"));
        assertEquals("2", details.getStringExtra("flag"));
    }

    @Test
    public void editingDeletesSettledOrdersOnlyAndTheServerRefusesUnpaidOnes() throws Exception {
        String unpaid = Ui.order("19", "6", "1");
        String settled = Ui.order("19", "6", "1");
        // Finishing one order leaves a settled order on top, as the newer one, with the unpaid
        // order below it.
        Ui.post("order/finish", "id", settled);
        Manage manage = open();
        TextView edit = (TextView) manage.findViewById(R.id.edit);
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        Ui.await(() -> row(1) != null);
        assertEquals("订单编号:  " + unpaid, ((TextView) row(1).findViewById(R.id.list_text)).getText().toString());
        assertEquals(View.GONE, row(1).findViewById(R.id.order_delete).getVisibility());
        // The unpaid row hides its delete button, so cancle is called directly to check that the
        // server refuses the delete.
        orders().cancle(unpaid, 1);
        Ui.awaitToast("订单未结算，不能删除");
        row(0).findViewById(R.id.order_delete).performClick();
        Ui.awaitToast("删除成功");
        assertEquals(unpaid, ((Order) orders().getItem(0)).id);
        assertFalse(Ui.post("order/getId", "id", settled).has("data"));
    }

    @Test
    public void aFailedPullUpStopsTheSpinnerSoTheNextPullUpLoads() throws Exception {
        for (int i = 0; i < 11; i++) Ui.order("19", "6", "1");
        Manage manage = open();
        PullToRefreshListView list = (PullToRefreshListView) manage.findViewById(R.id.orderList);
        // The finally block calls Ui.down(false) even when the toast never comes, so the second
        // pull-up and later tests run without Ui.down(true) in force.
        Ui.down(true);
        try {
            pullUp(list);
            Ui.awaitToast("服务器连接失败");
        } finally {
            Ui.down(false);
        }
        assertFalse(list.isRefreshing());
        pullUp(list);
        Ui.await(() -> orders().getCount() > 10);
    }

    @Test
    public void twoDeletesBeforeTheFirstReplyRemoveTheirOwnOrders() throws Exception {
        String unpaid = Ui.order("19", "6", "1");
        // Both settled orders are newer than the unpaid one, so they fill rows 0 and 1 and the
        // unpaid order comes last.
        for (int i = 0; i < 2; i++) Ui.post("order/finish", "id", Ui.order("19", "6", "1"));
        Manage manage = open();
        ((TextView) manage.findViewById(R.id.edit)).performClick();
        Ui.await(() -> row(1) != null);
        int before = orders().getCount();
        String first = ((Order) orders().getItem(0)).id;
        row(0).findViewById(R.id.order_delete).performClick();
        // The first reply is in the queue, not yet handled, when the second delete is tapped.
        while (Ui.post("order/getId", "id", first).has("data")) Thread.sleep(10);
        Thread.sleep(300);
        // Row 1 still shows the older settled order, and each delete must remove its own order,
        // leaving the unpaid one first.
        row(1).findViewById(R.id.order_delete).performClick();
        Ui.await(() -> orders().getCount() == before - 2);
        assertEquals(unpaid, ((Order) orders().getItem(0)).id);
    }
}
