package standin;

import java.util.List;

import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.scp.server.ScpCommandFactory;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;

/**
 * Stand-in for the course login host: an SSH server on 127.0.0.1 port 22 for
 * one user and password, running commands by /bin/sh and serving SCP, with
 * the key exchange and host key that ganymed-ssh2 knows.
 */
public class LoginHost
{
	public static String start(String user, String pass) throws Exception
	{
		SshServer server = SshServer.setUpDefaultServer();
		server.setHost("127.0.0.1");
		server.setPort(22);
		SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider();
		keys.setAlgorithm("RSA");
		server.setKeyPairProvider(keys);
		server.setKeyExchangeFactories(NamedFactory.setUpTransformedFactories(
				false, List.of(BuiltinDHFactories.dhg14), ServerBuilder.DH2KEX));
		server.setSignatureFactories(List.of(BuiltinSignatures.rsa));
		server.setPasswordAuthenticator((name, password, session) -> name.equals(user) && password.equals(pass));
		server.setCommandFactory(new ScpCommandFactory.Builder().withDelegate((channel, command) ->
				new ProcessShellFactory(command, "/bin/sh", "-c", command).createShell(channel)).build());
		server.start();
		return PublicKeyEntry.toString(keys.loadKeys(null).iterator().next().getPublic());
	}

	public static void main(String[] args) throws Exception
	{
		System.out.println("127.0.0.1 " + start(args[0], args[1]));
		Thread.currentThread().join();
	}
}
