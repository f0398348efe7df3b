/* Stand-in for a processing node, which can't be had: serves one data
   directory's tree as the node's data sources and, given a catalog host,
   registers with that catalog until the process is stopped.
   Usage: CSCNode DATA_DIRECTORY [CATALOG_HOST] */
package unnamed;

import catalog.Catalog;
import catalog.Connection;

import jas.jds.interfaces.RemoteJob;
import jas.util.tree.TreeItem;

import java.io.File;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

public class CSCNode extends UnicastRemoteObject implements RemoteJob
{
    private final File dir;

    public CSCNode(File dir) throws RemoteException
    {
        this.dir = dir;
    }

    public TreeItem[] listDataSources()
    {
        return list(dir);
    }

    public TreeItem[] getSubItems(TreeItem item)
    {
        File sub = dir;
        for (String name : item.path) sub = new File(sub, name);
        return list(sub);
    }

    private static TreeItem[] list(File dir)
    {
        File[] files = dir.listFiles();
        if (files == null) return null;
        Arrays.sort(files);
        TreeItem[] items = new TreeItem[files.length];
        for (int i = 0; i < files.length; i++)
            items[i] = new TreeItem(files[i].getName(), null, files[i].isDirectory() ? 1 : 0);
        return items;
    }

    public static void main(String[] args) throws Exception
    {
        CSCNode node = new CSCNode(new File(args[0]));
        Registry registry;
        try {
            registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
        } catch (ExportException x) { // one runs on this host already, e.g. the catalog's
            registry = LocateRegistry.getRegistry();
        }
        registry.rebind(CSCClient.SERVER_NAME, node);
        System.out.println("Node serving " + args[0]);
        if (args.length < 2) return;
        Catalog catalog = (Catalog) Naming.lookup("//" + args[1] + "/CSCCatalog");
        Connection connection = catalog.openConnection();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                connection.close();
            } catch (RemoteException x) {
                x.printStackTrace();
            }
        }));
    }
}
