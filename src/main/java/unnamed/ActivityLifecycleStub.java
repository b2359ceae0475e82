/*
 * A task that, when executed, writes the given activity as a wrapped interface and the task's
 * timestamp into a parcel. It then sends that parcel to the remote service of the client that owns
 * parentCallbacks.
 */
package unnamed;

import android.app.Activity;
import android.os.Parcel;
import android.os.RemoteException;

public final class ActivityLifecycleStub extends RemoteServiceClient.Task {

  public final RemoteServiceClient.ActivityCallbacks parentCallbacks;
  public final Activity activity;

  public ActivityLifecycleStub(RemoteServiceClient.ActivityCallbacks parentCallbacks, Activity activity) {
    // Task is an inner class of RemoteServiceClient, so the qualified super call ties this task to
    // the callbacks' client.
    parentCallbacks.getClient().super(true);
    this.parentCallbacks = parentCallbacks;
    this.activity = activity;
  }

  @Override
  public final void execute() throws RemoteException {
    RemoteService service = parentCallbacks.getClient().service;
    WrappedObject<Activity> wrapped = new WrappedObject<>(activity);
    // The cast requires the client's service to be a RemoteServiceProxy; any other type throws
    // ClassCastException.
    BaseBinderProxy proxy = (RemoteServiceProxy) service;
    Parcel parcel = proxy.obtainParcel();
    ParcelHelper.writeInterface(parcel, wrapped);
    parcel.writeLong(timestamp);
    // transaction code 29 of the remote service
    proxy.transact(29, parcel);
  }
}
