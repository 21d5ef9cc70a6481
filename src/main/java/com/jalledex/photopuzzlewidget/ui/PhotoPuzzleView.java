/*
 * A rendering view that hosts a tile puzzle drawn by a PuzzleView renderer. The constructor builds
 * a default tile configuration, a dimension resolver and the renderer. It then reads XML
 * attributes that override the configuration and load a starting bitmap from a drawable resource.
 * Callers can later swap the bitmap, board size, configuration and listeners, and each change is
 * passed on to the renderer. onMeasure asks the resolver for a size based on the parent's specs,
 * the current bitmap's pixel size and keepAspectRatio.
 */
package com.jalledex.photopuzzlewidget.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;

import com.jalledex.photopuzzlewidget.ui.measure.DimensionResolver;
import com.jalledex.photopuzzlewidget.ui.measure.PuzzleDimensions;
import com.jalledex.photopuzzlewidget.ui.measure.SizeSpec;
import app.board.core.Board;
import puzzle.listener.PuzzleListener;
import surface.render.RenderView;
import app.ids.piece.PieceDrawableIds;
import app.ids.piece.TileStyleable;
import app.board.config.TileConfig;
import app.board.config.TileConfigs;
import app.board.tile.PieceTile;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoPuzzleView extends RenderView {
    private static final String TAG = PhotoPuzzleView.class.getSimpleName();

    private final TileConfigs configLoader;
    /**
     * One instance owned by the view: new settings are copied into it, and the renderer is handed
     * this same object.
     */
    private final TileConfig configuration;
    private final DimensionResolver measurer;
    private boolean keepAspectRatio;
    private PuzzleView renderer;

    public PhotoPuzzleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        configLoader = new TileConfigs();
        configuration = configLoader.createDefaultConfiguration();
        measurer = new DimensionResolver();
        keepAspectRatio = true;
        renderer = new PuzzleView();

        // Runs only after every field above is assigned, because reading attributes uses
        // configLoader, configuration and renderer.
        init(context, attributeSet);
    }

    /**
     * Returns null when the attribute is absent, so loadBitmap can tell "not set" from set. The
     * default applies only when the attribute is present but is not a resource.
     */
    private Integer getResourceIdOrNull(TypedArray typedArray, int attr, int defValue) {
        return typedArray.hasValue(attr) ? typedArray.getResourceId(attr, defValue) : null;
    }

    private String getStringOrNull(TypedArray typedArray, int attr) {
        // getNonResourceString gives null when the attribute holds a resource reference instead of
        // a literal string.
        return typedArray.hasValue(attr) ? typedArray.getNonResourceString(attr) : null;
    }

    private void init(Context context, AttributeSet attributeSet) {
        readAttributes(context, attributeSet);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The renderer is attached after the attributes are applied, so it starts with the
        // configuration and bitmap already in place.
        setRenderer(renderer);
    }

    private void applyAttributes(TypedArray typedArray) {
        // With no AttributeSet, which happens when the view is created in code, no bitmap is
        // loaded here, and the caller must call setBitmap.
        if (typedArray != null) {
            loadBitmap(getResourceIdOrNull(typedArray, TileStyleable.IMAGE_RESOURCE_ATTR, PieceDrawableIds.placeholderDrawable), getStringOrNull(typedArray, TileStyleable.IMAGE_URI_ATTR));
        }
    }

    private void loadConfiguration(Context context, TypedArray typedArray) {
        // The values read are copied into the existing configuration rather than replacing it, and
        // the renderer gets that shared instance.
        configLoader.copyConfiguration(configLoader.readConfiguration(context, typedArray), configuration);
        renderer.setBoardConfiguration(configuration);
    }

    private void loadBitmap(Integer resourceId, String uri) {
        // If neither attribute is set, the placeholder drawable is used. A resource id takes
        // priority over a uri, and a uri on its own ends in the exception below.
        if (resourceId == null && uri == null) {
            resourceId = PieceDrawableIds.placeholderDrawable;
        }
        if (resourceId != null) {
            Log.d(TAG, "Load bitmap from resourceId");
            // decodeResource returns null when the resource cannot be decoded as a bitmap, and the
            // following check then throws.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            Intrinsics.checkExpressionValueIsNotNull(bitmap, "BitmapFactory.decodeReso\u2026ce(resources, resourceId)");
            renderer.updateBitmap(bitmap);
            return;
        }
        throw new UnsupportedOperationException("Library is not yet prepared for loading images from network. You could try to assign manually the bitmap using setBitmap method");
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        // The recycle in finally returns the attribute array even when loading throws, for example
        // when only a uri was given.
        TypedArray typedArray = attributeSet != null ? context.getTheme().obtainStyledAttributes(attributeSet, TileStyleable.STYLEABLE, 0, 0) : null;
        try {
            loadConfiguration(context, typedArray);
            applyAttributes(typedArray);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    public final void addPuzzleListener(PuzzleListener<PieceTile> puzzleListener) {
        Intrinsics.checkParameterIsNotNull(puzzleListener, "puzzleListener");
        renderer.setPuzzleListener(puzzleListener);
    }

    public final boolean getKeepAspectRatio() {
        return this.keepAspectRatio;
    }

    public final void removePuzzleListener(PuzzleListener<PieceTile> puzzleListener) {
        Intrinsics.checkParameterIsNotNull(puzzleListener, "puzzleListener");
        renderer.removePuzzleListener(puzzleListener);
    }

    public final void reset() {
        Log.d(TAG, "Reset");
        // Only asks the renderer to refresh; the board, bitmap and configuration are left as they
        // are.
        renderer.requestRefresh();
    }

    public final void setBoardSize(int rows, int columns) {
        Log.d(TAG, "Set board size " + rows + " x " + columns);
        // Replaces the board with a new one each call. For example, setBoardSize(3, 4) gives 3
        // rows and 4 columns.
        renderer.setBoard(new Board(rows, columns));
    }

    public final void setKeepAspectRatio(boolean keepAspectRatio) {
        // Takes effect at the next measure pass; nothing here requests a new layout.
        this.keepAspectRatio = keepAspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap bitmap = renderer.getBitmap();
        // With no bitmap yet, the resolver gets 0 by 0 as the image size.
        PuzzleDimensions dimensions = measurer.resolve(keepAspectRatio, new SizeSpec(widthMeasureSpec), new SizeSpec(heightMeasureSpec), bitmap != null ? bitmap.getWidth() : 0, bitmap != null ? bitmap.getHeight() : 0);
        int width = dimensions.getWidth();
        int height = dimensions.getHeight();
        Log.d(TAG, "OnMeasure " + bitmap + ' ' + (bitmap != null ? Integer.valueOf(bitmap.getWidth()) : null) + ' ' + (bitmap != null ? Integer.valueOf(bitmap.getHeight()) : null) + ' ' + width + ' ' + height);
        setMeasuredDimension(width, height);
    }

    public final void setBitmap(Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        Log.d(TAG, "Set bitmap " + bitmap);
        renderer.updateBitmap(bitmap);
        // requestLayout is needed because the bitmap's size feeds onMeasure; invalidate redraws
        // with the new image.
        requestLayout();
        invalidate();
    }

    public final void setBoardConfiguration(TileConfig newConfiguration) {
        Intrinsics.checkParameterIsNotNull(newConfiguration, "newConfiguration");
        // Copies the values in rather than keeping the caller's object, so later changes to
        // newConfiguration do not reach the renderer.
        configLoader.copyConfiguration(newConfiguration, configuration);
        renderer.setBoardConfiguration(configuration);
    }
}
