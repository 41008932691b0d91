/*
 * Binds the loading layout. inflate() builds the view tree, and bind() finds the progress bar and
 * then the message text before wrapping both with the RelativeLayout root. A lookup that finds
 * nothing ends the search and throws NullPointerException carrying that view's resource name.
 */
package com.ixsafen.android.sdk.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsafen.android.sdk.capture.R;

/**
 * Holds the progress bar and message text of ixsafen_fragment_loading. Both are non-null once
 * bind() returns.
 */
public final class IxsafenFragmentLoadingBinding implements ViewBinding {
  /**
   * bind casts the passed view to RelativeLayout, so the layout's top element has to be one, or a
   * ClassCastException is thrown.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvMessage;

  private IxsafenFragmentLoadingBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pb,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.pb = pb;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxsafenFragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxsafenFragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the new root rather than the parent.
    // When attachToParent is true, the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.ixsafen_fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxsafenFragmentLoadingBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in "id".
    int id;
    // If pb is missing, id still holds R.id.pb and tv_message is never searched. If only
    // tv_message is missing, id holds R.id.tv_message when the exception is built.
    missingId: {
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new IxsafenFragmentLoadingBinding((RelativeLayout) rootView, pb, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
