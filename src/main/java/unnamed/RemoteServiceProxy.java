/*
 * Ties BaseBinderProxy to RemoteService's descriptor, so every parcel it obtains carries that
 * token.
 */
package unnamed;

import android.os.IBinder;

/**
 * The RemoteService over its Binder.
 */
public class RemoteServiceProxy extends BaseBinderProxy implements RemoteService {
  public RemoteServiceProxy(IBinder remote) {
    super(remote, DESCRIPTOR);
  }
}
