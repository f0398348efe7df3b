/* Stand-in for the framework's LoaderException, which can't be had. */
package jas.job;

public class LoaderException extends Exception
{
}
