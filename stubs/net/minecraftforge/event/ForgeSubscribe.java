// Stand-in for Forge's @ForgeSubscribe: marks a listener method of an object on the event bus.
package net.minecraftforge.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Forge's version also takes a priority.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ForgeSubscribe {}
