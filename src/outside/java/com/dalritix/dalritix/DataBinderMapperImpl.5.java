package com.dalritix.dalritix;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dalritix.dalritix.databinding.ListitemMindKeyHealingNotificationItemBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMindKeyPlaylistItemBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMindKeySubscribeChannelBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMindKeyTimeStampTemplateBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMoreSearchCashFilterBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMoreSearchCategoryBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMoreSearchHeaderBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMoreSearchPriceBindingImpl;
import com.dalritix.dalritix.databinding.ListitemMoreSearchResultBindingImpl;
import com.dalritix.dalritix.databinding.ListitemNewsTypeDominoItemStockBindingImpl;
import com.dalritix.dalritix.databinding.ListitemNewsTypeFairyBindingImpl;
import com.dalritix.dalritix.databinding.ListitemPlanContentItemBindingImpl;
import com.dalritix.dalritix.databinding.ListitemPlanSectionBindingImpl;
import com.dalritix.dalritix.databinding.ListitemRunningPlanHeaderBindingImpl;
import com.dalritix.dalritix.databinding.ListitemRunningPlanKeywordBindingImpl;
import com.dalritix.dalritix.databinding.ListitemRunningPlanStepBindingImpl;
import com.dalritix.dalritix.databinding.ListitemRunningSinglePlanBindingImpl;
import com.dalritix.dalritix.databinding.ListitemRunningSubPlanStepBindingImpl;
import com.dalritix.dalritix.databinding.ListitemSubPlanContentItemBindingImpl;
import com.dalritix.dalritix.databinding.ListitemTeamWalkCustomGalleryPhotoBindingImpl;
import com.dalritix.dalritix.databinding.ListitemTeamWalkTimeStampTemplateBindingImpl;
import com.dalritix.dalritix.databinding.ListitemTooltipEditIconBindingImpl;
import com.dalritix.dalritix.databinding.ScreenGenietCommunityBindingImpl;
import com.dalritix.dalritix.databinding.XActivityFiveMinGameBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout ids and view tags to the generated data binding implementations, routes each
 * request to the lookup for its id range, resolves layout ids from tags and BR ids to names,
 * and lists the dependent mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout id to a 1-based internal id. SparseIntArray.get returns 0 for an unmapped key,
   * so 0 means "not handled here" and internal ids must start at 1.
   */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(224);

  /**
   * Handles internal ids 201 to 224. The view's tag must equal "layout/<name>_0" exactly. A
   * mismatch throws IllegalArgumentException rather than returning null, so a view inflated from
   * the wrong layout fails loudly. An id with no case falls through to null.
   */
  private final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component,
      android.view.View view, int internalId, Object tag) {
    switch(internalId) {
      case 201: {
        if ("layout/listitem_mind_key_healing_notification_item_0".equals(tag)) {
          return new ListitemMindKeyHealingNotificationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_mind_key_healing_notification_item is invalid. Received: " + tag);
      }
      case 202: {
        if ("layout/listitem_mind_key_playlist_item_0".equals(tag)) {
          return new ListitemMindKeyPlaylistItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_mind_key_playlist_item is invalid. Received: " + tag);
      }
      case 203: {
        if ("layout/listitem_mind_key_subscribe_channel_0".equals(tag)) {
          return new ListitemMindKeySubscribeChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_mind_key_subscribe_channel is invalid. Received: " + tag);
      }
      case 204: {
        if ("layout/listitem_mind_key_time_stamp_template_0".equals(tag)) {
          return new ListitemMindKeyTimeStampTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_mind_key_time_stamp_template is invalid. Received: " + tag);
      }
      case 205: {
        if ("layout/listitem_more_search_cash_filter_0".equals(tag)) {
          return new ListitemMoreSearchCashFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_more_search_cash_filter is invalid. Received: " + tag);
      }
      case 206: {
        if ("layout/listitem_more_search_category_0".equals(tag)) {
          return new ListitemMoreSearchCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_more_search_category is invalid. Received: " + tag);
      }
      case 207: {
        if ("layout/listitem_more_search_header_0".equals(tag)) {
          return new ListitemMoreSearchHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_more_search_header is invalid. Received: " + tag);
      }
      case 208: {
        if ("layout/listitem_more_search_price_0".equals(tag)) {
          return new ListitemMoreSearchPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_more_search_price is invalid. Received: " + tag);
      }
      case 209: {
        if ("layout/listitem_more_search_result_0".equals(tag)) {
          return new ListitemMoreSearchResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_more_search_result is invalid. Received: " + tag);
      }
      case 210: {
        if ("layout/listitem_news_type_domino_item_stock_0".equals(tag)) {
          return new ListitemNewsTypeDominoItemStockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_news_type_domino_item_stock is invalid. Received: " + tag);
      }
      case 211: {
        if ("layout/listitem_news_type_fairy_0".equals(tag)) {
          return new ListitemNewsTypeFairyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_news_type_fairy is invalid. Received: " + tag);
      }
      case 212: {
        if ("layout/listitem_plan_content_item_0".equals(tag)) {
          return new ListitemPlanContentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_plan_content_item is invalid. Received: " + tag);
      }
      case 213: {
        if ("layout/listitem_plan_section_0".equals(tag)) {
          return new ListitemPlanSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_plan_section is invalid. Received: " + tag);
      }
      case 214: {
        if ("layout/listitem_running_plan_header_0".equals(tag)) {
          return new ListitemRunningPlanHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_running_plan_header is invalid. Received: " + tag);
      }
      case 215: {
        if ("layout/listitem_running_plan_keyword_0".equals(tag)) {
          return new ListitemRunningPlanKeywordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_running_plan_keyword is invalid. Received: " + tag);
      }
      case 216: {
        if ("layout/listitem_running_plan_step_0".equals(tag)) {
          return new ListitemRunningPlanStepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_running_plan_step is invalid. Received: " + tag);
      }
      case 217: {
        if ("layout/listitem_running_single_plan_0".equals(tag)) {
          return new ListitemRunningSinglePlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_running_single_plan is invalid. Received: " + tag);
      }
      case 218: {
        if ("layout/listitem_running_sub_plan_step_0".equals(tag)) {
          return new ListitemRunningSubPlanStepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_running_sub_plan_step is invalid. Received: " + tag);
      }
      case 219: {
        if ("layout/listitem_sub_plan_content_item_0".equals(tag)) {
          return new ListitemSubPlanContentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_sub_plan_content_item is invalid. Received: " + tag);
      }
      case 220: {
        if ("layout/listitem_team_walk_custom_gallery_photo_0".equals(tag)) {
          return new ListitemTeamWalkCustomGalleryPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_team_walk_custom_gallery_photo is invalid. Received: " + tag);
      }
      case 221: {
        if ("layout/listitem_team_walk_time_stamp_template_0".equals(tag)) {
          return new ListitemTeamWalkTimeStampTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_team_walk_time_stamp_template is invalid. Received: " + tag);
      }
      case 222: {
        if ("layout/listitem_tooltip_edit_icon_0".equals(tag)) {
          return new ListitemTooltipEditIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for listitem_tooltip_edit_icon is invalid. Received: " + tag);
      }
      case 223: {
        if ("layout/screen_geniet_community_0".equals(tag)) {
          return new ScreenGenietCommunityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_geniet_community is invalid. Received: " + tag);
      }
      case 224: {
        if ("layout/x_activity_five_min_game_0".equals(tag)) {
          return new XActivityFiveMinGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_activity_five_min_game is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal id this method has no case for.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is absent from the lookup yields 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be mapped, so views of unrelated layouts
      // never need a tag.
      final Object tag = view.getTag();
      // A mapped layout whose root carries no tag cannot be matched to its binding. This is
      // treated as an error, not as "not found".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each internal lookup method covers a range of 50 ids.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after the tag check this method always returns null, even for
      // a mapped layout id.
      switch((localizedLayoutId - 1) / 50) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, since HashMap.get(null) would look up the
    // null key instead.
    if (tag == null) {
      return 0;
    }
    // Keys have the same "layout/<name>_0" form checked in the binding lookups. An unknown tag
    // yields 0, matching the "unmapped" value used by INTERNAL_LAYOUT_ID_LOOKUP.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Passes through whatever InnerBrLookup holds for the id, with no fallback of its own.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below. Each is a new instance on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Covers the binding ids of the base adapters library, so this module does not have to resolve
    // them itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dalritix.wear_core.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so the map is built only when getLayoutId first reads it, not when this
   * mapper is loaded. The capacity of 224 matches the number of internal ids.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(224);
  }
}
