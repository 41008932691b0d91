/*
 * Declares a class built from a Context, with no members.
 */
package com.ixsafen.android.sdk.capture.common.preferences

import android.content.Context

class PreferencesManager(context: Context)
