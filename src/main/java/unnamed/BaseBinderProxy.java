/*
 * Client side of a Binder interface. obtainParcel starts a request with the interface token, the
 * caller writes the arguments, and transact sends the request and recycles both parcels. The
 * receiving side has to enforce the same descriptor for the call to be accepted.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends parcels for one interface over a remote Binder.
 */
public class BaseBinderProxy implements IInterface {
  public final IBinder remote;
  public final String descriptor;

  public BaseBinderProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  /** A parcel with the interface token written, ready for the call's arguments. */
  public Parcel obtainParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  /** Sends the parcel as the given transaction and rethrows an exception from the reply. */
  public void transact(int code, Parcel parcel) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      // Flag 0 makes a synchronous call that blocks until the reply arrives.
      remote.transact(code, parcel, reply, 0);
      reply.readException();
    } finally {
      // The caller's parcel is recycled here as well, so it must not be touched after transact,
      // even when the call throws.
      parcel.recycle();
      reply.recycle();
    }
  }
}
