/*
 * Default image callback of a new CameraHelper: it takes the delivered Uri and discards it, so an
 * image result before any request is dropped.
 */
package com.jalledex.photopuzzle.image;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IgnoreUriCallback extends Lambda implements Function1 {
   public static final IgnoreUriCallback INSTANCE = new IgnoreUriCallback();

   IgnoreUriCallback() {
      super(1);
   }

   public final void ignoreUri(Uri uri) {
   }

   @Override
   public Object invoke(Object p1) {
      this.ignoreUri((Uri)p1);
      return Unit.INSTANCE;
   }
}
