/*
 * Adapts a bitmap-producing block to a Single: the block runs synchronously on the subscribing
 * thread when subscribe is called.
 */
package com.jalledex.photopuzzle.image;

import android.graphics.Bitmap;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import kotlin.jvm.functions.Function0;

import java.util.NoSuchElementException;

final class BitmapSingleOnSubscribe implements SingleOnSubscribe<Bitmap> {
   final Function0<Bitmap> block;

   BitmapSingleOnSubscribe(Function0<Bitmap> block) {
      this.block = block;
   }

   @Override
   public final void subscribe(SingleEmitter<Bitmap> emitter) {
      Bitmap bitmap = this.block.invoke();
      // A null bitmap, which the loaders return when a read fails, becomes a
      // NoSuchElementException error instead of a success.
      if (bitmap == null) {
         emitter.onError(new NoSuchElementException("Expected bitmap"));
      } else {
         emitter.onSuccess(bitmap);
      }

   }
}
