/*
 * Stand-in for the WakeShow GUI mod's server API: the screen a player has open.
 */
package me.renlelix.wakeshow.wakeshow.ui;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class OpenedGui {
    private final WxScreen screen;
}
