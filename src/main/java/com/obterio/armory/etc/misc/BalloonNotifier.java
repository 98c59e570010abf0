/*
 * Shows a short-lived IntelliJ balloon popup for a project. The popup holds a padded label with
 * the message, is filled with a given colour, and is anchored at the north-east corner of the
 * project's IDE frame. The three convenience methods each take the popup background colour of the
 * platform's error, warning or info message type and hand it to showBalloon.
 */
package com.obterio.armory.etc.misc;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.ui.popup.Balloon;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.ui.awt.RelativePoint;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class BalloonNotifier
{
    public static void showBalloon(final Project project, final String message, final Color color)
    {
        JLabel content = new JLabel(message);
        // Empty border of 15 px top and bottom and 20 px left and right keeps the text off the
        // balloon's edge.
        content.setBorder(BorderFactory.createEmptyBorder(15, 20, 15, 20));
        // The balloon hides on a click or a key press outside it, so it closes at the user's first
        // interaction elsewhere.
        Balloon balloon = JBPopupFactory.getInstance()
                .createBalloonBuilder(content)
                .setFillColor(color)
                .setHideOnClickOutside(true)
                .setShadow(true)
                .setHideOnKeyOutside(true)
                .createBalloon();
        
        // The anchor is the project's IDE frame, and Position.above places the balloon above the
        // frame's top-right point.
        final Component comp = WindowManager.getInstance().getIdeFrame(project).getComponent();
        balloon.show(RelativePoint.getNorthEastOf(comp), Balloon.Position.above);
    }
    
    public static void showError(final Project project, final String message)
    {
        showBalloon(project, message, MessageType.ERROR.getPopupBackground());
    }
    
    public static void showWarning(final Project project, final String message)
    {
        showBalloon(project, message, MessageType.WARNING.getPopupBackground());
    }
    
    public static void showInfo(final Project project, final String message)
    {
        showBalloon(project, message, MessageType.INFO.getPopupBackground());
    }
}
