/*
 * Stand-in for the WakeShow GUI mod's server API: a HUD slot holding one item; a click swaps it with the cursor.
 */
package me.renlelix.wakeshow.wakeshow.ui.hudcomponent;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@Getter
@Setter
public class WHudSlot extends HudComponent {
    private ItemStack itemStack;
    private List<String> emptyTooltips;
    private float scale = 1;
    private String background;
    private boolean canDrag;

    public WHudSlot(Player owner, String id, int x, int y, ItemStack itemStack) {
        super(owner, id, x, y);
        this.itemStack = itemStack;
    }

    @Override
    public String toString() {
        return super.toString() + ": " + (itemStack == null ? "empty" : itemStack);
    }
}
