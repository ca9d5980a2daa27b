/*
 * Runs the plugin with sql.enable true against a live MySQL/MariaDB server. It checks that a first
 * quit inserts the player's row, that the data loads back on join, and that a later quit updates
 * the row. Lore holding quotes and backslashes must survive both the insert and the update.
 */
package me.renlelix.wepicinventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;

import me.renlelix.wakeshow.wakeshow.WClient;
import me.renlelix.wakeshow.wakeshow.api.RenlelixAPI;
import me.renlelix.wakeshow.wakeshow.ui.hudcomponent.WHudSlot;

import org.bukkit.Material;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * sql.enable: true against the MySQL/MariaDB server that .ci/run provides; host, database, user
 * and password come from system properties (defaults as README.md gives them).
 */
class MysqlStorageTest extends PluginTest {
    static final String HOST = System.getProperty("wei.sql.host", "localhost");
    static final String DATABASE = System.getProperty("wei.sql.database", "wei_test");
    static final String USER = System.getProperty("wei.sql.user", "wei");
    static final String PASSWORD = System.getProperty("wei.sql.password", "wei");

    @Test
    void playersAreInsertedUpdatedAndLoadedBack() throws Exception {
        // This connection only prepares the table and reads it directly, apart from the plugin's
        // own.
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://" + HOST + ":3306/" + DATABASE, USER, PASSWORD);
             Statement statement = connection.createStatement()) {
            // Dropping the table makes the first quit go down the INSERT path.
            statement.execute("DROP TABLE IF EXISTS wepicinventory");
            // The config is edited before start, so edit first copies the default from the
            // resources.
            edit("config.yml", "enable: false", "enable: true");
            edit("config.yml", "ip: localhost", "ip: " + HOST);
            edit("config.yml", "user: root", "user: " + USER);
            edit("config.yml", "password: ''", "password: '" + PASSWORD + "'");
            edit("config.yml", "database: minecraft", "database: " + DATABASE);
            start();
            Player steve = join("Steve");
            open(steve);
            // A quote and a backslash in the lore exercise the escaping in the SQL text that
            // setData is given.
            place(steve, "主界面.bag.potion", "POTION 1 it's a \\ potion");
            RenlelixAPI.getOpenedGui(steve).getScreen().setCursor(Main.item(JobsTest.QUICK_POTION));
            WClient.clickHud(steve, "quick1");
            quit(steve);
            // The row is found by its uuid column and holds the player's name.
            try (ResultSet row = statement.executeQuery("SELECT player FROM wepicinventory WHERE uuid = '" + steve.getUniqueId() + "'")) {
                assertTrue(row.next());
                assertEquals("Steve", row.getString(1));
            }
            // The plugin's own DataBase lists the UUID as a key.
            assertTrue(WEpicInventory.getDataBase().getAllKey().contains(steve.getUniqueId().toString()));

            Main.join(steve);
            open(steve);
            assertEquals(Collections.singletonList("it's a \\ potion"), slot(steve, "主界面.bag.potion").getItemStack().getItemMeta().getLore());
            // The two quick potions also come back from the database.
            assertEquals(2, ((WHudSlot) RenlelixAPI.getPlayerHudComponent(steve, "quick1")).getItemStack().getAmount());
            // The row now exists, so the next quit updates it instead of inserting.
            place(steve, "主界面.helmet", "DIAMOND_HELMET 1 'quoted'");
            // 144000 scheduler ticks pass with the player online before the second quit.
            tick(9600 * 15);
            quit(steve);

            Main.join(steve);
            open(steve);
            assertEquals(Collections.singletonList("'quoted'"), slot(steve, "主界面.helmet").getItemStack().getItemMeta().getLore());
            // The potion saved by the first quit is still there after the update.
            assertEquals(Material.POTION, slot(steve, "主界面.bag.potion").getItemStack().getType());
        }
    }
}
