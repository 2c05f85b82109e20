/*
 * Declares the binding for the favorites list screen. The screen combines a search field with a
 * prefix label, a list selector spinner, a scroll view around the search results list, and two
 * empty-state panels (no favorites, no search results) with their images and text. Each view is a
 * final public reference filled once by the constructor, while the view model and model sit in
 * bindable fields whose setters a subclass supplies. Callers obtain an instance by inflating
 * fragment_favorite_contact_list or binding an already inflated view through the static factories,
 * which end in the base class's inflateInternal or bind.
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

import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.britedex.switchvoxchat.MaxHeightScrollView;
import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.favorites.FavoritesModel;
import com.britedex.switchvoxchat.favorites.FavoritesViewModel;

public abstract class FragmentFavoriteContactListBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText contactsSearch;

  @NonNull
  public final RecyclerView contactsSearchListRecycler;

  @NonNull
  public final MaxHeightScrollView contactsSearchScrollView;

  @NonNull
  public final LinearLayout favoritesListEmpty;

  @NonNull
  public final PowerSpinnerView favoritesListSelector;

  @NonNull
  public final ConstraintLayout fragmentFavoriteContactsList;

  @NonNull
  public final TextView noFavoriteBody;

  @NonNull
  public final TextView noFavoriteTitle;

  @NonNull
  public final ImageView noFavoritesImage;

  @NonNull
  public final ImageView noSearchResultsImage;

  @NonNull
  public final TextView noSearchResultsTitle;

  @NonNull
  public final TextView searchPrefix;

  @NonNull
  public final LinearLayout searchResultsListEmpty;

  /**
   * Set through the subclass's setViewmodel and returned unchanged by getViewmodel; it is null
   * until first set.
   */
  @Bindable
  protected FavoritesViewModel mViewmodel;

  /**
   * Held for getModel; whether its setter triggers a rebind is up to the subclass.
   */
  @Bindable
  protected FavoritesModel mModel;

  /**
   * Parameters are sorted by field name, and the subclass must pass its casted views in that same
   * order. Swapping two views of one type, such as noFavoriteBody and noFavoriteTitle, would still
   * compile but would wire the wrong view.
   */
  protected FragmentFavoriteContactListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText contactsSearch,
      RecyclerView contactsSearchListRecycler, MaxHeightScrollView contactsSearchScrollView,
      LinearLayout favoritesListEmpty, PowerSpinnerView favoritesListSelector,
      ConstraintLayout fragmentFavoriteContactsList, TextView noFavoriteBody,
      TextView noFavoriteTitle, ImageView noFavoritesImage, ImageView noSearchResultsImage,
      TextView noSearchResultsTitle, TextView searchPrefix, LinearLayout searchResultsListEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactsSearch = contactsSearch;
    this.contactsSearchListRecycler = contactsSearchListRecycler;
    this.contactsSearchScrollView = contactsSearchScrollView;
    this.favoritesListEmpty = favoritesListEmpty;
    this.favoritesListSelector = favoritesListSelector;
    this.fragmentFavoriteContactsList = fragmentFavoriteContactsList;
    this.noFavoriteBody = noFavoriteBody;
    this.noFavoriteTitle = noFavoriteTitle;
    this.noFavoritesImage = noFavoritesImage;
    this.noSearchResultsImage = noSearchResultsImage;
    this.noSearchResultsTitle = noSearchResultsTitle;
    this.searchPrefix = searchPrefix;
    this.searchResultsListEmpty = searchResultsListEmpty;
  }

  /**
   * Abstract so the subclass can decide whether a new view model marks bits dirty and requests a
   * rebind.
   */
  public abstract void setViewmodel(@Nullable FavoritesViewModel viewmodel);

  @Nullable
  public FavoritesViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setModel(@Nullable FavoritesModel model);

  @Nullable
  public FavoritesModel getModel() {
    return mModel;
  }

  /**
   * Forwards to the deprecated four-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static FragmentFavoriteContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.fragment_favorite_contact_list under root and returns the
   * binding typed to this class.
   */
  @NonNull
  @Deprecated
  public static FragmentFavoriteContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFavoriteContactListBinding>inflateInternal(inflater, R.layout.fragment_favorite_contact_list, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment, so the caller must add the returned root view to a container
   * itself.
   */
  @NonNull
  public static FragmentFavoriteContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFavoriteContactListBinding>inflateInternal(inflater, R.layout.fragment_favorite_contact_list, null, false, component);
  }

  /**
   * Wraps an existing view tree from this layout. The two-argument overload casts the base bind
   * result to this type.
   */
  public static FragmentFavoriteContactListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFavoriteContactListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentFavoriteContactListBinding)bind(component, view, R.layout.fragment_favorite_contact_list);
  }
}
