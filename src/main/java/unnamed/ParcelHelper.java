/*
 * Writes an interface onto a parcel as its binder, so the reading side can rebuild the interface
 * from it.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelHelper {
  /** Writes the interface's binder, or null for a null interface. */
  public static void writeInterface(Parcel parcel, IInterface value) {
    // A null interface is written as a null binder, and it reads back as null.
    parcel.writeStrongBinder(value == null ? null : value.asBinder());
  }
}
