// Stand-in for the Mixin transformer (not Mixin itself): instead of rewriting bytecode, the stand-in
// game's target methods call inject(), which runs the @Inject handlers of the listed mixin classes
// whose @Mixin names the target class, at the given @At point, with a CallbackInfo.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Mixins {
    private record Handler(String target, Object mixin, Method method, Inject inject) {}

    private static final List<Handler> HANDLERS = new ArrayList<>();

    private Mixins() {}

    public static void apply(JsonObject config) throws IOException {
        String pkg = config.get("package").getAsString();
        for (String side : new String[]{"mixins", "client"}) {
            if (!config.has(side)) continue;
            for (JsonElement name : config.getAsJsonArray(side)) {
                String className = pkg + "." + name.getAsString();
                Object mixin = newInstance(className);
                for (String target : targets(className)) {
                    for (Method m : mixin.getClass().getDeclaredMethods()) {
                        Inject inject = m.getAnnotation(Inject.class);
                        if (inject == null) continue;
                        m.setAccessible(true);
                        HANDLERS.add(new Handler(target, mixin, m, inject));
                    }
                }
            }
        }
    }

    /** @Mixin is kept in the class file only, so its targets are read from the bytecode. */
    private static List<String> targets(String className) throws IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = Mixins.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<String> out = new ArrayList<>();
        for (AnnotationNode a : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
            if (!a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
            for (int i = 0; i < a.values.size(); i += 2) {
                if (!a.values.get(i).equals("value")) continue;
                for (Object t : (List<?>) a.values.get(i + 1)) out.add(((Type) t).getClassName());
            }
        }
        return out;
    }

    private static Object newInstance(String className) {
        try {
            var ctor = Class.forName(className).getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load mixin " + className, e);
        }
    }

    /** Called by a stand-in target method at the point named by at (HEAD, TAIL). */
    public static void inject(Object target, String method, String at, Object... args) {
        for (Handler h : HANDLERS) {
            // Exact class and method-name matching: subclass instances and descriptor selectors
            // never match, unlike Mixin.
            if (!h.target().equals(target.getClass().getName())) continue;
            if (!Arrays.asList(h.inject().method()).contains(method)) continue;
            if (Arrays.stream(h.inject().at()).noneMatch(a -> a.value().equals(at))) continue;
            Object[] full = Arrays.copyOf(args, args.length + 1);
            // inject returns nothing, so cancelling cannot end the target early, unlike Mixin.
            full[args.length] = new CallbackInfo(method, h.inject().cancellable());
            try {
                h.method().invoke(h.mixin(), full);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
    }
}
