// In-memory stand-in of the io.realm API used by this app: the handle of executeTransactionAsync.
// cancel() stops a body that has not started yet and drops the OnSuccess / OnError callbacks.
package io.realm;

import java.util.concurrent.Future;

public class RealmAsyncTask {
    private volatile boolean cancelled;
    volatile Future<?> future;

    RealmAsyncTask() {
    }

    public void cancel() {
        cancelled = true;
        if (future != null) future.cancel(false);
    }

    public boolean isCancelled() { return cancelled; }
}
