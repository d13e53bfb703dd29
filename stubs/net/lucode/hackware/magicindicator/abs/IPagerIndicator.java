// Stand-in for the app's abs.IPagerIndicator import (not in MagicIndicator itself): the same indicator type as buildins' IPagerIndicator.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerIndicator extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator {
}
