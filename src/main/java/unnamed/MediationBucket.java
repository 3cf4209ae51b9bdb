package unnamed;

/**
 * One eCPM bucket of a mediation floor list: the ad unit to request for eCPMs up to endEcpm.
 */
public final class MediationBucket {
    public int id;
    public String adUnit;
    public double startEcpm;
    public double endEcpm;
}
