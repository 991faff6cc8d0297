// Stand-in for ML Kit text recognition's devanagari script options (see vision/text/TextRecognition.kt).
package com.google.mlkit.vision.text.devanagari

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class DevanagariTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    class Builder {
        fun build() = DevanagariTextRecognizerOptions()
    }
}
