/* Stand-in for the framework's TreeItem, which can't be had: only the members
   that the catalog calls. A path in a tree of data sources, with the type (the
   hosting node, where set) and flags (1: the entry has children). */
package jas.util.tree;

import java.io.Serializable;
import java.util.Arrays;

public class TreeItem implements Serializable
{
    public String[] path;
    public String type;
    public int flags;

    public TreeItem(String[] path, String type, int flags)
    {
        this.path = path;
        this.type = type;
        this.flags = flags;
    }

    public TreeItem(String name, String type, int flags)
    {
        this(new String[] { name }, type, flags);
    }

    public TreeItem(String name)
    {
        this(name, null, 0);
    }

    public boolean equals(Object o)
    {
        return o instanceof TreeItem && Arrays.equals(path, ((TreeItem) o).path);
    }

    public int hashCode()
    {
        return Arrays.hashCode(path);
    }

    public String toString()
    {
        String name = String.join("/", path);
        return (type == null) ? name : name + " (" + type + ")";
    }
}
