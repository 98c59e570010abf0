/*
 * Holds the editable state of one sort context: a copy of each stored scheme's element list keyed
 * by name, the default and selected scheme names, and two list models showing the selected
 * scheme's elements and the remaining default node types. Panel listeners call the element and
 * scheme methods. load copies from the SortSchemes source, isModified compares against a fresh
 * load, and save writes back. The constructor loads at once, so the source must be ready when it
 * runs.
 */
package com.obterio.armory.etc.conf.reorderlist;

import com.obterio.armory.sort.NodeType;
import com.obterio.armory.sort.SortSchemes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

public class SortModel {

    public SortSchemes source;
    public Map<String,ArrayList<NodeType>> schemes;
    public ElementListModel<NodeType> orderedModel = new ElementListModel<>();
    public ElementListModel<NodeType> availableModel = new ElementListModel<>();

    public String defaultSchemeName;
    public String getSelectedSchemeName() {
        return selectedSchemeName;
    }

    /**
     * Also reached through SortSelectListener whenever the selector fires; null stands for no
     * scheme and hands both list models empty lists.
     */
    public void setSelectedSchemeName(String selectedSchemeName) {
        this.selectedSchemeName = selectedSchemeName;

        if(selectedSchemeName == null) {
            orderedModel.addElements(new ArrayList<NodeType>());
            availableModel.addElements(new ArrayList<NodeType>());
            return;
        }

        List available = new ArrayList(this.source.defaultNodeTypes);
        // Available means every default node type not in the selected scheme, kept in default
        // order.
        available.removeAll(schemes.get(selectedSchemeName));

        orderedModel.addElements(this.schemes.get(selectedSchemeName));
        availableModel.addElements(available);
    }

    private String selectedSchemeName;

    public  ArrayList<String> getSchemeNames(){ return new ArrayList<>(schemes.keySet()); }

    /**
     * Reads stored schemes into a LinkedHashMap in the source's name order, copying each list so
     * edits here leave the source's lists alone; names with null types are skipped.
     */
    private Map<String,ArrayList<NodeType>> loadSchemes(){
        Map<String,ArrayList<NodeType>> schemes = new LinkedHashMap<>();
        List<String> schemeNames = source.getSchemeNames();
        if(schemeNames == null || schemeNames.size() <= 0) return schemes;

        for(String name : schemeNames){
            ArrayList<NodeType> types = source.getSchemeTypes(name);
            if(types == null) continue;
            schemes.put(
                name,
                new ArrayList<NodeType>(types)
            );
        }

        return schemes;
    }

    public void save(){
        // Save lists
        for(String name : schemes.keySet()){
            source.setSchemeTypes(name, schemes.get(name));
        }

        // Remove stored schemes that no longer exist
        Map<String,ArrayList<NodeType>> loadedScheme = loadSchemes();

        // This reload runs after the writes, so it holds every current name, and only names
        // deleted or renamed away here are removed.
        for(String name : loadedScheme.keySet()){
            if(!schemes.containsKey(name)){
                source.removeScheme(name);
            }
        }

        // Save default
        source.setDefaultSchemeName(this.defaultSchemeName);
    }

    /**
     * Selects the first stored scheme when one exists; otherwise the previous selection and list
     * contents stay.
     */
    public void load(){
        schemes = loadSchemes();
        defaultSchemeName = source.getDefaultSchemeName();


        List<String> schemeNames = source.getSchemeNames();
        if(schemeNames != null && schemeNames.size() > 0){
            setSelectedSchemeName(schemeNames.get(0));
        }
    }

    public boolean isModified(){
        // Map equality ignores key order but list equality does not, so reordering elements counts
        // as a change and reordering schemes does not.
        if(!loadSchemes().equals(schemes)) return true;
        if(!defaultSchemeName.equals(source.getDefaultSchemeName())) return true;
        return false;
    }

    public SortModel(SortSchemes scheme) {
        this.source = scheme;

        load();
    }

    /**
     * Called for drags within the ordered list; the element is read before any change, so both
     * branches insert the same object.
     */
    public void moveItem(int from, int to) {
        NodeType element = orderedModel.getElementAt(from);

        // This order of operations is required to put elements
        // in correct place after they move
        if(from > to){
            orderedModel.removeAt(from);
            orderedModel.insertAt(to, element);
        }else{
            orderedModel.insertAt(to, element);
            orderedModel.removeAt(from);
        }

    }

    public void moveUp(int index) {
        if(index == -1) return;

        if(index == 0) return;

        orderedModel.exchangeRows(index,index-1);
    }

    public void moveUpAll(int[] indexes) {
        if(indexes.length == 0) return;

        // A selection that includes the top row moves nothing, which keeps the block together;
        // indices arrive ascending, so [2,3] swaps row 2 with 1, then row 3 with 2.
        if(indexes[0] == 0) return;

        for(int i : indexes){
            this.moveUp(i);
        }
    }

    public void moveDown(int index) {
        if(index == -1) return;

        if(index + 1 >= schemes.get(selectedSchemeName).size()) return;

        orderedModel.exchangeRows(index,index+1);
    }

    public void moveDownAll(int[] indexes) {
        if(indexes.length == 0) return;

        // Reversed in place so the largest index moves first: for [1,2] in four rows, row 2 swaps
        // with 3, then row 1 with 2. A selection touching the last row moves nothing.
        ArrayUtils.reverse(indexes);
        // now trying to move the biggest index

        if(indexes[0] == orderedModel.getSize() - 1) return;

        for(int i : indexes){
            this.moveDown(i);
        }
    }

    public void insertAt(int index, NodeType elem){
        if(elem == null) return;
        // Null and already-ordered elements are ignored, so no element appears twice.
        if(orderedModel.indexOf(elem) != -1) return;

        orderedModel.insertAt(index, elem);
        availableModel.removeElement(elem);
    }

    public void addElement(NodeType elem){
        if(elem == null) return;
        if(orderedModel.indexOf(elem) != -1) return;

        orderedModel.addElement(elem);
        availableModel.removeElement(elem);
    }

    public void addElements(List<NodeType> elements){
        for(NodeType elem : elements){
            addElement(elem);
        }
    }

    public void removeElement(NodeType elem){
        if(elem == null) return;

        orderedModel.removeElement(elem);
        availableModel.addElement(elem);
        // Re-sorting by default order keeps the available list in the same order a fresh
        // setSelectedSchemeName would give.
        availableModel.sort(new ElementOrderComparator(this));
    }

    public void removeElements(List<NodeType> elements){
        for(NodeType elem : elements){
            removeElement(elem);
        }
    }

    public void renameScheme(String oldName, String newName) {
        // Putting and then removing moves the renamed scheme to the end of the map's order; the
        // name dialog keeps newName from equalling oldName.
        schemes.put(newName,schemes.get(oldName));
        schemes.remove(oldName);

        if(defaultSchemeName.equals(oldName)){
            defaultSchemeName = newName;
        }
    }

    public void deleteScheme(String deleteName) {
        schemes.remove(deleteName);

        // The first remaining name becomes the default; when none remain, the default keeps the
        // deleted name until AddSortListener replaces it.
        if(defaultSchemeName.equals(deleteName) && schemes.size() > 0){
            defaultSchemeName = schemes.keySet().iterator().next();
        }
    }
}
