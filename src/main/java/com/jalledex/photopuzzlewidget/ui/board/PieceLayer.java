/*
 * Single-method drawing contract for PieceRenderer and the overlays it draws on top of itself.
 */
package com.jalledex.photopuzzlewidget.ui.board;

import android.graphics.Canvas;

public interface PieceLayer {
    void draw(Canvas canvas);
}
