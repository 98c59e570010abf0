/*
 * Supplies the data context handed to the move refactoring. It answers the target module and
 * target element with the drop's own values. Any other key goes to the tree's context, unless the
 * drop came from external files.
 */
package com.obterio.armory.tree.dnd;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

class MoveDataContext implements DataContext {

    final Module targetModule;
    final PsiElement targetElement;
    final boolean external;
        final DataContext dataContext;
        final MoveDropHandler handler;

        MoveDataContext(MoveDropHandler handler, Module targetModule, PsiElement targetElement,
                        boolean external, DataContext dataContext) {
            this.handler = handler;
            this.targetModule = targetModule;
            this.targetElement = targetElement;
            this.external = external;
            this.dataContext = dataContext;
        }

        @Override
        @Nullable
        public Object getData(@NonNls String dataId) {
            // A null target module is not returned here; the key falls through to the wrapped
            // context, or to null for external drops.
            if (LangDataKeys.TARGET_MODULE.is(dataId) && targetModule != null) {
                return targetModule;
            }
            // The target element is answered even when it is null, so the wrapped context is never
            // asked for it.
            if (LangDataKeys.TARGET_PSI_ELEMENT.is(dataId)) {
                return targetElement;
            }
            // external files carry no context of their own
            return external ? null : dataContext.getData(dataId);
        }
    }
