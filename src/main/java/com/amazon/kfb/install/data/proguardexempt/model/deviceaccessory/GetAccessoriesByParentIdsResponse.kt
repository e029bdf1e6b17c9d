/*
 * Holds results as a non-null list of ParentIdAccessoriesGroupDTO entries, which may be empty.
 */
package com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory

data class GetAccessoriesByParentIdsResponse(
    val parentIdGroups: List<ParentIdAccessoriesGroupDTO>
)
