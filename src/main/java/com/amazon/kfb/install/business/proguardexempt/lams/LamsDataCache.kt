/*
 * Keeps fetched LAMS results in memory as a set of public maps, each keyed by a string and holding
 * one kind of response, list or image Uri. The class has no methods, so code holding an instance
 * fills, reads and removes entries directly, and entries last as long as that instance. Each field
 * is a val, so the map reference stays fixed while its contents change, and putting an existing
 * key replaces the earlier value.
 */
package com.amazon.kfb.install.business.proguardexempt.lams

import android.net.Uri
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetAccessPointByIdResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceByIdResponse
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.GetDeviceFirmwareVersionResponse
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.GetTechnicianReportedIssuesResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.accessories.GetAccessoriesResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory.DeviceImageCategory
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.jobimagecategory.JobImageCategory
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.mountaccessory.GetMountAccessoryListResponse
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.MountSurface

/**
 *  Caches LAMS data in memory.
 */
class LamsDataCache {
    /**
     * List-valued maps store a whole list per key, so an empty list and a missing key are distinct
     * results.
     */
    val deviceImageCategoryMap = mutableMapOf<String, List<DeviceImageCategory>>()
    val jobImageCategoryMap = mutableMapOf<String, List<JobImageCategory>>()
    val cachedMountAccessoryListMap = mutableMapOf<String, GetMountAccessoryListResponse>()
    val cachedGetDeviceFirmwareVersionResponse = mutableMapOf<String, GetDeviceFirmwareVersionResponse>()
    val mountSurfaceListMap = mutableMapOf<String, List<MountSurface>>()

    val installedAccessPointsInPropertyCache = mutableMapOf<String, List<AccessPoint>>()

    /**
     * Uri entries sit apart from the response maps, so removing one kind leaves the other
     * untouched.
     */
    val accessPointImageUriCache = mutableMapOf<String, Uri>()

    val getAccessPointByIdResponseCache = mutableMapOf<String, GetAccessPointByIdResponse>()

    val installedDeviceImageUriCache = mutableMapOf<String, Uri>()

    val getDeviceByIdResponseCache = mutableMapOf<String, GetDeviceByIdResponse>()

    val technicianReportedIssuesCache = mutableMapOf<String, GetTechnicianReportedIssuesResponse>()

    val accessoriesResponseCache = mutableMapOf<String, GetAccessoriesResponse>()
}
