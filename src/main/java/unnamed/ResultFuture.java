/*
 * The future a PendingResult is forwarded into (TaskRunnable2 case 23).
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public class ResultFuture extends CompletableFuture<Object> {
    public void setResult(Object result) {
        complete(result);
    }
}
