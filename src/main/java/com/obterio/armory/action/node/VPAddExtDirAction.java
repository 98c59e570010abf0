/*
 * Shows a single-folder chooser when the selected node holds an ExternalDirUserObject, and adds
 * the chosen folder as an external directory of the tree's project controller. update and
 * actionPerformed apply the same three checks and throw VPNotUsedException to leave early. When a
 * check fails, update hides the action and actionPerformed does nothing. Implementing
 * IVPDynamicAction lets VPNodeMenuActionGroup drop and re-add this action on each of its updates.
 */
package com.obterio.armory.action.node;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.fileChooser.FileChooserFactory;
import com.intellij.openapi.vfs.VirtualFile;
import com.obterio.armory.action.IVPDynamicAction;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.action.VPNotUsedException;
import com.obterio.armory.idea.extdirs.ExternalDirUserObject;
import com.obterio.armory.idea.extdirs.ProjectNodeUtil;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.preview.ArmoryProjectController;

import java.util.List;

public class VPAddExtDirAction extends VPInTreeAction implements IVPDynamicAction {
	public VPAddExtDirAction() {
		super("Add External Directory");
		
	}
	@Override
	public void actionPerformed(final AnActionEvent event) {
		try {
			VPTree tree = getSelectedTree(event); 
			if (tree == null)
				throw new VPNotUsedException();
			VpTreeNode node = tree.getSelectedNode();
			if (node == null)
				throw new VPNotUsedException();
			Object userObject = node.getUserObject();
			if (!(userObject instanceof ExternalDirUserObject))
				throw new VPNotUsedException();
			
			// Copied to a final local because the anonymous consumer below reads it after the
			// chooser returns.
			final ArmoryProjectController context = tree.project; 
					
			FileChooserFactory.getInstance().createPathChooser(FileChooserDescriptorFactory.createSingleFolderDescriptor(), event.getProject(), null)
			.choose(null, new FileChooser.FileChooserConsumer() {
							
				@Override
				public void consume(List<VirtualFile> files) {
					// A null or empty result adds nothing; otherwise only the first file's path is
					// passed on.
					if (files == null || files.size() == 0)
						return;
					ProjectNodeUtil.addExternalDirectory(context, 
							files.get(0).getPath());
				}

				@Override
				public void cancelled() {
					// silently ignore action cancellation
				}
			});			
						
		} catch (VPNotUsedException e) {
			return;
		}
	}
	@Override
	public void update(AnActionEvent event) {
		try {
			VPTree tree = getTreeForPresentation(event); 
			if (tree == null)
				throw new VPNotUsedException();
			VpTreeNode node = tree.getSelectedNode();
			if (node == null)
				throw new VPNotUsedException();
			Object userObject = node.getUserObject();
			if (!(userObject instanceof ExternalDirUserObject))
				throw new VPNotUsedException();			
			
			event.getPresentation().setVisible(true);
		} catch (VPNotUsedException e) {
			// The action is hidden, not just disabled, when any check fails.
			event.getPresentation().setVisible(false);
		}
	}
}
