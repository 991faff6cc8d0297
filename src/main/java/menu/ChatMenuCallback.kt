/*
 * Builds and answers a chat item's long-press menu. onCreateContextMenu adds Copy, Share and
 * Delete only for a ContextMenuRecyclerView info with a position of 0 or more while no answer is
 * being generated, and it makes this object the click handler of each item. onMenuItemClick reads
 * the same position back from the item's menuInfo and takes that message's text from the
 * activity's shared chat list before acting on it.
 */
package menu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_ArtGeneratorActivity
import com.ixlarel.chatbot.assistant.customeView.ContextMenuRecyclerView

/**
 * The long-press menu of a chat item, as ContextMenuRecyclerView reports it: copy, share, delete.
 * No menu while an answer is in progress.
 */
class ChatMenuCallback(private val activity: SYCT_ArtGeneratorActivity) :
    View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        // When any of these checks fails, no items are added to the menu.
        if (menuInfo !is ContextMenuRecyclerView.ContextMenuInfo || menuInfo.position < 0 || activity.chatAdapter.isAnswering()) return
        menu.add(0, COPY, 0, R.string.chat_copy).setOnMenuItemClickListener(this)
        menu.add(0, SHARE, 1, R.string.chat_share).setOnMenuItemClickListener(this)
        menu.add(0, DELETE, 2, R.string.chat_delete).setOnMenuItemClickListener(this)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // This cast relies on items being added only when menuInfo had this type.
        val position = (item.menuInfo as ContextMenuRecyclerView.ContextMenuInfo).position
        val text = SYCT_ArtGeneratorActivity.chatList[position].text
        when (item.itemId) {
            COPY -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.ai_chat), text))
                Toast.makeText(activity, R.string.chat_copied, Toast.LENGTH_SHORT).show()
            }
            // Wraps the text in a plain-text send intent inside a chooser that has no title.
            SHARE -> activity.startActivity(Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
            // Deletion goes through the adapter, so the list and its display are changed there.
            DELETE -> activity.chatAdapter.delete(position)
        }
        // True marks the click as handled for every id.
        return true
    }

    private companion object {
        const val COPY = 1
        const val SHARE = 2
        const val DELETE = 3
    }
}
