// Stands in for ML Kit's Latin text recognizer options (com.google.mlkit:text-recognition): the
// tesseract stand-in has nothing to set.
package com.google.mlkit.vision.text.latin

class TextRecognizerOptions private constructor() {
    class Builder {
        fun build() = TextRecognizerOptions()
    }
}
