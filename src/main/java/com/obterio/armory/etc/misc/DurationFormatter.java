/*
 * Turns a millisecond duration into English text of whole days, hours and minutes. Seconds are
 * dropped, and the parts are joined as a list that ends in "and".
 */
package com.obterio.armory.etc.misc;

import java.util.LinkedList;

public class DurationFormatter 
{

    public static final long SECOND_MILLIS = 1000;
    public static final long MINUTE_MILLIS = SECOND_MILLIS * 60;
    public static final long HOUR_MILLIS = MINUTE_MILLIS * 60;
    public static final long DAY_MILLIS = HOUR_MILLIS * 24;


    private DurationFormatter()
    {

    }

    public static String format(long durationMillis)
    {
        return format(durationMillis, 4);
    }

    /**
     * Example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second and gives "1 day, 1 hour and 1
     * minute", while limit 2 gives "1 day and 1 hour". Zero units are skipped, so 86460000 gives
     * "1 day and 1 minute".
     */
    public static String format(long duration, int limit)
    {
        assert limit > 0;
        LinkedList<String> segments = new LinkedList<String>();
        long rem = 0;
        // Anything under one second, including negative values, is "a moment", while 1 to 59.999
        // seconds yields no segment and so returns "moments".
        if (duration >= SECOND_MILLIS) {
            long time;
            if ((time = duration / DAY_MILLIS) > 0) {
                duration -= time * DAY_MILLIS;
                segments.add(time + " day" + (time > 1 ? "s" : ""));
            }
            if ((time = duration / HOUR_MILLIS) > 0) {
                duration -= time * HOUR_MILLIS;
                segments.add(time + " hour" + (time > 1 ? "s" : ""));
            }
            if ((time = duration / MINUTE_MILLIS) > 0) {
                rem = duration - time * MINUTE_MILLIS;
                segments.add(time + " minute" + (time > 1 ? "s" : ""));
            }
            if (segments.size() == 0) {
                return "moments";
            }
            if (segments.size() == 1) {
                return segments.get(0);
            }
            // Only three segments can exist, so only a limit of 1 or 2 trims anything.
            if (segments.size() > limit) {
                segments = new LinkedList<String>(segments.subList(0, limit));
            }
            if (segments.size() == 1) {
                return segments.get(0);
            } else {
                String last = segments.pollLast();
                return FileUtil.join(", ", segments) + " and " + last;
            }
        } else {
            return "a moment";
        }
    }

}
