/*
 * Client-side proxy that sends transaction code 7 through the base class and reads the reply's int
 * as a boolean: nonzero means enabled; the reply parcel is recycled after reading.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteToggleProxy extends RemoteProxyBase implements RemoteToggleService {
    public RemoteToggleProxy(IBinder remote, String descriptor, int flags) {
        super(remote, descriptor, flags);
    }

    @Override
    public final boolean isEnabled() throws RemoteException {
        Parcel data = obtainData();
        Parcel reply = transact(data, 7);
        boolean enabled = reply.readInt() != 0;
        reply.recycle();
        return enabled;
    }
}
