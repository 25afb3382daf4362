/*
 * Singleton that tracks live activities in push order and can finish all but those of one class;
 * callers push and pop activities themselves.
 */
package com.valrevan.ebao.support;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live activities.
 */
public class ActivityHelper {
    private static ActivityHelper mInstance;

    private final List<Activity> mActivities = new ArrayList<Activity>();

    private ActivityHelper() {
    }

    /**
     * Synchronized, so two threads asking at the same time still get one instance.
     */
    public static synchronized ActivityHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityHelper();
        }
        return mInstance;
    }

    public void pushActivity(Activity activity) {
        // Null and an already tracked activity are ignored, so double pushes add nothing.
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void popActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes and forgets every tracked activity that is not of the given class.
     */
    public void popAllActivityExceptOne(Class<?> keep) {
        // The loop runs over a copy, so removing from mActivities inside it does not throw
        // ConcurrentModificationException.
        for (Activity a : new ArrayList<Activity>(mActivities)) {
            // The class must match exactly; a subclass of keep is finished too.
            if (!a.getClass().equals(keep)) {
                mActivities.remove(a);
                a.finish();
            }
        }
    }
}
