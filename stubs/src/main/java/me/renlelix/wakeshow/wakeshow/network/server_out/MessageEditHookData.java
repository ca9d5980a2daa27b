/*
 * Stand-in for the WakeShow GUI mod's server API: turns one hook of the client on or off.
 */
package me.renlelix.wakeshow.wakeshow.network.server_out;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class MessageEditHookData {
    private final boolean enable;
    private final String hook;
}
