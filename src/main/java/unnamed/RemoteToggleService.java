/*
 * Binder interface of the remote toggle: whether the remote feature is enabled.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteToggleService extends IInterface {
    boolean isEnabled() throws RemoteException;
}
