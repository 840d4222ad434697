/*
 * Resolves Android layout resource IDs to data-binding classes for the app's screens and lock
 * windows. A static table turns each R.layout ID into a small local number from 1 to 31.
 * getDataBinder switches on that number, checks that the inflated root view carries the tag string
 * expected for that layout, and builds the matching binding class; a wrong tag throws. getLayoutId
 * works the other way, from a tag string back to the layout ID, and convertBrIdToString names
 * binding variable IDs. Layouts outside the table end in null, and collectDependencies returns the
 * library's base-adapters mapper as this mapper's one dependency.
 */
package com.zennolix.photoprivacy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.databinding.FragmentAboutBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentBoxDirResBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentDeleteFinishBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentEnModeBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentTransferEntranceBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentGuideBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentIconCamouflageBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentLargeBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentLargeHomeBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentLocalResBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentManageSpaceBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentMeBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentMediaBrowserBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentRecycleBinBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentRecycleFinishBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentRestoreFinishBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentSafeBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentShareBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentSimilarBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentSimilarBrowserBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentSimilarHomeBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentSingleListHasToolbarBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentSingleListHasToolbarFloatingBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentSortBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentVisitorModeBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentDialogSendListBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentTransferBindingImpl;
import com.zennolix.photoprivacy.databinding.FragmentWorkFinishedBindingImpl;
import com.zennolix.photoprivacy.databinding.ShareFragmentListBindingImpl;
import com.zennolix.photoprivacy.databinding.WindowPatternUnlockBindingImpl;
import com.zennolix.photoprivacy.databinding.WindowUnlockBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout constant below must stay unique and above zero. SparseIntArray.get returns 0 for a
 * key it does not hold, and both getDataBinder overloads treat anything at or below 0 as a layout
 * this mapper does not own. The constants are only used inside this class; callers pass in and get
 * back R.layout IDs.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 31 with no gaps, one per layout, in the same order as the lookup
   * table and the switch cases. Adding a layout means adding a new constant, a put in the static
   * block, a case in getDataBinder and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_FRAGMENTABOUT = 1;

  private static final int LAYOUT_FRAGMENTBOXDIRRES = 2;

  private static final int LAYOUT_FRAGMENTDELETEFINISH = 3;

  private static final int LAYOUT_FRAGMENTGUIDE = 4;

  private static final int LAYOUT_FRAGMENTLARGE = 5;

  private static final int LAYOUT_FRAGMENTLARGEHOME = 6;

  private static final int LAYOUT_FRAGMENTLOCALRES = 7;

  private static final int LAYOUT_FRAGMENTMANAGESPACE = 8;

  private static final int LAYOUT_FRAGMENTMEDIABROWSER = 9;

  private static final int LAYOUT_FRAGMENTRECYCLEBIN = 10;

  private static final int LAYOUT_FRAGMENTRECYCLEFINISH = 11;

  private static final int LAYOUT_FRAGMENTRESTOREFINISH = 12;

  private static final int LAYOUT_FRAGMENTSAFE = 13;

  private static final int LAYOUT_FRAGMENTSIMILAR = 14;

  private static final int LAYOUT_FRAGMENTSIMILARBROWSER = 15;

  private static final int LAYOUT_FRAGMENTSIMILARHOME = 16;

  private static final int LAYOUT_FRAGMENTSINGLELISTHASTOOLBAR = 17;

  private static final int LAYOUT_FRAGMENTSINGLELISTHASTOOLBARFLOATING = 18;

  private static final int LAYOUT_FRAGMENTSORT = 19;

  private static final int LAYOUT_FRAGMENTWORKFINISHED = 20;

  // share and engineering screens
  private static final int LAYOUT_FRAGMENTSHARE = 21;

  private static final int LAYOUT_SHAREFRAGMENTLIST = 22;

  private static final int LAYOUT_FRAGMENTENMODE = 23;

  // Me screen, visitor mode and icon camouflage
  private static final int LAYOUT_FRAGMENTME = 24;

  private static final int LAYOUT_FRAGMENTVISITORMODE = 25;

  private static final int LAYOUT_FRAGMENTICONCAMOUFLAGE = 26;

  // app lock: the lock windows
  private static final int LAYOUT_WINDOWUNLOCK = 27;

  private static final int LAYOUT_WINDOWPATTERNUNLOCK = 28;

  // Wi-Fi transfer entrance
  private static final int LAYOUT_FRAGMENTTRANSFERENTRANCE = 29;

  // Wi-Fi transfer (the session and its basket sheet)
  private static final int LAYOUT_FRAGMENTTRANSFER = 30;

  private static final int LAYOUT_FRAGMENTDIALOGSENDLIST = 31;

  /**
   * Keys are R.layout IDs and values are the local numbers above. The 20 is only a starting
   * capacity; the array grows as the static block adds its 31 entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Runs once when the class loads, so the table is full before the first lookup. Putting the
    // same layout ID twice would keep only the last value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_box_dir_res, LAYOUT_FRAGMENTBOXDIRRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_delete_finish, LAYOUT_FRAGMENTDELETEFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_guide, LAYOUT_FRAGMENTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_large, LAYOUT_FRAGMENTLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_large_home, LAYOUT_FRAGMENTLARGEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_local_res, LAYOUT_FRAGMENTLOCALRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_manage_space, LAYOUT_FRAGMENTMANAGESPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_media_browser, LAYOUT_FRAGMENTMEDIABROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_recycle_bin, LAYOUT_FRAGMENTRECYCLEBIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_recycle_finish, LAYOUT_FRAGMENTRECYCLEFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_restore_finish, LAYOUT_FRAGMENTRESTOREFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_safe, LAYOUT_FRAGMENTSAFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_similar, LAYOUT_FRAGMENTSIMILAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_similar_browser, LAYOUT_FRAGMENTSIMILARBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_similar_home, LAYOUT_FRAGMENTSIMILARHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_single_list_has_toolbar, LAYOUT_FRAGMENTSINGLELISTHASTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_single_list_has_toolbar_floating, LAYOUT_FRAGMENTSINGLELISTHASTOOLBARFLOATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_sort, LAYOUT_FRAGMENTSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_work_finished, LAYOUT_FRAGMENTWORKFINISHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_share, LAYOUT_FRAGMENTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.share_fragment_list, LAYOUT_SHAREFRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_en_mode, LAYOUT_FRAGMENTENMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_visitor_mode, LAYOUT_FRAGMENTVISITORMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_icon_camouflage, LAYOUT_FRAGMENTICONCAMOUFLAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.window_unlock, LAYOUT_WINDOWUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.window_pattern_unlock, LAYOUT_WINDOWPATTERNUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_transfer_entrance, LAYOUT_FRAGMENTTRANSFERENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_transfer, LAYOUT_FRAGMENTTRANSFER);
    // Last of 31 entries. InnerLayoutIdLookup holds the same 31 layouts keyed by tag, so
    // getDataBinder and getLayoutId cover one set of layouts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zennolix.photoprivacy.R.layout.fragment_dialog_send_list, LAYOUT_FRAGMENTDIALOGSENDLIST);
  }

  /**
   * Returns a new one-element list on each call, holding a fresh base-adapters mapper from the
   * data-binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 has a name, "_all". SparseArray.get gives null for any other id, so an unknown
    // id yields null rather than an exception.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Turns one inflated root view into its binding. Worked case: for R.layout.fragment_sort the
   * table gives 19, the view's tag must equal "layout/fragment_sort_0", and a
   * FragmentSortBindingImpl is returned. An unknown layout ID gives 0 from the table and ends in
   * null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key reads as 0 here, and the next test relies on that to spot layouts outside this
    // mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. A view with no tag at all is rejected with a
      // RuntimeException before any case is tried, while a tag with the wrong value is rejected
      // inside its case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each value the static block stores has a case here, so for those layouts the switch either
      // returns a binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTABOUT: {
          // Tags are compared with equals against the literal string, so a tag of another type,
          // such as an Integer, never matches and falls through to the throw. The _0 suffix is
          // part of the expected value.
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          // The message carries the tag actually received, so a mismatch between the view and the
          // layout ID shows up in the exception text.
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOXDIRRES: {
          if ("layout/fragment_box_dir_res_0".equals(tag)) {
            return new FragmentBoxDirResBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_box_dir_res is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELETEFINISH: {
          if ("layout/fragment_delete_finish_0".equals(tag)) {
            return new FragmentDeleteFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delete_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDE: {
          if ("layout/fragment_guide_0".equals(tag)) {
            return new FragmentGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLARGE: {
          if ("layout/fragment_large_0".equals(tag)) {
            return new FragmentLargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_large is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLARGEHOME: {
          if ("layout/fragment_large_home_0".equals(tag)) {
            return new FragmentLargeHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_large_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCALRES: {
          if ("layout/fragment_local_res_0".equals(tag)) {
            return new FragmentLocalResBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_res is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANAGESPACE: {
          if ("layout/fragment_manage_space_0".equals(tag)) {
            return new FragmentManageSpaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manage_space is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIABROWSER: {
          if ("layout/fragment_media_browser_0".equals(tag)) {
            return new FragmentMediaBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECYCLEBIN: {
          if ("layout/fragment_recycle_bin_0".equals(tag)) {
            return new FragmentRecycleBinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycle_bin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECYCLEFINISH: {
          if ("layout/fragment_recycle_finish_0".equals(tag)) {
            return new FragmentRecycleFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycle_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESTOREFINISH: {
          if ("layout/fragment_restore_finish_0".equals(tag)) {
            return new FragmentRestoreFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_restore_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAFE: {
          if ("layout/fragment_safe_0".equals(tag)) {
            return new FragmentSafeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_safe is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIMILAR: {
          if ("layout/fragment_similar_0".equals(tag)) {
            return new FragmentSimilarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_similar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIMILARBROWSER: {
          if ("layout/fragment_similar_browser_0".equals(tag)) {
            return new FragmentSimilarBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_similar_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIMILARHOME: {
          if ("layout/fragment_similar_home_0".equals(tag)) {
            return new FragmentSimilarHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_similar_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGLELISTHASTOOLBAR: {
          if ("layout/fragment_single_list_has_toolbar_0".equals(tag)) {
            return new FragmentSingleListHasToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_list_has_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGLELISTHASTOOLBARFLOATING: {
          if ("layout/fragment_single_list_has_toolbar_floating_0".equals(tag)) {
            return new FragmentSingleListHasToolbarFloatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_list_has_toolbar_floating is invalid. Received: " + tag);
        }
        // Same pattern as every other case: the layout name with a "layout/" prefix and a "_0"
        // suffix must equal the view's tag.
        case  LAYOUT_FRAGMENTSORT: {
          if ("layout/fragment_sort_0".equals(tag)) {
            return new FragmentSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKFINISHED: {
          if ("layout/fragment_work_finished_0".equals(tag)) {
            return new FragmentWorkFinishedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_work_finished is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHARE: {
          if ("layout/fragment_share_0".equals(tag)) {
            return new FragmentShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share is invalid. Received: " + tag);
        }
        // share_fragment_list is the one layout here whose name starts with neither fragment_ nor
        // window_. Its tag still follows the layout/<name>_0 pattern.
        case  LAYOUT_SHAREFRAGMENTLIST: {
          if ("layout/share_fragment_list_0".equals(tag)) {
            return new ShareFragmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for share_fragment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENMODE: {
          if ("layout/fragment_en_mode_0".equals(tag)) {
            return new FragmentEnModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_en_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVISITORMODE: {
          if ("layout/fragment_visitor_mode_0".equals(tag)) {
            return new FragmentVisitorModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_visitor_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTICONCAMOUFLAGE: {
          if ("layout/fragment_icon_camouflage_0".equals(tag)) {
            return new FragmentIconCamouflageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_icon_camouflage is invalid. Received: " + tag);
        }
        // The two lock windows go through the same tag check as the fragments, and each needs its
        // own layout's tag.
        case  LAYOUT_WINDOWUNLOCK: {
          if ("layout/window_unlock_0".equals(tag)) {
            return new WindowUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWPATTERNUNLOCK: {
          if ("layout/window_pattern_unlock_0".equals(tag)) {
            return new WindowPatternUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_pattern_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSFERENTRANCE: {
          if ("layout/fragment_transfer_entrance_0".equals(tag)) {
            return new FragmentTransferEntranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transfer_entrance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSFER: {
          if ("layout/fragment_transfer_0".equals(tag)) {
            return new FragmentTransferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transfer is invalid. Received: " + tag);
        }
        // Highest local number, 31. A new layout would take 32 and need its own case.
        case  LAYOUT_FRAGMENTDIALOGSENDLIST: {
          if ("layout/fragment_dialog_send_list_0".equals(tag)) {
            return new FragmentDialogSendListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_send_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is not in INTERNAL_LAYOUT_ID_LOOKUP. The tag is never read
    // in that case, so an untagged view of an unknown layout does not throw.
    return null;
  }

  /**
   * Maps a root view's tag back to its R.layout ID, with null and unknown tags both giving 0.
   * Example: "layout/fragment_me_0" gives R.layout.fragment_me, while "layout/fragment_me_1" gives
   * 0 because only _0 tags are stored.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps a missing map entry from being unboxed, which would throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for binding from several root views. Null or empty arrays and unknown layouts give
   * null. For a known layout it only checks that the first view is tagged, throwing if it is not,
   * and otherwise still returns null because no case builds a binding from an array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same rule as the single-view overload, that 0 means absent. It runs before the tag
    // check, so unknown layouts never throw.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only views[0] is inspected; the tags of the other views are not checked.
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Holds the names of binding variable IDs for convertBrIdToString. The private constructor keeps
   * it a static-only holder.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  /**
   * Tag-to-layout table behind getLayoutId. As a nested static class, it loads when getLayoutId
   * first touches it rather than together with the outer class.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The 20 is a starting capacity; the HashMap resizes as the 31 tags go in.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Each key is the same string that the matching case in getDataBinder compares against, so
      // changing one without the other breaks that layout in one direction.
      sKeys.put("layout/fragment_about_0", com.zennolix.photoprivacy.R.layout.fragment_about);
      sKeys.put("layout/fragment_box_dir_res_0", com.zennolix.photoprivacy.R.layout.fragment_box_dir_res);
      sKeys.put("layout/fragment_delete_finish_0", com.zennolix.photoprivacy.R.layout.fragment_delete_finish);
      sKeys.put("layout/fragment_guide_0", com.zennolix.photoprivacy.R.layout.fragment_guide);
      sKeys.put("layout/fragment_large_0", com.zennolix.photoprivacy.R.layout.fragment_large);
      sKeys.put("layout/fragment_large_home_0", com.zennolix.photoprivacy.R.layout.fragment_large_home);
      sKeys.put("layout/fragment_local_res_0", com.zennolix.photoprivacy.R.layout.fragment_local_res);
      sKeys.put("layout/fragment_manage_space_0", com.zennolix.photoprivacy.R.layout.fragment_manage_space);
      sKeys.put("layout/fragment_media_browser_0", com.zennolix.photoprivacy.R.layout.fragment_media_browser);
      sKeys.put("layout/fragment_recycle_bin_0", com.zennolix.photoprivacy.R.layout.fragment_recycle_bin);
      sKeys.put("layout/fragment_recycle_finish_0", com.zennolix.photoprivacy.R.layout.fragment_recycle_finish);
      sKeys.put("layout/fragment_restore_finish_0", com.zennolix.photoprivacy.R.layout.fragment_restore_finish);
      sKeys.put("layout/fragment_safe_0", com.zennolix.photoprivacy.R.layout.fragment_safe);
      sKeys.put("layout/fragment_similar_0", com.zennolix.photoprivacy.R.layout.fragment_similar);
      sKeys.put("layout/fragment_similar_browser_0", com.zennolix.photoprivacy.R.layout.fragment_similar_browser);
      sKeys.put("layout/fragment_similar_home_0", com.zennolix.photoprivacy.R.layout.fragment_similar_home);
      sKeys.put("layout/fragment_single_list_has_toolbar_0", com.zennolix.photoprivacy.R.layout.fragment_single_list_has_toolbar);
      sKeys.put("layout/fragment_single_list_has_toolbar_floating_0", com.zennolix.photoprivacy.R.layout.fragment_single_list_has_toolbar_floating);
      sKeys.put("layout/fragment_sort_0", com.zennolix.photoprivacy.R.layout.fragment_sort);
      sKeys.put("layout/fragment_work_finished_0", com.zennolix.photoprivacy.R.layout.fragment_work_finished);
      sKeys.put("layout/fragment_share_0", com.zennolix.photoprivacy.R.layout.fragment_share);
      sKeys.put("layout/share_fragment_list_0", com.zennolix.photoprivacy.R.layout.share_fragment_list);
      sKeys.put("layout/fragment_en_mode_0", com.zennolix.photoprivacy.R.layout.fragment_en_mode);
      sKeys.put("layout/fragment_me_0", com.zennolix.photoprivacy.R.layout.fragment_me);
      sKeys.put("layout/fragment_visitor_mode_0", com.zennolix.photoprivacy.R.layout.fragment_visitor_mode);
      sKeys.put("layout/fragment_icon_camouflage_0", com.zennolix.photoprivacy.R.layout.fragment_icon_camouflage);
      sKeys.put("layout/window_unlock_0", com.zennolix.photoprivacy.R.layout.window_unlock);
      sKeys.put("layout/window_pattern_unlock_0", com.zennolix.photoprivacy.R.layout.window_pattern_unlock);
      sKeys.put("layout/fragment_transfer_entrance_0", com.zennolix.photoprivacy.R.layout.fragment_transfer_entrance);
      sKeys.put("layout/fragment_transfer_0", com.zennolix.photoprivacy.R.layout.fragment_transfer);
      sKeys.put("layout/fragment_dialog_send_list_0", com.zennolix.photoprivacy.R.layout.fragment_dialog_send_list);
    }

    /**
     * Private so the class is never instantiated; its map is only reached statically.
     */
    private InnerLayoutIdLookup() {}
  }
}
