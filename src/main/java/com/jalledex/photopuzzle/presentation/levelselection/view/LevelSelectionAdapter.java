/*
 * Binds a list of Level objects to a RecyclerView, one button per level. Each button shows the
 * level's name and gets a background picked from five drawables by its position. A click passes
 * that level to the callback given to the constructor.
 */
package com.jalledex.photopuzzle.presentation.levelselection.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalledex.photoPuzzle.R;
import com.jalledex.photopuzzle.level.model.Level;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LevelSelectionAdapter extends RecyclerView.Adapter<LevelSelectionAdapter.LevelViewHolder> {

    public static final class LevelViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final Button button;

        public LevelViewHolder(@NonNull View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");

            // The button is found once per holder and then reused each time the holder is bound
            // again.
            View levelButton = itemView.findViewById(R.id.level_button);
            Intrinsics.checkExpressionValueIsNotNull(levelButton, "itemView.findViewById(R.id.level_button)");
            button = (Button) levelButton;
        }

        @NonNull
        public final Button getButton() {
            return button;
        }
    }

    @NonNull
    private final List<Level> levels;

    @NonNull
    private final Function1<Level, Unit> onLevelSelected;

    @Override
    public int getItemCount() {
        return this.levels.size();
    }

    @NonNull
    @Override
    public LevelSelectionAdapter.LevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_selection_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new LevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LevelSelectionAdapter.LevelViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The level is captured for this bind only. The listener is replaced on every bind, so a
        // recycled row reports its current level and not an earlier one.
        final Level level = this.levels.get(position);
        holder.getButton().setText(level.getName());

        holder.getButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                onLevelSelected.invoke(level);
            }
        });
        holder.getButton().setBackgroundResource(getLevelIcon(position));
    }

    // Cycles through the five level button backgrounds.
    private final int getLevelIcon(int position) {
        // Example: position 7 gives 7 % 5 = 2, so level_5x5_button. Position 12 wraps to the same
        // icon.
        int icon = R.drawable.level_3x3_button;
        switch (position % 5) {
            case 0:
                icon = R.drawable.level_3x3_button;
                break;
            case 1:
                icon = R.drawable.level_4x4_button;
                break;
            case 2:
                icon = R.drawable.level_5x5_button;
                break;
            case 3:
                icon = R.drawable.level_6x6_button;
                break;
            case 4:
                icon = R.drawable.level_7x7_button;
                break;
        }

        return icon;
    }

    @SuppressWarnings("unchecked")
    public LevelSelectionAdapter(@NonNull List<Level> levels, @NonNull Function1<? super Level, Unit> onLevelSelected) {
        super();
        Intrinsics.checkParameterIsNotNull(levels, "levels");
        Intrinsics.checkParameterIsNotNull(onLevelSelected, "onLevelSelected");
        this.levels = levels;
        this.onLevelSelected = (Function1<Level, Unit>) onLevelSelected;
    }
}
