/* Stand-in for the framework's RMIWebServer, which can't be had: main only
   creates the RMI registry on this machine's default port; no web part. */
package jas.jds;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class RMIWebServer
{
    public static void main(String[] args) throws RemoteException
    {
        LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
    }
}
