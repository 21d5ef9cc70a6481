/*
 * Saves a bitmap as the app's puzzle image, the file BitmapLoader reads back. The bitmap is first
 * shrunk so its longer side is no larger than the screen's longer side. It is then compressed in
 * memory and written over getFilesDir()/puzzle.jpg. save blocks, and saveAsync defers the same
 * work into a Completable. Write failures are logged, not thrown, so the Completable completes
 * either way.
 */
package com.jalledex.photopuzzle.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Action;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapWriter {
   private final Context context;

   public BitmapWriter(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
   }

   /**
    * Returns true when nothing is in the way, because the file was absent or was deleted; false
    * makes save skip writing without logging.
    */
   private final boolean deleteExisting(File file) {
      boolean deleted;
      if (file.exists()) {
         deleted = file.delete();
      } else {
         deleted = true;
      }

      return deleted;
   }

   /**
    * Takes the larger screen dimension, so the result does not depend on orientation; e.g.
    * 1080x1920 gives 1920.
    */
   private final int screenLongSide(DisplayMetrics metrics) {
      int height = metrics.heightPixels;
      int width = metrics.widthPixels;
      boolean portrait = height > width;
      int side;
      if (portrait) {
         side = height;
      } else {
         side = width;
      }

      return side;
   }

   private final Bitmap scaleToScreen(DisplayMetrics metrics, Bitmap bitmap) {
      int screenLongSide = this.screenLongSide(metrics);
      // Example with a 1920 long side: a 4000x3000 bitmap has proportion 1.33 and becomes
      // 1920x1440, and a 3000x4000 bitmap has 0.75 and becomes 1440x1920.
      if (screenLongSide >= Math.max(bitmap.getWidth(), bitmap.getHeight())) {
         return bitmap;
      } else {
         double originalProportion = (double) bitmap.getWidth() / bitmap.getHeight();
         Bitmap newBitmap = originalProportion < 1 ? Bitmap.createScaledBitmap(bitmap, (int) (screenLongSide * originalProportion), screenLongSide, false) : Bitmap.createScaledBitmap(bitmap, screenLongSide, (int) (screenLongSide / originalProportion), false);
         // The input is recycled once a scaled copy exists, so callers must not use the bitmap
         // they passed to save.
         bitmap.recycle();
         Intrinsics.checkNotNullExpressionValue(newBitmap, "newBitmap");
         return newBitmap;
      }
   }

   public final void save(Bitmap bitmap) {
      Intrinsics.checkNotNullParameter(bitmap, "bitmap");
      Resources resources = this.context.getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
      DisplayMetrics displayMetrics = resources.getDisplayMetrics();
      Intrinsics.checkNotNullExpressionValue(displayMetrics, "context.resources.displayMetrics");
      Bitmap scaled = this.scaleToScreen(displayMetrics, bitmap);

      try {
         File file = new File(this.context.getFilesDir().toString() + File.separator + "puzzle.jpg");
         if (this.deleteExisting(file)) {
            if (file.createNewFile()) {
               ByteArrayOutputStream bos = new ByteArrayOutputStream();
               scaled.compress(Bitmap.CompressFormat.PNG, 80, bos);
               // When no scaling was needed, this recycles the caller's own bitmap.
               scaled.recycle();
               bos.close();
               FileOutputStream fos = new FileOutputStream(file);
               Throwable failure = null;

               try {
                  fos.write(bos.toByteArray());
               } catch (Throwable t) {
                  failure = t;
                  throw t;
               } finally {
                  // closeFinally closes the stream; if writing threw, a failure on close is
                  // attached to that original exception.
                  CloseableKt.closeFinally(fos, failure);
               }
            }
         }
      } catch (IOException ex) {
         Log.e("BitmapWriter", "Cannot write image file", ex);
      }

   }

   public final Completable saveAsync(Bitmap bitmap) {
      Intrinsics.checkNotNullParameter(bitmap, "bitmap");
      return Completable.fromAction(new Action() {
         @Override
         public final void run() {
            BitmapWriter.this.save(bitmap);
         }
      });
   }
}
