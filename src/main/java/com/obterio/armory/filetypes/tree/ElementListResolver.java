/*
 * Collects the array of NodeType entries that describe the children of a tree node by delegating
 * to a per-language support class. resolveElements clears the result, points the shared helper at
 * the node and runs visitEnabled. Each visit writes only while elements is still null, so the
 * first support class that returns a non-null array wins, and one that returns null lets the
 * visits after it try. The result is null when every visit leaves it empty.
 */
package com.obterio.armory.filetypes.tree;

import com.obterio.armory.filetypes.FileNodeTypes;
import com.obterio.armory.filetypes.GroovyNodeTypes;
import com.obterio.armory.filetypes.JavaSortSupport;
import com.obterio.armory.filetypes.KotlinSortSupport;
import com.obterio.armory.filetypes.LanguageDispatcher;
import com.obterio.armory.filetypes.PhpSortSupport;
import com.obterio.armory.filetypes.PythonStructureSupport;
import com.obterio.armory.filetypes.ScalaStructureSupport;
import com.obterio.armory.filetypes.SelectionState;
import com.obterio.armory.sort.NodeType;
import com.obterio.armory.tree.VpTreeNode;

public class ElementListResolver extends LanguageDispatcher {
  /** Collect an array of elements for the given tree node */
  public static NodeType[] resolveElements(VpTreeNode node) {
    instance.elements = null;
    instance.helper.setNode(node);
    instance.visitEnabled();
    return instance.elements;
  }

  static final ElementListResolver instance = new ElementListResolver();
  SelectionState helper = new SelectionState();
  NodeType[] elements;

  @Override
  public void visitDefault() {
    if (elements != null) return;
    // The default visit passes both the element and the node to FileNodeTypes and applies no
    // file-type check.
    elements = FileNodeTypes.typesFor(helper.element, helper.node);
  }

  @Override
  public void visitJava() {
    if (elements != null) return;
    // The Java visit passes the file type on to JavaSortSupport instead of testing it here.
    elements = JavaSortSupport.sortGroupsFor(helper.fileType, helper.element, helper.node);
  }

  @Override
  public void visitGroovy() {
    if (elements != null) return;
    // The Groovy, Scala and Kotlin visits require a matching file type before they delegate. The
    // Java, PHP and Python visits leave that decision to their support class.
    if (!isGroovyFile(helper.fileType)) return;
    elements = GroovyNodeTypes.typesFor(helper.element);
  }

  @Override
  public void visitPhp() {
    if (elements != null) return;
    elements = PhpSortSupport.sortGroupsFor(helper.element);
  }

  @Override
  public void visitPython() {
    if (elements != null) return;
    elements = PythonStructureSupport.rulesFor(helper.element);
  }

  @Override
  public void visitScala() {
    if (elements != null) return;
    if (!isScalaFile(helper.fileType)) return;
    elements = ScalaStructureSupport.rulesFor(helper.element);
  }

  @Override
  public void visitKotlin() {
    if (elements != null) return;
    if (!isKotlinFile(helper.fileType)) return;
    elements = KotlinSortSupport.sortGroupsFor(helper.element);
  }
}
