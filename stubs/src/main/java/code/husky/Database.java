// Stand-in for the code.husky database library, over real JDBC.
package code.husky;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public abstract class Database {

    protected Connection connection;

    public abstract Connection openConnection() throws SQLException, ClassNotFoundException;

    public boolean checkConnection() throws SQLException {
        return connection != null && !connection.isClosed();
    }

    // Runs any statement (CREATE, INSERT, SELECT...): its ResultSet when it gives one, else null.
    public ResultSet querySQL(String query) throws SQLException, ClassNotFoundException {
        if (!checkConnection())
            openConnection();
        Statement statement = connection.createStatement();
        if (statement.execute(query))
            return statement.getResultSet();
        statement.close();
        return null;
    }

    public int updateSQL(String query) throws SQLException, ClassNotFoundException {
        if (!checkConnection())
            openConnection();
        try (Statement statement = connection.createStatement()) {
            return statement.executeUpdate(query);
        }
    }
}
