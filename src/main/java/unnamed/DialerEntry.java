/*
 * A contact suggestion of the dialer: its phone number.
 */
package unnamed;

public class DialerEntry {
    public final String number;

    public DialerEntry(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
