/*
 * Builds one tab per registered sort context, each holding a SortContextPanel over its own
 * SortModel, and passes reload, save and change checks on to every panel.
 */
package com.obterio.armory.etc.conf.reorderlist;

import com.obterio.armory.sort.SortContextRegistry;
import com.obterio.armory.sort.SortSchemes;

import java.util.ArrayList;

import javax.swing.JTabbedPane;

public class SortTabbedPane extends JTabbedPane {

    /**
     * Static so the chosen tab carries over between instances; it is applied only when it fits the
     * current tab count.
     */
    public static int selectedIndex = 0;

    private ArrayList<SortContextPanel> panels = new ArrayList<>();

    public SortTabbedPane() {

        for(String id: SortContextRegistry.getInstance().getContextIds()){
            SortSchemes scheme = SortContextRegistry.getInstance().getContext(id);

            // Contexts the registry returns as null get neither a tab nor a panel, so panels stays
            // in tab order.
            if(scheme == null) continue;

            // Create this context
            SortContextPanel ctx = new SortContextPanel(new SortModel(scheme));
            panels.add(ctx);
            // Add this as a tab
            addTab(
                scheme.subtitle,
                scheme.icon,
                ctx.panel
            );
        }


        if(selectedIndex >= 0 && selectedIndex < getTabCount()){
            setSelectedIndex(selectedIndex);
        }

        // Added after the restore above, so restoring the tab does not reach this listener.
        addChangeListener(new IndexSyncListener(this));
        
    }

    public void reloadAll() {
        for(SortContextPanel ctx : panels){
            ctx.reload();
        }
    }

    public void saveAll(){
        for(SortContextPanel ctx : panels){
            ctx.save();
        }
    }

    public boolean hasChanges(){
        for (SortContextPanel ctx : panels){
            if(ctx.hasChanges()) return true;
        }

        return false;
    }
}
