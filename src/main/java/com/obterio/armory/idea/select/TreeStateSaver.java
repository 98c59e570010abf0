/*
 * Saving walks the root's children and writes each expanded node, with its expanded descendants,
 * as nested node elements into the project's srcTreeState2; describeNode gives each element its
 * name. Restoring starts in showProgress, which counts the saved elements, builds the wait panel
 * and progress bar, and starts an ExpandTask thread with a TreeStateLoader. startExpansion then
 * drops the timer and loader, counts the tree's nodes and runs ExpandRunnable on another thread,
 * while ProgressTicker and ProgressUpdater fill the bar's upper half. It must come after
 * showProgress, because it stops the timer created there. The helper classes read and write these
 * fields directly.
 */
package com.obterio.armory.idea.select;

import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.ide.util.treeView.AbstractTreeUi;
import com.intellij.ui.LoadingNode;
import com.obterio.armory.preview.Messages2;
import com.obterio.armory.tree.VpTreeNode;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdom.Element;

/**
 * Saves which nodes of the source tree are expanded into the project state, and expands them again
 * from that saved state while showing a progress bar.
 */
class TreeStateSaver extends TreeTask {
	JTree tree;
	static final String NODE_TAG = "node";
	static final String NAME_ATTR = "name";
	/**
	 * Number of saved node elements, counted by showProgress; it sizes the progress bar.
	 */
	int totalElements;
	JButton stopButton;
	TreePanelHolder treeHolder;
	DefaultTreeModel treeModel;
	Timer progressTimer;
	/**
	 * showProgress starts the timer only when this is true.
	 */
	boolean progressRunning = false;
	JProgressBar progressBar;

	static final int TICK_MILLIS = 6666;
	TreeStateLoader loader;
	DefaultMutableTreeNode rootNode;
	/**
	 * Starts at 1 and countNodes adds one per node it reaches, so it is never zero when
	 * ProgressUpdater divides by it.
	 */
	int totalNodes;
	int doneNodes;
	/**
	 * True while a ProgressUpdater is queued; ProgressTicker sets it and ProgressUpdater clears
	 * it.
	 */
	boolean updatePending;

	TreeStateSaver(TreePanelHolder treeHolder) {
		this.treeHolder = treeHolder;
		tree = treeHolder.viewPane.getTree();
		treeModel = (DefaultTreeModel) tree.getModel();
	}

	/**
	 * Builds the saved name: the node text with line breaks replaced by '-', then the node class,
	 * the user object class and the value class, each followed by '|'. A missing user object, a
	 * non-AbstractTreeNode or a null value ends the string early; for example, text "src" with no
	 * user object gives "src|" followed by the node class and '|'.
	 */
	static String describeNode(DefaultMutableTreeNode node) {
		StringBuilder builder = new StringBuilder();
		// Concatenating with "" turns a null toString result into the text "null".
		String treeNodeDesc = "" + node.toString();
		treeNodeDesc = treeNodeDesc.replace('\n', '-');
		treeNodeDesc = treeNodeDesc.replace('\r', '-');
		builder.append(treeNodeDesc);
		builder.append('|');
		builder.append(node.getClass().getName());
		builder.append('|');
		Object userObject = node.getUserObject();
		if (userObject == null) {
			return builder.toString();
		}
		builder.append(userObject.getClass().getName());
		builder.append('|');
		if (!(userObject instanceof AbstractTreeNode)) {
			return builder.toString();
		}
		AbstractTreeNode treeNode = (AbstractTreeNode) userObject;
		Object value = treeNode.getValue();
		if (value == null) {
			return builder.toString();
		}
		builder.append(value.getClass().getName());
		builder.append('|');
		return builder.toString();
	}

	@Override void saveState() {
		Element savedState = treeHolder.controller.projectState.srcTreeState2;
		// Old content is cleared so that the saved state holds only the current expansion.
		savedState.removeContent();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();
		// The root itself is not saved; each top-level child starts its own subtree.
		for (int ix = 0; ix < root.getChildCount(); ix++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) root.getChildAt(ix);
			writeNode(savedState, child);
		}
	}

	private void writeNode(Element parentElement, DefaultMutableTreeNode node) {
		TreePath path = new TreePath(treeModel.getPathToRoot(node));
		// A collapsed node ends the walk for its subtree, so expanded descendants under it are not
		// saved.
		if (!tree.isExpanded(path)) {
			return;
		}
		Element nodeElement = new Element(NODE_TAG);
		parentElement.addContent(nodeElement);
		nodeElement.setAttribute(NAME_ATTR, describeNode(node));
		for (int ix = 0; ix < node.getChildCount(); ix++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(ix);
			if (child instanceof LoadingNode) {
				// loading placeholders are not saved
				continue;
			}
			writeNode(nodeElement, child);
		}
	}

	final void startExpansion() {
		if (this.stopButton != null) {
			this.stopButton.setEnabled(false);
		}
		this.progressTimer.stop();
		this.progressTimer = null;
		this.loader = null;
		if (this.tree.getRowCount() > 0) {
			this.tree.setSelectionRow(0);
		}
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) this.treeModel.getRoot();
		this.rootNode = root;
		ProgressUpdater updater = new ProgressUpdater(this);
		ProgressTicker ticker = new ProgressTicker(this, updater);
		// totalNodes starts at 1 and countNodes also counts the root; for example, a root with two
		// loaded children gives 4.
		this.totalNodes = 1;
		this.doneNodes = 0;
		countNodes(root);
		// The controller gets a new VpTreeNode wrapping the root, and ExpandRunnable expands from
		// it.
		this.treeHolder.controller.rootNode = new VpTreeNode(rootNode,this.treeHolder.controller);
		ExpandRunnable expander = new ExpandRunnable(this, ticker);
		// Expansion runs off the Swing thread; progress reaches the bar through invokeLater.
		Thread expandThread = new Thread(expander);
		expandThread.start();
	}

	@Override void showProgress() {
		this.totalElements = 0;
		countElements(this.treeHolder.controller.projectState.srcTreeState2);
		this.treeHolder.controller.panelHolder.waitPanel.setLayout(new BorderLayout(10,20));
		if (this.stopButton != null) {
			// Removes the stop button left from an earlier run before new components are added.
			this.treeHolder.controller.panelHolder.waitPanel.remove(this.stopButton);
		}
		this.stopButton = null;
		JLabel logo = new JLabel("");
		logo.setIcon(Messages2.icon("logo"));
		this.treeHolder.controller.panelHolder.waitPanel.add(logo, BorderLayout.NORTH);
		JPanel progressPanel = new JPanel(new FlowLayout());
		// The maximum is twice the saved element count plus one, so it stays positive when nothing
		// is saved; for example, 10 elements give 21.
		this.progressBar = new JProgressBar(0, this.totalElements * 2 + 1);
		progressPanel.add(this.progressBar);
		this.treeHolder.controller.panelHolder.waitPanel.add(progressPanel, BorderLayout.CENTER);
		this.treeHolder.controller.panelHolder.waitPanel.setVisible(true);
		this.treeHolder.controller.panelHolder.waitPanel.revalidate();
		this.progressTimer = new Timer(TICK_MILLIS, new ProgressTimerListener(this));
		// The loader pairs the saved element tree with the tree model's root node.
		this.loader = new TreeStateLoader(this, null, this.treeHolder.controller.projectState.srcTreeState2, (DefaultMutableTreeNode) treeModel.getRoot());
		if (this.progressRunning) {
			this.progressTimer.start();
		}
		ExpandTask expandTask = new ExpandTask(this);
		Thread expandThread = new Thread(expandTask);
		expandThread.start();
	}

	private void countElements(Element element) {
		// Counts only elements named node, at every depth.
		for (Element child : (List<Element>) element.getChildren(NODE_TAG)) {
			this.totalElements+=1;
			countElements(child);
		}
	}

	private void countNodes(DefaultMutableTreeNode node) {
		this.totalNodes+=1;
		for (int ix = 0; ix < node.getChildCount(); ix++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(ix);
			// The first loading placeholder ends the count for the rest of that node's children.
			if (child instanceof LoadingNode) {
				break;
			}
			countNodes(child);
		}
	}

	void expandNode(DefaultMutableTreeNode node, Runnable callback) {
		AbstractTreeUi treeUi = this.treeHolder.viewPane.getTreeBuilder().getUi();
		final JTree tree = this.treeHolder.viewPane.getTree();
		DefaultTreeModel treeModel = (DefaultTreeModel) tree.getModel();
		// ExpandCallback wraps the caller's callback, and ExpandDoneCallback wraps that in turn;
		// the tree UI receives the outer one when it expands the node's user object.
		ExpandCallback expandCallback = new ExpandCallback(this, tree, treeModel, node, callback);
		ExpandDoneCallback expandDoneCallback = new ExpandDoneCallback(this, expandCallback);
		treeUi.expand(node.getUserObject(), expandDoneCallback);
	}
}
