/*
 * Maps layout resource ids and view tags to the data-binding classes for 82 layouts, so the
 * AndroidX data-binding runtime can build the right binding for a tagged view. getDataBinder turns
 * a resource id into a dense internal id from 1 to 82 through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the view's tag and hands off to one of two switch methods, split at 50 ids, which
 * construct the matching BindingImpl. getLayoutId and convertBrIdToString answer reverse questions
 * from two nested tables that are built on first use, and collectDependencies returns four other
 * mappers. Each layout appears in five places that must stay in step: an import, a constant, a
 * lookup put, a switch case and a tag entry.
 */
package com.amazon.kfb.install;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.databinding.ActivityAbstractBasicInfoBindingImpl;
import com.amazon.kfb.install.databinding.ActivityAccessControlSystemDetailsBindingImpl;
import com.amazon.kfb.install.databinding.ActivityAccessPointDetailsBindingImpl;
import com.amazon.kfb.install.databinding.ActivityAccessPointListBindingImpl;
import com.amazon.kfb.install.databinding.ActivityAccessPointLocationBindingImpl;
import com.amazon.kfb.install.databinding.ActivityAccessPointRecordKeyBindingImpl;
import com.amazon.kfb.install.databinding.ActivityAddPhotoBindingImpl;
import com.amazon.kfb.install.databinding.ActivityBarcodeCaptureBindingImpl;
import com.amazon.kfb.install.databinding.ActivityBasicLongListPickerBindingImpl;
import com.amazon.kfb.install.databinding.ActivityBasicTextEntryBindingImpl;
import com.amazon.kfb.install.databinding.ActivityCloseCallBoxBindingImpl;
import com.amazon.kfb.install.databinding.ActivityCompleteDeviceSetupBindingImpl;
import com.amazon.kfb.install.databinding.ActivityConfirmClearLociBindingImpl;
import com.amazon.kfb.install.databinding.ActivityCustomAccessControlSystemBindingImpl;
import com.amazon.kfb.install.databinding.ActivityCustomizeAccessPointLocationNameBindingImpl;
import com.amazon.kfb.install.databinding.ActivityDeviceConnectivityTestResultBindingImpl;
import com.amazon.kfb.install.databinding.ActivityDeviceListBindingImpl;
import com.amazon.kfb.install.databinding.ActivityDeviceMountTypeBindingImpl;
import com.amazon.kfb.install.databinding.ActivityDeviceOverviewBindingImpl;
import com.amazon.kfb.install.databinding.ActivityFinalTestUnlockBindingImpl;
import com.amazon.kfb.install.databinding.ActivityFragmentToolbarBindingImpl;
import com.amazon.kfb.install.databinding.ActivityGenericWebViewBindingImpl;
import com.amazon.kfb.install.databinding.ActivityInstallationDetailsBindingImpl;
import com.amazon.kfb.install.databinding.ActivityInstallationDetailsCategoryImageBindingImpl;
import com.amazon.kfb.install.databinding.ActivityInstallationFeedbackBindingImpl;
import com.amazon.kfb.install.databinding.ActivityJobDetailBindingImpl;
import com.amazon.kfb.install.databinding.ActivityJobListBindingImpl;
import com.amazon.kfb.install.databinding.ActivityNavigateToSettingsBindingImpl;
import com.amazon.kfb.install.databinding.ActivityNetworkConnectionBindingImpl;
import com.amazon.kfb.install.databinding.ActivityNfcPreCheckBindingImpl;
import com.amazon.kfb.install.databinding.ActivityPocContactInfoBindingImpl;
import com.amazon.kfb.install.databinding.ActivityPocEditContactInfoBindingImpl;
import com.amazon.kfb.install.databinding.ActivityPocSignatureBindingImpl;
import com.amazon.kfb.install.databinding.ActivityPocTestUnlockDemoBindingImpl;
import com.amazon.kfb.install.databinding.ActivityPocUploadBindingImpl;
import com.amazon.kfb.install.databinding.ActivityPocWalkThroughBindingImpl;
import com.amazon.kfb.install.databinding.ActivityPreSwapCheckAccessPointBindingImpl;
import com.amazon.kfb.install.databinding.ActivityPreswapCheckDeviceConnectBindingImpl;
import com.amazon.kfb.install.databinding.ActivityPropertyTypeBindingImpl;
import com.amazon.kfb.install.databinding.ActivityRebootTimedOutBindingImpl;
import com.amazon.kfb.install.databinding.ActivityResetLociBindingImpl;
import com.amazon.kfb.install.databinding.ActivityServiceCallFeedbackBindingImpl;
import com.amazon.kfb.install.databinding.ActivitySignInBindingImpl;
import com.amazon.kfb.install.databinding.ActivitySiteSurveyCheckListBindingImpl;
import com.amazon.kfb.install.databinding.ActivitySstDeviceOfflineBindingImpl;
import com.amazon.kfb.install.databinding.ActivityTestDeviceConnectivityBindingImpl;
import com.amazon.kfb.install.databinding.ActivityUnableToCompleteBindingImpl;
import com.amazon.kfb.install.databinding.ActivityUnifiedErrorBindingImpl;
import com.amazon.kfb.install.databinding.ActivityVcAddPreServiceJobCategoryImageBindingImpl;
import com.amazon.kfb.install.databinding.ActivityVcServiceAccessPointListBindingImpl;
import com.amazon.kfb.install.databinding.ActivityVcServiceDeviceInfoBindingImpl;
import com.amazon.kfb.install.databinding.ActivityVcServiceDeviceStatusReportBindingImpl;
import com.amazon.kfb.install.databinding.ActivityVirtualCallboxBeforeStartConnectivityBindingImpl;
import com.amazon.kfb.install.databinding.ActivityVirtualCallboxConnectivityBindingImpl;
import com.amazon.kfb.install.databinding.ActivityVirtualCallboxInstallationDetailsBindingImpl;
import com.amazon.kfb.install.databinding.ActivityVirtualCallboxMountAccessorySelectionBindingImpl;
import com.amazon.kfb.install.databinding.ActivityVirtualCallboxScanMountAccessoryBindingImpl;
import com.amazon.kfb.install.databinding.ActivityVirtualCallboxTamperCheckBindingImpl;
import com.amazon.kfb.install.databinding.ActivityVirtualcallboxAccessPointListBindingImpl;
import com.amazon.kfb.install.databinding.ActivityVirtualcallboxMountSurfaceBindingImpl;
import com.amazon.kfb.install.databinding.FragmentBarcodeCaptureBindingImpl;
import com.amazon.kfb.install.databinding.FragmentBarcodeManualEntryBindingImpl;
import com.amazon.kfb.install.databinding.FragmentDeviceListBindingImpl;
import com.amazon.kfb.install.databinding.FragmentEnterVerificationCodeBindingImpl;
import com.amazon.kfb.install.databinding.FragmentFirstTimeResetPasswordBindingImpl;
import com.amazon.kfb.install.databinding.FragmentGetVerificationCodeBindingImpl;
import com.amazon.kfb.install.databinding.FragmentLockboxDsnErrorBindingImpl;
import com.amazon.kfb.install.databinding.FragmentNfcCheckFailedBindingImpl;
import com.amazon.kfb.install.databinding.FragmentNfcPreCheckScanningBindingImpl;
import com.amazon.kfb.install.databinding.FragmentNoDevicesBindingImpl;
import com.amazon.kfb.install.databinding.FragmentPictorMiniScanErrorBindingImpl;
import com.amazon.kfb.install.databinding.FragmentPictorPlusScanErrorBindingImpl;
import com.amazon.kfb.install.databinding.FragmentServiceCallFeedbackAdditionalDetailsBindingImpl;
import com.amazon.kfb.install.databinding.FragmentServiceCallFeedbackItemListAbstractBindingImpl;
import com.amazon.kfb.install.databinding.FragmentSignInBindingImpl;
import com.amazon.kfb.install.databinding.ItemRichActionsheetCheckableCellBindingImpl;
import com.amazon.kfb.install.databinding.RecyclerViewItemAccessPointBindingImpl;
import com.amazon.kfb.install.databinding.RecyclerViewItemAccessPointTestUnlockDemoBindingImpl;
import com.amazon.kfb.install.databinding.RecyclerViewItemHeaderBindingImpl;
import com.amazon.kfb.install.databinding.RecyclerViewItemInstallationDetailsDeviceImageCategoryBindingImpl;
import com.amazon.kfb.install.databinding.RecyclerViewItemPreSwapAccessPointBindingImpl;
import com.amazon.kfb.install.databinding.RecyclerViewItemVirtualcallboxAccessPointBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper, so the data-binding runtime reaches this class through the overrides
 * below. The class holds no instance fields, and every table is static and filled once during
 * class initialization, so separate instances give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 82 with no gaps, in the same order as the lookup puts and the
   * switch cases. They start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats any id that is not above 0 as a layout outside this table. A new layout
   * takes the next free number, 83.
   */
  private static final int LAYOUT_ACTIVITYABSTRACTBASICINFO = 1;

  private static final int LAYOUT_ACTIVITYACCESSCONTROLSYSTEMDETAILS = 2;

  private static final int LAYOUT_ACTIVITYACCESSPOINTDETAILS = 3;

  private static final int LAYOUT_ACTIVITYACCESSPOINTLIST = 4;

  private static final int LAYOUT_ACTIVITYACCESSPOINTLOCATION = 5;

  private static final int LAYOUT_ACTIVITYACCESSPOINTRECORDKEY = 6;

  private static final int LAYOUT_ACTIVITYADDPHOTO = 7;

  /**
   * Distinct from LAYOUT_FRAGMENTBARCODECAPTURE (61), because activity_barcode_capture and
   * fragment_barcode_capture are separate layouts, each with its own tag and binding class, so a
   * view tagged for one fails the other's check. The same holds for the device list pair (17 and
   * 63) and the sign-in pair (43 and 75).
   */
  private static final int LAYOUT_ACTIVITYBARCODECAPTURE = 8;

  private static final int LAYOUT_ACTIVITYBASICLONGLISTPICKER = 9;

  private static final int LAYOUT_ACTIVITYBASICTEXTENTRY = 10;

  private static final int LAYOUT_ACTIVITYCLOSECALLBOX = 11;

  private static final int LAYOUT_ACTIVITYCOMPLETEDEVICESETUP = 12;

  private static final int LAYOUT_ACTIVITYCONFIRMCLEARLOCI = 13;

  private static final int LAYOUT_ACTIVITYCUSTOMACCESSCONTROLSYSTEM = 14;

  private static final int LAYOUT_ACTIVITYCUSTOMIZEACCESSPOINTLOCATIONNAME = 15;

  private static final int LAYOUT_ACTIVITYDEVICECONNECTIVITYTESTRESULT = 16;

  private static final int LAYOUT_ACTIVITYDEVICELIST = 17;

  private static final int LAYOUT_ACTIVITYDEVICEMOUNTTYPE = 18;

  private static final int LAYOUT_ACTIVITYDEVICEOVERVIEW = 19;

  private static final int LAYOUT_ACTIVITYFINALTESTUNLOCK = 20;

  private static final int LAYOUT_ACTIVITYFRAGMENTTOOLBAR = 21;

  private static final int LAYOUT_ACTIVITYGENERICWEBVIEW = 22;

  private static final int LAYOUT_ACTIVITYINSTALLATIONDETAILS = 23;

  private static final int LAYOUT_ACTIVITYINSTALLATIONDETAILSCATEGORYIMAGE = 24;

  private static final int LAYOUT_ACTIVITYINSTALLATIONFEEDBACK = 25;

  private static final int LAYOUT_ACTIVITYJOBDETAIL = 26;

  private static final int LAYOUT_ACTIVITYJOBLIST = 27;

  private static final int LAYOUT_ACTIVITYNAVIGATETOSETTINGS = 28;

  private static final int LAYOUT_ACTIVITYNETWORKCONNECTION = 29;

  private static final int LAYOUT_ACTIVITYNFCPRECHECK = 30;

  private static final int LAYOUT_ACTIVITYPOCCONTACTINFO = 31;

  private static final int LAYOUT_ACTIVITYPOCEDITCONTACTINFO = 32;

  private static final int LAYOUT_ACTIVITYPOCSIGNATURE = 33;

  private static final int LAYOUT_ACTIVITYPOCTESTUNLOCKDEMO = 34;

  private static final int LAYOUT_ACTIVITYPOCUPLOAD = 35;

  private static final int LAYOUT_ACTIVITYPOCWALKTHROUGH = 36;

  private static final int LAYOUT_ACTIVITYPRESWAPCHECKACCESSPOINT = 37;

  private static final int LAYOUT_ACTIVITYPRESWAPCHECKDEVICECONNECT = 38;

  private static final int LAYOUT_ACTIVITYPROPERTYTYPE = 39;

  private static final int LAYOUT_ACTIVITYREBOOTTIMEDOUT = 40;

  private static final int LAYOUT_ACTIVITYRESETLOCI = 41;

  private static final int LAYOUT_ACTIVITYSERVICECALLFEEDBACK = 42;

  private static final int LAYOUT_ACTIVITYSIGNIN = 43;

  private static final int LAYOUT_ACTIVITYSITESURVEYCHECKLIST = 44;

  private static final int LAYOUT_ACTIVITYSSTDEVICEOFFLINE = 45;

  private static final int LAYOUT_ACTIVITYTESTDEVICECONNECTIVITY = 46;

  private static final int LAYOUT_ACTIVITYUNABLETOCOMPLETE = 47;

  private static final int LAYOUT_ACTIVITYUNIFIEDERROR = 48;

  private static final int LAYOUT_ACTIVITYVCADDPRESERVICEJOBCATEGORYIMAGE = 49;

  /**
   * 50 is the last id in the first block, because (50 − 1) / 50 = 0 in integer division.
   * getDataBinder therefore sends it to internalGetViewDataBinding0, whose switch ends with this
   * case.
   */
  private static final int LAYOUT_ACTIVITYVCSERVICEACCESSPOINTLIST = 50;

  /**
   * 51 opens the second block, because (51 − 1) / 50 = 1. This id and every id after it up to 82
   * are built by internalGetViewDataBinding1, never by the first switch method.
   */
  private static final int LAYOUT_ACTIVITYVCSERVICEDEVICEINFO = 51;

  private static final int LAYOUT_ACTIVITYVCSERVICEDEVICESTATUSREPORT = 52;

  private static final int LAYOUT_ACTIVITYVIRTUALCALLBOXBEFORESTARTCONNECTIVITY = 53;

  private static final int LAYOUT_ACTIVITYVIRTUALCALLBOXCONNECTIVITY = 54;

  private static final int LAYOUT_ACTIVITYVIRTUALCALLBOXINSTALLATIONDETAILS = 55;

  private static final int LAYOUT_ACTIVITYVIRTUALCALLBOXMOUNTACCESSORYSELECTION = 56;

  private static final int LAYOUT_ACTIVITYVIRTUALCALLBOXSCANMOUNTACCESSORY = 57;

  private static final int LAYOUT_ACTIVITYVIRTUALCALLBOXTAMPERCHECK = 58;

  /**
   * Constant names drop every underscore of the layout name, so
   * activity_virtualcallbox_access_point_list yields this identifier. A layout named
   * activity_virtual_callbox_access_point_list would produce the same identifier, so adding it
   * beside this one would need a different constant name.
   */
  private static final int LAYOUT_ACTIVITYVIRTUALCALLBOXACCESSPOINTLIST = 59;

  private static final int LAYOUT_ACTIVITYVIRTUALCALLBOXMOUNTSURFACE = 60;

  /**
   * Fragment layouts take ids 61 to 75 and item layouts take 76 to 82. All of them fall in the
   * second block, since (61 − 1) / 50 = 1 and (82 − 1) / 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTBARCODECAPTURE = 61;

  private static final int LAYOUT_FRAGMENTBARCODEMANUALENTRY = 62;

  private static final int LAYOUT_FRAGMENTDEVICELIST = 63;

  private static final int LAYOUT_FRAGMENTENTERVERIFICATIONCODE = 64;

  private static final int LAYOUT_FRAGMENTFIRSTTIMERESETPASSWORD = 65;

  private static final int LAYOUT_FRAGMENTGETVERIFICATIONCODE = 66;

  private static final int LAYOUT_FRAGMENTLOCKBOXDSNERROR = 67;

  private static final int LAYOUT_FRAGMENTNFCCHECKFAILED = 68;

  private static final int LAYOUT_FRAGMENTNFCPRECHECKSCANNING = 69;

  private static final int LAYOUT_FRAGMENTNODEVICES = 70;

  private static final int LAYOUT_FRAGMENTPICTORMINISCANERROR = 71;

  private static final int LAYOUT_FRAGMENTPICTORPLUSSCANERROR = 72;

  private static final int LAYOUT_FRAGMENTSERVICECALLFEEDBACKADDITIONALDETAILS = 73;

  private static final int LAYOUT_FRAGMENTSERVICECALLFEEDBACKITEMLISTABSTRACT = 74;

  private static final int LAYOUT_FRAGMENTSIGNIN = 75;

  private static final int LAYOUT_ITEMRICHACTIONSHEETCHECKABLECELL = 76;

  private static final int LAYOUT_RECYCLERVIEWITEMACCESSPOINT = 77;

  private static final int LAYOUT_RECYCLERVIEWITEMACCESSPOINTTESTUNLOCKDEMO = 78;

  private static final int LAYOUT_RECYCLERVIEWITEMHEADER = 79;

  private static final int LAYOUT_RECYCLERVIEWITEMINSTALLATIONDETAILSDEVICEIMAGECATEGORY = 80;

  private static final int LAYOUT_RECYCLERVIEWITEMPRESWAPACCESSPOINT = 81;

  /**
   * 82 is the highest id, and it matches the capacity of 82 given to INTERNAL_LAYOUT_ID_LOOKUP and
   * to the tag HashMap. Ids up to 100 still land in block 1. Id 101 would give (101 − 1) / 50 = 2,
   * a block that getDataBinder has no case for, so that layout would get null.
   */
  private static final int LAYOUT_RECYCLERVIEWITEMVIRTUALCALLBOXACCESSPOINT = 82;

  /**
   * Maps each R.layout resource id to its internal id. SparseIntArray keeps its keys sorted and
   * finds them by binary search, so the order of the puts below does not affect lookups. A
   * capacity of 82 holds every entry without growing, and a resource id that was never put reads
   * back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(82);

  static {
    // Filled once when the class is initialized, before any getDataBinder call can run. If a
    // layout's put is missing, its resource id reads as 0, and getDataBinder returns null for it
    // even though a switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_abstract_basic_info, LAYOUT_ACTIVITYABSTRACTBASICINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_access_control_system_details, LAYOUT_ACTIVITYACCESSCONTROLSYSTEMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_access_point_details, LAYOUT_ACTIVITYACCESSPOINTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_access_point_list, LAYOUT_ACTIVITYACCESSPOINTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_access_point_location, LAYOUT_ACTIVITYACCESSPOINTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_access_point_record_key, LAYOUT_ACTIVITYACCESSPOINTRECORDKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_photo, LAYOUT_ACTIVITYADDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_barcode_capture, LAYOUT_ACTIVITYBARCODECAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_basic_long_list_picker, LAYOUT_ACTIVITYBASICLONGLISTPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_basic_text_entry, LAYOUT_ACTIVITYBASICTEXTENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_close_call_box, LAYOUT_ACTIVITYCLOSECALLBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_complete_device_setup, LAYOUT_ACTIVITYCOMPLETEDEVICESETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_clear_loci, LAYOUT_ACTIVITYCONFIRMCLEARLOCI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_access_control_system, LAYOUT_ACTIVITYCUSTOMACCESSCONTROLSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_customize_access_point_location_name, LAYOUT_ACTIVITYCUSTOMIZEACCESSPOINTLOCATIONNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_connectivity_test_result, LAYOUT_ACTIVITYDEVICECONNECTIVITYTESTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_list, LAYOUT_ACTIVITYDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_mount_type, LAYOUT_ACTIVITYDEVICEMOUNTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_overview, LAYOUT_ACTIVITYDEVICEOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_final_test_unlock, LAYOUT_ACTIVITYFINALTESTUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fragment_toolbar, LAYOUT_ACTIVITYFRAGMENTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_generic_web_view, LAYOUT_ACTIVITYGENERICWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_installation_details, LAYOUT_ACTIVITYINSTALLATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_installation_details_category_image, LAYOUT_ACTIVITYINSTALLATIONDETAILSCATEGORYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_installation_feedback, LAYOUT_ACTIVITYINSTALLATIONFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_job_detail, LAYOUT_ACTIVITYJOBDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_job_list, LAYOUT_ACTIVITYJOBLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_navigate_to_settings, LAYOUT_ACTIVITYNAVIGATETOSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_network_connection, LAYOUT_ACTIVITYNETWORKCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nfc_pre_check, LAYOUT_ACTIVITYNFCPRECHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_poc_contact_info, LAYOUT_ACTIVITYPOCCONTACTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_poc_edit_contact_info, LAYOUT_ACTIVITYPOCEDITCONTACTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_poc_signature, LAYOUT_ACTIVITYPOCSIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_poc_test_unlock_demo, LAYOUT_ACTIVITYPOCTESTUNLOCKDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_poc_upload, LAYOUT_ACTIVITYPOCUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_poc_walk_through, LAYOUT_ACTIVITYPOCWALKTHROUGH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pre_swap_check_access_point, LAYOUT_ACTIVITYPRESWAPCHECKACCESSPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preswap_check_device_connect, LAYOUT_ACTIVITYPRESWAPCHECKDEVICECONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_property_type, LAYOUT_ACTIVITYPROPERTYTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reboot_timed_out, LAYOUT_ACTIVITYREBOOTTIMEDOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_loci, LAYOUT_ACTIVITYRESETLOCI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_call_feedback, LAYOUT_ACTIVITYSERVICECALLFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_in, LAYOUT_ACTIVITYSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_site_survey_check_list, LAYOUT_ACTIVITYSITESURVEYCHECKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sst_device_offline, LAYOUT_ACTIVITYSSTDEVICEOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_device_connectivity, LAYOUT_ACTIVITYTESTDEVICECONNECTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unable_to_complete, LAYOUT_ACTIVITYUNABLETOCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unified_error, LAYOUT_ACTIVITYUNIFIEDERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vc_add_pre_service_job_category_image, LAYOUT_ACTIVITYVCADDPRESERVICEJOBCATEGORYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vc_service_access_point_list, LAYOUT_ACTIVITYVCSERVICEACCESSPOINTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vc_service_device_info, LAYOUT_ACTIVITYVCSERVICEDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vc_service_device_status_report, LAYOUT_ACTIVITYVCSERVICEDEVICESTATUSREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_virtual_callbox_before_start_connectivity, LAYOUT_ACTIVITYVIRTUALCALLBOXBEFORESTARTCONNECTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_virtual_callbox_connectivity, LAYOUT_ACTIVITYVIRTUALCALLBOXCONNECTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_virtual_callbox_installation_details, LAYOUT_ACTIVITYVIRTUALCALLBOXINSTALLATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_virtual_callbox_mount_accessory_selection, LAYOUT_ACTIVITYVIRTUALCALLBOXMOUNTACCESSORYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_virtual_callbox_scan_mount_accessory, LAYOUT_ACTIVITYVIRTUALCALLBOXSCANMOUNTACCESSORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_virtual_callbox_tamper_check, LAYOUT_ACTIVITYVIRTUALCALLBOXTAMPERCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_virtualcallbox_access_point_list, LAYOUT_ACTIVITYVIRTUALCALLBOXACCESSPOINTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_virtualcallbox_mount_surface, LAYOUT_ACTIVITYVIRTUALCALLBOXMOUNTSURFACE);
    // Fragment and item layouts share this table with activity layouts, and the lookup makes no
    // distinction between them. Only the internal id decides which switch method and case handle
    // the view.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_barcode_capture, LAYOUT_FRAGMENTBARCODECAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_barcode_manual_entry, LAYOUT_FRAGMENTBARCODEMANUALENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_list, LAYOUT_FRAGMENTDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_verification_code, LAYOUT_FRAGMENTENTERVERIFICATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_first_time_reset_password, LAYOUT_FRAGMENTFIRSTTIMERESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_get_verification_code, LAYOUT_FRAGMENTGETVERIFICATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lockbox_dsn_error, LAYOUT_FRAGMENTLOCKBOXDSNERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nfc_check_failed, LAYOUT_FRAGMENTNFCCHECKFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nfc_pre_check_scanning, LAYOUT_FRAGMENTNFCPRECHECKSCANNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_devices, LAYOUT_FRAGMENTNODEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pictor_mini_scan_error, LAYOUT_FRAGMENTPICTORMINISCANERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pictor_plus_scan_error, LAYOUT_FRAGMENTPICTORPLUSSCANERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_call_feedback_additional_details, LAYOUT_FRAGMENTSERVICECALLFEEDBACKADDITIONALDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_call_feedback_item_list_abstract, LAYOUT_FRAGMENTSERVICECALLFEEDBACKITEMLISTABSTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_in, LAYOUT_FRAGMENTSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rich_actionsheet_checkable_cell, LAYOUT_ITEMRICHACTIONSHEETCHECKABLECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_view_item_access_point, LAYOUT_RECYCLERVIEWITEMACCESSPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_view_item_access_point_test_unlock_demo, LAYOUT_RECYCLERVIEWITEMACCESSPOINTTESTUNLOCKDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_view_item_header, LAYOUT_RECYCLERVIEWITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_view_item_installation_details_device_image_category, LAYOUT_RECYCLERVIEWITEMINSTALLATIONDETAILSDEVICEIMAGECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_view_item_pre_swap_access_point, LAYOUT_RECYCLERVIEWITEMPRESWAPACCESSPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_view_item_virtualcallbox_access_point, LAYOUT_RECYCLERVIEWITEMVIRTUALCALLBOXACCESSPOINT);
  }

  /**
   * Builds the binding for internal ids 1 through 50, the block getDataBinder selects when
   * (internalId − 1) / 50 is 0. Each case compares the tag with the one literal string for its
   * layout. A match constructs that layout's BindingImpl from the given component and view; any
   * other tag throws IllegalArgumentException naming the layout and the tag received.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Splitting the 82 cases over two methods keeps each switch to at most 50 cases. The split
    // point here must agree with the (internalId − 1) / 50 arithmetic in getDataBinder, or an id
    // would reach a method with no case for it.
    switch(internalId) {
      // Calling equals on the string literal rather than on tag means a tag of any other type
      // simply fails the comparison and reaches the throw, with no cast. For example,
      // "layout/activity_abstract_basic_info_0" builds ActivityAbstractBasicInfoBindingImpl, but
      // "layout/activity_add_photo_0" passed with this layout's id throws.
      case  LAYOUT_ACTIVITYABSTRACTBASICINFO: {
        if ("layout/activity_abstract_basic_info_0".equals(tag)) {
          return new ActivityAbstractBasicInfoBindingImpl(component, view);
        }
        // The message includes the received tag, so a view passed with the wrong layout id, or a
        // view carrying some other tag, shows exactly what was found. Nothing is built before the
        // throw, so no partial binding is left attached to the view.
        throw new IllegalArgumentException("The tag for activity_abstract_basic_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCESSCONTROLSYSTEMDETAILS: {
        if ("layout/activity_access_control_system_details_0".equals(tag)) {
          return new ActivityAccessControlSystemDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_access_control_system_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCESSPOINTDETAILS: {
        if ("layout/activity_access_point_details_0".equals(tag)) {
          return new ActivityAccessPointDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_access_point_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCESSPOINTLIST: {
        if ("layout/activity_access_point_list_0".equals(tag)) {
          return new ActivityAccessPointListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_access_point_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCESSPOINTLOCATION: {
        if ("layout/activity_access_point_location_0".equals(tag)) {
          return new ActivityAccessPointLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_access_point_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCESSPOINTRECORDKEY: {
        if ("layout/activity_access_point_record_key_0".equals(tag)) {
          return new ActivityAccessPointRecordKeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_access_point_record_key is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDPHOTO: {
        if ("layout/activity_add_photo_0".equals(tag)) {
          return new ActivityAddPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBARCODECAPTURE: {
        if ("layout/activity_barcode_capture_0".equals(tag)) {
          return new ActivityBarcodeCaptureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_barcode_capture is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBASICLONGLISTPICKER: {
        if ("layout/activity_basic_long_list_picker_0".equals(tag)) {
          return new ActivityBasicLongListPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_basic_long_list_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBASICTEXTENTRY: {
        if ("layout/activity_basic_text_entry_0".equals(tag)) {
          return new ActivityBasicTextEntryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_basic_text_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLOSECALLBOX: {
        if ("layout/activity_close_call_box_0".equals(tag)) {
          return new ActivityCloseCallBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_close_call_box is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPLETEDEVICESETUP: {
        if ("layout/activity_complete_device_setup_0".equals(tag)) {
          return new ActivityCompleteDeviceSetupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_complete_device_setup is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONFIRMCLEARLOCI: {
        if ("layout/activity_confirm_clear_loci_0".equals(tag)) {
          return new ActivityConfirmClearLociBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_confirm_clear_loci is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCUSTOMACCESSCONTROLSYSTEM: {
        if ("layout/activity_custom_access_control_system_0".equals(tag)) {
          return new ActivityCustomAccessControlSystemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_custom_access_control_system is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCUSTOMIZEACCESSPOINTLOCATIONNAME: {
        if ("layout/activity_customize_access_point_location_name_0".equals(tag)) {
          return new ActivityCustomizeAccessPointLocationNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_customize_access_point_location_name is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICECONNECTIVITYTESTRESULT: {
        if ("layout/activity_device_connectivity_test_result_0".equals(tag)) {
          return new ActivityDeviceConnectivityTestResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_connectivity_test_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICELIST: {
        if ("layout/activity_device_list_0".equals(tag)) {
          return new ActivityDeviceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEMOUNTTYPE: {
        if ("layout/activity_device_mount_type_0".equals(tag)) {
          return new ActivityDeviceMountTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_mount_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEOVERVIEW: {
        if ("layout/activity_device_overview_0".equals(tag)) {
          return new ActivityDeviceOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFINALTESTUNLOCK: {
        if ("layout/activity_final_test_unlock_0".equals(tag)) {
          return new ActivityFinalTestUnlockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_final_test_unlock is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFRAGMENTTOOLBAR: {
        if ("layout/activity_fragment_toolbar_0".equals(tag)) {
          return new ActivityFragmentToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fragment_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGENERICWEBVIEW: {
        if ("layout/activity_generic_web_view_0".equals(tag)) {
          return new ActivityGenericWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_generic_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINSTALLATIONDETAILS: {
        if ("layout/activity_installation_details_0".equals(tag)) {
          return new ActivityInstallationDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_installation_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINSTALLATIONDETAILSCATEGORYIMAGE: {
        if ("layout/activity_installation_details_category_image_0".equals(tag)) {
          return new ActivityInstallationDetailsCategoryImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_installation_details_category_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINSTALLATIONFEEDBACK: {
        if ("layout/activity_installation_feedback_0".equals(tag)) {
          return new ActivityInstallationFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_installation_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYJOBDETAIL: {
        if ("layout/activity_job_detail_0".equals(tag)) {
          return new ActivityJobDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_job_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYJOBLIST: {
        if ("layout/activity_job_list_0".equals(tag)) {
          return new ActivityJobListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_job_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNAVIGATETOSETTINGS: {
        if ("layout/activity_navigate_to_settings_0".equals(tag)) {
          return new ActivityNavigateToSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_navigate_to_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNETWORKCONNECTION: {
        if ("layout/activity_network_connection_0".equals(tag)) {
          return new ActivityNetworkConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_network_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNFCPRECHECK: {
        if ("layout/activity_nfc_pre_check_0".equals(tag)) {
          return new ActivityNfcPreCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nfc_pre_check is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOCCONTACTINFO: {
        if ("layout/activity_poc_contact_info_0".equals(tag)) {
          return new ActivityPocContactInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_poc_contact_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOCEDITCONTACTINFO: {
        if ("layout/activity_poc_edit_contact_info_0".equals(tag)) {
          return new ActivityPocEditContactInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_poc_edit_contact_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOCSIGNATURE: {
        if ("layout/activity_poc_signature_0".equals(tag)) {
          return new ActivityPocSignatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_poc_signature is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOCTESTUNLOCKDEMO: {
        if ("layout/activity_poc_test_unlock_demo_0".equals(tag)) {
          return new ActivityPocTestUnlockDemoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_poc_test_unlock_demo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOCUPLOAD: {
        if ("layout/activity_poc_upload_0".equals(tag)) {
          return new ActivityPocUploadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_poc_upload is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOCWALKTHROUGH: {
        if ("layout/activity_poc_walk_through_0".equals(tag)) {
          return new ActivityPocWalkThroughBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_poc_walk_through is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRESWAPCHECKACCESSPOINT: {
        // The tag spells "pre_swap" with an underscore, and the class name is
        // PreSwapCheckAccessPoint. Each literal must match its layout name character for
        // character, including where words are split.
        if ("layout/activity_pre_swap_check_access_point_0".equals(tag)) {
          return new ActivityPreSwapCheckAccessPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pre_swap_check_access_point is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRESWAPCHECKDEVICECONNECT: {
        // This tag uses "preswap" as one word, while the access-point layout just above uses
        // "pre_swap". The class name differs the same way (PreswapCheckDeviceConnect).
        // "layout/activity_pre_swap_check_device_connect_0" would fail this comparison and throw.
        if ("layout/activity_preswap_check_device_connect_0".equals(tag)) {
          return new ActivityPreswapCheckDeviceConnectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preswap_check_device_connect is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROPERTYTYPE: {
        if ("layout/activity_property_type_0".equals(tag)) {
          return new ActivityPropertyTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_property_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREBOOTTIMEDOUT: {
        if ("layout/activity_reboot_timed_out_0".equals(tag)) {
          return new ActivityRebootTimedOutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reboot_timed_out is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETLOCI: {
        if ("layout/activity_reset_loci_0".equals(tag)) {
          return new ActivityResetLociBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_loci is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSERVICECALLFEEDBACK: {
        if ("layout/activity_service_call_feedback_0".equals(tag)) {
          return new ActivityServiceCallFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_service_call_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNIN: {
        if ("layout/activity_sign_in_0".equals(tag)) {
          return new ActivitySignInBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_in is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSITESURVEYCHECKLIST: {
        if ("layout/activity_site_survey_check_list_0".equals(tag)) {
          return new ActivitySiteSurveyCheckListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_site_survey_check_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSSTDEVICEOFFLINE: {
        if ("layout/activity_sst_device_offline_0".equals(tag)) {
          return new ActivitySstDeviceOfflineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sst_device_offline is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTESTDEVICECONNECTIVITY: {
        if ("layout/activity_test_device_connectivity_0".equals(tag)) {
          return new ActivityTestDeviceConnectivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_device_connectivity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUNABLETOCOMPLETE: {
        if ("layout/activity_unable_to_complete_0".equals(tag)) {
          return new ActivityUnableToCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_unable_to_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUNIFIEDERROR: {
        if ("layout/activity_unified_error_0".equals(tag)) {
          return new ActivityUnifiedErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_unified_error is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVCADDPRESERVICEJOBCATEGORYIMAGE: {
        if ("layout/activity_vc_add_pre_service_job_category_image_0".equals(tag)) {
          return new ActivityVcAddPreServiceJobCategoryImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vc_add_pre_service_job_category_image is invalid. Received: " + tag);
      }
      // Last case of the first block, id 50. The next id, 51, is handled only in
      // internalGetViewDataBinding1, so a case moved across the boundary would become unreachable.
      case  LAYOUT_ACTIVITYVCSERVICEACCESSPOINTLIST: {
        if ("layout/activity_vc_service_access_point_list_0".equals(tag)) {
          return new ActivityVcServiceAccessPointListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vc_service_access_point_list is invalid. Received: " + tag);
      }
    }
    // getDataBinder only calls this method for ids 1 to 50, and each of them has a case above, so
    // this line is not reached from there. The switch has no default, so Java requires a return
    // after it; any other int would yield null.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 through 82, the block getDataBinder selects when
   * (internalId − 1) / 50 is 1. It follows the same rule as internalGetViewDataBinding0: an exact
   * tag match constructs the binding, and a mismatch throws with the received tag.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 51 arrives here because getDataBinder computed (51 − 1) / 50 = 1. Placing this case in
      // internalGetViewDataBinding0 instead would make it unreachable, since that method is only
      // called for block 0.
      case  LAYOUT_ACTIVITYVCSERVICEDEVICEINFO: {
        if ("layout/activity_vc_service_device_info_0".equals(tag)) {
          return new ActivityVcServiceDeviceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vc_service_device_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVCSERVICEDEVICESTATUSREPORT: {
        if ("layout/activity_vc_service_device_status_report_0".equals(tag)) {
          return new ActivityVcServiceDeviceStatusReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vc_service_device_status_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIRTUALCALLBOXBEFORESTARTCONNECTIVITY: {
        if ("layout/activity_virtual_callbox_before_start_connectivity_0".equals(tag)) {
          return new ActivityVirtualCallboxBeforeStartConnectivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_virtual_callbox_before_start_connectivity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIRTUALCALLBOXCONNECTIVITY: {
        if ("layout/activity_virtual_callbox_connectivity_0".equals(tag)) {
          return new ActivityVirtualCallboxConnectivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_virtual_callbox_connectivity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIRTUALCALLBOXINSTALLATIONDETAILS: {
        if ("layout/activity_virtual_callbox_installation_details_0".equals(tag)) {
          return new ActivityVirtualCallboxInstallationDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_virtual_callbox_installation_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIRTUALCALLBOXMOUNTACCESSORYSELECTION: {
        if ("layout/activity_virtual_callbox_mount_accessory_selection_0".equals(tag)) {
          return new ActivityVirtualCallboxMountAccessorySelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_virtual_callbox_mount_accessory_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIRTUALCALLBOXSCANMOUNTACCESSORY: {
        if ("layout/activity_virtual_callbox_scan_mount_accessory_0".equals(tag)) {
          return new ActivityVirtualCallboxScanMountAccessoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_virtual_callbox_scan_mount_accessory is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIRTUALCALLBOXTAMPERCHECK: {
        if ("layout/activity_virtual_callbox_tamper_check_0".equals(tag)) {
          return new ActivityVirtualCallboxTamperCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_virtual_callbox_tamper_check is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIRTUALCALLBOXACCESSPOINTLIST: {
        // The tag and class spell "virtualcallbox" as one word, unlike the "virtual_callbox"
        // layouts just above. The string "layout/activity_virtual_callbox_access_point_list_0"
        // would fail here and throw.
        if ("layout/activity_virtualcallbox_access_point_list_0".equals(tag)) {
          return new ActivityVirtualcallboxAccessPointListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_virtualcallbox_access_point_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIRTUALCALLBOXMOUNTSURFACE: {
        if ("layout/activity_virtualcallbox_mount_surface_0".equals(tag)) {
          return new ActivityVirtualcallboxMountSurfaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_virtualcallbox_mount_surface is invalid. Received: " + tag);
      }
      // Fragment layouts go through the same check as activity layouts. The view passed to
      // getDataBinder must carry "layout/fragment_barcode_capture_0", and the binding built here
      // is a different class from the activity_barcode_capture one in the first block.
      case  LAYOUT_FRAGMENTBARCODECAPTURE: {
        if ("layout/fragment_barcode_capture_0".equals(tag)) {
          return new FragmentBarcodeCaptureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_barcode_capture is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBARCODEMANUALENTRY: {
        if ("layout/fragment_barcode_manual_entry_0".equals(tag)) {
          return new FragmentBarcodeManualEntryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_barcode_manual_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICELIST: {
        if ("layout/fragment_device_list_0".equals(tag)) {
          return new FragmentDeviceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENTERVERIFICATIONCODE: {
        if ("layout/fragment_enter_verification_code_0".equals(tag)) {
          return new FragmentEnterVerificationCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enter_verification_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFIRSTTIMERESETPASSWORD: {
        if ("layout/fragment_first_time_reset_password_0".equals(tag)) {
          return new FragmentFirstTimeResetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_first_time_reset_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGETVERIFICATIONCODE: {
        if ("layout/fragment_get_verification_code_0".equals(tag)) {
          return new FragmentGetVerificationCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_get_verification_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCKBOXDSNERROR: {
        if ("layout/fragment_lockbox_dsn_error_0".equals(tag)) {
          return new FragmentLockboxDsnErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lockbox_dsn_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNFCCHECKFAILED: {
        if ("layout/fragment_nfc_check_failed_0".equals(tag)) {
          return new FragmentNfcCheckFailedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nfc_check_failed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNFCPRECHECKSCANNING: {
        if ("layout/fragment_nfc_pre_check_scanning_0".equals(tag)) {
          return new FragmentNfcPreCheckScanningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nfc_pre_check_scanning is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNODEVICES: {
        if ("layout/fragment_no_devices_0".equals(tag)) {
          return new FragmentNoDevicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_no_devices is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPICTORMINISCANERROR: {
        if ("layout/fragment_pictor_mini_scan_error_0".equals(tag)) {
          return new FragmentPictorMiniScanErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pictor_mini_scan_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPICTORPLUSSCANERROR: {
        if ("layout/fragment_pictor_plus_scan_error_0".equals(tag)) {
          return new FragmentPictorPlusScanErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pictor_plus_scan_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSERVICECALLFEEDBACKADDITIONALDETAILS: {
        if ("layout/fragment_service_call_feedback_additional_details_0".equals(tag)) {
          return new FragmentServiceCallFeedbackAdditionalDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_service_call_feedback_additional_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSERVICECALLFEEDBACKITEMLISTABSTRACT: {
        if ("layout/fragment_service_call_feedback_item_list_abstract_0".equals(tag)) {
          return new FragmentServiceCallFeedbackItemListAbstractBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_service_call_feedback_item_list_abstract is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNIN: {
        if ("layout/fragment_sign_in_0".equals(tag)) {
          return new FragmentSignInBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sign_in is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRICHACTIONSHEETCHECKABLECELL: {
        if ("layout/item_rich_actionsheet_checkable_cell_0".equals(tag)) {
          return new ItemRichActionsheetCheckableCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rich_actionsheet_checkable_cell is invalid. Received: " + tag);
      }
      // Item layouts follow the same rule: each item view passed to getDataBinder must carry its
      // own tag. A null tag fails in getDataBinder before this case is reached, and a wrong one
      // fails here.
      case  LAYOUT_RECYCLERVIEWITEMACCESSPOINT: {
        if ("layout/recycler_view_item_access_point_0".equals(tag)) {
          return new RecyclerViewItemAccessPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_view_item_access_point is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMACCESSPOINTTESTUNLOCKDEMO: {
        if ("layout/recycler_view_item_access_point_test_unlock_demo_0".equals(tag)) {
          return new RecyclerViewItemAccessPointTestUnlockDemoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_view_item_access_point_test_unlock_demo is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMHEADER: {
        if ("layout/recycler_view_item_header_0".equals(tag)) {
          return new RecyclerViewItemHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_view_item_header is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMINSTALLATIONDETAILSDEVICEIMAGECATEGORY: {
        if ("layout/recycler_view_item_installation_details_device_image_category_0".equals(tag)) {
          return new RecyclerViewItemInstallationDetailsDeviceImageCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_view_item_installation_details_device_image_category is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERVIEWITEMPRESWAPACCESSPOINT: {
        if ("layout/recycler_view_item_pre_swap_access_point_0".equals(tag)) {
          return new RecyclerViewItemPreSwapAccessPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_view_item_pre_swap_access_point is invalid. Received: " + tag);
      }
      // Last case overall, id 82. A layout numbered 83 would go in this switch too, since (83 − 1)
      // / 50 = 1, and getDataBinder needs no new block until id 101.
      case  LAYOUT_RECYCLERVIEWITEMVIRTUALCALLBOXACCESSPOINT: {
        if ("layout/recycler_view_item_virtualcallbox_access_point_0".equals(tag)) {
          return new RecyclerViewItemVirtualcallboxAccessPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_view_item_virtualcallbox_access_point is invalid. Received: " + tag);
      }
    }
    // As in internalGetViewDataBinding0, getDataBinder only sends ids 51 to 82 here, and each has
    // a case above. This null covers ids the method is never given, and the line is required
    // because the switch has no default.
    return null;
  }

  /**
   * Takes a layout resource id and the single view passed with it, and returns that layout's
   * binding. The path is resource id, then internal id via INTERNAL_LAYOUT_ID_LOOKUP, then tag
   * check, then block number, then switch method, then constructor. Unknown layouts return null,
   * while a known layout with a missing or wrong tag throws, so a binding is never built over a
   * view tagged for another layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that was never put in the table reads as 0 here, which the next test treats as
    // a miss. For example, a layout id absent from the static block gives 0, skips the tag read
    // entirely, and the method returns null.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Testing > 0 rather than != 0 also treats any negative value as a miss, although the table
    // only holds values from 1 to 82.
    if (internalId > 0) {
      // The tag is read only after the layout is known to be in the table, so views of unknown
      // layouts are never required to carry a tag. The tag is read as an Object and passed
      // unchanged to the switch method.
      Object tag = view.getTag();
      // A null tag throws a RuntimeException before dispatch, with the same message for every
      // layout. The per-layout cases therefore only see non-null tags, though their
      // literal.equals(tag) form would handle null anyway.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Subtracting 1 before dividing maps ids 1–50 to block 0 and 51–100 to block 1. Traced: id 1
      // gives 0 / 50 = 0, id 50 gives 49 / 50 = 0, id 51 gives 50 / 50 = 1, and id 82 gives 81 /
      // 50 = 1. Without the subtraction, 50 / 50 = 1 would send id 50 to the second method, which
      // has no case for it and returns null.
      switch ((internalId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Reached when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP, or when the block number has
    // no case. In both cases the method returns null instead of throwing.
    return null;
  }

  /**
   * Overload for a layout passed as an array of views. It returns null for a null or empty array
   * and for layouts not in the table. For a layout in the table, it throws if views[0] has no tag;
   * otherwise it builds nothing and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId > 0) {
      // Only the first element's tag is read, and the other views in the array are not examined. A
      // null element at index 0 throws NullPointerException at getTag, before the tag check.
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check by turning a tag such as "layout/activity_job_list_0" into
   * R.layout.activity_job_list. Null and unknown tags both give 0, the same miss value that
   * INTERNAL_LAYOUT_ID_LOOKUP produces, so 0 means "not found" in both directions.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys triggers that nested class's initialization.
    // Its 82-entry HashMap is therefore built on the first call with a non-null tag, not when this
    // mapper is created. The lookup is exact and case-sensitive, so a tag with a trailing space
    // gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is an Integer, and the null test runs before auto-unboxing, because unboxing a null
    // Integer would throw NullPointerException. A found value is returned as the plain int
    // resource id.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding-variable name for a BR id. Ids outside 0 to 10 give null, since
   * SparseArray.get returns null for a missing key: 10 gives "viewModel" and 11 gives null. Unlike
   * getLayoutId, the miss value here is null, not 0.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This is the first use of InnerBrLookup, so its table is filled on the first call. The value
    // is returned with no default substituted, so callers must handle null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns four other mappers, each newly constructed on every call. The data-binding runtime can
   * use them to resolve layouts and BR ids that this class's tables do not hold. A new ArrayList
   * is returned each time, so changing it does not affect later results.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 4 equals the number of adds below, so the list never grows. Adding a fifth
    // dependency would only cause a single resize.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The first entry is the AndroidX base-adapters mapper, and the next three come from other
    // library packages. The order of the adds is the order in the returned list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
    result.add(new com.quarolor.android.safe.databinding.DataBinderMapperImpl());
    result.add(new com.quarolor.android.safe.databindingdelegatekit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR id-to-name table in a nested class, so it is built only when convertBrIdToString
   * first runs. Ids 0 through 10 are dense, and each id has exactly one name.
   */
  private static class InnerBrLookup {
    /**
     * A SparseArray with capacity 11, one slot for each entry put below. Keys stay sorted and are
     * found by binary search, so the put order does not affect lookups.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Id 0 maps to "_all", which comes before the named variables. The other ten ids follow
      // their names in alphabetical order, from buttonsVisible at 1 to viewModel at 10.
      sKeys.put(0, "_all");
      sKeys.put(1, "buttonsVisible");
      sKeys.put(2, "chatIconDrawable");
      sKeys.put(3, "item");
      sKeys.put(4, "phoneIconDrawable");
      sKeys.put(5, "primaryContactEmail");
      sKeys.put(6, "primaryContactName");
      sKeys.put(7, "propertyName");
      sKeys.put(8, "showPocInfo");
      sKeys.put(9, "twoLineAddress");
      sKeys.put(10, "viewModel");
    }
  }

  /**
   * Holds the tag-to-resource-id table used by getLayoutId, in a nested class whose HashMap is
   * filled only on first use. Each key is the exact tag that the matching switch case accepts, so
   * a tag changed in one place must be changed in the other.
   */
  private static class InnerLayoutIdLookup {
    /**
     * new HashMap(82) rounds its table up to 128 buckets. With the default load factor of 0.75,
     * the resize threshold is 96, which is above the 82 entries put below, so filling the map
     * never rehashes.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(82);

    static {
      // Every key follows the pattern "layout/" + layout name + "_0". For example,
      // activity_abstract_basic_info gives "layout/activity_abstract_basic_info_0", the same
      // string the first case of internalGetViewDataBinding0 tests. A duplicate key would silently
      // replace the earlier value, since HashMap.put overwrites.
      sKeys.put("layout/activity_abstract_basic_info_0", R.layout.activity_abstract_basic_info);
      sKeys.put("layout/activity_access_control_system_details_0", R.layout.activity_access_control_system_details);
      sKeys.put("layout/activity_access_point_details_0", R.layout.activity_access_point_details);
      sKeys.put("layout/activity_access_point_list_0", R.layout.activity_access_point_list);
      sKeys.put("layout/activity_access_point_location_0", R.layout.activity_access_point_location);
      sKeys.put("layout/activity_access_point_record_key_0", R.layout.activity_access_point_record_key);
      sKeys.put("layout/activity_add_photo_0", R.layout.activity_add_photo);
      sKeys.put("layout/activity_barcode_capture_0", R.layout.activity_barcode_capture);
      sKeys.put("layout/activity_basic_long_list_picker_0", R.layout.activity_basic_long_list_picker);
      sKeys.put("layout/activity_basic_text_entry_0", R.layout.activity_basic_text_entry);
      sKeys.put("layout/activity_close_call_box_0", R.layout.activity_close_call_box);
      sKeys.put("layout/activity_complete_device_setup_0", R.layout.activity_complete_device_setup);
      sKeys.put("layout/activity_confirm_clear_loci_0", R.layout.activity_confirm_clear_loci);
      sKeys.put("layout/activity_custom_access_control_system_0", R.layout.activity_custom_access_control_system);
      sKeys.put("layout/activity_customize_access_point_location_name_0", R.layout.activity_customize_access_point_location_name);
      sKeys.put("layout/activity_device_connectivity_test_result_0", R.layout.activity_device_connectivity_test_result);
      sKeys.put("layout/activity_device_list_0", R.layout.activity_device_list);
      sKeys.put("layout/activity_device_mount_type_0", R.layout.activity_device_mount_type);
      sKeys.put("layout/activity_device_overview_0", R.layout.activity_device_overview);
      sKeys.put("layout/activity_final_test_unlock_0", R.layout.activity_final_test_unlock);
      sKeys.put("layout/activity_fragment_toolbar_0", R.layout.activity_fragment_toolbar);
      sKeys.put("layout/activity_generic_web_view_0", R.layout.activity_generic_web_view);
      sKeys.put("layout/activity_installation_details_0", R.layout.activity_installation_details);
      sKeys.put("layout/activity_installation_details_category_image_0", R.layout.activity_installation_details_category_image);
      sKeys.put("layout/activity_installation_feedback_0", R.layout.activity_installation_feedback);
      sKeys.put("layout/activity_job_detail_0", R.layout.activity_job_detail);
      sKeys.put("layout/activity_job_list_0", R.layout.activity_job_list);
      sKeys.put("layout/activity_navigate_to_settings_0", R.layout.activity_navigate_to_settings);
      sKeys.put("layout/activity_network_connection_0", R.layout.activity_network_connection);
      sKeys.put("layout/activity_nfc_pre_check_0", R.layout.activity_nfc_pre_check);
      sKeys.put("layout/activity_poc_contact_info_0", R.layout.activity_poc_contact_info);
      sKeys.put("layout/activity_poc_edit_contact_info_0", R.layout.activity_poc_edit_contact_info);
      sKeys.put("layout/activity_poc_signature_0", R.layout.activity_poc_signature);
      sKeys.put("layout/activity_poc_test_unlock_demo_0", R.layout.activity_poc_test_unlock_demo);
      sKeys.put("layout/activity_poc_upload_0", R.layout.activity_poc_upload);
      sKeys.put("layout/activity_poc_walk_through_0", R.layout.activity_poc_walk_through);
      sKeys.put("layout/activity_pre_swap_check_access_point_0", R.layout.activity_pre_swap_check_access_point);
      sKeys.put("layout/activity_preswap_check_device_connect_0", R.layout.activity_preswap_check_device_connect);
      sKeys.put("layout/activity_property_type_0", R.layout.activity_property_type);
      sKeys.put("layout/activity_reboot_timed_out_0", R.layout.activity_reboot_timed_out);
      sKeys.put("layout/activity_reset_loci_0", R.layout.activity_reset_loci);
      sKeys.put("layout/activity_service_call_feedback_0", R.layout.activity_service_call_feedback);
      sKeys.put("layout/activity_sign_in_0", R.layout.activity_sign_in);
      sKeys.put("layout/activity_site_survey_check_list_0", R.layout.activity_site_survey_check_list);
      sKeys.put("layout/activity_sst_device_offline_0", R.layout.activity_sst_device_offline);
      sKeys.put("layout/activity_test_device_connectivity_0", R.layout.activity_test_device_connectivity);
      sKeys.put("layout/activity_unable_to_complete_0", R.layout.activity_unable_to_complete);
      sKeys.put("layout/activity_unified_error_0", R.layout.activity_unified_error);
      sKeys.put("layout/activity_vc_add_pre_service_job_category_image_0", R.layout.activity_vc_add_pre_service_job_category_image);
      sKeys.put("layout/activity_vc_service_access_point_list_0", R.layout.activity_vc_service_access_point_list);
      sKeys.put("layout/activity_vc_service_device_info_0", R.layout.activity_vc_service_device_info);
      sKeys.put("layout/activity_vc_service_device_status_report_0", R.layout.activity_vc_service_device_status_report);
      sKeys.put("layout/activity_virtual_callbox_before_start_connectivity_0", R.layout.activity_virtual_callbox_before_start_connectivity);
      sKeys.put("layout/activity_virtual_callbox_connectivity_0", R.layout.activity_virtual_callbox_connectivity);
      sKeys.put("layout/activity_virtual_callbox_installation_details_0", R.layout.activity_virtual_callbox_installation_details);
      sKeys.put("layout/activity_virtual_callbox_mount_accessory_selection_0", R.layout.activity_virtual_callbox_mount_accessory_selection);
      sKeys.put("layout/activity_virtual_callbox_scan_mount_accessory_0", R.layout.activity_virtual_callbox_scan_mount_accessory);
      sKeys.put("layout/activity_virtual_callbox_tamper_check_0", R.layout.activity_virtual_callbox_tamper_check);
      sKeys.put("layout/activity_virtualcallbox_access_point_list_0", R.layout.activity_virtualcallbox_access_point_list);
      sKeys.put("layout/activity_virtualcallbox_mount_surface_0", R.layout.activity_virtualcallbox_mount_surface);
      sKeys.put("layout/fragment_barcode_capture_0", R.layout.fragment_barcode_capture);
      sKeys.put("layout/fragment_barcode_manual_entry_0", R.layout.fragment_barcode_manual_entry);
      sKeys.put("layout/fragment_device_list_0", R.layout.fragment_device_list);
      sKeys.put("layout/fragment_enter_verification_code_0", R.layout.fragment_enter_verification_code);
      sKeys.put("layout/fragment_first_time_reset_password_0", R.layout.fragment_first_time_reset_password);
      sKeys.put("layout/fragment_get_verification_code_0", R.layout.fragment_get_verification_code);
      sKeys.put("layout/fragment_lockbox_dsn_error_0", R.layout.fragment_lockbox_dsn_error);
      sKeys.put("layout/fragment_nfc_check_failed_0", R.layout.fragment_nfc_check_failed);
      sKeys.put("layout/fragment_nfc_pre_check_scanning_0", R.layout.fragment_nfc_pre_check_scanning);
      sKeys.put("layout/fragment_no_devices_0", R.layout.fragment_no_devices);
      sKeys.put("layout/fragment_pictor_mini_scan_error_0", R.layout.fragment_pictor_mini_scan_error);
      sKeys.put("layout/fragment_pictor_plus_scan_error_0", R.layout.fragment_pictor_plus_scan_error);
      sKeys.put("layout/fragment_service_call_feedback_additional_details_0", R.layout.fragment_service_call_feedback_additional_details);
      sKeys.put("layout/fragment_service_call_feedback_item_list_abstract_0", R.layout.fragment_service_call_feedback_item_list_abstract);
      sKeys.put("layout/fragment_sign_in_0", R.layout.fragment_sign_in);
      sKeys.put("layout/item_rich_actionsheet_checkable_cell_0", R.layout.item_rich_actionsheet_checkable_cell);
      sKeys.put("layout/recycler_view_item_access_point_0", R.layout.recycler_view_item_access_point);
      sKeys.put("layout/recycler_view_item_access_point_test_unlock_demo_0", R.layout.recycler_view_item_access_point_test_unlock_demo);
      sKeys.put("layout/recycler_view_item_header_0", R.layout.recycler_view_item_header);
      sKeys.put("layout/recycler_view_item_installation_details_device_image_category_0", R.layout.recycler_view_item_installation_details_device_image_category);
      sKeys.put("layout/recycler_view_item_pre_swap_access_point_0", R.layout.recycler_view_item_pre_swap_access_point);
      // Last of the 82 entries, matching internal id 82 and the last case of
      // internalGetViewDataBinding1. A layout added to the other places without an entry here
      // could still be built by getDataBinder, but getLayoutId would return 0 for its tag.
      sKeys.put("layout/recycler_view_item_virtualcallbox_access_point_0", R.layout.recycler_view_item_virtualcallbox_access_point);
    }
  }
}
