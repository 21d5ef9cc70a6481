/*
 * Strokes outlines for one piece: one box spanning both its static area and its current area, and
 * one around its current area alone. Both are drawn only while the configuration reports
 * isVisible.
 */
package com.jalledex.photopuzzlewidget.ui.board;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.board.config.TileConfig;
import kotlin.jvm.internal.Intrinsics;

public final class PieceOutline implements PieceLayer {
    private final PieceRenderer piece;
    private final TileConfig boardConfiguration;
    private final Paint paint;

    /**
     * A stroke paint, so only the rectangle edges are drawn, in the secondary color.
     */
    public PieceOutline(PieceRenderer piece, TileConfig boardConfiguration) {
        Intrinsics.checkParameterIsNotNull(piece, "piece");
        Intrinsics.checkParameterIsNotNull(boardConfiguration, "boardConfiguration");
        this.piece = piece;
        this.boardConfiguration = boardConfiguration;
        paint = new Paint();
        paint.setColor(boardConfiguration.getSecondaryColor());
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        if (this.boardConfiguration.isVisible()) {
            // The color is re-read on each draw, so configuration changes apply without recreating
            // the layer.
            if (this.paint.getColor() != this.boardConfiguration.getSecondaryColor()) {
                this.paint.setColor(this.boardConfiguration.getSecondaryColor());
            }
            RectF spacePiece = new RectF(this.piece.getStaticArea());
            RectF realPiece = new RectF(this.piece.getCurrentArea());
            // The union covers both positions. Example: a static area of (0,0,100,100) and a
            // current area of (40,0,140,100) give an outer box of (0,0,140,100). When the two
            // areas coincide, both boxes overlap exactly.
            spacePiece.union(realPiece);
            canvas.drawRect(spacePiece, this.paint);
            canvas.drawRect(realPiece, this.paint);
        }
    }
}
