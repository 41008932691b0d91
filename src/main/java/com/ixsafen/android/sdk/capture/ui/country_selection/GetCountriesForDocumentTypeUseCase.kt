/*
 * Use case built from a Context; it declares no members.
 */
package com.ixsafen.android.sdk.capture.ui.country_selection

import android.content.Context

class GetCountriesForDocumentTypeUseCase(context: Context)
