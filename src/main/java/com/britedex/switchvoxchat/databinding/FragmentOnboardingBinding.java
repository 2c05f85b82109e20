/*
 * Holds direct references to the onboarding layout's root, title, description and image views. The
 * binding is built either by inflating that layout or by binding an existing view tree. bind looks
 * up each required child by id and throws if any is absent.
 */
package com.britedex.switchvoxchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britedex.switchvoxchat.R;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView title;

  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView image,
      @NonNull ConstraintLayout main, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.main = main;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root rather than the
    // parent. It is attached afterwards only when asked.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this labeled block on the first view not found, leaving id set to
    // that view's id for the error message.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = androidx.preference.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root itself serves as main and is cast without a check, so a root that isn't a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentOnboardingBinding((ConstraintLayout) rootView, description, image, main,
          title);
    }
    // getResourceName gives the full package:type/name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
