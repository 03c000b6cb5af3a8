/*
 * A permission request waiting for its answer: the id of the asking host and its request code.
 */
package unnamed;

public class PendingRequest {
    public final String hostId;
    public final int requestCode;

    public PendingRequest(String hostId, int requestCode) {
        this.hostId = hostId;
        this.requestCode = requestCode;
    }
}
