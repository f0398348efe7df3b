/*
 * Starts the catalog server and one processing node in this JVM over a temporary directory, then
 * checks what the catalog returns through its remote interface. The class-level setup runs once,
 * and each test opens a connection before it and closes it after, so the node is listed only
 * during a test. Results are compared as strings of the form "path (host)#flags", built by names.
 */
package catalog.implementation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import catalog.Catalog;
import catalog.Connection;

import jas.util.tree.TreeItem;

import java.io.File;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.CSCNode;

/** The catalog and a node over a temporary directory, in this JVM: the
    registry's port can be taken only once, so all tests share this fixture. */
public class CatalogServerTest
{
	private static Catalog catalog;
	/**
	 * Opened anew for each test, unlike the shared catalog.
	 */
	private Connection connection;

	@BeforeClass
	public static void startCatalogAndNode() throws Exception
	{
		File dir = Files.createTempDirectory("node").toFile();
		File runs = new File(dir, "runs");
		new File(runs, "notes").mkdirs();
		// run-1 and run-22 differ only by a number, while run-x and -5 do not fit that form; the
		// listing test expects only the first two to merge.
		for (String name : new String[] { "run-1.dat", "run-22.dat", "run-x.dat", "-5.dat" })
			new File(runs, name).createNewFile();
		new File(dir, "top.cdf").createNewFile();
		CatalogServer.main(new String[0]);
		// With just a directory argument the node binds itself but does not open a connection, so
		// only the @Before hook makes it known to the catalog.
		CSCNode.main(new String[] { dir.getPath() });
		catalog = (Catalog) Naming.lookup("//localhost/CSCCatalog");
	}

	@Before
	public void registerNode() throws Exception
	{
		connection = catalog.openConnection();
	}

	@After
	public void closeNode() throws Exception
	{
		connection.close();
	}

	private static String[] names(TreeItem[] items)
	{
		String[] names = new String[items.length];
		for (int i = 0; i < items.length; i++) names[i] = items[i] + "#" + items[i].flags;
		return names;
	}

	private static TreeItem item(String... path)
	{
		return new TreeItem(path, null, 0);
	}

	@Test
	public void registeredNodeIsListedUntilClosed() throws Exception
	{
		assertArrayEquals(new String[] { "runs#1", "top.cdf#0" }, names(catalog.listDataSets(null)));
		connection.close();
		assertEquals(0, catalog.listDataSets(null).length);
	}

	@Test
	public void openingFailsWithoutANode() throws Exception
	{
		Remote node = Naming.lookup("//localhost/CSCServer");
		// The rebind in finally must restore the binding, since later tests share this registry.
		Naming.unbind("//localhost/CSCServer");
		try {
			catalog.openConnection();
			fail();
		} catch (RemoteException x) {
			assertTrue(x.getMessage().contains("NotBoundException: CSCServer"));
		} finally {
			Naming.rebind("//localhost/CSCServer", node);
		}
	}

	@Test
	public void listingCollapsesNumberedNames() throws Exception
	{
		assertArrayEquals(new String[] { "notes#1", "-5.dat#0", "run-*.dat#0", "run-x.dat#0" },
			names(catalog.listDataSets(item("runs"))));
		// An unknown path gives an empty array, not an exception.
		assertEquals(0, catalog.listDataSets(item("missing")).length);
	}

	@Test
	public void locatingGivesTheNodesHost() throws Exception
	{
		assertArrayEquals(new String[] { "runs/run-1.dat (127.0.0.1)#0" },
			names(catalog.getDataSet(item("runs", "run-1.dat"))));
	}

	@Test
	public void wildcardLocatesEveryMatch() throws Exception
	{
		String[] found = names(catalog.getDataSet(item("runs", "run-*.dat")));
		// Sorting makes the check independent of the order in which matches come back.
		Arrays.sort(found);
		assertArrayEquals(new String[] { "runs/run-1.dat (127.0.0.1)#0", "runs/run-22.dat (127.0.0.1)#0",
			"runs/run-x.dat (127.0.0.1)#0" }, found);
	}

	@Test
	public void unknownDataSetIsNotFound() throws Exception
	{
		try {
			catalog.getDataSet(item("runs", "run-3.dat"));
			fail();
		} catch (RuntimeException x) {
			assertEquals("Data set not found", x.getMessage());
		}
	}
}
