/*
 * Creates CaptureInfoPresenter objects, which need no dependencies. A single factory instance is
 * shared through a lazily initialised holder, while each get still returns a new presenter.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen;

import dagger.internal.Factory;

public final class CaptureInfoPresenter_Factory implements Factory<CaptureInfoPresenter> {
  @Override
  public CaptureInfoPresenter get() {
    return newInstance();
  }

  public static CaptureInfoPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CaptureInfoPresenter newInstance() {
    return new CaptureInfoPresenter();
  }

  private static final class InstanceHolder {
    private static final CaptureInfoPresenter_Factory INSTANCE = new CaptureInfoPresenter_Factory();
  }
}
