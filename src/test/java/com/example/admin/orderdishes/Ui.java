package com.example.admin.orderdishes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.admin.orderdishes.beans.Table;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.OrderServer;

/** Test helper: the stub server, waiting on the main looper, and what the user sees next. */
final class Ui {
    private Ui() {
    }

    static <T extends Activity> T open(Class<T> screen, String... extras) throws Exception {
        OrderServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(10)) {
            assertTrue("waited in vain", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void awaitToast(final String text) throws Exception {
        await(() -> ShadowToast.showedToast(text));
    }

    /** The next screen that this one starts. */
    static Intent next(final Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** A finger's tap: down and up on the view, which a disabled view ignores. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /** Picks the table with that id in the popup's list and confirms. */
    static void choose(String table) throws Exception {
        ListView tables = (ListView) popup().getContentView().findViewById(R.id.choicesingle);
        for (int i = 0; ; i++) {
            if (((Table) tables.getItemAtPosition(i)).id.equals(table)) {
                click(tables, i);
                break;
            }
        }
        popup().getContentView().findViewById(R.id.confirm).performClick();
        await(() -> true);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** While down, the stub server answers every request 503. */
    static void down(boolean down) {
        System.setProperty(OrderServer.DOWN, "" + down);
    }

    /** Calls the stub server directly, to set up or check its state. */
    static JSONObject post(String path, String... params) throws Exception {
        OrderServer.start();
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:6088/OrderDishes/" + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) body.write(b);
        }
        String text = body.toString("UTF-8");
        return new JSONObject(text.startsWith("[") ? "{\"rows\":" + text + "}" : text);
    }

    /** Opens the table and orders the given dishes (menu id, count, ...); returns the order id. */
    static String order(String table, String... dishes) throws Exception {
        post("table/start", "id", table, "num", "2");
        StringBuilder details = new StringBuilder();
        for (int i = 0; i < dishes.length; i += 2) {
            details.append(i == 0 ? "" : ",").append("{\"menuid\":\"").append(dishes[i]).append("\",\"num\":\"").append(dishes[i + 1]).append("\"}");
        }
        return post("order/order", "data", "{\"tableid\":\"" + table + "\",\"discount\":\"\",\"remark\":\"\",\"details\":[" + details + "]}").getString("orderId");
    }

    /** The table as the server holds it. */
    static JSONObject table(String id) throws Exception {
        return post("table/check").getJSONArray("rows").getJSONObject(Integer.parseInt(id) - 1);
    }
}
