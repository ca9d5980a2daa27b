/*
 * Wraps one MySQL table reached over a single JDBC connection, with the key column first and every
 * other column LONGTEXT. login only builds the URL and stores the credentials and table name,
 * connect opens the connection, and every read and write then goes through update or query with a
 * prepared statement. The calls must come in order: login, connect, then createTable and data
 * calls. Before a successful connect the connection is null and any data call throws from
 * prepareStatement. SQL errors are printed and swallowed, so a failed write does nothing and a
 * failed read gives an empty list or null.
 */
package me.renlelix.wepicinventory.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * MySQL表，列由构造时给出，第一列为主键
 */
public class LinkedDataBase implements DataBase {
    /**
     * The first name is the key column used in every WHERE; the rest matter only to createTable,
     * since inserts name no columns and rely on table order.
     */
    private String[] columns;
    private String url;
    private String username;
    private String password;
    private String table;
    private Connection connection;

    public LinkedDataBase(String[] columns) {
        this.columns = columns;
    }

    @Override
    public void login(String ip, String port, String database, String username, String password, String table) {
        this.url = "jdbc:mysql://" + ip + ":" + port + "/" + database;
        this.username = username;
        this.password = password;
        this.table = table;
    }

    @Override
    public void connect() {
        try {
            // On failure the trace is printed and connection keeps its old value, which is null on
            // a first call.
            connection = DriverManager.getConnection(url, username, password);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createTable() {
        // For example, columns {"a", "b", "c"} give a table with `a` VARCHAR(64) NOT NULL PRIMARY
        // KEY, `b` LONGTEXT and `c` LONGTEXT. IF NOT EXISTS leaves a table that is already there
        // as it is, whatever its columns.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `" + table + "` (`" + columns[0] + "` VARCHAR(64) NOT NULL PRIMARY KEY");
        for (int i = 1; i < columns.length; i++) {
            sql.append(", `").append(columns[i]).append("` LONGTEXT");
        }
        update(sql.append(") DEFAULT CHARSET=utf8mb4").toString());
    }

    @Override
    public void addData(List<String> line) {
        // One placeholder per value, so three values give "?, ?, ?". The list must hold every
        // column in table order.
        StringBuilder marks = new StringBuilder("?");
        for (int i = 1; i < line.size(); i++) {
            marks.append(", ?");
        }
        update("INSERT INTO `" + table + "` VALUES (" + marks + ")", line.toArray());
    }

    @Override
    public void deleteData(String key) {
        update("DELETE FROM `" + table + "` WHERE `" + columns[0] + "` = ?", key);
    }

    /**
     * PlayerData.mysqlSave hands in SQL text: for a key that exists, the column's new value,
     * already escaped for a quoted string; for a new key, the rest of the row's VALUES list, each
     * value quoted and escaped.
     */
    @Override
    public void setData(String key, String column, Object data) {
        // A SELECT on the key decides between UPDATE and INSERT, so each call costs two
        // statements.
        if (isExist(key)) {
            // Only the key is bound; data is placed between single quotes in the SQL text itself.
            update("UPDATE `" + table + "` SET `" + column + "` = '" + data + "' WHERE `" + columns[0] + "` = ?", key);
        } else {
            // The key is bound as the first value, and data supplies the rest of the VALUES list
            // after it.
            update("INSERT INTO `" + table + "` VALUES (?, " + data + ")", key);
        }
    }

    @Override
    public String getData(String key, String column) {
        List<String> values = query("SELECT `" + column + "` FROM `" + table + "` WHERE `" + columns[0] + "` = ?", key);
        // Only the first row counts; a missing key or a failed query gives null.
        return values.isEmpty() ? null : values.get(0);
    }

    @Override
    public List<String> getAllKey() {
        return query("SELECT `" + columns[0] + "` FROM `" + table + "`");
    }

    @Override
    public boolean isExist(String key) {
        // True when at least one row has this key.
        return !query("SELECT `" + columns[0] + "` FROM `" + table + "` WHERE `" + columns[0] + "` = ?", key).isEmpty();
    }

    private void update(String sql, Object... params) {
        // try-with-resources closes the statement; parameters are bound 1-based in the order
        // given.
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 第一列的所有值
     */
    private List<String> query(String sql, Object... params) {
        List<String> values = new ArrayList<>();
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            try (ResultSet resultSet = statement.executeQuery()) {
                // Column 1 of each row is read as text. If an error stops the loop, the rows read
                // so far are returned.
                while (resultSet.next()) {
                    values.add(resultSet.getString(1));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return values;
    }
}
