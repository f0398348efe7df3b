/* Stand-in for the framework's SimpleNode, which can't be had: only the members
   that the catalog calls. A named tree node with flags; new SimpleNode() is a root. */
package jas.util.tree;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

public class SimpleNode
{
    private final String name;
    private final int flags;
    private final SimpleNode parent;
    private final List children = new LinkedList();

    public SimpleNode()
    {
        this(null, 0, null);
    }

    private SimpleNode(String name, int flags, SimpleNode parent)
    {
        this.name = name;
        this.flags = flags;
        this.parent = parent;
    }

    /** Appends a child named by the last element of the item's path, with its flags. */
    public SimpleNode add(TreeItem item)
    {
        SimpleNode child = new SimpleNode(item.path[item.path.length - 1], item.flags, this);
        children.add(child);
        return child;
    }

    /** Walks the item's path down from this node; null where a name is missing. */
    public SimpleNode find(TreeItem item)
    {
        SimpleNode node = this;
        for (int i = 0; i < item.path.length && node != null; i++) {
            SimpleNode match = null;
            for (Object o : node.children) {
                SimpleNode child = (SimpleNode) o;
                if (child.name.equals(item.path[i])) {
                    match = child;
                    break;
                }
            }
            node = match;
        }
        return node;
    }

    /** The path from root down to this node. */
    public TreeItem getTreeItem(SimpleNode root)
    {
        LinkedList path = new LinkedList();
        for (SimpleNode node = this; node != root; node = node.parent) path.addFirst(node.name);
        return new TreeItem((String[]) path.toArray(new String[0]), null, flags);
    }

    public Enumeration children()
    {
        return Collections.enumeration(children);
    }

    public String getName()
    {
        return name;
    }

    public int getFlags()
    {
        return flags;
    }
}
