/*
 * Backs a screen where the installer scans a mount accessory barcode and the scan is checked
 * against the mount type chosen earlier and against the device size. On creation it loads the
 * accessory list together with the saved install progress and picks the accessory whose type code
 * the progress names. Title, image and header text are derived from that accessory. A scanned UPC
 * feeds a MediatorLiveData that recomputes a scan status from the current inputs, and most display
 * properties are mapped from that status. Continue saves the scanned UPC and then emits a one-shot
 * navigation event, but only when the status is Complete.
 */
package com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory

import android.app.Application
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.VisibleForTesting
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.virtualcallbox.base.VcPlateInstallAbstractViewModel
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.data.proguardexempt.model.Device
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.mountaccessory.GetMountAccessoryListResponse
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.mountaccessory.MountAccessory
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.Transformers
import com.amazon.kfb.install.util.pairCreator
import com.quarolor.android.safe.button.module.VerticalButtonModule
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo

class VirtualCallboxScanMountAccessoryViewModel(
    private val localeService: ILocaleService,
    private val lamsRepository: LamsRepository,
    virtualCallboxSignInstallProgressRepository: VirtualCallboxSignInstallProgressRepository,
    handle: SavedStateHandle,
    app: Application,
) : VcPlateInstallAbstractViewModel(virtualCallboxSignInstallProgressRepository, app) {

    private val tag = "VirtualCallboxScanMountAccessoryViewModel"

    /**
     * Read once from the saved state under the key "job"; the `!!` makes construction throw if the
     * navigation arguments did not supply it.
     */
    private val currentJob: Job = handle.get<Job>("job")!!
    override val job: Job get() = currentJob

    // Events
    private val mutableEvents = MutableLiveData<Event<VirtualCallboxScanMountAccessoryEvent>>()
    val events: LiveData<Event<VirtualCallboxScanMountAccessoryEvent>> = mutableEvents

    /**
     * Filled by loadMountAccessories and used only to look up the accessory for a scanned UPC.
     */
    private val mountAccessoryList = MutableLiveData<List<MountAccessory>>()
    private val progressData = MutableLiveData<VirtualCallboxSignInstallProgress>()
    /**
     * Stays null until updateScannedUpc is called; while null, computeScanStatus reports
     * Incomplete.
     */
    private val selectedUpc = MutableLiveData<String?>(null)
    private val selectedMountAccessory = MutableLiveData<MountAccessory?>(null)

    /**
     * While no accessory is selected, the "[ERR]" placeholder flows into title, subtitle and
     * header through their format strings.
     */
    val mountTypeDescription: LiveData<String> =
        selectedMountAccessory.map { it?.typeDescription ?: "[ERR]" }

    val title: LiveData<String> =
        mountTypeDescription.map {
            app.getString(R.string.vc_scan_mount_accessory_description_title, it)
        }

    val subtitle: LiveData<String> =
        mountTypeDescription.map {
            app.getString(R.string.vc_scan_mount_accessory_description_subtitle, it)
        }

    val mountTypeImage: LiveData<Drawable?> =
        selectedMountAccessory.map { it?.mountType?.getImageDrawable(app) }

    val header: LiveData<String> =
        mountTypeDescription.map {
            app.getString(R.string.vc_scan_mount_accessory_header, it)
        }

    // Status of barcode scan
    private val scanBarcodeStatus = MediatorLiveData<ScanBarcodeStatus>()
    /**
     * The lookup reads the list as it is when the UPC changes. If the list has not loaded yet, the
     * result is null and the status becomes MountTypeMismatch. Loading the list later does not
     * re-run this lookup; only a new UPC does.
     */
    private val accessoryForUpc: LiveData<MountAccessory?> =
        selectedUpc.map { upc ->
            mountAccessoryList.value?.find { it.upc == upc }
        }

    /**
     * This block must come after scanBarcodeStatus and accessoryForUpc in the class, because
     * property initializers and init blocks run top to bottom. The first value is Incomplete
     * because no UPC has been scanned yet.
     */
    init {
        scanBarcodeStatus.value = computeScanStatus()

        // Each source only triggers a full recompute, which reads the current values of all inputs
        // rather than the emitted one.
        scanBarcodeStatus.addSource(accessoryForUpc) {
            scanBarcodeStatus.value = computeScanStatus()
        }

        scanBarcodeStatus.addSource(selectedMountAccessory) {
            scanBarcodeStatus.value = computeScanStatus()
        }

        scanBarcodeStatus.addSource(selectedUpc) {
            scanBarcodeStatus.value = computeScanStatus()
        }
    }

    /**
     * Complete shows the matched accessory's size description, while either mismatch shows the raw
     * scanned UPC.
     */
    val statusDescription: LiveData<String?> =
        scanBarcodeStatus.map {
            when (it) {
                ScanBarcodeStatus.Complete ->
                    accessoryForUpc.value?.sizeDescription ?: "[ERR]"

                ScanBarcodeStatus.Incomplete ->
                    getStringById(R.string.please_complete_this_section)

                is ScanBarcodeStatus.Mismatch ->
                    selectedUpc.value ?: "[ERR]"
            }
        }

    val statusTextColor: LiveData<ColorStateList> =
        scanBarcodeStatus.map {
            when (it) {
                ScanBarcodeStatus.Incomplete ->
                    ColorStateList.valueOf(app.getColor(R.color.safe_constant_secondary_base))

                ScanBarcodeStatus.Complete,
                is ScanBarcodeStatus.Mismatch,
                -> ColorStateList.valueOf(app.getColor(R.color.safe_content_base_light))
            }
        }

    val doneText: LiveData<String?> =
        scanBarcodeStatus.map {
            when (it) {
                ScanBarcodeStatus.Complete -> getStringById(R.string.done)
                else -> null
            }
        }

    val isDone: LiveData<Boolean> =
        scanBarcodeStatus.map {
            when (it) {
                ScanBarcodeStatus.Complete -> true
                else -> false
            }
        }

    /**
     * True once any scan has produced a result, matching or not, whereas isDone is true only for
     * Complete.
     */
    val isComplete: LiveData<Boolean> =
        scanBarcodeStatus.map {
            when (it) {
                ScanBarcodeStatus.Complete,
                is ScanBarcodeStatus.Mismatch,
                -> true

                else -> false
            }
        }

    /**
     * Red-style negative tint for either mismatch kind, primary tint otherwise; paired with the
     * warning or check icon below.
     */
    val statusIconTint =
        scanBarcodeStatus.map {
            when (it) {
                is ScanBarcodeStatus.Mismatch -> ColorStateList.valueOf(app.getColor(R.color.safe_constant_negative_base))
                else -> ColorStateList.valueOf(app.getColor(R.color.safe_constant_primary_base))
            }
        }

    val statusIcon: LiveData<Drawable?> =
        scanBarcodeStatus.map {
            when (it) {
                is ScanBarcodeStatus.Mismatch -> AppCompatResources.getDrawable(app, R.drawable.warning)
                else -> AppCompatResources.getDrawable(app, R.drawable.check)
            }
        }

    /**
     * Exposes the same LiveData instance under a second name, not a copy.
     */
    val statusIconTintAlias = statusIconTint

    val statusMessage =
        scanBarcodeStatus.map {
            when (it) {
                is ScanBarcodeStatus.Mismatch -> getStringById(R.string.vc_scan_mount_accessory_barcode_does_not_match)
                else -> getStringById(R.string.vc_scan_mount_accessory_barcode_matches)
            }
        }

    val mismatchDescription =
        scanBarcodeStatus.map {
            when (it) {
                is ScanBarcodeStatus.Mismatch -> getStringById(R.string.vc_scan_mount_accessory_barcode_does_not_match_description)
                else -> null
            }
        }

    // Buttons
    val buttonClickListener = object : VerticalButtonModule.OnVerticalButtonClickListener {
        // The main button leads to Continue, which is validated there.
        override fun onClickMain() {
            onContinue()
        }

        // The alternate button skips scanning and goes to the no-barcode path.
        override fun onClickAlternate() {
            onUnableToScanBarcode()
        }
    }

    init {
        // Runs after every derived LiveData above is initialized, so results written by the load
        // reach initialized mappings.
        loadMountAccessories()
    }

    fun onEditMountType() {
        mutableEvents.value = Event(VirtualCallboxScanMountAccessoryEvent.EditMountTypeClicked)
    }

    /**
     * For example, if a scanned UPC matches an accessory with the selected type code and a size
     * code equal to the one taken from the device DSN, the status becomes Complete.
     */
    fun updateScannedUpc(mountAccessoryUpc: String) {
        selectedUpc.value = mountAccessoryUpc
    }

    fun onContinue() {
        val mountTypeDescription = mountTypeDescription.value
        val scannedUpc = selectedUpc.value
        val currentScanStatus = scanBarcodeStatus.value
        // Continue is refused with a posted error unless a type description exists, a UPC was
        // scanned and the status is exactly Complete; any mismatch is rejected here.
        if (mountTypeDescription == null || scannedUpc == null || currentScanStatus != ScanBarcodeStatus.Complete) {
            postError(
                IllegalStateException(
                    "Continue button clicked, but state was invalid. " +
                        "Type Description Null: ${mountTypeDescription == null}. " +
                        "Scanned UPC Null: ${scannedUpc == null}. " +
                        "Scanned Barcode Status Complete: ${currentScanStatus == ScanBarcodeStatus.Complete}",
                ),
            )
            return
        }

        // Only selectedMountAccessoryUpc is replaced in the stored progress. The Continue event
        // fires only after the write completes, and it carries the type description read before
        // the write.
        virtualCallboxSignInstallProgressRepository.updateProgress(job.id) {
            it.copy(
                selectedMountAccessoryUpc = scannedUpc,
            )
        }
            .compose(Transformers.completableTransformer())
            .compose(getProgressTracker().createCompletableTransformer())
            .subscribe(
                { mutableEvents.value = Event(VirtualCallboxScanMountAccessoryEvent.Continue(mountTypeDescription)) },
                { postError(it) },
            ).also { addDisposable(it) }
    }

    fun onScanBarcode() {
        mutableEvents.value = Event(VirtualCallboxScanMountAccessoryEvent.ScanBarcodeClicked)
    }

    /**
     * Needs only the mount type description, not a scan, so it works even while the status is
     * Incomplete or a mismatch.
     */
    fun onUnableToScanBarcode() {
        val mountTypeDescription = mountTypeDescription.value
        if (mountTypeDescription == null) {
            postError(
                IllegalStateException("Selected mount type description is null"),
            )
        } else {
            mutableEvents.value = Event(VirtualCallboxScanMountAccessoryEvent.UnableToScanBarcode(mountTypeDescription))
        }
    }

    private fun fetchMountAccessoryList(): Single<GetMountAccessoryListResponse> {
        // The device locale is the primary lookup and the default locale is sent as the fallback.
        val deviceLocale = localeService.getCurrentLocale()
        val defaultLocale = localeService.getDefaultLocale()
        return lamsRepository.getMountAccessoryList(
            jobIdForMetrics = job.id,
            jobTypeForMetrics = job.type,
            countryCode = deviceLocale.country,
            languageCode = deviceLocale.language,
            countryCodeFallback = defaultLocale.country,
            languageFallback = defaultLocale.language,
        )
    }

    /**
     * zipWith waits for both the accessory list and the saved progress. If either fails, the error
     * handler runs and neither value is stored.
     */
    fun loadMountAccessories() {
        fetchMountAccessoryList()
            .zipWith(virtualCallboxSignInstallProgressRepository.getProgress(job.id), pairCreator())
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                { pair ->
                    val response = pair.first
                    val progress = pair.second

                    // The list is stored before the selected accessory is set, so the
                    // accessoryForUpc lookup has data before selectedMountAccessory triggers a
                    // recompute.
                    mountAccessoryList.value = response.mountAccessoryList
                    progressData.value = progress

                    // The pre-selected accessory is matched by type code against the code saved
                    // earlier in the progress. If it is not found, the error is posted,
                    // selectedMountAccessory stays null and the texts show "[ERR]".
                    val selectedMountAccessory = response.mountAccessoryList.find { it.typeCode == progress.selectedMountAccessoryTypeCode }
                    if (selectedMountAccessory != null) {
                        this.selectedMountAccessory.value = selectedMountAccessory
                    } else {
                        postError(IllegalStateException("Selected mount type data not found"))
                    }
                },
                { postError(it) },
            ).also { addDisposable(it) }
    }

    // Compares the accessory found for the scanned UPC with the selected mount type and the device size
    private fun computeScanStatus(): ScanBarcodeStatus {
        val accessoryForUpc = accessoryForUpc.value
        val selectedMountTypeCode = selectedMountAccessory.value?.typeCode
        val scannedUpc = selectedUpc.value
        val dsn = progressData.value?.dsn

        // Checks run in order: no UPC gives Incomplete; an unknown UPC or an accessory of another
        // type gives MountTypeMismatch; otherwise the size code is compared. For example, scanning
        // an accessory with type code A while B is selected yields MountTypeMismatch before size
        // is considered.
        return if (scannedUpc == null) {
            ScanBarcodeStatus.Incomplete
        } else if (accessoryForUpc == null || accessoryForUpc.typeCode != selectedMountTypeCode) {
            ScanBarcodeStatus.MountTypeMismatch
        } else {
            // If progress has not loaded, dsn is null and so is this size code, which matches only
            // an accessory whose size code is also null.
            val dsnSizeCode = dsn?.let { Device.extractSizeCodeFromDsn(it) }
            if (dsnSizeCode != accessoryForUpc.sizeCode) {
                ScanBarcodeStatus.SizeMismatch
            } else {
                ScanBarcodeStatus.Complete
            }
        }
    }

    /**
     * Mismatch is an abstract middle layer, so `is Mismatch` in the mappings above covers both the
     * type and size cases at once.
     */
    @VisibleForTesting
    internal sealed class ScanBarcodeStatus {
        internal data object Incomplete : ScanBarcodeStatus()

        internal data object Complete : ScanBarcodeStatus()

        internal abstract class Mismatch : ScanBarcodeStatus()

        internal data object MountTypeMismatch : Mismatch()

        internal data object SizeMismatch : Mismatch()
    }

    companion object
}
