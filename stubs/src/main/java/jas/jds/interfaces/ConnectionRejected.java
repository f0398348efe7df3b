/* Stand-in for the framework's ConnectionRejected, which can't be had. */
package jas.jds.interfaces;

public class ConnectionRejected extends Exception
{
}
