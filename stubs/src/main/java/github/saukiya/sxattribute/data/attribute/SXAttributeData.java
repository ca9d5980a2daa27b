/*
 * Stand-in for SX-Attribute's attribute data: attribute name to summed value.
 */
package github.saukiya.sxattribute.data.attribute;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

import org.bukkit.ChatColor;

@Getter
public class SXAttributeData {
    private final Map<String, Double> values = new LinkedHashMap<>();

    public boolean isValid() {
        return !values.isEmpty();
    }

    public void add(SXAttributeData other) {
        other.values.forEach((name, value) -> values.merge(name, value, Double::sum));
    }

    /** Host side: adds a "name: number" lore line; any other line adds nothing. */
    public void addLore(String line) {
        String[] parts = ChatColor.stripColor(line).split("[:：]", 2);
        if (parts.length == 2) {
            try {
                values.merge(parts[0].trim(), Double.parseDouble(parts[1].trim()), Double::sum);
            } catch (NumberFormatException ignored) {
                // not an attribute line
            }
        }
    }
}
