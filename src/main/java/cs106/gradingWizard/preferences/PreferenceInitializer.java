/*
 * Registers a default value for each of the ten preference keys, so any read before the user saves
 * returns a defined value instead of the store's empty or false fallback.
 */
package cs106.gradingWizard.preferences;

import cs106.gradingWizard.Plugin;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Installs default preferences so our Preference 
 * page won't die when trying to fish stuff out.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences
	 * ()
	 */
	public void initializeDefaultPreferences() {
		IPreferenceStore store = Plugin.getDefault().getPreferenceStore();
		store.setDefault(PreferenceConstants.HOSTNAME, "login.example");
		store.setDefault(PreferenceConstants.USERNAME, "");

		// The value must match one of the radio values on the preference page ("local" or
		// "remote"), or no button starts out selected.
		store.setDefault(PreferenceConstants.IMPORT_FROM, "remote");
		store.setDefault(PreferenceConstants.LOCAL_DIRECTORY_PATH, "");
		store.setDefault(PreferenceConstants.REMOTE_SUBMISSIONS_ROOT_PATH,
				"/afs/ir/class/cs106a/submissions");
		// Empty string defaults mean the user must supply a username, local directory and personal
		// submission directory.
		store.setDefault(PreferenceConstants.SUBMISSIONS_DIRECTORY_NAME, "");

		// Both standard launcher options start enabled, while custom launchers start disabled with
		// an empty list.
		store.setDefault(PreferenceConstants.CREATE_NEW_LAUNCHERS, true);
		store.setDefault(PreferenceConstants.REMOVE_OLD_LAUNCHERS, true);
		
		store.setDefault(PreferenceConstants.CREATE_CUSTOM_LAUNCHERS, false);
		store.setDefault(PreferenceConstants.CUSTOM_LAUNCHERS, "");
	}

}
