package cs106.gradingWizard.ssh;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.SCPClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Fetches a remote file by SCP into a new local file of the same name in the
 * temporary directory, reporting the bytes read to a progress monitor.
 */
public class ProgressReportingScpClient extends SCPClient
{
	public ProgressReportingScpClient(Connection connection)
	{
		super(connection);
	}

	public File get(String remoteFile, IProgressMonitor mon) throws IOException
	{
		File file = new File(System.getProperty("java.io.tmpdir"),
				new File(remoteFile).getName());
		try (InputStream in = get(remoteFile);
				OutputStream out = new FileOutputStream(file))
		{
			mon.beginTask(remoteFile, IProgressMonitor.UNKNOWN);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; mon.worked(n))
				out.write(buffer, 0, n);
		}
		mon.done();
		return file;
	}
}
