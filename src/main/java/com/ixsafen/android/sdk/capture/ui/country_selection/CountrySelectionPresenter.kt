package com.ixsafen.android.sdk.capture.ui.country_selection

class CountrySelectionPresenter(
    private val getCountriesForDocumentType: GetCountriesForDocumentTypeUseCase,
    private val getCurrentCountryCode: GetCurrentCountryCodeUseCase
)
