/*
 * Stand-in for the WakeShow GUI mod's server API: the components of one owner, in the order added.
 */
package me.renlelix.wakeshow.wakeshow.ui;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class Container {
    private final ContainerOwner owner;
    private final List<Component> components = new ArrayList<>();

    public void add(Component component) {
        components.add(component);
    }
}
