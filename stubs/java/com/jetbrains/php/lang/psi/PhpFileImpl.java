// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.LanguagePsiImpl;
import com.jetbrains.php.lang.PhpFileType;
import com.jetbrains.php.lang.psi.elements.PhpClass;
import com.jetbrains.php.lang.psi.elements.PhpModifier;
import com.jetbrains.php.lang.psi.elements.impl.PhpPsiImpl;
import com.jetbrains.php.lang.psi.resolve.types.PhpType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A PHP file whose declarations are read from its text: classes, interfaces and traits (with their
 * extends / implements clauses, methods, fields and constants), functions and their parameters.
 * Function bodies are skipped.
 */
public class PhpFileImpl extends LanguagePsiImpl.DeclarationsFile {
    /**
     * Declarations are found with regular expressions over the raw text rather than by the full
     * PHP parser the platform uses.
     */
    private static final Pattern DECLARATION = Pattern.compile("\\b((?:(?:abstract|final|public|protected|private|static|var|const)\\s+)*)"
        + "(?:(class|interface|trait|function)\\s+&?(\\w+)|(?:[?\\w\\\\]+\\s+)?\\$?(\\w+)\\s*(=|;))");
    private static final Pattern PARAMETER = Pattern.compile("(?:([?\\w\\\\|]+)\\s+)?&?(?:\\.\\.\\.)?\\$(\\w+)(?:\\s*=\\s*)?");

    public PhpFileImpl(PsiManager manager, String name, String text) {
        super(manager, name, PhpFileType.INSTANCE, text, DECLARATION);
    }

    @Override
    protected int declare(PsiElement parent, String text, Matcher m, int to) {
        String mods = m.group(1);
        PhpModifier modifier = new PhpModifier(mods.contains("private") ? PhpModifier.Access.PRIVATE
            : mods.contains("protected") ? PhpModifier.Access.PROTECTED : PhpModifier.Access.PUBLIC,
            mods.contains("abstract"), mods.contains("final"), mods.contains("static"));
        int end;
        if (m.group(2) == null) {
            end = Math.min(to, text.indexOf(';', m.start(5)) + 1);
            if (mods.isEmpty() || !(parent instanceof PhpClass) || end <= 0)
                return m.end();
            PhpPsiImpl.FieldImpl field = new PhpPsiImpl.FieldImpl(parent, m.group(4), m.start(), end);
            field.modifier = modifier;
            field.isConstant = mods.contains("const");
            if (m.group(5).equals("=")) value(field, text, m.end(), end - 1);
        }
        else if (m.group(2).equals("function")) {
            int open = text.indexOf('(', m.end()), close = closing(text, open);
            Matcher type = Pattern.compile("\\s*:\\s*([?\\w\\\\|]+)").matcher(text).region(close + 1, to);
            int next = type.lookingAt() ? type.end() : close + 1;
            while (next < to && Character.isWhitespace(text.charAt(next))) next++;
            end = next < to && text.charAt(next) == '{' ? closing(text, next) + 1 : Math.min(to, next + 1);
            PhpPsiImpl.FunctionImpl function = parent instanceof PhpClass ? new PhpPsiImpl.MethodImpl(parent, m.group(3), m.start(), end)
                : new PhpPsiImpl.FunctionImpl(parent, m.group(3), m.start(), end);
            if (function instanceof PhpPsiImpl.MethodImpl) ((PhpPsiImpl.MethodImpl) function).modifier = modifier;
            if (type.lookingAt()) function.type = new PhpType(type.group(1));
            int start = open + 1;
            for (int i = start; i <= close; i++) {
                if ("([{".indexOf(text.charAt(i)) >= 0) i = closing(text, i);
                else if (text.charAt(i) == ',' || i == close) {
                    Matcher p = PARAMETER.matcher(text).region(start, i);
                    if (p.find()) {
                        PhpPsiImpl.ParameterImpl parameter = new PhpPsiImpl.ParameterImpl(function, p.group(2), p.start(), trim(text, i));
                        if (p.group(1) != null) parameter.declaredType = new PhpType(p.group(1));
                        if (p.end() < trim(text, i) && text.substring(p.start(), p.end()).contains("=")) value(parameter, text, p.end(), i);
                    }
                    start = i + 1;
                }
            }
        }
        else {
            int brace = text.indexOf('{', m.end());
            end = closing(text, brace) + 1;
            PhpPsiImpl.PhpClassImpl phpClass = new PhpPsiImpl.PhpClassImpl(parent, m.group(3), m.start(), end);
            phpClass.isAbstract = mods.contains("abstract");
            phpClass.isFinal = mods.contains("final");
            phpClass.isInterface = m.group(2).equals("interface");
            phpClass.isTrait = m.group(2).equals("trait");
            Matcher ns = Pattern.compile("namespace\\s+([\\w\\\\]+)").matcher(text.substring(0, m.start()));
            while (ns.find()) phpClass.namespaceName = "\\" + ns.group(1) + "\\";
            Matcher clause = Pattern.compile("(extends|implements)\\s+[\\w\\\\]+(\\s*,\\s*[\\w\\\\]+)*").matcher(text).region(m.end(), brace);
            while (clause.find()) {
                if (clause.group(1).equals("extends")) new PhpPsiImpl.ExtendsListImpl(phpClass, clause.start(), clause.end());
                else new PhpPsiImpl.ImplementsListImpl(phpClass, clause.start(), clause.end());
            }
            read(phpClass, text, brace + 1, end - 1);
        }
        return end;
    }

    /** A default value: the text from start to end, trimmed. */
    private static void value(PsiElement owner, String text, int start, int end) {
        while (start < end && Character.isWhitespace(text.charAt(start))) start++;
        new PhpPsiImpl.Element(owner, null, start, trim(text, end));
    }
}
