/* Stand-in for the framework's RemoteJob, which can't be had: the job on a
   processing node that lists the node's tree of data sources. */
package jas.jds.interfaces;

import jas.util.tree.TreeItem;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteJob extends Remote
{
    /** The top-level entries; flag 1 marks an entry with children. */
    TreeItem[] listDataSources() throws RemoteException;

    /** The entries below the item's path. */
    TreeItem[] getSubItems(TreeItem item) throws RemoteException;
}
