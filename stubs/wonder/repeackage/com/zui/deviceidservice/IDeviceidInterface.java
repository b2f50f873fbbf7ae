// Stand-in for the vendor device-id service interface that the SDK binds to (wonder.repeackage.com.zui.deviceidservice.IDeviceidInterface).
// No vendor service exists here: asInterface hands back only a local implementation the binder carries.
package wonder.repeackage.com.zui.deviceidservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceidInterface extends IInterface {
    boolean isSupport() throws RemoteException;

    String getOAID() throws RemoteException;

    abstract class Stub {
        public static IDeviceidInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(IDeviceidInterface.class.getName());
            return local instanceof IDeviceidInterface ? (IDeviceidInterface) local : null;
        }
    }
}
