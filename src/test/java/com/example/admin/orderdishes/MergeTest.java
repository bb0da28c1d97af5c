/*
 * Drives the Merge screen against the in-process OrderServer, whose tables and orders last for the
 * whole JVM, so each test opens its own table numbers through Ui.order. Each test then checks both
 * what the screen shows or starts next and what the server holds afterwards. chosen is the shared
 * path: type the source table, pick the target in the popup, check the target label.
 */
package com.example.admin.orderdishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.admin.orderdishes.Merge.Merge;
import com.example.admin.orderdishes.OrderDishes.OrderDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MergeTest {

    /** Types the source table and picks the target among the candidates that the server gives. */
    private Merge chosen(String from, String to) throws Exception {
        Merge merge = Ui.open(Merge.class);
        ((EditText) merge.findViewById(R.id.selectTable)).setText(from);
        merge.findViewById(R.id.targetTable).performClick();
        // Runs the main looper until the candidates' popup is shown, because Ui.choose reads its
        // list from that popup.
        Ui.await(() -> Ui.popup() != null);
        Ui.choose(to);
        assertEquals(to + "号桌", ((TextView) merge.findViewById(R.id.targetTable)).getText().toString());
        return merge;
    }

    @Test
    public void mergesTheSourceIntoTheChosenTable() throws Exception {
        Ui.order("14", "7", "1");
        String target = Ui.order("15", "7", "2");
        Merge merge = chosen("14", "15");
        merge.findViewById(R.id.mergeTable).performClick();
        Intent details = Ui.next(merge);
        assertEquals(OrderDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(target, details.getStringExtra("id"));
        assertEquals("0", Ui.table("14").getString("flag"));
        // Both tables ordered dish 7 at 18: 18×1 from table 14 plus 18×2 from table 15 gives 54,
        // which proves the source's items were moved into the target order.
        assertEquals("54", Ui.post("order/getId", "id", target).getJSONObject("data").getString("amount"));
    }

    @Test
    public void aTableNotInUseCannotMerge() throws Exception {
        Merge merge = Ui.open(Merge.class);
        merge.findViewById(R.id.mergeTable).performClick();
        Ui.awaitToast("请输入被并桌位");
        ((EditText) merge.findViewById(R.id.selectTable)).setText("16");
        merge.findViewById(R.id.targetTable).performClick();
        // Table 16 is left free by the other tests, so it has no diners to merge with and no popup
        // may open.
        Ui.awaitToast("该餐桌没有其他就餐的客人，无法并台！");
        assertNull(Ui.popup());
    }

    @Test
    public void aRefusedMergeShowsTheServersError() throws Exception {
        Ui.order("20", "8", "1");
        Ui.order("21", "8", "1");
        Merge merge = chosen("20", "21");
        ((EditText) merge.findViewById(R.id.selectTable)).setText("16");
        merge.findViewById(R.id.mergeTable).performClick();
        Ui.awaitToast("被并桌没有在使用");
        assertNull(shadowOf(merge).getNextStartedActivity());
    }
}
