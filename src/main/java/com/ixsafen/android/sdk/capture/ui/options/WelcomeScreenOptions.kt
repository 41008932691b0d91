/*
 * Options class for the welcome screen; it declares no members.
 */
package com.ixsafen.android.sdk.capture.ui.options

class WelcomeScreenOptions
