/*
 * Holds the key strings under which the grading wizard's preferences are stored and read back. The
 * initializer sets defaults under these keys, and the preference page binds each of its field
 * editors to one of them.
 */
package cs106.gradingWizard.preferences;

/**
 * Constants used to store the preferences.
 * 
 */
public class PreferenceConstants {
	public static final String USERNAME = "usernamePref";
	public static final String HOSTNAME = "hostnamePref";
	
	public static final String LOCAL_DIRECTORY_PATH = "localDirPref";
	public static final String REMOTE_SUBMISSIONS_ROOT_PATH = "remoteDirPref";
	public static final String SUBMISSIONS_DIRECTORY_NAME = "submissionDirPref";
	
	public static final String IMPORT_FROM = "importFromPref";
	
	/**
	 * The two launcher switches are separate keys, so removing obsolete launchers and creating new
	 * ones can be turned on or off independently.
	 */
	public static final String REMOVE_OLD_LAUNCHERS = "removeOldLaunchersPref";
	public static final String CREATE_NEW_LAUNCHERS = "createNewLaunchersPref";

	public static final String CREATE_CUSTOM_LAUNCHERS = "createCustomLaunchersPref";
	public static final String CUSTOM_LAUNCHERS = "customLaunchersPref";

}
