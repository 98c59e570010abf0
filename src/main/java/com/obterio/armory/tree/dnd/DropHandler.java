package com.obterio.armory.tree.dnd;

import java.io.File;
import java.util.List;

import javax.swing.tree.TreeNode;

import org.jetbrains.annotations.NotNull;

/**
 * Decides on and performs a drop of tree nodes, or of files from outside the IDE, onto a node of
 * a tree.
 */
public interface DropHandler {
    boolean isValidSource(@NotNull TreeNode[] sourceNodes, TreeNode targetNode);

    boolean isValidTarget(@NotNull TreeNode[] sourceNodes, @NotNull TreeNode targetNode);

    /**
     * True when the drop should go to the target's parent instead.
     */
    boolean shouldDelegateToParent(TreeNode[] sourceNodes, @NotNull TreeNode targetNode);

    boolean isDropRedundant(@NotNull TreeNode sourceNode, @NotNull TreeNode targetNode);

    void doDrop(@NotNull TreeNode[] sourceNodes, @NotNull TreeNode targetNode);

    void dropExternalFiles(List<File> files, TreeNode targetNode);
}
