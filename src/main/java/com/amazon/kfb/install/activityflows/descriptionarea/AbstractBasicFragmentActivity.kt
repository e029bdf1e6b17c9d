/*
 * Hosts one fragment from createFragment inside a toolbar layout and gates leaving the screen
 * through isBackAllowed. A new fragment replaces the old one on every onStart, and the current one
 * is removed before instance state is saved, so saved state does not carry it. Toolbar back and
 * system back both check isBackAllowed, and system back can also be let through by a debug
 * setting.
 */
package com.amazon.kfb.install.activityflows.descriptionarea

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractToolbarAndBackPressBehaviorDelegateActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.base.ToolbarBehaviorDelegate
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.databinding.ActivityFragmentToolbarBinding

abstract class AbstractBasicFragmentActivity : LeoAbstractXmlBaseActivity<ActivityFragmentToolbarBinding>() {
    private var currentFragment: Fragment? = null

    private val behaviorDelegate: ToolbarBehaviorDelegate =
        object : AbstractToolbarAndBackPressBehaviorDelegateActivity.DefaultToolbarBehaviorDelegate() {
            // The toolbar path checks isBackAllowed first and then calls onBackPressed, which
            // checks again.
            override val onBack: () -> Unit = {
                if (isBackAllowed()) onBackPressed()
            }
        }

    abstract fun createFragment(): Fragment

    open fun isBackAllowed(): Boolean = true

    override val layoutId: Int = R.layout.activity_fragment_toolbar

    override fun getToolbar(): Toolbar? {
        return binding.safeToolbar
    }

    override fun getToolbarBehaviorDelegate(): ToolbarBehaviorDelegate {
        return behaviorDelegate
    }

    override fun onBackPressed() {
        // The debug setting AllowBackingOutOfJobs lets back go through even when the subclass
        // forbids it.
        if (isBackAllowed() || debugMenuSharedPrefsHelper.readBooleanSetting(BooleanDebugItemData.AllowBackingOutOfJobs)) {
            super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        currentFragment?.let {
            // Remove the current fragment before the state is saved
            supportFragmentManager.commitNow(allowStateLoss = true) {
                remove(it)
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        supportFragmentManager.beginTransaction().apply {
            // A fresh fragment is created on each start and remembered, so onSaveInstanceState
            // knows which one to remove.
            replace(R.id.fragmentContainer, createFragment().also { currentFragment = it })
        }.commit()
    }
}
