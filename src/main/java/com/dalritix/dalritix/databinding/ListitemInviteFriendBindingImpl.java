/*
 * Binds the invite-friend item using dirty flags. Setters record which variable changed and
 * request a rebind, and executeBindings later reads and clears the flags and updates only the
 * affected views. The banner text follows the state's friends message. One click listener, created
 * in the constructor, is attached on full invalidation and forwards clicks to whatever event is
 * current at click time.
 */
package com.dalritix.dalritix.databinding;

import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalritix.dalritix.R;

public class ListitemInviteFriendBindingImpl extends ListitemInviteFriendBinding implements com.dalritix.dalritix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Assigns these three view ids to slots 2 to 4 of the bindings array built by mapBindings.
        // Slots 0 and 1, the root and the banner text, have no entry here.
        sViewsWithIds.put(R.id.ivInviteFriendLeftHand, 2);
        sViewsWithIds.put(R.id.ivInviteFriendRightHand, 3);
        sViewsWithIds.put(R.id.vSkeleton, 4);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ListitemInviteFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListitemInviteFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.clParent.setTag(null);
        this.tvInviteFriendBanner.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.dalritix.dalritix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only flag 2 is enough for every binding, because executeBindings tests
                // 0x5 for the text and 0x4 for the listener. This also replaces the all-ones start
                // value of mDirtyFlags.
                mDirtyFlags = 0x4L;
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
        // Ids 22 and 8 are the property ids the two setters notify. Any other id is ignored and
        // reported with false.
        if (22 == variableId) {
            setState((com.dalritix.dalritix.v2.view.main.home.adapter.invite.HomeInviteBannerItem) variable);
        }
        else if (8 == variableId) {
            setEvent((com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickInviteFriend) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable com.dalritix.dalritix.v2.view.main.home.adapter.invite.HomeInviteBannerItem State) {
        this.mState = State;
        synchronized(this) {
            // Flag 0x1 falls within the 0x5 mask, so a state change refreshes the banner text on
            // the next pass but leaves the click listener alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setEvent(@Nullable com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickInviteFriend Event) {
        this.mEvent = Event;
        synchronized(this) {
            // No binding in executeBindings tests 0x2 by itself. The new listener still takes
            // effect, because the click callback reads mEvent when the click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter running during this pass
            // marks a fresh flag for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpannableString stateFriendsMessage = null;
        com.dalritix.dalritix.v2.view.main.home.adapter.invite.HomeInviteBannerItem state = mState;
        com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickInviteFriend event = mEvent;

        // Example: after only setState, dirtyFlags is 0x1. 0x1 & 0x5 is nonzero, so the text is
        // read, while 0x1 & 0x4 is zero, so the listener is skipped. A null state leaves
        // stateFriendsMessage null for the text adapter.
        if ((dirtyFlags & 0x5L) != 0) {



                if (state != null) {
                    // read state.friendsMessage
                    stateFriendsMessage = state.getFriendsMessage();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.clParent.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInviteFriendBanner, stateFriendsMessage);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // event != null
        boolean eventJavaLangObjectNull = false;
        // event
        com.dalritix.dalritix.v2.view.main.home.HomeContract2.OnClickInviteFriend event = mEvent;



        // sourceId and the clicked view are ignored; with no event set, the click does nothing.
        eventJavaLangObjectNull = (event) != (null);
        if (eventJavaLangObjectNull) {




            event.clickInviteFriend();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): event
        flag 2 (0x4L): null
    flag mapping end*/
}
