package me.renlelix.wepicinventory.inventory;

import me.renlelix.wakeshow.wakeshow.ui.WInventoryScreen;

/**
 * The plugin's own screen, built by WEInventoryBuilder from one GUI config; the listeners act only
 * on screens of this type.
 */
public class WEInventory extends WInventoryScreen {

    /**
     * Adds no state, so only the type matters; every argument goes unchanged to WInventoryScreen.
     */
    public WEInventory(String id, String background, int x, int y, int w, int h, int slotLeft, int slotTop) {
        super(id, background, x, y, w, h, slotLeft, slotTop);
    }
}
