/*
 * Holds the plain class, interface, enum, file and folder node types, with platform icons, that
 * the file-tree and Groovy subclasses reuse in their type arrays.
 */
package com.obterio.armory.filetypes;

import com.intellij.icons.AllIcons;
import com.obterio.armory.sort.NodeType;

public abstract class NodeTypes {

    public static final NodeType CLASS = new NodeType("file_class", "Class", AllIcons.Nodes.Class);
    public static final NodeType INTERFACE = new NodeType("file_interface", "Interface", AllIcons.Nodes.Interface);
    public static final NodeType ENUM = new NodeType("file_enum", "Enum", AllIcons.Nodes.Enum);
    public static final NodeType FILE = new NodeType("file", "File", AllIcons.FileTypes.Text);

    /**
     * The folder type exists only inside this array, so callers reach it through FOLDER_TYPES.
     */
    public static final NodeType[] FOLDER_TYPES = new NodeType[] {new NodeType("folder", "Directory", AllIcons.Nodes.Folder)};
    public static final NodeType[] FILE_TYPES = new NodeType[] {FILE};

}
