package Framework;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

import Services.CommonConstants;

/**
 * Starts the framework server (FrameworkManager.main) once in the test JVM, in the working folder
 * (app/), after making its key store there when it is missing, and waits until it listens.
 */
public class LocalFramework
{
	public static final String IP = "127.0.0.1";

	/**
	 * Set only after the port answers, so a start that failed is tried again on the next call; the
	 * method's lock keeps two tests from starting two servers.
	 */
	private static boolean started = false;

	public static synchronized void start() throws Exception
	{
		if(started)
		{
			return;
		}
		// The key store is made once in the working folder with the running JDK's keytool; a
		// nonzero exit stops the start.
		if(!new File("vivaldikeys").exists())
		{
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
				"-genkeypair", "-alias", "framework", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=localhost", "-storetype", "JKS", "-keystore", "vivaldikeys",
				"-storepass", "KEYSTORE_PASSWORD", "-keypass", "KEYSTORE_PASSWORD").inheritIO().start();
			if(keytool.waitFor() != 0)
			{
				throw new IOException("keytool could not make the key store");
			}
		}

		Thread server = new Thread(new Runnable() {
			public void run()
			{
				FrameworkManager.main(new String[0]);
			}
		}, "framework");
		// the server and its workers must not keep the test JVM alive
		server.setDaemon(true);
		server.start();

		// Probes every 100 ms for up to 60 s; an ended server thread or the deadline rethrows the
		// last connect failure.
		long deadline = System.currentTimeMillis() + 60000;
		while(true)
		{
			try(Socket probe = new Socket(IP, CommonConstants.SERVER_FRAMEWORK_PORT))
			{
				break;
			}
			catch(IOException e)
			{
				if(!server.isAlive() || System.currentTimeMillis() > deadline)
				{
					throw e;
				}
				Thread.sleep(100);
			}
		}
		started = true;
	}
}
