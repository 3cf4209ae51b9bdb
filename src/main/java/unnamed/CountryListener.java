package unnamed;

/**
 * Told of the detected country (FvApp.countryCode).
 */
public interface CountryListener {
}
