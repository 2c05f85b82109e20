/*
 * Declares the typed handle on a voicemail row. It holds five views from voicemail_list_item, the
 * row's voicemail item and the model that acts on it, plus static entry points that inflate the
 * layout or wrap a view already inflated from it. Each variable is set through its own abstract
 * setter, and the implementation decides which views a pass touches.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.britedex.switchvoxchat.R;

/**
 * One voicemail row: play and read/unread buttons call the model with the row's voicemail.
 */
public abstract class VoicemailListItemBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View members such as click listeners are available without a
   * cast.
   */
  @NonNull
  public final android.view.View contactDetailsButton;

  @NonNull
  public final android.widget.TextView voicemailDate;

  @NonNull
  public final android.widget.TextView voicemailListDisplayName;

  @NonNull
  public final android.widget.ImageView voicemailPlayButton;

  @NonNull
  public final android.widget.ImageView voicemailReadToggleButton;

  /**
   * The voicemail this row shows. It is null until set, and the getter returns whatever was last
   * passed, null included.
   */
  @Bindable
  protected com.britedex.switchvoxchat.voicemail.VoicemailListItem mVoicemailItem;

  /**
   * Kept apart from the item, so a row can be given a new item without setting the model again,
   * and the reverse.
   */
  @Bindable
  protected com.britedex.switchvoxchat.voicemail.VoicemailModel mVoicemailModel;

  protected VoicemailListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View contactDetailsButton, android.widget.TextView voicemailDate, android.widget.TextView voicemailListDisplayName, android.widget.ImageView voicemailPlayButton, android.widget.ImageView voicemailReadToggleButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactDetailsButton = contactDetailsButton;
    this.voicemailDate = voicemailDate;
    this.voicemailListDisplayName = voicemailListDisplayName;
    this.voicemailPlayButton = voicemailPlayButton;
    this.voicemailReadToggleButton = voicemailReadToggleButton;
  }

  @Nullable
  public com.britedex.switchvoxchat.voicemail.VoicemailListItem getVoicemailItem() {
    return mVoicemailItem;
  }

  public abstract void setVoicemailItem(@Nullable com.britedex.switchvoxchat.voicemail.VoicemailListItem voicemailItem);

  @Nullable
  public com.britedex.switchvoxchat.voicemail.VoicemailModel getVoicemailModel() {
    return mVoicemailModel;
  }

  public abstract void setVoicemailModel(@Nullable com.britedex.switchvoxchat.voicemail.VoicemailModel voicemailModel);

  @NonNull
  public static VoicemailListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoicemailListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Parent and attach flag go to LayoutInflater unchanged; with attachToRoot false, the parent
    // only supplies layout parameters.
    return ViewDataBinding.<VoicemailListItemBinding>inflateInternal(inflater, R.layout.voicemail_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static VoicemailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoicemailListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VoicemailListItemBinding>inflateInternal(inflater, R.layout.voicemail_list_item, null, false, component);
  }

  @NonNull
  public static VoicemailListItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from voicemail_list_item, using the default component from
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoicemailListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // A view from another layout makes the lookup or the cast fail, so only a row root belongs
    // here.
    return (VoicemailListItemBinding)bind(component, view, R.layout.voicemail_list_item);
  }
}
