/*
 * Host of the dialer's number and contact suggestions: hands a pick to its callback, if one is set.
 */
package zennotec.launcher.jarvis.dialer;

import unnamed.DialerCallback;

public class DialerHost {
    public DialerCallback callback;

    public DialerHost(DialerCallback callback) {
        this.callback = callback;
    }
}
