/*
 * Robolectric tests of Menus for table 3 with 2 people. They cover categories and dish rows,
 * category switching and its highlight, plus and minus with the cart count and total, the cart
 * popup, confirming an order, clearing the table on back, and clearing the cart when no dishes
 * loaded. Each test starts with an emptied cart and the dish rows shown. Rows are read by child
 * index, so every row checked must be on screen.
 */
package com.example.admin.orderdishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.orderdishes.OrderDishes.ConfirmOrder;
import com.example.admin.orderdishes.OrderDishes.Menus;
import com.example.admin.orderdishes.beans.Details;
import com.example.admin.orderdishes.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    private Menus menus;
    private ListView left, right;

    @Before
    public void openMenus() throws Exception {
        // cartList is a static field that outlives each screen, so it is emptied to keep an
        // earlier test's dishes out of the counts and totals.
        Constants.cartList.clear();
        menus = Ui.open(Menus.class, "tablenumber", "3", "people", "2");
        left = (ListView) menus.findViewById(R.id.sort_left);
        right = (ListView) menus.findViewById(R.id.sort_pro_right);
        Ui.await(() -> right.getChildCount() > 0);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * row is a child index of the right list, not an adapter position.
     */
    private void tap(int row, int button) throws Exception {
        right.getChildAt(row).findViewById(button).performClick();
        Ui.await(() -> true);
    }

    @Test
    public void showsTheCategoriesAndTheRecommendedDishesWithPicture() throws Exception {
        assertEquals("推荐", text(left.getChildAt(0), R.id.left_sort_content));
        assertEquals("销量", text(left.getChildAt(1), R.id.left_sort_content));
        assertEquals("热菜", text(left.getChildAt(2), R.id.left_sort_content));
        assertEquals(6, left.getAdapter().getCount());
        assertEquals(4, right.getAdapter().getCount());
        View first = right.getChildAt(0);
        assertEquals("宫保鸡丁", text(first, R.id.name));
        assertEquals("￥28", text(first, R.id.price));
        assertTrue(text(first, R.id.sales_count).startsWith("月销"));
        assertEquals("0", text(first, R.id.product_num));
        ImageView picture = (ImageView) first.findViewById(R.id.sort_pro_image);
        Ui.await(() -> picture.getDrawable() != null);
    }

    @Test
    public void aChosenCategoryListsItsDishesAndIsHighlighted() throws Exception {
        Ui.click(left, 1);
        Ui.await(() -> right.getAdapter().getCount() == 8);
        int previous = Integer.MAX_VALUE;
        for (int i = 0; i < right.getChildCount(); i++) {
            // substring(2) drops the two-character "月销" prefix, leaving the sales number, and each
            // row's number must not exceed the one above it.
            int sales = Integer.parseInt(text(right.getChildAt(i), R.id.sales_count).substring(2));
            assertTrue("most sold first", sales <= previous);
            previous = sales;
        }
        assertEquals(menus.getResources().getColor(R.color.text), ((TextView) left.getChildAt(1).findViewById(R.id.left_sort_content)).getCurrentTextColor());
        Ui.click(left, 2);
        // Category 2 must list three dishes, starting with 宫保鸡丁.
        Ui.await(() -> right.getAdapter().getCount() == 3 && "宫保鸡丁".equals(text(right.getChildAt(0), R.id.name)));
        assertEquals("鱼香肉丝", text(right.getChildAt(1), R.id.name));
    }

    @Test
    public void plusAndMinusCountTheCartAndItsTotalAndRefuseBelowZero() throws Exception {
        TextView count = (TextView) menus.findViewById(R.id.shopnum);
        TextView total = (TextView) menus.findViewById(R.id.pro_price);
        tap(0, R.id.add);
        tap(0, R.id.add);
        tap(1, R.id.add);
        assertEquals("2", text(right.getChildAt(0), R.id.product_num));
        // The cart count is of distinct dishes, not portions, so two of the first dish plus one of
        // the second gives 2.
        assertEquals("2", count.getText().toString());
        // 2 × 28 plus the second dish makes ￥94, so the second dish costs 94 − 56 = 38. Removing
        // it leaves 2 × 28 = ￥56.
        assertEquals("￥94", total.getText().toString());
        tap(1, R.id.minus);
        assertEquals("0", text(right.getChildAt(1), R.id.product_num));
        assertEquals("1", count.getText().toString());
        assertEquals("￥56", total.getText().toString());
        // A minus on a dish already at 0 must be refused with a toast, and the count stays at 0.
        tap(1, R.id.minus);
        Ui.awaitToast("不能再少了");
        assertEquals("0", text(right.getChildAt(1), R.id.product_num));
    }

    @Test
    public void theCartPopupCountsAndClears() throws Exception {
        tap(0, R.id.add);
        menus.findViewById(R.id.shopcart).performClick();
        View cart = Ui.popup().getContentView();
        ListView rows = (ListView) cart.findViewById(R.id.shop_list);
        Ui.await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.add).performClick();
        Ui.await(() -> true);
        // The cart row, the total of 2 × 28 = ￥56 and the menu row must all show the new count, so
        // a change made in the popup reaches every view.
        assertEquals("2", text(rows.getChildAt(0), R.id.num));
        assertEquals("￥56", text(menus.findViewById(android.R.id.content), R.id.pro_price));
        assertEquals("2", text(right.getChildAt(0), R.id.product_num));
        cart.findViewById(R.id.clear_cart).performClick();
        Ui.await(() -> true);
        assertTrue(Constants.cartList.isEmpty());
        assertFalse(Ui.popup().isShowing());
        assertEquals("0", text(menus.findViewById(android.R.id.content), R.id.shopnum));
        assertEquals("￥0", text(menus.findViewById(android.R.id.content), R.id.pro_price));
        assertEquals("0", text(right.getChildAt(0), R.id.product_num));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void confirmingNeedsDishesAndHandsTheOrderOn() throws Exception {
        // With an empty cart the first confirm only warns and starts nothing.
        menus.findViewById(R.id.confirm_order).performClick();
        Ui.awaitToast("您还没有选择美食");
        tap(2, R.id.add);
        menus.findViewById(R.id.confirm_order).performClick();
        Intent confirm = Ui.next(menus);
        assertEquals(ConfirmOrder.class.getName(), confirm.getComponent().getClassName());
        assertEquals("3", confirm.getStringExtra("tableid"));
        assertEquals("2", confirm.getStringExtra("peoplenumber"));
        // One portion of the third dish makes the total "16" and a single Details entry with
        // menuid "5" and num "1".
        assertEquals("16", confirm.getStringExtra("totalprice"));
        ArrayList<Details> details = (ArrayList<Details>) confirm.getSerializableExtra("detail");
        assertEquals("5", details.get(0).menuid);
        assertEquals("1", details.get(0).num);
    }

    @Test
    public void backClearsTheTableAndCloses() throws Exception {
        // Table 3 is marked in use first so the clear has something to undo. Its flag must end as
        // "0", which GridAdapter shows as empty.
        Ui.post("table/start", "id", "3", "num", "2");
        menus.findViewById(R.id.back).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.awaitToast("清台成功");
        assertTrue(menus.isFinishing());
        assertEquals("0", Ui.table("3").getString("flag"));
    }

    @Test
    public void aCountChangedInTheCartSurvivesARefreshOfItsRows() throws Exception {
        tap(0, R.id.add);
        tap(0, R.id.add);
        tap(1, R.id.add);
        menus.findViewById(R.id.shopcart).performClick();
        ListView rows = (ListView) Ui.popup().getContentView().findViewById(R.id.shop_list);
        Ui.await(() -> rows.getChildCount() == 2);
        // Cart rows need not follow the menu's order, so the row for 宫保鸡丁 is found by name.
        int kept = "宫保鸡丁".equals(text(rows.getChildAt(0), R.id.name)) ? 0 : 1;
        rows.getChildAt(kept).findViewById(R.id.add).performClick();
        rows.getChildAt(1 - kept).findViewById(R.id.minus).performClick();
        rows.getChildAt(1 - kept).findViewById(R.id.minus).performClick();
        Ui.await(() -> rows.getChildCount() == 1);
        // 宫保鸡丁 went from 2 to 3 in the cart, and that count must survive the refresh that dropped
        // the other dish. One more add must bring its entry, keyed "1", to 4.
        assertEquals("3", text(rows.getChildAt(0), R.id.num));
        rows.getChildAt(0).findViewById(R.id.add).performClick();
        assertEquals(4, Constants.cartList.get("1").number);
    }

    @Test
    public void clearingTheCartBeforeAnyDishesCameKeepsTheScreen() throws Exception {
        Menus bare;
        // Ui.down(false) runs in finally so a failed wait does not carry the setting into later
        // tests.
        Ui.down(true);
        try {
            bare = Ui.open(Menus.class, "tablenumber", "3", "people", "2");
            Ui.awaitToast("服务器连接失败");
        } finally {
            Ui.down(false);
        }
        // No dish rows were loaded, and clearing the cart must still leave the count reading "0".
        bare.findViewById(R.id.shopcart).performClick();
        Ui.popup().getContentView().findViewById(R.id.clear_cart).performClick();
        Ui.await(() -> true);
        assertEquals("0", text(bare.findViewById(android.R.id.content), R.id.shopnum));
    }
}
