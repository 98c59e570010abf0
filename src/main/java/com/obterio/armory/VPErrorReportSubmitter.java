/*
 * Builds an IDE error report as form fields and sends it in the background. submit records the
 * platform name, prefix, version and build, then the plugin version and build time, the user's
 * extra text and the number of events. It adds the last 100 ArmoryLog lines, then a message and
 * throwable text for each event. The list goes to a ReportSenderTask on a pooled thread, which
 * posts it and later calls the consumer with the result.
 */
package com.obterio.armory;

import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.ErrorReportSubmitter;
import com.intellij.openapi.diagnostic.IdeaLoggingEvent;
import com.intellij.openapi.diagnostic.SubmittedReportInfo;
import com.intellij.util.Consumer;
import com.intellij.util.PlatformUtils;
import com.obterio.armory.etc.licensing.LicenseUtil;
import com.obterio.armory.etc.misc.FileUtil;
import com.obterio.armory.preview.VPApp;
import com.obterio.armory.preview.Messages2;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VPErrorReportSubmitter extends ErrorReportSubmitter {
	/**
	 * Read from the message bundle once, when the class loads; ReportSenderTask posts to this
	 * address.
	 */
	public static final String REPORT_URL = Messages2.message("reporting.url");

	public static final String MESSAGE = "Message";
	public static final String ADDITIONAL_INFO = "AdditionalInfo";
	public static final String THROWABLE_TEXT = "ThrowableText";
	public static final String EVENTS_COUNT = "EventsCount";
	public static final String VERSION = "Version";
	public static final String BUILD_TIME = "BuildTime";
	public static final String PLATFORM = "Platform";
	public static final String PLATFORM_PREFIX = "PlatformPrefix";
	public static final String PLATFORM_VERSION = "PlatformVersion";
	public static final String PLATFORM_BUILD = "PlatformBuild";
	public static final String LOG = "Log";

	public String getReportActionText() {
		return Messages2.message("reporting.reportActionText");
	}

	public boolean submit(@NotNull IdeaLoggingEvent[] events, @Nullable String additionalInfo, @NotNull Component parentComponent, @NotNull Consumer<SubmittedReportInfo> consumer) {
		List nameValuePairs = new ArrayList();

		// platform
		nameValuePairs.add(new NameValuePair(PLATFORM, LicenseUtil.getPlatformName()));
		nameValuePairs.add(new NameValuePair(PLATFORM_PREFIX, PlatformUtils.getPlatformPrefix()));
		nameValuePairs.add(new NameValuePair(PLATFORM_VERSION, ApplicationInfo.getInstance().getFullVersion()));
		nameValuePairs.add(new NameValuePair(PLATFORM_BUILD, ApplicationInfo.getInstance().getBuild().asString()));

		// version
		nameValuePairs.add(new NameValuePair(VERSION, VPApp.getVersion()));
		nameValuePairs.add(new NameValuePair(BUILD_TIME, "1491266238825"));
		// String concatenation turns a null additionalInfo into the text "null" instead of leaving
		// the field out.
		nameValuePairs.add(new NameValuePair(ADDITIONAL_INFO, additionalInfo + ""));
		nameValuePairs.add(new NameValuePair(EVENTS_COUNT, "" + events.length));

		// Only the newest 100 buffered lines are sent, joined by newlines, or fewer if the buffer
		// holds fewer.
		nameValuePairs.add(new NameValuePair(LOG, FileUtil.join("\n", ArmoryLog.recentLines(100))));

		for (IdeaLoggingEvent event : events) {
			// Both keys end in [], so each event adds one more Message[] and ThrowableText[]
			// field, in event order.
			nameValuePairs.add(new NameValuePair(MESSAGE + "[]", event.getMessage() + ""));
			nameValuePairs.add(new NameValuePair(THROWABLE_TEXT + "[]", event.getThrowableText() + ""));
		}

		ApplicationManager.getApplication().executeOnPooledThread(new ReportSenderTask(this, nameValuePairs, consumer));

		// Returns as soon as the task is queued; the outcome reaches the consumer later, from the
		// pooled thread.
		return true;
	}
}
