/*
 * Tracks the current selection as a tree node, its PSI element, the element's file and that file's
 * type, kept in step by two setters. setElement derives file and file type from the element and
 * clears node. setNode calls setElement first and only then stores the node, so swapping those two
 * lines would leave node null.
 */
package com.obterio.armory.filetypes;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.preview.TreeNodeUtil;

public class SelectionState {

	public VpTreeNode node;
	public PsiElement element;
	public PsiFile file;
	public FileType fileType;
	
	public void setNode(VpTreeNode node) {
		setElement(TreeNodeUtil.getNodePsiElement(node));
		this.node = node;
	}

	/**
	 * A PsiFile element is its own file; a null element or one without a containing file leaves
	 * file and fileType null.
	 */
	public void setElement(PsiElement element) {
		this.node = null;
		this.element = element;
		if (this.element != null) {
			if (this.element instanceof PsiFile) {
				this.file = (PsiFile)this.element;
			} else {
				this.file = this.element.getContainingFile();
			}
		} else {
			this.file = null;
		}
		if (this.file != null) {
			fileType = this.file.getFileType();
		} else {
			fileType = null;
		}
	}
}
