// Stand-in for Minecraft's MutableComponent (not the real game): literal text, or a translation key
// resolved in the game's language when read, its %s filled with the arguments.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        style.addAll(Arrays.asList(formats));
        return this;
    }

    @Override
    public String getString() {
        if (args == null) return text;
        String template = Language.getInstance().getOrDefault(text);
        StringBuilder out = new StringBuilder();
        int from = 0;
        int next = 0;
        // Only plain %s is filled here, in order, and a missing argument gives empty text; the
        // game also reads positional %1$s forms and %% escapes.
        for (int at; (at = template.indexOf("%s", from)) >= 0; from = at + 2) {
            Object arg = next < args.length ? args[next++] : "";
            out.append(template, from, at).append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        }
        return out.append(template.substring(from)).toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, args);
        copy.style.addAll(style);
        return copy;
    }

    @Override
    public String toString() {
        return getString();
    }
}
