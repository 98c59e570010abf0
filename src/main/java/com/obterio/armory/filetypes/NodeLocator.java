/*
 * Maps PSI elements in the structure tree to editor positions and string keys, and trims tree node
 * text for display. keyOf builds a key from the file path and the chain of ancestors. recordOffset
 * stores a caret offset, relative to the start of the outermost enclosing method, in the
 * controller's shared nameIndices map under that method's key. navigatableFor and offsetFor read
 * those offsets back. The overridable isMethod, isField, isClass and isAnonymous hooks drive the
 * ancestor walks, while the static helpers work only on node text, labels and file types.
 */
package com.obterio.armory.filetypes;

import com.intellij.ide.projectView.impl.nodes.PsiFieldNode;
import com.intellij.ide.projectView.impl.nodes.PsiMethodNode;
import com.intellij.ide.util.PsiNavigationSupport;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.UnknownFileType;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiAnonymousClass;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.util.PsiUtilCore;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.preview.ArmoryProjectController;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * Holds no state of its own; every offset lives in the controller passed to each call.
 */
public class NodeLocator {

    /**
     * Builds a navigatable that opens the element's file at its text offset plus any offset stored
     * for its key, wrapped in SelectInNavigatable. It first tries the navigation element, which
     * can lie in a different file than the element; if that route throws, it falls back to the
     * element's own containing file and PsiNavigationSupport.
     */
    @Nullable
	public Navigatable navigatableFor(ArmoryProjectController controller, PsiElement element) {
        try {
            PsiElement navElement = element.getNavigationElement();
            VirtualFile file = PsiUtilCore.getVirtualFile(navElement);
            // A navigation element without a virtual file returns null at once; the fallback below
            // is reached only through an exception.
            if (file == null) {
                return null;
            }
            int nodeOffset = navElement.getTextOffset();
            String keyName = keyOf(element);
            // The stored offset is relative to the element's text offset: text offset 1200 plus a
            // stored 35 puts the caret at 1235. The key always comes from element, not navElement.
            if (keyName != null && controller.nameIndices.get(keyName) != null) {
                nodeOffset += controller.nameIndices.get(keyName).intValue();
            }
            OpenFileDescriptor descriptor = new OpenFileDescriptor(controller.project, file, nodeOffset);
            // Honours the editor manager's use-current-window flag when it is set on the
            // navigation element.
            descriptor.setUseCurrentWindow(FileEditorManager.USE_CURRENT_WINDOW.isIn(navElement));
            return new SelectInNavigatable(controller, descriptor, navElement);
        } catch (Exception e) {
        }
        // Fallback: the same offset arithmetic, but based on element itself rather than its
        // navigation element.
        PsiFile file = element.getContainingFile();
        if (file == null) {
            return null;
        }
        VirtualFile vFile = file.getVirtualFile();
        if (vFile == null) {
            return null;
        }
        int nodeOffset = element.getTextOffset();
        String keyName = keyOf(element);
        if (keyName != null && controller.nameIndices.get(keyName) != null) {
            nodeOffset += controller.nameIndices.get(keyName).intValue();
        }
        Navigatable navigatable = PsiNavigationSupport.getInstance().createNavigatable(controller.project, vFile, nodeOffset);
        return new SelectInNavigatable(controller, navigatable, element);
    }

    /**
     * Returns the offset recordOffset stored for this element's key; 0 also stands for no key or
     * no stored entry.
     */
    public int offsetFor(ArmoryProjectController controller, PsiElement element) {
        String key = keyOf(element);
        if (key == null) {
            return 0;
        }
        Integer offset = controller.nameIndices.get(key);
        if (offset == null) {
            return 0;
        }
        return offset.intValue();
    }

    /**
     * Stores nothing when no class comes before the first method, when there is no method at all,
     * or when an anonymous class lies outside that method. dirtyAcc[0] is set only when an entry
     * is written.
     */
    public void recordOffset(ArmoryProjectController controller, PsiElement element, int offset, boolean[] dirtyAcc) {
        ArrayList<PsiElement> path = new ArrayList<>();
        PsiElement current = element;
        // collect the enclosing methods and classes, outermost first
        do {
            if (isMethod(current)) {
                path.add(0, current);
            }
            if (isClass(current)) {
                path.add(0, current);
            }
            current = current.getParent();
        } while (current != null && !(current instanceof PsiFile));
        // At least one class and one method are needed; a lone top-level class or method gives
        // fewer than two entries.
        if (path.size() < 2) {
            return;
        }
        // skip leading classes
        int i;
        // anonymous classes are not supported
        for (i = 0; i < path.size(); i++) {
            if (isAnonymous(path.get(i))) {
                return;
            }
            if (isMethod(path.get(i))) {
                break;
            }
        }
        // i == 0 means the outermost entry is a method with no class around it; i == size means no
        // method was found.
        if (i == 0 || i == path.size()) {
            return;
        }
        current = path.get(i);
        // Only the outermost method's key is used, so a caret inside a local class or a nested
        // method is stored against the enclosing top method. An anonymous class inside that method
        // does not stop it.
        int relativeOffset = offset - current.getTextOffset();
        String key = keyOf(current);
        if (key == null) {
            return;
        }
        if (dirtyAcc != null) {
            dirtyAcc[0] = true;
        }
        controller.nameIndices.put(key, relativeOffset);
    }

    /**
     * Joins the file path and the toString of each ancestor, from the file down to element, each
     * followed by '|'. With element string B under a parent whose string is A, in /p/F.java, the
     * key is /p/F.java|A|B|. Returns null when there is no PsiFile ancestor or that file has no
     * virtual file.
     */
    @Nullable
    public String keyOf(PsiElement element) {
        PsiElement current;
        StringBuilder keyName = new StringBuilder();
        current = element;
        do {
            keyName.insert(0, '|');
            keyName.insert(0, current.toString());
            current = current.getParent();
            if (current == null) {
                return null;
            }
        } while (!(current instanceof PsiFile));
        VirtualFile file = ((PsiFile)current).getVirtualFile();
        if (file == null) {
            return null;
        }
        keyName.insert(0, '|');
        keyName.insert(0, file.getPath());
        return keyName.toString();
    }

    /**
     * Returns the outermost field or method enclosing element, element included. Returns null when
     * fewer than two fields, methods or classes enclose it, or when an anonymous class comes first
     * in outer-to-inner order.
     */
    @Nullable
    public PsiElement findAnchor(PsiElement element) {
        ArrayList<PsiElement> path = new ArrayList<>();
        PsiElement current = element;
        do {
            if (isField(current)) {
                path.add(0, current);
            }
            if (isMethod(current)) {
                path.add(0, current);
            }
            if (isClass(current)) {
                path.add(0, current);
            }
            current = current.getParent();
        } while (current != null && !(current instanceof PsiFile));
        if (path.size() < 2) {
            return null;
        }
        for (PsiElement candidate : path) {
            if (isAnonymous(candidate)) {
                return null;
            }
            if (isMethod(candidate) || isField(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Shortens the display text in parts[1] in place according to the tree-node settings; nodes
     * that are neither field nor method nodes are left unchanged.
     */
    public static void trimDisplay(VpTreeNode node, String[] parts, VPConfig config) {
        Object value = node.getUserObject();
        if (value instanceof PsiFieldNode) {
        	if (config.TREENODE_SHOW_FIELD_VALUE) {
        		return;
        	}
            // "count: int = 5" is cut at the first '=' and, when types are hidden, at the first
            // ':', leaving "count". A '=' or ':' at index 0 is ignored.
            int eqIndex = parts[1].indexOf('=');
            if (eqIndex > 0) {
                parts[1] = parts[1].substring(0, eqIndex);
            }
            // With types shown, the text keeps the space before the '=', as in "count: int ".
            if (config.TREENODE_SHOW_FIELD_TYPE) {
                return;
            }
            int colonIndex = parts[1].indexOf(':');
            if (colonIndex > 0) {
                parts[1] = parts[1].substring(0, colonIndex);
            }
            return;
        }
        if (value instanceof PsiMethodNode) {
        	if (!config.TREENODE_SHOW_METHOD_TYPE) {
	            // The last ':' is used so colons inside the parameters survive: "run(a: Int):
	            // Unit" becomes "run(a: Int)". A ':' before the first ')' is a parameter's, so
	            // "run(a: Int)" stays whole.
	            int colonIndex = parts[1].lastIndexOf(':');
	            if (colonIndex > 0 && colonIndex > parts[1].indexOf(')')) {
	                parts[1] = parts[1].substring(0, colonIndex);
	            }
        	}
        	// With arguments hidden, "run(a: Int)" becomes "run", or "run()" when
        	// TREENODE_SHOW_METHOD_PARZS is set. Nothing changes unless the first '(' lies after
        	// index 0 and before the first ')'.
        	if (!config.TREENODE_SHOW_METHOD_ARGS) {
	            int openIndex = parts[1].indexOf('(');
	            int closeIndex = parts[1].indexOf(')');
	            if (openIndex > 0) {
	            	if (openIndex < closeIndex) {
		            	if (!config.TREENODE_SHOW_METHOD_PARZS) {
		                    parts[1] = parts[1].substring(0, openIndex);
		            	} else {
		                    parts[1] = parts[1].substring(0, openIndex + 1) + parts[1].substring(closeIndex);
		            	}
	            	}
	            }
        	}
        }
    }

    /**
     * A class gets its package, so "a.b.Bar" gives "[a.b]", and a dotless name is kept whole as
     * "[Bar]". A directory gets its path under the first content source root containing it, with
     * '/' turned into '.', so /p/src/a/b under root /p/src gives "[a.b]". Other elements, classes
     * without a qualified name and directories outside every root give null.
     */
    public static String groupLabelFor(PsiElement element, ArmoryProjectController controller) {
        if (element instanceof PsiClass) {
            PsiClass cls = (PsiClass)element;
            String qName = cls.getQualifiedName();
            if (qName == null) {
                return null;
            }
            int lastDot = qName.lastIndexOf('.');
            if (lastDot > 0) {
            	qName = qName.substring(0, lastDot);
            }
            return "[" + qName + "]";
        }
        if (element instanceof PsiDirectory) {
            PsiDirectory dir = (PsiDirectory)element;
            VirtualFile file = dir.getVirtualFile();
            String dirName = file.getPath();
            ProjectRootManager rootManager = ProjectRootManager.getInstance(controller.project);
            VirtualFile[] contentFolders = rootManager.getContentSourceRoots();
            for (VirtualFile contentFolder : contentFolders) {
                // Only the root path has its backslashes turned into slashes before comparison.
                String rootPath = contentFolder.getPath().replace('\\', '/');
				if (dirName.equals(rootPath)) {
					// a source root itself gets no label
					return null;
				}
                if (dirName.startsWith(rootPath + '/')) {
                    dirName = dirName.substring(rootPath.length() + 1);
                    dirName = dirName.replace('/', '.');
                    if (dirName.length() == 0) {
                        return null;
                    }
                    return "[" + dirName + "]";
                }
            }
        }
        return null;
    }

    /**
     * Returns the node text without its value and type, or null when there is nothing to strip.
     * "x: Int = 5" becomes "x", and so does a field with no type, "x = 5". dirtyAcc is set for any
     * field or method, even when null is returned.
     */
    public static String stripTypeOrValue(PsiElement element, VpTreeNode node, boolean[] dirtyAcc) {
        String name = node.toString();
        if (element instanceof PsiField) {
            if (dirtyAcc != null) {
                dirtyAcc[0] = true;
            }
            int eqIndex = name.lastIndexOf('=');
            if (eqIndex > 0) {
                name = name.substring(0, eqIndex).trim();
            }
        }
        if (element instanceof PsiMethod || element instanceof PsiField) {
            if (dirtyAcc != null) {
                dirtyAcc[0] = true;
            }
            // A quote or parenthesis after the last ':' means that colon sits in a literal or a
            // parameter list, so null is returned instead of cutting there. "greet(a: String)"
            // gives null, while "x: Int" gives "x".
            int colonIndex = name.lastIndexOf(':');
            if (colonIndex > 0) {
                for (int i = colonIndex + 1; i < name.length(); i++) {
                    char c = name.charAt(i);
                    if (c == '"' || c == '\'' || c == '(' || c == ')') {
                        return null;
                    }
                }
            } else {
                return element instanceof PsiField ? name : null;
            }
            return name.substring(0, colonIndex).trim();
        }
        return null;
    }

	/**
	 * These four predicates classify ancestors by Java PSI type for recordOffset and findAnchor;
	 * language subclasses override them.
	 */
	public boolean isMethod(PsiElement element) {
		return element instanceof PsiMethod;
	}

	public boolean isField(PsiElement element) {
		return element instanceof PsiField;
	}

	public boolean isClass(PsiElement element) {
		return element instanceof PsiClass;
	}

	public boolean isAnonymous(PsiElement element) {
		return element instanceof PsiAnonymousClass;
	}

	/**
	 * Any exception, including one from a null containing file, yields UnknownFileType.INSTANCE
	 * instead of propagating.
	 */
	public static FileType fileTypeOf(PsiElement element) {
		try {
			return element.getContainingFile().getFileType();
		} catch (Exception e) {
			return UnknownFileType.INSTANCE;
		}
	}
}
