// Stand-in for the code.husky database library, over real JDBC (SQLite driver).
package code.husky.sqlite;

import code.husky.Database;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.plugin.java.JavaPlugin;

public class SQLite extends Database {

    private final File file;

    public SQLite(JavaPlugin plugin, String dbLocation) {
        this.file = new File(dbLocation).getAbsoluteFile();
    }

    @Override
    public Connection openConnection() throws SQLException, ClassNotFoundException {
        file.getParentFile().mkdirs();
        Class.forName("org.sqlite.JDBC");
        connection = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
        return connection;
    }
}
