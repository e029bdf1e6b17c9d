/*
 * Holds the network choices made during an install. The Ethernet flag sets the connectivity type
 * and withholds the cellular numbers from upload.
 */
package com.amazon.kfb.install.persistence.install

import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType
import java.io.Serializable

data class NetworkConnectionProgress(
    var useEthernet: Boolean = false,
    var iccidNumber: String? = null,
    var loraNumber: String? = null,
    var puckNumber: String? = null,
    var doneClicked: Boolean = false
) : Serializable {
    val connectivityType: ConnectivityType
        get() = if (useEthernet) ConnectivityType.HARD_WIRED else ConnectivityType.CELLULAR

    /**
     * Stays PENDING until doneClicked is set, whatever numbers have been entered.
     */
    val dataCollectionStatus: ProgressStatus
        get() = if (doneClicked) ProgressStatus.DONE else ProgressStatus.PENDING

    val status: ProgressStatus
        get() = dataCollectionStatus

    /**
     * Returns null while useEthernet is true, even when a number is stored, so switching back to
     * cellular restores it.
     */
    val iccidNumberToUpload: String?
        get() = if (useEthernet) null else iccidNumber

    val loraNumberToUpload: String?
        get() = if (useEthernet) null else loraNumber
}
