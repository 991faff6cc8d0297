package com.google.android.gms.internal.firebase_auth_api;

import android.view.View;

import views.ViewFinder;

/** The screens' child view lookup by id under its shrunk name: {@link ViewFinder}. */
public final class p9_2 {
    private p9_2() {
    }

    public static View g(View view, int id) {
        return ViewFinder.findChildView(id, view);
    }
}
