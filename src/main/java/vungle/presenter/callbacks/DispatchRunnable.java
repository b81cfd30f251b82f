/*
 * Runnable that performs one of four deferred completions, chosen by its action number, so the
 * work can be posted and run later on another thread. Action 0 hands a VungleException built from
 * the string argument to an MRAIDAdPresenter. Action 1 resumes a continuation with Unit on a given
 * dispatcher, and action 2 passes a TaskResult to HTTPPost.onPostExecute. Any other action resumes
 * a continuation with a failure. The two constructors take the same three values in different
 * orders.
 */
package vungle.presenter.callbacks;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.ui.presenter.MRAIDAdPresenter;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

import org.prebid.mobile.http.HTTPPost;
import org.prebid.mobile.http.TaskResult;

public final class DispatchRunnable implements Runnable {

    public final int action;

    public final Object target;

    public final Object argument;

    public DispatchRunnable(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Stores the same fields as the other constructor, but with the argument first and the action
     * last. The position of the int alone decides which constructor a call uses.
     */
    public DispatchRunnable(Object argument, Object target, int action) {
        this.action = action;
        this.argument = argument;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                VungleException vungleException = new VungleException(40, (String) this.argument);
                ((MRAIDAdPresenter) this.target).a(vungleException);
                return;
            case 1:
                ((CancellableContinuation) this.target).resumeUndispatched((CoroutineDispatcher) this.argument, Unit.INSTANCE);
                return;
            case 2:
                ((HTTPPost) this.target).onPostExecute((TaskResult) this.argument);
                return;
            default:
                Exception exception = (Exception) this.target;
                // In this branch the target is the Exception and the argument is the Continuation.
                // intercepted wraps the continuation with its interceptor, and resuming with
                // createFailure makes the suspended caller throw that exception.
                Continuation intercepted = IntrinsicsKt__IntrinsicsJvmKt.intercepted((Continuation) this.argument);
                Result.Companion companion = Result.Companion;
                intercepted.resumeWith(Result.constructor_impl(ResultKt.createFailure(exception)));
                return;
        }
    }
}
