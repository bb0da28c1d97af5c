/*
 * A lazily built singleton that keeps every activity passed to addActivity. exit finishes them in
 * the order they were added and then empties the list. Entries leave the list only through exit,
 * so finished screens stay in it until then.
 */
package com.example.admin.orderdishes.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the screens that add themselves, so that leaving the app finishes them all.
 */
public class ExitApplication {
    private static ExitApplication instance;
    private List<Activity> activities = new LinkedList<>();

    private ExitApplication() {
    }

    public static synchronized ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
