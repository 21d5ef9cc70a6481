package com.jalledex.photopuzzle.presentation.catalog.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.domain.catalog.model.Category;
import com.jalledex.photopuzzle.domain.catalog.model.Puzzle;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * The CategoryAdapter class is responsible for managing the display of all puzzles in each category.
 * <p>
 * This adapter is used in the RecyclerView of the [CatalogActivity] to manage and display a list
 * of categories, each with its puzzles.
 * <p>The adapter does the following:
 * <ul>
 *     <li>Displays a list of [Category] objects, each containing its own [Puzzle] objects.</li>
 *     <li>Acts as a layer between the data model ([Category] and [Puzzle] objects) and RecyclerView views.</li>
 * </ul>
 *
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private final List<Category> categories;
    private final Function3<Integer, Integer, Puzzle, Unit> onPuzzleSelected;

    /**
     * Constructor for CategoryAdapter.
     * @param categories The list of categories to be displayed in the RecyclerView
     * @param onPuzzleSelected Callback function that will be called when a puzzle is clicked, receiving the category position, puzzle position, and the selected puzzle.
     */
    public CategoryAdapter(List<Category> categories, Function3<? super Integer, ? super Integer, ? super Puzzle, Unit> onPuzzleSelected) {
        super();
        Intrinsics.checkParameterIsNotNull(categories, "categories");
        Intrinsics.checkParameterIsNotNull(onPuzzleSelected, "onPuzzleSelected");
        this.categories = categories;
        // The cast only narrows the wildcard generic type; the same callback object is stored.
        this.onPuzzleSelected = (Function3<Integer, Integer, Puzzle, Unit>) onPuzzleSelected;
    }

    /**
     * Finds the position of a specific category in the adapter's list.
     *
     * @param category The category to find
     * @return The index of the category in the list, or -1 if not found
     */
    public final int indexOfCategory(Category category) {
        Intrinsics.checkParameterIsNotNull(category, "category");
        // Matching relies on Category.equals, and with duplicate categories the first index is
        // returned.
        return this.categories.indexOf(category);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new CategoryViewHolder(view);
    }

    /**
     * Binds data to a specific position in the RecyclerView.
     * Sets up the category name and creates a nested RecyclerView for the puzzles in this category.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the item at the given position
     * @param position The position of the item within the adapter's data set
     */
    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Category category = this.categories.get(position);
        holder.getCategoryName().setText(category.getNameResourceId());
        // A new nested adapter is created on every full bind. It receives this row's position,
        // which the callback reports as its first argument.
        holder.getPuzzleList().setAdapter(new PuzzleAdapter(category.getPuzzles(), position, this.onPuzzleSelected));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(payloads, "payloads");
        // Only payloads.get(0) is read, and any further payloads in the list are not applied. A
        // first payload of another type is ignored without a rebind.
        if (!payloads.isEmpty()) {
            Object payload = payloads.get(0);
            if (payload instanceof CategoryPayload) {
                RecyclerView.Adapter puzzleAdapter = holder.getPuzzleList().getAdapter();
                // If the nested list has no adapter yet, the update is skipped.
                if (puzzleAdapter != null) {
                    CategoryPayload categoryPayload = (CategoryPayload) payload;
                    puzzleAdapter.notifyItemChanged(categoryPayload.getPuzzlePosition(), new PuzzleAdapter.PuzzlePayload(categoryPayload.isLoading()));
                }
            }
        } else {
            // An empty payload list is passed to the superclass unchanged.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    /**
     * ViewHolder for category items in the RecyclerView.
     * Manages references to the category name TextView and the nested RecyclerView for puzzles.
     */
    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView categoryName;
        private final RecyclerView puzzleList;

        public CategoryViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            View child = view.findViewById(R.id.category_name);
            Intrinsics.checkExpressionValueIsNotNull(child, "itemView.findViewById(R.id.category_name)");
            this.categoryName = (TextView) child;
            child = view.findViewById(R.id.puzzle_list);
            Intrinsics.checkExpressionValueIsNotNull(child, "itemView.findViewById(R.id.puzzle_list)");
            RecyclerView list = (RecyclerView) child;
            this.puzzleList = list;

            // Puzzles are laid out three per row.
            list.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
            list.setAnimation(null); // Clear any view animation
            // Without an item animator, payload updates to loading marks show immediately with no
            // change animation.
            list.setItemAnimator(null); // Disable item animations
        }

        public final TextView getCategoryName() {
            return this.categoryName;
        }

        public final RecyclerView getPuzzleList() {
            return this.puzzleList;
        }
    }

    /**
     * Partial-update payload for a category row. It holds the puzzle position inside that row and
     * whether that puzzle shows as loading.
     */
    public static final class CategoryPayload {
        private final int puzzlePosition;
        private final boolean loading;

        public CategoryPayload(int puzzlePosition, boolean loading) {
            this.puzzlePosition = puzzlePosition;
            this.loading = loading;
        }

        public final boolean isLoading() {
            return this.loading;
        }

        public final int getPuzzlePosition() {
            return this.puzzlePosition;
        }

        @Override
        public boolean equals(Object other) {
            // Value equality on both fields, consistent with hashCode.
            if (this != other) {
                if (other instanceof CategoryPayload) {
                    CategoryPayload that = (CategoryPayload) other;
                    if (this.puzzlePosition == that.puzzlePosition && this.loading == that.loading) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            int position = this.puzzlePosition;
            int loadingValue = this.loading ? 1 : 0;
            // loadingValue is 0 or 1, so the result is position * 31 + loadingValue. For example,
            // position 2 with loading true gives 63.
            return position * 31 + loadingValue;
        }

        @Override
        public String toString() {
            return "CategoryPayload(puzzlePosition=" + this.puzzlePosition + ", loading=" + this.loading + ")";
        }
    }
}
