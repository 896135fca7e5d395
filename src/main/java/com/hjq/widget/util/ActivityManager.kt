/*
 * Tracks the app's live activities by registering for lifecycle callbacks on the Application given
 * to init, with one shared instance for the process. The created and resumed callbacks move an
 * activity to the end of the list, and the destroyed callback drops it. The tail of the list is
 * therefore the most recently created or resumed activity, which topActivity falls back to.
 */
package com.hjq.widget.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the app's live activities, in creation order, through the activity lifecycle callbacks.
 */
class ActivityManager private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        private val instance = ActivityManager()

        @JvmStatic
        fun getInstance(): ActivityManager = instance
    }

    private val activities = ArrayList<Activity>()
    private var resumedActivity: Activity? = null
    private var application: Application? = null

    fun init(application: Application) {
        // Unregisters from any earlier Application first, so calling init twice does not deliver
        // each callback twice.
        this.application?.unregisterActivityLifecycleCallbacks(this)
        this.application = application
        application.registerActivityLifecycleCallbacks(this)
    }

    /** The last resumed activity still alive, else the newest one; null when none is alive. */
    val topActivity: Activity?
        get() = resumedActivity ?: activities.lastOrNull()

    /** Finishes every activity except instances of [keep]. */
    fun finishAllActivities(vararg keep: Class<out Activity>) {
        // Loops over a copy so that the destroy callback's removals cannot disturb the iteration.
        for (activity in ArrayList(activities)) {
            // Compares exact classes, so an activity whose class is a subclass of a kept class is
            // still finished.
            if (keep.any { it == activity.javaClass }) continue
            activity.finish()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Removing and then adding keeps each activity in the list once and moves it to the end.
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // This is not cleared on pause, so topActivity can return an activity that is paused but
        // not yet destroyed.
        resumedActivity = activity
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (resumedActivity === activity) {
            resumedActivity = null
        }
    }
}
