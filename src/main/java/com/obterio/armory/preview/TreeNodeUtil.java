/*
 * Collects static helpers for the tree view. Several form a chain: getNodePsiElement reads the PSI
 * element behind a node, and findTreeNodeIn searches expanded branches for a node that holds a
 * given element or a name at a given offset. findTreeNode tries the element, then its original
 * element, then its file, and findTreeItem maps the hit to the controller's VpTreeNode.
 * normalizePsiElementFromEditor turns an element at an editor offset into the element to search
 * for, stepping off whitespace and then calling findNamedOwner. The rest are small UI, array and
 * math helpers, plus shared do-nothing instances.
 */
package com.obterio.armory.preview;

import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.actionSystem.ActionToolbar;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.impl.ActionButton;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.util.TextRange;
import com.intellij.packageDependencies.ui.PackageDependenciesNode;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNameIdentifierOwner;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.ui.LoadingNode;
import com.obterio.armory.action.toolbar.VPIToolbarAction;
import com.obterio.armory.filetypes.NodeLocator;
import com.obterio.armory.filetypes.tree.DeclarationFinder;
import com.obterio.armory.filetypes.tree.EnclosingClassFinder;
import com.obterio.armory.filetypes.tree.NamedElementFilter;
import com.obterio.armory.tree.VpTreeNode;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TreeNodeUtil {
    /**
     * Each is one shared instance that holds no state, so the same object can be added to many
     * components.
     */
    public static final Runnable NO_OP_RUNNABLE = new NoOpRunnable();
    public static final MouseAdapter NO_OP_MOUSE_LISTENER = new NoOpMouseAdapter();

    /**
     * A VpTreeNode is unwrapped first. A PackageDependenciesNode gives its element directly. Any
     * other node gives the value of an AbstractTreeNode user object when that value is a
     * PsiElement, and null in every other case.
     */
    public static PsiElement getNodePsiElement(DefaultMutableTreeNode node) {
        if (node == null) {
            return null;
        }
        if (node instanceof VpTreeNode) {
            node = ((VpTreeNode) node).getWrappedNode();
        }
        if (node == null) {
            return null;
        }
        if (node instanceof PackageDependenciesNode) {
            return ((PackageDependenciesNode) node).getPsiElement();
        }
        Object userObject = node.getUserObject();
        if (userObject == null) {
            return null;
        }
        if (userObject instanceof AbstractTreeNode) {
            Object value = ((AbstractTreeNode) userObject).getValue();
            if (!(value instanceof PsiElement)) {
                return null;
            }
            return (PsiElement) value;
        }
        return null;
    }

    /**
     * When descriptorIconOnly is true, the PSI icon is skipped. Otherwise a PSI icon is preferred, and a
     * descriptor icon is the fallback when the element has none.
     */
    public static Icon getNodeIcon(DefaultMutableTreeNode node, boolean descriptorIconOnly) {
        if (node == null) {
            return null;
        }
        // A VpTreeNode is unwrapped first, as in getNodePsiElement.
        if (node instanceof VpTreeNode) {
            node = ((VpTreeNode) node).getWrappedNode();
        }
        if (node == null) {
            return null;
        }
        Object userObject = node.getUserObject();
        if (!descriptorIconOnly && (userObject instanceof AbstractTreeNode)) {
            Object value = ((AbstractTreeNode) userObject).getValue();
            if (value instanceof PsiElement) {
                Icon icon = ((PsiElement) value).getIcon(0);
                if (icon != null) {
                    return icon;
                }
            }
        }
        // Reached when the PSI route is skipped or gives no icon; a user object that is neither
        // kind gives null.
        if (userObject instanceof NodeDescriptor) {
            return ((NodeDescriptor) userObject).getIcon();
        }
        return null;
    }

    /**
     * Compares by reference, so an equal but distinct object is not found; a null array gives -1.
     */
    public static int indexOfIdentity(Object[] arr, Object key) {
        if (arr == null) {
            return -1;
        }
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == key) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Calls key.equals, so key must not be null. The array may hold nulls, and a null array gives
     * -1.
     */
    public static int indexOfEquals(Object[] arr, Object key) {
        if (arr == null) {
            return -1;
        }
        for (int i = 0; i < arr.length; i++) {
            if (key.equals(arr[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The template presentation is cloned so the button's presentation can change without touching
     * the action's template. A VPIToolbarAction also gets a reference back to its button.
     */
    public static ActionButton createToolbarButton(AnAction action, String place) {
        ActionButton button = new ActionButton(action, action.getTemplatePresentation().clone(), place, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE);
        button.setLook(new TransparentButtonLook());
        if (action instanceof VPIToolbarAction) {
            ((VPIToolbarAction) action).actionButton = button;
        }
        return button;
    }

    /**
     * Returns null for null input, files and directories. Otherwise it prefers a declaration found
     * for the element itself, then one found among up to three siblings on each side, checked in
     * the order next1, prev1, next2, prev2 and so on. The last fallback is the enclosing class,
     * which may itself be null.
     */
    @Nullable
    public static PsiElement findNamedOwner(PsiElement element) {
        if (element == null) {
            return null;
        }
        if (element instanceof PsiFile) {
            return null;
        }
        if (element instanceof PsiDirectory) {
            return null;
        }
        FileType fileType = NodeLocator.fileTypeOf(element);
        // The enclosing class is looked up before the declaration searches but is only used when
        // they all fail.
        PsiElement owner = EnclosingClassFinder.findEnclosingClass(element, fileType);
        PsiElement declaration = DeclarationFinder.findDeclaration(element, fileType);
        if (declaration != null) {
            return declaration;
        }
        // look for a declaration among up to three siblings on each side
        PsiElement next = element;
        PsiElement previous = element;
        for (int i = 0; i < 3; i++) {
            if (next != null) {
                next = next.getNextSibling();
            }
            if (next != null) {
                declaration = DeclarationFinder.findDeclaration(next, fileType);
                if (declaration != null) {
                    return declaration;
                }
            }
            if (previous != null) {
                previous = previous.getPrevSibling();
            }
            if (previous != null) {
                declaration = DeclarationFinder.findDeclaration(previous, fileType);
                if (declaration != null) {
                    return declaration;
                }
            }
            // Once both directions have run out of siblings there is nothing left to check, so the
            // loop ends early.
            if (next == null && previous == null) {
                break;
            }
        }
        return owner;
    }

    /**
     * Climbs from the item to the node to select for it. A group is first replaced by its parent,
     * and a directory node is returned as it is. Otherwise the walk goes up, skipping groups,
     * until it reaches a file node, or stops at a node whose parent is a directory or the topmost
     * node. For example, a method under a file under a directory climbs one step and returns the
     * file node. A missing parent gives null.
     */
    @Nullable
    public static VpTreeNode findSelectableNode(VpTreeNode item) {
        if (item == null) {
            return null;
        }
        if (item.isGroup()) {
            item = item.getParentNode();
        }
        if (item == null) {
            return null;
        }
        if (getNodePsiElement(item.getWrappedNode()) instanceof PsiDirectory) {
            return item;
        }
        while (!(getNodePsiElement(item.getWrappedNode()) instanceof PsiFile)) {
            VpTreeNode parent = item.getParentSkippingGroup();
            if (parent == null) {
                return null;
            }
            if (parent.getParentSkippingGroup() == null) {
                return item;
            }
            PsiElement element = getNodePsiElement(parent.getWrappedNode());
            if (element instanceof PsiDirectory) {
                return item;
            }
            item = parent;
        }
        return item;
    }

    /**
     * Calls updateUI depth-first on the panel and on every JComponent below it; a child that is
     * not a JComponent is skipped together with its own children.
     */
    public static void updateUiRecursively(JComponent panel) {
        panel.updateUI();
        Component[] comps = panel.getComponents();
        if (comps != null) {
            for (Component c : comps) {
                if (c instanceof JComponent) {
                    updateUiRecursively((JComponent) c);
                }
            }
        }
    }

    /**
     * Shared Navigatable that never navigates.
     */
    public static Navigatable NO_OP_NAVIGATABLE = new NoOpNavigatable();

    /**
     * A null or empty list gives null, and so does a list whose first entry is null, so these
     * cases cannot be told apart.
     */
    public static <T> T firstOrNull(ArrayList<T> items) {
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(0);
    }

    /**
     * True when both are null, false when exactly one is, otherwise first.equals(second).
     */
    public static boolean equalsNullSafe(Object first, Object second) {
        if (first == null && second == null) {
            return true;
        }
        if (first == null || second != null) {
            // The check before equals keeps it from being called on a null first: with first null
            // and second set, the condition is false and equals is never reached.
            return (first != null || second == null) && first.equals(second);
        } else {
            return false;
        }
    }

    /**
     * Eases from 0 to end over a duration, and returns end once t reaches the duration. For
     * example, with end=10 and duration=4: t=1 gives 1.25, t=2 gives 5, t=3 gives 8.75.
     */
    public static float easeInOutQuad(float t, float end, float duration) {
        if (t >= duration) {
            return end;
        }
        // halves runs from 0 to 2 across the duration; below 1 the curve grows as a scaled square
        // and reaches end/2 at the midpoint.
        float halves = t / (duration / 2.0f);
        if (halves < 1.0f) {
            return ((end / 2.0f) * halves) * halves;
        }
        // The second half mirrors the first and slows down into end: at halves = 2, secondHalf is
        // 1 and the formula gives exactly end.
        float secondHalf = halves - 1.0f;
        return (-(end / 2.0f)) * ((secondHalf * (secondHalf - 2.0f)) - 1.0f);
    }

    /**
     * Returns the element the tree should look for at a position in the editor. When the offset is
     * not -1, a whitespace element is replaced by a neighbour: by its only neighbour if it has
     * just one, otherwise by the side chosen from line-break counts and then from distance. The
     * result is then replaced by its named owner when findNamedOwner finds one.
     */
    @NotNull
    public static PsiElement normalizePsiElementFromEditor(@NotNull PsiElement psiElement, int offset) {
        // A null that still arrives makes reportNotNull throw IllegalArgumentException.
        if (psiElement == null) {
            reportNotNull(0);
        }
        PsiElement newPsi = psiElement;
        if (offset != -1 && newPsi instanceof PsiWhiteSpace) {
            PsiElement prevSibling = newPsi.getPrevSibling();
            PsiElement nextSibling = newPsi.getNextSibling();
            if (prevSibling != null && nextSibling != null) {
                // pick the neighbour on the side with fewer line breaks between it and the offset
                PsiWhiteSpace whiteSpace = (PsiWhiteSpace) newPsi;
                TextRange range = whiteSpace.getTextRange();
                String text = whiteSpace.getText();
                // The offset is made relative to the start of the whitespace and clamped into the
                // text, so an offset past the end reads the last character.
                int inSpaceOffset = offset - range.getStartOffset();
                if (inSpaceOffset >= text.length()) {
                    inSpaceOffset = text.length() - 1;
                }
                if (inSpaceOffset < 0) {
                    inSpaceOffset = 0;
                }
                // Both counts include the character at the offset, so a line break exactly there
                // adds to both sides and cancels out.
                int nlsBefore = 0;
                int i = inSpaceOffset;
                while (i >= 0) {
                    if (text.charAt(i) == '\n') {
                        nlsBefore++;
                    }
                    i--;
                }
                i = 0;
                for (int j = inSpaceOffset; j < text.length(); j++) {
                    if (text.charAt(j) == '\n') {
                        i++;
                    }
                }
                // Example: with text "\n\n    " and the offset at index 3, there are 2 line breaks
                // before and 0 after, so the next sibling wins.
                if (i < nlsBefore) {
                    newPsi = psiElement.getNextSibling();
                } else if (i > nlsBefore) {
                    newPsi = psiElement.getPrevSibling();
                } else if (Math.abs(range.getStartOffset() - offset) < Math.abs(range.getEndOffset() - offset)) {
                    newPsi = psiElement.getPrevSibling();
                } else {
                    newPsi = psiElement.getNextSibling();
                }
            } else if (prevSibling != null) {
                newPsi = prevSibling;
            } else if (nextSibling != null) {
                newPsi = nextSibling;
            }
        }
        PsiElement declaration = findNamedOwner(newPsi);
        PsiElement result = declaration == null ? newPsi : declaration;
        if (result == null) {
            reportNotNull(1);
        }
        return result;
    }

    /**
     * Searches depth-first from the last node of path, or from the root when path is null. A node
     * matches when its PSI element equals psi. It also matches when textOffset is positive,
     * targetFile is given, and its element is a named element in that file whose name identifier
     * starts at textOffset. The first match in child order is returned, and null means no match.
     */
    @Nullable
    public static DefaultMutableTreeNode findTreeNodeIn(JTree tree, ArrayList<MutableTreeNode> path, PsiElement psi, PsiFile targetFile, int textOffset) {
        ArrayList<MutableTreeNode> nodes;
        if (path == null) {
            nodes = new ArrayList();
            nodes.add((MutableTreeNode) tree.getModel().getRoot());
        } else {
            nodes = path;
        }
        // The last entry of the path is the node tested at this level.
        MutableTreeNode node = nodes.get(nodes.size() - 1);
        if ((node instanceof DefaultMutableTreeNode) && ((DefaultMutableTreeNode) node).getUserObject() != null) {
            PsiElement treeNodePsi = getNodePsiElement((DefaultMutableTreeNode) node);
            if (treeNodePsi != null) {
                if (treeNodePsi.equals(psi)) {
                    return (DefaultMutableTreeNode) node;
                }
                if (!(textOffset <= 0 || targetFile == null || treeNodePsi.getContainingFile() != targetFile || !(treeNodePsi instanceof PsiNameIdentifierOwner))) {
                    PsiElement nameIdentifier = ((PsiNameIdentifierOwner) treeNodePsi).getNameIdentifier();
                    if (nameIdentifier != null && nameIdentifier.getTextOffset() == textOffset) {
                        return (DefaultMutableTreeNode) node;
                    }
                }
            }
        }
        // only descend into expanded nodes (the root is always searched)
        if (tree.isExpanded(new TreePath(nodes.toArray(new MutableTreeNode[nodes.size()]))) || nodes.size() <= 1) {
            // Each level copies the path and reuses the last slot of the copy for each child in
            // turn, so the caller's list is never changed.
            ArrayList<MutableTreeNode> newPath = new ArrayList(nodes);
            newPath.add(null);
            for (int i = 0; i < node.getChildCount(); i++) {
                MutableTreeNode childNode = (MutableTreeNode) node.getChildAt(i);
                // A loading placeholder means these children are not ready yet. The rest of this
                // node's children are skipped, and the caller's search goes on with the next
                // sibling.
                if (childNode instanceof LoadingNode) {
                    return null;
                }
                newPath.set(newPath.size() - 1, childNode);
                DefaultMutableTreeNode result = findTreeNodeIn(tree, newPath, psi, targetFile, textOffset);
                if (result != null) {
                    return result;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Tries three searches in order: the element with its name offset, then its original element
     * matched by equality alone, then its containing file, which counts only when its node is a
     * leaf. The element must not be null, because its containing file is read straight away.
     */
    @Nullable
    public static DefaultMutableTreeNode findTreeNode(JTree tree, PsiElement element) {
        // -1 turns off the offset match in findTreeNodeIn, which needs a positive offset.
        int textOffset = -1;
        if ((element instanceof PsiNameIdentifierOwner) && NamedElementFilter.accepts(element)) {
            PsiElement nameIdentifier = ((PsiNameIdentifierOwner) element).getNameIdentifier();
            if (nameIdentifier != null) {
                textOffset = nameIdentifier.getTextOffset();
            }
        }
        PsiFile targetFile = element.getContainingFile();
        DefaultMutableTreeNode treeNode = findTreeNodeIn(tree, null, element, targetFile, textOffset);
        if (treeNode == null) {
            PsiElement original = element.getOriginalElement();
            if (!(original == null || original == element)) {
                treeNode = findTreeNodeIn(tree, null, original, original.getContainingFile(), -1);
            }
        }
        if (treeNode == null) {
            if (targetFile != null) {
                DefaultMutableTreeNode result = findTreeNodeIn(tree, null, targetFile, null, -1);
                if (result == null || !result.isLeaf()) {
                    return null;
                }
                return result;
            }
            return null;
        }
        return treeNode;
    }

    /**
     * A null element or no matching tree node gives null; otherwise the Swing node is mapped to
     * the controller's VpTreeNode through rootNode.findNode.
     */
    @Nullable
    public static VpTreeNode findTreeItem(ArmoryProjectController owner, PsiElement element) {
        if (element == null) {
            return null;
        }
        DefaultMutableTreeNode treeNode = findTreeNode(owner.tree, element);
        if (treeNode == null) {
            return null;
        }
        return owner.rootNode.findNode(treeNode);
    }

    // Throws the error for a violated @NotNull contract: 0 = null argument, 1 = null result
    private static void reportNotNull(int code) {
        Object[] args;
        Object[] parameterArgs = new Object[3];
        // Code 1 uses the return-value message with two placeholders, and any other code uses the
        // parameter message with three.
        String format = code == 1 ? "@NotNull method %s.%s must not return null" : "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        switch (code) {
            case 1:
                args = new Object[2];
                break;
            default:
                args = parameterArgs;
                break;
        }
        switch (code) {
            case 1:
                args[0] = "com/obterio/armory/vpa/VPUtil";
                break;
            default:
                args[0] = "psiElement";
                break;
        }
        switch (code) {
            case 1:
                args[1] = "normalizePsiElementFromEditor";
                break;
            default:
                args[1] = "com/obterio/armory/vpa/VPUtil";
                break;
        }
        switch (code) {
            case 1:
                break;
            default:
                parameterArgs[2] = "normalizePsiElementFromEditor";
                break;
        }
        // For code 1, both %s come from args. For code 0, parameterArgs supplies the parameter, the
        // class and the method.
        String message = String.format(format, args);
        RuntimeException exception;
        // A null result is reported as IllegalStateException and a null argument as
        // IllegalArgumentException; either way the method never returns normally.
        switch (code) {
            case 1:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
                break;
        }
        throw exception;
    }
}
