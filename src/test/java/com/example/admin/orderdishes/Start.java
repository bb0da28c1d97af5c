/*
 * Runs under the Robolectric runner as one JUnit method. It finds the launcher activity through
 * the package manager's launch intent and builds it through its full lifecycle. print then walks
 * the decor view tree depth first, writing one line per visible TextView and nesting each level
 * two spaces deeper.
 */
package com.example.admin.orderdishes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.OrderServer;

/**
 * The app's start under Robolectric, not a test: `mvn -B test -Dtest=Start` starts the stub
 * server, launches the activity that the manifest names as launcher, as Android would, and prints
 * what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        OrderServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("== " + launcher.getName() + " ==");
        print(screen.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Views without an id get an empty name, since asking the resources for the name of
            // View.NO_ID would throw.
            String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            // An EditText is also a TextView, so it takes this branch and additionally prints its
            // hint, which is what an empty field displays.
            System.out.println(indent + view.getClass().getSimpleName() + " " + name + ": \"" + text.getText() + "\""
                    + (view instanceof EditText ? " (hint \"" + text.getHint() + "\")" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
