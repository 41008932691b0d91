/*
 * Binds the inflated capture layout. bind looks up the one required child by its ID and wraps it,
 * together with the root cast to FrameLayout, in a holder whose fields never change.
 */
package com.ixsafen.android.sdk.capture.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsafen.active.video.capture.IxsafenActiveVideoCaptureView;
import com.ixsafen.android.sdk.capture.R;

/**
 * Holds the capture view of ixsafen_fragment_active_video_capture.
 */
public final class IxsafenFragmentActiveVideoCaptureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IxsafenActiveVideoCaptureView activeVideoCaptureView;

  private IxsafenFragmentActiveVideoCaptureBinding(@NonNull FrameLayout rootView,
      @NonNull IxsafenActiveVideoCaptureView activeVideoCaptureView) {
    this.rootView = rootView;
    this.activeVideoCaptureView = activeVideoCaptureView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxsafenFragmentActiveVideoCaptureBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to one shared throw that names the missing
    // ID, while a found view returns from inside the block.
    missingId: {
      id = R.id.activeVideoCaptureView;
      IxsafenActiveVideoCaptureView activeVideoCaptureView =
          ViewBindings.findChildViewById(rootView, id);
      if (activeVideoCaptureView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout, and any other root fails with
      // ClassCastException.
      return new IxsafenFragmentActiveVideoCaptureBinding((FrameLayout) rootView,
          activeVideoCaptureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
