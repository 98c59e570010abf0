// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.python.psi.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.LanguagePsiImpl;
import com.jetbrains.python.PythonFileType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Python file whose declarations are read from its text: classes with their base class
 * expressions, functions (methods, nested ones) with their parameters and default values.
 * A declaration ends before the next line indented no deeper than its header.
 */
public class PyFileImpl extends LanguagePsiImpl.DeclarationsFile {
    private static final Pattern DECLARATION = Pattern.compile("(?m)^([ \\t]*)(class|def)\\s+(\\w+)\\s*");

    public PyFileImpl(PsiManager manager, String name, String text) {
        super(manager, name, PythonFileType.INSTANCE, text, DECLARATION);
    }

    @Override
    protected int declare(PsiElement parent, String text, Matcher m, int to) {
        int open = m.end();
        int close = open < to && text.charAt(open) == '(' ? closing(text, open) : open - 1;
        int end = to, next = text.indexOf('\n', close + 1);
        Matcher line = Pattern.compile("(?m)^([ \\t]*)\\S").matcher(text).region(next < 0 ? to : Math.min(next + 1, to), to);
        while (line.find()) {
            if (line.group(1).length() <= m.group(1).length()) {
                end = line.start();
                break;
            }
        }
        end = trim(text, end);
        PsiElement element = m.group(2).equals("class") ? new PyPsiImpl.PyClassImpl(parent, m.group(3), m.start(2), end)
            : new PyPsiImpl.PyFunctionImpl(parent, m.group(3), m.start(2), end);
        PsiElement list = element instanceof PyPsiImpl.PyClassImpl || close < open ? element : new PyPsiImpl.PyParameterListImpl(element, open, close + 1);
        int start = open + 1;
        for (int i = start; i <= close; i++) {
            if ("([{".indexOf(text.charAt(i)) >= 0) i = closing(text, i);
            else if (text.charAt(i) == ',' || i == close) {
                while (start < i && Character.isWhitespace(text.charAt(start))) start++;
                if (start < trim(text, i)) part(list, text, start, trim(text, i));
                start = i + 1;
            }
        }
        read(element, text, close + 1, end);
        return end;
    }

    /** A base class expression, or a parameter "name[: type][= default]". */
    private static void part(PsiElement list, String text, int start, int end) {
        String part = text.substring(start, end);
        if (!(list instanceof PyPsiImpl.PyParameterListImpl)) {
            new PyPsiImpl.ExpressionImpl(list, part.matches("[\\w.]+") ? part.substring(part.lastIndexOf('.') + 1) : null, start, end);
            return;
        }
        Matcher p = Pattern.compile("\\**(\\w+)[^=]*(=\\s*)?").matcher(part);
        p.lookingAt();
        PsiElement parameter = new PyPsiImpl.PyParameterImpl(list, p.group(1), start, end);
        if (p.group(2) != null) new PyPsiImpl.ExpressionImpl(parameter, null, start + p.end(), end);
    }
}
