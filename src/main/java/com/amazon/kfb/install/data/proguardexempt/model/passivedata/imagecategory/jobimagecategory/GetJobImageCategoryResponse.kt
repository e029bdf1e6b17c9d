/*
 * Wraps a list of job image categories in one response object.
 */
package com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.jobimagecategory

data class GetJobImageCategoryResponse(
    val jobImageCategoryList: List<JobImageCategory>
)
