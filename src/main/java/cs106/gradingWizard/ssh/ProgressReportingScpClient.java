package cs106.gradingWizard.ssh;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.SCPClient;
import ch.ethz.ssh2.Session;

import java.io.EOFException;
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
	private final Connection connection;

	public ProgressReportingScpClient(Connection connection)
	{
		super(connection);
		this.connection = connection;
	}

	public File get(String remoteFile, IProgressMonitor mon) throws IOException
	{
		Session sess = connection.openSession();
		try
		{
			sess.execCommand("scp -f \"" + remoteFile + "\"");
			InputStream is = sess.getStdout();
			OutputStream os = sess.getStdin();
			os.write(0);
			os.flush();
			if (is.read() != 'C')
				throw new IOException("Remote scp error: " + receiveLine(is));
			long left = parseCLine(receiveLine(is)).length;
			os.write(0);
			os.flush();
			File file = new File(System.getProperty("java.io.tmpdir"),
					new File(remoteFile).getName());
			mon.beginTask(remoteFile, (int) left);
			try (OutputStream out = new FileOutputStream(file))
			{
				byte[] buffer = new byte[8192];
				while (left > 0)
				{
					int n = is.read(buffer, 0, (int) Math.min(buffer.length, left));
					if (n < 0)
						throw new EOFException();
					out.write(buffer, 0, n);
					left -= n;
					mon.worked(n);
				}
			}
			readResponse(is);
			os.write(0);
			os.flush();
			mon.done();
			return file;
		}
		finally
		{
			sess.close();
		}
	}
}
