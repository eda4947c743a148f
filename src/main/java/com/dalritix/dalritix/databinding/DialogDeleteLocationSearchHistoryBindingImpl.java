/*
 * Connects a delete-history dialog layout to a DeleteLocationSearchHistoryDialog so that its two
 * buttons call back into that dialog. The constructor maps the inflated views into slots, clears
 * their binding tags, creates two click callbacks and marks the binding dirty. executeBindings
 * then attaches those callbacks to btnCancel and btnConfirm. setDialogFragment only stores the
 * dialog, and each click reads it at that moment, so the buttons work whether the dialog is set
 * before or after binding. mDirtyFlags, guarded by synchronizing on this, is the state shared
 * between the setters and executeBindings.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.generated.callback.OnClickListener;

public class DialogDeleteLocationSearchHistoryBindingImpl extends DialogDeleteLocationSearchHistoryBinding implements com.dalritix.dalritix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that need field access but have no binding expressions: vBackground goes to slot 3
        // and tvDeleteHistoryMessage to slot 4, which the private constructor casts and passes to
        // the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vBackground, 3);
        sViewsWithIds.put(R.id.tvDeleteHistoryMessage, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click listeners for the cancel and confirm buttons
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;

    public DialogDeleteLocationSearchHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an array of 5 slots, which the
        // private constructor then reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogDeleteLocationSearchHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback43 = new OnClickListener(this, 2);
        mCallback42 = new OnClickListener(this, 1);
        // Runs after the field initializer, so mDirtyFlags goes from all bits set to just 0x2, and
        // a first executeBindings is scheduled to attach the listeners.
        invalidateAll();
    }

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
        // 7 is the same ID that setDialogFragment notifies; any other ID is rejected by returning
        // false rather than by throwing.
        if (7 == variableId) {
            setDialogFragment((com.dalritix.dalritix.v2.view.townwalk.townlife.DeleteLocationSearchHistoryDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialogFragment(@Nullable com.dalritix.dalritix.v2.view.townwalk.townlife.DeleteLocationSearchHistoryDialog DialogFragment) {
        this.mDialogFragment = DialogFragment;
        synchronized(this) {
            // Sets bit 0x1, but executeBindings only acts on 0x2, so this rebind touches no view;
            // the next click picks up the new dialog instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so flags set by a concurrent setter are
        // either handled in this pass or left for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalritix.dalritix.v2.view.townwalk.townlife.DeleteLocationSearchHistoryDialog dialogFragment = mDialogFragment;

        if ((dirtyFlags & 0x2L) != 0) {
            this.btnCancel.setOnClickListener(mCallback42);
            this.btnConfirm.setOnClickListener(mCallback43);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // Example: tapping btnCancel delivers sourceId 1 and dismisses the dialog, while tapping
        // btnConfirm delivers 2 and calls onClickPositiveButton. If no dialog has been set, either
        // tap does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.townlife.DeleteLocationSearchHistoryDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;

                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {

                    dialogFragment.dismiss();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // dialogFragment
                com.dalritix.dalritix.v2.view.townwalk.townlife.DeleteLocationSearchHistoryDialog dialogFragment = mDialogFragment;
                // dialogFragment != null
                boolean dialogFragmentJavaLangObjectNull = false;

                dialogFragmentJavaLangObjectNull = (dialogFragment) != (null);
                if (dialogFragmentJavaLangObjectNull) {

                    dialogFragment.onClickPositiveButton();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialogFragment
        flag 1 (0x2L): null
    flag mapping end*/
}
