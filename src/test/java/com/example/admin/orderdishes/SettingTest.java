/*
 * Checks the Setting screen. The about and friend entries start their screens, and the friend page
 * loads SeverUrl.MAIN in its web view. Logging out after confirming the dialog empties the user
 * preferences, finishes the screens and returns to Login.
 */
package com.example.admin.orderdishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.example.admin.orderdishes.Login.Login;
import com.example.admin.orderdishes.MainMenu.Main_menu;
import com.example.admin.orderdishes.Setting.About;
import com.example.admin.orderdishes.Setting.Setting;
import com.example.admin.orderdishes.Setting.YifaceWebViewActivity;
import com.example.admin.orderdishes.utils.SeverUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void aboutAndTheFriendPageOpen() throws Exception {
        Setting setting = Ui.open(Setting.class);
        setting.findViewById(R.id.about).performClick();
        assertEquals(About.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.friend).performClick();
        Intent friend = shadowOf(setting).getNextStartedActivity();
        assertEquals(YifaceWebViewActivity.class.getName(), friend.getComponent().getClassName());
        // The page is opened fresh through Ui.open, with no extras, rather than from the friend
        // intent, so the checked URL does not depend on that intent.
        YifaceWebViewActivity page = Ui.open(YifaceWebViewActivity.class);
        assertEquals(SeverUrl.MAIN, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Seeds a stored account so the empty-preferences check below proves that logout removed
        // it.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("account", "admin").commit();
        // Main_menu is opened first only so that its finishing can be checked after logout.
        Main_menu menu = Ui.open(Main_menu.class);
        Setting setting = Ui.open(Setting.class);
        setting.findViewById(R.id.exit_login).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent login = Ui.next(setting);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // Masks the flags so that other flags set alongside FLAG_ACTIVITY_CLEAR_TOP don't fail the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(app.getSharedPreferences("user", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(menu.isFinishing());
        assertTrue(setting.isFinishing());
    }
}
