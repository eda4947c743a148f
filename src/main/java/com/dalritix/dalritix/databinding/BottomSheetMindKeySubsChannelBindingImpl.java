/*
 * Fills the subscription-channel bottom sheet from a SubscribedChannelNotify model. The
 * constructor collects 22 views with mapBindings, passes them to the base class, clears the tags
 * of the root and the eight views that receive values, and calls invalidateAll to queue a first
 * pass. Both setSubscribedChannelNotify and invalidateAll set a bit in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the same lock, and if either bit
 * was set it copies visibility and selection values from the model onto the row containers and
 * check marks.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.mindkey.channel.SubscribedChannelNotify;
import com.dalritix.dalritix.v2.extension.BindingAdapterKt;

public class BottomSheetMindKeySubsChannelBindingImpl extends BottomSheetMindKeySubsChannelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array. Slots 0 to 8 do not appear here: slot 0 is the
   * root, and slots 1 to 8 are exactly the views whose tags the constructor clears and that
   * executeBindings writes. Slots 9 to 21 are only exposed as fields.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.clTitle, 9);
    sViewsWithIds.put(R.id.tvTitle, 10);
    sViewsWithIds.put(R.id.ivClose, 11);
    sViewsWithIds.put(R.id.ivAll, 12);
    sViewsWithIds.put(R.id.ivDaytimeOnly, 13);
    sViewsWithIds.put(R.id.gDaytimeOnlyCenter, 14);
    sViewsWithIds.put(R.id.ivNone, 15);
    sViewsWithIds.put(R.id.tvNone, 16);
    sViewsWithIds.put(R.id.ivSetting, 17);
    sViewsWithIds.put(R.id.gSettingCenter, 18);
    sViewsWithIds.put(R.id.ivUnsubscribe, 19);
    sViewsWithIds.put(R.id.flLoadingView, 20);
    sViewsWithIds.put(R.id.pbProgress, 21);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * 22 is the size of the bindings array, one entry for each slot from 0 to 21, so it must cover
   * the highest index used in sViewsWithIds and in the casts below.
   */
  public BottomSheetMindKeySubsChannelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private BottomSheetMindKeySubsChannelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast reads the slot assigned to that view; for example, ivClose comes from slot 11, per
    // sViewsWithIds, and clAll from slot 1. The argument order follows the base constructor's
    // parameters, and the 0 means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.FrameLayout) bindings[20]
        , (androidx.constraintlayout.widget.Guideline) bindings[14]
        , (androidx.constraintlayout.widget.Guideline) bindings[18]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.ProgressBar) bindings[21]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[10]
        );
    // Tags are cleared only on the views that executeBindings writes and on the root; views found
    // through sViewsWithIds keep theirs.
    this.clAll.setTag(null);
    this.clDaytimeOnly.setTag(null);
    this.clNone.setTag(null);
    this.clSetting.setTag(null);
    this.clUnsubscribe.setTag(null);
    this.ivAllCheck.setTag(null);
    this.ivDaytimeOnlyCheck.setTag(null);
    this.ivNoneCheck.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links this binding to its root view, so the binding can later be looked up from that view.
    setRootTag(root);
    // Queues the first binding pass; without this call the views would keep their layout defaults
    // until a variable is set.
    invalidateAll();
  }

  /**
   * Replaces all flags with 0x2, the bit not tied to any variable. Because executeBindings tests
   * the mask 0x3, this call alone forces all eight views to be rewritten.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Reports true from any setter call or invalidateAll until the next executeBindings clears the
   * flags.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns false for any id other than 23, so a caller setting variables generically learns that
   * this layout lacks that variable. The cast throws ClassCastException if the value is neither
   * null nor a SubscribedChannelNotify.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 23 is the variable id of subscribedChannelNotify
    if (23 == variableId) {
      setSubscribedChannelNotify((com.dalritix.dalritix.v2.data.model.mindkey.channel.SubscribedChannelNotify) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The model is stored before bit 0x1 is raised, so the pass that follows sees the new value.
   * notifyPropertyChanged tells listeners of this binding's own property, and requestRebind only
   * schedules the view update.
   */
  public void setSubscribedChannelNotify(@Nullable com.dalritix.dalritix.v2.data.model.mindkey.channel.SubscribedChannelNotify SubscribedChannelNotify) {
    this.mSubscribedChannelNotify = SubscribedChannelNotify;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  /**
   * Always returns false, because the model is not observed as a field. Changes made inside an
   * already-set model reach the views only after the setter or invalidateAll runs again.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Runs on a scheduled rebind and pushes the current model into the views.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshots and clears the flags in one locked step, so a set that arrives during this pass
    // raises new bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The model is read once into a local, so every view in this pass comes from the same object
    // even if the field is replaced while the pass runs.
    com.dalritix.dalritix.v2.data.model.mindkey.channel.SubscribedChannelNotify subscribedChannelNotify = mSubscribedChannelNotify;
    int subscribedChannelNotifyAllVisibility = 0;
    boolean subscribedChannelNotifyAllIsSelected = false;
    int subscribedChannelNotifyOnlyDaytimeVisibility = 0;
    boolean subscribedChannelNotifyOnlyDaytimeIsSelected = false;
    int subscribedChannelNotifyNoneVisibility = 0;
    int subscribedChannelNotifyUnsubscribeVisibility = 0;
    int subscribedChannelNotifyOnlyDaytimeCheckVisibility = 0;
    int subscribedChannelNotifyNonCheckVisibility = 0;
    int subscribedChannelNotifyAllCheckVisibility = 0;
    int subscribedChannelNotifySettingVisibility = 0;
    boolean subscribedChannelNotifyNoneIsSelected = false;

    // Either bit, 0x1 from the setter or 0x2 from invalidateAll, enters this block. With a null
    // model the defaults remain: each visibility is 0 (View.VISIBLE) and each selected flag is
    // false.
    if ((dirtyFlags & 0x3L) != 0) {



        if (subscribedChannelNotify != null) {
          // read subscribedChannelNotify.allVisibility
          subscribedChannelNotifyAllVisibility = subscribedChannelNotify.getAllVisibility();
          // read subscribedChannelNotify.allIsSelected
          subscribedChannelNotifyAllIsSelected = subscribedChannelNotify.getAllIsSelected();
          // read subscribedChannelNotify.onlyDaytimeVisibility
          subscribedChannelNotifyOnlyDaytimeVisibility = subscribedChannelNotify.getOnlyDaytimeVisibility();
          // read subscribedChannelNotify.noneVisibility
          subscribedChannelNotifyNoneVisibility = subscribedChannelNotify.getNoneVisibility();
          // read subscribedChannelNotify.unsubscribeVisibility
          subscribedChannelNotifyUnsubscribeVisibility = subscribedChannelNotify.getUnsubscribeVisibility();
          // read subscribedChannelNotify.onlyDaytimeCheckVisibility
          subscribedChannelNotifyOnlyDaytimeCheckVisibility = subscribedChannelNotify.getOnlyDaytimeCheckVisibility();
          // read subscribedChannelNotify.nonCheckVisibility
          subscribedChannelNotifyNonCheckVisibility = subscribedChannelNotify.getNonCheckVisibility();
          // read subscribedChannelNotify.allCheckVisibility
          subscribedChannelNotifyAllCheckVisibility = subscribedChannelNotify.getAllCheckVisibility();
          // read subscribedChannelNotify.settingVisibility
          subscribedChannelNotifySettingVisibility = subscribedChannelNotify.getSettingVisibility();
          // read subscribedChannelNotify.noneIsSelected
          subscribedChannelNotifyNoneIsSelected = subscribedChannelNotify.getNoneIsSelected();
          // read subscribedChannelNotify.onlyDaytimeIsSelected
          subscribedChannelNotifyOnlyDaytimeIsSelected = subscribedChannelNotify.getOnlyDaytimeIsSelected();
        }
    }
    // For example, after setSubscribedChannelNotify the flags equal 0x1, and 0x1 & 0x3 is 1, so
    // all eight views are rewritten, not just the ones whose values changed.
    if ((dirtyFlags & 0x3L) != 0) {

      // Model values go straight into setVisibility, so the model's visibility getters must return
      // View constants such as VISIBLE or GONE.
      this.clAll.setVisibility(subscribedChannelNotifyAllVisibility);
      // Only the three choice rows, All, DaytimeOnly and None, receive a selected state, through
      // BindingAdapterKt.setSelectedView; clSetting and clUnsubscribe receive visibility alone.
      BindingAdapterKt.setSelectedView(this.clAll, subscribedChannelNotifyAllIsSelected);
      this.clDaytimeOnly.setVisibility(subscribedChannelNotifyOnlyDaytimeVisibility);
      BindingAdapterKt.setSelectedView(this.clDaytimeOnly, subscribedChannelNotifyOnlyDaytimeIsSelected);
      this.clNone.setVisibility(subscribedChannelNotifyNoneVisibility);
      BindingAdapterKt.setSelectedView(this.clNone, subscribedChannelNotifyNoneIsSelected);
      this.clSetting.setVisibility(subscribedChannelNotifySettingVisibility);
      this.clUnsubscribe.setVisibility(subscribedChannelNotifyUnsubscribeVisibility);
      // Each check mark's visibility comes from its own getter, independent of its row's selected
      // flag, so the model must keep the two consistent.
      this.ivAllCheck.setVisibility(subscribedChannelNotifyAllCheckVisibility);
      this.ivDaytimeOnlyCheck.setVisibility(subscribedChannelNotifyOnlyDaytimeCheckVisibility);
      this.ivNoneCheck.setVisibility(subscribedChannelNotifyNonCheckVisibility);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): subscribedChannelNotify
      flag 1 (0x2L): null
    flag mapping end*/
}
