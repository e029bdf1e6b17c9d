/*
 * Supplies the base activity's fragment as a DescriptionAreaFragment built from the subclass's
 * template config, which is read again each time a fragment is created.
 */
package com.amazon.kfb.install.activityflows.descriptionarea

import androidx.fragment.app.Fragment
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig

abstract class DescriptionAreaAbstractActivity : AbstractBasicFragmentActivity() {
    abstract fun getTemplateConfig(): DescriptionAreaTemplateConfig


    override fun createFragment(): Fragment {
        return DescriptionAreaFragment.newInstance(getTemplateConfig())
    }

}
