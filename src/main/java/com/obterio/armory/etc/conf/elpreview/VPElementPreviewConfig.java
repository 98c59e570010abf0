/*
 * Application-level store for the light and dark sets of preview text styles, saved as XML. Both
 * maps start from TextStylePresets, and ConfigReloader resets them to presets whenever the license
 * changes. getState writes each style under an element named after its key, inside REGULAR and
 * DARK children. loadState updates only styles whose keys are already in the maps. getAllStyles
 * and putAllStyles work on the dark map under Darcula and on the light map otherwise.
 */
package com.obterio.armory.etc.conf.elpreview;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ApplicationComponent;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.util.ui.UIUtil;
import com.obterio.armory.etc.licensing.LicenseList;

import java.util.Map;
import java.util.TreeMap;

import org.jdom.Element;
import org.jetbrains.annotations.Nullable;

@State(name = "ArmoryTopPanelSettings", storages = {
        @Storage(
                file = "$APP_CONFIG$/ArmoryTopPanelSettings.xml"
        )}
)
public class VPElementPreviewConfig extends ApplicationComponent.Adapter implements PersistentStateComponent<Element> {

    // Light and dark style sets; the constructor fills them, and ConfigReloader clears and refills
    // them in place.
    TreeMap<TextStyleKey,TextStyle> myTextStyles = new TreeMap<TextStyleKey,TextStyle>();
    TreeMap<TextStyleKey,TextStyle> myTextStylesDark = new TreeMap<TextStyleKey,TextStyle>();

    public static VPElementPreviewConfig getInstance() {
        return ApplicationManager.getApplication().getComponent(VPElementPreviewConfig.class);
    }


    public VPElementPreviewConfig(){

        TextStylePresets presets = new TextStylePresets();

        this.myTextStyles.putAll(presets.getLightStyles());
        this.myTextStylesDark.putAll(presets.getDarkStyles());

        LicenseList.getInstance().addListener(new ConfigReloader(this));
    }

    @Nullable
    @Override
    public Element getState() {
        // The root's name is never read back; loadState looks only at its REGULAR and DARK
        // children.
        Element state = new Element("ignored");

        Element regular = new Element("REGULAR");
        Element dark = new Element("DARK");

        writeStyles(regular,myTextStyles);
        writeStyles(dark,myTextStylesDark);

        state.addContent(regular);
        state.addContent(dark);

        return state;

    }

    private void writeStyles(Element element, TreeMap<TextStyleKey,TextStyle> treeMap){
        for(TextStyleKey textStyleKey:treeMap.keySet()){
            TextStyle textStyle = treeMap.get(textStyleKey);

            // The key's toString becomes the element name; removeChild drops an earlier child with
            // that name, so two keys with equal strings keep only the later style.
            Element child = new Element(textStyleKey.toString());
            textStyle.save(child);
            element.removeChild(textStyleKey.toString());
            element.addContent(child);
        }
    }

    @Override
    public void loadState(Element state) {

        Element regular = state.getChild("REGULAR");
        Element dark = state.getChild("DARK");

        if(regular != null){
            readStyles(regular,myTextStyles);
        }

        if(dark != null){
            readStyles(dark,myTextStylesDark);
        }
    }

    public void readStyles(Element element, TreeMap<TextStyleKey,TextStyle> treeMap){
        // Iterates the map's keys, not the XML, so saved elements for unknown keys are skipped and
        // existing TextStyle objects are loaded in place instead of replaced.
        for(TextStyleKey textStyleKey : treeMap.keySet()){
            Element child = element.getChild(textStyleKey.toString());
            if(child != null){
                TextStyle textStyle = treeMap.get(textStyleKey);
                textStyle.load(child);
            }
        }
    }

    private void putTextStyle(TextStyleKey key, TextStyle style){
        getAllStyles().put(key,style);
    }

    // Chosen again on every call from the current look and feel, so a switch to or from Darcula
    // changes which map callers get.
    public TreeMap<TextStyleKey,TextStyle> getAllStyles(){
        if(UIUtil.isUnderDarcula()){
            return this.myTextStylesDark;
        }
        else{
            return this.myTextStyles;
        }
    }


    // Adds or replaces entries one by one in the currently active map; keys that are not in styles
    // keep their current values.
    public void putAllStyles(Map<TextStyleKey,TextStyle> styles){
        for( TextStyleKey key : styles.keySet()){
            putTextStyle(key, styles.get(key));
        }
    }
}
