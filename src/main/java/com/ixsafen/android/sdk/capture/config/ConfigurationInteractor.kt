/*
 * Declares a class built from the host's IxsafenConfig, with no members.
 */
package com.ixsafen.android.sdk.capture.config

import com.ixsafen.android.sdk.capture.IxsafenConfig

class ConfigurationInteractor(ixsafenConfig: IxsafenConfig)
