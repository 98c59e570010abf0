/*
 * Fills the preview panel's header and icon lines with generic text for any element, plain file,
 * binary file or directory, for elements no language-specific renderer takes. Each method clears
 * the lines it writes before appending, so repeated calls replace the text rather than add to it.
 */
package com.obterio.armory.etc.info;

import com.intellij.psi.PsiBinaryFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.obterio.armory.etc.misc.FileUtil;
import com.obterio.armory.etc.preview.ElementPreviewPanel;

/**
 * BasicInfoRenderer prints basic psi element info i.e. psi tree component names.
 */
class BasicInfoRenderer {

  static void fillElement(ElementPreviewPanel previewComponent, PsiElement element)
  {
    previewComponent.headerText.clear();
    previewComponent.iconText.clear();
    previewComponent.detailText.clear();
    previewComponent.headerText.append("Psi Element: " + element.getClass().getSimpleName());
    // Only named elements get an icon line; the "" + prefix turns a null name into the text null.
    if(element instanceof PsiNamedElement) previewComponent.iconText.append("" + ((PsiNamedElement)element).getName());
  }

  static void fillFile(ElementPreviewPanel previewComponent, PsiFile file) {
    previewComponent.headerText.clear();
    previewComponent.iconText.clear();
    // Size here is the text length in characters of the parsed file, whereas the binary variant
    // reads the byte length of the underlying virtual file.
    previewComponent.headerText.append("file " + "(size: " + FileUtil.readableFileSize(file.getTextLength()) + ")");
    previewComponent.iconText.append(file.getName());
  }

  static void fillBinaryFile(ElementPreviewPanel previewComponent, PsiBinaryFile file) {
    previewComponent.headerText.clear();
    previewComponent.iconText.clear();
    previewComponent.headerText.append("binary file " + "(size: " + FileUtil.readableFileSize(file.getVirtualFile().getLength()) + ")");
    previewComponent.iconText.append(file.getName());
  }

  static void fillDirectory(ElementPreviewPanel previewComponent, PsiDirectory directory) {
    previewComponent.headerText.clear();
    previewComponent.iconText.clear();
    previewComponent.headerText.append("directory");
    previewComponent.iconText.append(directory.getName());
  }

}
