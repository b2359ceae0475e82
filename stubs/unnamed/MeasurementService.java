// Stand-in for the measurement service, which cannot be had here: a local Binder that takes
// transaction 29 (an activity started) and keeps the activity and timestamp it read.
package unnamed;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public class MeasurementService extends Binder {
  public Object activity;
  public long timestamp;

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code != 29) {
      return super.onTransact(code, data, reply, flags);
    }
    data.enforceInterface(RemoteService.DESCRIPTOR);
    activity = ((WrappedObject<?>) data.readStrongBinder()).object;
    timestamp = data.readLong();
    reply.writeNoException();
    return true;
  }
}
