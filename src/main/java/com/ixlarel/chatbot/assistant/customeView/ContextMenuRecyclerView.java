/*
 * A RecyclerView that remembers which child asked for a context menu, so menu code can read that
 * child's adapter position and item id. Both showContextMenuForChild overloads save a
 * ContextMenuInfo before handing off to the superclass, and getContextMenuInfo returns whatever
 * was saved last. The saved info is built from the nearest RecyclerView above the child, and is
 * overwritten on every request.
 */
package com.ixlarel.chatbot.assistant.customeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ContextMenuRecyclerView extends RecyclerView {

    /**
     * Null until a child first requests a menu, then replaced on each later request, so it always
     * describes the most recent request.
     */
    private ContextMenuInfo contextMenuInfo;

    /**
     * Holds three values taken at request time: the child view, its adapter position and its item
     * id. All three are final, so the snapshot does not change if the list changes later.
     */
    public static final class ContextMenuInfo implements ContextMenu.ContextMenuInfo {
        private final long id;
        private final View itemView;
        private final int position;

        public ContextMenuInfo(View itemView, int position, long id) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.itemView = itemView;
            this.position = position;
            this.id = id;
        }

        public final long getId() {
            return this.id;
        }

        public final View getItemView() {
            return this.itemView;
        }

        public final int getPosition() {
            return this.position;
        }
    }

    /**
     * Of the three constructors, this one is for creating the view in code; the two AttributeSet
     * variants below are the ones used when inflating from layout XML.
     */
    public ContextMenuRecyclerView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Walks up the view hierarchy until a RecyclerView ancestor is found.
    private final RecyclerView findParentRecyclerView(View view) {
        // Each pass moves one level up. The search starts at the view's parent, so the view itself
        // is never returned. It returns null once the chain ends or reaches a parent that is not a
        // View, such as the window root.
        for (ViewParent parent = view.getParent(); parent != null; parent = view.getParent()) {
            if (parent instanceof RecyclerView) {
                return (RecyclerView) parent;
            }
            if (!(parent instanceof View)) {
                return null;
            }
            view = (View) parent;
        }
        return null;
    }

    private final void saveContextMenuInfo(View view) {
        RecyclerView findParentRecyclerView = findParentRecyclerView(view);
        // When no RecyclerView ancestor exists, both position and id fall back to -1.
        // getChildAdapterPosition and getChildItemId can also return -1 themselves, for example
        // for an item with no valid position or an adapter without stable ids.
        this.contextMenuInfo = new ContextMenuInfo(view, findParentRecyclerView != null ? findParentRecyclerView.getChildAdapterPosition(view) : -1, findParentRecyclerView != null ? findParentRecyclerView.getChildItemId(view) : -1);
    }

    @Override
    public ContextMenuInfo getContextMenuInfo() {
        // Narrows the return type to this class's ContextMenuInfo and returns the last saved
        // snapshot, or null if no child has asked yet.
        return this.contextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        Intrinsics.checkNotNullParameter(originalView, "originalView");
        // The info is saved before delegating, so it is already set by the time the superclass
        // path builds the menu and asks for getContextMenuInfo.
        saveContextMenuInfo(originalView);
        return super.showContextMenuForChild(originalView);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public boolean showContextMenuForChild(View originalView, float x, float y) {
        Intrinsics.checkNotNullParameter(originalView, "originalView");
        // Same ordering as the one-argument overload; x and y are only passed through and are not
        // stored in the info.
        saveContextMenuInfo(originalView);
        return super.showContextMenuForChild(originalView, x, y);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
