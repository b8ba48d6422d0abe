// Stand-in for Forge 1.20.1.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Forge's annotation also has priority and receiveCanceled.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {
}
