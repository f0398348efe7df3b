/* Stand-in for the processing node's client, which can't be had: looks up the
   node's server (a CSCNode) in the RMI registry on the node's host. */
package unnamed;

import jas.jds.interfaces.ConnectionRejected;
import jas.jds.interfaces.RemoteJob;
import jas.job.LoaderException;
import jas.util.rmi.RMIEventDelivery;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public class CSCClient
{
    /** The name under which a node binds itself in its host's registry. */
    public static final String SERVER_NAME = "CSCServer";

    private RemoteJob server;

    public CSCClient(String host, String name, RMIEventDelivery ed)
        throws ConnectionRejected, NotBoundException, MalformedURLException, RemoteException
    {
        server = (RemoteJob) Naming.lookup("//" + host + "/" + SERVER_NAME);
    }

    public RemoteJob createJob(String name, Object args) throws LoaderException
    {
        return server;
    }

    public void close()
    {
        server = null;
    }
}
