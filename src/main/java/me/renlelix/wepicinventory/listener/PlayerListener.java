/*
 * Connects WakeShow GUI, HUD and key events to the plugin's inventory data, item conditions, lore
 * limits and quick items. Pre-click handlers vet the cursor item: equipment-type slots must pass
 * ConditionManager, and slots with a lore limit need a matching lore line, which checkLore
 * enforces. Post-click handlers copy the resulting slot or HUD item into PlayerData and refresh
 * attributes after equipment changes. Quick items fire from key-bound HUD slots or from a
 * main-hand right-click, with cooldown and optional consumption. Join, quit and proofreading
 * handlers register data and build the HUD, gated on AuthMe when it is in use.
 */
package me.renlelix.wepicinventory.listener;

import fr.xephi.authme.api.v3.AuthMeApi;

import java.util.List;

import me.renlelix.wakeshow.wakeshow.api.RenlelixAPI;
import me.renlelix.wakeshow.wakeshow.api.event.PlayerPostClickComponentEvent;
import me.renlelix.wakeshow.wakeshow.api.event.PlayerPostClickHudComponentEvent;
import me.renlelix.wakeshow.wakeshow.api.event.PlayerPostClickInventorySlotEvent;
import me.renlelix.wakeshow.wakeshow.api.event.PlayerPreClickComponentEvent;
import me.renlelix.wakeshow.wakeshow.api.event.PlayerPreClickHudComponentEvent;
import me.renlelix.wakeshow.wakeshow.api.event.PlayerPreClickInventorySlotEvent;
import me.renlelix.wakeshow.wakeshow.api.event.WClientProofreadingEvent;
import me.renlelix.wakeshow.wakeshow.api.event.WKeyInputEvent;
import me.renlelix.wakeshow.wakeshow.network.PacketHandler;
import me.renlelix.wakeshow.wakeshow.network.server_out.MessageEditHookData;
import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.OpenedGui;
import me.renlelix.wakeshow.wakeshow.ui.WxScreen;
import me.renlelix.wakeshow.wakeshow.ui.component.WSlot;
import me.renlelix.wakeshow.wakeshow.ui.hudcomponent.HudComponent;
import me.renlelix.wepicinventory.WEpicInventory;
import me.renlelix.wepicinventory.attributes.Attribute;
import me.renlelix.wepicinventory.data.PlayerData;
import me.renlelix.wepicinventory.data.WInventory;
import me.renlelix.wepicinventory.inventory.ContainerSlot;
import me.renlelix.wepicinventory.inventory.EquipmentSlot;
import me.renlelix.wepicinventory.inventory.QuickItemHudBuilder;
import me.renlelix.wepicinventory.inventory.QuickItemHudSlot;
import me.renlelix.wepicinventory.inventory.WEInventory;
import me.renlelix.wepicinventory.manager.ConditionManager;
import me.renlelix.wepicinventory.manager.PlayerDataManager;
import me.renlelix.wepicinventory.manager.QuickItemManager;
import me.renlelix.wepicinventory.quickitem.WQuickItem;

import net.minecraft.server.v1_12_R1.Item;
import net.minecraft.server.v1_12_R1.ItemArmor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener {

    /**
     * Runs after a click in a WEInventory screen has changed a slot, so the slot already holds its
     * new item. That item is written into the player's per-screen WInventory.
     */
    @EventHandler
    public void onClickSlotPost(PlayerPostClickComponentEvent e) {
        WxScreen screen = e.getScreen();
        if (screen instanceof WEInventory) {
            Component component = e.getComponent();

            if (component instanceof EquipmentSlot) {
                // The storage key is the component path without the screen id prefix, with dots
                // turned into <->. For example, path main.armor.head in screen main gives
                // e<->armor<->head. Container slots use the same form with an i<-> prefix.
                String path = "e<->" + component.getPath().replaceFirst(screen.getId() + ".", "").replace(".", "<->");
                PlayerData playerData = PlayerDataManager.getPlayerDataManager().getPlayerData(e.getPlayer().getUniqueId());
                WInventory inventory = playerData.getInventory(screen.getId());
                inventory.setEquipmentItemStack(path, ((WSlot) component).getItemStack());
                Attribute attribute = Attribute.getAttribute();
                // The attribute module may be absent. When it is present, all attribute data is
                // recomputed and reapplied so the new equipment takes effect.
                if (attribute != null) {
                    attribute.getAttributeData(e.getPlayer()).updateAll();
                    Attribute.getAttribute().updateAttribute(e.getPlayer());
                }
            } else if (component instanceof ContainerSlot) {
                String path = "i<->" + component.getPath().replaceFirst(screen.getId() + ".", "").replace(".", "<->");
                PlayerData playerData = PlayerDataManager.getPlayerDataManager().getPlayerData(e.getPlayer().getUniqueId());
                WInventory inventory = playerData.getInventory(screen.getId());
                inventory.setItemStack(path, ((WSlot) component).getItemStack());
            }
        }
    }


    /**
     * Vets the cursor item before it goes into a GUI slot. An empty cursor is never checked, so
     * taking items out is not restricted here.
     */
    @EventHandler
    public void onClickSlotPre(PlayerPreClickComponentEvent e) {
        Component component = e.getComponent();
        if (e.getScreen() instanceof WEInventory && component instanceof WSlot) {
            Player player = e.getPlayer();
            ItemStack itemStack = e.getScreen().getCursor();
            if (itemStack == null || itemStack.getType().equals(Material.AIR)) {
                return;
            }
            String limit = null;
            if (component instanceof EquipmentSlot) {
                ConditionManager manager = ConditionManager.getConditionManager();
                // Equipment slots first require the item to pass the configured conditions. A
                // failure cancels the click, and the lore check below is then skipped.
                if (!manager.checkCondition(player, itemStack)) {
                    e.setCancelled(true);
                }
                limit = ((EquipmentSlot) component).getLoreLimit();
            } else if (component instanceof ContainerSlot) {
                limit = ((ContainerSlot) component).getLoreLimit();
            }
            // A null limit means the slot has no lore requirement. An item without lore is passed
            // as null lores, which checkLore rejects.
            if (!e.isCancelled() && limit != null) {
                List<String> lores = null;
                if (itemStack.getItemMeta().hasLore()) {
                    lores = itemStack.getItemMeta().getLore();
                }
                checkLore(e, player, limit, lores);
            }
        }
    }

    /**
     * Applies the same vetting to vanilla player-inventory slots shown inside a WEInventory, which
     * are identified by slot id rather than by component type.
     */
    @EventHandler
    public void onClickInvSlotPre(PlayerPreClickInventorySlotEvent e) {
        WxScreen screen = e.getScreen();
        if (screen instanceof WEInventory) {

            Player player = e.getPlayer();
            ItemStack itemStack = e.getScreen().getCursor();
            if (itemStack == null || itemStack.getType().equals(Material.AIR)) {
                return;
            }
            int slotId = e.getSlotId();
            // slots 36-40: armour and off-hand
            if (slotId > 35 && slotId < 41) {
                ConditionManager manager = ConditionManager.getConditionManager();
                if (!manager.checkCondition(player, itemStack)) {
                    e.setCancelled(true);
                }

            }
            // Passes the current cancelled state as the flag. If the condition check cancelled the
            // click, both tests in checkEquipment hold and the lore check is skipped. Otherwise
            // any lore limit configured for this slot id is applied.
            checkEquipment(e, player, itemStack, slotId, e.isCancelled());
        }
    }

    /**
     * After an armour or off-hand slot changes, asks the attribute module, if present, to update
     * the player.
     */
    @EventHandler
    public void onClickInvSlotPost(PlayerPostClickInventorySlotEvent e) {
        WxScreen screen = e.getScreen();
        if (screen instanceof WEInventory) {
            int slotId = e.getSlotId();
            if (slotId > 35 && slotId < 41) {
                if (Attribute.getAttribute() != null) {
                    Attribute.getAttribute().runUpdate(e.getPlayer());
                }
            }
        }
    }


    /**
     * Only quick items may be placed into a quick-item HUD slot. The cursor is read from the open
     * WakeShow screen when there is one, and from the vanilla cursor otherwise.
     */
    @EventHandler
    public void onPreClickHudSlot(PlayerPreClickHudComponentEvent e) {
        HudComponent component = e.getComponent();
        Player player = e.getPlayer();
        if (component instanceof QuickItemHudSlot) {
            OpenedGui openedGui = RenlelixAPI.getOpenedGui(player);
            ItemStack cursor;
            if (openedGui != null) {
                cursor = openedGui.getScreen().getCursor();
            } else {
                cursor = player.getItemOnCursor();
            }

            if (cursor == null || cursor.getType().equals(Material.AIR)) {
                return;
            }
            QuickItemManager quickItemManager = QuickItemManager.getQuickItemManager();
            WQuickItem quickItem = quickItemManager.getQuickItem(cursor);
            // Non-quick items are refused with the configured notQuickItem message, with & turned
            // into § colour codes. In that case the condition check does not run.
            if (quickItem == null) {
                player.sendMessage(WEpicInventory.getPlugin().getConfig().getString("notQuickItem").replace("&", "§"));
                e.setCancelled(true);
            }
            if (!e.isCancelled()) {
                ConditionManager manager = ConditionManager.getConditionManager();
                if (!manager.checkCondition(player, cursor)) {
                    e.setCancelled(true);
                }
            }
        }
    }

    /**
     * Replies to the client's proofreading event with whether the proxy inventory hook should be
     * active, which requires a main GUI id.
     */
    @EventHandler
    public void onWClientProofreading(WClientProofreadingEvent e) {
        Player player = e.getPlayer();
        // With AuthMe in use, a player who has not logged in gets the hook disabled and no HUD.
        // AuthMeListener sends the enabled state and builds the HUD after login.
        if (WEpicInventory.isAuthMe()) {
            if (AuthMeApi.getInstance().isAuthenticated(player)) {
                PacketHandler.sendToPlayer(player, new MessageEditHookData(WEpicInventory.getMainGuiId() != null, "WEI-ProxyInventory"));
                QuickItemHudBuilder.getQuickItemHudBuilder().initPlayer(player);
            } else {
                PacketHandler.sendToPlayer(player, new MessageEditHookData(false, "WEI-ProxyInventory"));
            }
        } else {
            PacketHandler.sendToPlayer(player, new MessageEditHookData(WEpicInventory.getMainGuiId() != null, "WEI-ProxyInventory"));
            QuickItemHudBuilder.getQuickItemHudBuilder().initPlayer(player);
        }
    }

    /**
     * Saves the HUD slot's item after the click, keyed by the component id, so PlayerData matches
     * what the slot shows.
     */
    @EventHandler
    public void onPostClickHudSlot(PlayerPostClickHudComponentEvent e) {
        HudComponent component = e.getComponent();
        Player player = e.getPlayer();
        if (component instanceof QuickItemHudSlot) {
            PlayerData playerData = PlayerDataManager.getPlayerDataManager().getPlayerData(player.getUniqueId());
            playerData.setHudItemStack(component.getId(), ((QuickItemHudSlot) component).getItemStack());
        }
    }

    /**
     * Player data is registered at once. The HUD is built 70 ticks later, and only if the player
     * is still online and AuthMe is not in use. With AuthMe, the login or proofreading handlers
     * build it instead.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        PlayerDataManager.getPlayerDataManager().registerPlayer(player);
        Bukkit.getScheduler().runTaskLater(WEpicInventory.getPlugin(), () -> {
            if (player.isOnline() && !WEpicInventory.isAuthMe()) {
                QuickItemHudBuilder.getQuickItemHudBuilder().initPlayer(player);
            }
        }, 70);
    }

    /**
     * Unregistering runs on an asynchronous scheduler task, off the main server thread.
     */
    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Bukkit.getScheduler().runTaskAsynchronously(WEpicInventory.getPlugin(), () -> {
            PlayerDataManager.getPlayerDataManager().unRegisterPlayer(e.getPlayer());
        });
    }

    /**
     * Fires a quick item when a pressed key is bound to a HUD slot. Key releases and unbound keys
     * do nothing.
     */
    @EventHandler
    public void onKeyPress(WKeyInputEvent e) {
        Player player = e.getPlayer();

        if (e.getKeyType() == WKeyInputEvent.KeyType.PRESS) {
            int keyId = e.getKeyId();
            String bindSlot = QuickItemHudBuilder.getQuickItemHudBuilder().getKeyBindSlot(keyId);
            if (bindSlot != null) {
                HudComponent hudComponent = RenlelixAPI.getPlayerHudComponent(player, bindSlot);
                if (hudComponent instanceof QuickItemHudSlot) {
                    ItemStack itemStack = ((QuickItemHudSlot) hudComponent).getItemStack();
                    if (itemStack == null || itemStack.getType().equals(Material.AIR)) {
                        player.sendMessage(WEpicInventory.getPlugin().getConfig().getString("quickSlotEmpty").replace("&", "§"));
                        return;
                    }
                    // An empty slot or an unfinished cooldown stops here with the matching config
                    // message. The cooldown is checked before the item is looked up as a quick
                    // item.
                    if (!RenlelixAPI.isCoolingComplete(player, itemStack)) {
                        player.sendMessage(WEpicInventory.getPlugin().getConfig().getString("cooling").replace("&", "§"));
                        return;
                    }
                    WQuickItem quickItem = QuickItemManager.getQuickItemManager().getQuickItem(itemStack);
                    if (quickItem != null) {
                        // The cooldown starts before consumption and before the item runs.
                        RenlelixAPI.setItemStackCooldown(player, itemStack, quickItem.getCooldown());
                        // Consumes one unit. Amount 3 becomes 2 and the stack stays. Amount 1
                        // becomes 0, so both the slot and the saved HUD data are set to null, and
                        // then the HUD redraws.
                        if (quickItem.isConsume()) {
                            final int amount = itemStack.getAmount() - 1;
                            itemStack.setAmount(amount);
                            ((QuickItemHudSlot) hudComponent).setItemStack(amount > 0 ? itemStack : null);
                            PlayerDataManager.getPlayerDataManager().getPlayerData(player.getUniqueId()).setHudItemStack(hudComponent.getId(), amount > 0 ? itemStack : null);
                            hudComponent.update();
                        }

                        quickItem.run(player);
                    }
                }
            }
        }
    }

    /**
     * A main-hand right-click either equips armour, which is vetted like a GUI equip, or uses a
     * quick item. Both paths can apply to the same click.
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        if (e.hasItem() && e.getHand() == org.bukkit.inventory.EquipmentSlot.HAND) {
            if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.RIGHT_CLICK_AIR)) {
                ItemStack itemStack = player.getInventory().getItemInMainHand();
                // Converts the item to its server-internal form to learn whether it is armour. Its
                // c value then selects the slot: HEAD 39, CHEST 38, LEGS 37, FEET 36.
                Item item = CraftItemStack.asNMSCopy(itemStack).getItem();
                if (item instanceof ItemArmor) {
                    switch (((ItemArmor) item).c) {
                        case HEAD: {
                            int slotId = 39;
                            ItemStack slotItemStack = player.getInventory().getItem(slotId);
                            checkArmourers(e, player, itemStack, slotId, slotItemStack);
                            break;
                        }
                        case CHEST: {
                            final int slotId = 38;
                            ItemStack slotItemStack = player.getInventory().getItem(slotId);
                            checkArmourers(e, player, itemStack, slotId, slotItemStack);
                            break;
                        }
                        case LEGS: {
                            final int slotId = 37;
                            ItemStack slotItemStack = player.getInventory().getItem(slotId);
                            checkArmourers(e, player, itemStack, slotId, slotItemStack);
                            break;
                        }
                        case FEET: {
                            final int slotId = 36;
                            ItemStack slotItemStack = player.getInventory().getItem(slotId);
                            checkArmourers(e, player, itemStack, slotId, slotItemStack);
                            break;
                        }
                        default:
                            break;
                    }
                }
                // Stops when armour vetting or another handler denied use of the item, or when the
                // hand is empty.
                if (e.useItemInHand() == Event.Result.DENY || itemStack == null || itemStack.getType().equals(Material.AIR)) {
                    return;
                }
                WQuickItem qi = QuickItemManager.getQuickItemManager().getQuickItem(itemStack);
                // A quick item always has its vanilla use cancelled. This holds even when a later
                // condition failure stops it from running, which happens without a message.
                if (qi != null) {
                    e.setCancelled(true);
                } else {
                    return;
                }
                ConditionManager conditionManager = ConditionManager.getConditionManager();
                boolean check = conditionManager.checkCondition(player, itemStack);
                if (!check) {
                    return;
                }
                boolean complete = RenlelixAPI.isCoolingComplete(player, itemStack);
                if (complete) {
                    RenlelixAPI.setItemStackCooldown(player, itemStack, qi.getCooldown());
                    // Takes one from the main hand. A stack of 5 becomes 4, and a single item
                    // leaves the hand empty.
                    if (qi.isConsume()) {
                        if (itemStack.getAmount() > 1) {
                            itemStack.setAmount(itemStack.getAmount() - 1);
                            player.getInventory().setItemInMainHand(itemStack);
                        } else {
                            player.getInventory().setItemInMainHand(null);
                        }
                    }
                    qi.run(player);
                } else {
                    player.sendMessage(WEpicInventory.getPlugin().getConfig().getString("cooling").replace("&", "§"));
                }
            }
        }
    }

    /**
     * Vets right-click armour only when the target slot is empty and a main GUI id is configured.
     * The local flag records whether this condition check cancelled the event, separately from any
     * earlier cancellation.
     */
    private void checkArmourers(PlayerInteractEvent e, Player player, ItemStack itemStack, int slotId, ItemStack slotItemStack) {
        if (slotItemStack == null || slotItemStack.getType().equals(Material.AIR)) {
            if (WEpicInventory.getMainGuiId() != null) {
                ConditionManager manager = ConditionManager.getConditionManager();
                boolean cancelled = false;
                if (!manager.checkCondition(player, itemStack)) {
                    e.setCancelled(true);
                    cancelled = true;
                }
                checkEquipment(e, player, itemStack, slotId, cancelled);
            }
        }
    }

    /**
     * Looks up a lore limit in the inventorySlotLoreLimit config section, keyed by the slot number
     * as text (for example "39"). The check is skipped only when the event is cancelled and the
     * caller's flag is also set. The configured text has & codes turned into § and then colours
     * stripped, so it compares against colour-stripped lore.
     */
    private void checkEquipment(Cancellable e, Player player, ItemStack itemStack, int slotId, boolean cancelled) {
        if (!e.isCancelled() || !cancelled) {
            ConfigurationSection section = WEpicInventory.getPlugin().getConfig().getConfigurationSection("inventorySlotLoreLimit");
            if (section.getKeys(false).contains(slotId + "")) {
                String limit = ChatColor.stripColor(section.getString(slotId + "").replace("&", "§"));
                List<String> lores = null;
                if (itemStack.getItemMeta().hasLore()) {
                    lores = itemStack.getItemMeta().getLore();
                }
                checkLore(e, player, limit, lores);
            }
        }
    }

    /**
     * Passes when any lore line, with colours stripped, contains the limit text. For example,
     * limit Helmet matches lore "§aType: Helmet". No lore, or no matching line, cancels the event
     * and sends loreLimitMsg with the limit formatted in.
     */
    private void checkLore(Cancellable e, Player player, String limit, List<String> lores) {
        if (lores != null) {
            boolean pass = false;
            for (String s : lores) {
                if (ChatColor.stripColor(s).contains(limit)) {
                    pass = true;
                    break;
                }
            }
            if (!pass) {
                e.setCancelled(true);
                player.sendMessage(String.format(WEpicInventory.getPlugin().getConfig().getString("loreLimitMsg"), limit).replace("&", "§"));
            }
        } else {
            e.setCancelled(true);
            player.sendMessage(String.format(WEpicInventory.getPlugin().getConfig().getString("loreLimitMsg"), limit).replace("&", "§"));
        }
    }
}
