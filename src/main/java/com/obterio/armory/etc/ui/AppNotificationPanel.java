package com.obterio.armory.etc.ui;

import com.obterio.armory.etc.preview.NotificationPanel;

/**
 * A notification of the plug-in itself, such as a licence notice, shown in the window's
 * notification area.
 */
public class AppNotificationPanel extends NotificationPanel {
}
