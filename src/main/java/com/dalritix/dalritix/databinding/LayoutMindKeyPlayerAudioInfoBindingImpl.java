/*
 * Binds the audio-info layout to a player view model. Four TextViews show the title, artist,
 * hashtag and description from the model's metadata LiveData, and the close image forwards clicks
 * to the model's onClick. Dirty bits record what changed: 0x1 for a new metadata value, 0x2 for a
 * new view model and 0x4 for a full refresh. setViewModel and LiveData changes set bits and
 * request a rebind. executeBindings then swaps the bits out under the lock, re-registers the
 * metadata observation and writes only the views whose bits are set.
 */
package com.dalritix.dalritix.databinding;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import androidx.databinding.ViewDataBinding;
@SuppressWarnings("unchecked")
public class LayoutMindKeyPlayerAudioInfoBindingImpl extends LayoutMindKeyPlayerAudioInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, views are found by their binding tags alone. mapBindings fills 6 slots:
        // the root at 0, the close image at 1 and the four TextViews at 2 to 5.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // variables
    // values
    // listeners
    private OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers

    public LayoutMindKeyPlayerAudioInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutMindKeyPlayerAudioInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, slot 0, which holds the metadata LiveData
        // registration.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        // Each mapped view's binding tag is cleared once it has been found.
        this.ivAudioInfoClose.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Both the text mask 0x7 and the click mask 0x6
                // include it, so the next pass writes every view.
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
                if (com.dalritix.dalritix.BR.viewModel == variableId) {
            // Only the viewModel id is accepted, and any other id makes setVariable return false.
            setViewModel((com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 re-runs both branches, because the model supplies both the metadata LiveData
            // and the click target.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.dalritix.dalritix.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the metadata LiveData registered in executeBindings, and its
                // changes arrive here.
                return onChangeViewModelMetadata((androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMetadata(androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata> ViewModelMetadata, int fieldId) {
        // Only a change reported as BR._all marks bit 0x1 and returns true, which tells the base
        // class a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata> viewModelMetadata = null;
        com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata viewModelMetadataGetValue = null;
        java.lang.String viewModelMetadataTitle = null;
        java.lang.String viewModelMetadataArtist = null;
        java.lang.String viewModelMetadataHashtag = null;
        java.lang.String viewModelMetadataDescription = null;
        OnClickListenerImpl viewModelOnClickAndroidViewViewOnClickListener = null;
        // The model is read once, so this whole pass uses one object.
        com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.metadata
                        viewModelMetadata = viewModel.getMetadata();
                    }
                    // This runs on every pass, even with a null LiveData. It moves the observation
                    // at local field 0 to the current LiveData, or to none when there is no model.
                    // LiveData changes reach the binding only once a lifecycle owner is set.
                    updateLiveDataRegistration(0, viewModelMetadata);


                    if (viewModelMetadata != null) {
                        // read viewModel.metadata.getValue()
                        viewModelMetadataGetValue = viewModelMetadata.getValue();
                    }


                    // If the model, the LiveData or its current value is null, all four strings
                    // stay null and are still written below.
                    if (viewModelMetadataGetValue != null) {
                        // read viewModel.metadata.getValue().title
                        viewModelMetadataTitle = viewModelMetadataGetValue.getTitle();
                        // read viewModel.metadata.getValue().artist
                        viewModelMetadataArtist = viewModelMetadataGetValue.getArtist();
                        // read viewModel.metadata.getValue().hashtag
                        viewModelMetadataHashtag = viewModelMetadataGetValue.getHashtag();
                        // read viewModel.metadata.getValue().description
                        viewModelMetadataDescription = viewModelMetadataGetValue.getDescription();
                    }
            }
            // Bits 0x2 and 0x4 refresh the listener, but 0x1 does not. For example, a new metadata
            // value gives dirty = 0x1, which passes the 0x7 text test. It fails here because 0x1 &
            // 0x6 = 0, so the listener is left as it is.
            if ((dirtyFlags & 0x6L) != 0) {

                    // One OnClickListenerImpl is created on first need, then reused and re-pointed
                    // at the current model by setValue.
                    if (viewModel != null) {
                        // read viewModel::onClick
                        viewModelOnClickAndroidViewViewOnClickListener = (((mViewModelOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.ivAudioInfoClose.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMetadataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelMetadataArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelMetadataHashtag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelMetadataDescription);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel value;
        /**
         * Returns null for a null model, so the close image then gets a null listener instead of
         * this object.
         */
        public OnClickListenerImpl setValue(com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to whichever model setValue last stored.
            this.value.onClick(arg0); 
        }
    }
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.metadata
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
