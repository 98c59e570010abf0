/*
 * Registers Python sort contexts and maps Python PSI elements to the node types they sort under.
 * register must run first, since it creates the shared iconProvider that rulesFor reads. It then
 * sets up a class context and a file context, each with groups first in its default scheme.
 * buildFunctionKey makes a path-based key for a function from its file and class names.
 */
package com.obterio.armory.filetypes;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFunction;
import com.obterio.armory.sort.NodeType;
import com.obterio.armory.sort.SortContextRegistry;
import com.obterio.armory.sort.SortSchemes;
import com.obterio.armory.preview.Messages2;

import icons.PythonIcons;
import icons.PythonPsiApiIcons;

import org.jetbrains.annotations.Nullable;

public class PythonStructureSupport extends NodeTypes {

    /**
     * These match the context ids register passes to createContext.
     */
    public static final String pythonClassId = "python_class";
    public static final String pythonFileId = "python_file";

    /**
     * Null until register runs; rulesFor dereferences it.
     */
    public static MemberKinds iconProvider;

    public static void register() {
        if (iconProvider == null) {
            iconProvider = new PythonIconProvider();
        }
        // Gives function items the Python function icon, passing null for the remaining arguments.
        iconProvider.functionItem.composeIcon(PythonIcons.Python.Function, null, null, null);
        iconProvider.innerClassItem.title = "Class";

        SortContextRegistry registry = SortContextRegistry.getInstance();

        // Class context: groups, then inner classes, constructors and methods, in that default
        // order.
        SortSchemes context = registry.createContext("python_class", "Python Class", "Sort Python Class Content", AllIcons.Nodes.Class);
        context.parentName = Messages2.message("sortCtx.asIs");
        context.visible = true;
        registry.addItem(context, SortSchemes.GROUPS_TYPE);
        registry.addItem(context, iconProvider.innerClassItem);
        registry.addItem(context, iconProvider.constructorItem);
        registry.addItem(context, iconProvider.methodItem);
        context.addNodeType(SortSchemes.DEFAULT_SCHEME, SortSchemes.GROUPS_TYPE);
        context.addNodeType(SortSchemes.DEFAULT_SCHEME, iconProvider.innerClassItem);
        context.addNodeType(SortSchemes.DEFAULT_SCHEME, iconProvider.constructorItem);
        context.addNodeType(SortSchemes.DEFAULT_SCHEME, iconProvider.methodItem);

        // File context: items are added function before class, but the default scheme lists
        // classes before functions.
        context = registry.createContext("python_file", "Python File", "Sort Python File Content", PythonPsiApiIcons.PythonFile);
        context.parentName = Messages2.message("sortCtx.asIs");
        context.visible = true;
        registry.addItem(context, SortSchemes.GROUPS_TYPE);
        registry.addItem(context, iconProvider.functionItem);
        registry.addItem(context, iconProvider.innerClassItem);
        context.addNodeType(SortSchemes.DEFAULT_SCHEME, SortSchemes.GROUPS_TYPE);
        context.addNodeType(SortSchemes.DEFAULT_SCHEME, iconProvider.innerClassItem);
        context.addNodeType(SortSchemes.DEFAULT_SCHEME, iconProvider.functionItem);
    }

    /**
     * __init__ inside a class counts as a constructor, other functions in a class as methods, and
     * functions outside any class as plain functions. Every class, nested or top-level, uses the
     * inner-class options, and other elements give null.
     */
    public static NodeType[] rulesFor(PsiElement element) {

        if (element instanceof PyFunction) {
            PyFunction pyFunction = (PyFunction) element;
            if (pyFunction.getContainingClass() != null) {
            	if ("__init__".equals(pyFunction.getName())) {
                    return iconProvider.constructorOptions;
            	}
                return iconProvider.methodOptions;
            }
            return iconProvider.functionOptions;
        }

        if (element instanceof PyClass) {
            return iconProvider.innerClassOptions;
        }

        return null;
    }

    /**
     * Builds "|path|class|name", with the class part only for methods: run in class Foo of /p/a.py
     * gives "|/p/a.py|Foo|run", and a module-level run gives "|/p/a.py|run". Unlike
     * NodeLocator.keyOf, the separator leads and nothing trails. Returns null when the function
     * has no file or virtual file.
     */
    @Nullable
	public static String buildFunctionKey(PyFunction pyFunction) {
        PsiFile psiFile;
        StringBuilder keyName = new StringBuilder();
        keyName.insert(0, pyFunction.getName());
        keyName.insert(0, '|');
        PyClass pyClass = pyFunction.getContainingClass();
        if (pyClass != null) {
            keyName.insert(0, pyClass.getName());
            keyName.insert(0, '|');
        }
        psiFile = pyFunction.getContainingFile();
        if (psiFile == null) {
            return null;
        }
        VirtualFile file = psiFile.getVirtualFile();
        if (file == null) {
            return null;
        }
        keyName.insert(0, file.getPath());
        keyName.insert(0, '|');
        return keyName.toString();
    }
}
