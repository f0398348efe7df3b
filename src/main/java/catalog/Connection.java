package catalog;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** Connection to the catalog is closed by the catalog when it is no longer referenced,
    or if the caller calls close.
*/

public interface Connection extends Remote  {

    /** tell the catalog to stop handling this connection. */
    public void close() throws RemoteException ;

}
