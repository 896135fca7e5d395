package com.hjq.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Pager adapter over a list of fragments added with [addFragment].
 */
class FragmentPagerAdapter<F : Fragment>(activity: FragmentActivity) :
    androidx.fragment.app.FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val fragmentList: MutableList<F> = ArrayList()

    fun addFragment(fragment: F) {
        fragmentList.add(fragment)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size

    // Each fragment gets its own id, so a new adapter on the same pager shows its own fragments
    // instead of the ones a previous adapter left in the fragment manager.
    override fun getItemId(position: Int): Long = System.identityHashCode(fragmentList[position]).toLong()

    /** Position of the first fragment of [clazz], or -1. */
    fun getFragmentIndex(clazz: Class<out Fragment>?): Int {
        return fragmentList.indexOfFirst { it.javaClass == clazz }
    }
}
