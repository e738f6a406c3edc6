/*
 * Builds a generic tree that callers fill after construction with setProperty and addChild; the
 * getters return the live map and list, not copies, so changes made through them alter the node.
 */
package com.bea.sync.common.node;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A node in a tree: it has a type, properties keyed by the constants of an enum, and ordered children.
 */
public class Node<T, P extends Enum<P>> {

    private final T type;

    private final Map<P, Object> properties;

    private final List<Node<T, P>> children = new ArrayList<Node<T, P>>();

    /**
     * @param type      the node's type
     * @param propClass the enum whose constants key the properties
     */
    public Node(T type, Class<P> propClass) {
        this.type = type;
        // EnumMap keeps keys in the enum's declaration order and throws NullPointerException on a
        // null key.
        this.properties = new EnumMap<P, Object>(propClass);
    }

    public void addChild(Node<T, P> child) {
        children.add(child);
    }

    public void setProperty(P key, Object value) {
        // A repeated key replaces its value; null values are allowed.
        properties.put(key, value);
    }

    public T getType() {
        return type;
    }

    public Object getProperty(P key) {
        return properties.get(key);
    }

    public Map<P, Object> getProperties() {
        return properties;
    }

    public List<Node<T, P>> getChildren() {
        return children;
    }
}
