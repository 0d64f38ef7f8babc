// Stand-in for the code.husky database library, over real JDBC (MariaDB driver).
package code.husky.mysql;

import code.husky.Database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.plugin.java.JavaPlugin;

public class MySQL extends Database {

    private final String url;
    private final String user;
    private final String password;

    public MySQL(JavaPlugin plugin, String hostname, String port, String database, String user, String password) {
        this.url = "jdbc:mariadb://" + hostname + ":" + port + "/" + database;
        this.user = user;
        this.password = password;
    }

    @Override
    public Connection openConnection() throws SQLException, ClassNotFoundException {
        // This stub loads the MariaDB driver and a jdbc:mariadb URL, whereas the library uses
        // MySQL's own driver.
        Class.forName("org.mariadb.jdbc.Driver");
        connection = DriverManager.getConnection(url, user, password);
        return connection;
    }
}
