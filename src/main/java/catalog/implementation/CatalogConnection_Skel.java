/*
 * Dispatches incoming RMI calls to CatalogConnection, whose only remote operation is close(). A
 * negative opnum selects the method by its method hash. Otherwise the interface hash must match,
 * and opnum is used directly as the index.
 */
package catalog.implementation;

public final class CatalogConnection_Skel implements java.rmi.server.Skeleton {
    private static final java.rmi.server.Operation[] operations = new java.rmi.server.Operation[] {
        new java.rmi.server.Operation("void close()")
    };
    private static final long interfaceHash = 3249265019836348552L;
    
    /**
     * A copy is returned so that callers cannot alter the shared operations array.
     */
    public java.rmi.server.Operation[] getOperations() {
        return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
        throws java.lang.Exception
    {
        int num;
        if (opnum < 0) {
            if (hash == -4742752445160157748L) {
                num = 0;
            } else {
                throw new java.rmi.UnmarshalException("invalid method hash");
            }
        } else {
            if (hash != interfaceHash) {
                throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
            }
            
            num = opnum;
        }
        
        catalog.implementation.CatalogConnection server = (catalog.implementation.CatalogConnection) obj;
        switch (num) {
        case 0: {
                // close()
                call.releaseInputStream();
                server.close();
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }

        default:
            // Any index other than 0 is rejected, because close is the only operation.
            throw new java.rmi.UnmarshalException("invalid method number");
        }

    }
}
