package cs106.gradingWizard.ssh;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.*;
import org.junit.*;

import standin.LoginHost;

public class SshServiceTest
{
	private String[] output;
	private String error;
	private SshService.CommandOutputConsumer consumer = new SshService.CommandOutputConsumer()
	{
		public void consumeOutput(String cmd, String[] lines)
		{
			output = lines;
		}

		public void consumeError(String cmd, String message)
		{
			error = message;
		}
	};

	@BeforeClass
	public static void startHost() throws Exception
	{
		File ssh = Files.createTempDirectory("home").resolve(".ssh").toFile();
		ssh.mkdir();
		// The parent of the .ssh folder becomes user.home for the rest of this JVM run.
		System.setProperty("user.home", ssh.getParent());
		// Each known_hosts line is the host name followed by the server's public key in the text
		// form that LoginHost.start returns.
		Files.writeString(new File(ssh, "known_hosts").toPath(), "localhost " + LoginHost.start("ta", "secret"));
	}

	private static SshService login(String host, String pass)
	{
		SshService ssh = new SshService();
		ssh.host(host);
		ssh.user("ta");
		ssh.pass(pass);
		ssh.connected(true);
		return ssh;
	}

	@Test
	public void logsInAndOut()
	{
		SshService ssh = login("localhost", "secret");
		assertTrue(ssh.connected());
		ssh.connected(false);
		assertFalse(ssh.connected());
	}

	@Test
	public void failedLoginsSayWhy()
	{
		SshService ssh = login("localhost", "wrong");
		assertFalse(ssh.connected());
		assertEquals("Authentication failed.", ssh.connectionError());
		ssh = login("127.0.0.2", "secret");
		assertTrue(ssh.connectionError().startsWith("IOException:"));
		// This address reaches the running server, but known_hosts names it only as localhost, so
		// this login is expected to fail.
		assertFalse(login("127.0.0.1", "secret").connected());
	}

	@Test
	public void runsCommands() throws Exception
	{
		SshService ssh = login("localhost", "secret");
		ssh.commandOutputConsumer("echo one; echo two three", consumer);
		assertArrayEquals(new String[] { "one", "two three" }, output);
		assertTrue(consumer.success());
		File mark = new File(Files.createTempDirectory("ssh").toFile(), "mark");
		// No consumer is given here; the loop then polls up to 50 times at 100 ms, about 5 s, so
		// the command may finish after the call returns.
		ssh.commandOutputConsumer("touch " + mark);
		for (int i = 0; i < 50 && !mark.exists(); i++)
			Thread.sleep(100);
		assertTrue(mark.exists());
	}

	@Test
	public void commandWithoutLoginIsRefused()
	{
		// A never-connected service reports "not connected" through consumeError, and success() is
		// false.
		new SshService().commandOutputConsumer("ls", consumer);
		assertEquals("not connected", error);
		assertFalse(consumer.success());
	}

	@Test
	public void fetchesFilesWithProgress() throws Exception
	{
		// 9999 copies of an 11-byte line make 109,989 bytes, and the worked calls must add up to
		// exactly that.
		byte[] bytes = "submission\n".repeat(9999).getBytes();
		File remote = new File(Files.createTempDirectory("ssh").toFile(), "submission.bin");
		Files.write(remote.toPath(), bytes);
		// Slots hold the total passed to beginTask, the sum of worked, and the number of done
		// calls.
		int[] progress = new int[3];
		SshService ssh = login("localhost", "secret");
		File local = ssh.remoteFile(remote.getPath(), new NullProgressMonitor()
		{
			public void beginTask(String name, int total) { progress[0] = total; }
			public void worked(int work) { progress[1] += work; }
			public void done() { progress[2]++; }
		});
		assertArrayEquals(bytes, Files.readAllBytes(local.toPath()));
		assertArrayEquals(new int[] { IProgressMonitor.UNKNOWN, bytes.length, 1 }, progress);
		// A missing remote file gives null rather than throwing.
		assertNull(ssh.remoteFile(remote.getParent() + "/missing", new NullProgressMonitor()));
	}
}
