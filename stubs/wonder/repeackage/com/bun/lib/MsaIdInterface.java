// Stand-in for the vendor device-id service interface that the SDK binds to (wonder.repeackage.com.bun.lib.MsaIdInterface).
// No vendor service exists here: asInterface hands back only a local implementation the binder carries.
package wonder.repeackage.com.bun.lib;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface MsaIdInterface extends IInterface {
    boolean isSupported() throws RemoteException;

    String getOAID() throws RemoteException;

    abstract class Stub {
        public static MsaIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(MsaIdInterface.class.getName());
            return local instanceof MsaIdInterface ? (MsaIdInterface) local : null;
        }
    }
}
