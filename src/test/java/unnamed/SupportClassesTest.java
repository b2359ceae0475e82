/*
 * Exercises the support classes one by one: ActivityDelegate's content handling and weak-reference
 * registry, a Binder round trip into MeasurementService, AdWorkerThreadFactory's thread names, and
 * how RunnableFutureTask hands a task's exception to both caller and future.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.view.ActionMode;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportClassesTest {

  /**
   * Counts registry entries whose weak reference still points at this very delegate, compared by
   * identity; cleared references count as zero.
   */
  static int registered(ActivityDelegate delegate) {
    int n = 0;
    for (WeakReference<ActivityDelegate> entry : ActivityDelegate.delegates) {
      n += entry.get() == delegate ? 1 : 0;
    }
    return n;
  }

  @Test
  public void anActivityDelegateDoesAppcompatsWorkAndIsRegisteredOnceWhileAlive() {
    Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    AppCompatCallback callback = new AppCompatCallback() {
      @Override public void onSupportActionModeStarted(ActionMode mode) { }
      @Override public void onSupportActionModeFinished(ActionMode mode) { }
      @Override public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback cb) { return null; }
    };
    ActivityDelegate delegate = ActivityDelegate.createForActivity(activity, callback);
    delegate.onCreate(null);
    View content = new View(activity);
    delegate.setContentView(content);
    // The view lands as the first child of the window's android.R.id.content container.
    assertSame(content, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    ActivityDelegate.register(delegate);
    assertEquals(1, registered(delegate));
    delegate.onDestroy();
    assertEquals(0, registered(delegate));
  }

  @Test
  public void anActivityStartReachesTheServiceAsTransaction29() throws Exception {
    MeasurementService service = new MeasurementService();
    // Chains callback, client, proxy and service so the start travels as Binder transaction 29,
    // which the service decodes into the activity and timestamp compared below.
    RemoteServiceClient client = new RemoteServiceClient(new RemoteServiceProxy(service));
    Activity activity = Robolectric.buildActivity(Activity.class).get();
    ActivityLifecycleStub task = new ActivityLifecycleStub(client.new ActivityCallbacks(), activity);
    task.execute();
    assertSame(activity, service.activity);
    assertEquals(task.timestamp, service.timestamp);
  }

  @Test
  public void adWorkerThreadsAreNumberedFromOneAndRunTheirTask() throws Exception {
    AdWorkerThreadFactory factory = new AdWorkerThreadFactory();
    List<String> ran = new ArrayList<>();
    Thread first = factory.newThread(() -> ran.add("first"));
    Thread second = factory.newThread(() -> ran.add("second"));
    assertEquals("AdWorker(SCION_TASK_EXECUTOR) #1", first.getName());
    assertEquals("AdWorker(SCION_TASK_EXECUTOR) #2", second.getName());
    // Joining each thread before starting the next fixes the order in the list.
    first.start();
    first.join();
    second.start();
    second.join();
    assertEquals(List.of("first", "second"), ran);
  }

  @SuppressWarnings("unchecked")
  static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }

  @Test
  public void aFailingTaskFailsTheFutureAndRethrows() throws Exception {
    IllegalStateException unchecked = new IllegalStateException("unchecked");
    RunnableFutureTask task = new RunnableFutureTask(() -> { throw unchecked; });
    // An unchecked failure is rethrown from run() unchanged and stored as the cause the future's
    // get() reports.
    assertSame(unchecked, assertThrows(IllegalStateException.class, task::run));
    assertSame(unchecked, assertThrows(ExecutionException.class, task::get).getCause());

    IOException checked = new IOException("checked");
    RunnableFutureTask checkedTask = new RunnableFutureTask(() -> sneakyThrow(checked));
    // A checked failure leaves run() wrapped in a RuntimeException, while get() still reports the
    // original as its cause.
    assertSame(checked, assertThrows(RuntimeException.class, checkedTask::run).getCause());
    assertSame(checked, assertThrows(ExecutionException.class, checkedTask::get).getCause());
  }
}
