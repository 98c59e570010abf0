// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.components;

public interface ApplicationComponent {
    void initComponent();

    void disposeComponent();

    String getComponentName();

    class Adapter implements ApplicationComponent {
        public void initComponent() {
        }

        public void disposeComponent() {
        }

        public String getComponentName() {
            return getClass().getName();
        }
    }
}
