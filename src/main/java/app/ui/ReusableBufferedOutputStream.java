/*
 * Buffers writes to a target stream that reset can swap after close, so one buffer serves several
 * streams in turn.
 */
package app.ui;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

/** Like {@link BufferedOutputStream}, but exposes its internals so it can be reused efficiently. */
public final class ReusableBufferedOutputStream extends BufferedOutputStream {

  public boolean closed;

  public ReusableBufferedOutputStream(OutputStream out) {
    super(out);
  }

  public ReusableBufferedOutputStream(OutputStream out, int size) {
    super(out, size);
  }

  public void reset(OutputStream out) {
    // Allowed only after close; it drops any buffered bytes and reopens the stream on the new
    // target.
    Checks.checkState(closed);
    this.out = out;
    this.count = 0;
    closed = false;
  }

  @Override
  public void close() {
    // The underlying stream is closed even if flush fails, and the first error is rethrown.
    closed = true;
    Throwable error = null;
    try {
      flush();
    } catch (Throwable e) {
      error = e;
    }
    try {
      out.close();
    } catch (Throwable e) {
      if (error == null) {
        error = e;
      }
    }
    if (error != null) {
      ErrorUtils.rethrow(error);
    }
  }

}
