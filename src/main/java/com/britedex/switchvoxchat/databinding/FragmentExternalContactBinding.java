/*
 * Exposes the views of the external-contact form as final fields: name inputs with their labels, a
 * number list with an add button, a favorite toggle, a progress bar, and save and cancel buttons.
 * It also holds the ExternalContactViewModel the layout reads. The concrete binding implements
 * setViewmodel and passes in the views from the layout's binding array. Callers create the binding
 * with inflate or wrap an existing tree with bind, then set the view model.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.britedex.switchvoxchat.R;
import com.britedex.switchvoxchat.externalcontacts.ExternalContactViewModel;

public abstract class FragmentExternalContactBinding extends ViewDataBinding {
  @NonNull
  public final Button addNumberButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RecyclerView externalNumberRecycler;

  @NonNull
  public final ToggleButton favoriteButton;

  @NonNull
  public final TextView favoriteText;

  /**
   * The editable text child; firstNameLabel is the enclosing TextInputLayout, which shows the hint
   * and any error.
   */
  @NonNull
  public final TextInputEditText firstNameField;

  @NonNull
  public final TextInputLayout firstNameLabel;

  @NonNull
  public final TextInputEditText lastNameField;

  @NonNull
  public final TextInputLayout lastNameLabel;

  @NonNull
  public final TextView numbersHeader;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final Button saveButton;

  /**
   * Read through getViewmodel and assigned by the subclass's setViewmodel.
   */
  @Bindable
  protected ExternalContactViewModel mViewmodel;

  /**
   * Fields are assigned from the arguments by position, so the subclass must pass each view in the
   * matching order; several share a type (three Buttons, two TextInputEditTexts), and a swap would
   * still compile.
   */
  protected FragmentExternalContactBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addNumberButton, Button cancelButton,
      RecyclerView externalNumberRecycler, ToggleButton favoriteButton, TextView favoriteText,
      TextInputEditText firstNameField, TextInputLayout firstNameLabel,
      TextInputEditText lastNameField, TextInputLayout lastNameLabel, TextView numbersHeader,
      ProgressBar progressIndicator, Button saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNumberButton = addNumberButton;
    this.cancelButton = cancelButton;
    this.externalNumberRecycler = externalNumberRecycler;
    this.favoriteButton = favoriteButton;
    this.favoriteText = favoriteText;
    this.firstNameField = firstNameField;
    this.firstNameLabel = firstNameLabel;
    this.lastNameField = lastNameField;
    this.lastNameLabel = lastNameLabel;
    this.numbersHeader = numbersHeader;
    this.progressIndicator = progressIndicator;
    this.saveButton = saveButton;
  }

  public abstract void setViewmodel(@Nullable ExternalContactViewModel Viewmodel);

  @Nullable
  public ExternalContactViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Inflates R.layout.fragment_external_contact with the default binding component; attachToRoot
   * decides whether root becomes the parent or only supplies layout parameters.
   */
  @NonNull
  public static FragmentExternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentExternalContactBinding>inflateInternal(inflater, R.layout.fragment_external_contact, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view.
   */
  @NonNull
  public static FragmentExternalContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component in place of the default one.
   */
  @Deprecated
  @NonNull
  public static FragmentExternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentExternalContactBinding>inflateInternal(inflater, R.layout.fragment_external_contact, null, false, component);
  }

  /**
   * Binds to a view tree already inflated from this layout, reusing it instead of inflating.
   */
  @NonNull
  public static FragmentExternalContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from this layout.
   */
  @Deprecated
  @NonNull
  public static FragmentExternalContactBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentExternalContactBinding)bind(component, view, R.layout.fragment_external_contact);
  }
}
