/*
 * Builds the r implementation that q.f installs: b_2 collects a Context, and a() constructs d_2,
 * whose constructor calls u to wire a graph of f.a.a_2 objects from that context. Each field is
 * built from fields assigned before it, ending in p. l() returns p.get() and a() returns
 * j_2.get(), and r.close() closes whatever a() returns.
 */
package c.c.b.a.i;

import android.content.Context;

import c.c.b.a.i.w.j.b0;
import c.c.b.a.i.w.j.c0;
import c.c.b.a.i.w.j.i0;

import java.util.concurrent.Executor;

final class d_2 extends r {
  /**
   * Holds the Context, which feeds g, h, i, l_2 and n_2.
   */
  private f.a.a_2<Context> f;
  private f.a.a_2 g;
  private f.a.a_2 h;
  private f.a.a_2 i;
  private f.a.a_2<Executor> e;
  /**
   * Shared by l_2, m, n_2 and o, and returned by a().
   */
  private f.a.a_2<b0> j_2;
  private f.a.a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.g_2> k;
  private f.a.a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.s> l_2;
  private f.a.a_2<c.c.b.a.i.w.c_2> m;
  private f.a.a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.m> n_2;
  private f.a.a_2<com.google.android.datatransport.runtime.scheduling.jobscheduling.q> o;
  /**
   * Built last because it needs m, n_2 and o; l() reads it.
   */
  private f.a.a_2<q> p;

  /**
   * Only b_2.a() calls this, so u always runs with the builder's stored context.
   */
  private d_2(Context context) {
    u(context);
  }

  /**
   * Returns a new builder on each call.
   */
  public static r.a_2 q() {
    return new b_2();
  }

  @Override
  q l() {
    return p.get();
  }

  @Override
  c.c.b.a.i.w.j.c_2 a() {
    return j_2.get();
  }

  @SuppressWarnings("unchecked")
  private void u(final Context context) {
    // Order matters: each factory receives the current field values, so a field read before it is
    // assigned would be passed as null.
    this.e = c.c.b.a.i.t.a.a_2.a(j.a());
    this.f = c.c.b.a.i.t.a.c_2.a(context);
    this.g =
        com.google.android.datatransport.runtime.backends.j.a(
            f, c.c.b.a.i.y.c_2.a(), c.c.b.a.i.y.d_2.a());
    this.h =
        c.c.b.a.i.t.a.a_2.a(
            com.google.android.datatransport.runtime.backends.l.a(
                f, (com.google.android.datatransport.runtime.backends.j) g));
    this.i =
        i0.a(
            f, c.c.b.a.i.w.j.f_2.a(), c.c.b.a.i.w.j.g_2.a());
    this.j_2 =
        c.c.b.a.i.t.a.a_2.a(
            c0.a(
                c.c.b.a.i.y.c_2.a(), c.c.b.a.i.y.d_2.a(), c.c.b.a.i.w.j.h_2.a(), i));
    // k needs none of the context-based fields, so it can be built here just before l_2, its first
    // user.
    this.k = c.c.b.a.i.w.g_2.b(c.c.b.a.i.y.c_2.a());
    this.l_2 =
        c.c.b.a.i.w.i_2.a(
            f, (f.a.a_2) j_2, (c.c.b.a.i.w.g_2) k, c.c.b.a.i.y.d_2.a());
    this.m =
        c.c.b.a.i.w.d_2.a(
            e, h, (c.c.b.a.i.w.i_2) l_2, (f.a.a_2) j_2,
                (f.a.a_2) j_2);
    this.n_2 =
        com.google.android.datatransport.runtime.scheduling.jobscheduling.n.a(
            f,
            h,
            (f.a.a_2) j_2,
            l_2,
            e,
            (f.a.a_2) j_2,
            c.c.b.a.i.y.c_2.a());
    this.o =
        com.google.android.datatransport.runtime.scheduling.jobscheduling.r.a(
            e, (f.a.a_2) j_2, l_2, (f.a.a_2) j_2);
    this.p =
        c.c.b.a.i.t.a.a_2.a(
            s.a(
                c.c.b.a.i.y.c_2.a(), c.c.b.a.i.y.d_2.a(), (f.a.a_2) m,
                n_2, o));
  }

  /**
   * Builder stage: b or c stores the context, and a() builds the component.
   */
  private static final class b_2 implements r.a_2 {
    private Context a;

    public b_2 c(Context context) {
      c.c.b.a.i.t.a.d_2.b(context);
      this.a = context;
      return this;
    }

    @Override
    public r.a_2 b(Context context) {
      // Delegates to c, so the interface method returns r.a_2 while c keeps the concrete b_2 type.
      return c(context);
    }

    @Override
    public r a() {
      // The field a stays null until b or c has set it.
      c.c.b.a.i.t.a.d_2.a(a, Context.class);
      return new d_2(a);
    }
  }
}
