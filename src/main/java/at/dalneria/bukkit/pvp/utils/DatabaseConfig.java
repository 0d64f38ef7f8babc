/*
 * Reads db.yml and, when database support is enabled, sets up a MySQL or SQLite connection that
 * Query then uses for parameterised statements. The constructor and reload both run
 * initDatabaseType before connect, because connect does nothing until db holds an object. When
 * support is off, db stays null and the public methods return early or return false. reload saves
 * the file first, which writes to disk any MySQL defaults that initDatabaseType filled into memory
 * on the previous pass.
 */
package at.dalneria.bukkit.pvp.utils;

import at.dalneria.bukkit.pvp.PvP;

import code.husky.Database;
import code.husky.mysql.MySQL;
import code.husky.sqlite.SQLite;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.md_5.bungee.api.ChatColor;

public class DatabaseConfig {

    Database db = null;
    /**
     * Runs as a field initializer, so db.yml is copied from its template before the constructor
     * body runs.
     */
    ConfigFile dbconf = new ConfigFile("db", "db");

    public DatabaseConfig() {

        // Read the configuration / init the DB-Type
        this.initDatabaseType();

        // Connect to database
        this.connect();
    }

    public void reload() {
        this.dbconf.saveConfig();
        this.dbconf.reloadConfig();
        this.initDatabaseType();
        this.connect();
    }

    // Read the configuration entries & init the correct Database-Object (MySQL or SQLite) based on the configured
    // database-type
    private void initDatabaseType() {

        // Is database enabled?
        if (!this.dbconf.getConfig().getBoolean("enable", false)) {
            // Clearing db here is what turns Query and connect into no-ops after a reload that
            // switches support off.
            this.db = null;
            PvP.getPlugin().getLogger().info("Database-support is disabled.");
            return;
        }

        // The type is matched case-insensitively and defaults to unknown, which falls through to
        // the warning branch below.
        if (this.dbconf.getConfig().getString("type", "unknown").equalsIgnoreCase("mysql")) {

            // Are all entries present?
            boolean missingEntry = false;

            if (!this.dbconf.getConfig().isSet("host")) {
                PvP.getPlugin().getLogger().warning(ChatColor.RED + "Missing config entry: host");
                // Each missing key gets a default in memory only; the default reaches disk when
                // reload next saves the file.
                this.dbconf.getConfig().set("host", "localhost");
                missingEntry = true;
            }

            if (!this.dbconf.getConfig().isSet("port")) {
                PvP.getPlugin().getLogger().warning(ChatColor.RED + "Missing config entry: port");
                this.dbconf.getConfig().set("port", 3306);
                missingEntry = true;
            }

            if (!this.dbconf.getConfig().isSet("database")) {
                PvP.getPlugin().getLogger().warning(ChatColor.RED + "Missing config entry: database");
                this.dbconf.getConfig().set("database", "pvp");
                missingEntry = true;
            }

            if (!this.dbconf.getConfig().isSet("username")) {
                PvP.getPlugin().getLogger().warning(ChatColor.RED + "Missing config entry: username");
                this.dbconf.getConfig().set("username", "root");
                missingEntry = true;
            }

            if (!this.dbconf.getConfig().isSet("password")) {
                PvP.getPlugin().getLogger().warning(ChatColor.RED + "Missing config entry: password");
                this.dbconf.getConfig().set("password", "");
                missingEntry = true;
            }

            // If any key was missing, no MySQL object is built and db keeps its previous value
            // until the values are filled in and reload runs.
            if (missingEntry)
                return;


            // Port is read with getString, so a number like 3306 is passed in its text form.
            this.db = new MySQL(PvP.getPlugin(), this.dbconf.getConfig().getString("host"), this.dbconf.getConfig().getString("port"), this.dbconf.getConfig().getString("database"), this.dbconf.getConfig().getString("username"), this.dbconf.getConfig().getString("password"));
        } else if (this.dbconf.getConfig().getString("type", "unknown").equalsIgnoreCase("sqlite") || this.dbconf.getConfig().getString("type", "unknown").equalsIgnoreCase("flat") || this.dbconf.getConfig().getString("type", "unknown").equalsIgnoreCase("file")) {
            // The SQLite file is always pvp.db in the plugin data folder, whatever else db.yml
            // holds.
            this.db = new SQLite(PvP.getPlugin(), PvP.getPlugin().getDataFolder().getAbsolutePath() + File.separator + "pvp.db");
        } else {
            // No object is built for an unknown type, so db keeps its previous value.
            PvP.getPlugin().getLogger().warning(ChatColor.YELLOW + "Unknown database format: " + this.dbconf.getConfig().getString("type", "unknown"));
            PvP.getPlugin().getLogger().warning(ChatColor.YELLOW + "Supported formats: mysql, sqlite(Alias: flat, file)");
        }
    }

    private void connect() {

        // Is Database-Support even enabled?
        if (this.db == null)
            return;

        // Connect to database
        try {
            // A second openConnection is tried when the first check fails; the final check decides
            // which message is logged.
            this.db.openConnection();

            if (!this.db.checkConnection()) {
                this.db.openConnection();
            } else {
                PvP.getPlugin().getLogger().finest(ChatColor.GREEN + "Connected to database!");
            }

            // Check open connection
            if (!this.db.checkConnection())
                PvP.getPlugin().getLogger().warning(ChatColor.RED + "Could not connect to database. Check the credentials.");
            else
                PvP.getPlugin().getLogger().finest(ChatColor.GREEN + "Connected to database!");

        } catch (SQLException e) {
            // Both failure kinds are logged alike and leave db set, so a later Query tries to open
            // the connection again.
            PvP.getPlugin().getLogger().warning(ChatColor.RED + "Error while connecting database.");
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            PvP.getPlugin().getLogger().warning(ChatColor.RED + "Error while connecting database.");
            e.printStackTrace();
        }

    }

    public boolean getDatabaseConnectionState() {
        // Is Database-Support even enabled?
        if (this.db == null)
            return false;

        try {
            // A SQLException from the check is reported as not connected rather than thrown.
            return this.db.checkConnection();
        } catch (SQLException e) {
            return false;
        }
    }

    // Handle queries (UPDATE and normal queries); each ? in q takes the next of params
    public void Query(String q, Object... params) {

        // Is Database-Support even enabled?
        if (this.db == null)
            return;

        // (Re-)Open connection
        try {

            // Reopens a dropped connection before each statement, so callers need not call connect
            // themselves.
            if (!this.db.checkConnection())
                this.db.openConnection();

            // Check open connection
            if (this.db.checkConnection()) {

                // try-with-resources closes the statement after it runs. Parameters bind from
                // index 1, so params[0] fills the first placeholder.
                try (PreparedStatement statement = this.db.getConnection().prepareStatement(q)) {
                    for (int i = 0; i < params.length; i++)
                        statement.setObject(i + 1, params[i]);

                    // Is UPDATE-Query or normal QUERY?
                    if (q.startsWith("UPDATE")) {
                        // The prefix check is case-sensitive: update in lower case, or a query
                        // with leading spaces, goes through execute instead, which still runs it.
                        statement.executeUpdate();
                    } else {
                        statement.execute();
                    }
                }
            } else {
                PvP.getPlugin().getLogger().warning(ChatColor.RED + "Could not connect to database. Check the credentials.");
                // Nulling db turns all later queries into no-ops until reload sets it again.
                this.db = null;
            }

        } catch (SQLException e) {
            PvP.getPlugin().getLogger().warning(ChatColor.RED + "Error while querying database.");
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            PvP.getPlugin().getLogger().warning(ChatColor.RED + "Error while querying database.");
            e.printStackTrace();
        }
    }
}
