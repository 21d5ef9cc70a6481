/*
 * Wraps the rejection callback passed to takePhoto so PermissionRequester can run it as a
 * Function0; each invoke calls it again and returns Unit.
 */
package com.jalledex.photopuzzle.image;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PermissionRejectedWrapper extends Lambda implements Function0 {
   final Function0 callback;

   PermissionRejectedWrapper(Function0 callback) {
      super(0);
      this.callback = callback;
   }

   public final void invokeCallback() {
      this.callback.invoke();
   }

   @Override
   public Object invoke() {
      this.invokeCallback();
      return Unit.INSTANCE;
   }
}
