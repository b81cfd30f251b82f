/*
 * Runs one of two static d_2 routines on the captured owner when run() is called: kind 0 calls k
 * and any other kind calls b, so a queued task needs no arguments of its own.
 */
package app.feedad.dispatch;

public final class TaskRunner implements Runnable {
  public final int kind;
  public final com.zalnenor.android.core.d_2 owner;

  public TaskRunner(com.zalnenor.android.core.d_2 owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void run() {
    switch (kind) {
      case 0 :
        com.zalnenor.android.core.d_2.k(owner);
        break;
      default :
        com.zalnenor.android.core.d_2.b(owner);
        break;
    }
  }
}
