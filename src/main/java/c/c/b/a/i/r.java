package c.c.b.a.i;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

abstract class r implements Closeable {
  abstract q l();

  abstract c.c.b.a.i.w.j.c_2 a();

  @Override
  public void close() throws IOException {
    a().close();
  }

  interface a_2 {
    a_2 b(Context context);
    r a();
  }
}
