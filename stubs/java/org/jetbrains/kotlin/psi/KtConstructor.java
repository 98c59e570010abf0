// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.kotlin.psi;

public interface KtConstructor extends KtFunction {
    KtClassOrObject getContainingClassOrObject();
}
