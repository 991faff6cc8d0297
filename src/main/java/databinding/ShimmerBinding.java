package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/** The loading placeholder (layout shimmer_native_medium) shown in a native ad slot until the ad loads. */
public final class ShimmerBinding implements ViewBinding {
    public final ShimmerFrameLayout rootView;

    private ShimmerBinding(ShimmerFrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ShimmerBinding bind(@NonNull View view) {
        if (!(view instanceof ShimmerFrameLayout)) throw new NullPointerException("rootView");
        return new ShimmerBinding((ShimmerFrameLayout) view);
    }

    @NonNull
    @Override
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }
}
