/*
 * Draws a photo sliding puzzle on a canvas. The photo is scaled to the surface size, cut into
 * pieces by a PieceTileFactory, and each piece is drawn and touched through a PieceRenderer. The
 * public setters for bitmap, board, size and refresh only queue jobs. The jobs are applied when
 * draw or isReady drains the queue, so the work runs on whichever thread calls those two methods.
 * Applying them rebuilds the SlidingPuzzle when the board changes, and recreates the piece
 * renderers once ReadyFlags shows that bitmap, size and board have all arrived.
 * setBoardConfiguration must be called before pieces are built or drawn, because both read the
 * configuration with no null fallback.
 */
package com.jalledex.photopuzzlewidget.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import app.board.config.TileConfig;
import app.board.tile.PieceTile;
import app.board.tile.PieceTileFactory;
import app.board.core.Board;
import app.board.core.Piece;
import app.board.core.SlidingPuzzle;
import puzzle.listener.PuzzleListener;
import surface.render.Renderer;
import com.jalledex.photopuzzlewidget.ui.board.PieceRenderer;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PuzzleView implements Renderer {
    private static final String TAG = "a";
    /**
     * Built with mask 7, so bitmap and size start unready and the board starts ready, matching the
     * 3x3 board the constructor already assigns.
     */
    private final ReadyFlags readyFlags = new ReadyFlags(false, false, false, 7, null);
    private final Paint paint;
    /**
     * Set by initPieces; isReady reports false until it is true.
     */
    private boolean initialized;
    private boolean firstDraw;
    /**
     * The board wanted for the next rebuild; it can differ from the board of the current puzzle
     * until rebuildPuzzle runs.
     */
    private Board board;
    private final PieceTileFactory pieceBuilder;
    private int width;
    private int height;
    private TileConfig boardConfiguration;
    /**
     * Holds the scaled copy that is cut into pieces and drawn whole when solved; while no size is
     * known it is still the unscaled source.
     */
    private Bitmap bitmap;
    // The bitmap as it arrived; every resize scales this one, not an earlier scaled copy.
    private Bitmap sourceBitmap;
    /**
     * Stays empty until initPieces runs, so until then draw paints only the background and touches
     * reach no piece.
     */
    private List<PieceRenderer> pieceViews;
    private SlidingPuzzle<PieceTile> puzzle;
    // Updates are queued and applied on the next draw or readiness check.
    private final ConcurrentLinkedQueue<PuzzleJob> jobQueue;
    private PuzzleListener<PieceTile> puzzleListener;

    public PuzzleView() {
        this.paint = new Paint();
        this.firstDraw = true;
        this.board = new Board(3, 3);
        this.pieceBuilder = new PieceTileFactory();
        this.pieceViews = CollectionsKt.emptyList();
        this.jobQueue = new ConcurrentLinkedQueue<PuzzleJob>();
    }

    /**
     * A bitmap with zero width counts as missing.
     */
    private boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && bitmap.getWidth() != 0;
    }

    private boolean hasSize() {
        return this.width > 0 && this.height > 0;
    }

    private boolean isBitmapMissing(Bitmap bitmap) {
        return !isBitmapValid(bitmap);
    }

    /**
     * With no puzzle yet, rows and columns fall back to 1, so this is true and draw skips
     * everything, including draining the queue. isReady is then the only path that applies queued
     * jobs.
     */
    private boolean isBoardTooSmall() {
        return this.getColumns() <= 1 || this.getRows() <= 1;
    }

    private boolean isSolved() {
        SlidingPuzzle<PieceTile> puzzle = this.puzzle;
        return puzzle != null ? puzzle.isSolved() : false;
    }

    /**
     * Applies jobs in arrival order. The loop re-checks emptiness, so jobs added during the drain
     * are handled in the same pass. A job of any other type is dropped.
     */
    private void processJobs() {
        while (!this.jobQueue.isEmpty()) {
            PuzzleJob puzzleJob = this.jobQueue.poll();
            Log.d(TAG, "Processing update " + puzzleJob);
            if (puzzleJob instanceof PuzzleJob.BitmapJob) {
                this.handleBitmapJob((PuzzleJob.BitmapJob) puzzleJob);
            } else if (puzzleJob instanceof PuzzleJob.BoardJob) {
                this.handleBoardJob((PuzzleJob.BoardJob) puzzleJob);
            } else if (puzzleJob instanceof PuzzleJob.ResizeJob) {
                this.handleResizeJob((PuzzleJob.ResizeJob) puzzleJob);
            } else if (puzzleJob instanceof PuzzleJob.RefreshJob) {
                this.resetPieces();
            }
        }
    }

    /**
     * Returns the puzzle to its start state and rebuilds the renderers from the current scaled
     * bitmap. It throws if no bitmap has been applied yet, so a refresh drained before any bitmap
     * job fails.
     */
    private void resetPieces() {
        SlidingPuzzle<PieceTile> puzzle = this.puzzle;
        if (puzzle != null) {
            puzzle.reset();
        }
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        initPieces(bitmap);
    }

    /**
     * The ready flag is set even when the bitmap matches the current one; in that case nothing is
     * rescaled or rebuilt.
     */
    private void handleBitmapJob(PuzzleJob.BitmapJob bitmapJob) {
        this.readyFlags.setBitmapReady(true);
        if (!Intrinsics.areEqual(bitmapJob.getBitmap(), this.bitmap)) {
            this.bitmap = this.sourceBitmap = bitmapJob.getBitmap();
            Log.d(TAG, "UpdateBitmap " + bitmapJob.getBitmap().getWidth() + ", " + bitmapJob.getBitmap().getHeight() + " " + this.width + " " + this.height);
            // Uses the stored size, which is 0x0 until a ResizeJob has been applied. In that case
            // resizeBitmap only logs, the bitmap stays unscaled and no puzzle is built until a
            // size arrives.
            resizeBitmap(bitmapJob.getBitmap(), width, height);
        }
    }

    /**
     * Boards are compared with equals, so sending an equal board only sets the flag. A changed
     * board is rebuilt against the current bitmap, and nothing happens if there is no bitmap yet.
     */
    private void handleBoardJob(PuzzleJob.BoardJob boardJob) {
        this.readyFlags.setBoardReady(true);
        if (!Intrinsics.areEqual(boardJob.getBoard(), this.board)) {
            this.board = boardJob.getBoard();
            rebuildPuzzle(this.bitmap, this.puzzle);
        }
    }

    /**
     * The size is stored even when zero or negative; resizeBitmap then declines to scale.
     */
    private void handleResizeJob(PuzzleJob.ResizeJob resizeJob) {
        this.readyFlags.setSizeReady(true);
        this.width = resizeJob.getWidth();
        this.height = resizeJob.getHeight();
        Bitmap bitmap = this.sourceBitmap;
        if (bitmap != null) {
            resizeBitmap(bitmap, resizeJob.getWidth(), resizeJob.getHeight());
        }
    }

    private void applyPaintColor() {
        if (this.paint.getColor() != this.boardConfiguration.getTertiaryColor()) {
            this.paint.setColor(this.boardConfiguration.getTertiaryColor());
        }
    }

    /**
     * The guard reads the stored size fields, not the parameters; every caller passes those same
     * values. Filtering is off, so the scale uses no bilinear smoothing.
     */
    private void resizeBitmap(Bitmap bitmap, int width, int height) {
        if (this.hasSize()) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            Log.d(TAG, "Resize bitmap " + scaledBitmap + " " + width + " " + height);
            this.bitmap = scaledBitmap;
            rebuildPuzzle(scaledBitmap, this.puzzle);
        } else {
            Log.d(TAG, "Invalid size");
        }
    }

    /**
     * A new SlidingPuzzle is created only when there is none or its board differs from the wanted
     * one. Otherwise the existing puzzle is kept and only reconfigured with the new bitmap.
     * Example: a resize from 300x300 to 600x600 on an unchanged 3x3 board keeps the puzzle and
     * re-cuts its pieces from the 600x600 bitmap.
     */
    private void rebuildPuzzle(Bitmap bitmap, SlidingPuzzle<PieceTile> oldPuzzle) {
        SlidingPuzzle<PieceTile> nextPuzzle;
        if (bitmap != null) {
            if (oldPuzzle == null || !Intrinsics.areEqual(this.board, oldPuzzle.getBoard())) {
                this.pieceBuilder.configure(this.board, bitmap);
                SlidingPuzzle<PieceTile> createdPuzzle = new SlidingPuzzle<PieceTile>(this.board, true, this.pieceBuilder, null, 8, null);
                PuzzleListener<PieceTile> listener = this.puzzleListener;
                if (listener != null) {
                    // The listener moves to the new puzzle, so only the current puzzle notifies
                    // it.
                    if (oldPuzzle != null) {
                        oldPuzzle.removeListener(listener);
                    }
                    createdPuzzle.addListener(listener);
                }
                nextPuzzle = createdPuzzle;
            } else {
                nextPuzzle = oldPuzzle;
            }
            this.puzzle = nextPuzzle;
            // The renderers are built only once all three flags are set. Before that the puzzle
            // exists but pieceViews keeps its previous contents, which are empty at first.
            if (this.readyFlags.isAllReady()) {
                this.initPieces(bitmap);
            }
        }
    }

    /**
     * Falls back to 1 when there is no puzzle or no board, and getColumns does the same;
     * isBoardTooSmall relies on this.
     */
    private int getRows() {
        SlidingPuzzle<PieceTile> puzzle = this.puzzle;
        if (puzzle == null) {
            return 1;
        }
        Board board = puzzle.getBoard();
        if (board == null) {
            return 1;
        }
        return board.getRows();
    }

    private int getColumns() {
        SlidingPuzzle<PieceTile> puzzle = this.puzzle;
        if (puzzle == null) {
            return 1;
        }
        Board board = puzzle.getBoard();
        if (board == null) {
            return 1;
        }
        return board.getColumns();
    }

    /**
     * Each piece gets a renderer in the order of getSortedPieces(true), and that order is also the
     * draw and touch order. This throws if setBoardConfiguration has not been called.
     */
    private void initPieces(Bitmap bitmap) {
        SlidingPuzzle<PieceTile> puzzle = this.puzzle;
        if (puzzle == null) {
            return;
        }
        Log.d(TAG, "Init pieces " + bitmap);
        this.initialized = true;
        // The factory is reconfigured with this bitmap before refreshContents, so the pieces take
        // their image from the bitmap passed here.
        this.pieceBuilder.configure(puzzle.getBoard(), bitmap);
        puzzle.refreshContents();
        Iterable<Piece<PieceTile>> iterable = puzzle.getSortedPieces(true);
        ArrayList<PieceRenderer> collection = new ArrayList<PieceRenderer>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator<Piece<PieceTile>> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            Piece<PieceTile> piece = iterator.next();
            TileConfig boardConfiguration = this.boardConfiguration;
            if (boardConfiguration == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            collection.add(new PieceRenderer(piece, puzzle, boardConfiguration));
        }
        this.pieceViews = collection;
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        if (!(this.isBitmapMissing(bitmap) || this.isBoardTooSmall())) {
            this.processJobs();
            // Needs boardConfiguration to be set, since it is read without a null check.
            this.applyPaintColor();
            if (this.firstDraw) {
                Log.d("PhotoPuzzle", "Draw");
                this.firstDraw = false;
            }
            if (this.isSolved()) {
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.paint);
            } else {
                canvas.drawPaint(this.paint);
                Iterator<PieceRenderer> iterator = this.pieceViews.iterator();
                while (iterator.hasNext()) {
                    iterator.next().draw(canvas);
                }
            }
        }
    }

    /**
     * Attaches the listener to the current puzzle and stores it, so rebuildPuzzle moves it to
     * later puzzles. A listener set earlier is not detached from the current puzzle here.
     */
    public final void setPuzzleListener(PuzzleListener<PieceTile> puzzleListener) {
        Intrinsics.checkParameterIsNotNull(puzzleListener, "puzzleListener");
        this.puzzleListener = puzzleListener;
        SlidingPuzzle<PieceTile> puzzle = this.puzzle;
        if (puzzle != null) {
            puzzle.addListener(puzzleListener);
        }
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Clears the stored listener whatever is passed, then detaches the given one from the current
     * puzzle.
     */
    public final void removePuzzleListener(PuzzleListener<PieceTile> puzzleListener) {
        Intrinsics.checkParameterIsNotNull(puzzleListener, "puzzleListener");
        this.puzzleListener = null;
        SlidingPuzzle<PieceTile> puzzle = this.puzzle;
        if (puzzle != null) {
            puzzle.removeListener(puzzleListener);
        }
    }

    /**
     * The reset happens when the queue is next drained, not now.
     */
    public final void requestRefresh() {
        this.jobQueue.add(PuzzleJob.RefreshJob.INSTANCE);
    }

    public final void updateBitmap(Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        Log.d(TAG, "Update bitmap " + bitmap);
        this.jobQueue.add(new PuzzleJob.BitmapJob(bitmap));
    }

    public final void setBoard(Board board) {
        Intrinsics.checkParameterIsNotNull(board, "board");
        this.jobQueue.add(new PuzzleJob.BoardJob(board));
    }

    public final void setBoardConfiguration(TileConfig boardConfiguration) {
        Intrinsics.checkParameterIsNotNull(boardConfiguration, "boardConfiguration");
        this.boardConfiguration = boardConfiguration;
    }

    @Override
    public void resize(int width, int height) {
        Log.d(TAG, "OnSizeChanged " + width + " " + height);
        this.jobQueue.add(new PuzzleJob.ResizeJob(width, height));
    }

    /**
     * Readiness is judged before draining, so the call that applies the last needed jobs still
     * returns false. Example: with a configuration set, and updateBitmap and resize queued, the
     * first isReady builds the puzzle and its pieces but returns false, and the second returns
     * true.
     */
    @Override
    public boolean isReady() {
        boolean ready = this.boardConfiguration != null && this.bitmap != null && this.puzzle != null && this.initialized;
        if (!ready) {
            this.processJobs();
        }
        return ready;
    }

    @Override
    public boolean onTouchEvent(float x, float y, int action) {
        if (!this.isSolved()) {
            Iterator<PieceRenderer> iterator = this.pieceViews.iterator();
            while (iterator.hasNext()) {
                iterator.next().onTouch(x, y, action);
            }
        }
        return true;
    }

    /**
     * Closed set of queued jobs: the private constructor and the marker constructor mean only the
     * nested classes extend it. BitmapJob, BoardJob and ResizeJob compare by their contents.
     */
    public abstract static class PuzzleJob {
        private PuzzleJob() {
        }

        public PuzzleJob(DefaultConstructorMarker marker) {
            this();
        }

        public static final class BitmapJob extends PuzzleJob {
            private final Bitmap bitmap;

            public BitmapJob(Bitmap bitmap) {
                super(null);
                Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
                this.bitmap = bitmap;
            }

            public final Bitmap getBitmap() {
                return this.bitmap;
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof BitmapJob) {
                        BitmapJob otherJob = (BitmapJob) other;
                        if (Intrinsics.areEqual(this.bitmap, otherJob.bitmap)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                Bitmap bitmap = this.bitmap;
                return bitmap != null ? bitmap.hashCode() : 0;
            }

            @Override
            public String toString() {
                return "BitmapJob(bitmap=" + this.bitmap + ")";
            }
        }

        public static final class BoardJob extends PuzzleJob {
            private final Board board;

            public BoardJob(Board board) {
                super(null);
                Intrinsics.checkParameterIsNotNull(board, "board");
                this.board = board;
            }

            public final Board getBoard() {
                return this.board;
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof BoardJob) {
                        BoardJob otherJob = (BoardJob) other;
                        if (Intrinsics.areEqual(this.board, otherJob.board)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                Board board = this.board;
                return board != null ? board.hashCode() : 0;
            }

            @Override
            public String toString() {
                return "BoardJob(board=" + this.board + ")";
            }
        }

        public static final class RefreshJob extends PuzzleJob {
            /**
             * RefreshJob carries no data, so one shared instance is queued each time.
             */
            public static final RefreshJob INSTANCE = new RefreshJob();

            private RefreshJob() {
                super(null);
            }
        }

        public static final class ResizeJob extends PuzzleJob {
            private final int width;
            private final int height;

            public ResizeJob(int width, int height) {
                super(null);
                this.width = width;
                this.height = height;
            }

            public final int getWidth() {
                return this.width;
            }

            public final int getHeight() {
                return this.height;
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof ResizeJob) {
                        ResizeJob otherJob = (ResizeJob) other;
                        if (this.width == otherJob.width && this.height == otherJob.height) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Combines both sides, e.g. 100x200 gives 100 * 31 + 200 = 3300.
                return this.width * 31 + this.height;
            }

            @Override
            public String toString() {
                return "ChangeSizeJob(width=" + this.width + ", height=" + this.height + ")";
            }
        }
    }

    /**
     * Records which of the bitmap, size and board jobs has been applied at least once. The shown
     * code only ever sets the flags to true, so once all three are set every later rebuild also
     * rebuilds the pieces.
     */
    public static final class ReadyFlags {
        private boolean bitmapReady;
        private boolean sizeReady;
        private boolean boardReady;

        public ReadyFlags(boolean bitmapReady, boolean sizeReady, boolean boardReady) {
            this.bitmapReady = bitmapReady;
            this.sizeReady = sizeReady;
            this.boardReady = boardReady;
        }

        // Default-argument form: each set mask bit replaces its flag with the default (the board starts ready).
        public ReadyFlags(boolean bitmapReady, boolean sizeReady, boolean boardReady, int defaultsMask, DefaultConstructorMarker marker) {
            this((defaultsMask & 1) != 0 ? false : bitmapReady, (defaultsMask & 2) != 0 ? false : sizeReady, (defaultsMask & 4) != 0 ? true : boardReady);
        }

        public final boolean isAllReady() {
            return this.bitmapReady && this.sizeReady && this.boardReady;
        }

        public final void setBitmapReady(boolean bitmapReady) {
            this.bitmapReady = bitmapReady;
        }

        public final void setBoardReady(boolean boardReady) {
            this.boardReady = boardReady;
        }

        public final void setSizeReady(boolean sizeReady) {
            this.sizeReady = sizeReady;
        }
    }
}
