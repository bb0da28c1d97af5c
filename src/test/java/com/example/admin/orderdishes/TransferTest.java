/*
 * Checks the Transfer screen, which moves a table's order to a free table picked in a popup.
 * chosen repeats the choose click while running the looper until the popup opens, because before
 * the free tables arrive the click only toasts, as the last test shows. It then picks the target,
 * types the old table and clicks transfer.
 */
package com.example.admin.orderdishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.admin.orderdishes.OrderDishes.OrderDetails;
import com.example.admin.orderdishes.transfer.Transfer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.OrderServer;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    /** Waits for the free tables, picks one in the popup and types the old table. */
    private Transfer chosen(String from, String to) throws Exception {
        Transfer transfer = Ui.open(Transfer.class);
        View choose = transfer.findViewById(R.id.chooseTable);
        Ui.await(() -> {
            choose.performClick();
            return Ui.popup() != null;
        });
        Ui.choose(to);
        assertEquals(to + "号桌", ((TextView) choose).getText().toString());
        ((EditText) transfer.findViewById(R.id.mine_number)).setText(from);
        transfer.findViewById(R.id.transferTable).performClick();
        return transfer;
    }

    @Test
    public void movesTheOrderToTheChosenFreeTable() throws Exception {
        String order = Ui.order("11", "2", "1");
        // The server moves the order to table 12 and frees table 11, and the screen opens that
        // same order.
        Intent details = Ui.next(chosen("11", "12"));
        assertEquals(OrderDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(order, details.getStringExtra("id"));
        assertEquals("0", Ui.table("11").getString("flag"));
        assertEquals(order, Ui.table("12").getString("ord_id"));
    }

    @Test
    public void aTableWithoutOrderIsRefusedWithTheServersError() throws Exception {
        // Table 13 holds no order, so the server refuses with the error the toast must show. Table
        // 22 only needs to be free to appear in the popup.
        Transfer transfer = chosen("13", "22");
        Ui.awaitToast("原桌没有订单");
        assertNull(shadowOf(transfer).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreToasted() throws Exception {
        Transfer transfer = Ui.open(Transfer.class);
        transfer.findViewById(R.id.transferTable).performClick();
        Ui.awaitToast("请输入原桌号！");
        ((EditText) transfer.findViewById(R.id.mine_number)).setText("11");
        transfer.findViewById(R.id.transferTable).performClick();
        Ui.awaitToast("桌号不能为空！");
    }

    @Test
    public void choosingBeforeTheFreeTablesCameOrWhenNoneIsFree() throws Exception {
        OrderServer.start();
        // With create() alone the looper has not run, so the click comes before the free tables
        // arrive. OrderServer.start is called here because Ui.open is bypassed.
        Transfer searching = Robolectric.buildActivity(Transfer.class).create().get();
        searching.findViewById(R.id.chooseTable).performClick();
        Ui.awaitToast("正在搜索空桌,稍后重试");

        // table/check answers a bare array, which Ui.post wraps as rows. Starting every free table
        // with one person leaves none free.
        JSONArray free = Ui.post("table/check", "Flag", "0").getJSONArray("rows");
        for (int i = 0; i < free.length(); i++) Ui.post("table/start", "id", free.getJSONObject(i).getString("id"), "num", "1");
        try {
            Transfer none = Ui.open(Transfer.class);
            Ui.awaitToast("没有数据");
            none.findViewById(R.id.chooseTable).performClick();
            Ui.awaitToast("没有空桌");
        } finally {
            for (int i = 0; i < free.length(); i++) Ui.post("table/clearTable", "id", free.getJSONObject(i).getString("id"));
        }
    }
}
