/*
 * Final step of the flow, which only supplies its layout and shares the activity's view model with
 * the other steps.
 */
package com.amazon.kfb.install.activityflows.feedback.service

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentServiceCallFeedbackAdditionalDetailsBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ServiceCallFeedbackAdditionalDetailsFragment : LeoAbstractBaseFragment<FragmentServiceCallFeedbackAdditionalDetailsBinding>() {
    override val logTag: String = "ServiceCallFeedbackAdditionalDetailsFragment"
    override val layoutId = R.layout.fragment_service_call_feedback_additional_details
    /**
     * This resolves the host activity's instance rather than a fragment-scoped one.
     */
    override val viewModel: ServiceCallFeedbackViewModel by activityViewModel()
}
