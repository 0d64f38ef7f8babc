// Stand-in for the code.husky database library, over real JDBC.
package code.husky;

import java.sql.Connection;
import java.sql.SQLException;

public abstract class Database {

    protected Connection connection;

    public abstract Connection openConnection() throws SQLException, ClassNotFoundException;

    public boolean checkConnection() throws SQLException {
        return connection != null && !connection.isClosed();
    }

    public Connection getConnection() {
        return connection;
    }
}
