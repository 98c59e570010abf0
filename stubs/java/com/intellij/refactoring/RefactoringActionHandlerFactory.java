// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.refactoring;

import com.intellij.refactoring.move.MoveHandler;

public class RefactoringActionHandlerFactory {
    private static final RefactoringActionHandlerFactory INSTANCE = new RefactoringActionHandlerFactory();

    public static RefactoringActionHandlerFactory getInstance() {
        return INSTANCE;
    }

    public RefactoringActionHandler createMoveHandler() {
        return new MoveHandler();
    }
}
