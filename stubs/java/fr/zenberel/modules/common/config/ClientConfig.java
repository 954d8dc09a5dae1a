// Stand-in for the host app's shared module (fr.zenberel.modules.common): the client settings the
// modules' BuildConfig constants name.
package fr.zenberel.modules.common.config;

public class ClientConfig {
    public enum CustomerType { MOUNTAIN }

    public enum DistanceUnit { METRIC }

    public enum TemperatureUnit { CELSIUS }

    public enum ResortArea { EU }
}
