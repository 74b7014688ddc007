// Stand-in for Minecraft's Gui (not the real game): the action bar is printed.
package net.minecraft.client.gui;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

public class Gui {
    public void setOverlayMessage(Component message, boolean animate) {
        Main.out.println("actionbar " + message.getString());
    }
}
