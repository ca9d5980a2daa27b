/*
 * Stand-in for the WakeShow GUI mod's server API: a screen that also shows the player's vanilla inventory, some of whose slots
 * (reset slots) it draws again where it likes.
 */
package me.renlelix.wakeshow.wakeshow.ui;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import me.renlelix.wakeshow.wakeshow.ui.inventory.ResetInventorySlot;

@Getter
public class WInventoryScreen extends WxScreen {
    private final int slotLeft;
    private final int slotTop;
    private final List<ResetInventorySlot> resetSlots = new ArrayList<>();

    public WInventoryScreen(String id, String background, int x, int y, int w, int h, int slotLeft, int slotTop) {
        super(id, background, x, y, w, h);
        this.slotLeft = slotLeft;
        this.slotTop = slotTop;
    }
}
