/*
 * Releases a one-count latch when the task succeeds, fails or is cancelled, so a thread awaiting
 * it wakes on any outcome. Later calls do nothing because the count is already zero.
 */
package app.tasks3;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.CountDownLatch;

public final class TaskCompletionLatch implements OnSuccessListener, OnFailureListener, OnCanceledListener {

    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public void onCanceled() {
        latch.countDown();
    }

    @Override
    public void onFailure(Exception e) {
        latch.countDown();
    }

    @Override
    public void onSuccess(Object o) {
        latch.countDown();
    }
}
