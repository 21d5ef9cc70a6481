/*
 * Draws one sliding-puzzle piece and lets the user drag it one cell toward the gap. The
 * constructor takes the piece's bitmap, whose size is also the cell size, and computes two
 * rectangles: staticArea, the piece's grid cell, and currentArea, where the piece is drawn while
 * dragged. onTouch sends a down event to beginDrag, which starts a MovementState only if the touch
 * lands on the piece and the puzzle allows the move. Move events then clamp currentArea along the
 * one allowed axis, and the up event either commits the move to the puzzle or snaps the piece
 * back. draw paints the bitmap, or a filled rectangle for the empty cell, then the outline and
 * label layers on top.
 */
package com.jalledex.photopuzzlewidget.ui.board;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.board.core.Direction;
import app.board.core.Piece;
import app.board.core.Position;
import app.board.core.SlidingPuzzle;
import app.board.config.TileConfig;
import app.board.tile.PieceTile;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PieceRenderer implements PieceLayer{
    private final Bitmap bitmap;
    private final MovementState movement;
    private final Piece<PieceTile> piece;
    private final Paint paint;
    /**
     * Shared stateless clamp helper, used by MovementState.constrainedArea.
     */
    public static final Clamp clamp = new Clamp(null);
    private final TileConfig boardConfiguration;
    /**
     * Overlays drawn after the piece itself, in insertion order: outline first, then label.
     */
    private final List<PieceLayer> layers;
    private final SlidingPuzzle<PieceTile> puzzle;
    /**
     * Rectangle where the piece is drawn during a drag; it equals staticArea whenever no drag is
     * in progress.
     */
    public RectF currentArea;
    /**
     * The piece's grid cell in canvas pixels, rebuilt by computeAreas from the puzzle's current
     * position of the piece.
     */
    public RectF staticArea;

    /**
     * Throws an uninitialized-property exception if the field is null; the constructor assigns it
     * through computeAreas.
     */
    public final RectF getCurrentArea() {
        RectF area = this.currentArea;
        if (area == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentArea");
        }

        return area;
    }

    public final Piece<PieceTile> getPiece() {
        return this.piece;
    }

    public final RectF getStaticArea() {
        RectF area = this.staticArea;
        if (area == null) {
            Intrinsics.throwUninitializedPropertyAccessException("staticArea");
        }

        return area;
    }

    @Override
    public void draw(Canvas canvas) {
        // Resyncing the paint first means the empty-cell rectangle below is filled with the
        // configuration's current tertiary color.
        this.updatePaintColor();
        this.drawStaticArea(canvas);
        // At most one of drawCurrentPiece and drawStartPiece draws, chosen by isMoving; for the
        // empty piece neither draws.
        this.drawCurrentPiece(canvas);

        this.drawStartPiece(canvas);

        // Layers come last so the outline and label sit above the bitmap.
        Iterator<PieceLayer> iterator = this.layers.iterator();
        while (iterator.hasNext()) {
            iterator.next().draw(canvas);
        }

    }

    /**
     * Always returns true, so the caller treats every event as consumed. A down event always
     * restarts the drag state, even during a drag; move and up events are ignored unless a drag
     * was started, for example when the touch began outside the piece.
     */
    public boolean onTouch(float x, float y, int action) {
        if (action == MotionEvent.ACTION_DOWN) {
            this.beginDrag(x, y);
        } else if (this.movement.isMoving() && action == MotionEvent.ACTION_MOVE) {
            this.dragTo(x, y);
        } else if (this.movement.isMoving() && action == MotionEvent.ACTION_UP) {
            this.drop();
        }

        return true;
    }

    /**
     * The bitmap size doubles as the cell size: column 2, row 1 with a 100x80 bitmap gives
     * staticArea (200, 80, 300, 160). currentArea is a separate copy, so dragging never changes
     * staticArea. This must run again whenever the puzzle changes the piece's position.
     */
    public final void computeAreas() {
        Position position = this.piece.getCurrentPosition();
        float left = position.getColumn() * this.bitmap.getWidth();
        float top = position.getRow() * this.bitmap.getHeight();
        float right = (position.getColumn() + 1) * this.bitmap.getWidth();
        float bottom = (position.getRow() + 1) * this.bitmap.getHeight();
        this.staticArea = new RectF(left, top, right, bottom);
        this.currentArea = new RectF(this.staticArea);
    }

    /**
     * Insertion order fixes draw order, so the label is drawn over the outline.
     */
    private final void addLayers() {
        this.layers.add(new PieceOutline(this, this.boardConfiguration));
        this.layers.add(new PieceLabel(this, this.boardConfiguration));
    }

    private final boolean isAwayFromStart() {
        RectF start = this.staticArea;
        if (start == null) {
            Intrinsics.throwUninitializedPropertyAccessException("staticArea");
        }

        RectF current = this.currentArea;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentArea");
        }

        return this.movement.isAwayFrom(start, current);
    }

    /**
     * reset comes first so the next draw paints at staticArea; it doesn't affect the away test,
     * which looks only at the two rectangles. When the piece is away, the puzzle moves it and
     * computeAreas rebuilds both rectangles from its new position; otherwise currentArea snaps
     * back to a copy of the cell.
     */
    private final void drop() {
        this.movement.reset();
        if (this.isAwayFromStart()) {
            this.puzzle.movePiece(this.piece);
            this.computeAreas();
        } else {
            RectF start = this.staticArea;
            if (start == null) {
                Intrinsics.throwUninitializedPropertyAccessException("staticArea");
            }

            this.currentArea = new RectF(start);
        }

    }

    /**
     * Only the pointer position is needed here, because startMoving already fixed the grab offset
     * and the travel bounds.
     */
    private final void dragTo(float x, float y) {
        RectF start = this.staticArea;
        if (start == null) {
            Intrinsics.throwUninitializedPropertyAccessException("staticArea");
        }

        this.currentArea = this.movement.constrainedArea(start, x, y);
    }

    /**
     * The hit test uses the piece's cell. currentArea equals that cell whenever no drag is active,
     * so the grab offset computed in startMoving is measured from the cell's top-left. A touch
     * outside the piece or on a piece that can't move resets the state, so later move and up
     * events are ignored.
     */
    private final void beginDrag(float x, float y) {
        RectF start = this.staticArea;
        if (start == null) {
            Intrinsics.throwUninitializedPropertyAccessException("staticArea");
        }

        if (start.contains(x, y) && this.puzzle.canMove(this.piece)) {
            RectF current = this.currentArea;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentArea");
            }

            Direction direction = this.puzzle.getMoveDirection(this.piece);
            this.movement.startMoving(start, current, x, y, direction);
        } else {
            this.movement.reset();
        }

    }

    private final void updatePaintColor() {
        // The color is compared first so that setColor runs only when the configured color differs
        // from the paint's.
        if (this.paint.getColor() != this.boardConfiguration.getTertiaryColor()) {
            this.paint.setColor(this.boardConfiguration.getTertiaryColor());
        }

    }

    private void drawStaticArea(Canvas canvas) {
        // The empty cell has no image, so it is shown as a rectangle in the tertiary color at its
        // fixed cell.
        if (this.piece.isEmpty()) {
            RectF start = this.staticArea;
            if (start == null) {
                Intrinsics.throwUninitializedPropertyAccessException("staticArea");
            }

            canvas.drawRect(start, this.paint);

        }
    }

    private void drawCurrentPiece(Canvas canvas) {
        if (!this.piece.isEmpty() && this.movement.isMoving()) {
            RectF current = this.currentArea;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentArea");
            }

            canvas.drawBitmap(this.bitmap, current.left, current.top, this.paint);

        }
    }

    private void drawStartPiece(Canvas canvas) {
        if (!this.piece.isEmpty() && !this.movement.isMoving()) {
            RectF start = this.staticArea;
            if (start == null) {
                Intrinsics.throwUninitializedPropertyAccessException("staticArea");
            }

            canvas.drawBitmap(this.bitmap, start.left, start.top, this.paint);

        }
    }

    /**
     * Stateless holder; the static clamp method takes the instance explicitly and forwards to
     * clampValue.
     */
    public static final class Clamp {
        private Clamp() {
        }

        public Clamp(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Limits value to the range [min, max]: 130 in [0, 100] gives 100, and -5 gives 0. If min
         * is greater than max, the result is max.
         */
        private final float clampValue(float value, float min, float max) {
            return Math.min(Math.max(value, min), max);
        }

        public static final float clamp(Clamp $this, float value, float min, float max) {
            return $this.clampValue(value, min, max);
        }
    }

    /**
     * Order matters: bitmap must be set before computeAreas reads its size, and the layer list
     * must exist before addLayers fills it.
     */
    public PieceRenderer(Piece<PieceTile> piece, SlidingPuzzle<PieceTile> puzzle, TileConfig boardConfiguration) {
        Intrinsics.checkParameterIsNotNull(piece, "piece");
        Intrinsics.checkParameterIsNotNull(puzzle, "puzzle");
        Intrinsics.checkParameterIsNotNull(boardConfiguration, "boardConfiguration");

        this.puzzle = puzzle;
        this.boardConfiguration = boardConfiguration;
        this.piece = piece;
        this.bitmap = this.piece.getContent().getBitmap();
        // Mask 15 selects every default: not moving, no offset, no bounds and direction NONE.
        this.movement = new MovementState(false, null, null, null, 15, null);
        this.computeAreas();
        this.paint = new Paint();
        this.paint.setColor(this.boardConfiguration.getTertiaryColor());
        this.layers = new ArrayList<>();
        this.addLayers();

    }

    /**
     * Drag state for one piece: whether a drag is active, the pointer's offset inside the piece at
     * grab time, the rectangle the piece may occupy, and the allowed direction. startMoving sets
     * all four and reset clears them.
     */
    public static final class MovementState {
        private boolean moving;
        /**
         * Pointer position minus the piece's top-left at grab time, so the same point of the piece
         * stays under the finger.
         */
        private PointF deltaHit;
        private RectF boundaries;
        private Direction direction;

        // the piece may travel one cell further in its movement direction
        private final void computeBoundaries(RectF startArea, Direction direction) {
            RectF boundaries = new RectF(startArea);
            // Only the side facing the direction is extended, so the bounds span exactly two
            // cells: start (0, 0, 100, 100) moving RIGHT gives (0, 0, 200, 100). NONE leaves the
            // bounds equal to the start cell.
            switch (direction) {
                case RIGHT:
                    boundaries.right += startArea.width();
                    break;
                case LEFT:
                    boundaries.left -= startArea.width();
                    break;
                case DOWN:
                    boundaries.bottom += startArea.height();
                    break;
                case UP:
                    boundaries.top -= startArea.height();
                    break;
                default:
                    break;
            }
            this.boundaries = boundaries;
        }

        /**
         * Only the axis of the allowed direction follows the pointer; the other axis is pinned to
         * the bounds, which on that axis equal the start cell. startMoving must run first, or the
         * null offset or bounds throw. Example: start (0, 0, 100, 100), direction DOWN, grabbed at
         * (30, 40) gives offset (30, 40) and bounds (0, 0, 100, 200); a pointer y of 150 gives top
         * 110, which is clamped to 100, so the result is (0, 100, 100, 200).
         */
        public final RectF constrainedArea(RectF startArea, float x, float y) {
            Intrinsics.checkParameterIsNotNull(startArea, "startArea");
            RectF adjustedArea;
            if (this.direction.isVertical()) {
                PointF deltaHit = this.deltaHit;
                if (deltaHit == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                float offsetY = y - deltaHit.y;
                RectF boundaries = this.boundaries;
                if (boundaries == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // The upper limit is the bottom of the bounds minus one cell height, so the
                // piece's bottom edge never passes the bounds.
                float top = Clamp.clamp(clamp, offsetY, boundaries.top, boundaries.bottom - startArea.height());
                adjustedArea = new RectF(boundaries.left, top, boundaries.right, top + startArea.height());
            } else if (this.direction.isHorizontal()) {
                PointF deltaHit = this.deltaHit;
                if (deltaHit == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                float offsetX = x - deltaHit.x;
                RectF boundaries = this.boundaries;
                if (boundaries == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                float left = Clamp.clamp(clamp, offsetX, boundaries.left, boundaries.right - startArea.width());
                float top = boundaries.top;
                float right = startArea.width() + left;
                adjustedArea = new RectF(left, top, right, boundaries.bottom);
            } else {
                // A direction that is neither vertical nor horizontal keeps the piece at its start
                // cell.
                adjustedArea = new RectF(startArea);
            }
            return adjustedArea;
        }

        /**
         * Restores the same state that the no-argument constructor creates.
         */
        public final void reset() {
            this.moving = false;
            this.deltaHit = null;
            this.direction = Direction.NONE;
            this.boundaries = null;
        }

        public final boolean isMoving() {
            return this.moving;
        }

        // away when a box of half the piece size around the current center no longer touches the start area
        public final boolean isAwayFrom(RectF startArea, RectF currentArea) {
            Intrinsics.checkParameterIsNotNull(startArea, "startArea");
            Intrinsics.checkParameterIsNotNull(currentArea, "currentArea");
            float cx = currentArea.centerX();
            float cy = currentArea.centerY();
            float halfBoxDivisor = 4;
            RectF centerBox = new RectF(cx - startArea.width() / halfBoxDivisor, cy - startArea.height() / halfBoxDivisor, cx + startArea.width() / halfBoxDivisor, cy + startArea.height() / halfBoxDivisor);
            // intersect changes the rectangle it is called on, so it runs on a copy to leave
            // startArea unchanged.
            return !(new RectF(startArea).intersect(centerBox));
        }

        /**
         * The offset is taken from currentArea and the bounds from startArea; PieceRenderer passes
         * equal rectangles for both, because no drag is active at this point.
         */
        public final void startMoving(RectF startArea, RectF currentArea, float x, float y, Direction movementDirection) {
            Intrinsics.checkParameterIsNotNull(startArea, "startArea");
            Intrinsics.checkParameterIsNotNull(currentArea, "currentArea");
            Intrinsics.checkParameterIsNotNull(movementDirection, "movementDirection");
            this.moving = true;
            this.deltaHit = new PointF(x - currentArea.left, y - currentArea.top);
            this.direction = movementDirection;
            this.computeBoundaries(startArea, this.direction);
        }

        @Override
        public boolean equals(Object other) {
            // Two states are equal when all four fields match, the same fields that hashCode
            // combines.
            if (this != other) {
                if (other instanceof MovementState) {
                    MovementState otherState = (MovementState) other;
                    if (this.moving == otherState.moving && Intrinsics.areEqual(this.deltaHit, otherState.deltaHit) && Intrinsics.areEqual(this.boundaries, otherState.boundaries) && Intrinsics.areEqual(this.direction, otherState.direction)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public MovementState(boolean moving, PointF deltaHit, RectF boundaries, Direction direction) {
            Intrinsics.checkParameterIsNotNull(direction, "direction");
            this.moving = moving;
            this.deltaHit = deltaHit;
            this.boundaries = boundaries;
            this.direction = direction;
        }

        /**
         * Each set bit of mask replaces one argument with its default: 1 sets moving to false, 2
         * sets deltaHit to null, 4 sets boundaries to null, and 8 sets direction to NONE.
         */
        public MovementState(boolean moving, PointF deltaHit, RectF boundaries, Direction direction, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? false : moving, (mask & 2) != 0 ? null : deltaHit, (mask & 4) != 0 ? null : boundaries,
                    (mask & 8) != 0 ? Direction.NONE : direction);
        }

        public MovementState() {
            this(false, null, null, null, 15, null);
        }

        @Override
        public String toString() {
            return "MovementState(moving=" + this.moving + ", deltaHit=" + this.deltaHit + ", boundaries=" + this.boundaries + ", direction=" + this.direction + ")";
        }

        @Override
        public int hashCode() {
            // Combines the four fields with a multiplier of 31, counting null fields as 0, to
            // match equals.
            int movingHash = this.moving ? 1 : 0;
            int result = movingHash * 31;
            PointF hit = this.deltaHit;
            result = (result + (hit != null ? hit.hashCode() : 0)) * 31;
            RectF bounds = this.boundaries;
            result = (result + (bounds != null ? bounds.hashCode() : 0)) * 31;
            Direction dir = this.direction;
            return result + (dir != null ? dir.hashCode() : 0);
        }
    }
}
