/*
 * Default dismiss callback of a new CameraHelper; invoking it does nothing and returns Unit.
 */
package com.jalledex.photopuzzle.image;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpCallback extends Lambda implements Function0 {
   public static final NoOpCallback INSTANCE;

   NoOpCallback() {
      super(0);
   }

   public final void doNothing() {
   }

   @Override
   public Object invoke() {
      this.doNothing();
      return Unit.INSTANCE;
   }

   static {
      // Created once when the class initializes; it holds no state, so one instance serves every
      // CameraHelper.
      NoOpCallback instance = new NoOpCallback();
      INSTANCE = instance;
   }
}
