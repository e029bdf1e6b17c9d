/*
 * Maps the fifteen item layouts of this package to their binding classes for the AndroidX data
 * binding library. A layout resource id is first turned into a small local number through a static
 * lookup table. getDataBinder then switches on that number, checks the root view's tag string and
 * builds the matching binding from the given component and view. getLayoutId goes the other way,
 * from a tag string back to a layout resource id, and convertBrIdToString turns a binding variable
 * number into its name. collectDependencies names two more mappers for layouts this one does not
 * handle. The lookup tables are filled once in static initializers, and the methods here only read
 * them.
 */
package com.quarolor.android.safe.databindingdelegatekit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemCalloutCardBindingImpl;
import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemDescriptionAreaBindingImpl;
import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemHeaderViewBindingImpl;
import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemIconValueCellBindingImpl;
import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemImageActionCellBindingImpl;
import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemImageIconCellBindingImpl;
import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemRichActionSheetHeaderBindingImpl;
import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemRightImageCardBindingImpl;
import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemRightImageFlatCellBindingImpl;
import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemSkeletonLoaderBindingImpl;
import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemSliderCellBindingImpl;
import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemSpaceViewBindingImpl;
import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemStepCellBindingImpl;
import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemTextFieldBindingImpl;
import com.quarolor.android.safe.databindingdelegatekit.databinding.SafeDatabindingItemTextFieldCellBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so every instance answers the same way and can be created freely, as
 * collectDependencies does for its own dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local numbers run densely from 1 to 15. They start at 1 because SparseIntArray.get returns
   * 0 for a missing key, so 0 can only mean "not one of these layouts". A new layout needs a new
   * unused number, an entry in the table below, and a case in the switch.
   */
  private static final int LAYOUT_SAFEDATABINDINGITEMCALLOUTCARD = 1;

  private static final int LAYOUT_SAFEDATABINDINGITEMDESCRIPTIONAREA = 2;

  private static final int LAYOUT_SAFEDATABINDINGITEMHEADERVIEW = 3;

  private static final int LAYOUT_SAFEDATABINDINGITEMICONVALUECELL = 4;

  private static final int LAYOUT_SAFEDATABINDINGITEMIMAGEACTIONCELL = 5;

  private static final int LAYOUT_SAFEDATABINDINGITEMIMAGEICONCELL = 6;

  private static final int LAYOUT_SAFEDATABINDINGITEMRICHACTIONSHEETHEADER = 7;

  private static final int LAYOUT_SAFEDATABINDINGITEMRIGHTIMAGECARD = 8;

  private static final int LAYOUT_SAFEDATABINDINGITEMRIGHTIMAGEFLATCELL = 9;

  private static final int LAYOUT_SAFEDATABINDINGITEMSKELETONLOADER = 10;

  private static final int LAYOUT_SAFEDATABINDINGITEMSLIDERCELL = 11;

  private static final int LAYOUT_SAFEDATABINDINGITEMSPACEVIEW = 12;

  private static final int LAYOUT_SAFEDATABINDINGITEMSTEPCELL = 13;

  private static final int LAYOUT_SAFEDATABINDINGITEMTEXTFIELD = 14;

  private static final int LAYOUT_SAFEDATABINDINGITEMTEXTFIELDCELL = 15;

  /**
   * Capacity 15 matches the fifteen entries put in the static block, so the array never has to
   * grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // R.layout ids in a library module are not compile-time constants, so they cannot serve as
    // switch case labels. This table translates each one into a fixed local number that the switch
    // in getDataBinder can use.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_callout_card, LAYOUT_SAFEDATABINDINGITEMCALLOUTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_description_area, LAYOUT_SAFEDATABINDINGITEMDESCRIPTIONAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_header_view, LAYOUT_SAFEDATABINDINGITEMHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_icon_value_cell, LAYOUT_SAFEDATABINDINGITEMICONVALUECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_image_action_cell, LAYOUT_SAFEDATABINDINGITEMIMAGEACTIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_image_icon_cell, LAYOUT_SAFEDATABINDINGITEMIMAGEICONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_rich_action_sheet_header, LAYOUT_SAFEDATABINDINGITEMRICHACTIONSHEETHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_right_image_card, LAYOUT_SAFEDATABINDINGITEMRIGHTIMAGECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_right_image_flat_cell, LAYOUT_SAFEDATABINDINGITEMRIGHTIMAGEFLATCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_skeleton_loader, LAYOUT_SAFEDATABINDINGITEMSKELETONLOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_slider_cell, LAYOUT_SAFEDATABINDINGITEMSLIDERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_space_view, LAYOUT_SAFEDATABINDINGITEMSPACEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_step_cell, LAYOUT_SAFEDATABINDINGITEMSTEPCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_text_field, LAYOUT_SAFEDATABINDINGITEMTEXTFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_text_field_cell, LAYOUT_SAFEDATABINDINGITEMTEXTFIELDCELL);
  }

  /**
   * Called by the data binding library to find further mappers. Layouts that are not in this
   * package's table are left to those mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds fresh mapper instances: the library's base adapters mapper and the mapper
    // of the com.quarolor.android.safe.databinding package, in that order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.quarolor.android.safe.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null when the layout id belongs to none of the fifteen layouts. It throws when the
   * layout is known but the root view carries no tag, or a tag other than the one that layout
   * expects.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id gives 0 here, because 0 is the SparseIntArray default. For example, a layout
    // from another module yields 0, skips the whole block and reaches return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be local, so views of foreign layouts are
      // never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A RuntimeException rather than IllegalArgumentException, and it is thrown before the
        // switch, so a missing tag fails the same way for all fifteen layouts.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only one exact tag string, and equals is called on the literal, so a
      // non-String tag simply fails the match. A wrong tag never falls through to another case; it
      // throws with the layout name and the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_SAFEDATABINDINGITEMCALLOUTCARD: {
          // The same string appears as a key in InnerLayoutIdLookup, so getDataBinder and
          // getLayoutId stay in step only if both places are edited together.
          if ("layout/safe_databinding_item_callout_card_0".equals(tag)) {
            return new SafeDatabindingItemCalloutCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_databinding_item_callout_card is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFEDATABINDINGITEMDESCRIPTIONAREA: {
          if ("layout/safe_databinding_item_description_area_0".equals(tag)) {
            return new SafeDatabindingItemDescriptionAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_databinding_item_description_area is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFEDATABINDINGITEMHEADERVIEW: {
          if ("layout/safe_databinding_item_header_view_0".equals(tag)) {
            return new SafeDatabindingItemHeaderViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_databinding_item_header_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFEDATABINDINGITEMICONVALUECELL: {
          if ("layout/safe_databinding_item_icon_value_cell_0".equals(tag)) {
            return new SafeDatabindingItemIconValueCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_databinding_item_icon_value_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFEDATABINDINGITEMIMAGEACTIONCELL: {
          if ("layout/safe_databinding_item_image_action_cell_0".equals(tag)) {
            return new SafeDatabindingItemImageActionCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_databinding_item_image_action_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFEDATABINDINGITEMIMAGEICONCELL: {
          if ("layout/safe_databinding_item_image_icon_cell_0".equals(tag)) {
            return new SafeDatabindingItemImageIconCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_databinding_item_image_icon_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFEDATABINDINGITEMRICHACTIONSHEETHEADER: {
          if ("layout/safe_databinding_item_rich_action_sheet_header_0".equals(tag)) {
            return new SafeDatabindingItemRichActionSheetHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_databinding_item_rich_action_sheet_header is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFEDATABINDINGITEMRIGHTIMAGECARD: {
          if ("layout/safe_databinding_item_right_image_card_0".equals(tag)) {
            return new SafeDatabindingItemRightImageCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_databinding_item_right_image_card is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFEDATABINDINGITEMRIGHTIMAGEFLATCELL: {
          if ("layout/safe_databinding_item_right_image_flat_cell_0".equals(tag)) {
            return new SafeDatabindingItemRightImageFlatCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_databinding_item_right_image_flat_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFEDATABINDINGITEMSKELETONLOADER: {
          if ("layout/safe_databinding_item_skeleton_loader_0".equals(tag)) {
            return new SafeDatabindingItemSkeletonLoaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_databinding_item_skeleton_loader is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFEDATABINDINGITEMSLIDERCELL: {
          if ("layout/safe_databinding_item_slider_cell_0".equals(tag)) {
            return new SafeDatabindingItemSliderCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_databinding_item_slider_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFEDATABINDINGITEMSPACEVIEW: {
          if ("layout/safe_databinding_item_space_view_0".equals(tag)) {
            return new SafeDatabindingItemSpaceViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_databinding_item_space_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFEDATABINDINGITEMSTEPCELL: {
          if ("layout/safe_databinding_item_step_cell_0".equals(tag)) {
            return new SafeDatabindingItemStepCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_databinding_item_step_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFEDATABINDINGITEMTEXTFIELD: {
          if ("layout/safe_databinding_item_text_field_0".equals(tag)) {
            return new SafeDatabindingItemTextFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_databinding_item_text_field is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFEDATABINDINGITEMTEXTFIELDCELL: {
          if ("layout/safe_databinding_item_text_field_cell_0".equals(tag)) {
            return new SafeDatabindingItemTextFieldCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_databinding_item_text_field_cell is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the table. A known id either returns a binding or throws
    // inside the switch.
    return null;
  }

  /**
   * The variant that takes several root views. A null or empty array yields null before any lookup
   * is done.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view variant, with 0 for layouts outside this package.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for a known layout, so views[0] must be
      // present whenever the id is local.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed. For any local id with a tagged first view, control therefore leaves the
      // switch and the method returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to a layout resource id. Null and unknown tags both give
   * 0, the same "not found" value the data binding library uses for ids.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here first triggers its static initializer, so the map is built
    // on the first call and not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, which avoids a NullPointerException for
    // missing keys. For example, "layout/unknown_0" gives null from the map and then 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable number into its name through InnerBrLookup. Numbers that are not in
   * that table come back as null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // For example, 1 gives "item", 0 gives "_all", and 2 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A nested holder class whose table is built on its first use, through Java's class
   * initialization, rather than together with the mapper.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 covers exactly the two entries below, whose keys are the variable numbers 0 and
     * 1.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
    }
  }

  /**
   * A second holder class, built on the first getLayoutId call. Its fifteen keys are the same tag
   * strings that the switch in getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 15 equals the entry count. With HashMap's default load factor, a few more entries
     * would trigger a resize, which only costs time, not correctness.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // Each value is the real R.layout id, not the local number 1 to 15, so a result of
      // getLayoutId can be passed straight back to getDataBinder.
      sKeys.put("layout/safe_databinding_item_callout_card_0", com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_callout_card);
      sKeys.put("layout/safe_databinding_item_description_area_0", com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_description_area);
      sKeys.put("layout/safe_databinding_item_header_view_0", com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_header_view);
      sKeys.put("layout/safe_databinding_item_icon_value_cell_0", com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_icon_value_cell);
      sKeys.put("layout/safe_databinding_item_image_action_cell_0", com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_image_action_cell);
      sKeys.put("layout/safe_databinding_item_image_icon_cell_0", com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_image_icon_cell);
      sKeys.put("layout/safe_databinding_item_rich_action_sheet_header_0", com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_rich_action_sheet_header);
      sKeys.put("layout/safe_databinding_item_right_image_card_0", com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_right_image_card);
      sKeys.put("layout/safe_databinding_item_right_image_flat_cell_0", com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_right_image_flat_cell);
      sKeys.put("layout/safe_databinding_item_skeleton_loader_0", com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_skeleton_loader);
      sKeys.put("layout/safe_databinding_item_slider_cell_0", com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_slider_cell);
      sKeys.put("layout/safe_databinding_item_space_view_0", com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_space_view);
      sKeys.put("layout/safe_databinding_item_step_cell_0", com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_step_cell);
      sKeys.put("layout/safe_databinding_item_text_field_0", com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_text_field);
      sKeys.put("layout/safe_databinding_item_text_field_cell_0", com.quarolor.android.safe.databindingdelegatekit.R.layout.safe_databinding_item_text_field_cell);
    }
  }
}
