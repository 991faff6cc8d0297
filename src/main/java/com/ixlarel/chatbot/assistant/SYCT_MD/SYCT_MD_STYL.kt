package com.ixlarel.chatbot.assistant.SYCT_MD

/** One style of the text-to-image grid: its id, name (sent to the backend), picture and premium mark. */
class SYCT_MD_STYL(val id: Int, val name: String, val image: Int, val isPremium: Boolean)
