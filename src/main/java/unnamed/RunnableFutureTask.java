package unnamed;

import com.google.common.base.Throwables;
import com.google.common.util.concurrent.AbstractFuture;

public final class RunnableFutureTask extends AbstractFuture<Void> implements Runnable {
  public final Runnable task;

  public RunnableFutureTask(Runnable runnable) {
    // A null task is rejected at construction rather than when run.
    if (runnable == null)
      throw new NullPointerException();
    this.task = runnable;
  }

  @Override
  public final void run() {
    try {
      this.task.run();
    } catch (Throwable e) {
      // The throwable goes to setException before leaving run(). Whatever passes the helper is
      // wrapped in a RuntimeException.
      setException(e);
      Throwables.throwIfUnchecked(e);
      throw new RuntimeException(e);
    }
  }
}
