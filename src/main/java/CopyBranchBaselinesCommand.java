/**
 * The command posted to the 'Copy Branch Baselines' service. Defaults follow the help table.
 */
public class CopyBranchBaselinesCommand {
	private String appName;
	private String sourceBranch;
	/**
	 * Starts as "default", so a command whose target is never set names the default branch; the
	 * test expects "default" to be posted when -t is left out.
	 */
	private String targetBranch = "default";
	/**
	 * This and the two flags below start false, as boolean fields do, which the test expects when
	 * their options are left out.
	 */
	private boolean overwriteChanges;
	private boolean copyAll;
	private boolean deleteSourceBranch;

	/**
	 * Only the app and source branch are fixed here and have no setters; nothing checks them for
	 * null or empty values.
	 */
	public CopyBranchBaselinesCommand(String appName, String sourceBranch) {
		this.appName = appName;
		this.sourceBranch = sourceBranch;
	}

	public String getAppName() {
		return appName;
	}

	public String getSourceBranch() {
		return sourceBranch;
	}

	public String getTargetBranch() {
		return targetBranch;
	}

	public void setTargetBranch(String targetBranch) {
		this.targetBranch = targetBranch;
	}

	public boolean isOverwriteChanges() {
		return overwriteChanges;
	}

	public void setOverwriteChanges(boolean overwriteChanges) {
		this.overwriteChanges = overwriteChanges;
	}

	public boolean isCopyAll() {
		return copyAll;
	}

	public void setCopyAll(boolean copyAll) {
		this.copyAll = copyAll;
	}

	public boolean isDeleteSourceBranch() {
		return deleteSourceBranch;
	}

	public void setDeleteSourceBranch(boolean deleteSourceBranch) {
		this.deleteSourceBranch = deleteSourceBranch;
	}
}
