/*
 * Checks the Query screen's grid of all tables. Used tables show the full image and open their
 * order in OrderDetails with flag 3. Free tables show the empty image and open New_table with the
 * table number filled in.
 */
package com.example.admin.orderdishes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.orderdishes.OrderDishes.New_table;
import com.example.admin.orderdishes.OrderDishes.OrderDetails;
import com.example.admin.orderdishes.Query.Query;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryTest {

    @Test
    public void usedTablesOpenTheirOrderAndFreeOnesOpenTheTable() throws Exception {
        String order = Ui.order("9", "4", "1");
        Query query = Ui.open(Query.class);
        GridView grid = (GridView) query.findViewById(R.id.tableList);
        // Waits only until enough cells are laid out to reach position 9; the adapter count then
        // checks that all 30 server tables are listed.
        Ui.await(() -> grid.getChildCount() > 10);
        assertEquals(30, grid.getAdapter().getCount());
        // Position 8 is table 9 because the server lists tables 1 to 30 in order.
        assertEquals("9号桌", ((TextView) grid.getChildAt(8).findViewById(R.id.grid_text)).getText().toString());
        assertEquals(R.drawable.full, shadowOf(((ImageView) grid.getChildAt(8).findViewById(R.id.grid_image)).getDrawable()).getCreatedFromResId());
        // Table 10 is left free by the other tests, so its cell shows the empty image.
        assertEquals(R.drawable.empty, shadowOf(((ImageView) grid.getChildAt(9).findViewById(R.id.grid_image)).getDrawable()).getCreatedFromResId());

        Ui.click(grid, 8);
        Intent details = shadowOf(query).getNextStartedActivity();
        assertEquals(OrderDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(order, details.getStringExtra("id"));
        assertEquals("3", details.getStringExtra("flag"));

        Ui.click(grid, 9);
        Intent open = shadowOf(query).getNextStartedActivity();
        assertEquals(New_table.class.getName(), open.getComponent().getClassName());
        New_table table = Robolectric.buildActivity(New_table.class, open).setup().get();
        assertEquals("10", ((TextView) table.findViewById(R.id.tableNumber)).getText().toString());
    }
}
