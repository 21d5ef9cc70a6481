/*
 * Holds one process-wide r in the static field e, created once by f and read by c, which returns
 * that component's q. An instance keeps two c.c.b.a.i.y.a_2 objects, the uploader c_4 and the
 * scheduler d, and its constructor runs jobInitializer.a(). g pairs a transport's encodings and
 * context into an n bound to this q. a turns an l into an h_2 through b and passes it, with the
 * callback, to c_4.
 */
package c.c.b.a.i;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class q implements p {
  /**
   * Volatile so a thread taking the lock-free read in c or f sees a fully built component.
   */
  private static volatile r e;
  private final c.c.b.a.i.y.a_2 a;
  private final c.c.b.a.i.y.a_2 b;
  private final c.c.b.a.i.w.e_2 c_4;
  private final com.google.android.datatransport.runtime.scheduling.jobscheduling.m d;


  q(
      c.c.b.a.i.y.a_2 eventSource,
      c.c.b.a.i.y.a_2 clock,
      c.c.b.a.i.w.e_2 uploader,
      com.google.android.datatransport.runtime.scheduling.jobscheduling.m jobInfoScheduler,
      com.google.android.datatransport.runtime.scheduling.jobscheduling.q jobInitializer
  ) {
    this.a = eventSource;
    this.b = clock;
    this.c_4 = uploader;
    this.d = jobInfoScheduler;
    // Runs once per construction, as a side effect of creating q.
    jobInitializer.a();
  }


  public static q c() {
    // Reads the volatile field once, so the null check and the call use the same component.
    r component = e;
    // f must have run first; otherwise this throws IllegalStateException.
    if (component == null) {
      throw new IllegalStateException("Not initialized!");
    }
    return component.l();
  }

  public static void f(Context applicationContext) {
    // The first check skips locking once the component exists; the second, under the lock, stops
    // two racing threads from both building one.
    if (e == null) {
      synchronized (q.class) {
        if (e == null) {
          e =
              d_2
                  .q()
                  .b(applicationContext)
                  .a();
        }
      }
    }
  }

  public com.google.android.datatransport.runtime.scheduling.jobscheduling.m e() {
    return d;
  }

  private h_2 b(l event) {
    h_2.a_2 builder = h_2.a();
    // Field i takes the value from a and field k the value from b, read at the moment of
    // conversion.
    builder.i(a.a());
    builder.k(b.a());
    builder.j(event.g());
    builder.h(new g_2(event.b(), event.d()));
    builder.g(event.c().a());
    return builder.d();
  }

  private static Set<c.c.b.a.b_2> d(e_2 event) {
    // An f_2 supplies its own set, wrapped as an unmodifiable view; any other e_2 gets a
    // one-element set holding b_2.b("proto").
    if (event instanceof f_2) {
      return Collections.unmodifiableSet(((f_2) event).a());
    }
    return Collections.singleton(c.c.b.a.b_2.b("proto"));
  }

  public c.c.b.a.g_2 g(e_2 transport) {
    Set<c.c.b.a.b_2> encodings = d(transport);
    m.a_2 contextBuilder = m.a();
    contextBuilder.b(transport.e());
    contextBuilder.c(transport.d());
    m context = contextBuilder.a();
    return new n(encodings, context, this);
  }

  @Override
  public void a(l event, c.c.b.a.h_2 callback) {
    // The first argument is event.f() with e applied to event.c().c().
    c_4.a(
        event.f()
            .e(event.c().c()),
        b(event),
        callback);
  }
}
