/*
 * Concrete binding for the favorites layout that routes clicks on the edit TextView to the bound
 * FavoriteViewModel. setVm stores the model, marks bit 0x1 dirty and requests a rebind.
 * executeBindings then takes and clears the dirty bits under the lock. When bit 0x1 or 0x2 is set,
 * it points tvEdit at a reused OnClickListenerImpl carrying the current model, or at null when no
 * model is bound. The RecyclerView and selected-count text are only located, never written.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.favorite.FavoriteViewModel;

public class FragmentFavoriteBindingImpl extends FragmentFavoriteBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts; tvEdit is found by its binding tag at slot 1, while the two
    // views below are found by id.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvSelectedCount, 2);
    sViewsWithIds.put(R.id.rv, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // listeners
  @Nullable
  private OnClickListenerImpl mVmOnClickEditAndroidViewViewOnClickListener;

  public FragmentFavoriteBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentFavoriteBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 0 means nothing observable is tracked, which is why onFieldChange returns
    // false for every call.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the binding tag on tvEdit, the one view this class binds.
    this.tvEdit.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Bit 0x2 alone is enough to make the next pass update the listener, since executeBindings tests
   * the mask 0x3.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // Only id 27, the same id setVm notifies, is accepted; any other id returns false and the
    // value is ignored.
    if (27 == variableId) {
      setVm((FavoriteViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable FavoriteViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // The flag is set under the lock because executeBindings reads and clears it under the same
      // lock.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and then zeroing the flags inside the lock means that a setVm arriving during a pass
    // schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FavoriteViewModel vm = mVm;
    View.OnClickListener vmOnClickEditAndroidViewViewOnClickListener = null;
    // Either bit triggers the listener update. For example, after the constructor's invalidateAll
    // the check gives 0x2 & 0x3 = 0x2, so tvEdit is set even before any model is bound.
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null model the listener stays null, so tvEdit's click listener is removed.
      if (vm != null) {
        // read vm::onClickEdit
        vmOnClickEditAndroidViewViewOnClickListener = (((mVmOnClickEditAndroidViewViewOnClickListener == null) ? (mVmOnClickEditAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmOnClickEditAndroidViewViewOnClickListener).setValue(vm));
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.tvEdit.setOnClickListener(vmOnClickEditAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements View.OnClickListener{
    /**
     * The model that clicks are sent to; it is replaced on each bind through setValue.
     */
    private FavoriteViewModel value;
    /**
     * Returns null for a null model, so the caller clears the listener instead of installing one
     * whose target is null.
     */
    public OnClickListenerImpl setValue(FavoriteViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    /**
     * Forwards the clicked view to the model's onClickEdit.
     */
    @Override
    public void onClick(View arg0) {
      value.onClickEdit(arg0);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): null
  flag mapping end*/
}
