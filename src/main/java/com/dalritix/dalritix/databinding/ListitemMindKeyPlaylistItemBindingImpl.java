/*
 * Applies an AudioMetadata item to the playlist row, tracking pending work in a bitmask,
 * mDirtyFlags. setItem stores the item, sets bit 0x1 and requests a rebind, while invalidateAll
 * resets the mask to 0x2. executeBindings then takes and clears the mask under the object's lock,
 * reads the item once, and updates every bound view when either bit is set. The constructor maps
 * the inflated row into seven slots, hands them to the base fields in its own order, and ends with
 * invalidateAll, so a full first bind is queued.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class ListitemMindKeyPlaylistItemBindingImpl extends ListitemMindKeyPlaylistItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // ivDrag has no binding expression, so it is looked up by id and placed in slot 6. The
        // other six slots come from the views' binding tags, which the constructor clears
        // afterwards.
        sViewsWithIds.put(R.id.ivDrag, 6);
    }

    public ListitemMindKeyPlaylistItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count, covering indices 0 to 6 as cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListitemMindKeyPlaylistItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow the parameter order: ifvThumbnail is slot 1, ifvOpacity slot 2,
        // tvTitle slot 4 and tvArtist slot 5. The local field count is 0 because nothing
        // observable is tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[2]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.clPlaylist.setTag(null);
        this.ifvOpacity.setTag(null);
        this.ifvThumbnail.setTag(null);
        this.lavPlaying.setTag(null);
        this.tvArtist.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask instead of ORing into it. The value 0x2 alone is enough
                // because executeBindings tests the combined mask 0x3.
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
        if (12 == variableId) {
            setItem((com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata Item) {
        // The item is stored before the flag is raised under the lock. A pass that later takes the
        // lock and sees bit 0x1 therefore also reads the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // There is no equality check, so setting the same item again still notifies property 12
        // and triggers a full rebind.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Always false: with no observable fields registered, nothing but setItem or invalidateAll
     * marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock means a setItem arriving mid-update sets
            // a fresh bit and causes another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImageUrl = null;
        boolean itemIsPlaying = false;
        boolean itemIsSelected = false;
        java.lang.String itemTitle = null;
        java.lang.String itemArtist = null;
        // mItem is read once, so every view below is fed from the same item even if setItem runs
        // meanwhile.
        com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata item = mItem;

        // 0x3 covers both the item bit and the invalidateAll bit. For example, the mask of 0x2
        // left by the constructor still reads the item.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the locals keep null strings and false flags, and those
                // defaults are still pushed to every view below.
                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.isPlaying
                    itemIsPlaying = item.isPlaying();
                    // read item.isSelected
                    itemIsSelected = item.isSelected();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.artist
                    itemArtist = item.getArtist();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // ifvOpacity and lavPlaying both follow isSelected; isPlaying reaches only
            // setPlayAnimation.
            this.ifvOpacity.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(itemIsSelected));
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.loadUrl(this.ifvThumbnail, itemImageUrl, null, null, null, null, null, null, true);
            this.lavPlaying.setVisibility(com.dalritix.dalritix.v2.extension.BindingConversions.convertBooleanToVisibility(itemIsSelected));
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setPlayAnimation(this.lavPlaying, itemIsPlaying);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArtist, itemArtist);
            // Title and artist receive the same isSelected value through setSelectedView.
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setSelectedView(this.tvArtist, itemIsSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setSelectedView(this.tvTitle, itemIsSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
