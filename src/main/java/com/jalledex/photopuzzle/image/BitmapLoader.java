/*
 * Loads puzzle bitmaps from three sources: the saved puzzle file in app storage, an Android
 * resource id, or a URI. The public getters only wrap a producer in a deferred Single. Nothing is
 * read until subscription, when BitmapSingleOnSubscribe invokes the producer and turns a null
 * bitmap into an error. Every load is a blocking Picasso get() decoded as ARGB_8888, which Picasso
 * refuses on the main thread, so subscribers must subscribe on a background scheduler.
 */
package com.jalledex.photopuzzle.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.reactivex.rxjava3.core.Single;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;

public class BitmapLoader {
   private static final String TAG = "a";
   private final Context context;

   public BitmapLoader(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
   }

   /**
    * Maps only the three pure rotation tags to degrees, e.g. ORIENTATION_ROTATE_270 gives 270.
    * Mirrored, transposed, normal and unknown values all give 0, so flips are left as stored.
    */
   private final int exifToDegrees(int exifOrientation) {
      int degrees;
      switch (exifOrientation) {
         case ExifInterface.ORIENTATION_ROTATE_90:
            degrees = 90;
            break;
         case ExifInterface.ORIENTATION_ROTATE_180:
            degrees = 180;
            break;
         case ExifInterface.ORIENTATION_ROTATE_270:
            degrees = 270;
            break;
         default:
            degrees = 0;
      }

      return degrees;
   }

   private final int readRotation(File imageFile) {
      int angle;
      try {
         ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
         // A missing tag defaults to ORIENTATION_NORMAL, which maps to 0 degrees.
         int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
         angle = this.exifToDegrees(exifOrientation);
      } catch (Exception e) {
         // Any failure, such as an unreadable file or bad EXIF data, falls back to no rotation so
         // the image still loads.
         Log.w(TAG, "Couldn't extract rotation from exif. Skip rotation");
         angle = 0;
      }

      return angle;
   }

   private final Bitmap loadPuzzleImage() {
      String path = "file://" + this.context.getFilesDir() + File.separator + "puzzle.jpg";
      return this.loadFromPath(path);
   }

   private final Bitmap loadFromPath(String imagePath) {
      if (imagePath == null) {
         return null;
      } else {
         try {
            File imageFile = new File(StringsKt.replace(imagePath, "file://", "", false));
            // EXIF is read before decoding and applied through rotate, so a 90-degree tag yields
            // an upright bitmap with width and height swapped.
            int angle = this.readRotation(imageFile);
            RequestCreator request = Picasso.get().load(imageFile);
            request.config(Bitmap.Config.ARGB_8888);
            request.rotate(angle);
            // Blocks until decoding ends; an IOException becomes null, which the Single then
            // reports as an error.
            return request.get();
         } catch (IOException e) {
            Log.w(TAG, "Couldn't read bitmap from path " + imagePath, e);
            return null;
         }
      }
   }

   private final Bitmap loadFromResource(int imageResource) {
      try {
         RequestCreator request = Picasso.get().load(imageResource);
         request.config(Bitmap.Config.ARGB_8888);
         // Resource and URI loads get no EXIF rotation, unlike file loads; a failed read also
         // returns null.
         return request.get();
      } catch (IOException e) {
         Log.w(TAG, "Couldn't read bitmap from resource " + imageResource);
         return null;
      }
   }

   private final Bitmap loadFromUri(Uri uri) {
      if (uri == null) {
         return null;
      } else {
         try {
            RequestCreator request = Picasso.get().load(uri);
            request.config(Bitmap.Config.ARGB_8888);
            return request.get();
         } catch (IOException e) {
            Log.w(TAG, "Couldn't read bitmap from URI " + uri);
            return null;
         }
      }
   }

   /**
    * Single.create runs the block afresh for each subscriber, so two subscriptions decode the
    * image twice.
    */
   private final Single<Bitmap> toSingle(Function0<Bitmap> block) {
      return Single.create(new BitmapSingleOnSubscribe(block));
   }

   public final Single<Bitmap> getPuzzleImage() {
      return this.toSingle(new PuzzleImageProducer());
   }

   public final Single<Bitmap> getResourceImage(int resourceId) {
      return this.toSingle(new ResourceImageProducer(resourceId));
   }

   public final Single<Bitmap> getUriImage(Uri uri) {
      Intrinsics.checkNotNullParameter(uri, "uri");
      return this.toSingle(new UriImageProducer(uri));
   }

   private final class PuzzleImageProducer extends Lambda implements Function0 {
      PuzzleImageProducer() {
         super(0);
      }

      @Override
      public final Bitmap invoke() {
         return loadPuzzleImage();
      }
   }

   private final class ResourceImageProducer extends Lambda implements Function0 {
      private final int resourceId;

      ResourceImageProducer(int resourceId) {
         super(0);
         this.resourceId = resourceId;
      }

      @Override
      public final Bitmap invoke() {
         return loadFromResource(resourceId);
      }
   }

   private final class UriImageProducer extends Lambda implements Function0 {
      private final Uri uri;

      UriImageProducer(Uri uri) {
         super(0);
         this.uri = uri;
      }

      @Override
      public final Bitmap invoke() {
         return loadFromUri(uri);
      }
   }
}
