/*
 * Records which data sets one client host holds, so the catalog server can answer queries for that
 * host. The constructor finds the calling host through RMI, opens a CSCClient back to it, and
 * creates a job. It walks that job's data sources into the local SimpleNode tree, closes the
 * client, and only then registers itself with the server. The server reads the tree through
 * getRoot and the host name through getNode. Both close() and unreferenced() lead to doClose,
 * which removes this connection from the server.
 */
package catalog.implementation;

import catalog.Connection;

import jas.jds.interfaces.ConnectionRejected;
import jas.jds.interfaces.RemoteJob;
import jas.job.LoaderException;
import jas.util.rmi.RMIEventDelivery;
import jas.util.tree.SimpleNode;
import jas.util.tree.TreeItem;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;

import unnamed.CSCClient;

public class CatalogConnection 
	extends UnicastRemoteObject
	implements Connection, Unreferenced
{
	// prevent multiple calls to doClose method by close() and unreferenced().
	// this is vulnerable to racing threads.  don't use with broken RMI
	// clients.
	private boolean closed = false;
	private String host;
	private SimpleNode root = new SimpleNode();
	private CatalogServer server;	
    	
	/**
	 * Any of the caught failures becomes a RemoteException before addActiveConnection is reached,
	 * so a connection that failed to load is never listed by the server.
	 */
	public CatalogConnection(CatalogServer server)
	throws RemoteException
	{
		this.server = server;

        try{
            // getClientHost only succeeds on a thread that is serving an RMI call; otherwise
            // ServerNotActiveException is raised and turned into a RemoteException below.
            host = RemoteServer.getClientHost();
            System.out.println("New Connection from "+host);
            RMIEventDelivery ed = new RMIEventDelivery(false);
            CSCClient client = new CSCClient(host, "catalog", ed); 
            try{
                RemoteJob job = client.createJob("catalog", null);
                TreeItem [] items = job.listDataSources();
                addNodesToTree( job,  root, items);                       
            }finally{
                // Runs whether or not listing the tree threw, so the client is released on both
                // paths.
                client.close();                                    
            }
            server.addActiveConnection(this);   
        }catch( ServerNotActiveException x){
            throw new RemoteException("Cannot connect to node "+host, x);
        }catch( ConnectionRejected x){
            throw new RemoteException("Cannot connect to node "+host, x);
        }catch( NotBoundException x){
            throw new RemoteException("Cannot connect to node "+host, x);
        }catch( MalformedURLException x){
            throw new RemoteException("Cannot connect to node "+host, x);
        }catch(LoaderException x){
            throw new RemoteException("Cannot connect to node "+host, x);
        }                      
        
	}
	
    /**
     * Builds the tree depth first, making one remote getSubItems call for every item that has flag
     * 1. The path sent is taken relative to root, so the nested items arrive as children of that
     * node. A null array ends the recursion.
     */
    private void addNodesToTree(RemoteJob job, SimpleNode dir, TreeItem[] nodes )
        throws RemoteException        
    {
        if (nodes == null) return;
        for ( int i = 0, n = nodes.length; i < n; i++){
            SimpleNode node = dir.add(nodes[i]);  
            // flag 1 marks an item with children
            if ( ( nodes[i].flags & 1 ) == 0) continue;
            TreeItem rel = node.getTreeItem(root);
            TreeItem [] moreItems = job.getSubItems( rel);
            addNodesToTree( job, node, moreItems );                        
        }            
    }
    
	public void close()
	throws RemoteException
	{
		if(closed) return;
		doClose();
	}
	
	public void unreferenced()
	{
		if(closed) return;
		doClose();
	}
	
	/**
	 * Sets closed before deregistering, so the second of close() and unreferenced() returns at its
	 * check.
	 */
	private void doClose()
	{
		closed = true;
		server.removeActiveConnection(this);
		System.out.println("Connection closed "+host);
	}
	
	SimpleNode getRoot()
	{
	    return root;
	}
	
	String getNode()
	{
	    return host;
	}
}
