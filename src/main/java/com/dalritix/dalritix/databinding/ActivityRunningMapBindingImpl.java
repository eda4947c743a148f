/*
 * Binds the running-map layout to a RunMapViewModel by way of a bit set of dirty flags. The
 * constructor gathers the layout's views into a 21-slot array and copies them into fields. Setting
 * the view model, a change to its runningMapState LiveData, a change in the app bar, or
 * invalidateAll each set a flag and request a rebind. executeBindings then takes and clears the
 * flags in one step and reads the current RunningMapState once. It pushes texts, the pause
 * button's background and text colour into the views, and replaces the three click listeners only
 * when the view model changed or everything was invalidated. The included app-bar binding is
 * invalidated, given the lifecycle owner and executed alongside this one.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalritix.dalritix.v2.view.running.view.map.RunMapViewModel;

public class ActivityRunningMapBindingImpl extends ActivityRunningMapBinding {

  /**
   * Slot 1 of the 21-slot bindings array (mboundView1) hosts the included layout_common_appbar,
   * whose binding is stored at slot 13.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(21);
    sIncludes.setIncludes(1, 
        new String[] {"layout_common_appbar"},
        new int[] {13},
        new int[] {com.dalritix.dalritix.R.layout.layout_common_appbar});
    // Maps view ids to fixed slots 14 to 20; the constructor casts these slots into fields such as
    // mapView and tvRunningStop, while slots 0 to 12 hold the views that carry expressions.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.dalritix.dalritix.R.id.mapView, 14);
    sViewsWithIds.put(com.dalritix.dalritix.R.id.cdGpsLayout, 15);
    sViewsWithIds.put(com.dalritix.dalritix.R.id.gpsStatus, 16);
    sViewsWithIds.put(com.dalritix.dalritix.R.id.topSnackBar, 17);
    sViewsWithIds.put(com.dalritix.dalritix.R.id.clControlSheet, 18);
    sViewsWithIds.put(com.dalritix.dalritix.R.id.clControlBtns, 19);
    sViewsWithIds.put(com.dalritix.dalritix.R.id.tvRunningStop, 20);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView1;
  // variables
  @Nullable
  private OnClickListenerImpl mVmOnClickAndroidViewViewOnClickListener;
  /**
   * Listener stubs are created lazily on the first bind with a non-null view model and reused
   * afterwards, only retargeted by setValue.
   */
  @Nullable
  private OnClickListenerImpl1 mVmClickRunningPauseOrRestartAndroidViewViewOnClickListener;
  @Nullable
  private OnClickListenerImpl2 mVmClickCurrentLocationAndroidViewViewOnClickListener;

  /**
   * mapBindings fills an Object array of 21 slots from the inflated root, the included-layout
   * table and the id table above.
   */
  public ActivityRunningMapBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private ActivityRunningMapBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 2 local observable fields, matching cases 0 and 1 of onFieldChange; each cast relies
    // on the slot number assigned to that view.
    super(bindingComponent, root, 2
        , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[13]
        , (androidx.cardview.widget.CardView) bindings[15]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        , (android.widget.ImageView) bindings[2]
        , (com.dalritix.dalritix.v2.util.gps.GpsStatusView) bindings[16]
        , (android.widget.ImageView) bindings[3]
        , (com.naver.maps.map.MapView) bindings[14]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (com.dalritix.dalritix.v2.util.view.TopSnackBar) bindings[17]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    // Marks appBar as a child of this binding; invalidation, lifecycle owner and execution are
    // still forwarded to it explicitly by the overrides below.
    setContainedBinding(this.appBar);
    // Clears the tags on the expression-bound views in slots 0 to 12; views found by id, such as
    // tvRunningStop, are left untouched.
    this.gpsCurrent.setTag(null);
    this.ivTouchBar.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.parent.setTag(null);
    this.tvAvgPace.setTag(null);
    this.tvAvgPaceUnit.setTag(null);
    this.tvCalorie.setTag(null);
    this.tvCalorieUnit.setTag(null);
    this.tvGoalTarget.setTag(null);
    this.tvGoalTitle.setTag(null);
    this.tvRunningPause.setTag(null);
    this.tvTotalTime.setTag(null);
    this.tvTotalTimeUnit.setTag(null);
    // Tags the root view with this binding so it can be looked up from the view later.
    setRootTag(root);
    // Forces a full first bind; this replaces the all-ones initial value of mDirtyFlags with flag
    // 3 alone.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Flag 3 (0x8) is included in both masks used by executeBindings (0xd and 0xc), so every text,
    // colour and listener is rebound.
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    appBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports pending work if any flag of this binding is set or if the included app bar has
    // unapplied changes of its own.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (appBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id other than 27, so a caller can tell the variable does not belong to
    // this layout.
    boolean variableSet = true;
    // 27 is the binding id of the vm variable
    if (27 == variableId) {
      setVm((RunMapViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The assignment sits outside the lock; flag 2 (0x4) matches both masks, so a new model
   * refreshes the texts and the listeners.
   */
  public void setVm(@Nullable RunMapViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    // Notifies observers of this binding that the vm property (id 27) changed, before the rebind
    // runs.
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Forwarding the owner lets the included binding observe its own LiveData with the same
    // lifecycle; without an owner, runningMapState changes do not trigger rebinds.
    super.setLifecycleOwner(lifecycleOwner);
    appBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the LiveData registered in executeBindings, and 1 is the app bar; returning
    // true asks the base class to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeVmRunningMapState((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.RunningMapState>) object, fieldId);
      case 1 :
        return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Sets flag 0 (0x1), which falls inside mask 0xd but not 0xc, so the state texts are reapplied
   * while the click listeners are kept.
   */
  private boolean onChangeVmRunningMapState(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.RunningMapState> VmRunningMapState, int fieldId) {
    // 0 means any property changed
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Flag 1 (0x2) matches neither mask, so an app-bar change only results in
   * executeBindingsOn(appBar) doing work.
   */
  private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock means a change that arrives during binding sets
    // fresh flags for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String vmRunningMapStateTarget = null;
    java.lang.String vmRunningMapStateAvgPace = null;
    java.lang.String vmRunningMapStateCalorie = null;
    java.lang.String vmRunningMapStateCalorieUnit = null;
    java.lang.String vmRunningMapStateTotalTimeUnit = null;
    java.lang.String vmRunningMapStateGoalTitle = null;
    java.lang.String vmRunningMapStateAvgPaceUnit = null;
    java.lang.String vmRunningMapStatePauseText = null;
    int vmRunningMapStatePauseTextColor = 0;
    java.lang.String vmRunningMapStateTotalTime = null;
    androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.running.model.RunningMapState> vmRunningMapState = null;
    android.graphics.drawable.Drawable vmRunningMapStatePauseBackground = null;
    com.dalritix.dalritix.v2.view.running.model.RunningMapState vmRunningMapStateValue = null;
    com.dalritix.dalritix.v2.view.running.view.map.RunMapViewModel vm = mVm;
    android.view.View.OnClickListener VmOnClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener VmClickRunningPauseOrRestartAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener VmClickCurrentLocationAndroidViewViewOnClickListener = null;

    // Mask 0xd covers flags 0, 2 and 3. For example, a LiveData emission gives flags 0x1: 0x1 &
    // 0xd is non-zero, so the texts update, and 0x1 & 0xc is zero, so the listeners stay.
    if ((dirtyFlags & 0xdL) != 0) {



        if (vm != null) {
          // read vm.runningMapState
          vmRunningMapState = vm.getRunningMapState();
        }
        // Re-registers on every such pass so that a newly set view model's LiveData is the one
        // observed; when vm is null, a null registration is passed.
        updateLiveDataRegistration(0, vmRunningMapState);


        if (vmRunningMapState != null) {
          // read vm.runningMapState.getValue()
          vmRunningMapStateValue = vmRunningMapState.getValue();
        }


        // With no model, no LiveData or no value yet, every string stays null and the colour stays
        // 0, and these defaults are still written to the views below.
        if (vmRunningMapStateValue != null) {
          // read vm.runningMapState.getValue().avgPace
          vmRunningMapStateAvgPace = vmRunningMapStateValue.getAvgPace();
          // read vm.runningMapState.getValue().avgPaceUnit
          vmRunningMapStateAvgPaceUnit = vmRunningMapStateValue.getAvgPaceUnit();
          // read vm.runningMapState.getValue().goalTitle
          vmRunningMapStateGoalTitle = vmRunningMapStateValue.getGoalTitle();
          // read vm.runningMapState.getValue().totalTime
          vmRunningMapStateTotalTime = vmRunningMapStateValue.getTotalTime();
          // read vm.runningMapState.getValue().pauseTextColor
          vmRunningMapStatePauseTextColor = vmRunningMapStateValue.getPauseTextColor();
          // read vm.runningMapState.getValue().calorie
          vmRunningMapStateCalorie = vmRunningMapStateValue.getCalorie();
          // read vm.runningMapState.getValue().totalTimeUnit
          vmRunningMapStateTotalTimeUnit = vmRunningMapStateValue.getTotalTimeUnit();
          // read vm.runningMapState.getValue().calorieUnit
          vmRunningMapStateCalorieUnit = vmRunningMapStateValue.getCalorieUnit();
          // read vm.runningMapState.getValue().pauseText
          vmRunningMapStatePauseText = vmRunningMapStateValue.getPauseText();
          // read vm.runningMapState.getValue().target
          vmRunningMapStateTarget = vmRunningMapStateValue.getTarget();
          // read vm.runningMapState.getValue().pauseBackground
          vmRunningMapStatePauseBackground = vmRunningMapStateValue.getPauseBackground();
        }
    }
    // Mask 0xc covers only flag 2 (vm set) and flag 3 (invalidateAll); when vm is null all three
    // listeners stay null and are cleared from the views.
    if ((dirtyFlags & 0xcL) != 0) {



        // setValue retargets the cached stub to the current model and returns the stub itself, so
        // no new listener objects are allocated on later binds.
        if (vm != null) {
          // read vm::onClick
          VmOnClickAndroidViewViewOnClickListener = (((mVmOnClickAndroidViewViewOnClickListener == null) ? (mVmOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmOnClickAndroidViewViewOnClickListener).setValue(vm));
          // read vm::clickRunningPauseOrRestart
          VmClickRunningPauseOrRestartAndroidViewViewOnClickListener = (((mVmClickRunningPauseOrRestartAndroidViewViewOnClickListener == null) ? (mVmClickRunningPauseOrRestartAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmClickRunningPauseOrRestartAndroidViewViewOnClickListener).setValue(vm));
          // read vm::clickCurrentLocation
          VmClickCurrentLocationAndroidViewViewOnClickListener = (((mVmClickCurrentLocationAndroidViewViewOnClickListener == null) ? (mVmClickCurrentLocationAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVmClickCurrentLocationAndroidViewViewOnClickListener).setValue(vm));
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {

      this.gpsCurrent.setOnClickListener(VmClickCurrentLocationAndroidViewViewOnClickListener);
      this.ivTouchBar.setOnClickListener(VmOnClickAndroidViewViewOnClickListener);
      this.tvRunningPause.setOnClickListener(VmClickRunningPauseOrRestartAndroidViewViewOnClickListener);
    }
    // Same mask as the read block above, so views are written only when their values were just
    // re-read.
    if ((dirtyFlags & 0xdL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAvgPace, vmRunningMapStateAvgPace);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAvgPaceUnit, vmRunningMapStateAvgPaceUnit);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCalorie, vmRunningMapStateCalorie);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCalorieUnit, vmRunningMapStateCalorieUnit);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoalTarget, vmRunningMapStateTarget);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoalTitle, vmRunningMapStateGoalTitle);
      // The pause button gets its background, text and colour together from one state snapshot, so
      // it shows one consistent state.
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvRunningPause, vmRunningMapStatePauseBackground);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRunningPause, vmRunningMapStatePauseText);
      // Passes the state's pauseTextColor int unchanged to the app's own setTextColorRes adapter;
      // it is 0 when no state value exists.
      com.dalritix.dalritix.v2.extension.BindingAdapterKt.setTextColorRes(this.tvRunningPause, vmRunningMapStatePauseTextColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalTime, vmRunningMapStateTotalTime);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalTimeUnit, vmRunningMapStateTotalTimeUnit);
    }
    // Runs the app bar's pending bindings on every pass, whatever flags this binding had.
    executeBindingsOn(appBar);
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    /**
     * Bound to ivTouchBar; forwards the click view to the model's onClick.
     */
    private RunMapViewModel value;
    public OnClickListenerImpl setValue(RunMapViewModel value) {
      this.value = value;
      // Returning null for a null model makes the caller install no listener rather than a stub
      // with nothing to call.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onClick(arg0); 
    }
  }
  /**
   * Bound to tvRunningPause; forwards the click to clickRunningPauseOrRestart.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
    private RunMapViewModel value;
    public OnClickListenerImpl1 setValue(RunMapViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.clickRunningPauseOrRestart(arg0); 
    }
  }
  /**
   * Bound to gpsCurrent; forwards the click to clickCurrentLocation.
   */
  public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
    private RunMapViewModel value;
    public OnClickListenerImpl2 setValue(RunMapViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.clickCurrentLocation(arg0); 
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.runningMapState
      flag 1 (0x2L): appBar
      flag 2 (0x4L): vm
      flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
