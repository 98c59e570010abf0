/*
 * Text helpers over IntelliJ PSI elements: widening an element's range to whole lines, naming the
 * class that encloses an element for each language, finding a class's package, and joining type
 * names. The language is chosen by the element's language id. Java, Groovy and Scala share the
 * PsiClass path, while PHP and Python use their own class types.
 */
package com.obterio.armory.etc.misc;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiInvalidElementAccessException;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.php.lang.psi.elements.PhpClass;
import com.jetbrains.python.psi.PyClass;

import java.util.ArrayList;

import com.obterio.armory.ArmoryLog;
import org.jetbrains.annotations.NotNull;

public class PsiTextUtil 
{

    // Get text range for currently assumed element range (element's text range) plus full lines
    public static TextRange expandToLines(PsiElement elem)
    {
        TextRange range = elem.getTextRange();
        // Example: in "ab\ncd x\nef" the element "x" spans 6 to 7. start backs up to 3, just after
        // the first newline, and end moves past the newline at 7 to 8, giving "cd x\n". On a last
        // line with no newline, end stops at the text length.
        int start = range.getStartOffset();
        int end = range.getEndOffset();

        String text = null;
        try {
            // If the element is no longer valid, the range is returned unexpanded.
            text = elem.getContainingFile().getText();
        } catch (PsiInvalidElementAccessException e) {
            e.printStackTrace(ArmoryLog.stdoutStream());
            return new TextRange(start, end);
        }

        // Backup to line start
        while (start > 0 && text.charAt(start - 1) != '\n') {
            start--;
        }

        // Go to the beginning of the next line (or at the end of the file)
        while (end < text.length()) {
            char ch = text.charAt(end);
            end++;
            if (ch == '\n') {
                break;
            }
        }

        return new TextRange(start, end);
    }

    public static String classKind(PsiClass psiClass)
    {
        // Enum is tested first, and anything that is neither an enum nor an interface is reported
        // as "class".
        if (psiClass.isEnum()) return "enum";
        if (psiClass.isInterface()) return "interface";
        return "class";
    }

    @NotNull
    public static String getParentSimpleSignature(PsiElement element, @NotNull String defaultValue)
    {
        if (element == null) {
            return defaultValue;
        }
        // Ids are compared case-sensitively against the exact strings below, and any other
        // language returns defaultValue.
        String languageId = element.getLanguage().getID();
        if ("Scala".equals(languageId) || "Groovy".equals(languageId) || "JAVA".equals(languageId)) { // TODO: Check if Groovy and scala are really java classes
            PsiClass containingClass = PsiTreeUtil.getParentOfType(element, PsiClass.class);
            if (containingClass == null) {
                return defaultValue;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(classKind(containingClass));
            stringBuilder.append(" ");
            stringBuilder.append(containingClass.getName());
            PsiClass parentClass = containingClass;
            // Each outer name is inserted right after the kind word, so an Inner nested in Outer
            // reads "class Outer.Inner", and the kind is always that of the innermost class.
            while ((parentClass = parentClass.getContainingClass()) != null) {
                stringBuilder.insert(stringBuilder.indexOf(" ") + 1, parentClass.getName() + ".");
            }
            return stringBuilder.toString();
        } else if ("PHP".equals(languageId)) {
            PhpClass containingClass = PsiTreeUtil.getParentOfType(element, PhpClass.class);
            if (containingClass == null) return defaultValue;
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("class");
            // The checks run in order, so a PHP class that reports both ends up as "trait";
            // enclosing classes are not walked here.
            if (containingClass.isInterface()) stringBuilder.replace(0, stringBuilder.length(), "interface");
            if (containingClass.isTrait()) stringBuilder.replace(0, stringBuilder.length(), "trait");
            stringBuilder.append(" ");
            stringBuilder.append(containingClass.getName());

            return stringBuilder.toString();
        } else if ("Python".equals(languageId)) {
            PyClass containingClass = PsiTreeUtil.getParentOfType(element, PyClass.class);
            if (containingClass == null) return defaultValue;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("class" + " ");
            stringBuilder.append(containingClass.getName());
            PyClass parentClass = containingClass;
            // getParentOfType skips the starting element, so each pass climbs to the next
            // enclosing Python class and prefixes its name in the same way.
            while ((parentClass = PsiTreeUtil.getParentOfType(parentClass, PyClass.class)) != null) {
                stringBuilder.insert(stringBuilder.indexOf(" ") + 1, parentClass.getName() + ".");
            }
            return stringBuilder.toString();
        } else {
            return defaultValue;
        }
    }

    @NotNull
    public static String getClassPackage(PsiClass element)
    {
        // A nested class defers to its outermost class, whose qualified name carries the package.
        if (element.getContainingClass() != null) {
            return getClassPackage(element.getContainingClass());
        }
        // A name equal to its qualified name means the default package, reported as ""; otherwise
        // "com.a.Outer" yields "com.a".
        if (element.getName().equals(element.getQualifiedName())) {
            return "";
        }
        String qualifiedName = element.getQualifiedName();
        if (qualifiedName != null) {
            return qualifiedName.substring(0, qualifiedName.lastIndexOf("."));
        } else {
            return "";
        }
    }

    public static String joinTypeNames(PsiClassType[] types)
    {
        // Joins each type's presentable text with ", ", as in "List<String>, Runnable".
        ArrayList<String> strings = new ArrayList<String>();
        for (PsiClassType type : types) {
            strings.add(type.getPresentableText());
        }
        return FileUtil.join(", ", strings);
    }
}
