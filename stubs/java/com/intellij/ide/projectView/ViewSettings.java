// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView;

/** Options of the view a node belongs to: how the packages under a source root are shown. */
public interface ViewSettings {
    /** The packages under a source root are listed flat, under their qualified names. */
    boolean isFlattenPackages();

    /** Packages that hold no files are left out when flat, else merged with their only subpackage ("com.example"). */
    boolean isHideEmptyMiddlePackages();

    /** Flat package names are shortened to the first letter of each part but the last ("c.e.util"). */
    boolean isAbbreviatePackageNames();

    /** The content root's excluded folders (compiler output "out", Maven "target") are shown too. */
    boolean isShowExcludedFiles();
}
