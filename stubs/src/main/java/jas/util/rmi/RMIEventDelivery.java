/* Stand-in for the framework's RMIEventDelivery, which can't be had: only the
   constructor that the catalog calls; no events are delivered. */
package jas.util.rmi;

public class RMIEventDelivery
{
    public RMIEventDelivery(boolean daemon)
    {
    }
}
