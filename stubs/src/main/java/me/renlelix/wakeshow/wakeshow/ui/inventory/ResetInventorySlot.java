/*
 * Stand-in for the WakeShow GUI mod's server API: a vanilla inventory slot (index) drawn again on a WInventoryScreen.
 */
package me.renlelix.wakeshow.wakeshow.ui.inventory;

import java.util.List;

public class ResetInventorySlot {
    public int index;
    public String background;
    public List<String> emptyTooltips;
    public double scale = 1;
    public int x;
    public int y;
    public boolean canDrag = true;
}
