/*
 * Draws a piece's label text centred in the rectangle the piece currently occupies, as one drawing
 * layer of a PieceRenderer.
 */
package com.jalledex.photopuzzlewidget.ui.board;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.board.config.TileConfig;
import kotlin.jvm.internal.Intrinsics;

public final class PieceLabel implements PieceLayer {
    private final PieceRenderer piece;
    private final Paint paint;
    private final TileConfig boardConfiguration;
    private final String label;

    /**
     * The label and text size are read only once, here. The text size is a fifth of the current
     * area's width, e.g. a 150-pixel-wide piece gets 30-pixel text, and it does not follow later
     * size changes.
     */
    public PieceLabel(PieceRenderer piece, TileConfig boardConfiguration) {
        Intrinsics.checkParameterIsNotNull(piece, "piece");
        Intrinsics.checkParameterIsNotNull(boardConfiguration, "boardConfiguration");
        this.piece = piece;
        this.boardConfiguration = boardConfiguration;
        label = piece.getPiece().getContent().getLabel();
        paint = new Paint();
        paint.setColor(boardConfiguration.getPrimaryColor());
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(piece.getCurrentArea().width() / 5);
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        // Nothing is drawn when isEnabled is false or the piece reports empty. The color is
        // re-read on each draw, so configuration changes show without rebuilding the layer.
        if (this.boardConfiguration.isEnabled() && !this.piece.getPiece().isEmpty()) {
            if (this.paint.getColor() != this.boardConfiguration.getPrimaryColor()) {
                this.paint.setColor(this.boardConfiguration.getPrimaryColor());
            }
            // With ascent -24 and descent 6, the baseline below lands at centerY + 9.
            RectF rectangle = new RectF(this.piece.getCurrentArea());
            // Shift by half the font height so the text is centred vertically.
            canvas.drawText(this.label, rectangle.centerX(), rectangle.centerY() - (this.paint.descent() + this.paint.ascent()) / 2, this.paint);
        }
    }
}
