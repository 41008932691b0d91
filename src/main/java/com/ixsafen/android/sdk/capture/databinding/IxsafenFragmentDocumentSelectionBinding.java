/*
 * Binds the document selection layout. inflate() creates the view tree, and bind() looks up the
 * four document buttons and the title by id, in a fixed order, then wraps them together with the
 * scroll-view root. A missing view stops the lookup at once and becomes a NullPointerException
 * naming its resource. A layout change that drops or renames one of these ids therefore fails at
 * bind time instead of later on first use.
 */
package com.ixsafen.android.sdk.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.document.selection.DocumentSelectionButton;
import com.ixsafen.android.sdk.capture.ui.widget.ShadowedScrollView;

/**
 * Holds the five views of ixsafen_fragment_document_selection. bind() only returns once all of them
 * were found, so none of the fields is null.
 */
public final class IxsafenFragmentDocumentSelectionBinding implements ViewBinding {
  @NonNull
  public final DocumentSelectionButton drivingLicence;

  @NonNull
  public final DocumentSelectionButton identityCard;

  @NonNull
  public final DocumentSelectionButton passport;

  @NonNull
  public final DocumentSelectionButton residencePermit;

  @NonNull
  public final TextView title;

  /**
   * bind casts the given view to ShadowedScrollView, so the layout's top element must be that type
   * or a ClassCastException is thrown.
   */
  @NonNull
  private final ShadowedScrollView rootView;

  private IxsafenFragmentDocumentSelectionBinding(@NonNull ShadowedScrollView rootView,
      @NonNull DocumentSelectionButton drivingLicence,
      @NonNull DocumentSelectionButton identityCard, @NonNull DocumentSelectionButton passport,
      @NonNull DocumentSelectionButton residencePermit, @NonNull TextView title) {
    this.rootView = rootView;
    this.drivingLicence = drivingLicence;
    this.identityCard = identityCard;
    this.passport = passport;
    this.residencePermit = residencePermit;
    this.title = title;
  }

  @Override
  @NonNull
  public ShadowedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IxsafenFragmentDocumentSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxsafenFragmentDocumentSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // the parent instead of the new root, and bind needs the root. The root is added by hand
    // afterwards, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ixsafen_fragment_document_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxsafenFragmentDocumentSelectionBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in "id".
    int id;
    // Example: if drivingLicence and identityCard are found but passport is not, id holds
    // R.id.passport at the break and the thrown message names it. residencePermit and title are
    // never looked up.
    missingId: {
      id = R.id.drivingLicence;
      DocumentSelectionButton drivingLicence = ViewBindings.findChildViewById(rootView, id);
      if (drivingLicence == null) {
        break missingId;
      }

      id = R.id.identityCard;
      DocumentSelectionButton identityCard = ViewBindings.findChildViewById(rootView, id);
      if (identityCard == null) {
        break missingId;
      }

      id = R.id.passport;
      DocumentSelectionButton passport = ViewBindings.findChildViewById(rootView, id);
      if (passport == null) {
        break missingId;
      }

      id = R.id.residencePermit;
      DocumentSelectionButton residencePermit = ViewBindings.findChildViewById(rootView, id);
      if (residencePermit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded.
      return new IxsafenFragmentDocumentSelectionBinding((ShadowedScrollView) rootView,
          drivingLicence, identityCard, passport, residencePermit, title);
    }
    // getResourceName returns the id's full resource name, typically in package:type/entry form.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
