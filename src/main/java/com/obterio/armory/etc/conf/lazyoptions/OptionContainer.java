/*
 * Collects options in insertion order, an optional Indent per option, and lifecycle hooks, and
 * passes apply, reset, modified checks, enabling and disposal on to every option. createPanel
 * hands the container to its builder, which calls each option's createComponents, and only then
 * activates the lifecycles, so hooks can reach the newly built components. disposeAll works in the
 * other order: it deactivates hooks before the options drop their components.
 */
package com.obterio.armory.etc.conf.lazyoptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Holds the options used within a configurable. Options are enabled/disabled
 * within this container, as well.
 */
public class OptionContainer {

    private List<Option2> options = new ArrayList<>();
    private List<Lifecycle> lifecycles = new ArrayList<>();
    /**
     * Keyed by option equality. Options added without an indent have no entry, so getIndent
     * returns null for them.
     */
    private Map<Option2, Indent> indents = new HashMap<>();

    // The builder used to layout options:
    private ComponentBuilder builder = new GridBagBuilder();

    /**
     * Adding an option twice lists it twice but keeps only the latest indent.
     */
    public void addOption(Option2 option, Indent indent) {
        options.add(option);
        indents.put(option, indent);
    }

    public void addOption(Option2 option) {
        options.add(option);
    }

    public void addOptions(List<Option2> options) {
        this.options.addAll(options);
    }

    public void addLifecycle(Lifecycle lifecycle) {
        lifecycles.add(lifecycle);
    }

    public void applyAll() {
        for (Option2 option : options) {
            option.apply();
        }
    }

    public void resetAll() {
        for (Option2 option : options) {
            option.reset();
        }
    }

    public boolean isAnyModified() {
        for (Option2 option : options) {
            if (option.isModified()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the list of options in this container.
     *
     * @return The list of options.
     */
    public List<Option2> getOptions() {
        // Returns the backing list itself, so builders see the current options and any change made
        // through it affects the container.
        return options;
    }

    public void disposeAll() {
        for (Lifecycle lifecycle : lifecycles) {
            lifecycle.deactivate();
        }

        for (Option2 option : options) {
            option.dispose();
        }
    }

    public JComponent createPanel() {
        JComponent panel = builder.build(this);
        // Activate lifecycles after components have been built:
        for (Lifecycle lifecycle : lifecycles) {
            lifecycle.activate();
        }
        return panel;
    }

    /**
     * Takes effect on the next createPanel call; panels already built stay as they are.
     */
    public void setBuilder(ComponentBuilder builder) {
        this.builder = builder;
    }

    public Indent getIndent(Option2 option) {
        return indents.get(option);
    }

    public void setAllEnabled(boolean enabled) {
        for (Option2 option : options) {
            option.setEnabled(enabled);
        }
    }
}
