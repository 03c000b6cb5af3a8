/*
 * The state value of a cancelled job (TaskState.Cell.value); the cases test for it by its type.
 */
package unnamed;

public final class CancelledState {
}
