/*
 * Builds the preset light and dark style maps for the languages handled here, keyed by the shared
 * static keys. The constructor hands control to the dispatcher, and the visit methods below are
 * the only code that puts entries into the two maps. Each preset passes its attributes as the
 * default set, so every preset style starts in default mode.
 */
package com.obterio.armory.etc.conf.elpreview;

import com.intellij.openapi.editor.markup.EffectType;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.obterio.armory.filetypes.LanguageDispatcher;

import java.awt.Color;
import java.awt.Font;
import java.util.TreeMap;

public class TextStylePresets extends LanguageDispatcher {
    /**
     * These keys are static and shared, so the presets and any other code looking up a style use
     * the same key instances.
     */
    public static final TextStyleKey javaTypeKey = new TextStyleKey("JAVA_TYPE", "JAVA");
    public static final TextStyleKey javaArgumentKey = new TextStyleKey("JAVA_ARGUMENT", "JAVA");
    public static final TextStyleKey phpTypeKey = new TextStyleKey("PHP_TYPE", "PHP");
    public static final TextStyleKey phpArgumentKey = new TextStyleKey("PHP_ARGUMENT", "PHP");
    public static final TextStyleKey pythonArgumentKey = new TextStyleKey("PYTHON_ARGUMENT", "Python");
    /**
     * The maps are TreeMaps, so iterating them visits the keys in name order.
     */
    TreeMap<TextStyleKey, TextStyle> lightStyles = new TreeMap<>();
    TreeMap<TextStyleKey, TextStyle> darkStyles = new TreeMap<>();

    /**
     * The maps are filled while the dispatcher runs inside the constructor, so they are complete
     * once the constructor returns.
     */
    TextStylePresets() {
        this.visitEnabledReversed();
    }

    /**
     * Default, Groovy, Scala and Kotlin add no presets.
     */
    @Override
    public void visitDefault() {
    }

    @Override
    public void visitJava() {
        // TextAttributes takes foreground, background, effect color, effect type and font type.
        // Type presets set only a background with a plain font; the BOXED effect draws nothing
        // while its color is null.
        this.lightStyles.put(javaTypeKey, new TextStyle("JAVA: Type", new TextAttributes(null, new Color(13421823), null, EffectType.BOXED, Font.PLAIN)));
        this.darkStyles.put(javaTypeKey, new TextStyle("JAVA: Type", new TextAttributes(null, new Color(3622738), null, EffectType.BOXED, Font.PLAIN)));
        // Argument presets set only a foreground and use bold. Each key goes into both maps
        // with the same title, so light and dark hold matching keys.
        this.lightStyles.put(javaArgumentKey, new TextStyle("JAVA: Arguments", new TextAttributes(Color.magenta, null, null, EffectType.BOXED, Font.BOLD)));
        this.darkStyles.put(javaArgumentKey, new TextStyle("JAVA: Arguments", new TextAttributes(new Color(9926313), null, null, EffectType.BOXED, Font.BOLD)));
    }

    @Override
    public void visitGroovy() {
    }

    @Override
    public void visitPhp() {
        // The PHP presets use the same attributes and the same light and dark colours as the Java
        // ones; only the titles and keys differ.
        this.lightStyles.put(phpTypeKey, new TextStyle("PHP: Type", new TextAttributes(null, new Color(13421823), null, EffectType.BOXED, Font.PLAIN)));
        this.darkStyles.put(phpTypeKey, new TextStyle("PHP: Type", new TextAttributes(null, new Color(3622738), null, EffectType.BOXED, Font.PLAIN)));
        this.lightStyles.put(phpArgumentKey, new TextStyle("PHP: Arguments", new TextAttributes(Color.magenta, null, null, EffectType.BOXED, Font.BOLD)));
        this.darkStyles.put(phpArgumentKey, new TextStyle("PHP: Arguments", new TextAttributes(new Color(9926313), null, null, EffectType.BOXED, Font.BOLD)));
    }

    @Override
    public void visitPython() {
        // Python gets only an argument style, with the same colours as the Java and PHP argument
        // styles.
        this.lightStyles.put(pythonArgumentKey, new TextStyle("Python: Arguments", new TextAttributes(Color.magenta, null, null, EffectType.BOXED, Font.BOLD)));
        this.darkStyles.put(pythonArgumentKey, new TextStyle("Python: Arguments", new TextAttributes(new Color(9926313), null, null, EffectType.BOXED, Font.BOLD)));
    }

    @Override
    public void visitScala() {
    }

    @Override
    public void visitKotlin() {
    }

    /**
     * These getters return the live maps, not copies; TextStyleCopier.copyStyles can produce an
     * independent copy.
     */
    public TreeMap<TextStyleKey, TextStyle> getLightStyles() {
        return this.lightStyles;
    }

    public TreeMap<TextStyleKey, TextStyle> getDarkStyles() {
        return this.darkStyles;
    }
}
