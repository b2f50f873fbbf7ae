// Stand-in for the vendor device-id service interface that the SDK binds to (wonder.repeackage.com.asus.msa.SupplementaryDID.IDidAidlInterface).
// No vendor service exists here: asInterface hands back only a local implementation the binder carries.
package wonder.repeackage.com.asus.msa.SupplementaryDID;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDidAidlInterface extends IInterface {
    boolean isSupport() throws RemoteException;

    String getOAID() throws RemoteException;

    abstract class Stub {
        public static IDidAidlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(IDidAidlInterface.class.getName());
            return local instanceof IDidAidlInterface ? (IDidAidlInterface) local : null;
        }
    }
}
