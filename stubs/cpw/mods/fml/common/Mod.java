// Stand-in for FML's @Mod annotation (Minecraft Forge's mod loader is not here); the console host reads it.
package cpw.mods.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String modid();
    String name();
    String version();

    /** The field the loader puts the mod's instance into. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Instance { String value(); }

    /** A method the loader calls with a lifecycle event. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface EventHandler {}
}
