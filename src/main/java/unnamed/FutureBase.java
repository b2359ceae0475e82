package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * A future over Guava's AbstractFuture.
 */
public abstract class FutureBase<V> extends AbstractFuture<V> {

  /** A future that its own code completes. */
  public abstract static class TrustedFuture<V> extends FutureBase<V> {
    /** Fails the future with the throwable. */
    public final boolean setFailure(Throwable throwable) {
      return setException(throwable);
    }
  }
}
