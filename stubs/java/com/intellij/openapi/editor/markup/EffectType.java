// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor.markup;

public enum EffectType {
    LINE_UNDERSCORE, WAVE_UNDERSCORE, BOXED
}
