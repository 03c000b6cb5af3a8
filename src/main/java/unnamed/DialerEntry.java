/*
 * A contact suggestion of the dialer: display name and phone number.
 */
package unnamed;

public class DialerEntry {
    public final String name;
    public final String number;

    public DialerEntry(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
