// Stand-in for ML Kit text recognition's chinese script options (see vision/text/TextRecognition.kt).
package com.google.mlkit.vision.text.chinese

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class ChineseTextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    class Builder {
        fun build() = ChineseTextRecognizerOptions()
    }
}
