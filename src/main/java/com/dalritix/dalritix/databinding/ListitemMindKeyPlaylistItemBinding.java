/*
 * Declares the binding for the playlist row. Seven views from that layout are exposed as final
 * fields, alongside one bindable AudioMetadata item whose setter a subclass must implement to push
 * it into the views. The static inflate overloads create the row from
 * R.layout.listitem_mind_key_playlist_item, and the bind overloads attach to a row that is already
 * inflated. Overloads without a component argument forward DataBindingUtil.getDefaultComponent()
 * to the deprecated overloads that take one.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata;

public abstract class ListitemMindKeyPlaylistItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPlaylist;

  @NonNull
  public final ImageFilterView ifvOpacity;

  @NonNull
  public final ImageFilterView ifvThumbnail;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final LottieAnimationView lavPlaying;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvTitle;

  /**
   * May be null; assigned by a subclass's setItem and returned by getItem, which gives null before
   * any item is set.
   */
  @Bindable
  protected AudioMetadata mItem;

  /**
   * Each view reference is stored unchanged; the first three arguments go straight to the
   * ViewDataBinding base.
   */
  protected ListitemMindKeyPlaylistItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clPlaylist, ImageFilterView ifvOpacity,
      ImageFilterView ifvThumbnail, ImageView ivDrag, LottieAnimationView lavPlaying,
      TextView tvArtist, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPlaylist = clPlaylist;
    this.ifvOpacity = ifvOpacity;
    this.ifvThumbnail = ifvThumbnail;
    this.ivDrag = ivDrag;
    this.lavPlaying = lavPlaying;
    this.tvArtist = tvArtist;
    this.tvTitle = tvTitle;
  }

  /**
   * An implementation stores the item in mItem and queues a rebind, so the views catch up on the
   * next binding pass rather than at once.
   */
  public abstract void setItem(@Nullable AudioMetadata Item);

  @Nullable
  public AudioMetadata getItem() {
    return mItem;
  }

  @NonNull
  public static ListitemMindKeyPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default binding component, so a component set app-wide through DataBindingUtil
    // also applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMindKeyPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemMindKeyPlaylistItemBinding>inflateInternal(inflater, R.layout.listitem_mind_key_playlist_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemMindKeyPlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemMindKeyPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row takes no layout params from one and is never attached.
    return ViewDataBinding.<ListitemMindKeyPlaylistItemBinding>inflateInternal(inflater, R.layout.listitem_mind_key_playlist_item, null, false, component);
  }

  public static ListitemMindKeyPlaylistItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemMindKeyPlaylistItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of the playlist item layout, because the returned binding is cast
    // to this type.
    return (ListitemMindKeyPlaylistItemBinding)bind(component, view, R.layout.listitem_mind_key_playlist_item);
  }
}
