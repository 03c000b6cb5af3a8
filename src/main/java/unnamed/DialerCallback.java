/*
 * Receives the dialer's picks: a typed or suggested number, or a whole contact entry.
 */
package unnamed;

public interface DialerCallback {
    void onNumberSelected(String number);

    void onContactSelected(DialerEntry entry);
}
