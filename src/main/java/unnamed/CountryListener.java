package unnamed;

/**
 * Empty marker of the country detection's listener (FvApp); the detection keeps no listener and
 * only writes FvApp.countryCode.
 */
public interface CountryListener {
}
