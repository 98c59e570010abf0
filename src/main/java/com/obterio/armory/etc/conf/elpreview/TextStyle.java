/*
 * Holds one named text style for preview rendering. It keeps its own editable attributes and can
 * also hold a separate default set, and useDefault chooses which set getAttributes returns. Styles
 * are written to and read from JDOM elements, and can be deep-copied and compared by value.
 */
package com.obterio.armory.etc.conf.elpreview;

import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.util.JDOMExternalizerUtil;
import com.intellij.ui.SimpleTextAttributes;

import java.util.Objects;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TextStyle {
    @NotNull
    private String title;
    @NotNull
    private TextAttributes attributes;
    /**
     * When set by the two-argument constructor, this is the very instance the caller passed in;
     * only the copy constructor clones it.
     */
    @Nullable
    private TextAttributes defaultAttributes;
    private boolean useDefault;

    /**
     * Creates a style with no default set, so useDefault can never be turned on for it.
     */
    public TextStyle(@NotNull String title) {
        this.title = "TITLE";
        this.attributes = new TextAttributes();
        this.useDefault = false;
        this.title = title;
    }

    /**
     * Deep copy: the attributes are cloned, and so is the default set when there is one, so
     * editing the copy leaves the source unchanged.
     */
    public TextStyle(TextStyle copy) {
        this.title = "TITLE";
        this.attributes = new TextAttributes();
        this.useDefault = false;
        this.title = copy.title;
        this.attributes = copy.attributes.clone();
        this.useDefault = copy.useDefault;
        if (copy.defaultAttributes != null) {
            this.defaultAttributes = copy.defaultAttributes.clone();
        }

    }

    /**
     * Starts in default mode, with the editable attributes cloned from the defaults so they begin
     * equal to them.
     */
    public TextStyle(@NotNull String title, @NotNull TextAttributes defaultTextAttributes) {
        this.title = "TITLE";
        this.attributes = new TextAttributes();
        this.useDefault = false;
        this.title = title;
        this.defaultAttributes = defaultTextAttributes;
        this.attributes = defaultTextAttributes.clone();
        this.useDefault = true;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * The attributes are read from the element itself, and USE_DEFAULT is read as a field. A
     * missing field counts as "FALSE", and any value other than "TRUE" also turns default mode
     * off.
     */
    public void load(Element element) {
        this.attributes.readExternal(element);
        // Unlike setUseDefault, this does not check that default attributes exist.
        this.useDefault = "TRUE".equals(JDOMExternalizerUtil.readField(element, "USE_DEFAULT", "FALSE"));
    }

    public void save(Element element) {
        this.attributes.writeExternal(element);
        JDOMExternalizerUtil.writeField(element, "USE_DEFAULT", this.useDefault ? "TRUE" : "FALSE");
    }

    /**
     * Default mode can only be turned on when a default set exists; turning it off is always
     * allowed.
     */
    public void setUseDefault(boolean isUseDefault) {
        if (isUseDefault && this.defaultAttributes == null) {
            throw new RuntimeException("myDefaultTextAttributes should not be NULL");
        } else {
            this.useDefault = isUseDefault;
        }
    }

    public boolean isUseDefault() {
        return this.useDefault;
    }

    public boolean hasDefaultAttributes() {
        return this.defaultAttributes != null;
    }

    /**
     * In default mode this returns the default instance itself, so a caller that changes the
     * result changes the defaults, not the editable attributes.
     */
    public TextAttributes getAttributes() {
        if (this.useDefault) {
            assert this.defaultAttributes != null : "myDefaultTextAttributes is null";

            return this.defaultAttributes;
        } else {
            return this.attributes;
        }
    }

    public SimpleTextAttributes getSimpleAttributes() {
        return SimpleTextAttributes.fromTextAttributes(this.getAttributes());
    }

    /**
     * Two styles are equal when their titles, editable attributes, default sets (both null, or
     * equal) and useDefault flags all match. The editable attributes are compared even while
     * default mode hides them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof TextStyle)) {
            return false;
        } else {
            TextStyle elementStyle = (TextStyle)o;
            if (!this.title.equals(elementStyle.title)) {
                return false;
            } else if (!this.attributes.equals(elementStyle.attributes)) {
                return false;
            } else {
                if (this.defaultAttributes != null) {
                    if (!this.defaultAttributes.equals(elementStyle.defaultAttributes)) {
                        return false;
                    }
                } else if (elementStyle.defaultAttributes != null) {
                    return false;
                }

                return this.useDefault == elementStyle.useDefault;
            }
        }
    }

    // Built from the same fields equals compares, so equal styles hash alike.
    @Override
    public int hashCode() {
        return Objects.hash(this.title, this.attributes, this.defaultAttributes, this.useDefault);
    }
}
