/*
 * Orders switcher items for Collections.sort using two VPConfig settings: open projects optionally
 * pinned first, then case-insensitive names when alphabetical sorting is chosen.
 */
package com.obterio.armory.switcher;

import com.obterio.armory.etc.conf.VPConfig;

import java.util.Comparator;

class ProjectComparator implements Comparator{
    final ProjectSwitcher projectSwitcher;

    ProjectComparator(ProjectSwitcher projectSwitcher) {
        this.projectSwitcher = projectSwitcher;
    }

    public int compareItems(ProjectListItem itemA, ProjectListItem itemB) {
        if (VPConfig.getInstance().PROJECT_LIST_STICK_OPENED) {
            // With pinning on, an open item sorts before a closed one regardless of name.
            if (itemA.open != itemB.open) {
                return itemA.open ? -1 : 1;
            }
        }
        if (VPConfig.getInstance().PROJECT_LIST_SORT_TYPE == ProjectSwitcher.SORT_ALPHABETICALLY) {
            return itemA.name.toLowerCase().compareTo(itemB.name.toLowerCase());
        }
        // Under recency sorting the remaining pairs compare equal, so the stable sort keeps the
        // order in which they were collected.
        return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems( (ProjectListItem) o1, (ProjectListItem) o2);
    }

}
