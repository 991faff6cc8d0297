package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The screens' lookup of a child view by id, on the view binding library's. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findChildView(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}
