/*
 * Response wrapping only a list of AccessControlSystemInfo entries.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class GetAccessControlSystemInfoResponse(
    val accessControlSystemInfoList: List<AccessControlSystemInfo>
)
