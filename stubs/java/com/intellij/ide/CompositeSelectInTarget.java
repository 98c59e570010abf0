// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

import java.util.Collection;

public interface CompositeSelectInTarget extends SelectInTarget {
    Collection<SelectInTarget> getSubTargets(SelectInContext context);
}
