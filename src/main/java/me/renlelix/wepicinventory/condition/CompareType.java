package me.renlelix.wepicinventory.condition;

import lombok.Getter;

import org.bukkit.entity.Player;

/**
 * A comparison operator for lore conditions; sign is the operator text it stands for.
 */
public abstract class CompareType {
    @Getter
    private String sign;

    public CompareType(String sign) {
        this.sign = sign;
    }

    /**
     * 获取属性值
     * @param condition 条件
     * @param lore lore本身
     * @return
     */
    protected abstract String getValue(WEICondition condition,String lore);

    /**
     * 对比变量 并返回值
     * @param player 用于PlaceHolderAPI
     * @param placeholder 变量文本
     * @return
     */
    public abstract String getPlaceholderValue(Player player,String placeholder);

    /**
     * 对比 也就是各种特殊判断 例如判断 当变量大于>1 当变量等于=1......
     * @param condition 条件
     * @param player 用于PlaceHolderAPI
     * @param lore lore本身
     * @param placeholder 变量文本
     * @return
     */
    public abstract boolean compare(WEICondition condition,Player player,String lore,String placeholder);
}
