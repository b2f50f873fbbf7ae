// Stand-in for the vendor device-id service interface that the SDK binds to (wonder.repeackage.com.google.android.gms.ads.identifier.internal.IAdvertisingIdService).
// No vendor service exists here: asInterface hands back only a local implementation the binder carries.
package wonder.repeackage.com.google.android.gms.ads.identifier.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAdvertisingIdService extends IInterface {
    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled(boolean paramBoolean) throws RemoteException;

    abstract class Stub {
        public static IAdvertisingIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(IAdvertisingIdService.class.getName());
            return local instanceof IAdvertisingIdService ? (IAdvertisingIdService) local : null;
        }
    }
}
