package catalog;

import jas.util.tree.TreeItem;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The Catalog server keeps track of roots, that a set of
    identically configured processing nodes hold.  Clienst can ask for data sets to be located, or to list
    subsets of the complete set of datasets that the catalog maintains.  With listDatasets, categories
    with sub categories will have their leaves as the name, but with the Flags set nonzero to indicate that
    they have children.  With getDataSet, the returned TreeItem[] will only have leaves eventually, but may 
    contain Type grouped leaves with the type as the name of the hosting node.
 */
 
public interface Catalog extends Remote {


    /** Returns an array of TreeItems directly below the location given,
     *  merged over all nodes (the top level if location is null).
     *  Names ending in a dash and a number are collapsed into a
     *  pattern (e.g. "CDF-*.cdf"). Entries that have children
     *  have flag 1 set.
     */
    public TreeItem[] listDataSets(TreeItem location) throws RemoteException;

    /** Returns an array of TreeItems that match the path
     *  given. If a path is given that ends in a relative path name spec,
     *  (e.g path[N]="CDF-m*6.cdf"), this returns all matching files.
     *  TreeItem.Type gives which node contains the leaf match.
     *  If nothing matches, the item is not found.
    */
    public TreeItem[] getDataSet(TreeItem location) throws RemoteException;

    /** Returns a Connection object to which the caller can attach
        low level monitors.
     */
    public Connection openConnection() throws RemoteException;

}
