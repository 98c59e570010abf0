// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang.psi.elements;

public interface Method extends Function, PhpClassMember {
    enum MethodType { CONSTRUCTOR, REGULAR }

    /** A PHP constructor is the method named __construct. */
    default MethodType getMethodType(boolean allowDeepAnalysis) {
        return "__construct".equals(getName()) ? MethodType.CONSTRUCTOR : MethodType.REGULAR;
    }

    default PhpModifier.Access getAccess() {
        return getModifier().getAccess();
    }

    default boolean isAbstract() {
        return getModifier().isAbstract();
    }

    default boolean isFinal() {
        return getModifier().isFinal();
    }

    default boolean isStatic() {
        return getModifier().isStatic();
    }
}
