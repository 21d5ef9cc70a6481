/*
 * Shared click listener for locked puzzle rows: any click shows a short toast with the
 * puzzle_locked text, using the context of the view that was clicked.
 */
package com.jalledex.photopuzzle.presentation.catalog.view;

import android.view.View;
import android.widget.Toast;

import com.jalledex.photoPuzzle.R;

import kotlin.jvm.internal.Intrinsics;

final class LockedClickListener implements View.OnClickListener {
    public static final LockedClickListener INSTANCE = new LockedClickListener();

    LockedClickListener() {
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        Toast.makeText(view.getContext(), R.string.puzzle_locked, Toast.LENGTH_SHORT).show();
    }
}
