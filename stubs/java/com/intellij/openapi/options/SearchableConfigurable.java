// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.options;

public interface SearchableConfigurable extends Configurable {
    String getId();

    /** A page with child pages. */
    interface Parent extends SearchableConfigurable {
        Configurable[] getConfigurables();

        /** A parent without settings of its own: its children are built once, on first use. */
        abstract class Abstract implements Parent {
            private Configurable[] configurables;

            protected abstract Configurable[] buildConfigurables();

            public Configurable[] getConfigurables() {
                if (configurables == null)
                    configurables = buildConfigurables();
                return configurables;
            }

            public boolean isModified() {
                return false;
            }

            public void apply() {
            }

            public void reset() {
            }

            public void disposeUIResources() {
            }
        }
    }
}
