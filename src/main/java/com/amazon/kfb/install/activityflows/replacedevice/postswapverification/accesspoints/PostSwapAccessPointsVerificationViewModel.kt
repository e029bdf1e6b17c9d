/*
 * Adapts the access point list edit view model to the replace-device verification step. It sets a
 * fixed title, description and done label from string resources and exposes the acu id taken from
 * saved state. The activity reads that acu id when navigating.
 */
package com.amazon.kfb.install.activityflows.replacedevice.postswapverification.accesspoints

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListEditInstallViewModel
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.service.image.ImageService

class PostSwapAccessPointsVerificationViewModel(
    lamsRepository: LamsRepository,
    s3ClientManager: S3ClientManager,
    imageService: ImageService,
    handle: SavedStateHandle,
    app: Application
) : AccessPointListEditInstallViewModel(
    lamsRepository,
    s3ClientManager,
    imageService,
    handle,
    app
) {

    override val logTag: String = "PostSwapAccessPointsVerificationViewModel"

    override val title: MutableLiveData<Int> = MutableLiveData(R.string.replace_device)

    override val description: MutableLiveData<Int> = MutableLiveData(R.string.review_all_information_closely)

    override val doneLabel: MutableLiveData<Int> = MutableLiveData(R.string.continue_)

    /**
     * Read once when the view model is built. The "acu_id" key must be present, because a missing
     * value makes the cast throw during construction.
     */
    val acuId: String = handle.get<String>("acu_id") as String
}
