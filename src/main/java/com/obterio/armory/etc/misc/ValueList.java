/*
 * Wraps a JBList so callers get elements as the type parameter E through unchecked casts instead
 * of Object. getSelectedValuesList is reimplemented on the selection and list models, returning
 * selected elements in ascending index order.
 */
package com.obterio.armory.etc.misc;

import com.intellij.ui.components.JBList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * Abstracted list to make selection more nicely typed
 */
public class ValueList<E> extends JBList
{
    public ValueList()
    {
        super();
    }
    
    public ValueList(final ListModel dataModel)
    {
        super(dataModel);
    }
    
    public E selectedItem()
    {
        // Unchecked cast, so a wrong element type fails only where the caller uses the value; with
        // no selection Swing returns null.
        return (E) getSelectedValue();
    }
    
    public E itemAt(final int location)
    {
        // location must be a valid model index; what happens out of range is left to the model.
        return (E)getModel().getElementAt(location);
    }
    
    /**
     * Collects the selected values between the minimum and maximum
     * selection index.
     */
    @Override
    public List<E> getSelectedValuesList()
    {
        ListSelectionModel selection = getSelectionModel();
        ListModel data = getModel();
        
        // Both indices are -1 when nothing is selected.
        int min = selection.getMinSelectionIndex();
        int max = selection.getMaxSelectionIndex();
        
        // Only indices between min and max are visited, and isSelectedIndex skips gaps. Selection
        // {2, 5} walks 2 to 5 and adds only the elements at 2 and 5.
        if(min >= 0 && max >= 0)
        {
            List<E> res = new ArrayList<>();
            
            for(int i=min; i <= max; i++)
            {            
                if (selection.isSelectedIndex(i)) 
                {
                    res.add((E)data.getElementAt(i));
                }            
            }
            
            return res;
        }
        else
        {
            // An empty selection returns the shared immutable empty list, so callers must not add
            // to the result.
            return Collections.emptyList();
        }        
    }    
}
