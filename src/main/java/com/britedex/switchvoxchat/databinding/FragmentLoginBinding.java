/*
 * Holds typed references to the login form's views, from its text fields and button to its layout
 * guidelines, plus two bindable variables, a LoginViewModel and a LoginModel. The constructor
 * fills every view field once from the inflated tree. After that, callers set the variables
 * through the abstract setters, which the concrete binding implements, and read them back through
 * the getters. All six inflate and bind overloads lead to ViewDataBinding with
 * R.layout.fragment_login, and the shorter ones add the default binding component.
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
 * Holds the views of fragment_login.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  /**
   * Entered text is read through these EditText references directly; nothing in this class copies
   * it into the model.
   */
  @NonNull
  public final android.widget.EditText extensionText;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fragmentLogin;

  /**
   * Guidelines are invisible layout anchors; they get fields here only because they carry ids in
   * the layout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline leadingGuideline;

  @NonNull
  public final android.widget.Button loginButton;

  @NonNull
  public final android.widget.TextView loginError;

  @NonNull
  public final android.widget.EditText passwordText;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.EditText serverText;

  @NonNull
  public final android.widget.ImageView swvxChatLogoView;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline trailingGuideline;

  /**
   * Both variables start null and change only through the abstract setters below.
   */
  @Bindable
  protected com.britedex.switchvoxchat.login.LoginViewModel mViewmodel;

  @Bindable
  protected com.britedex.switchvoxchat.login.LoginModel mModel;

  /**
   * The arguments follow the field order, which is alphabetical by field name, so a caller passing
   * views by position must keep to it.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText extensionText, androidx.constraintlayout.widget.ConstraintLayout fragmentLogin, androidx.constraintlayout.widget.Guideline leadingGuideline, android.widget.Button loginButton, android.widget.TextView loginError, android.widget.EditText passwordText, android.widget.ProgressBar progressBar, android.widget.EditText serverText, android.widget.ImageView swvxChatLogoView, androidx.constraintlayout.widget.Guideline trailingGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extensionText = extensionText;
    this.fragmentLogin = fragmentLogin;
    this.leadingGuideline = leadingGuideline;
    this.loginButton = loginButton;
    this.loginError = loginError;
    this.passwordText = passwordText;
    this.progressBar = progressBar;
    this.serverText = serverText;
    this.swvxChatLogoView = swvxChatLogoView;
    this.trailingGuideline = trailingGuideline;
  }

  @Nullable
  public com.britedex.switchvoxchat.login.LoginViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setViewmodel(@Nullable com.britedex.switchvoxchat.login.LoginViewModel viewmodel);

  @Nullable
  public com.britedex.switchvoxchat.login.LoginModel getModel() {
    return mModel;
  }

  /**
   * Setting the model does not touch any of the view fields above; whether a new model reaches the
   * screen depends on the concrete binding's rebind pass.
   */
  public abstract void setModel(@Nullable com.britedex.switchvoxchat.login.LoginModel model);

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the root gets no layout params from a container, so the caller must
    // attach it and supply them.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
