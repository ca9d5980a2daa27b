/*
 * Boots the inventory plugin on a Bukkit server and serves its /wei command. onLoad must run
 * before onEnable: it stores the plugin instance, creates the animation and inventory-builder
 * managers, and sets the login-plugin flag, the SQL flag and the main GUI id. onEnable and the
 * command read these through static getters. onEnable then builds the remaining managers, picks an
 * attribute backend, opens the database when SQL is on, and registers every online player with the
 * player-data manager and the client hook. Reload repeats most of this against the reread config,
 * and onDisable saves each online player's data to SQL or to local storage.
 */
package me.renlelix.wepicinventory;

import fr.xephi.authme.api.v3.AuthMeApi;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wakeshow.wakeshow.api.RenlelixAPI;
import me.renlelix.wakeshow.wakeshow.network.PacketHandler;
import me.renlelix.wakeshow.wakeshow.network.server_out.MessageEditHookData;
import me.renlelix.wepicinventory.attributes.Attribute;
import me.renlelix.wepicinventory.attributes.WEIAttributePlus;
import me.renlelix.wepicinventory.attributes.WEIILOAttribute;
import me.renlelix.wepicinventory.attributes.WEISXAttribute;
import me.renlelix.wepicinventory.data.PlayerData;
import me.renlelix.wepicinventory.dragon.Dragon_Armourers;
import me.renlelix.wepicinventory.inventory.QuickItemHudBuilder;
import me.renlelix.wepicinventory.inventory.WEInventory;
import me.renlelix.wepicinventory.inventory.WEInventoryBuilder;
import me.renlelix.wepicinventory.listener.AuthMeListener;
import me.renlelix.wepicinventory.listener.PlayerListener;
import me.renlelix.wepicinventory.manager.AnimationManager;
import me.renlelix.wepicinventory.manager.ConditionManager;
import me.renlelix.wepicinventory.manager.PlayerDataManager;
import me.renlelix.wepicinventory.manager.QuickItemManager;
import me.renlelix.wepicinventory.manager.WInventoryBuilderManager;
import me.renlelix.wepicinventory.network.MessageOpenInventoryBuilder;
import me.renlelix.wepicinventory.sql.DataBase;
import me.renlelix.wepicinventory.sql.LinkedDataBase;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class WEpicInventory extends JavaPlugin {

    /**
     * Static handle to the plugin, set in onLoad and returned by getPlugin.
     */
    private static WEpicInventory plugin;

    /**
     * Created in onLoad so checkMainGui can look up builders during load; reload calls init on
     * this same instance rather than replacing it.
     */
    private static WInventoryBuilderManager inventoryBuilderManager;
    /**
     * True only when the AuthMe plugin is present at load; it switches the hook handling and
     * quick-item HUD setup between the login-aware and direct paths below.
     */
    @Getter
    private static boolean authMe = false;
    /**
     * Read from sql.enable in onLoad; when true, onEnable opens the database and player data is
     * saved with mysqlSave.
     */
    @Getter
    private static boolean mysql;
    /**
     * Holds the configured main inventory id only when a builder exists for it, otherwise null; a
     * non-null value is what turns the proxy hook on for clients.
     */
    @Getter
    private static String mainGuiId = null;

    /**
     * Shared connection object; the null check in onEnable keeps an existing one instead of
     * logging in again.
     */
    @Getter @Setter
    private static DataBase dataBase = null;

    @Override
    public void onLoad() {
        plugin = this;
        saveDefaultConfig();
        // The builder manager must exist before checkMainGui runs at the end of onLoad, since that
        // method looks the id up in it.
        AnimationManager.manager = new AnimationManager(this);
        inventoryBuilderManager = new WInventoryBuilderManager();
        // This local holds the raw config value; the static field is only assigned inside
        // checkMainGui, after the id has been checked against the builders.
        String mainGuiId = getConfig().getString("mainInventoryId");
        // getPlugin returns null when no plugin by that name is loaded, so the flag stays false
        // without AuthMe.
        if(Bukkit.getPluginManager().getPlugin("AuthMe") != null){
            authMe = true;
        }
        mysql = getConfig().getBoolean("sql.enable");

        checkMainGui(mainGuiId);
    }

    /**
     * Decides whether a main GUI is active and keeps the hook registry in step. For NONE, or for
     * an id with no builder, the hook entry is removed and mainGuiId becomes null. For a known id,
     * mainGuiId takes the id, and the entry is added when AuthMe is absent but removed when it is
     * present. For example, with AuthMe installed and a valid id "main", mainGuiId becomes "main"
     * yet the entry is removed.
     */
    public static void checkMainGui(String mainGuiId){
        // NONE is the config value for having no main GUI; the comparison is case-sensitive and
        // calls equals on the id, so the id must not be null.
        if(!mainGuiId.equals("NONE")){
            WEInventoryBuilder inventoryBuilder = inventoryBuilderManager.getInventoryBuilder(mainGuiId);
            if (inventoryBuilder != null) {
                if (!isAuthMe()) {
                    RenlelixAPI.addHookData("WEI-ProxyInventory");
                } else {
                    RenlelixAPI.hookData.remove("WEI-ProxyInventory");
                }
                WEpicInventory.mainGuiId = mainGuiId;
            } else {
                RenlelixAPI.hookData.remove("WEI-ProxyInventory");
                WEpicInventory.mainGuiId = null;
            }
        }else{
            RenlelixAPI.hookData.remove("WEI-ProxyInventory");
            WEpicInventory.mainGuiId = null;
        }
    }

    @Override
    public void onEnable() {
        // The condition, quick-item and HUD managers are created before players are registered,
        // because the per-player loop below uses the HUD builder.
        ConditionManager.setConditionManager(new ConditionManager(plugin));
        QuickItemManager.setQuickItemManager(new QuickItemManager());
        QuickItemHudBuilder.setQuickItemHudBuilder(new QuickItemHudBuilder());

        // Only the first attribute plugin found in this order is used; if none is installed,
        // setAttribute is not called here.
        if (Bukkit.getPluginManager().getPlugin("SX-Attribute") != null) {
            Attribute.setAttribute(new WEISXAttribute());
        } else if (Bukkit.getPluginManager().getPlugin("AttributePlus") != null) {
            Attribute.setAttribute(new WEIAttributePlus());
        } else if(Bukkit.getPluginManager().getPlugin("ItemLoreOrigin") != null){
            Attribute.setAttribute(new WEIILOAttribute());
        }

        if(isMysql()){
            if(getDataBase() == null){
                // The four column names passed here are the fields stored for each player.
                DataBase dataBase = new LinkedDataBase(new String[]{"uuid", "player", "guiData", "quickSlotData"});
                dataBase.login(plugin.getConfig().getString("sql.ip"), plugin.getConfig().getString("sql.port"), plugin.getConfig().getString("sql.database"), plugin.getConfig().getString("sql.user"), plugin.getConfig().getString("sql.password"), "wepicinventory");
                setDataBase(dataBase);
                Bukkit.getConsoleSender().sendMessage("§a开始连接数据库……");
                // connect runs before createTable, so the table is created over the newly opened
                // connection.
                dataBase.connect();
                dataBase.createTable();
                Bukkit.getConsoleSender().sendMessage("§a数据库连接成功~~");
            }
            // The key list is reloaded on every enable, even when the database object already
            // existed.
            PlayerData.playerDataAllKey = getDataBase().getAllKey();
        }

        // Created after the key list is loaded and before the player loop, which registers players
        // through it.
        PlayerDataManager.setPlayerDataManager(new PlayerDataManager());

        // Covers players who are already online when the plugin enables; without this loop they
        // would have no player data or hook state.
        for (Player player : Bukkit.getOnlinePlayers()) {
            PlayerDataManager.getPlayerDataManager().registerPlayer(player);
            // The hook is switched on only when a main GUI is active and AuthMe is absent; with
            // AuthMe present the client gets false even when mainGuiId is set.
            PacketHandler.sendToPlayer(player, new MessageEditHookData((getMainGuiId() != null) && !isAuthMe(), "WEI-ProxyInventory"));

            if(!isAuthMe()){
                QuickItemHudBuilder.getQuickItemHudBuilder().initPlayer(player);
            }

        }

        // Armour support needs both the plugin and the supportDragonArmouers option, which
        // defaults to true when the option is missing.
        if (Bukkit.getPluginManager().getPlugin("DragonArmourers") != null && plugin.getConfig().getBoolean("supportDragonArmouers", true)) {
            Dragon_Armourers dragon_armourers = new Dragon_Armourers(plugin);
            Dragon_Armourers.setDragon_armourers(dragon_armourers);
            Bukkit.getPluginManager().registerEvents(dragon_armourers, plugin);
        }

        if (isAuthMe()) {
            Bukkit.getPluginManager().registerEvents(new AuthMeListener(), plugin);
        }
        // Registers the inventory-open builder under inbound packet id 6.
        PacketHandler.regInPacketBuilder(6, MessageOpenInventoryBuilder.instance);

        Bukkit.getPluginManager().registerEvents(new PlayerListener(), plugin);
        // getPluginCommand returns null if wei is not declared in the plugin description, so this
        // line depends on that entry.
        Bukkit.getPluginCommand("wei").setExecutor(this);

        Bukkit.getConsoleSender().sendMessage("\n" +
                "§e[WEI] §9------------------------------------------------\n" +
                "§e[WEI] §b史诗背包启动成功!\n" +
                "§e[-|-]\n" +
                "§e[WEI] §a有问题§7(先自行讨论和研究)§a和BUG§7(先判断是否为BUG)§a请反馈作者!\n" +
                "§e[WEI] §5作者QQ: 100000001\n" +
                "§e[WEI] §6插件交流群: 100000002\n" +
                "§e[-|-]\n" +
                "§e[WEI] §c该插件为公益插件，如果您的获取渠道为他人购买!\n" +
                "§e[WEI] §4请准备相关证据，将出售者QQ告诉作者或者举报至云黑!\n" +
                "§e[WEI] §9------------------------------------------------\n");

        // Periodically reopen the database connection
        if(dataBase != null){
            // Runs every 144000 ticks, with the same first delay, closing and reopening the
            // connection on the main thread; at 20 ticks a second that is two hours.
            Bukkit.getScheduler().runTaskTimer(this, () -> {
                dataBase.close();
                dataBase.connect();
            }, 9600L * 15, 9600L * 15);
        }

    }

    @Override
    public void onDisable() {
        savePlayerData();
    }

    /**
     * Writes each online player's data to the storage chosen at load: mysqlSave when SQL is
     * enabled, otherwise saveLocalData.
     */
    private void savePlayerData(){
        for (Player player : Bukkit.getOnlinePlayers()) {
            PlayerData playerData = PlayerDataManager.getPlayerDataManager().getPlayerData(player.getUniqueId());
            if(isMysql()){
                playerData.mysqlSave();
            }else{
                playerData.saveLocalData();
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Subcommands are matched case-insensitively; an unknown subcommand does nothing and still
        // returns true, so Bukkit shows no usage text.
        if (args.length > 0) {
            if (args[0].equalsIgnoreCase("open")) {

                if (args.length < 2) {
                    sender.sendMessage("§c缺少参数 [guiId] [玩家]");
                    return true;
                }
                // The permission is per GUI id; opening gui shop, for example, needs
                // WEpicInventory.open.shop.
                if(!sender.hasPermission("WEpicInventory.open." + args[1])){
                    sender.sendMessage("§c权限不足 WEpicInventory.open." + args[1]);
                    return true;
                }
                Player player;

                //判断发送者是玩家还是控制台
                if (sender instanceof Player) {
                    // Only an operator may name another target; a non-op player who gives a name
                    // still opens the GUI for themselves.
                    if (args.length > 2 && sender.isOp()) {
                        player = Bukkit.getPlayerExact(args[2]);
                        if (player == null || !player.isOnline()) {
                            sender.sendMessage("玩家" + args[2] + " 不存在!");
                            return true;
                        }
                    } else {
                        player = ((Player) sender);
                    }
                } else {
                    // The console must name a target, and isOp on the console sender decides
                    // whether that name is used.
                    if (args.length > 2 && sender.isOp()) {
                        player = Bukkit.getPlayerExact(args[2]);
                    } else {
                        sender.sendMessage("§c缺少参数 [玩家]");
                        return true;
                    }
                }

                if (player == null || !player.isOnline()) {
                    sender.sendMessage("玩家" + args[2] + " 不存在!");
                    return true;
                }

                // The builder creates a fresh WEInventory for this player on each call, and
                // RenlelixAPI then shows it.
                String guiId = args[1];
                WEInventoryBuilder inventoryBuilder = getInventoryBuilderManager().getInventoryBuilder(guiId);
                if (inventoryBuilder != null) {
                    WEInventory inventory = inventoryBuilder.createWEInventory(player);
                    RenlelixAPI.openGui(player, inventory);
                } else {
                    sender.sendMessage("§c该gui不存在 " + args[1] + "!");
                }
            } else if (args[0].equalsIgnoreCase("reload")) {
                if(!sender.hasPermission("WEpicInventory.reload")){
                    sender.sendMessage("§c权限不足 WEpicInventory.reload");
                    return true;
                }

                // Data is saved before the config and managers are rebuilt, because the data
                // manager is replaced below and its in-memory state would otherwise be lost.
                plugin.savePlayerData();
                plugin.reloadConfig();
                AnimationManager.manager.init(this);
                getInventoryBuilderManager().init();
                ConditionManager.getConditionManager().init();
                QuickItemHudBuilder.getQuickItemHudBuilder().init();
                QuickItemManager.getQuickItemManager().init();

                String mainGuiId = plugin.getConfig().getString("mainInventoryId");
                checkMainGui(mainGuiId);
                // The new data manager replaces the old one, so every online player is registered
                // again from storage.
                PlayerDataManager.setPlayerDataManager(new PlayerDataManager());
                for (Player player : Bukkit.getOnlinePlayers()) {
                    PlayerDataManager.getPlayerDataManager().registerPlayer(player);
                    // Unlike onEnable, a reload with AuthMe present sends the real main-GUI state
                    // to players who are logged in and false to the rest; without AuthMe the HUD
                    // is rebuilt and the hook follows mainGuiId.
                    if(!isAuthMe()){
                        QuickItemHudBuilder.getQuickItemHudBuilder().initPlayer(player);
                        PacketHandler.sendToPlayer(player, new MessageEditHookData((getMainGuiId() != null), "WEI-ProxyInventory"));
                    }else{
                        if(AuthMeApi.getInstance().isAuthenticated(player)){
                            PacketHandler.sendToPlayer(player, new MessageEditHookData((getMainGuiId() != null), "WEI-ProxyInventory"));
                        }else{
                            PacketHandler.sendToPlayer(player, new MessageEditHookData(false, "WEI-ProxyInventory"));
                        }
                    }
                }

                sender.sendMessage("§a重载完成！");
            }

        } else {
            // With no arguments a help box lists only the subcommands the sender may use; the open
            // line checks the general WEpicInventory.open node, not a per-GUI one.
            sender.sendMessage("§8§m§l=-=-=-=-=-=-=-= §cWEpicInventory §8§m§l=-=-=-=-=-=-=-=");
            if (sender.hasPermission("WEpicInventory.open")) {
                sender.sendMessage("§7/wei open [guiid] [player] §c打开gui");
            }
            if(sender.hasPermission("WEpicInventory.reload")){
                sender.sendMessage("§7/wei reload §c重载插件");
            }
            sender.sendMessage("§8§m§l=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
        }

        return true;
    }

    public static WEpicInventory getPlugin() {
        return plugin;
    }

    public static WInventoryBuilderManager getInventoryBuilderManager() {
        return inventoryBuilderManager;
    }

}
