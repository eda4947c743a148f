/*
 * Declares the typed view holder for the activity_mind_key_player layout: one final field per view
 * with an id, plus a bindable player view model. Callers get an instance only through the static
 * inflate or bind factories, which hand the layout resource to ViewDataBinding and use
 * DataBindingUtil's default component when none is given. The concrete subclass supplies
 * setViewModel and the code that pushes view-model data into these views. A caller therefore
 * inflates or binds first, then sets the view model, and the views update on the next rebind.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.util.view.ToggleMotionLayout;
import com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel;

/**
 * Abstract, with a protected constructor, so only a subclass that can locate each view and execute
 * the bindings can be instantiated.
 */
public abstract class ActivityMindKeyPlayerBinding extends ViewDataBinding {
  /**
   * Every view field is assigned exactly once in the constructor from the views the subclass
   * resolves and cannot be reassigned afterwards, so callers read them directly without null
   * checks.
   */
  @NonNull
  public final ConstraintLayout clAppBar;

  @NonNull
  public final ConstraintLayout clBottomOptionContainer;

  @NonNull
  public final ConstraintLayout clMiniPlayer;

  @NonNull
  public final ConstraintLayout clOptionContainer;

  @NonNull
  public final ConstraintLayout clPlaylistHandle;

  @NonNull
  public final FrameLayout flAudioInfo;

  @NonNull
  public final FrameLayout flMiniPlayerPlayButton;

  @NonNull
  public final FrameLayout flPlayButton;

  @NonNull
  public final Guideline gPlayButtonTop;

  @NonNull
  public final Guideline gSeekBarTop;

  @NonNull
  public final ImageFilterView ifvThumbnail;

  @NonNull
  public final ImageView ivArtistThumbnail;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivMiniPlayerSkipToNext;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivRepeatMode;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShuffleMode;

  @NonNull
  public final ImageView ivSkipToBack;

  @NonNull
  public final ImageView ivSkipToNext;

  @NonNull
  public final ImageView ivSubscribeCheck;

  @NonNull
  public final ImageView ivSubscribePlus;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final LinearLayout llPlaylistHandleText;

  @NonNull
  public final LinearLayout llSubscribeChannel;

  @NonNull
  public final ToggleMotionLayout mlPlayer;

  @NonNull
  public final RecyclerView rvPlaylist;

  @NonNull
  public final SeekBar sbPlayer;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCurrentPlayTime;

  @NonNull
  public final TextView tvEndPlayTime;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvMiniPlayerArtist;

  @NonNull
  public final TextView tvMiniPlayerTitle;

  @NonNull
  public final TextView tvPlaylist;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSoundInfo;

  @NonNull
  public final TextView tvSubscribeChannel;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vGesture;

  @NonNull
  public final View vPlaylistHandleBackground;

  @NonNull
  public final View vPlaylistHandleLine;

  @NonNull
  public final View vThumbnailSpace;

  @Bindable
  protected MindKeyPlayerViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register
   * (the subclass in this document passes 3). The remaining arguments are stored in parameter
   * order, so same-typed views passed out of order would silently land in the wrong field.
   */
  protected ActivityMindKeyPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAppBar, ConstraintLayout clBottomOptionContainer,
      ConstraintLayout clMiniPlayer, ConstraintLayout clOptionContainer,
      ConstraintLayout clPlaylistHandle, FrameLayout flAudioInfo,
      FrameLayout flMiniPlayerPlayButton, FrameLayout flPlayButton, Guideline gPlayButtonTop,
      Guideline gSeekBarTop, ImageFilterView ifvThumbnail, ImageView ivArtistThumbnail,
      ImageView ivBack, ImageView ivComment, ImageView ivLike, ImageView ivMiniPlayerSkipToNext,
      ImageView ivMore, ImageView ivRepeatMode, ImageView ivShare, ImageView ivShuffleMode,
      ImageView ivSkipToBack, ImageView ivSkipToNext, ImageView ivSubscribeCheck,
      ImageView ivSubscribePlus, ImageView ivTimer, LinearLayout llPlaylistHandleText,
      LinearLayout llSubscribeChannel, ToggleMotionLayout mlPlayer, RecyclerView rvPlaylist,
      SeekBar sbPlayer, TextView tvArtist, TextView tvComment, TextView tvCurrentPlayTime,
      TextView tvEndPlayTime, TextView tvLike, TextView tvMiniPlayerArtist,
      TextView tvMiniPlayerTitle, TextView tvPlaylist, TextView tvShare, TextView tvSoundInfo,
      TextView tvSubscribeChannel, TextView tvTimer, TextView tvTitle, View vGesture,
      View vPlaylistHandleBackground, View vPlaylistHandleLine, View vThumbnailSpace) {
    // Java requires this call first; it hands the component, root view and observable-field count
    // to ViewDataBinding before any field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.clAppBar = clAppBar;
    this.clBottomOptionContainer = clBottomOptionContainer;
    this.clMiniPlayer = clMiniPlayer;
    this.clOptionContainer = clOptionContainer;
    this.clPlaylistHandle = clPlaylistHandle;
    this.flAudioInfo = flAudioInfo;
    this.flMiniPlayerPlayButton = flMiniPlayerPlayButton;
    this.flPlayButton = flPlayButton;
    this.gPlayButtonTop = gPlayButtonTop;
    this.gSeekBarTop = gSeekBarTop;
    this.ifvThumbnail = ifvThumbnail;
    this.ivArtistThumbnail = ivArtistThumbnail;
    this.ivBack = ivBack;
    this.ivComment = ivComment;
    this.ivLike = ivLike;
    this.ivMiniPlayerSkipToNext = ivMiniPlayerSkipToNext;
    this.ivMore = ivMore;
    this.ivRepeatMode = ivRepeatMode;
    this.ivShare = ivShare;
    this.ivShuffleMode = ivShuffleMode;
    this.ivSkipToBack = ivSkipToBack;
    this.ivSkipToNext = ivSkipToNext;
    this.ivSubscribeCheck = ivSubscribeCheck;
    this.ivSubscribePlus = ivSubscribePlus;
    this.ivTimer = ivTimer;
    this.llPlaylistHandleText = llPlaylistHandleText;
    this.llSubscribeChannel = llSubscribeChannel;
    this.mlPlayer = mlPlayer;
    this.rvPlaylist = rvPlaylist;
    this.sbPlayer = sbPlayer;
    this.tvArtist = tvArtist;
    this.tvComment = tvComment;
    this.tvCurrentPlayTime = tvCurrentPlayTime;
    this.tvEndPlayTime = tvEndPlayTime;
    this.tvLike = tvLike;
    this.tvMiniPlayerArtist = tvMiniPlayerArtist;
    this.tvMiniPlayerTitle = tvMiniPlayerTitle;
    this.tvPlaylist = tvPlaylist;
    this.tvShare = tvShare;
    this.tvSoundInfo = tvSoundInfo;
    this.tvSubscribeChannel = tvSubscribeChannel;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
    this.vGesture = vGesture;
    this.vPlaylistHandleBackground = vPlaylistHandleBackground;
    this.vPlaylistHandleLine = vPlaylistHandleLine;
    this.vThumbnailSpace = vThumbnailSpace;
  }

  /**
   * The subclass stores the model in mViewModel, marks the model as changed and schedules a
   * rebind. Null is accepted and leaves the views with empty defaults on that rebind.
   */
  public abstract void setViewModel(@Nullable MindKeyPlayerViewModel viewModel);

  @Nullable
  public MindKeyPlayerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMindKeyPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMindKeyPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attachToRoot mean the caller must add the returned root view to
    // the window or hierarchy itself.
    return ViewDataBinding.<ActivityMindKeyPlayerBinding>inflateInternal(inflater, R.layout.activity_mind_key_player, null, false, component);
  }

  /**
   * Use this overload when a parent is available, so the root's layout parameters are resolved
   * against it; attachToRoot decides whether the root is also added to that parent.
   */
  @NonNull
  public static ActivityMindKeyPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMindKeyPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMindKeyPlayerBinding>inflateInternal(inflater, R.layout.activity_mind_key_player, root, attachToRoot, component);
  }

  /**
   * Wraps a view tree already inflated from activity_mind_key_player instead of inflating a new
   * one, using the default component.
   */
  public static ActivityMindKeyPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMindKeyPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call returns a general ViewDataBinding, so the result is cast to this type.
    return (ActivityMindKeyPlayerBinding)bind(component, view, R.layout.activity_mind_key_player);
  }
}
