/*
 * Select-in target that shows a source element in the plugin's tree pane. select(PsiElement,
 * boolean) picks what to show: a member found by MemberFinder, else a top-level element from a
 * selectable tree structure provider, else the file or directory, else the base-language PSI of
 * the element's file. The protected select shows the wait panel and asks the view pane to select;
 * when that is processed, ResetSelectingRunnable hides the panel and queues a focus request. The
 * target offers no sub-targets and no custom objects, and it accepts any file system item.
 */
package com.obterio.armory.idea.select;

import com.intellij.ide.CompositeSelectInTarget;
import com.intellij.ide.SelectInContext;
import com.intellij.ide.SelectInTarget;
import com.intellij.ide.impl.SelectInTargetPsiWrapper;
import com.intellij.ide.projectView.SelectableTreeStructureProvider;
import com.intellij.ide.projectView.TreeStructureProvider;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.IndexNotReadyException;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.util.PsiUtilBase;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.filetypes.tree.MemberFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ScrollSelectInTarget extends SelectInTargetPsiWrapper implements CompositeSelectInTarget, DumbAware {
	public ScrollSelectInTarget(final TreePanelHolder holder) {
		super(holder.project);
		this.holder=holder;
	}

	/**
	 * Gives access to the project, controller and view pane; set by the constructor.
	 */
	TreePanelHolder holder;
	
	@Override protected final void select(final Object caller, final VirtualFile virtualFile, final boolean requestFocus) {
		this.holder.controller.panelHolder.setWaitVisible(true);
		// doWhenProcessed runs the reset whether the selection succeeds or is rejected, so the
		// wait panel does not stay up.
		this.holder.viewPane.select(caller, virtualFile, requestFocus).doWhenProcessed(new ResetSelectingRunnable(this));
	}
	
	final void requestFocusLater() {
		SwingUtilities.invokeLater(new FocusTreeRunnable(this));
	}

	@NotNull
	@Override public Collection<SelectInTarget> getSubTargets(@NotNull SelectInContext context) {
		return new ArrayList<SelectInTarget>();
	}

	@Override protected boolean canWorkWithCustomObjects(){
		return false;
	}

	@Override protected boolean canSelect(final PsiFileSystemItem context){
		return true;
	}

	public void select(PsiElement element, boolean requestFocus) {
		PsiElement toSelect = MemberFinder.findMember(element);
		if (toSelect == null) {
			// Providers are tried in order and the first non-null top-level element wins;
			// providers that cannot select leave toSelect null and the loop goes on.
			for (TreeStructureProvider provider : getTreeStructureProviders()) {
				if (provider instanceof SelectableTreeStructureProvider) {
					toSelect = ((SelectableTreeStructureProvider)provider).getTopLevelElement(element);
				}
				if (toSelect != null) {
					break;
				}
			}
		}

		if (toSelect == null) {
			// Files and directories are selected as themselves; any other element falls back to
			// the base-language PSI of its containing file, and an element without a file selects
			// nothing.
			if (element instanceof PsiFile || element instanceof PsiDirectory) {
				toSelect = element;
			} else {
				PsiFile file = element.getContainingFile();
				if (file == null) return;

				final FileViewProvider viewProvider = file.getViewProvider();
				toSelect = viewProvider.getPsi(viewProvider.getBaseLanguage());
			}
		}

		if (toSelect == null) {
			return;
		}
		try {
			// getOriginalElement can throw IndexNotReadyException while indexing runs; the element
			// found so far is kept then.
			toSelect = toSelect.getOriginalElement();
		}
		catch (IndexNotReadyException e) {
			// fall back to the element itself
		}
		// The element is passed as an Object, so this call reaches the protected select above
		// along with the element's virtual file.
		select(toSelect, PsiUtilBase.getVirtualFile(toSelect), requestFocus);
	}

	private TreeStructureProvider[] getTreeStructureProviders() {
		final TreeStructureProvider[] extensions = Extensions.getExtensions(TreeStructureProvider.EP_NAME, myProject);
		// DumbService drops providers that are not dumb-aware only while indexing runs; otherwise
		// all providers are kept.
		final List<TreeStructureProvider> dumbAware = DumbService.getInstance(myProject).filterByDumbAwareness(Arrays.asList(extensions));
		return dumbAware.toArray(new TreeStructureProvider[dumbAware.size()]);
	}

	/**
	 * This getter and the two below log the caller's stack trace on every call and return null or
	 * 0.
	 */
	@Nullable @Override public String getToolWindowId(){
		new Throwable().printStackTrace(ArmoryLog.stdoutStream());
		return null;
	}

	@Nullable @Override public String getMinorViewId(){
		new Throwable().printStackTrace(ArmoryLog.stdoutStream());
		return null;
	}

	@Override public float getWeight(){
		new Throwable().printStackTrace(ArmoryLog.stdoutStream());
		return 0;
	}

	@Override public String toString() {
		return "VPSelectInTarget";
	}
}
