/*
 * Bundles the view references passed to its constructor into public final fields; nothing here
 * inflates or looks up views, so whoever builds it must pass each one already found in the layout.
 */
package databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/** The views of layout activity_lngs that the language setting screen uses. */
public final class ActivityLngsBinding implements ViewBinding {
    public final CircularRevealRelativeLayout rootView;
    public final ShapeableImageView btnBack;
    public final TextInputEditText edtSearch;
    public final ProgressBar progressBar;
    public final RecyclerView rvLanguageList;
    public final MaterialTextView txtDone;
    public final MaterialTextView txtLangauge;

    /**
     * Takes the views in field order and stores each one unchanged; it does no null checks, so a
     * null argument stays null in its field.
     */
    public ActivityLngsBinding(CircularRevealRelativeLayout rootView, ShapeableImageView btnBack,
                               TextInputEditText edtSearch, ProgressBar progressBar, RecyclerView rvLanguageList,
                               MaterialTextView txtDone, MaterialTextView txtLangauge) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.edtSearch = edtSearch;
        this.progressBar = progressBar;
        this.rvLanguageList = rvLanguageList;
        this.txtDone = txtDone;
        this.txtLangauge = txtLangauge;
    }

    /**
     * Returns the same root on each call, typed as the concrete layout class rather than View.
     */
    @NonNull
    @Override
    public CircularRevealRelativeLayout getRoot() {
        return rootView;
    }
}
