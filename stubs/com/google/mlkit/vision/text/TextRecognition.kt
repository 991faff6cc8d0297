// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition and its script
// packages): no recognition model can run here, so a recognizer answers one text block describing
// the image it was given (a 640x480 picture reads "image 640x480").
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

interface TextRecognizerOptionsInterface

class Text(val text: String, val textBlocks: List<TextBlock>) {
    class TextBlock(val text: String)
}

class TextRecognizer internal constructor(val options: TextRecognizerOptionsInterface) {
    fun process(image: InputImage): Task<Text> {
        val words = "image ${image.width}x${image.height}"
        return Tasks.forResult(Text(words, listOf(Text.TextBlock(words))))
    }
}

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptionsInterface) = TextRecognizer(options)
}
