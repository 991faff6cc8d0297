/*
 * Stores chat messages in one SQLite table, keyed by message id and grouped by conversation key.
 * addChat writes or replaces a row, getChats reads one conversation back in rowid order, and
 * deleteChat removes a single row by id; all three share the helper's database.
 */
package store

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ixlarel.chatbot.assistant.model.SYCT_ChatModel

/** Each conversation's chats (key = the conversation's id), kept in SQLite in the order added. */
class ChatHistoryStore(context: Context) : SQLiteOpenHelper(context, "chat_history.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE chats (id TEXT PRIMARY KEY, chat_key TEXT NOT NULL, type TEXT, text TEXT, date TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun addChat(chat: SYCT_ChatModel) {
        val values = ContentValues()
        values.put("id", chat.id)
        values.put("chat_key", chat.key)
        values.put("type", chat.chatType)
        values.put("text", chat.text)
        values.put("date", chat.date)
        // CONFLICT_REPLACE deletes any row with the same id before inserting, so a re-added chat
        // gets a new rowid and moves to the end of getChats' order.
        writableDatabase.insertWithOnConflict("chats", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun getChats(key: String): ArrayList<SYCT_ChatModel> {
        val chats = ArrayList<SYCT_ChatModel>()
        // The column indexes read below (0 to 3) follow this projection's order; chat_key is not
        // read back because it always equals key.
        readableDatabase.query("chats", arrayOf("id", "type", "text", "date"), "chat_key = ?", arrayOf(key), null, null, "rowid").use {
            while (it.moveToNext()) {
                chats.add(SYCT_ChatModel().apply {
                    id = it.getString(0)
                    this.key = key
                    chatType = it.getString(1)
                    text = it.getString(2)
                    date = it.getString(3)
                })
            }
        }
        return chats
    }

    fun deleteChat(id: String) {
        writableDatabase.delete("chats", "id = ?", arrayOf(id))
    }
}
