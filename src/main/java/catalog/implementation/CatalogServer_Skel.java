/*
 * Dispatches incoming RMI calls to CatalogServer for getDataSet, listDataSets and openConnection,
 * numbered 0, 1 and 2 in the order of the operations array. Each case reads any argument, releases
 * the input stream, calls the server method and writes its result as a normal return. A negative
 * opnum picks the method by its method hash. A non-negative opnum is trusted as the index only
 * when the whole interface hash matches.
 */
package catalog.implementation;

public final class CatalogServer_Skel implements java.rmi.server.Skeleton {
    private static final java.rmi.server.Operation[] operations = new java.rmi.server.Operation[] {
        new java.rmi.server.Operation("jas.util.tree.TreeItem getDataSet(jas.util.tree.TreeItem)[]"),
        new java.rmi.server.Operation("jas.util.tree.TreeItem listDataSets(jas.util.tree.TreeItem)[]"),
        new java.rmi.server.Operation("catalog.Connection openConnection()")
    };
    private static final long interfaceHash = -7792733043690196981L;
    
    public java.rmi.server.Operation[] getOperations() {
        // A copy is returned so that callers cannot alter the shared operations array.
        return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
        throws java.lang.Exception
    {
        int num;
        // Each known method hash maps to the same index as the operation's position in the
        // operations array. An unknown hash is rejected before any argument is read.
        if (opnum < 0) {
            if (hash == 1942195889426370072L) {
                num = 0;
            } else if (hash == 9073588211424766262L) {
                num = 1;
            } else if (hash == -565032279474423608L) {
                num = 2;
            } else {
                throw new java.rmi.UnmarshalException("invalid method hash");
            }
        } else {
            // A mismatched interface hash means the caller was built against a different set of
            // operations, so opnum cannot be trusted as an index.
            if (hash != interfaceHash) {
                throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
            }
            
            num = opnum;
        }
        
        catalog.implementation.CatalogServer server = (catalog.implementation.CatalogServer) obj;
        switch (num) {
        case 0: {
                // getDataSet(jas.util.tree.TreeItem)
                jas.util.tree.TreeItem $param_jas_util_tree_TreeItem_1;
                try {
                    // A read or class-loading failure becomes an UnmarshalException. The finally
                    // block releases the input stream whether or not the read succeeded.
                    $param_jas_util_tree_TreeItem_1 = (jas.util.tree.TreeItem) call.getInputStream().readObject();
                } catch (java.io.IOException ex) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
                } catch (java.lang.ClassNotFoundException ex) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    call.releaseInputStream();
                }
                jas.util.tree.TreeItem[] result;
                // Exceptions thrown by the server method are not caught here and propagate out of
                // dispatch, including the RuntimeException that getDataSet throws when nothing
                // matches.
                result = server.getDataSet($param_jas_util_tree_TreeItem_1);
                try {
                    // Marks a normal return and serialises the TreeItem array. A write failure is
                    // reported as a MarshalException.
                    call.getResultStream(true).writeObject(result);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }

        case 1: {
                // listDataSets(jas.util.tree.TreeItem)
                jas.util.tree.TreeItem $param_jas_util_tree_TreeItem_1;
                try {
                    $param_jas_util_tree_TreeItem_1 = (jas.util.tree.TreeItem) call.getInputStream().readObject();
                } catch (java.io.IOException ex) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
                } catch (java.lang.ClassNotFoundException ex) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    call.releaseInputStream();
                }
                jas.util.tree.TreeItem[] result;
                // A null argument is passed through unchanged, and listDataSets treats it as a
                // request for the top level.
                result = server.listDataSets($param_jas_util_tree_TreeItem_1);
                try {
                    call.getResultStream(true).writeObject(result);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }

        case 2: {
                // openConnection()
                call.releaseInputStream();
                catalog.Connection result;
                result = server.openConnection();
                try {
                    call.getResultStream(true).writeObject(result);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }

        default:
            // Any other index has no matching operation and is rejected.
            throw new java.rmi.UnmarshalException("invalid method number");
        }

    }
}
