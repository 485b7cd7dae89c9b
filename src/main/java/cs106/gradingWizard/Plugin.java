/*
 * Eclipse activator that keeps the running instance in a static field from start to stop, so
 * getDefault returns null before start and after stop.
 */
package cs106.gradingWizard;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the bundle cs106.gradingWizard.
 */
public class Plugin extends AbstractUIPlugin {
	private static Plugin plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static Plugin getDefault() {
		return plugin;
	}
}
