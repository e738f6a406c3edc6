/*
 * Reads the tree through the MetadataLoader interface and walks it depth first, each node printed
 * before its children; main owns setup and failure, and print only the recursion.
 */
import com.bea.sync.common.node.Node;
import com.bea.sync.plugin.aldsp25.metadata.DSPMetadataLoader;
import com.bea.sync.plugin.aldsp25.node.MetadataLoader;
import com.bea.sync.plugin.aldsp25.node.NodeType;
import com.bea.sync.plugin.aldsp25.node.PropType;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The host's part, in short: reads the repository folder named on the command line with the plug-in
 * and prints the tree, each node's type and properties, children indented.
 */
public class PrintTree {

    public static void main(String[] args) {
        Logger.getRootLogger().setLevel(Level.INFO);
        MetadataLoader loader = new DSPMetadataLoader();
        try {
            print(loader.read(args[0]), "");
        } catch (Exception e) {
            System.err.println("Cannot read " + args[0] + ": " + e.getMessage());
            System.exit(1);
        }
    }

    private static void print(Node<NodeType, PropType> node, String indent) {
        // Properties print through Map.toString; Node keeps them in an EnumMap, so they appear in
        // PropType order, e.g. {ID=..., KIND=...}.
        System.out.println(indent + node.getType() + " " + node.getProperties());
        for (Node<NodeType, PropType> child : node.getChildren()) {
            // Each level adds two spaces, so a node two levels below the root is indented by four.
            print(child, indent + "  ");
        }
    }
}
