/*
 * Declares the binding for the existing-contact selector screen. It holds final references to the
 * results list, the empty-results panel with its image and title, and the root layout, plus two
 * bindable slots for a view model and a model. Callers obtain instances through the static inflate
 * and bind methods, which tie the result to the fragment_external_existing_contact_selector
 * layout. A subclass must supply both setters, and the getters return whatever was last stored, or
 * null before any set.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.externalcontacts.ExternalContactModel;
import com.britedex.switchvoxchat.externalcontacts.ExternalExistingContactSelectorViewModel;

public abstract class FragmentExternalExistingContactSelectorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contactsSearchListRecycler;

  @NonNull
  public final ConstraintLayout fragmentAddExternalContactSelector;

  @NonNull
  public final ImageView noSearchResultsImage;

  @NonNull
  public final TextView noSearchResultsTitle;

  @NonNull
  public final LinearLayout searchResultsListEmpty;

  /**
   * Read back by getViewmodel. Whether assigning it also schedules a rebind is decided by the
   * subclass's setter.
   */
  @Bindable
  protected ExternalExistingContactSelectorViewModel mViewmodel;

  @Bindable
  protected ExternalContactModel mModel;

  /**
   * Called by a subclass once it has located each view in the inflated tree. _localFieldCount
   * tells the base class how many observable fields it may watch.
   */
  protected FragmentExternalExistingContactSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView contactsSearchListRecycler,
      ConstraintLayout fragmentAddExternalContactSelector, ImageView noSearchResultsImage,
      TextView noSearchResultsTitle, LinearLayout searchResultsListEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactsSearchListRecycler = contactsSearchListRecycler;
    this.fragmentAddExternalContactSelector = fragmentAddExternalContactSelector;
    this.noSearchResultsImage = noSearchResultsImage;
    this.noSearchResultsTitle = noSearchResultsTitle;
    this.searchResultsListEmpty = searchResultsListEmpty;
  }

  public abstract void setViewmodel(@Nullable ExternalExistingContactSelectorViewModel viewmodel);

  @Nullable
  public ExternalExistingContactSelectorViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setModel(@Nullable ExternalContactModel model);

  @Nullable
  public ExternalContactModel getModel() {
    return mModel;
  }

  /**
   * With attachToRoot true the new view is added to root. With false, root only supplies layout
   * parameters, and null root gives none.
   */
  @NonNull
  public static FragmentExternalExistingContactSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three-argument form forwards here with the default component. inflateInternal inflates the
   * fixed layout id and returns its binding typed to this class.
   */
  @NonNull
  @Deprecated
  public static FragmentExternalExistingContactSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentExternalExistingContactSelectorBinding>inflateInternal(inflater, R.layout.fragment_external_existing_contact_selector, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, going through the deprecated two-argument
   * overload below.
   */
  @NonNull
  public static FragmentExternalExistingContactSelectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the returned root is detached and must be added to a
   * container by the caller.
   */
  @NonNull
  @Deprecated
  public static FragmentExternalExistingContactSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentExternalExistingContactSelectorBinding>inflateInternal(inflater, R.layout.fragment_external_existing_contact_selector, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, passing the default component to the two-argument
   * overload.
   */
  public static FragmentExternalExistingContactSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExternalExistingContactSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the result is cast to this type.
    return (FragmentExternalExistingContactSelectorBinding)bind(component, view, R.layout.fragment_external_existing_contact_selector);
  }
}
