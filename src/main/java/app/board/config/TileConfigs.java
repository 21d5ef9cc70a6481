/*
 * Builds TileConfig holders from styled attributes, falling back to theme-resolved color
 * resources, and copies one holder's values onto another. readConfiguration starts from
 * createDefaultConfiguration and then overwrites all five fields, so the red defaults never reach
 * the caller.
 */
package app.board.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.ids.piece.PieceColorIds;
import app.ids.piece.TileStyleable;

public final class TileConfigs {
    
    private static final int defaultPrimaryColor = PieceColorIds.defaultColor;
    /**
     * The secondary fallback reuses the primary color resource, so both default to the same color.
     */
    private static final int defaultSecondaryColor = defaultPrimaryColor;
    private static final int defaultTertiaryColor = PieceColorIds.textColor;
    
    /**
     * Resolves against the context's theme, so theme-dependent colors come out as the current
     * theme defines them.
     */
    private int resolveColor(Context context, int colorId) {
        return ResourcesCompat.getColor(context.getResources(), colorId, context.getTheme());
    }
    
    /**
     * Mutates the target in place and leaves the source untouched; both arguments must be
     * non-null.
     */
    public final void copyConfiguration(TileConfig sourceConfiguration, TileConfig targetConfiguration) {
        targetConfiguration.setTertiaryColor(sourceConfiguration.getTertiaryColor());
        targetConfiguration.setSecondaryColor(sourceConfiguration.getSecondaryColor());
        targetConfiguration.setPrimaryColor(sourceConfiguration.getPrimaryColor());
        targetConfiguration.setVisible(sourceConfiguration.isVisible());
        targetConfiguration.setEnabled(sourceConfiguration.isEnabled());
    }

    public final TileConfig createDefaultConfiguration() {
        // Placeholder values only: disabled, hidden and all red until a caller overwrites them.
        return new TileConfig(false, false, Color.RED, Color.RED, Color.RED);
    }
    
    public final TileConfig readConfiguration(Context context, TypedArray typedArray) {
        TileConfig config = createDefaultConfiguration();
        // With no attribute array, fixed defaults apply: not enabled, visible, accent color for
        // primary and secondary, and the default color for tertiary.
        if (typedArray == null) {
            config.setEnabled(false);
            config.setVisible(true);
            config.setPrimaryColor(ContextCompat.getColor(context, PieceColorIds.accentColor));
            config.setSecondaryColor(ContextCompat.getColor(context, PieceColorIds.accentColor));
            config.setTertiaryColor(ContextCompat.getColor(context, PieceColorIds.defaultColor));
        } else {
            // Each missing attribute falls back separately: enabled to false and visible to true.
            config.setEnabled(typedArray.getBoolean(TileStyleable.enabled, false));
            config.setVisible(typedArray.getBoolean(TileStyleable.visible, true));
            // Fallback colors are resolved eagerly on every call, even when the attribute is
            // present.
            config.setPrimaryColor(typedArray.getColor(TileStyleable.primaryColor, resolveColor(context, defaultPrimaryColor)));
            config.setSecondaryColor(typedArray.getColor(TileStyleable.secondaryColor, resolveColor(context, defaultSecondaryColor)));
            config.setTertiaryColor(typedArray.getColor(TileStyleable.tertiaryColor, resolveColor(context, defaultTertiaryColor)));
        }
        return config;
    }
    
}
