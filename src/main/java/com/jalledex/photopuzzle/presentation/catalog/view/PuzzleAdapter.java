/*
 * RecyclerView adapter that shows one category's puzzles as rows inflated from
 * puzzle_selection_item. A full bind sets the puzzle image and then takes one of two paths. A
 * locked puzzle gets a grey image, the locked marker and a toast-only click. An unlocked puzzle
 * shows its best moves and time and gets a click that passes the category position, row position
 * and puzzle to onPuzzleSelected. A bind with a PuzzlePayload first sets the row's loading
 * indicator, then falls through to the base implementation.
 */
package com.jalledex.photopuzzle.presentation.catalog.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.domain.catalog.model.Puzzle;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PuzzleAdapter extends RecyclerView.Adapter<PuzzleAdapter.PuzzleViewHolder> {

    private final List<Puzzle> puzzles;
    /**
     * Passed unchanged as the first argument of every selection callback, next to the row
     * position.
     */
    private final int categoryPosition;
    /**
     * Receives (categoryPosition, row position, puzzle) when an unlocked row is clicked; the
     * constructor casts the wildcard-typed argument to this exact type.
     */
    private final Function3<Integer, Integer, Puzzle, Unit> onPuzzleSelected;

    public PuzzleAdapter(
            List<Puzzle> puzzles,
            int categoryPosition,
            Function3<? super Integer, ? super Integer, ? super Puzzle, Unit> onPuzzleSelected) {
        Intrinsics.checkParameterIsNotNull(puzzles, "puzzles");
        Intrinsics.checkParameterIsNotNull(onPuzzleSelected, "onPuzzleSelected");
        this.puzzles = puzzles;
        this.categoryPosition = categoryPosition;
        this.onPuzzleSelected = (Function3<Integer, Integer, Puzzle, Unit>) onPuzzleSelected;
    }

    @Override
    public PuzzleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so its layout params apply to the inflated row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.puzzle_selection_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new PuzzleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PuzzleViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The position must be inside the list; an index past its end throws before anything on
        // the row is changed.
        Puzzle puzzle = this.puzzles.get(position);
        holder.getImageView().setImageResource(puzzle.getImageResourceId());
        // Rows are recycled, so both branches set the locked, moves and duration visibility and
        // the grey filter, and replace the click listener. If one is skipped, state from the
        // previously bound puzzle stays on the row.
        if (puzzle.isLocked()) {
            holder.getLockedView().setVisibility(View.VISIBLE);
            holder.getMovesView().setVisibility(View.INVISIBLE);
            holder.getDurationView().setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(LockedClickListener.INSTANCE);
            // Each locked bind builds a new saturation-0 filter, so the image is drawn in greys
            // until an unlocked bind clears it.
            holder.getImageView().setColorFilter(createGrayscaleFilter());
        } else {
            // An uncompleted puzzle shows "-" here and in the duration text instead of a score.
            holder.getMovesView().setText(movesText(puzzle));
            TextView duration = holder.getDurationView();
            Context context = holder.getDurationView().getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "holder.duration.context");
            // The duration string is formatted with the application context reached through the
            // duration view.
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(applicationContext, "holder.duration.context.applicationContext");
            duration.setText(durationText(applicationContext, puzzle));
            holder.getLockedView().setVisibility(View.INVISIBLE);
            holder.getMovesView().setVisibility(View.VISIBLE);
            holder.getDurationView().setVisibility(View.VISIBLE);
            holder.getImageView().clearColorFilter();
            // The listener keeps the position and puzzle from this bind, so a row that moves
            // without being rebound still reports its old position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onPuzzleSelected.invoke(categoryPosition, position, puzzle);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(PuzzleViewHolder holder, int position, List<Object> payloads) {
        // Starts true and turns false only for a PuzzlePayload with loading false:
        // PuzzlePayload(true) gives VISIBLE, PuzzlePayload(false) gives INVISIBLE.
        boolean loading = true;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(payloads, "payloads");
        // Only the first payload is read; with no payloads, or a first payload of another type,
        // the loading view is left as it was.
        if (!payloads.isEmpty()) {
            Object obj = payloads.get(0);
            if (obj instanceof PuzzlePayload) {
                View loadingView = holder.getLoadingView();
                if (!((PuzzlePayload) obj).isLoading()) {
                    loading = false;
                }
                loadingView.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
            }
        }
        // The base implementation calls the two-argument onBindViewHolder, so every partial bind
        // also rebinds the whole row after the loading indicator is set.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return this.puzzles.size();
    }

    /**
     * Saturation 0 removes all colour, so the image keeps only its brightness.
     */
    private final ColorFilter createGrayscaleFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.0f);
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * A completed puzzle with best score 42 shows "42"; an uncompleted one shows "-".
     */
    private final String movesText(Puzzle puzzle) {
        return puzzle.isCompleted() ? String.valueOf(puzzle.getBestScore()) : "-";
    }

    private final String durationText(Context context, Puzzle puzzle) {
        // The best time is formatted into the duration string resource only for a completed
        // puzzle.
        return puzzle.isCompleted() ? context.getString(R.string.duration, puzzle.getBestTime()) : "-";
    }

    /**
     * Value object sent as a partial-bind payload; equals compares only the loading flag, and
     * hashCode returns 1 for true and 0 for false, so equal payloads hash alike.
     */
    public static final class PuzzlePayload {

        private final boolean loading;

        public PuzzlePayload(boolean loading) {
            this.loading = loading;
        }

        public final boolean isLoading() {
            return this.loading;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof PuzzlePayload) {
                    PuzzlePayload puzzlePayload = (PuzzlePayload) obj;
                    if (this.loading == puzzlePayload.loading) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return loading ? 1 : 0;
        }

        @Override
        public String toString() {
            return "PuzzlePayload(loading=" + this.loading + ")";
        }
    }

    /**
     * Looks up the row's five child views once, when the holder is created, so binds only call
     * setters. A null lookup makes the Kotlin runtime check throw, so a layout that lacks any of
     * these ids fails when the row is created, not when it is bound.
     */
    public final class PuzzleViewHolder extends RecyclerView.ViewHolder {
        private final TextView durationView;
        private final ImageView imageView;
        private final View loadingView;
        private final View lockedView;
        private final TextView movesView;

        public PuzzleViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View image = itemView.findViewById(R.id.puzzle_image);
            Intrinsics.checkExpressionValueIsNotNull(image, "itemView.findViewById(R.id.puzzle_image)");
            this.imageView = (ImageView) image;
            View movements = itemView.findViewById(R.id.puzzle_movements);
            Intrinsics.checkExpressionValueIsNotNull(movements, "itemView.findViewById(R.id.puzzle_movements)");
            this.movesView = (TextView) movements;
            View duration = itemView.findViewById(R.id.puzzle_duration);
            Intrinsics.checkExpressionValueIsNotNull(duration, "itemView.findViewById(R.id.puzzle_duration)");
            this.durationView = (TextView) duration;
            View locked = itemView.findViewById(R.id.puzzle_locked);
            Intrinsics.checkExpressionValueIsNotNull(locked, "itemView.findViewById(R.id.puzzle_locked)");
            this.lockedView = locked;
            View loading = itemView.findViewById(R.id.puzzle_loading);
            Intrinsics.checkExpressionValueIsNotNull(loading, "itemView.findViewById(R.id.puzzle_loading)");
            this.loadingView = loading;
        }

        public final TextView getDurationView() {
            return this.durationView;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final View getLoadingView() {
            return this.loadingView;
        }

        public final View getLockedView() {
            return this.lockedView;
        }

        public final TextView getMovesView() {
            return this.movesView;
        }
    }
}
