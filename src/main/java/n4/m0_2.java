package n4;

import android.view.View;

import views.ViewFinder;

/** The screens' child view lookup by id under its shrunk name: {@link ViewFinder}. */
public final class m0_2 {
    private m0_2() {
    }

    public static View d(View root, int id) {
        return ViewFinder.findChildView(id, root);
    }
}
