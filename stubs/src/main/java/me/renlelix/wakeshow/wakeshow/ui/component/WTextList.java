/*
 * Stand-in for the WakeShow GUI mod's server API: lines of text.
 */
package me.renlelix.wakeshow.wakeshow.ui.component;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import me.renlelix.wakeshow.wakeshow.ui.Component;
import me.renlelix.wakeshow.wakeshow.ui.Container;

@Getter
@Setter
public class WTextList extends Component {
    private final List<String> textList;
    private double scale = 1;

    public WTextList(Container parent, String id, List<String> textList, int x, int y, int w, int h) {
        super(parent, id, x, y);
        setW(w);
        setH(h);
        this.textList = textList;
    }

    @Override
    public String toString() {
        return super.toString() + ": " + textList;
    }
}
