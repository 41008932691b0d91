/*
 * Declares a class built from an identity interactor and the local remote config, with no members.
 */
package com.ixsafen.android.sdk.capture.internal.metadata

import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig

class PhotoMetadataHelper(
    identityInteractor: IdentityInteractor,
    ixsafenRemoteConfig: IxsafenRemoteConfig
)
