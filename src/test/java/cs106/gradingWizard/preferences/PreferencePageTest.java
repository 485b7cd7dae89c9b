/*
 * Tests the plugin's preference page inside an OSGi runtime that the class setup starts once with
 * a temporary workspace. registeredPage builds the first contributed preference page in a new
 * Shell. controls flattens its widget tree, and type edits a text field found in that order. The
 * tests check that the activated plugin has the default import source "remote", that OK stores a
 * hostname in the instance scope while Restore Defaults brings back login.example, and that a
 * nonexistent local directory makes the page invalid.
 */
package cs106.gradingWizard.preferences;

import static org.junit.Assert.*;

import cs106.gradingWizard.Plugin;

import java.nio.file.Files;
import java.util.stream.Stream;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.*;
import org.osgi.framework.Bundle;

import standin.Workbench;

public class PreferencePageTest
{
	@BeforeClass
	public static void startWorkbench() throws Exception
	{
		Workbench.start(Files.createTempDirectory("workspace").toFile());
	}

	private static IPreferencePage registeredPage() throws Exception
	{
		// Index 0 takes the first element contributed to the extension point, so the tests rely on
		// this plugin's page being listed first; createExecutableExtension instantiates the class
		// named by its class attribute.
		IPreferencePage page = (IPreferencePage) Platform.getExtensionRegistry()
				.getConfigurationElementsFor("org.eclipse.ui.preferencePages")[0]
				.createExecutableExtension("class");
		page.createControl(new Shell());
		return page;
	}

	private static Stream<Control> controls(Control control)
	{
		// Pre-order walk: each control comes before its children, and children follow the order
		// getChildren returns.
		return Stream.concat(Stream.of(control), control instanceof Composite
				? Stream.of(((Composite) control).getChildren()).flatMap(PreferencePageTest::controls) : Stream.empty());
	}

	private static Text type(IPreferencePage page, int field, String value)
	{
		// field counts only Text widgets in that pre-order, so 1 and 4 select the hostname and
		// local import directory fields as the tests below treat them.
		Text text = (Text) controls(page.getControl()).filter(Text.class::isInstance).toArray()[field];
		text.setText(value);
		// Leaving the field is simulated by notifying FocusOut listeners directly, since no real
		// focus change happens in this shell.
		text.notifyListeners(SWT.FocusOut, new Event());
		return text;
	}

	@Test
	public void activatedPluginHasInitializerDefaults()
	{
		assertEquals(Bundle.ACTIVE, Plugin.getDefault().getBundle().getState());
		assertEquals("remote", Plugin.getDefault().getPreferenceStore().getString(PreferenceConstants.IMPORT_FROM));
	}

	@Test
	public void pageAppliesEditsAndRestoresDefaults() throws Exception
	{
		IPreferencePage page = registeredPage();
		Text hostname = type(page, 1, "host.example");
		page.performOk();
		// The value is read straight from the instance-scope node named after the bundle, not
		// through the plugin's preference store.
		assertEquals("host.example", InstanceScope.INSTANCE.getNode("cs106.gradingWizard")
				.get(PreferenceConstants.HOSTNAME, null));
		// The button is found by its label with the mnemonic ampersand and clicked by a Selection
		// event; the hostname field should then show the default login.example.
		controls(page.getControl()).filter(c -> c instanceof Button && ((Button) c).getText().equals("Restore &Defaults"))
				.findFirst().get().notifyListeners(SWT.Selection, new Event());
		assertEquals("login.example", hostname.getText());
	}

	@Test
	public void missingLocalImportDirectoryIsRefused() throws Exception
	{
		IPreferencePage page = registeredPage();
		assertTrue(page.isValid());
		type(page, 4, "/no/such/directory");
		assertFalse(page.isValid());
	}
}
