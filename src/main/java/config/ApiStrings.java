package config;

/**
 * Holder of the server setting the data load uses: the base URL string resource of the app data API
 * (R.string.baseUrl; http://localhost:8080/ in this build).
 */
public abstract class ApiStrings {
    public static int baseUrl = com.obraria.musiciankit.R.string.baseUrl;
}
