/*
 * Robolectric tests of Login against the server's replies. Correct credentials store the account
 * in the "user" preferences and move on to Main_menu. A wrong password shows the server's msg and
 * stores nothing. An account already kept skips the form.
 */
package com.example.admin.orderdishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.example.admin.orderdishes.Login.Login;
import com.example.admin.orderdishes.MainMenu.Main_menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Fills both fields and clicks the login button, then returns the screen for the assertions.
     */
    private Login typed(String account, String password) throws Exception {
        Login login = Ui.open(Login.class);
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void logsInKeepsTheAccountAndOpensTheMainMenu() throws Exception {
        Login login = typed("admin", "123456");
        assertEquals(Main_menu.class.getName(), Ui.next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Reads the same "user" preferences name Login writes to, so this sees what Login stored.
        assertEquals("admin", prefs().getString("account", null));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Login login = typed("admin", "wrong");
        Ui.awaitToast("账号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        // No stored account means the failed login left nothing that would skip the form next
        // time.
        assertNull(prefs().getString("account", null));
    }

    @Test
    public void aKeptAccountGoesStraightToTheMainMenu() throws Exception {
        prefs().edit().putString("account", "admin").commit();
        Login login = Ui.open(Login.class);
        // In this path Login never sets its layout, so only the started intent and the finishing
        // state can be checked.
        assertEquals(Main_menu.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}
