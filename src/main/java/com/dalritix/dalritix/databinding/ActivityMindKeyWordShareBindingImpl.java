/*
 * Wires the share-screen layout to two included child bindings, an app bar and a share template,
 * and looks up twenty other views by id. The static tables fix which slot of a 23-element array
 * each view lands in, and the private constructor casts those slots into the parent's fields. A
 * change reported by either child sets a dirty bit. That bit schedules a rebind, and
 * executeBindings then clears the bits and re-runs both children. The dirty bits in mDirtyFlags
 * are read and written only while holding this instance's lock.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.BR;
import com.dalritix.dalritix.R;

public class ActivityMindKeyWordShareBindingImpl extends ActivityMindKeyWordShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 23 is the number of slots: slot 0 is the root ConstraintLayout, 1 and 2 are the two
        // includes, and 3 through 22 are the views listed in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // Registering both includes under slot 0 makes mapBindings store nested bindings at slots
        // 1 and 2 rather than plain views.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_appbar", "layout_mind_key_word_share_template"},
            new int[] {1, 2},
            new int[] {R.layout.layout_common_appbar, R.layout.layout_mind_key_word_share_template});
        // Each id maps to the slot the constructor casts. An entry changed here must match the
        // index read there, for example clFacebook at 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clBottomArea, 3);
        sViewsWithIds.put(R.id.tvShare, 4);
        sViewsWithIds.put(R.id.clKakao, 5);
        sViewsWithIds.put(R.id.ivKakao, 6);
        sViewsWithIds.put(R.id.tvKakao, 7);
        sViewsWithIds.put(R.id.clFacebook, 8);
        sViewsWithIds.put(R.id.ivFacebook, 9);
        sViewsWithIds.put(R.id.tvFacebook, 10);
        sViewsWithIds.put(R.id.clInstagram, 11);
        sViewsWithIds.put(R.id.ivInstagram, 12);
        sViewsWithIds.put(R.id.tvInstagram, 13);
        sViewsWithIds.put(R.id.clLinkCopy, 14);
        sViewsWithIds.put(R.id.ivLinkCopy, 15);
        sViewsWithIds.put(R.id.tvLinkCopy, 16);
        sViewsWithIds.put(R.id.clMore, 17);
        sViewsWithIds.put(R.id.ivMore, 18);
        sViewsWithIds.put(R.id.tvMore, 19);
        sViewsWithIds.put(R.id.clGallery, 20);
        sViewsWithIds.put(R.id.ivGallery, 21);
        sViewsWithIds.put(R.id.tvGallery, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMindKeyWordShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the array using the two static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityMindKeyWordShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields: field 0 is appBar and field 1 is
        // wordShareTemplate, the same numbers onFieldChange switches on. Arguments follow the
        // parent's parameter order, not slot order.
        super(bindingComponent, root, 2
            , (com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.dalritix.dalritix.util.view.ShareImageView) bindings[9]
            , (android.widget.ImageView) bindings[21]
            , (com.dalritix.dalritix.util.view.ShareImageView) bindings[12]
            , (com.dalritix.dalritix.util.view.ShareImageView) bindings[6]
            , (com.dalritix.dalritix.util.view.ShareImageView) bindings[15]
            , (com.dalritix.dalritix.util.view.ShareImageView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (com.dalritix.dalritix.databinding.LayoutMindKeyWordShareTemplateBinding) bindings[2]
            );
        // Containing a child binding routes its changes here as a local field, so onFieldChange
        // sees them.
        setContainedBinding(this.appBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapBindings has used it to find slot 0.
        this.mboundView0.setTag(null);
        setContainedBinding(this.wordShareTemplate);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending child bits, since both children
                // are invalidated directly below.
                mDirtyFlags = 0x4L;
        }
        appBar.invalidateAll();
        wordShareTemplate.invalidateAll();
        // Schedules executeBindings instead of running it on the spot.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock, and the children are asked outside it. Any one
            // with pending work makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (wordShareTemplate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing, so no variable passed in reaches the
        // views.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to both children so their observers use the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
        wordShareTemplate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field id other than 0 or 1 returns false and changes no flag.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding) object, fieldId);
            case 1 :
                return onChangeWordShareTemplate((com.dalritix.dalritix.databinding.LayoutMindKeyWordShareTemplateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding AppBar, int fieldId) {
        switch (fieldId) {
            // Only a whole-binding change sets a bit. For example, flags 0x0 become 0x1, and
            // returning true lets the base class request a rebind. Other field ids return false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeWordShareTemplate(com.dalritix.dalritix.databinding.LayoutMindKeyWordShareTemplateBinding WordShareTemplate, int fieldId) {
        switch (fieldId) {
            // Sets bit 0x2, so if both children report before a pass, flags read 0x3.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change arriving mid-pass sets a
            // fresh bit and asks for another pass.
            mDirtyFlags = 0;
        }
        // No expressions are evaluated here. A pass only re-executes the included bindings, appBar
        // first and then wordShareTemplate.
        executeBindingsOn(appBar);
        executeBindingsOn(wordShareTemplate);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): wordShareTemplate
        flag 2 (0x4L): null
    flag mapping end*/
}
