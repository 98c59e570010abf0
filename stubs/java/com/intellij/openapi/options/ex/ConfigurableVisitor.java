// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.SearchableConfigurable;

/** Finds a settings page in the group (and the pages' child pages). */
public abstract class ConfigurableVisitor {
    protected abstract boolean accept(Configurable configurable);

    public Configurable find(IdeConfigurablesGroup group) {
        return find(group.getConfigurables());
    }

    private Configurable find(Configurable[] configurables) {
        for (Configurable c : configurables) {
            if (accept(c))
                return c;
            Configurable page = c instanceof ConfigurableWrapper ? ((ConfigurableWrapper) c).getConfigurable() : c;
            if (page instanceof SearchableConfigurable.Parent) {
                Configurable found = find(((SearchableConfigurable.Parent) page).getConfigurables());
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    public static class ByID extends ConfigurableVisitor {
        private final String id;

        public ByID(String id) {
            this.id = id;
        }

        protected boolean accept(Configurable configurable) {
            return configurable instanceof SearchableConfigurable && id.equals(((SearchableConfigurable) configurable).getId());
        }
    }
}
