/*
 * Presenter built from the country list and current country use cases.
 */
package com.ixsafen.android.sdk.capture.ui.country_selection

class CountrySelectionPresenter(
    getCountriesForDocumentType: GetCountriesForDocumentTypeUseCase,
    getCurrentCountryCode: GetCurrentCountryCodeUseCase
)
