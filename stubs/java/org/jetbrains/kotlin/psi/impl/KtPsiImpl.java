// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.kotlin.psi.impl;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.LanguagePsiImpl;
import com.intellij.psi.impl.PsiFileImpl;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.kotlin.idea.KotlinFileType;
import org.jetbrains.kotlin.idea.KotlinLanguage;
import org.jetbrains.kotlin.name.FqName;
import org.jetbrains.kotlin.psi.KtClass;
import org.jetbrains.kotlin.psi.KtClassBody;
import org.jetbrains.kotlin.psi.KtClassInitializer;
import org.jetbrains.kotlin.psi.KtClassOrObject;
import org.jetbrains.kotlin.psi.KtConstructor;
import org.jetbrains.kotlin.psi.KtExpression;
import org.jetbrains.kotlin.psi.KtFile;
import org.jetbrains.kotlin.psi.KtFunction;
import org.jetbrains.kotlin.psi.KtParameter;
import org.jetbrains.kotlin.psi.KtParameterList;
import org.jetbrains.kotlin.psi.KtProperty;
import org.jetbrains.kotlin.psi.KtSuperTypeListEntry;
import org.jetbrains.kotlin.psi.KtTypeReference;

/**
 * Kotlin elements built in code. Each one joins its parent's children when created, so build a tree
 * in text order: a KtFileImpl holds KtClassImpl / KtNamedFunctionImpl / KtPropertyImpl, a class holds
 * its KtSuperTypeListEntryImpls, then a KtClassBodyImpl with the members (functions, properties,
 * secondary constructors, init blocks, nested classes); a function holds its KtParameterListImpl and
 * then the return KtTypeReferenceImpl; a parameter or property holds its KtTypeReferenceImpl and then
 * its default value or initializer (a KtExpressionImpl). Offsets are [start, end) in the file's text.
 */
public class KtPsiImpl {

    /** A .kt file; its package comes from the "package" directive in its text. */
    public static class KtFileImpl extends PsiFileImpl implements KtFile {
        public KtFileImpl(PsiManager manager, VirtualFile file) {
            super(manager, file);
        }

        public KtFileImpl(PsiManager manager, String name, String text) {
            super(manager, name, KotlinFileType.INSTANCE, text);
        }

        public String getPackageName() {
            Matcher m = Pattern.compile("(?m)^\\s*package\\s+([\\w.]+)").matcher(getText());
            return m.find() ? m.group(1) : "";
        }
    }

    /** Any Kotlin element. */
    public static class Element extends LanguagePsiImpl.Element {
        public Element(PsiElement parent, String name, int start, int end) {
            super(KotlinLanguage.INSTANCE, parent, name, start, end);
        }
    }

    public static class KtExpressionImpl extends Element implements KtExpression {
        public KtExpressionImpl(PsiElement parent, int start, int end) {
            super(parent, null, start, end);
        }
    }

    public static class KtTypeReferenceImpl extends Element implements KtTypeReference {
        public KtTypeReferenceImpl(PsiElement parent, int start, int end) {
            super(parent, null, start, end);
        }
    }

    public static class KtSuperTypeListEntryImpl extends Element implements KtSuperTypeListEntry {
        public KtSuperTypeListEntryImpl(PsiElement parent, int start, int end) {
            super(parent, null, start, end);
        }
    }

    public static class KtClassBodyImpl extends Element implements KtClassBody {
        public KtClassBodyImpl(PsiElement parent, int start, int end) {
            super(parent, null, start, end);
        }
    }

    public static class KtClassInitializerImpl extends Element implements KtClassInitializer {
        public KtClassInitializerImpl(PsiElement parent, int start, int end) {
            super(parent, null, start, end);
        }
    }

    public static class KtClassImpl extends Element implements KtClass {
        public boolean isInterface, isEnum;

        public KtClassImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public boolean isTopLevel() {
            return getParent() instanceof PsiFile;
        }

        /** Package (or outer class) + "." + name. */
        @Override
        public FqName getFqName() {
            // Unlike the Kotlin plugin, where a local class (one declared inside a function body)
            // has a null FqName, this stub never returns null: such a class takes the nearest
            // enclosing class's FqName as its prefix, or the file's package if no class encloses
            // it.
            KtClassOrObject outer = PsiTreeUtil.getParentOfType(this, KtClassOrObject.class);
            PsiFile file = getContainingFile();
            String prefix = outer != null ? outer.getFqName().asString() : file instanceof KtFileImpl ? ((KtFileImpl) file).getPackageName() : "";
            return new FqName(prefix.isEmpty() ? getName() : prefix + "." + getName());
        }

        @Override
        public List<KtSuperTypeListEntry> getSuperTypeListEntries() {
            return children(KtSuperTypeListEntry.class);
        }

        @Override
        public boolean isInterface() {
            return isInterface;
        }

        @Override
        public boolean isEnum() {
            return isEnum;
        }
    }

    /** A named function ("fun"). */
    public static class KtNamedFunctionImpl extends Element implements KtFunction {
        public KtNamedFunctionImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public KtParameterList getValueParameterList() {
            return child(KtParameterList.class);
        }

        @Override
        public KtTypeReference getTypeReference() {
            return child(KtTypeReference.class);
        }
    }

    /** A secondary constructor ("constructor(...)") in a class body. */
    public static class KtSecondaryConstructorImpl extends KtNamedFunctionImpl implements KtConstructor {
        public KtSecondaryConstructorImpl(PsiElement parent, int start, int end) {
            super(parent, "constructor", start, end);
        }

        @Override
        public KtClassOrObject getContainingClassOrObject() {
            return PsiTreeUtil.getParentOfType(this, KtClassOrObject.class);
        }
    }

    public static class KtParameterListImpl extends Element implements KtParameterList {
        public KtParameterListImpl(PsiElement parent, int start, int end) {
            super(parent, null, start, end);
        }

        @Override
        public List<KtParameter> getParameters() {
            return children(KtParameter.class);
        }
    }

    public static class KtParameterImpl extends Element implements KtParameter {
        public KtParameterImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public KtTypeReference getTypeReference() {
            return child(KtTypeReference.class);
        }

        @Override
        public KtExpression getDefaultValue() {
            return child(KtExpression.class);
        }
    }

    public static class KtPropertyImpl extends Element implements KtProperty {
        public boolean isVar;

        public KtPropertyImpl(PsiElement parent, String name, int start, int end) {
            super(parent, name, start, end);
        }

        @Override
        public boolean isVar() {
            return isVar;
        }

        @Override
        public KtTypeReference getTypeReference() {
            return child(KtTypeReference.class);
        }

        @Override
        public KtExpression getDelegateExpressionOrInitializer() {
            return child(KtExpression.class);
        }
    }
}
