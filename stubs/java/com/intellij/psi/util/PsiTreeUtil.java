// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PsiTreeUtil {
    /** The nearest ancestor (not the element itself) of the class; the walk stops at the file. */
    public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass) {
        return aClass.cast(findParent(element, aClass));
    }

    /** The nearest ancestor (not the element itself) of any of the classes; the walk stops at the file. */
    @SuppressWarnings("unchecked")
    @SafeVarargs
    public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<? extends T>... classes) {
        return (T) findParent(element, classes);
    }

    private static PsiElement findParent(PsiElement element, Class<?>... classes) {
        if (element == null || element instanceof PsiFile) return null;
        for (PsiElement e = element.getParent(); e != null; e = e.getParent()) {
            for (Class<?> c : classes) {
                if (c.isInstance(e)) return e;
            }
            if (e instanceof PsiFile) return null;
        }
        return null;
    }

    /** All descendants (not the element itself) of the class, in tree order. */
    public static <T extends PsiElement> Collection<T> findChildrenOfType(PsiElement element, Class<T> aClass) {
        List<T> result = new ArrayList<>();
        if (element != null) collect(element, aClass, result);
        return result;
    }

    private static <T extends PsiElement> void collect(PsiElement element, Class<T> aClass, List<T> result) {
        for (PsiElement child : element.getChildren()) {
            if (aClass.isInstance(child)) result.add(aClass.cast(child));
            collect(child, aClass, result);
        }
    }
}
