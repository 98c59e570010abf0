// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.icons;

import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

/** The platform icons, all as one blank 16x16 placeholder. */
public class AllIcons {
    /**
     * Every field holds the same EmptyIcon.ICON_16 object, so all the icons compare equal and none
     * draws anything; in the IntelliJ Platform each field is its own image loaded from the
     * platform's resources.
     */
    public static final class Actions {
        public static final Icon Checked = EmptyIcon.ICON_16;
        public static final Icon Cross = EmptyIcon.ICON_16;
        public static final Icon Delete = EmptyIcon.ICON_16;
        public static final Icon Edit = EmptyIcon.ICON_16;
        public static final Icon GC = EmptyIcon.ICON_16;
        public static final Icon GroupByPrefix = EmptyIcon.ICON_16;
        public static final Icon Help = EmptyIcon.ICON_16;
        public static final Icon Left = EmptyIcon.ICON_16;
        public static final Icon MoveDown = EmptyIcon.ICON_16;
        public static final Icon MoveUp = EmptyIcon.ICON_16;
        public static final Icon Refresh = EmptyIcon.ICON_16;
        public static final Icon Reset_to_empty = EmptyIcon.ICON_16;
        public static final Icon Restart = EmptyIcon.ICON_16;
        public static final Icon Right = EmptyIcon.ICON_16;
    }

    public static final class FileTypes {
        public static final Icon Any_type = EmptyIcon.ICON_16;
        public static final Icon Text = EmptyIcon.ICON_16;
    }

    public static final class General {
        public static final Icon Add = EmptyIcon.ICON_16;
        public static final Icon CollapseAll = EmptyIcon.ICON_16;
        public static final Icon Gear = EmptyIcon.ICON_16;
        public static final Icon Help = EmptyIcon.ICON_16;
        public static final Icon KeyboardShortcut = EmptyIcon.ICON_16;
        public static final Icon Locate = EmptyIcon.ICON_16;
        public static final Icon MessageHistory = EmptyIcon.ICON_16;
        public static final Icon MoreTabs = EmptyIcon.ICON_16;
        public static final Icon PackagesTab = EmptyIcon.ICON_16;
        public static final Icon Pin_tab = EmptyIcon.ICON_16;
        public static final Icon Remove = EmptyIcon.ICON_16;
        public static final Icon Settings = EmptyIcon.ICON_16;
        public static final Icon TodoDefault = EmptyIcon.ICON_16;
        public static final Icon TodoImportant = EmptyIcon.ICON_16;
        public static final Icon TodoQuestion = EmptyIcon.ICON_16;
    }

    public static final class Ide {
        public static final Icon Error = EmptyIcon.ICON_16;
        public static final Icon Rating = EmptyIcon.ICON_16;

        public static final class Dnd {
            public static final Icon Bottom = EmptyIcon.ICON_16;
            public static final Icon Top = EmptyIcon.ICON_16;
        }
    }

    public static final class Nodes {
        public static final Icon C_private = EmptyIcon.ICON_16;
        public static final Icon C_public = EmptyIcon.ICON_16;
        public static final Icon Class = EmptyIcon.ICON_16;
        public static final Icon Enum = EmptyIcon.ICON_16;
        public static final Icon Field = EmptyIcon.ICON_16;
        public static final Icon FinalMark = EmptyIcon.ICON_16;
        public static final Icon Folder = EmptyIcon.ICON_16;
        public static final Icon Function = EmptyIcon.ICON_16;
        public static final Icon Interface = EmptyIcon.ICON_16;
        public static final Icon Method = EmptyIcon.ICON_16;
        public static final Icon StaticMark = EmptyIcon.ICON_16;
        public static final Icon UpFolder = EmptyIcon.ICON_16;
    }

    public static final class ObjectBrowser {
        public static final Icon CompactEmptyPackages = EmptyIcon.ICON_16;
        public static final Icon Sorted = EmptyIcon.ICON_16;
    }

    public static final class RunConfigurations {
        public static final Icon TestIgnored = EmptyIcon.ICON_16;
    }
}
