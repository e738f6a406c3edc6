/*
 * Tags each Node's type; PrintTree prints it at the start of each line.
 */
package com.bea.sync.plugin.aldsp25.node;

/**
 * The types of the nodes in the metadata tree
 */
public enum NodeType {
    ROOT, DATA_SVC, FUNCTION, PARAM, TYPE, SOURCE
}
