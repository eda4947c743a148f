/*
 * Locates the timer sheet's views and meets the ViewDataBinding lifecycle for a layout with
 * nothing to bind. mapBindings fills five slots: the root at slot 0 plus the four ids listed in
 * sViewsWithIds. The constructor passes slots 1 to 4 to the base class and queues a single pass
 * with invalidateAll. That pass only clears mDirtyFlags, so afterwards hasPendingBindings reports
 * false until invalidateAll runs again.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class BottomSheetMindKeyTimerBindingImpl extends BottomSheetMindKeyTimerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.tpTimer, 2);
    sViewsWithIds.put(R.id.tvLeftButton, 3);
    sViewsWithIds.put(R.id.tvRightButton, 4);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public BottomSheetMindKeyTimerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 is the size of the bindings array, covering slots 0 to 4, where 4 is the highest index in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private BottomSheetMindKeyTimerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TimePicker) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Only the root's tag is cleared, because no view receives bound values.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * 0x1 is the only flag this binding uses, so setting it marks the whole layout as dirty.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  /**
   * Always returns false, because nothing in this layout is observed.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * There is nothing to write to the views; the pass only clears the flags, under the same lock
   * that invalidateAll uses.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
