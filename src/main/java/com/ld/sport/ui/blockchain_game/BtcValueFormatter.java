/*
 * Formats chart values with the fixed decimal count given at construction; toFixed 2 turns
 * 3.14159f into "3.14".
 */
package com.ld.sport.ui.blockchain_game;

import com.github.fujianlian.klinechart.base.IValueFormatter;

public class BtcValueFormatter implements IValueFormatter {
    private int toFixed;

    public BtcValueFormatter(int toFixed) {
        this.toFixed = toFixed;
    }

    @Override
    public String format(float value) {
       return String.format("%."+toFixed+"f",value);
    }
}
