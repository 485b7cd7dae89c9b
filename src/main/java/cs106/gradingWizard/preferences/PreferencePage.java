package cs106.gradingWizard.preferences;

import cs106.gradingWizard.Plugin;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that
 * is contributed to the Preferences dialog. By 
 * sub-classing <samp>FieldEditorPreferencePage</samp>, 
 * we can use the field support built into JFace that allows 
 * us to create a page that is small and knows how to save, 
 * restore and apply itself.
 * <p>
 * This page is used to modify preferences only. They
 * are stored in the preference store that belongs to
 * the main plug-in class. That way, preferences can
 * be accessed directly via the preference store.
 */

public class PreferencePage
	extends FieldEditorPreferencePage
	implements IWorkbenchPreferencePage {

	public PreferencePage() {
		super(GRID);
		setPreferenceStore(Plugin.getDefault().getPreferenceStore());
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
	 */
	public void createFieldEditors() {
		addField(new RadioGroupFieldEditor(
			PreferenceConstants.IMPORT_FROM,
			"Preferred Import Method",
			2,
			new String[][] { { "Local", "local" }, {
				"Remote",
				"remote" }
		}, getFieldEditorParent()));
		
		addField(
			new StringFieldEditor(PreferenceConstants.USERNAME, "Default Username", getFieldEditorParent()));
		addField(
			new StringFieldEditor(PreferenceConstants.HOSTNAME, "Default Hostname", getFieldEditorParent()));
		addField(
			new StringFieldEditor(PreferenceConstants.SUBMISSIONS_DIRECTORY_NAME, "Personal Submission Directory", getFieldEditorParent()));
		
		
		addField(
			new StringFieldEditor(PreferenceConstants.REMOTE_SUBMISSIONS_ROOT_PATH, "Remote Submissions Root Directory", getFieldEditorParent()));
		addField(
			new DirectoryFieldEditor(PreferenceConstants.LOCAL_DIRECTORY_PATH, "Local Import Directory", getFieldEditorParent()));
		
		addField(new BooleanFieldEditor(
			PreferenceConstants.CREATE_NEW_LAUNCHERS,
			"Create New launchers",
			getFieldEditorParent()));
		
		addField(new BooleanFieldEditor(
			PreferenceConstants.REMOVE_OLD_LAUNCHERS,
			"Remove Obsolete Launchers",
			getFieldEditorParent()));
		
		addField(new BooleanFieldEditor(
			PreferenceConstants.CREATE_CUSTOM_LAUNCHERS,
			"Create Custom Launchers",
			getFieldEditorParent()));

		addField(
			new StringFieldEditor(PreferenceConstants.CUSTOM_LAUNCHERS, "Additional Class Launchers", getFieldEditorParent()));
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {}
}
