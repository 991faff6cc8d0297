package com.ixlarel.chatbot.assistant.SYCT_MD

import android.speech.tts.Voice

/** A text-to-speech voice of the device, named by its language in the device locale (e.g. "Spanish (Spain)"). */
class SYCT_MD_VC(val name: String, val voice: Voice)
