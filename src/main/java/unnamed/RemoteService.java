/*
 * Marker interface whose only content is the descriptor that proxies write as their interface
 * token.
 */
package unnamed;

import android.os.IInterface;

/**
 * The measurement service, reached over a Binder.
 */
public interface RemoteService extends IInterface {
  String DESCRIPTOR = "unnamed.RemoteService";
}
