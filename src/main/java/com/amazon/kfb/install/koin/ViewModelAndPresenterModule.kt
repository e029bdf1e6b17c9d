/*
 * Builds one Koin module that tells the dependency container how to construct every screen view
 * model. Each viewModel { } entry registers a factory keyed by the class it constructs. The lambda
 * runs only when an Android ViewModel owner first asks for that class, and the owner's
 * ViewModelStore then keeps the instance across configuration changes. Inside each lambda, every
 * get() is resolved by the expected constructor parameter type from whatever definitions are
 * loaded, and androidApplication() supplies the Application registered when the container starts.
 * The module does nothing until it is loaded into Koin.
 */
package com.amazon.kfb.install.koin

import com.amazon.kfb.install.activityflows.base.EmptyViewModel
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel
import com.amazon.kfb.install.activityflows.basictextentry.BasicTextEntryViewModel
import com.amazon.kfb.install.activityflows.feedback.pictor.install.PictorInstallationFeedbackViewModel
import com.amazon.kfb.install.activityflows.feedback.pictor.service.PictorServiceFeedbackViewModel
import com.amazon.kfb.install.activityflows.feedback.pictorplus.install.PictorPlusInstallationFeedbackViewModel
import com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.contactinfo.PocContactInfoViewModel
import com.amazon.kfb.install.activityflows.pocsignoff.walkthrough.PocWalkThroughViewModel
import com.amazon.kfb.install.activityflows.settings.NavigateToSettingsViewModel
import com.amazon.kfb.install.activityflows.common.testunlock.TestUnlockErrorViewModel
import com.amazon.kfb.install.activityflows.jobs.joblist.JobListViewModel
import com.amazon.kfb.install.activityflows.jobs.propertytype.PropertyTypeViewModel
import com.amazon.kfb.install.activityflows.photo.AddPhotoViewModel
import com.amazon.kfb.install.activityflows.photo.compose.AddPhotoComposeViewModel
import com.amazon.kfb.install.activityflows.unabletocomplete.UnableToCompleteViewModel
import com.amazon.kfb.install.activityflows.vcservice.accesspointlist.VcServiceAccessPointListViewModel
import com.amazon.kfb.install.activityflows.vcservice.deviceinfo.VcServiceDeviceInfoViewModel
import com.amazon.kfb.install.activityflows.vcservice.devicestatusreport.VcServiceDeviceStatusReportViewModel
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.first.VcServiceFirstNfcCheckViewModel
import com.amazon.kfb.install.activityflows.vcservice.nfccheck.power.VcServicePowerNfcCheckViewModel
import com.amazon.kfb.install.activityflows.vcservice.technicianissues.VcServiceSelectTechnicianIssuesViewModel
import com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory.VirtualCallboxMountAccessorySelectionViewModel
import com.amazon.kfb.install.activityflows.virtualcallbox.mountaccessory.VirtualCallboxScanMountAccessoryViewModel
import com.amazon.kfb.install.activityflows.virtualcallbox.mountsurface.VirtualCallboxMountSurfaceViewModel
import com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.precheck.NfcPreCheckViewModel
import com.amazon.kfb.install.activityflows.virtualcallbox.tampercheck.VirtualCallboxTamperCheckViewModel
import com.amazon.kfb.install.activityflows.jobs.jobdetails.JobDetailViewModel
import com.amazon.kfb.install.activityflows.login.AuthenticationSharedViewModel
import com.amazon.kfb.install.customviews.chooseitemactionsheet.ChooseItemRichActionSheetViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models that the screens obtain with `by viewModel()`, `by activityViewModel()` or
 * `by sharedViewModel()`. Each screen's view model is declared here with `viewModel { ... }` when
 * the screen comes into the build. A SavedStateHandle is resolved by `get()` from the screen's
 * intent extras.
 */
val viewModelAndPresenterModule = module {
    // EmptyViewModel needs only the Application. androidApplication() returns the Application
    // given to Koin at start, and throws when Koin was started without an Android context.
    viewModel { EmptyViewModel(androidApplication()) }
    // get() is Koin's generic lookup. Kotlin infers the requested type from the constructor
    // parameter it fills, so each call asks for exactly that parameter's type.
    viewModel { BasicLongListPickerViewModel(get(), androidApplication()) }
    viewModel { BasicTextEntryViewModel(get(), androidApplication()) }
    // One dependency plus the Application. Apart from EmptyViewModel and the action sheet's view
    // model, no entry in this module takes fewer.
    viewModel { NavigateToSettingsViewModel(get(), androidApplication()) }
    // Six get() calls and the Application. The number of get() calls must equal the constructor's
    // resolved parameters or this lambda does not compile, so a change to the constructor's arity
    // surfaces here at build time. A change to a parameter's type does not, because get() simply
    // infers the new type.
    viewModel { PictorInstallationFeedbackViewModel(get(), get(), get(), get(), get(), get(), androidApplication()) }
    // If a parameter's type has no definition in any loaded module, the build still succeeds. Koin
    // throws only when this lambda runs, which is when a screen first requests this view model.
    viewModel { PictorServiceFeedbackViewModel(get(), get(), get(), get(), get(), androidApplication()) }
    // A separate class from the Pictor installation view model above. Koin keeps a separate
    // definition for it, and each screen gets the one it names, even though both take six
    // dependencies.
    viewModel { PictorPlusInstallationFeedbackViewModel(get(), get(), get(), get(), get(), get(), androidApplication()) }
    // The same class that the contact-info binding holds as its view model; it takes three
    // dependencies.
    viewModel { PocContactInfoViewModel(get(), get(), get(), androidApplication()) }
    viewModel { PocWalkThroughViewModel(get(), get(), get(), androidApplication()) }
    // Six dependencies. Because get() resolves each call by type, two parameters of the same type
    // both receive whatever the single definition for that type yields.
    viewModel { JobListViewModel(get(), get(), get(), get(), get(), get(), androidApplication()) }
    // Seven get() calls, the most in this first block of registrations.
    viewModel { UnableToCompleteViewModel(get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    // Three dependencies. Lookup happens each time the lambda runs, so a definition from a module
    // loaded after this one is still found if it is present by then.
    viewModel { PropertyTypeViewModel(get(), get(), get(), androidApplication()) }
    // AddPhotoViewModel and AddPhotoComposeViewModel are distinct classes with the same
    // two-dependency shape, so each has its own definition and its own instance.
    viewModel { AddPhotoViewModel(get(), get(), androidApplication()) }
    viewModel { AddPhotoComposeViewModel(get(), get(), androidApplication()) }
    viewModel { TestUnlockErrorViewModel(get(), get(), get(), androidApplication()) }
    // The class that the VC service device info binding stores in its view-model field; it is
    // built from five dependencies.
    viewModel { VcServiceDeviceInfoViewModel(get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { VcServiceAccessPointListViewModel(get(), get(), get(), get(), androidApplication()) }
    // The first NFC check takes three dependencies while the power NFC check below takes one; each
    // list reflects only its own constructor.
    viewModel { VcServiceFirstNfcCheckViewModel(get(), get(), get(), androidApplication()) }
    // Only one resolved dependency besides the Application.
    viewModel { VcServicePowerNfcCheckViewModel(get(), androidApplication()) }
    viewModel { VcServiceSelectTechnicianIssuesViewModel(get(), get(), get(), androidApplication()) }
    // The mount surface and mount accessory selection view models both take four dependencies.
    viewModel { VirtualCallboxMountSurfaceViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { VirtualCallboxMountAccessorySelectionViewModel(get(), get(), get(), get(), androidApplication()) }
    // Two dependencies. The lambda body runs anew for each owner that first requests this class,
    // and that owner's ViewModelStore then keeps the instance.
    viewModel { NfcPreCheckViewModel(get(), get(), androidApplication()) }
    viewModel { VirtualCallboxTamperCheckViewModel(get(), get(), get(), androidApplication()) }
    viewModel { VcServiceDeviceStatusReportViewModel(get(), get(), get(), androidApplication()) }
    // Last entry of the first block, with four dependencies. The section comments that follow only
    // group entries and do not change how they are registered.
    viewModel { VirtualCallboxScanMountAccessoryViewModel(get(), get(), get(), get(), androidApplication()) }

    // hub
    viewModel { AuthenticationSharedViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    // Fourteen get() calls plus the Application, the longest constructor in this module. It is
    // therefore the entry most exposed to a parameter type with no loaded definition. The job
    // detail binding holds this class as its view model.
    viewModel { JobDetailViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    // The only entry without androidApplication(): its constructor takes a single resolved
    // dependency and no Application.
    viewModel { ChooseItemRichActionSheetViewModel(get()) }

    // devA
    viewModel { com.amazon.kfb.install.activityflows.accesscontrolsystem.custom.CustomAccessControlSystemViewModel(get(), androidApplication()) }
    // From this section on, classes are written fully qualified instead of imported; registration
    // is identical. The edit-install and new-install variants are separate classes, here with five
    // and four dependencies.
    viewModel { com.amazon.kfb.install.activityflows.accesscontrolsystem.leo.editinstall.LeoAccessControlSystemDetailsEditInstallViewModel(get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.accesscontrolsystem.leo.newinstall.LeoAccessControlSystemDetailsNewInstallViewModel(get(), get(), get(), get(), androidApplication()) }
    // Both access point detail variants take eight dependencies but remain separate definitions,
    // since Koin keys each one by its own class.
    viewModel { com.amazon.kfb.install.activityflows.accesspoint.details.AccessPointDetailsEditInstallViewModel(get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.accesspoint.details.AccessPointDetailsNewInstallViewModel(get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    // The edit-install list takes four dependencies and its new-install counterpart takes two. The
    // shapes need not match, because each class has its own lambda.
    viewModel { com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListEditInstallViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.accesspoint.list.AccessPointListNewInstallViewModel(get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.accesspoint.naming.CustomizeAccessPointLocationNameViewModel(get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.accesspoint.record.RecordKeyViewModel(get(), get(), get(), get(), androidApplication()) }
    // Network connection variants: four dependencies for edit install, three for new install.
    viewModel { com.amazon.kfb.install.activityflows.connection.NetworkConnectionEditInstallViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.connection.NetworkConnectionNewInstallViewModel(get(), get(), get(), androidApplication()) }
    // Five dependencies. Any argument Koin cannot build, including one whose own constructor
    // throws, surfaces as an exception when the screen first asks for this view model.
    viewModel { com.amazon.kfb.install.activityflows.deviceconnectivity.TestDeviceConnectivityViewModel(get(), get(), get(), get(), get(), androidApplication()) }
    // A single dependency plus the Application.
    viewModel { com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.RebootTimedOutViewModel(get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.deviceconnectivity.resetloci.ResetLociViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.deviceconnectivity.testresult.DeviceConnectivityTestResultViewModel(get(), get(), get(), get(), androidApplication()) }
    // The device overview variants take seven and nine dependencies respectively.
    viewModel { com.amazon.kfb.install.activityflows.deviceoverview.DeviceOverviewEditInstallViewModel(get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.deviceoverview.DeviceOverviewNewInstallViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.deviceslist.leo.DeviceListViewModel(get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    // Installation details variants: seven dependencies for edit install, six for new install.
    viewModel { com.amazon.kfb.install.activityflows.installationdetails.LeoInstallationDetailsEditInstallViewModel(get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.installationdetails.LeoInstallationDetailsNewInstallViewModel(get(), get(), get(), get(), get(), get(), androidApplication()) }
    // Both category image variants take five dependencies.
    viewModel { com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageEditInstallViewModel(get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.installationdetails.categoryimage.CategoryImageNewInstallViewModel(get(), get(), get(), get(), get(), androidApplication()) }
    // A barcode capture view model registered the same way as a screen view model, so it is scoped
    // to the ViewModelStore of whichever owner requests it.
    viewModel { com.amazon.kfb.install.barcodereader.buildable.BuildableBarcodeCaptureViewModel(get(), get(), androidApplication()) }

    // devB
    viewModel { com.amazon.kfb.install.activityflows.completedevicesetup.leo.CompleteLeoDeviceSetupViewModel(get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    // Two dependencies. Entries in this section are ordered by package, and that order has no
    // effect on resolution.
    viewModel { com.amazon.kfb.install.activityflows.deviceaccessory.DeviceAccessoryLandingViewModel(get(), get(), androidApplication()) }
    // The accessory list picker takes four dependencies, twice as many as the landing and
    // power-source view models around it.
    viewModel { com.amazon.kfb.install.activityflows.deviceaccessory.DeviceAccessoryListPickerViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.deviceaccessory.DeviceAccessoryPowerSourceViewModel(get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.deviceaccessory.installationtype.DeviceAccessoryInstallationTypeViewModel(get(), get(), androidApplication()) }
    // DeviceMountTypeViewModel and CloseCallBoxViewModel each take a single dependency.
    viewModel { com.amazon.kfb.install.activityflows.devicemounttype.DeviceMountTypeViewModel(get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.devicemounttype.closebox.CloseCallBoxViewModel(get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.feedback.InstallationFeedbackViewModel(get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.feedback.lockbox.install.LockboxInstallationFeedbackViewModel(get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.feedback.pictormini.install.PictorMiniInstallationFeedbackViewModel(get(), get(), get(), get(), get(), get(), androidApplication()) }
    // Seven dependencies, the largest feedback constructor registered here.
    viewModel { com.amazon.kfb.install.activityflows.feedback.service.ServiceCallFeedbackViewModel(get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    // Eight dependencies plus the Application.
    viewModel { com.amazon.kfb.install.activityflows.finaltestunlock.FinalTestUnlockViewModel(get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.pocsignoff.collectcontactinfo.editcontactinfo.PocEditContactInfoViewModel(get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.pocsignoff.signature.PocSignatureViewModel(get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.pocsignoff.testunlockdemo.PocTestUnlockDemoViewModel(get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.pocsignoff.upload.error.PocUploadErrorViewModel(get(), get(), get(), get(), get(), androidApplication()) }
    // The upload and upload-error view models both take five dependencies but are separate
    // definitions.
    viewModel { com.amazon.kfb.install.activityflows.pocsignoff.upload.upload.PocUploadViewModel(get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.PreSwapCheckAccessPointViewModel(get(), get(), get(), get(), get(), get(), androidApplication()) }
    // Eight dependencies, the largest constructor in the replace-device group.
    viewModel { com.amazon.kfb.install.activityflows.replacedevice.checkaccesspoint.testunlock.PreSwapAccessPointTestUnlockViewModel(get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.replacedevice.checkdeviceconnect.PreSwapCheckDeviceConnectViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.replacedevice.postswapverification.accesscontrolsystem.PostSwapACSVerificationViewModel(get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.replacedevice.postswapverification.accesspoints.PostSwapAccessPointsVerificationViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.replacedevice.postswapverification.installationdetails.PostSwapLeoInstallationDetailsVerificationViewModel(get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    // The last replace-device entry, with four dependencies.
    viewModel { com.amazon.kfb.install.activityflows.replacedevice.postswapverification.networkconnection.PostSwapNetworkConnectionVerificationViewModel(get(), get(), get(), get(), androidApplication()) }

    // lockbox
    viewModel { com.amazon.kfb.install.activityflows.lockbox.assignlockbox.AssignLockboxViewModel(get(), get(), get(), get(), androidApplication()) }
    // The access point name-list, custom-name and location entries sit in the lockbox section but
    // live in accesspoint packages. Where an entry sits in this module has no effect on lookup.
    viewModel { com.amazon.kfb.install.activityflows.accesspoint.namelist.AccessPointNameListViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.accesspoint.customname.AccessPointCustomNameViewModel(get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.accesspoint.location.AccessPointLocationViewModel(get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.common.nfc.directoryvalidation.DirectoryValidationWithNfcViewModel(get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.lockbox.assignnfc.LockboxAssignNfcViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.lockbox.checklist.LockboxChecklistViewModel(get(), get(), get(), get(), get(), androidApplication()) }
    // Three complete-device-setup classes from one package, each with eight dependencies. Because
    // they are distinct classes they have distinct definitions, and a screen receives only the one
    // it names.
    viewModel { com.amazon.kfb.install.activityflows.lockbox.completedevicesetup.LockboxCompleteDeviceSetupViewModel(get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.lockbox.completedevicesetup.LockboxReplaceCompleteDeviceSetupViewModel(get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.lockbox.completedevicesetup.LockboxTroubleshootCompleteDeviceSetupViewModel(get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    // The mounting method details and selection view models take two dependencies each.
    viewModel { com.amazon.kfb.install.activityflows.lockbox.mounting.details.LockboxMountingMethodDetailsViewModel(get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.lockbox.mounting.selection.LockboxMountingMethodSelectionViewModel(get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.lockbox.placephysicalkey.PlacePhysicalKeyViewModel(get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.lockbox.verifyphysicalkey.VerifyPhysicalKeyViewModel(get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.lockbox.service.damagevisible.LockboxServiceDamageVisibleViewModel(get(), get(), androidApplication()) }
    // The needs-replacement, NFC-check and select-option service view models each take four
    // dependencies.
    viewModel { com.amazon.kfb.install.activityflows.lockbox.service.needsreplacement.LockboxServiceNeedsReplacementViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.lockbox.service.nfccheck.LockboxServiceNfcCheckViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.lockbox.service.selectoption.LockboxServiceSelectOptionViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.lockbox.service.technicianissues.LockboxServiceTechnicianIssuesViewModel(get(), get(), get(), androidApplication()) }
    // Seven dependencies; this closes the lockbox block.
    viewModel { com.amazon.kfb.install.activityflows.lockbox.testunlock.LockboxTestUnlockViewModel(get(), get(), get(), get(), get(), get(), get(), androidApplication()) }

    // pictor
    viewModel { com.amazon.kfb.install.activityflows.pictormini.accesspointpicker.PictorMiniAccessPointPickerViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.pictormini.checklist.PictorMiniChecklistViewModel(get(), get(), get(), androidApplication()) }
    // Eight dependencies, matching the pictor plus complete-device-setup entry below.
    viewModel { com.amazon.kfb.install.activityflows.pictormini.completedevicesetup.PictorMiniCompleteDeviceSetupViewModel(get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.pictormini.mount.PictorMiniMountDeviceViewModel(get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.pictormini.notes.PictorMiniAddNotesViewModel(get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.pictormini.photos.PictorMiniInstallationPhotosViewModel(get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.pictormini.power.PictorMiniPowerDeviceViewModel(get(), get(), androidApplication()) }
    // The scan, picker and test-unlock view models in this pictor mini group each take four
    // dependencies.
    viewModel { com.amazon.kfb.install.activityflows.pictormini.scan.PictorMiniScanDeviceViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.pictormini.testunlock.PictorMiniAccessPointTestUnlockViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.pictorplus.accesspointpicker.PictorPlusAccessPointPickerViewModel(get(), get(), get(), get(), androidApplication()) }
    // The pictor plus checklist takes two dependencies, one fewer than the pictor mini checklist.
    viewModel { com.amazon.kfb.install.activityflows.pictorplus.checklist.PictorPlusChecklistViewModel(get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.pictorplus.completedevicesetup.PictorPlusCompleteDeviceSetupViewModel(get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.pictorplus.mount.PictorPlusMountViewModel(get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.pictorplus.notes.PictorPlusAddNotesViewModel(get(), get(), androidApplication()) }
    // Installation photos: four dependencies here, against two for the pictor mini version.
    viewModel { com.amazon.kfb.install.activityflows.pictorplus.photos.PictorPlusInstallationPhotosViewModel(get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.pictorplus.scan.PictorPlusScanDeviceViewModel(get(), get(), get(), get(), androidApplication()) }

    // vc
    viewModel { com.amazon.kfb.install.activityflows.virtualcallbox.accesspoint.VirtualCallboxAccessPointListViewModel(get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.virtualcallbox.testunlock.VirtualCallboxTestUnlockViewModel(get(), get(), get(), get(), androidApplication()) }
    // The before-we-start and connectivity view models both take six dependencies.
    viewModel { com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxBeforeWeStartViewModel(get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.virtualcallbox.connectivity.VirtualCallboxConnectivityViewModel(get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.virtualcallbox.installationdetails.VirtualCallboxInstallationDetailsNewInstallViewModel(get(), get(), get(), get(), get(), get(), androidApplication()) }
    // Nine dependencies, the largest in the vc block.
    viewModel { com.amazon.kfb.install.activityflows.virtualcallbox.completedevicesetup.CompleteVcPlateDeviceSetupViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.virtualcallbox.nfccheck.secondcheck.SecondNfcCheckViewModel(get(), get(), get(), androidApplication()) }
    // The unable-to-tap capture view model takes three dependencies, one more than the last NFC
    // check below.
    viewModel { com.amazon.kfb.install.activityflows.vcservice.nfccheck.unabletoscan.VcServiceUnableToTapBarcodeCaptureViewModel(get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.vcservice.nfccheck.last.VcServiceLastNfcCheckViewModel(get(), get(), androidApplication()) }
    // The class that the pre-service job category image binding holds as its view model; it takes
    // six dependencies.
    viewModel { com.amazon.kfb.install.activityflows.vcservice.addpreservicephoto.VcAddPreServiceJobCategoryImageViewModel(get(), get(), get(), get(), get(), get(), androidApplication()) }
    // Eight dependencies for the site survey checklist.
    viewModel { com.amazon.kfb.install.activityflows.sitesurvey.checklist.SiteSurveyCheckListViewModel(get(), get(), get(), get(), get(), get(), get(), get(), androidApplication()) }
    viewModel { com.amazon.kfb.install.activityflows.sitesurvey.testunlock.SiteSurveyTestUnlockViewModel(get(), get(), get(), get(), androidApplication()) }
    // Final registration, with five dependencies. A new constructor parameter needs one more get()
    // in the matching entry, or this module stops compiling.
    viewModel { com.amazon.kfb.install.barcodereader.virtualcallboxplate.VirtualCallboxPlateBarcodeCaptureViewModel(get(), get(), get(), get(), get(), androidApplication()) }
}
