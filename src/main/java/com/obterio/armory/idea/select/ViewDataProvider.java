/*
 * Answers the platform's data requests for the plugin's tree panel, taking each value from the
 * plugin controller, the tree holder, or the IDE project view pane it wraps. Plugin keys are
 * answered first; then the view pane is asked, and only keys it leaves unanswered fall through to
 * the local branches for PSI elements, modules, clipboard, IDE view, deletion and library or
 * module groups. Navigatable arrays from the pane are rewritten so that plugin-recognized
 * selections use the plugin's own navigation. Deletion chooses between plugin element deletion,
 * module deletion, library detachment and a default provider, in that order.
 */
package com.obterio.armory.idea.select;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.projectView.impl.AbstractProjectViewPane;
import com.intellij.ide.projectView.impl.ModuleGroup;
import com.intellij.ide.projectView.impl.nodes.LibraryGroupElement;
import com.intellij.ide.projectView.impl.nodes.LibraryGroupNode;
import com.intellij.ide.projectView.impl.nodes.NamedLibraryElement;
import com.intellij.ide.projectView.impl.nodes.NamedLibraryElementNode;
import com.intellij.ide.projectView.impl.nodes.PsiDirectoryNode;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.LibraryOrSdkOrderEntry;
import com.intellij.openapi.roots.LibraryOrderEntry;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderEntry;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.ui.switcher.QuickActionProvider;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.filetypes.SelectInNavigatable;
import com.obterio.armory.filetypes.tree.NavigatableResolver;
import com.obterio.armory.filetypes.tree.SelectionScanner;
import com.obterio.armory.idea.sys.VPGroupRenamer;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.TreeNodeUtil;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.tree.ui.ElementGrouping;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ViewDataProvider implements DataProvider {
    /**
     * The source of all answers: its controller, project, view pane, IDE view and providers.
     */
    public TreePanelHolder host;

    public ViewDataProvider(TreePanelHolder host) {
        this.host = host;
    }

    /**
     * Unwraps the pane's selected node. An AbstractTreeNode yields its value and any other
     * NodeDescriptor yields its element; a missing pane, missing selection or other user object
     * yields null.
     */
    @Nullable
    private Object getSelectedValue() {
        AbstractProjectViewPane viewPane = host.viewPane;
        if (viewPane == null) {
            return null;
        }
        DefaultMutableTreeNode selectedNode = viewPane.getSelectedNode();
        if (selectedNode == null) {
            return null;
        }
        Object userObject = selectedNode.getUserObject();
        if (userObject instanceof AbstractTreeNode) {
            return ((AbstractTreeNode)userObject).getValue();
        }
        if(!(userObject instanceof NodeDescriptor)) return null;
        return ((NodeDescriptor)userObject).getElement();
    }


    /**
     * Keys not handled below give null, and TARGET_PSI_ELEMENT and QuickActionProvider.KEY are
     * answered with null explicitly.
     */
    public Object getData(String dataId) {
        if (ArmoryProjectController.PROJECT_KEY.is(dataId)) {
            return host.controller;
        }
        // A group node is returned only when the controller's current tree has a selected node
        // that is a group; otherwise the result is null.
        if (VPGroupRenamer.GROUP_NODE_KEY.is(dataId)) {
            VPTree tree = host.controller.getCurrentItem();
            if (tree == null) {
                return null;
            }
            VpTreeNode selected = tree.getSelectedNode();
            if (selected != null && selected.isGroup()) {
                return selected;
            }
            return null;
        }
        // Any non-null answer from the pane takes precedence, so the branches after this block
        // apply only to keys the pane leaves null.
        AbstractProjectViewPane viewPane = host.viewPane;
        if (viewPane != null) {
            Object data = viewPane.getData(dataId);
            if (data != null) {
                if (CommonDataKeys.NAVIGATABLE_ARRAY.is(dataId) && data instanceof Object []) {
                    // If the scanner accepts the selection, navigation is replaced by a no-op
                    // navigatable.
                    if (SelectionScanner.scan(host.controller, (Object [])data)) {
                        return new Navigatable[] {TreeNodeUtil.NO_OP_NAVIGATABLE};
                    }
                    // For a single selected object, a navigatable resolved by the plugin is
                    // preferred. Failing that, the pane's own navigatable is wrapped in
                    // SelectInNavigatable with the controller. Arrays with several elements are
                    // returned unchanged.
                    if (((Object[]) data).length == 1) {
                        // attempt to derive Navigatable from the underlying object:
                        Object resolved = ((Object [])data)[0];
                        Navigatable nav = NavigatableResolver.resolveNavigatable(host.controller, resolved);
                        if (nav != null) {
                            return new Navigatable[] { nav };
                        }
                        nav = ((Navigatable[])data)[0];
                        // click or nav in source:
                        return new Navigatable[] {
                            new SelectInNavigatable(host.controller, nav, null)
                        };
                    }
                }
                return data;
            }
        }
        if (CommonDataKeys.PSI_ELEMENT.is(dataId)) {
            if (viewPane == null) {
                return null;
            }
            // A PSI element is returned only when exactly one is selected; zero or several give
            // null.
            final PsiElement[] elements = viewPane.getSelectedPSIElements();
            return elements.length == 1 ? elements[0] : null;
        }
        if (LangDataKeys.PSI_ELEMENT_ARRAY.is(dataId)) {
            if (viewPane == null) {
                return null;
            }
            final PsiElement[] elements = viewPane.getSelectedPSIElements();
            return elements.length == 0 ? null : elements;
        }
        if (LangDataKeys.MODULE.is(dataId)) {
            // The module is derived by calling this same method for VIRTUAL_FILE_ARRAY. Only a
            // selection of more than one file is handled, and it yields a module only when every
            // file maps to the same one; one file or none yields null here.
            VirtualFile[] vFiles = (VirtualFile[])getData(CommonDataKeys.VIRTUAL_FILE_ARRAY.getName());
            if (vFiles != null && vFiles.length > 1) {
                final Set<Module> modules = new HashSet<>();
                for (final VirtualFile vFile : vFiles) {
                    modules.add(ModuleUtilCore.findModuleForFile(vFile, host.project));
                }
                return modules.size() == 1 ? modules.iterator().next() : null;
            }
            return null;
        }
        if (LangDataKeys.TARGET_PSI_ELEMENT.is(dataId)) {
            return null;
        }
        if (PlatformDataKeys.CUT_PROVIDER.is(dataId)) {
            return host.copyPasteSupport.getCutProvider();
        }
        if (PlatformDataKeys.COPY_PROVIDER.is(dataId)) {
            return host.copyPasteSupport.getCopyProvider();
        }
        if (PlatformDataKeys.PASTE_PROVIDER.is(dataId)) {
            return host.copyPasteSupport.getPasteProvider();
        }
        if (LangDataKeys.IDE_VIEW.is(dataId)) {
            return host.ideView;
        }
        if (PlatformDataKeys.DELETE_ELEMENT_PROVIDER.is(dataId)) {
            // Order of preference: plugin tree items, then selected modules, then a library entry
            // under a library group. When none of these applies, the holder's default delete
            // provider is returned.
            VpTreeNode[] selectedItems = ElementGrouping.getSelectedItems(host.controller);
            if (selectedItems != null) {
                return new ElementDeleteProvider(this, selectedItems);
            } else if (getSelectedModules() != null) {
                return host.moduleDeleteProvider;
            } else {
                final LibraryOrderEntry orderEntry = getSelectedLibraryEntry();
                if (orderEntry != null) {
                    return new LibraryDeleteProvider(this, orderEntry);
                }
            }
            return host.deleteProvider;
        }
        if (PlatformDataKeys.PROJECT_CONTEXT.is(dataId)) {
            // Project context is the selected value only when that value is itself a Project.
            Object value = getSelectedValue();
            return value instanceof Project ? value : null;
        }
        if (LangDataKeys.MODULE_CONTEXT.is(dataId)) {
            Object selectedValue = getSelectedValue();
            // A disposed module gives null, while directories and files are mapped to a module
            // through the holder.
            if (selectedValue instanceof Module) {
                return !((Module)selectedValue).isDisposed() ? selectedValue : null;
            }
            else if (selectedValue instanceof PsiDirectory) {
                return host.findModule(((PsiDirectory)selectedValue).getVirtualFile());
            }
            else if (selectedValue instanceof VirtualFile) {
                return host.findModule((VirtualFile)selectedValue);
            }
            else {
                return null;
            }
        }
        if (LangDataKeys.MODULE_CONTEXT_ARRAY.is(dataId)) {
            return getSelectedModules();
        }
        if (ModuleGroup.ARRAY_DATA_KEY.is(dataId)) {
            // Each group-array key yields the selected elements of that type, or null when there
            // are none, never an empty array.
            List<ModuleGroup> contexts = host.getSelectedElementsOfType(ModuleGroup.class);
            return contexts.isEmpty() ? null : contexts.toArray(new ModuleGroup[contexts.size()]);
        }
        if (LibraryGroupElement.ARRAY_DATA_KEY.is(dataId)) {
            List<LibraryGroupElement> contexts = host.getSelectedElementsOfType(LibraryGroupElement.class);
            return contexts.isEmpty() ? null : contexts.toArray(new LibraryGroupElement[contexts.size()]);
        }
        if (NamedLibraryElement.ARRAY_DATA_KEY.is(dataId)) {
            List<NamedLibraryElement> contexts = host.getSelectedElementsOfType(NamedLibraryElement.class);
            return contexts.isEmpty() ? null : contexts.toArray(new NamedLibraryElement[contexts.size()]);
        }
        if (QuickActionProvider.KEY.is(dataId)) {
            ArmoryLog.log("******************* QuickActionProvider.KEY");
            return null;
        }
        return null;
    }

    /**
     * Looks for a library entry only when the selected node's parent holds a LibraryGroupNode. A
     * NamedLibraryElementNode supplies its order entry directly; any other child is read as a
     * directory node, and its file is looked up in the module taken from the grandparent node. In
     * both cases an order entry that is not a LibraryOrderEntry, such as an SDK entry, gives null.
     */
    private @Nullable LibraryOrderEntry getSelectedLibraryEntry() {
        final AbstractProjectViewPane viewPane = host.viewPane;
        DefaultMutableTreeNode node = viewPane != null ? viewPane.getSelectedNode() : null;
        if (node == null) {
            return null;
        }

        final DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)node.getParent();
        if (parentNode == null) {
            return null;
        }

        Object parentUserObject = parentNode.getUserObject();
        if (parentUserObject instanceof LibraryGroupNode) {
            final Object userObject = node.getUserObject();
            if (userObject instanceof NamedLibraryElementNode) {
                final NamedLibraryElement element = ((NamedLibraryElementNode)userObject).getValue();
                final LibraryOrSdkOrderEntry orderEntry = element.getOrderEntry();
                return orderEntry instanceof LibraryOrderEntry ? (LibraryOrderEntry)orderEntry : null;
            }
            else {
                final VirtualFile virtualFile = ((PsiDirectoryNode)userObject).getValue().getVirtualFile();

                DefaultMutableTreeNode moduleGroupNode = (DefaultMutableTreeNode)parentNode.getParent();
                // The module comes from the grandparent's user object; a null module ends the
                // search with null.
                final Module module = ((AbstractTreeNode<Module>)(moduleGroupNode.getUserObject())).getValue();
                if (module == null) {
                    return null;
                }
                final OrderEntry orderEntry = ModuleRootManager.getInstance(module).getFileIndex().getOrderEntryForFile(virtualFile);
                return orderEntry instanceof LibraryOrderEntry ? (LibraryOrderEntry)orderEntry : null;
            }
        }
        return null;
    }

    /**
     * Asks the user to confirm detaching the entry's library from its owner module. Only an OK
     * answer runs a DetachLibraryCommand through the CommandProcessor, so the change executes as
     * one named command. The dialog is shown for the passed project, while the command runs under
     * the module's project.
     */
    final void detachLibrary(@NotNull final LibraryOrderEntry orderEntry, @NotNull final Project project) {
        final Module module = orderEntry.getOwnerModule();
        final String message =
            IdeBundle.message("detach.library.from.module", orderEntry.getPresentableName(), module.getName());
        final String title = IdeBundle.message("detach.library");
        final int answer = Messages.showOkCancelDialog(project, message, title, Messages.getQuestionIcon());
        if (answer != Messages.OK) return;
        CommandProcessor.getInstance().executeCommand(module.getProject(),
                new DetachLibraryCommand(this, module, orderEntry), title, null);

    }

    /**
     * Collects modules from every selected element: modules that are not disposed directly, module
     * groups through modulesInGroup, and directories or files through the holder, skipping any
     * with no module. The same module can appear more than once, for example when a module and its
     * group are both selected.
     */
    private @Nullable Module[] getSelectedModules() {
        AbstractProjectViewPane pane = host.viewPane;
        if (pane == null)
            return null;
        Object [] selection = pane.getSelectedElements();

        ArrayList<Module> modules = new ArrayList<>();
        for (Object selected : selection) {
            if (selected instanceof Module) {
                Module module = (Module) selected;
                if (!module.isDisposed())
                    modules.add(module);
            } else if (selected instanceof ModuleGroup) {
                ModuleGroup group = (ModuleGroup)selected;
                modules.addAll(group.modulesInGroup(host.project,true));
            } else if (selected instanceof PsiDirectory) {
                Module module = host.findModule(((PsiDirectory)selected).getVirtualFile());
                if (module != null)
                    modules.add(module);
            } else if (selected instanceof VirtualFile) {
                VirtualFile file = (VirtualFile)selected;
                Module module = host.findModule(file);
                if (module != null) {
                    modules.add(module);
                }
            }
        }
        // Returns null rather than an empty array, so the delete branch in getData moves on to
        // library entries when no module is selected.
        return modules.isEmpty() ? null : modules.toArray(new Module[modules.size()]);
    }
}
