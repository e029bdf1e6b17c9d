/*
 * Builds a one-line description of the current screen for crash reports: the activity class name
 * and, for fragment activities, which fragments are showing. The top back-stack fragment is
 * preferred; without one, the fragment tree is walked recursively to collect leaf fragments, those
 * with no child fragments of their own.
 */
package com.quarolor.safe.report.crash

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

object CrashReportUtil {

    fun getScreenInfo(context: Context): String {
        return when (context) {
            is FragmentActivity -> {
                val activityName = context.javaClass.name
                val fragmentsInfo = findFragments(context.supportFragmentManager)
                "Activity: $activityName Fragments: $fragmentsInfo"
            }

            is Activity -> "Activity: ${context.javaClass.name}"
            else -> "n/a"
        }
    }

    /**
     * Returns the top back-stack fragment's class name, or the leaf names as a list string such as
     * "[a.B, c.D]"; with no leaves, toString on the null list gives "null".
     */
    private fun findFragments(fragmentManager: FragmentManager): String {
        val activeFragmentName = findTopBackStackFragment(fragmentManager)?.javaClass?.name
        return activeFragmentName
            ?: findTopChildFragments(fragmentManager.fragments).takeIf { it.isNotEmpty() }
                ?.map { it.javaClass.name }.toString()
    }

    /**
     * Treats the newest back-stack entry's name as a fragment tag; zero entries, or a name that
     * matches no tag, yield null.
     */
    private fun findTopBackStackFragment(fragmentManager: FragmentManager): Fragment? =
            fragmentManager.backStackEntryCount.takeIf { it > 0 }?.let { backStackCount ->
                val backStackEntry = fragmentManager.getBackStackEntryAt(backStackCount - 1)
                fragmentManager.findFragmentByTag(backStackEntry.name)
            }

    private fun findTopChildFragments(fragments: List<Fragment>): List<Fragment> =
        mutableListOf<Fragment>().apply {
            findTopChildFragments(fragments, this)
        }

    private fun findTopChildFragments(fragments: List<Fragment>, topFragments: MutableList<Fragment>) {
        fragments.forEach { fragment ->
            if (fragment.hasChildFragment().not()) {
                topFragments.add(fragment)
            } else {
                val childFragments = fragment.childFragmentManager.fragments
                findTopChildFragments(childFragments, topFragments)
            }
        }
    }

    /**
     * A fragment whose host is null counts as having no children, so it is reported itself.
     */
    private fun Fragment.hasChildFragment(): Boolean {
        val childFragments = this.takeIf { it.host != null }
            ?.childFragmentManager
            ?.fragments
            ?.takeIf { it.isNotEmpty() }
        return childFragments != null
    }
}
