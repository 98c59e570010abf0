/*
 * Base for toolbar actions that share a text lookup, an enablement rule and a balloon helper. Each
 * subclass supplies a run message key, which update turns into the displayed text every time it
 * runs. showBalloon places a short message under the clicked button; subclasses use it when they
 * refuse to act during indexing.
 */
package com.obterio.armory.action.toolbar;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.impl.ActionButton;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.Balloon;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.ui.awt.RelativePoint;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.Messages2;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;

abstract public class VPIToolbarAction extends AnAction implements DumbAware {
	public ActionButton actionButton;

	public VPIToolbarAction(String text, String description, Icon icon) {
		super(text, description, icon);
	}

	// Subclasses MUST implement this!
	protected abstract String getRunKey();

	@Override
	public void update(AnActionEvent e) {
		e.getPresentation().setText(Messages2.message(getRunKey()));

		Presentation presentation = e.getPresentation();

		// No controller check is made when a tree is in context or the action sits on the
		// "vpa.place.toolbar" place.
		if (VPInTreeAction.findTreeInContext(e) != null || "vpa.place.toolbar".equals(e.getPlace())) {
			presentation.setEnabled(true);
		} else {
			// Outside those cases, the action is enabled only if the event has a project and that
			// project has a controller.
			Project project = e.getProject();
			if (project == null) {
				presentation.setEnabled(false);
				return;
			}

			ArmoryProjectController controller = ArmoryProjectController.getInstance(project);
			if (controller == null) {
				presentation.setEnabled(false);
				return;
			}

			presentation.setEnabled(true);
		}
	}

	protected void showBalloon(AnActionEvent e, String msg) {
		// A null message falls back to the not-available-on-index key. Whatever is passed is
		// treated as a key and resolved through Messages2.
		if (msg == null)
			msg = "action.ourToolbar.NotAvailableOnIndex";

		Component component = null;
		int x = 0;
		int y = 0;
		if (e.getInputEvent() instanceof MouseEvent) {
			MouseEvent input = (MouseEvent) e.getInputEvent();
			component = (Component) input.getSource();
			x = input.getX();
			y = input.getY();
		}
		// Only mouse input supplies a component to anchor to, so keyboard invocation shows no
		// balloon.
		if (component == null)
			return;

		JLabel messageLabel = new JLabel(Messages2.message(msg));
		messageLabel.setBorder(BorderFactory.createEmptyBorder(15, 20, 15, 20));

		// The balloon is centred horizontally, one pixel below the component's bottom edge. It
		// hides on an outside click or key press and fades after 5000 ms.
		JBPopupFactory.getInstance().createBalloonBuilder(messageLabel).setHideOnClickOutside(true).setShadow(true)
				.setHideOnKeyOutside(true).setFadeoutTime(5000).createBalloon()
				.show(new RelativePoint(component, new Point(component.getWidth() / 2, component.getHeight() + 1)), Balloon.Position.below);
	}
}
