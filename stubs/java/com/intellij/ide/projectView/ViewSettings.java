// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView;

/** Options of the view a node belongs to (the stand-in's panes have none). */
public interface ViewSettings {
}
