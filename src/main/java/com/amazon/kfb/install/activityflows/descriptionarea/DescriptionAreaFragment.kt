/*
 * Displays a DescriptionAreaTemplate view driven by a config handed over through newInstance. The
 * config is kept only in a field, not in the fragment's arguments, so it must be set before
 * onCreateView runs, or reading the lateinit field fails.
 */
package com.amazon.kfb.install.activityflows.descriptionarea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quarolor.android.safe.template.DescriptionAreaTemplate
import com.quarolor.android.safe.template.dsl.DescriptionAreaTemplateConfig

class DescriptionAreaFragment : Fragment() {
    lateinit var config: DescriptionAreaTemplateConfig

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The template view itself becomes the fragment's root, with the config applied straight
        // to it.
        return DescriptionAreaTemplate(requireContext()).apply {
            this.config = this@DescriptionAreaFragment.config
        }
    }

    companion object {
        fun newInstance(
            config: DescriptionAreaTemplateConfig,
        ): DescriptionAreaFragment {
            return DescriptionAreaFragment().apply {
                this.config = config
            }
        }
    }
}
