package com.ixlarel.chatbot.assistant.SYCT_MD

/** One image the AI backend generated, saved at [image] (a file path). */
class SYAI_MD_RESP(val image: String)
