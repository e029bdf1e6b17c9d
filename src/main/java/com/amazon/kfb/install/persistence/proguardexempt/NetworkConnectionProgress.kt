/*
 * Holds the network connection answers for one install and derives status and upload values from
 * them. Only doneClicked decides DONE or PENDING, and useEthernet picks HARD_WIRED or CELLULAR.
 */
package com.amazon.kfb.install.persistence.proguardexempt

import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import com.amazon.kfb.install.persistence.ProgressStatus
import java.io.Serializable

data class NetworkConnectionProgress(
    var useEthernet: Boolean = false,
    var iccidNumber: String? = null,
    var loraNumber: String? = null,
    var puckNumber: String? = null,
    var doneClicked: Boolean = false
): Serializable {
    val dataCollectionStatus: ProgressStatus
        get() = if (doneClicked) ProgressStatus.DONE else ProgressStatus.PENDING
    val status: ProgressStatus
        get() = dataCollectionStatus
    val connectivityType: ConnectivityType
        get() {
            return if (useEthernet) {
                ConnectivityType.HARD_WIRED
            } else {
                ConnectivityType.CELLULAR
            }
        }

    /**
     * With ethernet on, the getter returns null but the stored iccidNumber is left as is, so
     * switching back to cellular still uploads it.
     */
    val iccidNumberToUpload: String?
        get() = if (useEthernet) null else iccidNumber
    val loraNumberToUpload: String?
        get() = if (useEthernet) null else loraNumber
}
