/*
 * Applies a Channel to the subscribed-channel row using a dirty-flag mask. setChannel sets bit 0x1
 * and invalidateAll resets the mask to 0x2, and both request a rebind. executeBindings takes and
 * clears the mask under the lock, reads the channel once, then loads the thumbnail and sets the
 * hashtag and name texts. The root ConstraintLayout is kept privately in mboundView0, so the base
 * class exposes only the inner views.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class ListitemMindKeySubscribeChannelBindingImpl extends ListitemMindKeySubscribeChannelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views carry no binding expressions, so they are found by id in slots 4, 5
        // and 6, and executeBindings never updates them.
        sViewsWithIds.put(R.id.tvSubscribeCount, 4);
        sViewsWithIds.put(R.id.clNotification, 5);
        sViewsWithIds.put(R.id.ivBell, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListitemMindKeySubscribeChannelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: index 0 is the root, 1 to 3 are the bound views, and 4 to 6 are the id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListitemMindKeySubscribeChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // clNotification is slot 5 and ivBell slot 6, even though they come first in the parameter
        // list. Local field count 0 means nothing observable is watched.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.ivThumbnail.setTag(null);
        // Slot 0 is the root layout, so it is kept here instead of in a base field, and its tag is
        // cleared like the bound views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHashtag.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 discards any pending item bit; the 0x3 test in executeBindings
                // still covers it.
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
        // 5 is the id for channel; any other id returns false and changes nothing.
        if (5 == variableId) {
            setChannel((com.dalritix.dalritix.v2.data.model.mindkey.channel.Channel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChannel(@Nullable com.dalritix.dalritix.v2.data.model.mindkey.channel.Channel Channel) {
        // The channel is written before the flag, so a pass that sees bit 0x1 under the lock also
        // reads this value.
        this.mChannel = Channel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 5 and requests a rebind even when the same channel is set again.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the mask inside the lock means a setChannel during the update raises a new
            // bit and triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.String channelHashtag = null;
        java.lang.String channelThumbnailUrl = null;
        java.lang.String channelName = null;
        com.dalritix.dalritix.v2.data.model.mindkey.channel.Channel channel = mChannel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null channel, all three strings stay null and are still passed to the
                // views.
                if (channel != null) {
                    // read channel.hashtag
                    channelHashtag = channel.getHashtag();
                    // read channel.thumbnailUrl
                    channelThumbnailUrl = channel.getThumbnailUrl();
                    // read channel.name
                    channelName = channel.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // circleImage receives only the thumbnail URL; the hashtag and name go through the
            // standard TextView adapter.
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.circleImage(this.ivThumbnail, channelThumbnailUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHashtag, channelHashtag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, channelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): channel
        flag 1 (0x2L): null
    flag mapping end*/
}
