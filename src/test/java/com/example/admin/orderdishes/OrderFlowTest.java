/*
 * Follows an order from ConfirmOrder through OrderDetails to payment on Pay, checking each
 * screen's text and next activity against what the in-process server then holds. The details
 * helper opens OrderDetails with an order id and a flag, and waits until the status line is
 * filled. The flag is 1 as after placing an order, and 2 when the order is opened from elsewhere.
 * choosePayType builds on details to open the pay-type popup and confirm one of its rows. Each
 * test uses its own table numbers because server state persists across tests.
 */
package com.example.admin.orderdishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.orderdishes.MainMenu.Main_menu;
import com.example.admin.orderdishes.OrderDishes.ConfirmOrder;
import com.example.admin.orderdishes.OrderDishes.OrderDetails;
import com.example.admin.orderdishes.Setting.Pay;
import com.example.admin.orderdishes.beans.Details;
import com.example.admin.orderdishes.beans.NumPrice;
import com.example.admin.orderdishes.utils.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private OrderDetails details(String id, String flag) throws Exception {
        OrderDetails screen = Ui.open(OrderDetails.class, "id", id, "flag", flag);
        // Waits until the status line has text, so later checks run after the screen has filled
        // it.
        Ui.await(() -> !text(screen.getWindow().getDecorView(), R.id.status).isEmpty());
        return screen;
    }

    @Test
    public void placingTheOrderEmptiesTheCartAndShowsItsDetails() throws Exception {
        Ui.post("table/start", "id", "4", "num", "3");
        // The cart entry is put in only so that the isEmpty check below proves that placing the
        // order clears the cart.
        Constants.cartList.put("1", new NumPrice());
        Details dish = new Details();
        dish.menuid = "1";
        dish.num = "2";
        ArrayList<Details> detail = new ArrayList<>();
        detail.add(dish);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrder.class)
                .putExtra("tableid", "4").putExtra("peoplenumber", "3").putExtra("totalprice", "56").putExtra("detail", detail);
        ConfirmOrder confirm = Robolectric.buildActivity(ConfirmOrder.class, intent).setup().get();
        // The shown total comes from the totalprice extra. The server computes its own amount from
        // the dishes: 28×2 = 56 for dish 1.
        assertEquals("￥56", text(confirm.getWindow().getDecorView(), R.id.total_price));
        ((EditText) confirm.findViewById(R.id.remark)).setText("少辣");
        ((EditText) confirm.findViewById(R.id.discount)).setText("6");
        View send = confirm.findViewById(R.id.create_order);
        // Ui.tap sends real touch events instead of performClick, so the second tap is ignored if
        // the button is disabled by then. await(() -> true) runs the looper once between the two
        // taps.
        Ui.tap(send);
        Ui.await(() -> true);
        Ui.tap(send);
        Intent shown = Ui.next(confirm);
        // Gives a duplicate order half a second of running looper to start a second screen before
        // the check that none was started.
        long settled = System.currentTimeMillis() + 500;
        Ui.await(() -> System.currentTimeMillis() > settled);
        assertNull("a second tap placed a second order", shadowOf(confirm).getNextStartedActivity());
        assertEquals(OrderDetails.class.getName(), shown.getComponent().getClassName());
        assertEquals("1", shown.getStringExtra("flag"));
        assertTrue(Constants.cartList.isEmpty());
        JSONObject order = Ui.post("order/getId", "id", shown.getStringExtra("id")).getJSONObject("data");
        // The people count comes from table/start with num 3, which the server copies into the
        // order.
        assertEquals("3", order.getString("personnum"));
        // payamount is the server's 56 minus the discount of 6 typed above.
        assertEquals("50", order.getString("payamount"));
        assertEquals("少辣", order.getString("remark"));
        assertEquals(shown.getStringExtra("id"), Ui.table("4").getString("ord_id"));
    }

    @Test
    public void detailsShowTheOrderWithDishesOfOneNameMerged() throws Exception {
        Ui.order("5", "1", "2");
        String id = Ui.order("6", "1", "1", "2", "1");
        // Merging table 5 (dish 1 ×2) into table 6 (dish 1 ×1, dish 2 ×1) gives the target order
        // three items: 28 + 24 + 56 = 108.
        Ui.post("table/merge", "oldTableid", "5", "newTableid", "6");
        OrderDetails screen = details(id, "2");
        View view = screen.getWindow().getDecorView();
        assertEquals("状态:待结算", text(view, R.id.status));
        assertEquals("编号:" + id, text(view, R.id.ordernum));
        assertEquals("桌号:6", text(view, R.id.tablenum));
        // Ui.order starts every table with 2 people.
        assertEquals("人数:2", text(view, R.id.peoplenum));
        assertEquals("订单共计:108", text(view, R.id.order_total));
        ListView dishes = (ListView) screen.findViewById(R.id.order);
        // The three items show as two rows, because both dish 1 items (1 + 2) become one row x3.
        Ui.await(() -> dishes.getChildCount() == 2);
        assertEquals("宫保鸡丁", text(dishes.getChildAt(0), R.id.name));
        assertEquals("x3", text(dishes.getChildAt(0), R.id.number));
        assertEquals("鱼香肉丝", text(dishes.getChildAt(1), R.id.name));
        assertEquals("x1", text(dishes.getChildAt(1), R.id.number));
    }

    @Test
    public void anUnknownOrderShowsNoData() throws Exception {
        // No order 99999 exists, so order/getId answers an empty object.
        Ui.open(OrderDetails.class, "id", "99999", "flag", "2");
        Ui.awaitToast("没有获取到数据");
    }

    @Test
    public void backGoesToTheMainMenuOnlyAfterPlacingAnOrder() throws Exception {
        // With flag 1 the back button leads to Main_menu. With flag 2 the system back only
        // finishes the screen.
        OrderDetails placed = Ui.open(OrderDetails.class, "id", "99999", "flag", "1");
        placed.findViewById(R.id.back).performClick();
        assertEquals(Main_menu.class.getName(), shadowOf(placed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(placed.isFinishing());
        OrderDetails listed = Ui.open(OrderDetails.class, "id", "99999", "flag", "2");
        listed.onBackPressed();
        assertNull(shadowOf(listed).getNextStartedActivity());
        assertTrue(listed.isFinishing());
    }

    private OrderDetails choosePayType(String id, int row) throws Exception {
        OrderDetails screen = details(id, "2");
        screen.findViewById(R.id.end_order).performClick();
        View popup = Ui.popup().getContentView();
        ListView types = (ListView) popup.findViewById(R.id.choicesingle);
        // The popup lists three pay types. Rows 0 and 2 are used below.
        Ui.await(() -> types.getChildCount() == 3);
        Ui.click(types, row);
        Ui.await(() -> true);
        // The clicked row must take the text colour before the choice is confirmed.
        assertEquals(screen.getResources().getColor(R.color.text), ((TextView) types.getChildAt(row).findViewById(R.id.left_sort_content)).getCurrentTextColor());
        popup.findViewById(R.id.confirm).performClick();
        return screen;
    }

    @Test
    public void payingShowsTheCodeAndClearingSettlesAndFreesTheTable() throws Exception {
        String id = Ui.order("7", "3", "1");
        Intent pay = Ui.next(choosePayType(id, 0));
        assertEquals(Pay.class.getName(), pay.getComponent().getClassName());
        // The server builds the code as channel:id:payamount, so row 0's channel is the part
        // before the id, and dish 3 ×1 gives 38.
        assertEquals("alipay_qr:" + id + ":38", pay.getStringExtra("code"));
        // order/pay only makes the code, so the order stays unpaid until the Pay screen clears the
        // table.
        assertEquals("0", Ui.post("order/getId", "id", id).getJSONObject("data").getString("ispay"));
        Pay screen = Robolectric.buildActivity(Pay.class, pay).setup().get();
        assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ico)).getDrawable()).getBitmap());
        screen.findViewById(R.id.clear_table).performClick();
        assertEquals(Main_menu.class.getName(), Ui.next(screen).getComponent().getClassName());
        Ui.awaitToast("结账成功");
        // Clearing settled the order, and because table 7 still held this order, the table was
        // freed too.
        assertEquals("1", Ui.post("order/getId", "id", id).getJSONObject("data").getString("ispay"));
        assertEquals("0", Ui.table("7").getString("flag"));
    }

    @Test
    public void cashIsPaidAtTheCounter() throws Exception {
        // Row 2 is the cash choice, which starts no screen.
        OrderDetails screen = choosePayType(Ui.order("8", "6", "1"), 2);
        Ui.awaitToast("请到柜台支付");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
