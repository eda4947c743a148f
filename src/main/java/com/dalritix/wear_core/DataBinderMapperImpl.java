/*
 * Connects this module's layouts to their binding classes for the androidx data binding runtime.
 * getDataBinder turns a layout resource ID into a small private number, then checks the root
 * view's tag before creating the matching binding. getLayoutId maps a tag back to its resource ID,
 * and convertBrIdToString turns variable IDs into names. collectDependencies adds the
 * base-adapters mapper.
 */
package com.dalritix.wear_core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.databinding.ActivityBaseDialogBindingImpl;
import com.dalritix.dalritix.databinding.ActivityMainBindingImpl;
import com.dalritix.dalritix.databinding.FragmentCoinBindingImpl;
import com.dalritix.dalritix.databinding.FragmentUserInfoBindingImpl;

import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYBASEDIALOG = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_FRAGMENTCOIN = 3;

  private static final int LAYOUT_FRAGMENTUSERINFO = 4;

  /**
   * The private numbers start at 1 because SparseIntArray.get returns 0 for an unknown key, and
   * the code treats 0 as a layout that doesn't belong here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_dialog, LAYOUT_ACTIVITYBASEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coin, LAYOUT_FRAGMENTCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_info, LAYOUT_FRAGMENTUSERINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a layout not in the table this returns null rather than throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag can't be matched to any layout, so it fails loudly instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASEDIALOG: {
          // The tag must match exactly, suffix included. A view carrying another layout's tag
          // throws instead of getting the wrong binding.
          if ("layout/activity_base_dialog_0".equals(tag)) {
            return new ActivityBaseDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOIN: {
          if ("layout/fragment_coin_0".equals(tag)) {
            return new FragmentCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERINFO: {
          if ("layout/fragment_user_info_0".equals(tag)) {
            return new FragmentUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still returns null.
      // Only a missing tag changes the outcome, by throwing.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // 0 stands for no match, since an Android resource ID is never 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any ID outside 0 to 4, so the result can be null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "coinVM");
      sKeys.put(2, "devicesVM");
      sKeys.put(3, "soundVM");
      sKeys.put(4, "stepVM");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings getDataBinder compares against, so renaming a tag means
     * changing both places.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_base_dialog_0", com.dalritix.dalritix.R.layout.activity_base_dialog);
      sKeys.put("layout/activity_main_0", com.dalritix.dalritix.R.layout.activity_main);
      sKeys.put("layout/fragment_coin_0", com.dalritix.dalritix.R.layout.fragment_coin);
      sKeys.put("layout/fragment_user_info_0", com.dalritix.dalritix.R.layout.fragment_user_info);
    }
  }
}
