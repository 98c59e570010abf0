/*
 * Holds the sorting contexts, each a SortSchemes keyed by id in insertion order, and moves their
 * schemes to and from the sortingScheme element of VPConfig. A single instance is created lazily
 * and registers the "files" context with a default scheme. loadScheme replaces in-memory schemes
 * from stored context, scheme and node elements, resolving node names against each context's
 * defaultNodeTypes; saveScheme rewrites those elements from memory. Contexts without a stored
 * element are left as they are on load.
 */
package com.obterio.armory.sort;

import com.intellij.icons.AllIcons;
import com.obterio.armory.filetypes.NodeTypes;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.preview.Messages2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.Icon;

import org.jdom.Element;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SortContextRegistry {
    /**
     * Not synchronized; the constructor stores itself into instance, so the discarded result of
     * new still fills the field.
     */
    public static SortContextRegistry getInstance() {
        if (instance == null)
            new SortContextRegistry();
        return instance;
    }

    private SortContextRegistry() {
        instance = this;
        NodeType sortGroups = SortSchemes.GROUPS_TYPE;

        SortSchemes files = createContext(
                "files",
                Messages2.message("sortCtx.files.title"),
                Messages2.message("sortCtx.files.menuTitle"),
                AllIcons.Nodes.Folder);
        files.parentName = "Sort by Type";
        // The groups type, the first folder type and the first file type become both the available
        // node types and, in the same order, the content of the default scheme.
        files.defaultNodeTypes.add(sortGroups);
        files.defaultNodeTypes.add(NodeTypes.FOLDER_TYPES[0]);
        files.defaultNodeTypes.add(NodeTypes.FILE_TYPES[0]);

        ArrayList<NodeType> ftypes = files.ensureSchemeTypes(SortSchemes.DEFAULT_SCHEME);
        ftypes.add(sortGroups);
        ftypes.add(NodeTypes.FOLDER_TYPES[0]);
        ftypes.add(NodeTypes.FILE_TYPES[0]);
    }

    private Map<String, SortSchemes> contexts = new LinkedHashMap<>();

    public
    ArrayList<String> getContextIds() {
        return new ArrayList<>(contexts.keySet());
    }

    public
    @Nullable SortSchemes getContext(String ctx_id) {
        return ctx_id == null ? null : contexts.get(ctx_id);
    }

    public @NotNull SortSchemes getFilesContext() {
        return contexts.get("files");
    }

    /**
     * Returns the existing context when the id is already registered, leaving its title, tooltip
     * and icon unchanged; note that title receives the id, subtitle the title and tooltip the menu
     * title.
     */
    public @NotNull SortSchemes createContext(
            @NotNull String ctx_id,
            @NotNull String title,
            @NotNull String menu_title,
            Icon icon) {
        SortSchemes ctx = contexts.get(ctx_id);

        if (ctx == null) {
            ctx = new SortSchemes();
            ctx.title = ctx_id;
            ctx.subtitle = title;
            ctx.tooltip = menu_title;
            ctx.icon = icon;
            contexts.put(ctx_id, ctx);
        }

        return ctx;
    }

    public SortSchemes[] getContexts() {
        return contexts.values().toArray(new SortSchemes[contexts.size()]);
    }

    /**
     * Skips a node type already present, by equals, so repeated registration keeps one entry.
     */
    public
    void addItem(@NotNull SortSchemes schemes, NodeType nodeType) {
        if (!schemes.defaultNodeTypes.contains(nodeType))
            schemes.defaultNodeTypes.add(nodeType);
    }

    @NonNls public static final String CONTEXT_TAG = "context";
    @NonNls public static final String SCHEME_TAG = "scheme";
    @NonNls public static final String NODE_TAG = "node";
    @NonNls public static final String NAME_ATTR = "name";
    @NonNls public static final String DEFAULT_ATTR = "default";
    @NonNls public static final String AS_IS_ATTR = "as-is";
    @NonNls public static final String TRUE_VALUE = "true";

    public void loadScheme() {
        VPConfig cfg = VPConfig.getInstance();
        List settings = cfg.sortingScheme.getChildren(CONTEXT_TAG);

        for (String ctx_id : contexts.keySet()) {
            SortSchemes ctx = contexts.get(ctx_id);
            Element ctx_elem = null;

            // Only the first stored context with a matching name attribute is used.
            for (Object sobj : settings) {
                Element child = (Element) sobj;
                if (ctx_id.equals(child.getAttributeValue(NAME_ATTR))) {
                    ctx_elem = child;
                    break;
                }
            }

            if (ctx_elem != null) {
                List schemes_elems = ctx_elem.getChildren(SCHEME_TAG);
                // A context element with no scheme children leaves the in-memory schemes
                // untouched.
                if (schemes_elems.size() > 0) {
                    TreeSet<String> storedIds = new TreeSet<>();
                    boolean need_remove = false;

                    for (Object obj : schemes_elems) {
                        Element scheme_elem = (Element) obj;
                        String scheme_id = scheme_elem.getAttributeValue(NAME_ATTR);
                        if (scheme_id == null)
                            continue;
                        storedIds.add(scheme_id);

                        // A stored scheme not yet in memory is created and sets need_remove;
                        // either way, its node list is cleared and refilled from the stored nodes.
                        ArrayList<NodeType> node_types = ctx.schemeTypes.get(scheme_id);
                        if (node_types == null) {
                            need_remove = true;
                            node_types = new ArrayList<>();
                            ctx.schemeTypes.put(scheme_id, node_types);
                        }

                        List node_types_elems = scheme_elem.getChildren(NODE_TAG);
                        node_types.clear();

                        for (Object nobj : node_types_elems) {
                            Element node_elem = (Element) nobj;
                            String node_id = node_elem.getAttributeValue(NAME_ATTR);
                            if (node_id == null)
                                continue;

                            // Stored node names are matched against defaultNodeTypes with a probe
                            // NodeType; names with no match are dropped, and matches reuse the
                            // existing NodeType instances.
                            int index = ctx.defaultNodeTypes.indexOf(new NodeType(node_id, ""));
                            if (index >= 0)
                                node_types.add(ctx.defaultNodeTypes.get(index));
                        }
                    }

                    // Pruning only happens when some stored scheme was new. Example: with memory
                    // {default} and stored {custom}, custom is created and default removed; with
                    // memory {default, x} and stored {default}, nothing is created, so x stays.
                    if (need_remove) {
                        for (String id : ctx.schemeTypes.keySet().toArray(new String[ctx.schemeTypes.size()]))
                            if (!storedIds.contains(id))
                                ctx.schemeTypes.remove(id);
                    }
                }

                ctx.grouped = TRUE_VALUE.equals(ctx_elem.getAttributeValue(AS_IS_ATTR));

                String def = ctx_elem.getAttributeValue(DEFAULT_ATTR);

                // A stored default that names no known scheme falls back to the first key of
                // schemeTypes; if there are no schemes, the stored name is kept. An empty or
                // absent default also picks the first key, or stays empty.
                if (def != null && def.length() > 0) {
                    ctx.defaultSchemeName = def;
                    if (ctx.schemeTypes.get(ctx.defaultSchemeName) == null && ctx.schemeTypes.size() > 0)
                        ctx.defaultSchemeName = ctx.schemeTypes.keySet().iterator().next();
                } else {
                    ctx.defaultSchemeName = "";
                    if (ctx.schemeTypes.size() > 0)
                        ctx.defaultSchemeName = ctx.schemeTypes.keySet().iterator().next();
                }
            }
        }
    }

    public void saveScheme() {
        Element root = VPConfig.getInstance().sortingScheme;
        // The element tree is changed in place; contexts are matched by name as in loadScheme.
        List settings = root.getChildren(CONTEXT_TAG);

        for (String ctx_id : contexts.keySet()) {
            SortSchemes ctx = contexts.get(ctx_id);
            Element ctx_elem = null;

            for (Object sobj : settings) {
                Element child = (Element) sobj;
                if (ctx_id.equals(child.getAttributeValue(NAME_ATTR))) {
                    ctx_elem = child;
                    break;
                }
            }

            if (ctx_elem == null) {
                ctx_elem = new Element(CONTEXT_TAG);
                ctx_elem.setAttribute(NAME_ATTR, ctx_id);
                root.addContent(ctx_elem);
            }

            // Clears all child elements but keeps attributes such as name, which is why as-is must
            // be removed explicitly when grouped is false.
            ctx_elem.removeContent();

            ctx_elem.setAttribute(DEFAULT_ATTR, ctx.defaultSchemeName);
            if (ctx.grouped)
                ctx_elem.setAttribute(AS_IS_ATTR, TRUE_VALUE);
            else
                ctx_elem.removeAttribute(AS_IS_ATTR);

            for (String scheme_id : ctx.schemeTypes.keySet()) {
                Element scheme_elem = new Element(SCHEME_TAG);

                ctx_elem.addContent(scheme_elem);
                scheme_elem.setAttribute(NAME_ATTR, scheme_id);

                ArrayList<NodeType> nodeTypes = ctx.schemeTypes.get(scheme_id);
                for (NodeType nodeType : nodeTypes) {
                    Element node_elem = new Element(NODE_TAG);
                    scheme_elem.addContent(node_elem);
                    // Nodes are written by key, which loadScheme reads back as the name attribute.
                    node_elem.setAttribute(NAME_ATTR, nodeType.key);
                }
            }
        }
    }

    private static SortContextRegistry instance;

}
