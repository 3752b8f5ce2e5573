/*
 * Reads command-line flags, builds a command from them and posts it, printing the returned status
 * text. With no -url value it prints a help table instead. Each flag's value is the argument right
 * after it. Optional flags that are left out leave the command's own values untouched.
 */
import java.io.IOException;
import java.util.Arrays;

import org.apache.http.client.ClientProtocolException;

/**
 * Command-line client for the 'Copy Branch Baselines' service.
 */
public class Main {
	private static final String COPY_ALL = "-c";
	private static final String DELETE_SOURCE_BRANCH = "-d";
	private static final String APP_NAME = "-n";
	private static final String OVERWRITE_CHANGES = "-o";
	private static final String SOURCE_BRANCH = "-s";
	private static final String TARGET_BRANCH = "-t";
	private static final String POST_URL = "-url";

	public static void main(String[] args) throws ClientProtocolException,
			IOException {
		// Arguments with a -url value trigger a post; without one, the help table is shown.
		String postURL = getCommandValue(POST_URL, args);
		if (postURL != null) {

			CopyBranchBaselinesRequest request = new CopyBranchBaselinesRequest(
					postURL);

			String appName = getCommandValue(APP_NAME, args);
			String sourceBranch = getCommandValue(SOURCE_BRANCH, args);

			String targetBranch = getCommandValue(TARGET_BRANCH, args);
			String overwriteChanges = getCommandValue(OVERWRITE_CHANGES, args);
			String copyAll = getCommandValue(COPY_ALL, args);
			String deleteSourceBranch = getCommandValue(DELETE_SOURCE_BRANCH, args);
		
			// App name and source branch are passed as found, so they are null when their flags
			// are missing or have no following argument.
			CopyBranchBaselinesCommand command = new CopyBranchBaselinesCommand(appName, sourceBranch);
			
			// Only flags that were actually given override what the constructor set.
			if(targetBranch != null) {
				command.setTargetBranch(targetBranch);
			}

			if(overwriteChanges != null) {
				// parseBoolean returns true only for "true" in any case, so a value such as "yes"
				// or "1" sets false.
				command.setOverwriteChanges(Boolean.parseBoolean(overwriteChanges));
			}

			if(copyAll != null) {
				command.setCopyAll(Boolean.parseBoolean(copyAll));
			}

			if(deleteSourceBranch != null) {
				command.setDeleteSourceBranch(Boolean.parseBoolean(deleteSourceBranch));
			}
			
			System.out.println(request.post(command));
		} else {
			System.out.println(getMenu());
		}
	}

	/**
	 * Lists each flag, whether it is required and its default, one row per line ending in CRLF.
	 */
	private static String getMenu() {
		StringBuilder help = new StringBuilder();
		help.append("    Parameters \t\t | \t command \t | \t Is Required? \t | \t Default Value \r\n");
		help.append("  ---------------------------------------------------------------------------------------------- \r\n");
		help.append("    Post URL\t\t | \t -url \t\t | \t yes \t\t | \t -\r\n");
		help.append("    Application Name \t | \t -n \t\t | \t yes \t\t | \t - \r\n");
		help.append("    Source Branch \t | \t -s \t\t | \t yes \t\t | \t - \r\n");
		help.append("    Target Branch \t | \t -t \t\t | \t no \t\t | \t default \r\n");
		help.append("    Overwrite Changes \t | \t -o \t\t | \t no \t\t | \t false \r\n");
		help.append("    Copy All \t\t | \t -c \t\t | \t no \t\t | \t false \r\n");
		help.append("    Delete Source Branch | \t -d \t\t | \t no \t\t | \t false \r\n");

		return help.toString();
	}

	private static String getCommandValue(String command, String[] commands) {
		// indexOf finds the first match only, so with a repeated flag the first value wins.
		int indexOfCommand = Arrays.asList(commands).indexOf(command);
		// A flag in last position has no value and yields null. For example, in ["-url", "x",
		// "-n"] the flag "-n" is at index 2, and 3 < 3 fails.
		if (indexOfCommand >= 0 && indexOfCommand + 1 < commands.length) {
			// The next argument is taken as is, even if it is another flag: ["-n", "-s", "b"]
			// gives an app name of "-s".
			return commands[indexOfCommand + 1];
		}
		return null;
	}

}
