package util

import java.util.UUID

/** Ids of conversations and chat items. */
object IdGenerator {
    @JvmStatic
    fun newId(): String = UUID.randomUUID().toString()
}
