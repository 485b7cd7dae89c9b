package standin;

import java.io.File;
import java.util.Map;

import org.apache.felix.atomos.Atomos;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.*;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Stand-in for the Eclipse workbench: starts the Eclipse runtime and the bundles
 * on the class path, and shows the registered preference pages in a dialog.
 */
public class Workbench
{
	public static Framework start(File workspace) throws Exception
	{
		Framework framework = Atomos.newAtomos().newFramework(Map.of(
				"osgi.instance.area", workspace.getAbsolutePath(),
				Constants.FRAMEWORK_STORAGE, new File(workspace, ".osgi").getAbsolutePath(),
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		framework.start();
		return framework;
	}

	public static void main(String[] args) throws Exception
	{
		Framework framework = start(new File("workspace"));
		PreferenceManager manager = new PreferenceManager();
		for (IConfigurationElement element : Platform.getExtensionRegistry()
				.getConfigurationElementsFor("org.eclipse.ui.preferencePages"))
		{
			IPreferencePage page = (IPreferencePage) element.createExecutableExtension("class");
			page.setTitle(element.getAttribute("name"));
			// Every page is added at the root, ignoring the category attribute by which the
			// Eclipse workbench nests a page under another.
			manager.addToRoot(new PreferenceNode(element.getAttribute("id"), page));
		}
		PreferenceDialog dialog = new PreferenceDialog(null, manager);
		dialog.setBlockOnOpen(true);
		dialog.open();
		framework.stop();
		framework.waitForStop(0);
	}
}
