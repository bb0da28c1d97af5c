/*
 * Checks the New_table screen. Filling in the table and people numbers and clicking open starts
 * the table on the server and moves to Menus. Blank fields or a busy table leave the server
 * unchanged and start no screen.
 */
package com.example.admin.orderdishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.admin.orderdishes.OrderDishes.Menus;
import com.example.admin.orderdishes.OrderDishes.New_table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewTableTest {

    private New_table typed(String table, String people) throws Exception {
        New_table screen = Ui.open(New_table.class);
        ((TextView) screen.findViewById(R.id.tableNumber)).setText(table);
        ((TextView) screen.findViewById(R.id.peopleNumber)).setText(people);
        screen.findViewById(R.id.openTable).performClick();
        return screen;
    }

    @Test
    public void opensTheTableAndGoesToTheMenu() throws Exception {
        New_table screen = typed("1", "4");
        Intent menus = Ui.next(screen);
        assertEquals(Menus.class.getName(), menus.getComponent().getClassName());
        assertEquals("1", menus.getStringExtra("tablenumber"));
        assertEquals("4", menus.getStringExtra("people"));
        assertTrue(screen.isFinishing());
        assertEquals("1", Ui.table("1").getString("flag"));
        assertEquals("4", Ui.table("1").getString("num"));
    }

    @Test
    public void emptyFieldsAreToastedAndNothingIsSent() throws Exception {
        // A lone space counts as an empty table number.
        New_table screen = typed(" ", "4");
        Ui.awaitToast("请输入桌号");
        screen = typed("2", "");
        Ui.awaitToast("请输入人数");
        // Neither refused attempt started table 2, so its flag is still 0.
        assertEquals("0", Ui.table("2").getString("flag"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aBusyTableIsRefusedWithTheServersError() throws Exception {
        // Starts table 2 directly on the server, so the screen's own start request meets the
        // busy-table error.
        Ui.post("table/start", "id", "2", "num", "3");
        New_table screen = typed("2", "4");
        Ui.awaitToast("该桌正在使用");
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Freeing table 2 again keeps the flag check in emptyFieldsAreToastedAndNothingIsSent true
        // whichever test runs first, since the server's state outlives each test.
        Ui.post("table/clearTable", "id", "2");
    }
}
