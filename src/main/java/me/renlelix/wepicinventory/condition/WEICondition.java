/*
 * Pairs a keyword that picks out matching lore lines with a placeholder text and a CompareType
 * that decides whether the player meets the condition. isCondition and compare both strip color
 * codes first, and compare hands the stripped lore and the placeholder to the CompareType.
 * sendFailMsg formats the optional failure message with the value read from the lore and with the
 * placeholder text formatted using that value.
 */
package me.renlelix.wepicinventory.condition;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class WEICondition {
    @Getter
    private CompareType compareType;

    @Getter
    private String keyWord;

    @Getter
    private String placeholder;

    @Getter
    @Setter
    private String failMsg = null;

    public WEICondition(String keyWord,String placeholder,CompareType compareType){
        this.compareType = compareType;
        this.keyWord = keyWord;
        this.placeholder = placeholder;
    }

    /**
     * lore是否是这条条件的匹配lore
     * @param lore
     * @return
     */
    public boolean isCondition(String lore){
        return ChatColor.stripColor(lore).contains(this.keyWord);
    }

    /**
     * 对比条件是否符合
     * @param player 用于PlaceHolderAPI
     * @param lore lore原文
     * @return
     */
    public boolean compare(Player player,String lore){
        return this.compareType.compare(this,player,ChatColor.stripColor(lore),this.placeholder);
    }

    /**
     * 发送错误消息
     * @param player 用于PlaceHolderAPI
     * @param lore
     */
    public void sendFailMsg(Player player,String lore){
        if(this.failMsg != null){
            Object args = this.compareType.getValue(this,lore);
            // Only a plain decimal such as "-3" or "2.50" becomes a number; any other value is
            // passed to String.format as text.
            boolean strResult = ( (String) args ).matches( "-?[0-9]+\\.?[0-9]*" );
            if(strResult){
                double v = Double.valueOf((String) args);
                // For example, "5.0" parses to 5.0 and is passed as the int 5, so it prints as 5,
                // while "2.5" stays the string "2.5".
                if(isIntegerValue(v)){
                    args = (int)v;
                }
            }
            // The first format argument is the lore value; the second is the resolved placeholder
            // text, itself formatted with that same value.
            player.sendMessage(String.format(this.failMsg,args,String.format(this.compareType.getPlaceholderValue(player,this.placeholder),args)));
        }
    }
    private static boolean isIntegerValue(double d) {
        return (long) d == d;
    }
}
