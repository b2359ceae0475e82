/*
 * A local Binder that carries a plain object. Within the same process, the receiving side gets
 * this same Binder back and can read object from it.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Holds an object in a Binder, so that it crosses a Parcel as a strong binder.
 */
public class WrappedObject<T> extends Binder implements IInterface {
  public final T object;

  public WrappedObject(T object) {
    this.object = object;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }
}
