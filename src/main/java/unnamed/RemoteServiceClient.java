/*
 * Holds one RemoteService and two inner classes tied to a client instance. Task subclasses supply
 * execute. ActivityCallbacks hands back the enclosing client.
 */
package unnamed;

import android.os.RemoteException;

/**
 * The client side of the measurement service: its tasks run against the service it was made with.
 */
public class RemoteServiceClient {
  public final RemoteService service;

  public RemoteServiceClient(RemoteService service) {
    this.service = service;
  }

  /** A call to the service, stamped with the time it was made. */
  public abstract class Task {
    public final long timestamp;

    /** The flag is the caller's; nothing here reads it. */
    public Task(boolean flag) {
      // Wall-clock time from System.currentTimeMillis, so it jumps if the device clock is changed.
      timestamp = System.currentTimeMillis();
    }

    public abstract void execute() throws RemoteException;
  }

  /** The activity callbacks of this client. */
  public class ActivityCallbacks {
    public RemoteServiceClient getClient() {
      return RemoteServiceClient.this;
    }
  }
}
