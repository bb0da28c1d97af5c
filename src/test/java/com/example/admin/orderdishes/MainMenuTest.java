/*
 * Tests Main_menu's wiring. Each entry opens its screen, the menu hands itself to the application,
 * and Back finishes every screen that registered with ExitApplication.
 */
package com.example.admin.orderdishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.admin.orderdishes.MainMenu.Main_menu;
import com.example.admin.orderdishes.Manage.Manage;
import com.example.admin.orderdishes.Merge.Merge;
import com.example.admin.orderdishes.OrderDishes.New_table;
import com.example.admin.orderdishes.Query.Query;
import com.example.admin.orderdishes.Setting.Setting;
import com.example.admin.orderdishes.transfer.Transfer;
import com.example.admin.orderdishes.utils.MyAppliction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        Main_menu menu = Ui.open(Main_menu.class);
        // The two arrays are paired by index and follow the case order in Main_menu.onClick.
        int[] entries = {R.id.order_dishes, R.id.transfer, R.id.query, R.id.merge, R.id.manage, R.id.setting};
        Class<?>[] screens = {New_table.class, Transfer.class, Query.class, Merge.class, Manage.class, Setting.class};
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).performClick();
            // getNextStartedActivity takes each intent off the queue, so every check sees only its
            // own click's intent.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        assertSame(menu, ((MyAppliction) RuntimeEnvironment.getApplication()).getActivity());
    }

    @Test
    public void backLeavesTheAppFinishingEveryAddedScreen() throws Exception {
        Main_menu menu = Ui.open(Main_menu.class);
        // A second screen is opened so Back has more than the menu to finish, and New_table is
        // expected to register with ExitApplication as well.
        New_table table = Ui.open(New_table.class);
        // This is called directly rather than through a key event, and the override alone does the
        // finishing.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        assertTrue(table.isFinishing());
    }
}
