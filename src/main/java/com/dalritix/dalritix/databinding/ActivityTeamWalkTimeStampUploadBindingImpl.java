/*
 * Concrete binding that maps the upload layout's views into the fields of its parent type and
 * keeps the included app bar in step. The static tables give slot 0 to the root ConstraintLayout,
 * slot 1 to the app bar include and slots 2–5 to the four views found by id. mapBindings fills a
 * six-element array from those tables, and the private constructor casts it index by index. The
 * layout binds no variables, so its only state is mDirtyFlags, with 0x1 for an app bar change and
 * 0x2 for a full refresh. executeBindings clears these flags and forwards to the app bar.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class ActivityTeamWalkTimeStampUploadBindingImpl extends ActivityTeamWalkTimeStampUploadBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 6 is the array size and must cover every slot from 0 to 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // The include is a child of the view in slot 0, and its binding lands in slot 1.
    sIncludes.setIncludes(0, 
        new String[] {"layout_common_appbar"},
        new int[] {1},
        new int[] {R.layout.layout_common_appbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvNotice, 2);
    sViewsWithIds.put(R.id.clTemplate, 3);
    sViewsWithIds.put(R.id.ivPhoto, 4);
    sViewsWithIds.put(R.id.tvUpload, 5);
  }

  public ActivityTeamWalkTimeStampUploadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once; the private constructor depends on the slot order in
    // the returned array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityTeamWalkTimeStampUploadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 1 because only appBar is observed, under local field id 0.
    super(bindingComponent, root, 1
      , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[5]
      );
    // Makes this binding the container of appBar so the two are rebound together.
    setContainedBinding(this.appBar);
    // The tag only served to locate this view during mapping. setRootTag then stores this binding
    // on the root, so binding the same view again can reuse it.
    this.clTemplateParent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits with the refresh bit alone; the child is invalidated
        // separately just below.
        mDirtyFlags = 0x2L;
    }
    appBar.invalidateAll();
    // Schedules executeBindings for a later frame instead of running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including the all-ones value the field starts with.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the app bar also counts, so executing pending bindings on this binding
    // covers the include.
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
    // Forwarded so the included app bar observes with the same lifecycle owner.
    appBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the app bar, is registered; any other id reports no change.
    switch (localFieldId) {
        case 0 :
            return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
    switch (fieldId) {
      // Field id 0 flags the whole app bar as changed by setting bit 0x1; other field ids are
      // ignored.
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
        // Flags are cleared under the lock before the work runs, so a change arriving meanwhile
        // sets a fresh bit and causes another pass.
        mDirtyFlags = 0;
    }
    // Runs the app bar's own pending bindings.
    executeBindingsOn(appBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): appBar
      flag 1 (0x2L): null
    flag mapping end*/
}
