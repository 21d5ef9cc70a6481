package app.board.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import time.clock.Clock;
import time.clock.SystemClock;
import time.clock.TimeCounter;
import puzzle.listener.CountingListener;
import puzzle.listener.PuzzleListener;
import puzzle.listener.TimedListener;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

/**
 * A sliding puzzle.
 *
 * @param <Content> The type of the Piece content
 */
public class SlidingPuzzle<Content> {
    /**
     * Built-in listeners registered at construction; getMoveCount reads from moveCounter.
     */
    private final CountingListener<Content> moveCounter;
    private final TimedListener<Content> elapsedTimer;
    private final Board board;
    private final List<Piece<Content>> pieces;
    private final boolean shuffled;
    private final PieceFactory<Content> contentFactory;
    private List<PuzzleListener<Content>> listeners;

    /**
     * Instantiates a new Sliding puzzle.
     *
     * @param board          the board of this SlidingPuzzle
     * @param contentFactory the factory used to create contents for the {@link Piece}
     * @param shuffled       the shuffled flag
     * @param clock          the {@link Clock} instance to compute time taken to complete the SlidingPuzzle
     */
    public SlidingPuzzle(Board board, boolean shuffled, PieceFactory<Content> contentFactory, Clock clock) {
        this.board = board;
        this.shuffled = shuffled;
        this.contentFactory = contentFactory;
        this.moveCounter = new CountingListener<>(0, 1, null);
        this.elapsedTimer = new TimedListener<>(new TimeCounter(clock, false, 0L, 4, null));
        this.listeners = CollectionsKt.mutableListOf(new PuzzleListener[]{ this.moveCounter, this.elapsedTimer });
        // One piece per cell, row-major; each target is its creation cell and the bottom-right
        // piece is the empty one.
        Iterable<Position> positions = this.board.allPositions();
        Collection<Piece<Content>> createdPieces = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(positions, 10));
        Iterator<Position> positionIterator = positions.iterator();
        while (positionIterator.hasNext()) {
            Position p = positionIterator.next();
            createdPieces.add(this.createPiece(p));
        }
        this.pieces = CollectionsKt.toMutableList(createdPieces);
        this.shufflePieces();
    }

    public SlidingPuzzle(Board board, boolean shuffled, PieceFactory<Content> contentFactory, Clock clock, int mask, DefaultConstructorMarker marker) {
        // mask value 8 means the clock defaults to a SystemClock
        this(board, shuffled, contentFactory, (mask & 8) != 0 ? new SystemClock() : clock);
    }

    /**
     * Excludes the piece on the given position itself, since distance zero is not adjacency.
     */
    private final List<Piece<Content>> piecesAdjacentTo(Position position) {
        List<Piece<Content>> adjacentPieces = new ArrayList<>();

        for (Piece<Content> piece : this.pieces) {
            if (piece.canMoveTo(position)) {
                adjacentPieces.add(piece);
            }
        }

        return adjacentPieces;
    }

    /**
     * Returns the first empty piece; throws NoSuchElementException if none exists.
     */
    private final Piece<Content> findEmptyPiece() {
        Piece<Content> emptyPiece = null;
        for (Piece<Content> piece : this.pieces) {
            if (piece.isEmpty()) {
                emptyPiece = piece;
                break;
            }
        }
        if (emptyPiece == null) {
            throw new NoSuchElementException("Empty piece not found");
        }
        return emptyPiece;
    }

    private final Piece<Content> createPiece(Position position) {
        // Mask 8 makes the current position start at the target, so pieces begin solved.
        return new Piece<>(position, this.contentFactory.create(position), this.board.isLastPosition(position), null, 8, null);
    }

    private final void shufflePieces() {
        // The move count scales with rows only, e.g. a 4-row board gets 1200 random moves.
        int totalShuffle = this.board.getRows() * 300;
        if (this.shuffled) {
            Piece<Content> empty = findEmptyPiece();
            Position previousPosition = null;
            if (totalShuffle >= 1) {
                int step = 1;
                do {
                    List<Piece<Content>> adjacentPieces = this.piecesAdjacentTo(empty.getCurrentPosition());
                    Collection<Piece<Content>> candidates = new ArrayList<>();
                    for (Piece<Content> piece : adjacentPieces) {
                        // skip the piece that was just moved so the previous move is not undone
                        if (previousPosition == null || !Intrinsics.areEqual(piece.getCurrentPosition(), previousPosition)) {
                            candidates.add(piece);
                        }
                    }
                    // Never empty: boards are at least 2x2, so the empty piece has at least two
                    // neighbours and one survives the exclusion.
                    Piece<Content> adjacent = CollectionsKt.random(candidates, Random.Default);
                    previousPosition = empty.getCurrentPosition();
                    // setHome true makes the shuffled layout the home layout, so reset returns
                    // here rather than to the solved state.
                    this.swapPieces(empty, adjacent, true);
                    if (step == totalShuffle) {
                        break;
                    }
                    ++step;
                } while (true);
            }
        }
    }

    /**
     * Exchanges current positions; at least one piece must be empty.
     */
    private final void swapPieces(Piece<Content> piece1, Piece<Content> piece2, boolean setHome) {
        if (piece1.isEmpty() || piece2.isEmpty()) {
            Position firstPosition = piece1.getCurrentPosition();
            // Adjacency is symmetric, so once this move succeeds the second cannot fail; a
            // non-adjacent pair throws here with nothing changed.
            piece1.moveTo(piece2.getCurrentPosition(), setHome);
            piece2.moveTo(firstPosition, setHome);
        } else {
            throw new IllegalArgumentException("At least one piece should be empty");
        }
    }

  /**
   * Add listener.
   *
   * @param listener the listener
   */
  public final void addListener(PuzzleListener<Content> listener) {
        // Ignores a listener already present, as decided by its equals.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

  /**
   * Can move boolean.
   *
   * @param piece the piece
   * @return the boolean
   */
  public final boolean canMove(Piece<Content> piece) {
        // The empty piece never moves itself; other pieces move only when beside the empty one.
        return piece.isEmpty() ? false : piece.canMoveTo(findEmptyPiece().getCurrentPosition());
    }

  /**
   * Gets board.
   *
   * @return the board
   */
    public final Board getBoard() {
        return this.board;
    }

  /**
   * Gets move direction.
   *
   * @param piece the piece
   * @return the move direction
   */
    public final Direction getMoveDirection(Piece<Content> piece) {
        // Direction from the piece toward the empty cell, which is the way it slides.
        return !this.canMove(piece) ? Direction.NONE : piece.directionTo(findEmptyPiece());
    }

  /**
   * Gets all the pieces for this {@link SlidingPuzzle}
   *
   * @param emptyFirst Flag to sort this list with the empty {@link Piece} first
   * @return this {@link SlidingPuzzle}'s {@link Piece}s
   */
    public final List<Piece<Content>> getSortedPieces(boolean emptyFirst) {
        // Returns a new list; with emptyFirst the empty piece leads, and the rest follow by
        // column then row.
        return CollectionsKt.sortedWith(this.pieces, ComparisonsKt.then(new EmptyFirstComparator<Piece<Content>>(emptyFirst), new
            PositionComparator<Piece<Content>>()));
    }

  /**
   * Is solved boolean.
   *
   * @return the boolean
   */
  public final boolean isSolved() {
        boolean solved = true;
        for (Piece<Content> piece : this.pieces) {
            if (!piece.isInPlace()) {
                solved = false;
                break;
            }
        }
        return solved;
    }

  /**
   * Move piece.
   *
   * @param piece the piece
   */
  public final void movePiece(Piece<Content> piece) {
        // Does not check canMove; a non-adjacent piece makes swapPieces throw
        // IllegalStateException before listeners run.
        Piece<Content> emptyPiece = findEmptyPiece();
        this.swapPieces(emptyPiece, piece, false);
        Iterator<PuzzleListener<Content>> listenerIterator = this.listeners.iterator();

        while (listenerIterator.hasNext()) {
            PuzzleListener<Content> listener = listenerIterator.next();
            listener.onPieceMoved(this, piece);
        }

        // Checked after the move listeners, so they see the solved board before the
        // onPuzzleSolved calls.
        if (this.isSolved()) {
            listenerIterator = this.listeners.iterator();

            while (listenerIterator.hasNext()) {
                PuzzleListener<Content> listener = listenerIterator.next();
                listener.onPuzzleSolved(this);
            }
        }
    }

  /**
   * Gets number of moves
   *
   * @return the move count
   */
  public final int getMoveCount() {
        return this.moveCounter.getCount();
    }

  /**
   * Remove listener.
   *
   * @param listener the listener
   */
  public final void removeListener(PuzzleListener<Content> listener) {
        this.listeners.remove(listener);
    }

  /**
   * Resets the puzzle
   */
  public void reset() {
        // Restores the shuffled home layout, not the solved one, then notifies listeners.
        Iterator<Piece<Content>> pieceIterator = this.pieces.iterator();
        while (pieceIterator.hasNext()) {
            Piece<Content> it = pieceIterator.next();
            it.resetToHome();
        }
        Iterator<PuzzleListener<Content>> listenerIterator = this.listeners.iterator();
        while (listenerIterator.hasNext()) {
            PuzzleListener<Content> listener = listenerIterator.next();
            listener.onPuzzleReset(this);
        }
    }

  /**
   * Update the contents of this {@link SlidingPuzzle} by re-creating with its
   * {@link PieceFactory}
   */
  public final void refreshContents() {
        Iterator<Piece<Content>> pieceIterator = this.pieces.iterator();
        while (pieceIterator.hasNext()) {
            Piece<Content> it = pieceIterator.next();
            // Content is built from the target position, so it stays tied to the piece's solved
            // cell wherever the piece sits.
            it.setContent(contentFactory.create(it.getTargetPosition()));
        }
    }
}
