// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.components;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Storage {
    String file() default "";
}
