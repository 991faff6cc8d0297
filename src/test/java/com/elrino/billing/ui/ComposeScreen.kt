/*
 * Lets Robolectric tests read and click a Compose screen. It finds the Compose root in the
 * activity's view tree, flattens its semantics tree and matches nodes by their text.
 */
package com.elrino.billing.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Reads and taps a Compose screen through its semantics, as accessibility services do. */
object ComposeScreen {
    /**
     * Depth-first search: the first view that is a RootForTest wins, with children searched in
     * order.
     */
    private fun root(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }

    /**
     * Pre-order: each node comes before its descendants.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun all(activity: Activity): List<SemanticsNode> {
        // Lets pending composition and posts run for half a second first; the !! throws
        // NullPointerException when no Compose root is found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return nodes(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)
    }

    /**
     * A node with several text parts joins them with spaces; a node without text gives an empty
     * string.
     */
    private fun text(node: SemanticsNode) =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") { it.text }

    fun texts(activity: Activity): List<String> = all(activity).map { text(it) }.filter { it.isNotEmpty() }

    fun click(activity: Activity, label: String) {
        // first throws NoSuchElementException when no clickable node has exactly this label.
        all(activity).first { text(it) == label && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Idles again so the click's effects land before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
