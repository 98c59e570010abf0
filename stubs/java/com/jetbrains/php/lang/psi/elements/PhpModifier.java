// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang.psi.elements;

public class PhpModifier {
    public enum Access {
        PUBLIC, PROTECTED, PRIVATE;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    private final Access access;
    private final boolean isAbstract, isFinal, isStatic;

    public PhpModifier(Access access, boolean isAbstract, boolean isFinal, boolean isStatic) {
        this.access = access;
        this.isAbstract = isAbstract;
        this.isFinal = isFinal;
        this.isStatic = isStatic;
    }

    public Access getAccess() {
        return access;
    }

    public boolean isPublic() {
        return access == Access.PUBLIC;
    }

    public boolean isProtected() {
        return access == Access.PROTECTED;
    }

    public boolean isPrivate() {
        return access == Access.PRIVATE;
    }

    public boolean isAbstract() {
        return isAbstract;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public boolean isStatic() {
        return isStatic;
    }
}
