/*
 * The state value of a cancelled job (TaskState.Cell.value): tells why it was cancelled.
 */
package unnamed;

public final class CancelledState {
    public final String reason;

    public CancelledState(String reason) {
        this.reason = reason;
    }
}
