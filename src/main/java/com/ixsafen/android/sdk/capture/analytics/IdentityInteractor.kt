/*
 * A class with no members; DaggerSdkComponent makes one per get().
 */
package com.ixsafen.android.sdk.capture.analytics

class IdentityInteractor
