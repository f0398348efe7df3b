package catalog.implementation;

import catalog.Catalog;
import catalog.Connection;

import jas.jds.RMIWebServer;
import jas.util.tree.SimpleNode;
import jas.util.tree.TreeItem;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** Keep a treeview of the data source locations on all possible
    compute nodes.  Allowes searching ans requests for data sets.
*/
public class CatalogServer extends UnicastRemoteObject
	implements Catalog
{
	/**
	 * Registered CatalogConnections; only read or changed in synchronized methods on this server.
	 */
	private List connections = new LinkedList();
	
	
	public CatalogServer()

	throws RemoteException
	{
	}
	
	public static void main(String[] args)
		 throws Exception
	{
		RMIWebServer.main(args);
		Naming.rebind("CSCCatalog", new CatalogServer());
	}

	/** Returns an array of TreeItems that match the path given.
	 *  If a path is given that ends in a relative path name spec,
	 *  (e.g path[N]="CDF-m*6.cdf"), this returns all matching files.
	 *  The TreeItem.Type will be filled with the host information.
	 *  We randomly pick hosts for datasets that are available on more than
	 *  one node.  If there is more than one match of name, they are
	 *  put in the result list with the relevent hosts inserted into
	 *  TreeItem.type.  If no hosts match, a RuntimeException is thrown.
	 */
	public synchronized TreeItem[] getDataSet(TreeItem item) 
		throws RemoteException
	{

		Map map = new HashMap();
		TreeItem dir = null;
		String start = null, end = null;
		// item.path must hold at least one element; the last one may carry a '*' pattern.
		int pLength  = item.path.length;
		String last = item.path[pLength-1];

		//is it a  * query item?
		int starPos = last.indexOf('*');
		boolean wildcard = starPos >= 0;

        
		if(wildcard){
			String[]dirPath = new String[pLength -1];
			for(int i = 0; i < dirPath.length;i++){
				dirPath[i] = item.path[i];
			}
			// The wildcard only applies to the last element; dir is the parent path searched on
			// each node.
			dir = new TreeItem(dirPath,null,0);
			start = last.substring(0,starPos);
			end = last.substring(starPos+1);
		}
        //look through all the hosts
		Iterator i = connections.iterator();	
		while(i.hasNext()) {
			CatalogConnection conn = (CatalogConnection) i.next();
			SimpleNode cRoot = conn.getRoot();
       
			if(wildcard){ //do wild card search
				SimpleNode dirNode = cRoot.find(dir);
				if(dirNode == null) continue;
				Enumeration e = dirNode.children();

				while(e.hasMoreElements()){
					SimpleNode node = (SimpleNode) e.nextElement();
					String name = node.getName();
					if(name.startsWith(start) && name.endsWith(end)){
						String[] match = new String[pLength];
						for(int j=0;j<dir.path.length;j++)
							match[j] = dir.path[j];
						match[dir.path.length] = name;
						TreeItem matchItem = new TreeItem(match,null,0);
						// Collects every connection that holds this matching path.
						List 	list = (List) map.get(matchItem);
						if(list==null)
								map.put(matchItem, list = new ArrayList());
						list.add(conn);
					}  
				}  
			}else{ //look for name in a subtree match
				SimpleNode data = cRoot.find(item);
				if(data==null) continue;
				List list = (List) map.get(item);
				if(list==null)
						map.put(item, list = new ArrayList());
				list.add(conn);
			}
			

		}

		// When no node holds a match, a RuntimeException is thrown rather than an empty array.
		if(map.size()==0) throw new RuntimeException("Data set not found");
        
		TreeItem[] result = new TreeItem[map.size()];
		int j = 0;
		Iterator i1 = map.entrySet().iterator();
		while(i1.hasNext()){
			Map.Entry entry = (Map.Entry )i1.next();
			TreeItem match = (TreeItem) entry.getKey();
			List list = (List) entry.getValue(); 
			//randomly pick a compute node
			int l = list.size();

			// floor(random*l) lies in 0..l-1; with l = 3 and random 0.7 the index is 2.
			CatalogConnection conn = (CatalogConnection) ( (l == 1) ? list.get(0) : 
									list.get((int) Math.floor(Math.random()*l)) );
			// Without a wildcard, match is the caller's item itself, so its type is overwritten
			// with the chosen host.
			match.type = conn.getNode();

			result[j] = match ;
			j++;	
		}
		for(int k=0;k<result.length;k++) System.out.println(result[k]);
		return result;
	
	}
	
	public synchronized TreeItem[] listDataSets(TreeItem root) 
		throws RemoteException
	{
		// The TreeSet merges equal names from all nodes and sorts them; a '#' prefix keeps an
		// entry with children apart from a leaf of the same name.
		Set set = new TreeSet();
		Iterator i = connections.iterator();
		while(i.hasNext()) {
			CatalogConnection conn = (CatalogConnection) i.next();
			SimpleNode cRoot = conn.getRoot();
			// A null root lists the top level of every node.
			SimpleNode dir = (root == null) ? cRoot : cRoot.find(root); 
			if(dir==null) continue;
			Enumeration e = dir.children();
            
			while(e.hasMoreElements()){
				SimpleNode child = (SimpleNode) e.nextElement();
				String name = child.getName();
                int dot = name.lastIndexOf('.');
                if ( dot < 0 ) dot = name.length();
				// Searches backwards from the extension for the last dash, e.g. "CDF-12.cdf" gives
				// dot 6 and dash 3, collapsing to "CDF-*.cdf".
				int dash = name.lastIndexOf('-', dot);
                // A dash at position 0, a dash with nothing before the dot, or a non-digit after
                // it leaves the name unchanged.
                if ( dash > 0 ) {
                	boolean isNumber;
                    if ( ( isNumber = (dash + 1) < dot ) ) {
	                    for( int j = dash + 1 ; j < dot; j++ ) {
    	                	isNumber &= Character.isDigit(name.charAt(j));
        	            }
            	    }
                    if (isNumber)
                    	name = name.substring(0,dash+1) + "*" + name.substring(dot);
                	}
				// flag 1 marks an entry with children
				if ( ( child.getFlags() & 1 ) != 0)
					set.add("#" + name);
				else
					set.add(name);
			}
		}
		
		TreeItem[] result = new TreeItem[set.size()];
		int j = 0;
		Iterator i1 = set.iterator();
		while(i1.hasNext()) {
			String name = i1.next().toString();
			if (name.startsWith("#")) {
				result[j] = new TreeItem(name.substring(1), null, 1);
			} else { 
				result[j] = new TreeItem(name);
			}
				
			j++;
		}
		
		return result;
	}
	
	public Connection openConnection() 
		throws RemoteException
	{
		return new CatalogConnection(this);
	}
	
	/**
	 * Synchronized with the searches, so they never walk the list while it changes.
	 */
	synchronized void addActiveConnection(CatalogConnection conn)
	{
		connections.add(conn);
	}
	
	synchronized void removeActiveConnection(CatalogConnection conn)
	{
		connections.remove(conn);
	}
	
	
}
