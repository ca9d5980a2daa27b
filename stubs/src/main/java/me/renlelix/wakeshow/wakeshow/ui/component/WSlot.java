/*
 * Stand-in for the WakeShow GUI mod's server API: a slot holding one item; a click swaps it with the screen's cursor.
 */
package me.renlelix.wakeshow.wakeshow.ui.component;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.Container;

import org.bukkit.inventory.ItemStack;

@Getter
@Setter
public class WSlot extends Component {
    private ItemStack itemStack;
    private String background;
    private List<String> emptyTooltips;
    private float scale = 1;
    private boolean canDrag = true;

    public WSlot(Container parent, String id, ItemStack itemStack, int x, int y) {
        super(parent, id, x, y);
        this.itemStack = itemStack;
    }

    @Override
    public String toString() {
        return super.toString() + ": " + (itemStack == null ? "empty" : itemStack);
    }
}
