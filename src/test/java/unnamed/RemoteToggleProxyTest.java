/*
 * Runs RemoteToggleProxy against in-process Binder objects instead of a remote service. The first
 * stub enforces the interface token, answers only transaction code 7, and replies with no
 * exception followed by int 1, which isEnabled must read as true. The second stub writes an
 * exception into every reply, which isEnabled must rethrow.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteToggleProxyTest {
    /**
     * The interface token the proxy must write and the stub enforces; enforceInterface throws if
     * they differ.
     */
    private static final String DESCRIPTOR = "zennotec.launcher.jarvis.IRemoteToggle";

    /** A local service that answers transaction 7 with "enabled". */
    private static Binder service() {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                // Returning false marks the code as unknown, so a proxy sending any code other
                // than 7 gets no reply value.
                if (code != 7) {
                    return false;
                }
                reply.writeNoException();
                // A boolean travels as an int, with 1 meaning true.
                reply.writeInt(1);
                return true;
            }
        };
    }

    @Test
    public void isEnabledReadsTheReplyOfTransactionSeven() throws RemoteException {
        assertTrue(new RemoteToggleProxy(service(), DESCRIPTOR, 0).isEnabled());
    }

    @Test(expected = IllegalStateException.class)
    public void anExceptionInTheReplyIsRaised() throws RemoteException {
        // Writes the exception without enforcing the token or checking the code, so any call
        // fails.
        Binder failing = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeException(new IllegalStateException("toggle unavailable"));
                return true;
            }
        };
        // Passes only if isEnabled rethrows the IllegalStateException carried in the reply.
        new RemoteToggleProxy(failing, DESCRIPTOR, 0).isEnabled();
    }
}
