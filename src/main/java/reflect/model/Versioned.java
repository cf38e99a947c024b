/*
 * Empty marker type; Declaration and TypeParameter extend it, and TypeReference returns it as a
 * classifier.
 */
package reflect.model;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.1")
public interface Versioned {
}
