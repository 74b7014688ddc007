/*
 * Builds a settings screen by reflection over the non-static public fields of JarvisConfig,
 * reading and writing them directly on the shared JarvisPvpClient.CONFIG object. init lays out one
 * page: each boolean or enum field becomes a button that changes the config on every click, and
 * each other field gets an EditBox kept in numberBoxes. Typed text reaches the config only through
 * applyNumbers, which runs before a page turn and on close. onClose then saves the whole config
 * and returns to the screen that opened this one.
 */
package com.talrarel.jarvispvp.integration;

import com.talrarel.jarvispvp.JarvisPvpClient;
import com.talrarel.jarvispvp.config.JarvisConfig;
import com.talrarel.jarvispvp.config.JarvisConfigIO;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Edits the shared JarvisPvpClient.CONFIG in place, one control per public field, labelled with the
 * field's name (its key in jarvispvp.json): booleans flip and enums step on click, numbers are
 * typed. Fields that do not fit are paged. Done or Esc parses the number boxes and saves.
 */
public final class JarvisConfigScreen extends Screen {
    /**
     * A number box takes the right BOX_WIDTH pixels of its column, and the field's name is drawn
     * in the part to its left.
     */
    private static final int COLUMN_WIDTH = 200;
    private static final int BOX_WIDTH = 70;
    /**
     * Each row is a 20 px widget plus a 4 px gap.
     */
    private static final int ROW_HEIGHT = 24;
    /**
     * Static fields are dropped, so only per-instance settings get a control. The list is built
     * once, and its order fixes which field lands in which page and slot.
     */
    private static final List<Field> FIELDS = Arrays.stream(JarvisConfig.class.getFields())
            .filter(f -> !Modifier.isStatic(f.getModifiers()))
            .toList();

    private final Screen parent;
    /**
     * Holds only the number boxes of the page now shown, because init clears it. The LinkedHashMap
     * keeps them in page order.
     */
    private final Map<Field, EditBox> numberBoxes = new LinkedHashMap<>();
    /**
     * Survives rebuilds from a page turn or a resize, and init pulls it back into range.
     */
    private int page = 0;

    /**
     * Opened only through create.
     */
    private JarvisConfigScreen(Screen parent) {
        super(Component.translatable("screen.jarvispvp.config"));
        this.parent = parent;
    }

    public static Screen create(Screen parent) {
        return new JarvisConfigScreen(parent);
    }

    @Override
    protected void init() {
        numberBoxes.clear();
        // Two columns of rows between the title and the bottom buttons.
        int rows = Math.max(1, (height - 64) / ROW_HEIGHT);
        // For example, a height of 240 gives (240 - 64) / 24 = 7 rows and 14 fields per page. The
        // Math.max above keeps perPage at 2 or more on very short windows, so the division below
        // never divides by zero.
        int perPage = rows * 2;
        // Ceiling division: 20 fields at 14 per page gives 2 pages.
        int pages = (FIELDS.size() + perPage - 1) / perPage;
        // If a resize leaves fewer pages, the page is pulled back to the last one. With no fields,
        // pages is 0, min gives -1, and max brings it back to 0.
        page = Math.max(0, Math.min(page, pages - 1));

        for (int slot = 0; slot < perPage && page * perPage + slot < FIELDS.size(); slot++) {
            Field field = FIELDS.get(page * perPage + slot);
            // slot / rows picks column 0 or 1. Column 0 starts 205 px left of the centre and
            // column 1 starts 5 px right of it, so a width of 427 gives x 8 and 218.
            int x = width / 2 - COLUMN_WIDTH - 5 + (slot / rows) * (COLUMN_WIDTH + 10);
            int y = 32 + (slot % rows) * ROW_HEIGHT;
            if (field.getType() == boolean.class || field.getType().isEnum()) {
                // The click writes the next value into the config at once and refreshes the label.
                // Nothing is saved until onClose.
                addRenderableWidget(Button.builder(label(field), b -> {
                    set(field, next(field));
                    b.setMessage(label(field));
                }).bounds(x, y, COLUMN_WIDTH, 20).build());
            } else {
                EditBox box = new EditBox(font, x + COLUMN_WIDTH - BOX_WIDTH, y, BOX_WIDTH, 20, Component.literal(field.getName()));
                // An int shows as e.g. "8", and a float as e.g. "30.0".
                box.setValue(String.valueOf(get(field)));
                numberBoxes.put(field, addRenderableWidget(box));
            }
        }

        int y = height - 28;
        // active is set on the returned button, so "<" is greyed out on the first page and ">" on
        // the last.
        addRenderableWidget(Button.builder(Component.literal("<"), b -> turnPage(-1)).bounds(width / 2 - 155, y, 40, 20).build())
                .active = page > 0;
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose()).bounds(width / 2 - 100, y, 200, 20).build());
        addRenderableWidget(Button.builder(Component.literal(">"), b -> turnPage(1)).bounds(width / 2 + 115, y, 40, 20).build())
                .active = page < pages - 1;
    }

    private void turnPage(int delta) {
        // Must come before rebuildWidgets: init clears numberBoxes and fills fresh boxes from the
        // config, so any unapplied typing on this page would be lost.
        applyNumbers();
        page += delta;
        rebuildWidgets();
    }

    /** A box that does not parse keeps the field's old value. */
    private void applyNumbers() {
        // Int fields are parsed as int and every other boxed field as float; trim lets spaces
        // around the number pass. The (Object) casts stop the conditional from promoting the
        // Integer to float, which would hand an int field a Float. Empty text throws
        // NumberFormatException too, so it also keeps the old value.
        numberBoxes.forEach((field, box) -> {
            try {
                String text = box.getValue().trim();
                set(field, field.getType() == int.class ? (Object) Integer.parseInt(text) : (Object) Float.parseFloat(text));
            } catch (NumberFormatException ignored) {
            }
        });
    }

    @Override
    public void onClose() {
        // Esc also ends up here, so Esc saves just as Done does.
        applyNumbers();
        JarvisConfigIO.save(JarvisPvpClient.CONFIG);
        minecraft.setScreen(parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        super.extractRenderState(graphics, mouseX, mouseY, a);
        graphics.centeredText(font, title, width / 2, 12, 0xFFFFFFFF);
        // Each label starts at its column's left edge: box x - 200 + 70 is the column x. The +6
        // centres the text in the 20 px box.
        numberBoxes.forEach((field, box) ->
                graphics.text(font, field.getName(), box.getX() - COLUMN_WIDTH + BOX_WIDTH, box.getY() + 6, 0xFFFFFFFF));
    }

    private static Component label(Field field) {
        return Component.literal(field.getName() + ": " + get(field));
    }

    /**
     * Called only from the boolean and enum buttons. Booleans flip. Enums step by ordinal and
     * wrap, so ordinal 2 of 3 constants goes to 0.
     */
    private static Object next(Field field) {
        Object value = get(field);
        if (value instanceof Boolean b) return !b;
        Object[] constants = field.getType().getEnumConstants();
        return constants[(((Enum<?>) value).ordinal() + 1) % constants.length];
    }

    private static Object get(Field field) {
        // The checked exception is rethrown unchecked so callers such as the button lambdas need
        // no try block.
        try {
            return field.get(JarvisPvpClient.CONFIG);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object value) {
        try {
            field.set(JarvisPvpClient.CONFIG, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
