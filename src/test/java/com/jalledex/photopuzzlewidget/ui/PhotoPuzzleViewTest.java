/*
 * Drives the puzzle widget without a real display. A PhotoPuzzleView gets a 3 by 3 image and a 300
 * px layout, and surface callbacks let its render thread prepare the board. Drags are then tried
 * until a piece slides, and the moved piece's place and tile pixels are checked. A bare PuzzleView
 * must rescale the original bitmap on each resize. A RenderView's thread must end with its
 * surface, even in the middle of a frame or before it runs.
 */
package com.jalledex.photopuzzlewidget.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import app.board.config.TileConfig;
import app.board.core.Piece;
import app.board.core.Position;
import app.board.core.SlidingPuzzle;
import app.board.tile.PieceTile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import puzzle.listener.PuzzleListener;
import surface.render.RenderThread;
import surface.render.RenderView;
import surface.render.Renderer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPuzzleViewTest {
  private static void touch(PhotoPuzzleView view, int action, float x, float y) {
    MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }

  @Test
  public void cutsTheBitmapIntoABoardAndADragSlidesAPieceIntoTheGap() throws Exception {
    PhotoPuzzleView view = new PhotoPuzzleView(RuntimeEnvironment.getApplication(), null);
    List<Piece<PieceTile>> moved = new ArrayList<>();
    view.addPuzzleListener(new PuzzleListener<PieceTile>() {
      public void onPuzzleSolved(SlidingPuzzle<PieceTile> puzzle) {}
      public void onPieceMoved(SlidingPuzzle<PieceTile> puzzle, Piece<PieceTile> piece) {
        // Fires on the first move only, since the test stops dragging after it, so the count must
        // be exactly 1 here; failed drags must not count as moves.
        assertEquals(1, puzzle.getMoveCount());
        moved.add(piece);
      }
      public void onPuzzleReset(SlidingPuzzle<PieceTile> puzzle) {}
    });
    // A 3x3 image, one colour per cell, that the board scales to the view and cuts into pieces.
    int[] colours = new int[9];
    // Opaque grey, with the level i * 0x1C in each channel: cell 0 gives 0xFF000000 and cell 8
    // gives 0xFFE0E0E0, so all nine cells differ.
    for (int i = 0; i < 9; i++) colours[i] = 0xFF000000 | i * 0x1C1C1C;
    view.setBoardSize(3, 3);
    view.setBitmap(Bitmap.createBitmap(colours, 3, 3, Bitmap.Config.ARGB_8888));
    // An exact 300 by 300 box makes each of the 3 by 3 cells 100 px, with cell centres at 50, 150
    // and 250.
    int spec = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
    view.measure(spec, spec);
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

    // As the system does: the surface is created, then sized to the view. Robolectric's holder has
    // no Surface, so the render loop ends once the board is ready to draw; touches then reach the
    // board from this thread, as from the UI thread.
    view.surfaceCreated(view.getHolder());
    // The cast succeeds because the view registers its render thread as its touch listener, which
    // is also how the test gets hold of the thread.
    Thread renderThread = (Thread) shadowOf(view).getOnTouchListener();
    // Whatever the thread throws when it finds no Surface is swallowed, so the thread's end is
    // judged only by isAlive below.
    renderThread.setUncaughtExceptionHandler((thread, missingSurface) -> {});
    view.surfaceChanged(view.getHolder(), PixelFormat.TRANSLUCENT, view.getWidth(), view.getHeight());
    // The join waits up to 30 s, and the assert tells a board that never got ready from one that
    // did.
    renderThread.join(30000);
    assertFalse("the board never got ready", renderThread.isAlive());

    // The gap is shuffled away from view: drag each cell one cell each way until a piece slides.
    int[][] steps = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
    for (int cell = 0; cell < 9 && moved.isEmpty(); cell++) {
      for (int[] step : steps) {
        // Cell c sits at column c % 3 and row c / 3. For example, cell 5 has its centre at (250,
        // 150), and the step (-1, 0) drags it to (150, 150).
        float x = cell % 3 * 100 + 50, y = cell / 3 * 100 + 50;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + step[0] * 100, y + step[1] * 100);
        touch(view, MotionEvent.ACTION_UP, x + step[0] * 100, y + step[1] * 100);
        if (!moved.isEmpty()) {
          // The moved piece must now be at the starting cell shifted by the step.
          assertEquals(new Position(cell % 3 + step[0], cell / 3 + step[1]), moved.get(0).getCurrentPosition());
          break;
        }
      }
    }
    assertEquals(1, moved.size());
    Position home = moved.get(0).getTargetPosition();
    Bitmap tile = moved.get(0).getContent().getBitmap();
    assertEquals(100, tile.getWidth());
    // The tile is one third of the 300 px view, and its centre pixel must match the image cell at
    // the piece's target position (index row * 3 + column), so the tile was cut from that cell.
    assertEquals(colours[home.getRow() * 3 + home.getColumn()], tile.getPixel(50, 50));
  }

  @Test
  public void aSecondResizeScalesTheOriginalBitmapAgain() {
    int[] colours = new int[36];
    for (int i = 0; i < 36; i++) colours[i] = 0xFF000000 | i * 0x070707;
    Bitmap picture = Bitmap.createBitmap(colours, 6, 6, Bitmap.Config.ARGB_8888);
    // A 6 by 6 picture is shrunk to 3 by 3 and then grown back to 6 by 6. sameAs passes only if
    // the second resize scaled the original picture, because scaling the 3 by 3 copy up would lose
    // the picture's detail.
    PuzzleView board = new PuzzleView();
    board.setBoardConfiguration(new TileConfig(true, true, 0, 0, 0));
    board.updateBitmap(picture);
    board.resize(3, 3);
    board.isReady();
    board.resize(6, 6);
    board.draw(new Canvas(Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888)));
    assertTrue(board.getBitmap().sameAs(picture));
  }

  @Test
  public void renderThreadsStopWithTheirSurface() throws Exception {
    // The latch opens on the first isReady call, so surfaceDestroyed is called while the thread is
    // inside a frame.
    CountDownLatch rendering = new CountDownLatch(1);
    RenderView view = new RenderView(RuntimeEnvironment.getApplication(), null);
    view.setRenderer(new Renderer() {
      public void resize(int width, int height) {}
      public void draw(Canvas canvas) {}
      public boolean isReady() {
        rendering.countDown();
        try {
          Thread.sleep(100); // a frame still under way
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
        // Returning false means draw is never called.
        return false;
      }
      public boolean onTouchEvent(float x, float y, int action) { return true; }
    });
    view.surfaceCreated(view.getHolder());
    Thread thread = (Thread) shadowOf(view).getOnTouchListener();
    rendering.await();
    view.surfaceDestroyed(view.getHolder());
    // isAlive is checked without a join, so surfaceDestroyed must not return until the thread has
    // ended, including the rest of the 100 ms sleep.
    assertFalse(thread.isAlive());

    // A surface gone before its thread ran.
    RenderThread late = new RenderThread(view.getHolder());
    late.stopRendering();
    late.start();
    late.join(5000);
    assertFalse(late.isAlive());
  }
}
