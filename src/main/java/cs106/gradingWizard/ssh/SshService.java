/*
 * Wraps one password-authenticated SSH connection. Callers set host, user and pass, then call
 * connected(true). That call verifies the host key against the user's known_hosts file and, if
 * authentication succeeds, keeps the connection and an SCP client. commandOutputConsumer runs
 * remote commands in a new session, and remoteFile copies files through the SCP client; both need
 * an active connection.
 */
package cs106.gradingWizard.ssh;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.KnownHosts;
import ch.ethz.ssh2.Session;
import ch.ethz.ssh2.StreamGobbler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.runtime.IProgressMonitor;

public class SshService
{
	/**
	 * Assigned only together with connection, and cleared on disconnect.
	 */
	private ProgressReportingScpClient scp;
	private String user;
	private String pass;
	private String host;

	public abstract static class CommandOutputConsumer
	{
		/**
		 * Set by commandOutputConsumer only after consumeOutput returns, so it stays false when
		 * the service is not connected or an IOException occurs.
		 */
		private boolean success;

		public boolean success()
		{
			return success;
		}

		public abstract void consumeOutput(String cmd, String[] output);

		public void consumeError(String cmd, String error)
		{
		}
	}

	public void commandOutputConsumer(String command)
	{
		commandOutputConsumer(command, null);
	}

	/**
	 * With a null consumer the command still runs, but its output is never read.
	 */
	public void commandOutputConsumer(String command,
			CommandOutputConsumer consumer)
	{
		if (!connected())
		{
			if (consumer != null)
				consumer.consumeError(command, "not connected");
			return;
		}
		Session sess = null;
		try
		{
			sess = connection.openSession();
			sess.execCommand(command);

			if (consumer != null)
			{
				InputStream stdout = new StreamGobbler(sess.getStdout());
				BufferedReader br = new BufferedReader(new InputStreamReader(
						stdout));
				ArrayList lines = new ArrayList();
				String line;
				while ((line = br.readLine()) != null)
					lines.add(line);
				consumer.consumeOutput(command, (String[]) lines
						.toArray(new String[lines.size()]));
				// Reached only when consumeOutput returns without throwing.
				consumer.success = true;
			}
		}
		catch (IOException x)
		{
			// The error text is "IOException:" followed by the list of stack frames, not the
			// exception message.
			if (consumer != null)
				consumer.consumeError(command, new StringBuffer(
						"IOException:").append(Arrays.asList(x.getStackTrace()))
						.toString());
		}
		finally
		{
			if (sess != null)
				sess.close();
		}
	}

	public File remoteFile(String remoteFile, IProgressMonitor mon)
	{
		try
		{
			// scp exists only after a successful connect, and only an IOException is turned into a
			// null result.
			return scp.get(remoteFile, mon);
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public String user()
	{
		return user;
	}

	public void user(String value)
	{
		user = value;
	}

	public void pass(String password)
	{
		pass = password;
	}

	public String host()
	{
		return host;
	}

	public void host(String name)
	{
		host = name;
	}

	/**
	 * Stays empty until a connect attempt fails, and keeps that text after a later success.
	 */
	private String connectionError = "";
	private Connection connection;

	public String connectionError()
	{
		return connectionError;
	}

	public boolean connected()
	{
		if (connection != null)
			return true;
		else
			return false;
	}

	public void connected(boolean connect)
	{
		// Asking for the current state does nothing, so repeated calls neither reconnect nor close
		// twice.
		if (connect == connected())
			return;

		if (connect)
		{
			Connection newConnection = new Connection(host);

			try
			{
				KnownHosts knownHosts = new KnownHosts(new File(System
						.getProperty("user.home"), ".ssh/known_hosts"));
				// The verifier accepts a key only when known_hosts reports it as OK, so an unknown
				// or changed key makes connect throw.
				newConnection.connect((name, port, type, key) -> knownHosts
						.verifyHostkey(name, type, key) == KnownHosts.HOSTKEY_IS_OK);
			
				if (newConnection.authenticateWithPassword(user, pass))
				{
					connection = newConnection;
					scp = new ProgressReportingScpClient(newConnection);
				}
				else
					connectionError = "Authentication failed.";
			}
			catch (IOException x)
			{
				connectionError = new StringBuffer("IOException:").append(
						Arrays.asList(x.getStackTrace())).toString();
			}
			catch (Exception ex)
			{
				connectionError = new StringBuffer("Exception:").append(
						Arrays.asList(ex.getStackTrace())).toString();
			}
			finally
			{
				// Closes the new connection on authentication failure or any exception, when it
				// never became the active one.
				if (connection != newConnection)
					newConnection.close();
			}
		}
		else
		{
			connection.close();
			connection = null;
			scp = null;
		}
	}
}
