/*
 * Stand-in for Minecraft 1.12.2's server ItemStack (NMS v1_12_R1): only its Item.
 */
package net.minecraft.server.v1_12_R1;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class ItemStack {
    private final Item item;
}
