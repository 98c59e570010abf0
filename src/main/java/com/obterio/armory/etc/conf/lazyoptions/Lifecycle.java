/*
 * Hooks a container calls after building its panel and on disposal.
 */
package com.obterio.armory.etc.conf.lazyoptions;

public interface Lifecycle {
    void activate();
    void deactivate();
}
