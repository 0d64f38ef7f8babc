package at.dalneria.bukkit.pvp;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.bukkit.Bukkit;

public class Webserver {

	PvP instance;
	int TaskID = 0;
	boolean stopped = false;
	ServerSocket serverSocket;
	
	public Webserver() {
		
	}
	
	public void Start() {
		instance = (PvP) Bukkit.getPluginManager().getPlugin("PvP");
		
		// The accept loop blocks until a client connects, so it runs as an async scheduler task
		// instead of on the main server thread.
		TaskID = instance.getServer().getScheduler().runTaskAsynchronously(instance, new Runnable() {
			@Override
			public void run() {
				try {
					serverSocket = new ServerSocket();
					// Binds to the server's own configured IP (every address when it is empty), with
					// the port taken from "webserver.port" in the plugin config.
					String ip = Bukkit.getServer().getIp();
					int port = instance.getConfig().getInt("webserver.port");
					serverSocket.bind(ip.isEmpty() ? new InetSocketAddress(port) : new InetSocketAddress(ip, port));
					
					while (stopped == false) {
						Socket skt = serverSocket.accept();
						
						// Each client gets its own thread, so the loop can return to accept()
						// right away.
						WebserverConnection connection = new WebserverConnection(skt);						
						connection.start();
					}
					
					serverSocket.close();
				} catch (Exception e) {
					// Stop closes the socket, which ends a waiting accept()
					if (!stopped)
						e.printStackTrace();
				}
			}
		}).getTaskId();
	}
	
	public void Stop() {
		stopped = true;
		instance.getServer().getScheduler().cancelTask(TaskID);
		try {
			if (serverSocket != null)
				serverSocket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
