// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

public interface PsiClass extends PsiNameIdentifierOwner, PsiMember {
    String getQualifiedName();

    boolean isInterface();

    boolean isEnum();

    PsiTypeParameter[] getTypeParameters();

    PsiReferenceList getExtendsList();

    PsiReferenceList getImplementsList();

    PsiMethod[] getAllMethods();
}
