// Stand-in for the vendor device-id service interface that the SDK binds to (wonder.repeackage.com.uodis.opendevice.aidl.OpenDeviceIdentifierService).
// No vendor service exists here: asInterface hands back only a local implementation the binder carries.
package wonder.repeackage.com.uodis.opendevice.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OpenDeviceIdentifierService extends IInterface {
    String getOaid() throws RemoteException;

    boolean isOaidTrackLimited() throws RemoteException;

    abstract class Stub {
        public static OpenDeviceIdentifierService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(OpenDeviceIdentifierService.class.getName());
            return local instanceof OpenDeviceIdentifierService ? (OpenDeviceIdentifierService) local : null;
        }
    }
}
