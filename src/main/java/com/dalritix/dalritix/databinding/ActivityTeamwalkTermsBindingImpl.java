/*
 * Concrete binding for the terms layout, shaped like the upload binding except that the root
 * layout is kept in a private field. The static tables put the root in slot 0, the app bar include
 * in slot 1 and the four id-bearing views in slots 2–5. mapBindings fills a six-element array that
 * the private constructor casts by index. No variables are bound, so mDirtyFlags only records an
 * app bar change (0x1) or a full refresh (0x2). executeBindings resets the flags and runs the app
 * bar's bindings.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class ActivityTeamwalkTermsBindingImpl extends ActivityTeamwalkTermsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Size 6 must match the highest slot, 5, plus one.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // The include belongs to the root in slot 0 and fills slot 1.
    sIncludes.setIncludes(0, 
        new String[] {"layout_common_appbar"},
        new int[] {1},
        new int[] {R.layout.layout_common_appbar});
    sViewsWithIds = new SparseIntArray();
    // The scroll view gets slot 2; the order given here is what the constructor casts against.
    sViewsWithIds.put(R.id.svContentLayout, 2);
    sViewsWithIds.put(R.id.clContentLayout, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
    sViewsWithIds.put(R.id.wvContent, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityTeamwalkTermsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The view tree is walked once here, before any field is assigned.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityTeamwalkTermsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field, the app bar, at id 0.
    super(bindingComponent, root, 1
      , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (android.widget.ScrollView) bindings[2]
      , (android.widget.TextView) bindings[4]
      , (android.webkit.WebView) bindings[5]
      );
    // Registers this binding as the container of appBar so both are rebound together.
    setContainedBinding(this.appBar);
    // The root has no public field in the parent type, so it is held here to clear its tag.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The tag was only used to find the root while mapping; setRootTag then ties this binding to
    // the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Leaves only the refresh bit set and discards any app bar bit; the child is invalidated
        // next.
        mDirtyFlags = 0x2L;
    }
    appBar.invalidateAll();
    // Schedules executeBindings instead of running it at once.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Child work counts too, so flushing this binding also flushes the app bar.
    if (appBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the included app bar the same lifecycle owner.
    appBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the app bar; no other id is registered.
    switch (localFieldId) {
        case 0 :
            return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
    switch (fieldId) {
      // Field id 0 means the whole app bar changed and sets bit 0x1; other field ids are ignored.
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Cleared under the lock first, so a change that arrives during execution is kept for the
        // next pass.
        mDirtyFlags = 0;
    }
    // Runs the app bar's pending bindings.
    executeBindingsOn(appBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): appBar
      flag 1 (0x2L): null
    flag mapping end*/
}
