/*
 * Fills in the abstract player binding: it locates every view once, watches three LiveData values
 * on the player view model and copies their current values into the views. mDirtyFlags is the
 * shared state: bits 0 to 2 mark the skip-to-next, metadata and playing LiveData as changed, bit 3
 * marks a new view model and bit 4 forces everything. setViewModel and the LiveData change
 * callbacks only set bits and request a rebind. executeBindings later takes and clears the bits,
 * re-reads just the affected values, re-registers the LiveData observers and applies the values
 * through binding adapters. Every read and write of mDirtyFlags happens inside synchronized(this),
 * so flagging and taking the bits do not interleave.
 */
package com.dalritix.dalritix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalritix.dalritix.R;

public class ActivityMindKeyPlayerBindingImpl extends ActivityMindKeyPlayerBinding  {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no binding expression to array slots 25 to 49, after slots 0
     * to 24, which hold the views the layout tags for binding; the 50 passed to mapBindings is the
     * total of both.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mlPlayer, 25);
        sViewsWithIds.put(R.id.vGesture, 26);
        sViewsWithIds.put(R.id.clMiniPlayer, 27);
        sViewsWithIds.put(R.id.vThumbnailSpace, 28);
        sViewsWithIds.put(R.id.clAppBar, 29);
        sViewsWithIds.put(R.id.ifvThumbnail, 30);
        sViewsWithIds.put(R.id.clOptionContainer, 31);
        sViewsWithIds.put(R.id.tvTimer, 32);
        sViewsWithIds.put(R.id.tvShare, 33);
        sViewsWithIds.put(R.id.clBottomOptionContainer, 34);
        sViewsWithIds.put(R.id.gSeekBarTop, 35);
        sViewsWithIds.put(R.id.gPlayButtonTop, 36);
        sViewsWithIds.put(R.id.ivSubscribeCheck, 37);
        sViewsWithIds.put(R.id.ivSubscribePlus, 38);
        sViewsWithIds.put(R.id.tvSubscribeChannel, 39);
        sViewsWithIds.put(R.id.tvCurrentPlayTime, 40);
        sViewsWithIds.put(R.id.tvEndPlayTime, 41);
        sViewsWithIds.put(R.id.sbPlayer, 42);
        sViewsWithIds.put(R.id.llPlaylistHandleText, 43);
        sViewsWithIds.put(R.id.tvPlaylist, 44);
        sViewsWithIds.put(R.id.clPlaylistHandle, 45);
        sViewsWithIds.put(R.id.vPlaylistHandleBackground, 46);
        sViewsWithIds.put(R.id.vPlaylistHandleLine, 47);
        sViewsWithIds.put(R.id.rvPlaylist, 48);
        sViewsWithIds.put(R.id.flAudioInfo, 49);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView0 is the root layout in slot 0; this view and mboundView4 are the two image views
     * whose selected state follows isPlaying, and none of the three has a field in the base class.
     */
    @NonNull
    private final android.widget.ImageView mboundView20;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    private OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, so a binding pass is pending from the moment of construction; the
     * constructor then replaces this value with the invalidate-all bit.
     */
    private long mDirtyFlags = -1L;

    /**
     * Public entry for an inflated root: mapBindings walks the tree once and returns the 50-slot
     * view array that the private constructor casts into fields.
     */
    public ActivityMindKeyPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    private ActivityMindKeyPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the observable-field count, matching LiveData slots 0 to 2 registered in
        // executeBindings. Each following argument is cast from a fixed slot in the order the base
        // constructor expects, e.g. clAppBar from slot 29 and tvTitle from slot 8.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (android.widget.FrameLayout) bindings[49]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[36]
            , (androidx.constraintlayout.widget.Guideline) bindings[35]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[30]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[18]
            , (com.dalritix.dalritix.v2.util.view.ToggleMotionLayout) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[48]
            , (android.widget.SeekBar) bindings[42]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[46]
            , (android.view.View) bindings[47]
            , (android.view.View) bindings[28]
            );
        // Clears the binding tags that mapBindings used to find slots 0 to 24, so those tags no
        // longer occupy the views' tag property.
        this.flMiniPlayerPlayButton.setTag(null);
        this.flPlayButton.setTag(null);
        this.ivArtistThumbnail.setTag(null);
        this.ivBack.setTag(null);
        this.ivComment.setTag(null);
        this.ivLike.setTag(null);
        this.ivMiniPlayerSkipToNext.setTag(null);
        this.ivMore.setTag(null);
        this.ivRepeatMode.setTag(null);
        this.ivShare.setTag(null);
        this.ivShuffleMode.setTag(null);
        this.ivSkipToBack.setTag(null);
        this.ivSkipToNext.setTag(null);
        this.ivTimer.setTag(null);
        this.llSubscribeChannel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView20 = (android.widget.ImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvArtist.setTag(null);
        this.tvComment.setTag(null);
        this.tvLike.setTag(null);
        this.tvMiniPlayerArtist.setTag(null);
        this.tvMiniPlayerTitle.setTag(null);
        this.tvSoundInfo.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view, so looking up the binding for that root finds this
        // instance.
        setRootTag(root);
        // Schedules the first full binding pass, since no view holds model data yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 4 (0x10) is part of every mask tested in
                // executeBindings, so it alone forces all values to be re-read and any other
                // pending bits add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit waits to be applied, including right after construction
            // and after setViewModel.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the variable id that setViewModel also reports to notifyPropertyChanged. Any other
        // id is ignored and reported with false; an object of another type sent with id 26 makes
        // the cast throw ClassCastException.
        if (26 == variableId) {
            setViewModel((com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 is in every mask of executeBindings, so swapping the model re-reads all three
            // LiveData values, moves the observers to the new model's LiveData and rebinds the
            // click listener.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding's property 26; the view refresh is only requested
        // here and runs later in executeBindings.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEnableSkipToNext((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMetadata((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata>) object, fieldId);
            case 2 :
                return onChangeViewModelIsPlaying((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsEnableSkipToNext(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEnableSkipToNext, int fieldId) {
        // Only field id 0 sets the bit; just the flag is recorded, and the new value itself is
        // read again from the LiveData in executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMetadata(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata> ViewModelMetadata, int fieldId) {
        // Sets bit 1, which covers every view fed from metadata: titles, artist texts, counts,
        // like and subscribe state, and the artist thumbnail.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPlaying(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPlaying, int fieldId) {
        // Sets bit 2, which refreshes only the two play-state image views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the model, a LiveData or its value is
        // null: false for flags, null for texts and thumbnail URL, 0 for counts.
        java.lang.Boolean viewModelIsPlaying6Android0 = false;
        java.lang.String viewModelMetadataArtist = null;
        boolean viewModelMetadataSubscribedChannel0 = false;
        java.lang.String viewModelMetadataTitle = null;
        int viewModelMetadataLikeCount1 = 0;
        boolean viewModelIsEnableSkipToNext = false;
        java.lang.Boolean viewModelIsEnableSkipToNext3Android0 = false;
        com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata viewModelMetadata = null;
        java.lang.String viewModelMetadataArtistThumbnail = null;
        OnClickListenerImpl viewModelOnClickAndroidViewViewOnClickListener = null;
        boolean viewModelMetadataSubscribedChannel = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPlaying6 = null;
        int viewModelMetadataCommentCount = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEnableSkipToNext3 = null;
        boolean viewModelMetadataIsLike = false;
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata> viewModelMetadata2 = null;
        com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsPlaying = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPlaying2 = null;

        // 0x1f covers all five bits; each inner mask is one LiveData bit plus bits 3 and 4.
        // Example: only isPlaying emitted, so dirtyFlags is 0x4; 0x4 & 0x19 = 0, 0x4 & 0x1a = 0,
        // 0x4 & 0x18 = 0 and 0x4 & 0x1c = 0x4, so only isPlaying is read and only the two
        // play-state image views change.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEnableSkipToNext
                        viewModelIsEnableSkipToNext3 = viewModel.isEnableSkipToNext();
                    }
                    // Runs even when the model is null: registering null drops the observer on a
                    // previous model's LiveData, while a non-null LiveData is observed so its
                    // later emissions reach onFieldChange with slot 0.
                    updateLiveDataRegistration(0, viewModelIsEnableSkipToNext3);


                    // safeUnbox turns a null Boolean, as from a LiveData with no value yet, into
                    // false, so both skip-to-next controls are disabled until a true value
                    // arrives.
                    if (viewModelIsEnableSkipToNext3 != null) {
                        // read viewModel.isEnableSkipToNext.getValue()
                        viewModelIsEnableSkipToNext3Android0 = viewModelIsEnableSkipToNext3.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEnableSkipToNext.getValue())
                    viewModelIsEnableSkipToNext = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEnableSkipToNext3Android0);
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.metadata
                        viewModelMetadata2 = viewModel.getMetadata();
                    }
                    // Same registration pattern as slot 0, here for metadata in slot 1.
                    updateLiveDataRegistration(1, viewModelMetadata2);


                    if (viewModelMetadata2 != null) {
                        // read viewModel.metadata.getValue()
                        viewModelMetadata = viewModelMetadata2.getValue();
                    }


                    // With no metadata value every field keeps its default: texts are set to null,
                    // counts show 0, and because the negation below turns false into true, ivMore
                    // ends up selected.
                    if (viewModelMetadata != null) {
                        // read viewModel.metadata.getValue().likeCount
                        viewModelMetadataLikeCount1 = viewModelMetadata.getLikeCount();
                        // read viewModel.metadata.getValue().artistThumbnail
                        viewModelMetadataArtistThumbnail = viewModelMetadata.getArtistThumbnail();
                        // read viewModel.metadata.getValue().title
                        viewModelMetadataTitle = viewModelMetadata.getTitle();
                        // read viewModel.metadata.getValue().artist
                        viewModelMetadataArtist = viewModelMetadata.getArtist();
                        // read viewModel.metadata.getValue().isLike
                        viewModelMetadataIsLike = viewModelMetadata.isLike();
                        // read viewModel.metadata.getValue().subscribedChannel
                        viewModelMetadataSubscribedChannel = viewModelMetadata.isSubscribedChannel();
                        // read viewModel.metadata.getValue().commentCount
                        viewModelMetadataCommentCount = viewModelMetadata.getCommentCount();
                    }


                    // read !viewModel.metadata.getValue().subscribedChannel
                    viewModelMetadataSubscribedChannel0 = !viewModelMetadataSubscribedChannel;
            }
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {

                        // One listener object is created lazily and reused across passes, and
                        // setValue re-points it at the current model. With a null model this block
                        // is skipped, the local listener stays null and the click block below
                        // detaches every target.
                        if (mViewModelOnClickAndroidViewViewOnClickListener == null) {
                            mViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        viewModelOnClickAndroidViewViewOnClickListener = mViewModelOnClickAndroidViewViewOnClickListener.setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isPlaying
                        viewModelIsPlaying6 = viewModel.isPlaying();
                    }
                    // Same registration pattern again, for isPlaying in slot 2.
                    updateLiveDataRegistration(2, viewModelIsPlaying6);


                    if (viewModelIsPlaying6 != null) {
                        // read viewModel.isPlaying.getValue()
                        viewModelIsPlaying6Android0 = viewModelIsPlaying6.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPlaying.getValue())
                    viewModelIsPlaying = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlaying6Android0);
            }
        }
        // All 17 click targets share one listener that forwards the tapped view to the model's
        // onClick, so any per-button behaviour has to key off that View argument.
        if ((dirtyFlags & 0x18L) != 0) {

            this.flMiniPlayerPlayButton.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.flPlayButton.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.ivArtistThumbnail.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.ivBack.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.ivComment.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.ivLike.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.ivMiniPlayerSkipToNext.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.ivMore.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.ivRepeatMode.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.ivShare.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.ivShuffleMode.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.ivSkipToBack.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.ivSkipToNext.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.ivTimer.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.llSubscribeChannel.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.tvArtist.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.tvSoundInfo.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
        // Artist and title each feed two views, the full player and the mini player; the like and
        // comment counts are handed to setDecimalKiloFormat as raw ints.
        if ((dirtyFlags & 0x1aL) != 0) {

            // The thumbnail URL is null when there is no metadata and is passed to loadUrl
            // unchanged.
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.loadUrl(this.ivArtistThumbnail, viewModelMetadataArtistThumbnail, null, 16, null, null, null, null, true);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setSelectedView(this.ivLike, viewModelMetadataIsLike);
            // ivMore shows the inverse of the channel-subscribed state and llSubscribeChannel shows
            // the state itself, both through their selected flag.
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setSelectedView(this.ivMore, viewModelMetadataSubscribedChannel0);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setSelectedView(this.llSubscribeChannel, viewModelMetadataSubscribedChannel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArtist, viewModelMetadataArtist);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setDecimalKiloFormat(this.tvComment, viewModelMetadataCommentCount);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setDecimalKiloFormat(this.tvLike, viewModelMetadataLikeCount1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMiniPlayerArtist, viewModelMetadataArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMiniPlayerTitle, viewModelMetadataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelMetadataTitle);
        }
        // Both skip-to-next controls share one enabled state.
        if ((dirtyFlags & 0x19L) != 0) {

            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setEnabledView(this.ivMiniPlayerSkipToNext, viewModelIsEnableSkipToNext);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setEnabledView(this.ivSkipToNext, viewModelIsEnableSkipToNext);
        }
        // Both play-state images use the selected flag for isPlaying, so a false or absent value
        // leaves them unselected.
        if ((dirtyFlags & 0x1cL) != 0) {

            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setSelectedView(this.mboundView20, viewModelIsPlaying);
            com.dalritix.dalritix.v2.extension.BindingAdapterKt.setSelectedView(this.mboundView4, viewModelIsPlaying);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * A single mutable target, overwritten on each setValue call, so every view holding this
         * listener dispatches to the most recently bound model.
         */
        private com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel value;
        public OnClickListenerImpl setValue(com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel value) {
            this.value = value;
            // Returns null when given null, so the result can go straight to setOnClickListener to
            // clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.isEnableSkipToNext
        flag 1 (0x2L): viewModel.metadata
        flag 2 (0x4L): viewModel.isPlaying
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
