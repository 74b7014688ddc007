// Stand-in launcher (not Minecraft's or Fabric's): plays the host's part only. It loads the mods as
// Fabric does, from fabric.mod.json and the mixins json on the classpath, then reads commands from
// standard input, one a line, and prints what the game would show or play, one line an event.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;

public final class Main {
    /** Where the stand-in prints what the game shows or plays. */
    public static PrintStream out = System.out;

    private static final String USAGE = "usage: join | leave | tick [n] | sleep <ms> | health <hp> [max]"
            + " | equip <head|chest|legs|feet|mainhand|offhand> <item-id> <max-damage> <damage> | equip <slot> none"
            + " | give <item-id> [count] | potion <potion|splash_potion|lingering_potion> <speed|strength>... [count]"
            + " | clear | key <H|O> | attack <entity-id> | crit <entity-id>"
            + " | spawn <entity-id> <player|zombie|cow> <x> <y> <z> <hp> [max] | pos <x> <y> <z> <yaw> <pitch>"
            + " | aim <entity-id|none> | die | respawn | lang <code> | frame | screen | click <n> | type <n> <text>"
            + " | esc | modmenu | quit";
    private static final int PLAYER_ID = 1;

    private final Minecraft mc = new Minecraft();

    /**
     * The args are ignored here, unlike the game's Main, which parses launch options from them and
     * starts the client window; this one instead runs a loop of text commands read from standard
     * input.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
    }

    public static void run(BufferedReader in, PrintStream sink) throws IOException, InterruptedException {
        out = sink;
        Main game = new Main();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        for (String line; (line = in.readLine()) != null; ) {
            String[] a = line.trim().split("\\s+");
            if (a[0].isEmpty() || a[0].startsWith("#")) continue;
            if (a[0].equals("quit")) break;
            try {
                game.command(a, line.trim());
            } catch (IllegalArgumentException | IndexOutOfBoundsException | ClassCastException e) {
                out.println(USAGE);
            }
        }
    }

    private void command(String[] a, String line) throws InterruptedException {
        if (mc.player == null && List.of("leave", "health", "equip", "give", "potion", "clear", "attack", "crit",
                "spawn", "pos", "aim", "die", "respawn").contains(a[0])) {
            out.println("not in a world: join first");
            return;
        }
        if (mc.screen == null && List.of("click", "type").contains(a[0])) {
            out.println("no screen open");
            return;
        }
        switch (a[0]) {
            case "join" -> join();
            case "leave" -> {
                ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(mc.getConnection(), mc);
                mc.player = null;
                mc.level = null;
                mc.gameMode = null;
                mc.crosshairPickEntity = null;
            }
            case "tick" -> {
                for (int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; n > 0; n--) mc.tick();
            }
            case "sleep" -> Thread.sleep(Long.parseLong(a[1]));
            case "health" -> {
                if (a.length > 2) mc.player.setMaxHealth(Float.parseFloat(a[2]));
                mc.player.setHealth(Float.parseFloat(a[1]));
            }
            case "equip" -> {
                ItemStack stack = a[2].equals("none") ? ItemStack.EMPTY : stack(a[2], 1);
                if (a.length > 4) {
                    stack.set(DataComponents.MAX_DAMAGE, Integer.parseInt(a[3]));
                    stack.set(DataComponents.DAMAGE, Integer.parseInt(a[4]));
                }
                mc.player.setItemSlot(EquipmentSlot.valueOf(a[1].toUpperCase(Locale.ROOT)), stack);
            }
            case "give" -> mc.player.getInventory().add(stack(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1));
            case "potion" -> potion(a);
            case "clear" -> {
                mc.player.getInventory().clearContent();
                for (EquipmentSlot slot : EquipmentSlot.values()) mc.player.setItemSlot(slot, ItemStack.EMPTY);
            }
            case "key" -> {
                KeyMapping.click(a[1].toUpperCase(Locale.ROOT).charAt(0));
                mc.tick();
            }
            case "attack" -> {
                int id = Integer.parseInt(a[1]);
                if (mc.level.getEntity(id) == null) {
                    // Something to hit: a zombie two blocks in front of the player.
                    spawn(new Zombie(id), mc.player.position().x, mc.player.position().y, mc.player.position().z + 2, 20, 20);
                }
                mc.gameMode.attack(mc.player, mc.level.getEntity(id));
            }
            case "crit" -> mc.getConnection().handleAnimate(
                    new ClientboundAnimatePacket(Integer.parseInt(a[1]), ClientboundAnimatePacket.CRITICAL_HIT));
            case "spawn" -> {
                int id = Integer.parseInt(a[1]);
                LivingEntity e = switch (a[2]) {
                    case "player" -> new RemotePlayer(id);
                    case "zombie" -> new Zombie(id);
                    case "cow" -> new Cow(id);
                    default -> throw new IllegalArgumentException(a[2]);
                };
                float hp = Float.parseFloat(a[6]);
                spawn(e, Double.parseDouble(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5]), hp,
                        a.length > 7 ? Float.parseFloat(a[7]) : hp);
            }
            case "pos" -> {
                mc.player.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                mc.player.setYRot(Float.parseFloat(a[4]));
                mc.player.setXRot(Float.parseFloat(a[5]));
            }
            case "aim" -> mc.crosshairPickEntity = a[1].equals("none") ? null : mc.level.getEntity(Integer.parseInt(a[1]));
            case "die" -> mc.player.setHealth(0);
            case "respawn" -> {
                LocalPlayer old = mc.player;
                mc.player = new LocalPlayer(mc, PLAYER_ID, old.connection);
                mc.player.setPos(old.position().x, old.position().y, old.position().z);
                mc.level.addEntity(mc.player);
            }
            case "lang" -> mc.options.languageCode = a[1];
            case "frame" -> {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(mc);
                for (HudElement element : HudElementRegistry.ELEMENTS.values()) {
                    element.extractRenderState(graphics, ignoreFreeze -> 1.0f);
                }
                if (mc.screen != null) mc.screen.extractRenderState(graphics, 0, 0, 1.0f);
            }
            case "screen" -> {
                if (mc.screen == null) {
                    out.println("screen none");
                    return;
                }
                out.println("screen " + mc.screen.getTitle().getString());
                for (int i = 0; i < mc.screen.children().size(); i++) out.println(describe(i));
            }
            case "click" -> {
                int i = Integer.parseInt(a[1]);
                Screen screen = mc.screen;
                if (screen.children().get(i) instanceof Button b && b.active) b.onPress();
                if (mc.screen == screen) out.println(describe(i));
            }
            case "type" -> {
                int i = Integer.parseInt(a[1]);
                String text = line.replaceFirst("^\\S+\\s+\\S+\\s?", "");
                ((EditBox) mc.screen.children().get(i)).setValue(text);
                out.println(describe(i));
            }
            case "esc" -> {
                if (mc.screen != null && mc.screen.shouldCloseOnEsc()) mc.screen.onClose();
            }
            case "modmenu" -> {
                List<ModMenuApi> apis = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class);
                if (apis.isEmpty()) {
                    out.println("no config screen");
                    return;
                }
                Screen modsScreen = new Screen(Component.literal("Mods")) {};
                mc.setScreen(modsScreen);
                mc.setScreen(apis.get(0).getModConfigScreenFactory().create(modsScreen));
            }
            default -> out.println(USAGE);
        }
    }

    private void join() {
        ClientPacketListener connection = new ClientPacketListener(mc);
        mc.level = new ClientLevel();
        mc.gameMode = new MultiPlayerGameMode();
        mc.player = new LocalPlayer(mc, PLAYER_ID, connection);
        mc.player.setPos(0, 64, 0);
        mc.level.addEntity(mc.player);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, new PacketSender() {}, mc);
        out.println("joined");
    }

    private void spawn(LivingEntity e, double x, double y, double z, float hp, float max) {
        e.setPos(x, y, z);
        e.setMaxHealth(max);
        e.setHealth(hp);
        mc.level.addEntity(e);
    }

    private void potion(String[] a) {
        int last = a.length - 1;
        int count = 1;
        if (a[last].matches("\\d+")) count = Integer.parseInt(a[last--]);
        List<MobEffectInstance> effects = new ArrayList<>();
        for (int i = 2; i <= last; i++) {
            effects.add(new MobEffectInstance(switch (a[i]) {
                case "speed" -> MobEffects.SPEED;
                case "strength" -> MobEffects.STRENGTH;
                default -> throw new IllegalArgumentException(a[i]);
            }));
        }
        ItemStack stack = stack(a[1], count);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(effects));
        mc.player.getInventory().add(stack);
    }

    /** Any item id is known: one the stand-in's registry lacks is registered on first use. */
    private static ItemStack stack(String id, int count) {
        Identifier key = Identifier.parse(id);
        // An unknown id gets a new Item here, whereas the game's item registry is frozen after
        // startup and refuses new entries.
        Item item = BuiltInRegistries.ITEM.containsKey(key) ? BuiltInRegistries.ITEM.getValue(key)
                : BuiltInRegistries.ITEM.register(key, new Item());
        return new ItemStack(item, count);
    }

    private String describe(int i) {
        AbstractWidget w = mc.screen.children().get(i);
        String kind = w instanceof EditBox box ? "edit " + w.getMessage().getString() + " = " + box.getValue()
                : "button " + w.getMessage().getString() + (w.active ? "" : " (inactive)");
        return "[" + i + "] " + kind;
    }
}
