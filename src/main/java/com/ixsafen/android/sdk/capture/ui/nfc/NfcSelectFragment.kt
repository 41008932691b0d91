/*
 * Builds the screen that asks whether to scan the document's chip over NFC or skip it. It picks
 * passport or card texts and image from the document type stored in the fragment arguments.
 * Instances must come from createInstance so that the type is present, and the two buttons pass
 * the user's choice to nextActionListener.
 */
package com.ixsafen.android.sdk.capture.ui.nfc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.PageFragment
import com.ixsafen.android.sdk.capture.ui.widget.Button

internal class NfcSelectFragment : PageFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.ixsafen_fragment_nfc_select, container, false)

        // The safe cast yields null when the arguments are absent, the key is missing or the
        // stored value is another type.
        val docType = arguments?.getSerializable(DOCUMENT_TYPE_KEY) as? DocumentType

        // Only PASSPORT gets the passport texts and image; every other type, including a null one,
        // shows the card variant.
        if (docType == DocumentType.PASSPORT) {
            view.findViewById<TextView>(R.id.title).setText(R.string.ixsafen_nfc_select_title_passport)
            view.findViewById<TextView>(R.id.subtitle).setText(R.string.ixsafen_nfc_select_subtitle_passport)
            view.findViewById<TextView>(R.id.stepTitle).setText(R.string.ixsafen_nfc_select_body_passport)
            view.findViewById<ImageView>(R.id.docTypeImage).setImageResource(R.drawable.ixsafen_ic_nfc_passport)
            view.findViewById<Button>(R.id.primaryAction).setText(R.string.ixsafen_nfc_select_button_primary_passport)
            view.findViewById<Button>(R.id.secondaryAction).setText(R.string.ixsafen_nfc_select_button_secondary_passport)
        } else {
            view.findViewById<TextView>(R.id.title).setText(R.string.ixsafen_nfc_select_title_card)
            view.findViewById<TextView>(R.id.subtitle).setText(R.string.ixsafen_nfc_select_subtitle_card)
            view.findViewById<TextView>(R.id.stepTitle).setText(R.string.ixsafen_nfc_select_body_card)
            view.findViewById<ImageView>(R.id.docTypeImage).setImageResource(R.drawable.ixsafen_ic_nfc_card)
            view.findViewById<Button>(R.id.primaryAction).setText(R.string.ixsafen_nfc_select_button_primary_card)
            view.findViewById<Button>(R.id.secondaryAction).setText(R.string.ixsafen_nfc_select_button_secondary_card)
        }

        // The listener is read at click time, and the safe call makes a click do nothing when no
        // listener is set.
        view.findViewById<Button>(R.id.primaryAction).setOnClickListener {
            nextActionListener?.onNfcScanClicked()
        }
        view.findViewById<Button>(R.id.secondaryAction).setOnClickListener {
            nextActionListener?.onSkipNfcScanClicked()
        }

        return view
    }

    companion object {

        /**
         * createInstance writes under this key and onCreateView reads it back, so both must use
         * the same key.
         */
        private const val DOCUMENT_TYPE_KEY = "document_type_key"

        /**
         * The type is stored in a fresh Bundle set as the fragment arguments, which Android keeps
         * when it recreates the fragment.
         */
        fun createInstance(
            documentType: DocumentType
        ) = NfcSelectFragment().apply {
            val args = Bundle()
            args.putSerializable(DOCUMENT_TYPE_KEY, documentType)
            arguments = args
        }
    }
}
