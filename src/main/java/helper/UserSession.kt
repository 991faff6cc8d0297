package helper

import android.content.Context

/** A free user's allowance of chat answers, counted down in "prefFile". */
class UserSession(context: Context) {
    private val prefs = context.getSharedPreferences("prefFile", Context.MODE_PRIVATE)

    fun freeChatsLeft(): Int = prefs.getInt(KEY_FREE_CHATS, FREE_CHATS)

    fun useFreeChat() {
        prefs.edit().putInt(KEY_FREE_CHATS, maxOf(0, freeChatsLeft() - 1)).apply()
    }

    companion object {
        const val KEY_FREE_CHATS = "ChatCounter"
        const val FREE_CHATS = 10
    }
}
