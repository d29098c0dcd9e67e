// NeoForge stand-in: loads mods and their @EventBusSubscriber classes, then posts the loading events.
package net.neoforged.fml;

import com.google.gson.*;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {}

    public static void load(Dist dist, Class<?>... modClasses) throws Exception {
        // Vanilla's own blocks and items register first.
        Items.AIR.getDefaultMaxStackSize();
        if (dist == Dist.CLIENT) new Minecraft();
        List<IEventBus> buses = new ArrayList<>();
        for (Class<?> modClass : modClasses) {
            String modId = modClass.getAnnotation(Mod.class).value();
            IEventBus modBus = BusBuilder.builder().build();
            buses.add(modBus);
            translations(modId);
            modClass.getConstructor(IEventBus.class).newInstance(modBus);
            for (Class<?> subscriber : subscribers(modClass)) {
                EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                if (annotation.modid().equals(modId) && Arrays.asList(annotation.value()).contains(dist)) {
                    (annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
                }
            }
        }
        Map<ResourceKey<? extends Registry<?>>, Registry<?>> registries = new LinkedHashMap<>();
        registries.put(Registries.BLOCK, BuiltInRegistries.BLOCK);
        registries.put(Registries.ITEM, BuiltInRegistries.ITEM);
        registries.put(Registries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE);
        registries.put(Registries.BLOCK_ENTITY_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE);
        registries.put(Registries.MENU, BuiltInRegistries.MENU);
        registries.forEach((key, registry) -> buses.forEach(bus -> bus.post(new RegisterEvent(key, registry))));
        buses.forEach(bus -> bus.post(new EntityAttributeCreationEvent()));
        if (dist == Dist.CLIENT) {
            buses.forEach(bus -> bus.post(new RegisterMenuScreensEvent()));
            buses.forEach(bus -> bus.post(new EntityRenderersEvent.RegisterRenderers()));
        }
    }

    /** The classes under the mod class's package that carry @EventBusSubscriber, for a mod in a classes folder. */
    private static List<Class<?>> subscribers(Class<?> modClass) throws Exception {
        // Finds nothing when the mod comes from a jar, whereas NeoForge also reads subscriber
        // annotations from mod jars.
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> found = new ArrayList<>();
        if (!Files.isDirectory(root)) return found;
        try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/')))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                if (name.endsWith(".class")) {
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, modClass.getClassLoader());
                    if (type.isAnnotationPresent(EventBusSubscriber.class)) found.add(type);
                }
            }
        }
        return found;
    }

    private static void translations(String modId) {
        // Only English names are loaded here, straight from the classpath, whereas Minecraft reads
        // the selected language through its resource packs.
        String path = "assets/" + modId + "/lang/en_us.json";
        if (ModLoader.class.getClassLoader().getResource(path) != null) {
            readJson(path).entrySet().forEach(entry -> Language.getInstance().put(entry.getKey(), entry.getValue().getAsString()));
        }
    }

    public static URL resource(String path) {
        URL url = ModLoader.class.getClassLoader().getResource(path);
        if (url == null) throw new IllegalStateException("Missing resource: " + path);
        return url;
    }

    public static JsonObject readJson(String path) {
        try (Reader reader = new InputStreamReader(resource(path).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) { throw new IllegalStateException("Unreadable resource: " + path, e); }
    }
}
