// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util.xmlb.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names the element a field is written to by the XmlSerializer. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Tag {
    String value() default "";
}
