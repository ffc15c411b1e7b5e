package app.util;

/**
 * Builds and reads the intents the screens and services exchange.
 */
public abstract class IntentFactory {
}
