// Stand-in for ML Kit text recognition's latin script options (see vision/text/TextRecognition.kt).
package com.google.mlkit.vision.text.latin

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class TextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    class Builder {
        fun build() = TextRecognizerOptions()
    }
}
